package com.ixvonix.lib;

import java.util.ArrayList;

/** The weighted samples from which BandwidthEstimator takes its estimate. */
public final class PercentileTracker {
    public final ArrayList<long[]> samples = new ArrayList<>();
    /** -1 while no order is set. */
    public int sortOrder = -1;
    public int nextSampleIndex;
    public int totalWeight;
}
