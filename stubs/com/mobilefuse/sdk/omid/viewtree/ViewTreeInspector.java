/* Stand-in for the MobileFuse ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.mobilefuse.sdk.omid.viewtree;

public class ViewTreeInspector {
    public static void a(ViewTreeInspector value) {
    }
}
