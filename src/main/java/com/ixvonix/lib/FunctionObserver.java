/*
 * LiveData observer that hands each onChanged value to a wrapped Function1.
 */
package com.ixvonix.lib;

import androidx.lifecycle.Observer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionObserver implements Observer, FunctionWrapper {
    public final Function1 function;

    @Override
    public boolean equals(@Nullable Object other) {
        // equals and hashCode go by the wrapped function, so any observer that is also a wrapper
        // with the same delegate counts as equal.
        return other instanceof Observer && other instanceof FunctionWrapper ? Intrinsics.areEqual(function, ((FunctionWrapper) other).getFunctionDelegate()) : false;
    }

    @Override
    public int hashCode() {
        return function.hashCode();
    }

    public FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public @NotNull FunctionReference<?> getFunctionDelegate() {
        return function;
    }

    @Override
    public void onChanged(Object t) {
        function.invoke(t);
    }
}
