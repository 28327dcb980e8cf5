/* Stand-in for the Vungle ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.vungle.ads;

public class BaseFullscreenAd$play$2 {
    public static void a(BaseFullscreenAd ad) {
    }

    public static void d(BaseFullscreenAd ad) {
    }
}
