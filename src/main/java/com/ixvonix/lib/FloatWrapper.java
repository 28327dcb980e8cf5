package com.ixvonix.lib;

import androidx.annotation.NonNull;

import com.google.android.material.shape.AdjustedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.RelativeCornerSize;

/**
 * lead is fixed at construction and passed into every AdjustedCornerSize that wrap builds.
 */
public final class FloatWrapper {
    public final float lead;

    public FloatWrapper(float lead) {
        this.lead = lead;
    }

    // RelativeCornerSize instances pass through unchanged; anything else is wrapped together with lead
    @NonNull
    public final CornerSize wrap(@NonNull CornerSize input) {
        if (input instanceof RelativeCornerSize) return input;
        return new AdjustedCornerSize(this.lead, input);
    }
}
