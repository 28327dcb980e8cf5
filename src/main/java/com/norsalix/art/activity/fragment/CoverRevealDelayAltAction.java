package com.norsalix.art.activity.fragment;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.ixvonix.lib.LuckyFlopBinding;
import kotlin.Unit;

/**
 * Same 300 ms wait through ivCoverLoadFinish as CoverRevealDelayAction, and it schedules
 * the same face swap (CoverHideRunnable). The binding must already be set when invoke runs.
 */
public final class CoverRevealDelayAltAction extends Lambda implements Function0 {
    public final LuckyFlopDialogFragment fragment;

    public CoverRevealDelayAltAction(LuckyFlopDialogFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        LuckyFlopBinding luckyFlopBinding = fragment.binding;
        if (luckyFlopBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            luckyFlopBinding = null;
        }
        View view = luckyFlopBinding.ivCoverLoadFinish;
        Intrinsics.checkNotNullExpressionValue(view, "binding.ivCoverLoadFinish");
        view.postDelayed(new CoverHideRunnable(fragment), 300L);
        return Unit.INSTANCE;
    }
}
