package com.ixvonix.lib;

import com.norsalix.art.model.PaintingTaskBrief;

import io.reactivex.functions.Action;

/** Background step of a screen, one case per id; run on the io scheduler. */
public final class IndexedAction implements Action {
    private final int id;
    private final Object owner;
    private final PaintingTaskBrief brief;

    public IndexedAction(int id, Object owner, PaintingTaskBrief brief) {
        this.id = id;
        this.owner = owner;
        this.brief = brief;
    }

    @Override
    public void run() {
        if (id == 10) {
            // 10: the local task list's diamond purchase records the unlock
            UnlockTaskViewModel.unlockTask(brief.getId(), "diamond");
        }
    }
}
