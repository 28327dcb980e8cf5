package com.ixvonix.lib;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norsalix.art.activity.PaintingTaskActivity;

/** Checks made before an image request is started for a screen. */
public final class GlideUtil {
    private GlideUtil() {
    }

    /** Glide may load for an activity only while it is neither finishing nor destroyed. */
    public static boolean canLoad(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** True while the fragment is added and its activity is neither finishing nor destroyed. */
    public static boolean isValid(Fragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        return fragment.isAdded() && canLoad(activity);
    }

    /** Opens the painting screen for the task. */
    public static void openTask(Activity activity, String taskId, String from) {
        activity.startActivity(PaintingTaskActivity.newIntent(activity, taskId, from));
    }

    /** A context may be loaded for unless it is an activity that is finishing or destroyed. */
    public static boolean isContextValid(Context context) {
        return !(context instanceof Activity) || canLoad((Activity) context);
    }
}
