/* Stand-in for the PubNative ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package net.pubnative.lite.sdk.viewability;

import android.app.Application;

public class ViewabilityManager {
    public static void a(ViewabilityManager manager, Application application) {
    }
}
