/* Stand-in for the Google Mobile Ads SDK (a service that can't be had here): keeps the app's calls compiling and running; it does no ad work. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** There is no ad inspector here: the listener hears at once that it could not open. */
    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        listener.onAdInspectorClosed(new AdInspectorError(0, "The ad inspector can't be opened: no ads SDK here."));
    }
}
