/*
 * Runnable that stores a DRM event dispatcher, a listener and an integer type, and on run passes
 * the dispatcher and listener to one of two static EventDispatcher methods chosen by the type.
 */
package com.ixvonix.lib;

import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;

public final class DrmEventRunnable implements Runnable {
    public final int type;
    public final DrmSessionEventListener.EventDispatcher dispatcher;
    public final DrmSessionEventListener listener;

    public DrmEventRunnable(DrmSessionEventListener.EventDispatcher dispatcher, DrmSessionEventListener listener, int type) {
        this.type = type;
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Type 0 selects e; every other value, negative ones included, selects f.
        switch (this.type) {
            case 0:
                DrmSessionEventListener.EventDispatcher.e(this.dispatcher, this.listener);
                return;
            default:
                DrmSessionEventListener.EventDispatcher.f(this.dispatcher, this.listener);
                return;
        }
    }
}
