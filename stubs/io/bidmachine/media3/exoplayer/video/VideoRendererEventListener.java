/* Stand-in for the BidMachine ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package io.bidmachine.media3.exoplayer.video;

import io.bidmachine.media3.common.VideoSize;

public interface VideoRendererEventListener {
    final class EventDispatcher {
        public static void e(EventDispatcher dispatcher, VideoSize videoSize) {
        }

        public static void b(EventDispatcher dispatcher, Exception error) {
        }
    }
}
