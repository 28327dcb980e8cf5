/* Stand-in for the PubMatic OpenWrap SDK (a service that can't be had here): keeps the app's calls compiling and running; it does no ad work. */
package com.pubmatic.sdk.common;

import com.pubmatic.sdk.common.models.POBApplicationInfo;

public class OpenWrapSDK {
    private static POBApplicationInfo applicationInfo;

    public static void setApplicationInfo(POBApplicationInfo info) {
        applicationInfo = info;
    }
}
