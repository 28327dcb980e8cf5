/* Stand-in for the Vungle ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.vungle.ads;

public class BannerAd$adPlayCallback$1 {
    public static void d(BannerAd ad) {
    }

    public static void f(BannerAd ad) {
    }
}
