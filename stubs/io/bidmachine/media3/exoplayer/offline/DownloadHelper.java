/* Stand-in for the BidMachine media player (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package io.bidmachine.media3.exoplayer.offline;

import java.io.IOException;

public class DownloadHelper {
    public static void f(DownloadHelper helper, IOException error) {
    }
}
