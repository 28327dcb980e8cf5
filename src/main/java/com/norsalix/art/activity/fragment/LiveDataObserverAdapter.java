/*
 * Turns a one-argument function into a LiveData Observer, passing every changed value straight to
 * the function; RacingEventDialogFragment uses it to route task-list updates to a PreviewBinder.
 */
package com.norsalix.art.activity.fragment;

import androidx.lifecycle.Observer;

import com.ixvonix.lib.Function1;
import com.ixvonix.lib.FunctionReference;
import com.ixvonix.lib.FunctionWrapper;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LiveDataObserverAdapter implements Observer, FunctionWrapper {

    public final Function1 function;

    @Override
    public final boolean equals(@Nullable Object other) {
        // Equality rests on the wrapped function: another observer equals this one only if it is
        // also a FunctionWrapper with an equal delegate, which keeps equals consistent with
        // hashCode.
        if (!(other instanceof Observer)) {
            return false;
        } else if (other instanceof FunctionWrapper) {
            return Intrinsics.areEqual(function, ((FunctionWrapper) other).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return function.hashCode();
    }

    @Override // com.ixvonix.lib.FunctionWrapper
    @NotNull
    public final FunctionReference<?> getFunctionDelegate() {
        return function;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        function.invoke(obj);
    }

    public LiveDataObserverAdapter(PreviewBinder function) {
        this.function = function;
    }
}
