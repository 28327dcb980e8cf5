package com.ixvonix.lib;

/** Hears the app's activity state from ActivityLifecycleTracker: 1 resumed, 2 paused. */
public interface LifecycleStateListener {
    void onStateChanged(int state);
}
