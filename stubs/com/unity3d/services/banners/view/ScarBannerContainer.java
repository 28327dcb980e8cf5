/* Stand-in for the Unity Ads SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.unity3d.services.banners.view;

public class ScarBannerContainer {
    public static void a(ScarBannerContainer value) {
    }
}
