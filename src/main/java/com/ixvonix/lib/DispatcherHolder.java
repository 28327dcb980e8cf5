package com.ixvonix.lib;

import org.jetbrains.annotations.NotNull;
import kotlinx.coroutines.Dispatchers;

/**
 * Chooses, once at class load, the scheduler used for coroutine delays.
 */
public final class DispatcherHolder {
   @NotNull
   public static final DelayScheduler main;

   static {
      int initState = SystemProps.initState;
      String property = null;
      try {
         property = System.getProperty("kotlinx.coroutines.main.delay");
      } catch (SecurityException e) {
         // property not readable; treated as unset
      }
      // Boolean.parseBoolean accepts "true" in any letter case; every other value keeps the
      // default executor.
      DelayScheduler delay;
      // the main dispatcher is used for delays only when the property is set to true
      if (property != null ? !Boolean.parseBoolean(property) : true) {
         delay = DefaultDelayExecutor.INSTANCE;
      } else {
         CoroutineDispatcherBase defaultDispatcher = Dispatchers.getDefault();
         MainDispatcher mainDispatcher = MainDispatcherProvider.dispatcher;
         mainDispatcher.checkAvailable();
         // A main dispatcher that cannot schedule delays falls back to the default executor, so
         // main is never null.
         delay = !(mainDispatcher instanceof DelayScheduler) ? DefaultDelayExecutor.INSTANCE : (DelayScheduler) mainDispatcher;
      }
      main = delay;
   }
}
