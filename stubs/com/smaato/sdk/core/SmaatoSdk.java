/* Stand-in for the Smaato SDK (a service that can't be had here): keeps the app's calls compiling and running; it does no ad work. */
package com.smaato.sdk.core;

import android.app.Application;

public class SmaatoSdk {
    private static String publisherId;

    public static void init(Application application, String publisherId) {
        SmaatoSdk.publisherId = publisherId;
    }
}
