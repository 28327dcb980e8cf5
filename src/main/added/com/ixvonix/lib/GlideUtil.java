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

    /** The badge guide's name for canLoad. */
    public static boolean isActivityAlive(Activity activity) {
        return canLoad(activity);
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

    /** Glide may load for the context: it is no finishing or destroyed activity (see ContextUtils). */
    public static boolean isValidContext(android.content.Context context) {
        return ContextUtils.isValidContext(context);
    }

    /** Same check as isValidContext, under the name other callers use. */
    public static boolean isActivityValid(android.content.Context context) {
        return ContextUtils.isValidContext(context);
    }

    /** Same check as isValidContext, under the name other callers use. */
    public static boolean isContextValid(android.content.Context context) {
        return ContextUtils.isValidContext(context);
    }

    /** Fetches a task the lists have shown into the app's storage, off the main thread. */
    public static void startDownload(Context context, String taskId, String from) {
        Context app = context.getApplicationContext();
        new Thread(() -> new TaskLoader(taskId).download(app, TaskRepository.getTaskBrief(taskId))).start();
    }
}
