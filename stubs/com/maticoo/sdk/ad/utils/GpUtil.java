/* Stand-in for the Maticoo ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.maticoo.sdk.ad.utils;

import android.content.Context;

public final class GpUtil {
    private GpUtil() {
    }

    public static void b(Context context, String value) {
    }
}
