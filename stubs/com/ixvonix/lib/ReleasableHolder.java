/* Stand-in for an ad SDK's holder of a releasable resource (a service that can't be had here): DispatchRunnable2's last case hands it over; it holds nothing. */
package com.ixvonix.lib;

public class ReleasableHolder {
    public static void release(ReleasableHolder holder) {
    }
}
