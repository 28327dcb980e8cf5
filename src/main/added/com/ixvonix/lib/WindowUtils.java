package com.ixvonix.lib;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/** Window set-up of the app's dialogs. */
public final class WindowUtils {
    private WindowUtils() {
    }

    /**
     * Gives the dialog's window a plain background of the given colour, so the layout's own
     * rounded card shows instead of the platform's frame. Bit 1 of defaults means the colour was
     * omitted: the window is then transparent.
     */
    public static void setUp(int backgroundColor, Window window, int defaults) {
        if ((defaults & 1) != 0) {
            backgroundColor = Color.TRANSPARENT;
        }
        window.setBackgroundDrawable(new ColorDrawable(backgroundColor));
    }
}
