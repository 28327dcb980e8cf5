/* Stand-in for a utility of the Fetch2 download library (a service that can't be had here): tells a local file's url. */
package com.ixvonix.lib;

public final class UrlUtils {
    private UrlUtils() {
    }

    public static boolean isLocalFileUrl(String url) {
        return url != null && url.startsWith("file:");
    }
}
