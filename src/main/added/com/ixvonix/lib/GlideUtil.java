package com.ixvonix.lib;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** Checks made before an image request is started for a screen. */
public final class GlideUtil {
    private GlideUtil() {
    }

    /** True while the fragment is added and its activity is neither finishing nor destroyed. */
    public static boolean isValid(Fragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        return fragment.isAdded() && activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Opens the painting screen for the task, named by class so that this compiles before the
     * painting screen joins the build; until it is declared in the manifest nothing opens.
     */
    public static void openTask(Activity activity, String taskId, String from) {
        Intent intent = new Intent().setClassName(activity, "com.norsalix.art.activity.PaintingTaskActivity");
        intent.putExtra("taskId", taskId);
        intent.putExtra("from", from);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
