/* Stand-in for the BidMachine ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package io.bidmachine.media3.exoplayer.drm;

import com.ixvonix.lib.ResultFuture;

public class OfflineLicenseHelper {
    public static void d(OfflineLicenseHelper helper, ResultFuture future) {
    }
}
