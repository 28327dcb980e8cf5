/* Stand-in for the SafeDK instrumentation library (a service that can't be had here): keeps the app's calls compiling and running; its checks do nothing. */
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

public class BrandSafetyUtils {
    public static void detectAdClick(Intent intent, String sdkPackage) {
    }
}
