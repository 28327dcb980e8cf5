package com.norsalix.art.activity;

import androidx.lifecycle.Observer;

import com.ixvonix.lib.ji1;
import com.ixvonix.lib.mh1;
import com.ixvonix.lib.wh1;
import com.ixvonix.lib.wz1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Adapts a function object to a LiveData Observer. Equality and hashing follow the wrapped
 * function, so two wrappers around the same function count as one observer.
 */
public final class ObserverWrapper implements Observer, ji1 {
    public final mh1 function;

    public ObserverWrapper(final mh1 function) {
        this.function = function;
    }

    @Override
    public final boolean equals(@Nullable final Object o) {
        // Equal only to objects that are both Observer and ji1 and wrap an equal function.
        return o instanceof Observer && o instanceof ji1 && wz1.a(this.function, ((ji1) o).a());
    }

    @NotNull
    @Override
    public final wh1<?> a() {
        return this.function;
    }

    @Override
    public final void onChanged(final Object o) {
        this.function.invoke(o);
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }
}
