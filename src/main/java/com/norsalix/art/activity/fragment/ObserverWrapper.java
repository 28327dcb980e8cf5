/*
 * Adapts a Function1 into a LiveData Observer and forwards each value to it. Equality and hash
 * code follow the wrapped function, so two wrappers around the same function compare equal, and
 * equal wrappers share a hash code.
 */
package com.norsalix.art.activity.fragment;

import androidx.lifecycle.Observer;

import com.ixvonix.lib.FunctionReference;
import com.ixvonix.lib.FunctionWrapper;
import com.ixvonix.lib.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ObserverWrapper implements Observer, FunctionWrapper {
    public final Function1 function;

    public ObserverWrapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final boolean equals(@Nullable Object object) {
        if ((object instanceof Observer) && (object instanceof FunctionWrapper)) {
            // Any object that is both an Observer and a FunctionWrapper matches when its delegate
            // equals this function.
            return Intrinsics.areEqual(function, ((FunctionWrapper) object).getFunctionDelegate());
        } else {
            return false;
        }
    }

    @Override
    public final @NotNull FunctionReference<?> getFunctionDelegate() {
        return function;
    }

    @Override
    public final void onChanged(Object object) {
        function.invoke(object);
    }

    @Override
    public final int hashCode() {
        return function.hashCode();
    }
}
