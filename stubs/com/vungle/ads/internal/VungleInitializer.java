/* Stand-in for the Vungle ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.vungle.ads.internal;

public class VungleInitializer {
    public static void b(VungleInitializer value) {
    }
}
