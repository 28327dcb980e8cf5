/*
 * Takes a list of ExecuteState rows and sets each puzzle event task's execute status from the rows
 * with a matching task id. It then binds the event's task list on the activity again and returns
 * Unit, as a one-argument Kotlin function must.
 */
package com.ixvonix.lib;

import com.norsalix.art.activity.PuzzleEventActivity;
import com.norsalix.art.database.entity.ExecuteState;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.PuzzleEventInfo;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/** Gives the puzzle event's tasks (pieces and poster) their stored execute states and binds them again. */
public final class PosterStatusCallback extends Lambda implements Function1 {
    private final PuzzleEventActivity activity;

    public PosterStatusCallback(PuzzleEventActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object states) {
        PuzzleEventInfo event = activity.puzzleEvent;
        // If the event or the list is null, nothing is updated and nothing is bound again.
        if (event != null && states != null) {
            for (PaintingTaskBrief task : event.getResList()) {
                // All rows are scanned for each task, so when several rows match, the last one
                // decides the status.
                for (ExecuteState state : (List<ExecuteState>) states) {
                    // statusName must be the name of an ExecuteStatus constant, or valueOf throws
                    // IllegalArgumentException.
                    if (state.taskId.equals(task.getId())) {
                        task.setExecuteStatus(ExecuteStatus.valueOf(state.statusName));
                    }
                }
            }
            activity.bindTasks(event.getResList());
        }
        return Unit.INSTANCE;
    }
}
