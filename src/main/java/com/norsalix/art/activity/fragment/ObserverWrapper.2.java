package com.norsalix.art.activity.fragment;

import androidx.lifecycle.Observer;

import com.ixvonix.lib.Function1;
import com.ixvonix.lib.FunctionReference;
import com.ixvonix.lib.FunctionWrapper;
import com.ixvonix.lib.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Adapts a Function1 into a LiveData Observer, passing each changed value straight to the
 * function.
 */
public final class ObserverWrapper implements Observer, FunctionWrapper {
    public final Function1 function;

    /**
     * Two wrappers around the same function compare equal, so a new wrapper can match an observer
     * that was registered earlier. hashCode follows the function to stay consistent with this.
     */
    @Override
    public final boolean equals(@Nullable Object other) {
        if (other instanceof Observer && other instanceof FunctionWrapper) {
            return Intrinsics.areEqual(this.function, ((FunctionWrapper) other).getDelegate());
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }

    public ObserverWrapper(Function1 function) {
        this.function = function;
    }

    @NotNull
    @Override
    public final FunctionReference<?> getDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }
}
