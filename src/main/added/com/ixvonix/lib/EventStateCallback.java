package com.ixvonix.lib;

import com.norsalix.art.activity.fragment.PrincessEventFragment;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/** A change of the event's state redraws the princess event dialog's buttons. */
public final class EventStateCallback extends Lambda implements Function1 {
    public final PrincessEventFragment fragment;

    public EventStateCallback(PrincessEventFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        fragment.refreshButtons();
        return Unit.INSTANCE;
    }
}
