package com.ixvonix.lib;

import android.content.Context;

import com.norsalix.art.model.PaintingTaskBrief;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/** Unlocks a task for its diamond price from the player's balance. */
public final class UnlockManager {
    private UnlockManager() {
    }

    /**
     * Takes the task's price from the balance and records the unlock, then reports onUnlocked; a
     * balance short of the price is left as it is and reported to onResult (false).
     */
    public static void unlockWithDiamonds(Context context, PaintingTaskBrief brief, Callback callback) {
        int balance = PreferenceUtils.getInt(context, 0, "prefDiamondCount");
        if (balance < brief.getDiamondPrice()) {
            callback.onResult(false);
            return;
        }
        AppDataManager.getInstance(context).addDiamonds(-brief.getDiamondPrice());
        final String taskId = brief.getId();
        Completable.fromAction(() -> UnlockTaskViewModel.unlockTask(taskId, "diamond"))
                .subscribeOn(Schedulers.io()).subscribe(new AsyncHelper());
        callback.onUnlocked();
    }

    /** What an unlock reports. */
    public abstract static class Callback {
        public void onUnlocked() {
        }

        public void onResult(Object result) {
        }
    }
}
