/* Stand-in for an internal of Google Play services (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.ixvonix.lib;
import java.util.HashMap;
import java.util.Map;

public class PendingTasks {
    public final Map<String, Object> pendingRequests = new HashMap<>();
}
