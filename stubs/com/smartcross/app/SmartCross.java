/* Stand-in for the SmartCross push SDK (a service that can't be had here): keeps the app's calls compiling and running; it sends and shows no pushes. */
package com.smartcross.app;

import android.content.Context;

public class SmartCross {
    private static final SmartCrossConfig CONFIG = new SmartCrossConfig();
    private static Context appContext;

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static SmartCrossConfig getConfigInstance() {
        return CONFIG;
    }
}
