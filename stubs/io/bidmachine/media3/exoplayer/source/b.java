/* Stand-in for the BidMachine ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package io.bidmachine.media3.exoplayer.source;

import io.bidmachine.media3.extractor.SeekMap;

public class b {
    public static void c(b source, SeekMap seekMap) {
    }
}
