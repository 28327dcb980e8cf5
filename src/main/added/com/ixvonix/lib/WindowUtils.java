package com.ixvonix.lib;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/** Window setup of the app's dialogs. */
public final class WindowUtils {
    private WindowUtils() {
    }

    /** Gives the dialog window a clear background, so the layout's own shape shows; flags are added to the window. */
    public static void setupWindow(int flags, Window window, int mask) {
        window.setBackgroundDrawable(new ColorDrawable(0));
        if (flags != 0) {
            window.addFlags(flags);
        }
    }
}
