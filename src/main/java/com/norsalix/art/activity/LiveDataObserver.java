/*
 * Adapts a one-argument function, here a PagedTaskFilter, into a LiveData Observer, passing each
 * onChanged value straight to that function.
 */
package com.norsalix.art.activity;

import kotlin.Function;
import com.ixvonix.lib.FunctionWrapper;
import com.ixvonix.lib.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LiveDataObserver implements androidx.lifecycle.Observer, FunctionWrapper {

    public final Function1 function;

    public LiveDataObserver(PagedTaskFilter pagedTaskFilter) {
        this.function = pagedTaskFilter;
    }

    /**
     * Two observers are equal when both are FunctionWrapper observers wrapping equal functions.
     * hashCode uses the same function, so it agrees with equals.
     */
    @Override
    public final boolean equals(@Nullable Object other) {
        if (!(other instanceof androidx.lifecycle.Observer) || !(other instanceof FunctionWrapper)) {
            return false;
        }
        return Intrinsics.areEqual(this.function, ((FunctionWrapper) other).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }

    @Override
    @NotNull
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object p0) {
        this.function.invoke(p0);
    }

}
