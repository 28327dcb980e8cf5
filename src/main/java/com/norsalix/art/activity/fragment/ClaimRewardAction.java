/*
 * Zero-argument function object that, when invoked, sets the given DiscoverFragment's view model
 * state to 1 and returns Unit.
 */
package com.norsalix.art.activity.fragment;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ClaimRewardAction extends Lambda implements Function0 {
    public final DiscoverFragment host;

    public ClaimRewardAction(DiscoverFragment host) {
        super(0);
        this.host = host;
    }

    @Override
    public final Object invoke() {
        DiscoverFragment discoverFragment = this.host;
        int i = 1;
        discoverFragment.getViewModel().setState(i);
        return Unit.INSTANCE;
    }
}
