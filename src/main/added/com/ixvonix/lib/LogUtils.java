package com.ixvonix.lib;

import android.util.Log;

/** Log lines made of parts; the last argument is the tag. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void i(String first, String second, String third, String tag) {
        info(first, second, third, tag);
    }

    public static void info(String first, String second, String third, String tag) {
        Log.i(tag, first + second + third);
    }
}
