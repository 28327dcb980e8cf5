/* Stand-in for the InMobi ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.inmobi.sdk;

public final class InMobiSdk {
    private InMobiSdk() {
    }

    public static void c(SdkInitializationListener listener, String message) {
    }
}
