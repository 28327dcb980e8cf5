/*
 * A one-argument Kotlin function that stores the list it receives in
 * PuzzleEventActivity.unlockedTasks and returns Unit.
 */
package com.ixvonix.lib;

import com.norsalix.art.activity.PuzzleEventActivity;
import com.norsalix.art.database.entity.UnlockTaskInfo;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/** Hands the unlocked pictures to the puzzle event screen. */
public final class EventStatusCallback extends Lambda implements Function1 {
    private final PuzzleEventActivity activity;

    public EventStatusCallback(PuzzleEventActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object list) {
        // A null argument keeps the activity's earlier list. The cast checks only that the object
        // is a List, not its elements.
        if (list != null) {
            activity.unlockedTasks = (List<UnlockTaskInfo>) list;
        }
        return Unit.INSTANCE;
    }
}
