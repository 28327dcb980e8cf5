/* Stand-in for the BidMachine media player (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package io.bidmachine.media3.exoplayer.analytics;

import io.bidmachine.media3.common.DeviceInfo;
import io.bidmachine.media3.common.PlaybackException;
import io.bidmachine.media3.common.text.CueGroup;

public class DefaultAnalyticsCollector {
    public static void q0(AnalyticsListener.EventTime time, DeviceInfo info, AnalyticsListener listener) {
    }

    public static void o0(AnalyticsListener.EventTime time, CueGroup cues, AnalyticsListener listener) {
    }

    public static void G(AnalyticsListener.EventTime time, PlaybackException error, AnalyticsListener listener) {
    }
}
