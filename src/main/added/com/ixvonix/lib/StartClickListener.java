package com.ixvonix.lib;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.norsalix.art.activity.fragment.PrincessEventFragment;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.PrincessEventInfo;
import com.norsalix.art.view.PrincessEventTaskView;

/**
 * Start buttons of the event dialogs, one per id: 8 spends the princess event's hearts to unlock
 * the next locked task (visible slots first, then the hidden one) and shows it in the unlock dialog.
 */
public final class StartClickListener implements View.OnClickListener {
    private static final int[] PRINCESS_SLOTS = {1, 2, 3, 4, 5, 6, 0};

    public final int id;
    public final Object owner;
    public final FragmentActivity activity;

    public StartClickListener(int id, Object owner, FragmentActivity activity) {
        this.id = id;
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (id) {
            case 8:
                startPrincess((PrincessEventFragment) owner);
                break;
            default:
                break;
        }
    }

    private static void startPrincess(PrincessEventFragment fragment) {
        PrincessEventInfo info = PrincessEventInfo.Companion.getPrincessEventInfo();
        // Too few hearts or nothing left to unlock: the tap does nothing.
        if (info.getHeartCount() < PrincessEventInfo.HEARTS_PER_START || info.isAllUnlocked()) {
            return;
        }
        for (int slot : PRINCESS_SLOTS) {
            PrincessEventTaskView view = fragment.getPrincessTaskView(slot);
            PaintingTaskBrief brief = view.getTaskBrief();
            if (brief == null || info.getUnlockedTaskIdList().contains(brief.getId())) {
                continue;
            }
            info.setHeartCount(info.getHeartCount() - PrincessEventInfo.HEARTS_PER_START);
            info.unlock(brief.getId());
            view.setLock(false);
            EventTracker.logEvent(BundleUtils.bundleOf("task_id", brief.getId()), "PrincessEvent_start");
            fragment.refreshButtons();
            fragment.showUnlockDialog(brief.getId());
            return;
        }
    }
}
