/* Stand-in for the SafeDK instrumentation library (a service that can't be had here): keeps the app's calls compiling and running; its checks do nothing. */
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "SafeDK";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
