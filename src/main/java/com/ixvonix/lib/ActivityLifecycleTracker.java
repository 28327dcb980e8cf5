/*
 * Turns activity pause and resume events into numeric states for one static listener: a pause
 * sends 2, and a resume sends 1. If no listener is set when a resume arrives, resumedFlag is set
 * instead. The other lifecycle callbacks do nothing beyond rejecting a null activity or bundle.
 * Events arrive only after INSTANCE is registered with an Application as its activity lifecycle
 * callbacks. INSTANCE, foregroundListener and resumedFlag are public static fields, so any code
 * can replace the listener or clear the flag between events.
 */
package com.ixvonix.lib;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    @NotNull
    public static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();
    @Nullable
    public static LifecycleStateListener foregroundListener = null;
    /**
     * Set to true by onActivityResumed only when a resume arrives with no listener set. When a
     * listener is present, the flag keeps its earlier value. Nothing in this class sets it back to
     * false.
     */
    public static boolean resumedFlag = false;

    @Override
    public final void onActivityPaused(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The static field is read once into a local, so the null check and the call use the same
        // listener even if another thread replaces the field in between.
        LifecycleStateListener foregroundListener2 = foregroundListener;
        if (foregroundListener2 != null) {
            // A pause with no listener set is dropped silently and, unlike a resume, leaves
            // resumedFlag unchanged.
            foregroundListener2.onStateChanged(2);
        }
    }

    @Override
    public final void onActivityResumed(@NotNull Activity activity) {
        // unit is non-null only when a listener was called, so the later null test is true exactly
        // when no listener was set.
        Unit unit;
        Intrinsics.checkNotNullParameter(activity, "activity");
        LifecycleStateListener foregroundListener2 = foregroundListener;
        if (foregroundListener2 != null) {
            foregroundListener2.onStateChanged(1);
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        // For example, a resume with foregroundListener null leaves unit null and sets resumedFlag
        // to true. A resume with a listener sends 1 and leaves the flag as it was.
        if (unit == null) {
            resumedFlag = true;
        }
    }

    @Override
    public final void onActivityCreated(@NotNull Activity activity, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityStarted(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityStopped(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public final void onActivityDestroyed(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
}
