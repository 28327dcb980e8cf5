package com.ixvonix.lib;

import android.app.Activity;

/** Glide may load for an activity only while it is neither finishing nor destroyed. */
public final class GlideUtil {
    private GlideUtil() {
    }

    public static boolean canLoad(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
