/* Stand-in for the Smaato ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.smaato.sdk.core.openmeasurement;

import android.view.View;

public class OMVideoViewabilityTracker {
    public static void a(View value) {
    }
}
