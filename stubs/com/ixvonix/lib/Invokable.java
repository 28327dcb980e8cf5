/* Stand-in for an internal of Google Play Billing (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.ixvonix.lib;
import java.util.List;

public interface Invokable {
    void onPurchasesQueried(com.android.billingclient.api.a result, List purchases);
}
