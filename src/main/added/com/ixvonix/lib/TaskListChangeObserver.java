package com.ixvonix.lib;

import com.norsalix.art.activity.fragment.DiscoverFragment;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/** The library's lists changed: the discover page counts its done exhibition pictures again. */
public final class TaskListChangeObserver extends Lambda implements Function1 {
    public final DiscoverFragment fragment;

    public TaskListChangeObserver(DiscoverFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        if (fragment.binding != null) {
            DiscoverFragment.updateExhibitionProgress(fragment);
        }
        return Unit.INSTANCE;
    }
}
