package com.ixvonix.lib;

import com.norsalix.art.activity.fragment.PrincessEventFragment;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/** The princess event dialog hears how its purchase ended: a paid purchase unlocks every task. */
public final class BillingStateCallback extends Lambda implements Function1 {
    public final PrincessEventFragment fragment;

    public BillingStateCallback(PrincessEventFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        fragment.hideLoading();
        new PrincessUnlockLambda(fragment).invoke(Boolean.TRUE.equals(o));
        fragment.refreshButtons();
        return Unit.INSTANCE;
    }
}
