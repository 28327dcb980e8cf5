package com.ixvonix.lib;

import androidx.annotation.NonNull;

/**
 * lead is fixed at construction and passed into every c6 that wrap builds.
 */
public final class FloatWrapper {
    public final float lead;

    public FloatWrapper(float lead) {
        this.lead = lead;
    }

    // lo3 instances pass through unchanged; anything else is wrapped together with lead
    @NonNull
    public final qb0 wrap(@NonNull qb0 input) {
        if (input instanceof lo3) return input;
        return new c6(this.lead, input);
    }
}
