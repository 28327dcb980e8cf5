/* Stand-in for the Smaato ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.smaato.sdk.interstitial.model.csm;

public class InterstitialCsmAdLoader {
    public void loadAd() {
    }
}
