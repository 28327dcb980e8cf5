package com.norsalix.art.activity.fragment;

import androidx.fragment.app.FragmentActivity;

import com.ixvonix.lib.PaintingTaskCallbacks;
import com.ixvonix.lib.PreferenceUtils;
import com.ixvonix.lib.UnlockManager;
import com.ixvonix.lib.UnlockTaskViewModel;
import com.norsalix.art.model.PaintingTaskBrief;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import com.ixvonix.lib.AdLoader;
import com.ixvonix.lib.AsyncHelper;
import com.norsalix.art.ad.AdManager;

/**
 * The library list's taps. A picture locked behind its
 * diamond price is bought with diamonds when the balance holds them (DeferredTaskUnlock opens it),
 * else unlocked by an interstitial ad (AdRetryTimer waits for one); an unlocked one opens.
 */
public final class PaintingTaskClickListener {
    private final PaintingTaskListFragment fragment;

    public PaintingTaskClickListener(PaintingTaskListFragment fragment) {
        this.fragment = fragment;
    }

    public void onTaskClick(int position, PaintingTaskBrief brief) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (brief.getDiamondPrice() <= 0 || fragment.getUnlockedIds().contains(brief.getId())) {
            openTask(brief, false);
        } else if (PreferenceUtils.getInt(activity, 0, "prefDiamondCount") >= brief.getDiamondPrice()) {
            UnlockManager.unlockWithDiamonds(activity, brief, new DeferredTaskUnlock(this, brief));
        } else {
            fragment.setLoading(true);
            new AdRetryTimer(fragment, activity, this, brief, "library", position, 1000L).start();
        }
    }

    /** Shows the ready interstitial and unlocks the task by it (recorded off the main thread). */
    public boolean tryUnlock(int position, PaintingTaskBrief brief, String source) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return false;
        }
        AdLoader.getLoader().show(activity, new AdManager.ShowCallback() {
        });
        fragment.getUnlockedIds().add(brief.getId());
        final String taskId = brief.getId();
        Completable.fromAction(() -> UnlockTaskViewModel.unlockTask(taskId, "ad"))
                .subscribeOn(Schedulers.io()).subscribe(new AsyncHelper());
        return true;
    }

    /** Opens the task's detail (the library's own tap); the preview flag is not used here. */
    public void openTask(PaintingTaskBrief brief, boolean preview) {
        if (fragment.getParentFragment() instanceof PaintingTaskCallbacks) {
            ((PaintingTaskCallbacks) fragment.getParentFragment()).onTaskSelected(brief);
        }
    }

    /** Opens the task just unlocked; from says which unlock it was (6: diamonds). */
    public static void startTask(PaintingTaskClickListener listener, PaintingTaskBrief brief, int from) {
        listener.fragment.getUnlockedIds().add(brief.getId());
        listener.openTask(brief, false);
    }
}
