package com.norsalix.art.activity;

import androidx.lifecycle.Observer;

import com.ixvonix.lib.Function1;
import com.ixvonix.lib.FunctionReference;
import com.ixvonix.lib.FunctionWrapper;
import com.ixvonix.lib.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Adapts a Function1 to a LiveData Observer. Equality and hash come from the wrapped callback, so
 * two wrappers around one callback count as the same observer.
 */
public final class ObserverWrapper implements Observer, FunctionWrapper {
    public final Function1 callback;

    public ObserverWrapper(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        // Only another Observer that is also a FunctionWrapper can be equal, and then only when
        // the callbacks are equal.
        if ((obj instanceof Observer) && (obj instanceof FunctionWrapper)) {
            return Intrinsics.areEqual(this.callback, ((FunctionWrapper) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.callback.hashCode();
    }

    @Override // com.ixvonix.lib.FunctionWrapper
    @NotNull
    public final FunctionReference<?> getFunctionDelegate() {
        return this.callback;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        this.callback.invoke(obj);
    }
}
