/* Stand-in for the PubMatic OpenWrap SDK (a service that can't be had here): keeps the app's calls compiling and running; it does no ad work. */
package com.pubmatic.sdk.common.models;

import java.net.URL;

public class POBApplicationInfo {
    private URL storeURL;

    public URL getStoreURL() {
        return storeURL;
    }

    public void setStoreURL(URL storeURL) {
        this.storeURL = storeURL;
    }
}
