package com.norsalix.art.activity;

import androidx.lifecycle.Observer;

import com.ixvonix.lib.FunctionReference;
import com.ixvonix.lib.FunctionWrapper;
import com.ixvonix.lib.Function1;
import com.ixvonix.lib.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Adapts a Function1 into a LiveData Observer. Two wrappers around the same function compare
 * equal, so they count as the same observer.
 */
public final class ObserverWrapper implements Observer, FunctionWrapper {
   public final Function1 function;

   public ObserverWrapper(Function1 function) {
      super();
      this.function = function;
   }

   @Override
   public final void onChanged(Object value) {
      this.function.invoke(value);
   }

   @Override
   @NotNull
   public final FunctionReference<?> getCallback() {
      return this.function;
   }

   @Override
   public final boolean equals(@Nullable Object other) {
      boolean result;
      // Only objects that are both Observer and FunctionWrapper can match. hashCode uses the same
      // function, keeping it consistent with equals.
      if (other instanceof Observer && other instanceof FunctionWrapper) {
         result = Intrinsics.areEqual(this.function, ((FunctionWrapper)other).getCallback());
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return this.function.hashCode();
   }
}
