/* Stand-in for the Smaato ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.smaato.sdk.rewarded.viewmodel;

import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedRequestError;

public final class RewardedAdEventListenerNotifications {
    private RewardedAdEventListenerNotifications() {
    }

    public static void h(EventListener listener, RewardedRequestError error) {
    }
}
