/* Stand-in for the AppLovin mediation adapter for Google ads (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.applovin.mediation.adapters;

import com.google.android.gms.ads.rewarded.RewardItem;

public class GoogleMediationAdapter {
    public static void a(GoogleMediationAdapter adapter, String placement, RewardItem item) {
    }
}
