/*
 * Adapts a one-argument function into a LiveData Observer, forwarding each changed value to it;
 * equality and hash code follow the wrapped function.
 */
package com.norsalix.art.activity;

import androidx.lifecycle.Observer;

import com.ixvonix.lib.FunctionWrapper;
import com.ixvonix.lib.Function1;
import kotlin.Function;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ObserverWrapper implements Observer, FunctionWrapper {
    public final Function1 function;

    public ObserverWrapper(final Function1 function) {
        this.function = function;
    }

    @Override
    public final boolean equals(@Nullable final Object o) {
        // Two wrappers compare equal when their functions are equal, so two wrappers of one
        // function count as the same observer in equality-based lookups.
        return o instanceof Observer && o instanceof FunctionWrapper && Intrinsics.areEqual(this.function, ((FunctionWrapper) o).getFunctionDelegate());
    }

    @NotNull
    @Override
    public final Function<?> getFunctionDelegate() {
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
