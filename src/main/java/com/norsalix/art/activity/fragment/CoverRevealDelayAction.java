package com.norsalix.art.activity.fragment;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.ixvonix.lib.LuckyFlopBinding;
import kotlin.Unit;

/**
 * Waits 300 ms through ivCoverLoadFinish's handler, then runs the face swap (CoverHideRunnable) on the main
 * thread. The fragment's binding must already be set when invoke runs.
 */
public final class CoverRevealDelayAction extends Lambda implements Function0 {
    public final LuckyFlopDialogFragment fragment;

    public CoverRevealDelayAction(LuckyFlopDialogFragment fragment) {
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
        // Posting through the view means nothing runs if the view is never attached to a window.
        view.postDelayed(new CoverHideRunnable(fragment), 300L);
        return Unit.INSTANCE;
    }
}
