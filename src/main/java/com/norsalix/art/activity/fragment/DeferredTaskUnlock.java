/*
 * Defers starting a painting task until an unlock succeeds: the listener and task brief are held
 * until UnlockManager calls onUnlocked, which then hands both to the listener's static startTask.
 */
package com.norsalix.art.activity.fragment;

import com.ixvonix.lib.UnlockManager;
import com.norsalix.art.model.PaintingTaskBrief;

public final class DeferredTaskUnlock extends UnlockManager.Callback {
    public final PaintingTaskClickListener listener;
    public final PaintingTaskBrief brief;

    public DeferredTaskUnlock(PaintingTaskClickListener listener, PaintingTaskBrief brief) {
        this.listener = listener;
        this.brief = brief;
    }

    @Override
    public final void onUnlocked() {
        PaintingTaskClickListener.startTask(listener, brief, 6);
    }
}
