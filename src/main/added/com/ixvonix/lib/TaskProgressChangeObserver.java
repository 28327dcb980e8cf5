/*
 * Applies a freshly read list of stored execute states to the discover page. It maps each task id
 * to the ExecuteStatus whose name equals the stored status name. That status is written into every
 * exhibition card's task and every flop card, both adapters are redrawn, and exhibition progress
 * is recounted when the page still has its binding.
 */
package com.ixvonix.lib;

import com.norsalix.art.activity.fragment.DiscoverFragment;
import com.norsalix.art.database.entity.ExecuteState;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.ItemExhibitionInfo;
import com.norsalix.art.model.PaintingTaskBrief;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/** The stored task states were read again: the discover page's cards take them, then the exhibition count. */
public final class TaskProgressChangeObserver extends Lambda implements Function1 {
    public final DiscoverFragment fragment;

    public TaskProgressChangeObserver(DiscoverFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object invoke(Object o) {
        final Map<String, ExecuteStatus> states = new HashMap<>();
        // The argument must be a List of ExecuteState; anything else fails the cast.
        for (ExecuteState state : (List<ExecuteState>) o) {
            for (ExecuteStatus status : ExecuteStatus.values()) {
                // A stored name that matches no enum constant adds nothing, so that task falls
                // back to None; for a repeated task id, the later entry wins.
                if (status.name().equals(state.statusName)) {
                    states.put(state.taskId, status);
                }
            }
        }
        for (ItemExhibitionInfo item : fragment.getExhibitionAdapter().items) {
            setStatus(item.getTaskInfo(), states);
        }
        for (PaintingTaskBrief brief : fragment.getFlopAdapter().items) {
            setStatus(brief, states);
        }
        fragment.getExhibitionAdapter().notifyDataSetChanged();
        fragment.getFlopAdapter().notifyDataSetChanged();
        if (fragment.binding != null) {
            DiscoverFragment.updateExhibitionProgress(fragment);
        }
        return Unit.INSTANCE;
    }

    private static void setStatus(PaintingTaskBrief brief, Map<String, ExecuteStatus> states) {
        final ExecuteStatus status = states.get(brief.getId());
        // Tasks absent from the map are reset; for example, a card marked Processing whose id is
        // no longer stored becomes None.
        brief.setExecuteStatus(status != null ? status : ExecuteStatus.None);
    }
}
