package com.ixvonix.lib;

import android.os.Bundle;

/** Logs what a watched rewarded ad (or ad ticket) unlocked. */
public final class AdUsageTracker {
    public static final AdUsageTracker INSTANCE = new AdUsageTracker();

    private AdUsageTracker() {
    }

    public static void track(String usage) {
        Bundle params = new Bundle();
        params.putString("usage", usage);
        EventTracker.logEvent(params, "Ad_unlock");
    }
}
