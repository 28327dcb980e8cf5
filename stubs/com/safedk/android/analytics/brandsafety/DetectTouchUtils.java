/* Stand-in for the SafeDK instrumentation library (a service that can't be had here): keeps the app's calls compiling and running; its checks do nothing. */
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;
import android.view.View;

public class DetectTouchUtils {
    public static void activityOnTouch(String sdkPackage, MotionEvent event) {
    }

    public static void viewOnTouch(String sdkPackage, View view, MotionEvent event) {
    }
}
