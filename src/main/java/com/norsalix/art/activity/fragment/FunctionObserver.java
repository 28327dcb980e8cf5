package com.norsalix.art.activity.fragment;

import androidx.lifecycle.Observer;

import com.ixvonix.lib.Function1;
import com.ixvonix.lib.FunctionReference;
import com.ixvonix.lib.FunctionWrapper;
import com.ixvonix.lib.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Observer that passes every value to the wrapped function.
public final class FunctionObserver implements Observer, FunctionWrapper
{
    public final Function1 function;
    
    public FunctionObserver(final Function1 function) {
        this.function = function;
    }
    
    /**
     * Two observers are equal when they wrap equal functions. LiveData compares observers by
     * equals, so re-observing with an equal wrapper counts as the same observer.
     */
    @Override
    public final boolean equals(@Nullable final Object o) {
        if (o instanceof Observer && o instanceof FunctionWrapper) {
            return Intrinsics.areEqual((Object)this.function, (Object)((FunctionWrapper)o).getFunction());
        }
        return false;
    }
    
    @NotNull
    @Override
    public final FunctionReference<?> getFunction() {
        return this.function;
    }
    
    /**
     * Derived from the wrapped function to stay consistent with equals.
     */
    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }
    
    @Override
    public final void onChanged(final Object o) {
        this.function.invoke(o);
    }
}
