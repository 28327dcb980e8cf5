/* Stand-in for the BidMachine ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package io.bidmachine;

import java.net.URLConnection;

public class ApiRequest {
    public static Object a(Throwable error, URLConnection connection) {
        return null;
    }
}
