package com.ixvonix.lib;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Map;

/** Estimates bandwidth from transfer samples; starts from an initial bitrate per network type. */
public final class BandwidthEstimator {
    /** Bitrate used for a network type that has no initial estimate of its own. */
    public static final long DEFAULT_INITIAL_BITRATE = 1_000_000L;

    public interface Clock {
        long elapsedRealtime();
    }

    public interface SampleListener {
        void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate);
    }

    private final Map<Integer, Long> initialBitrates;
    public final ArrayList<SampleListener> listeners = new ArrayList<>();
    public final PercentileTracker percentileTracker = new PercentileTracker();
    public Clock clock = SystemClock::elapsedRealtime;
    public final boolean resetOnNetworkChange;
    public int networkType;
    public long bitrateEstimate;
    public int activeStreamCount;
    public long sampleStartTimeMs;
    public long sampleBytesTransferred;
    public long totalBytesTransferred;
    public long totalElapsedTimeMs;
    private long lastReportedBitrateEstimate = Long.MIN_VALUE;

    public BandwidthEstimator(Map<Integer, Long> initialBitrates, boolean resetOnNetworkChange) {
        this.initialBitrates = initialBitrates;
        this.resetOnNetworkChange = resetOnNetworkChange;
        this.bitrateEstimate = initialBitrateFor(0);
    }

    /** The initial estimate for the type, else the unknown type's, else DEFAULT_INITIAL_BITRATE. */
    public long initialBitrateFor(int networkType) {
        Long bitrate = initialBitrates.get(networkType);
        if (bitrate == null) {
            bitrate = initialBitrates.get(0);
        }
        return bitrate == null ? DEFAULT_INITIAL_BITRATE : bitrate;
    }

    /** Tells the listeners of a sample, unless it is empty and the estimate did not change. */
    public void notifyBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
        if (elapsedMs == 0 && bytesTransferred == 0 && bitrateEstimate == lastReportedBitrateEstimate) {
            return;
        }
        lastReportedBitrateEstimate = bitrateEstimate;
        for (SampleListener listener : listeners) {
            listener.onBandwidthSample(elapsedMs, bytesTransferred, bitrateEstimate);
        }
    }
}
