/*
 * Resets a BandwidthEstimator when the reported network type changes, holding the estimator's lock
 * so its fields change together. A change counts only when the type differs and either the
 * previous type is 0 or resetOnNetworkChange is set. Types 0, 1 and 8 are recorded but trigger no
 * reset.
 */
package com.ixvonix.lib;

public final class NetworkTypeListener implements NetworkTypeMonitor.Listener {
    public final BandwidthEstimator estimator;

    public NetworkTypeListener(BandwidthEstimator estimator) {
        this.estimator = estimator;
    }

    @Override
    public final void onNetworkTypeChanged(int networkType) {
        BandwidthEstimator estimator = this.estimator;
        synchronized (estimator) {
            int previousType = estimator.networkType;
            if ((previousType == 0 || estimator.resetOnNetworkChange) && previousType != networkType) {
                estimator.networkType = networkType;
                if (networkType != 1 && networkType != 0 && networkType != 8) {
                    estimator.bitrateEstimate = estimator.initialBitrateFor(networkType);
                    long elapsedRealtime = estimator.clock.elapsedRealtime();
                    // Reports the partial sample before the reset, with the bytes so far and the
                    // newly seeded estimate. Elapsed time counts only while a stream is active and
                    // is 0 otherwise.
                    estimator.notifyBandwidthSample(estimator.activeStreamCount > 0 ? (int) (elapsedRealtime - estimator.sampleStartTimeMs) : 0, estimator.sampleBytesTransferred, estimator.bitrateEstimate);
                    estimator.sampleStartTimeMs = elapsedRealtime;
                    estimator.sampleBytesTransferred = 0L;
                    estimator.totalBytesTransferred = 0L;
                    estimator.totalElapsedTimeMs = 0L;
                    // Clearing the tracker drops every old sample, so percentiles start over for
                    // the new type.
                    PercentileTracker tracker = estimator.percentileTracker;
                    tracker.samples.clear();
                    tracker.sortOrder = -1;
                    tracker.nextSampleIndex = 0;
                    tracker.totalWeight = 0;
                }
            }
        }
    }
}
