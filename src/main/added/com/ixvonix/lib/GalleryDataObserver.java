/*
 * Observes paged task results and, for id 1, puts the first seven briefs into the princess event
 * fragment's task slots. A filled slot is locked unless its task id is in the event's unlocked
 * list, and a tap on it is handled. The ids shown are then saved to the event info, and the
 * fragment's buttons are refreshed. Any other id does nothing.
 */
package com.ixvonix.lib;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.norsalix.art.activity.fragment.PrincessEventFragment;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.PrincessEventInfo;
import com.norsalix.art.view.PrincessEventTaskView;

import java.util.ArrayList;
import java.util.List;

/** Task lists of the event dialogs, one per id: 1 fills the princess event's slots. */
public final class GalleryDataObserver implements Observer {
    /** Slot order: the six visible slots, then the hidden one. */
    private static final int[] PRINCESS_SLOTS = {1, 2, 3, 4, 5, 6, 0};

    public final Object owner;
    public final FragmentActivity activity;
    public final int id;

    public GalleryDataObserver(Object owner, FragmentActivity activity, int id) {
        this.owner = owner;
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void onChanged(Object o) {
        switch (id) {
            case 1:
                showPrincessTasks((PrincessEventFragment) owner, (PagedResult) o);
                break;
            default:
                break;
        }
    }

    private static void showPrincessTasks(PrincessEventFragment fragment, PagedResult result) {
        // A null or still-loading result is skipped without hiding the loading indicator, so the
        // indicator stays up until a final result arrives.
        if (result == null || result.status == LoadState.LOADING) {
            return;
        }
        fragment.hideLoading();
        PagedList list = (PagedList) result.data;
        // A failed result, or one without a list, hides the loader but leaves the slots and the
        // saved ids unchanged.
        if (!result.isSuccess() || list == null) {
            return;
        }
        List<String> ids = new ArrayList<>();
        List<String> unlocked = PrincessEventInfo.Companion.getPrincessEventInfo().getUnlockedTaskIdList();
        // Brief i goes to slot PRINCESS_SLOTS[i]. With a list of 3, slots 1, 2 and 3 get briefs,
        // and slots 4, 5, 6 and 0 are given null.
        for (int i = 0; i < PRINCESS_SLOTS.length; i++) {
            PrincessEventTaskView view = fragment.getPrincessTaskView(PRINCESS_SLOTS[i]);
            PaintingTaskBrief brief = i < list.size() ? (PaintingTaskBrief) list.get(i) : null;
            view.setTaskBrief(brief);
            if (brief == null) {
                continue;
            }
            ids.add(brief.getId());
            view.setLock(!unlocked.contains(brief.getId()));
            // An unlocked task opens on a tap; a locked one is only highlighted.
            view.setOnClickListener(v -> {
                // The unlocked list is read again when the tap happens, so a task unlocked after
                // this pass opens without another refresh.
                if (PrincessEventInfo.Companion.getPrincessEventInfo().getUnlockedTaskIdList().contains(brief.getId())) {
                    fragment.openPaintingTask(brief);
                } else {
                    fragment.highlightTask(brief.getId());
                }
            });
        }
        // Only the ids of filled slots are saved, in the order of the loop.
        PrincessEventInfo.Companion.getPrincessEventInfo().setTaskIds(ids);
        fragment.refreshButtons();
    }
}
