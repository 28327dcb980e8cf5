/*
 * Carries out a diamond purchase of a local task once the user confirms in DiamondConfirmFragment.
 * onConfirm asks the fragment's DiamondViewModel to consume diamonds for the stored position. On
 * success it runs the unlock action on a background scheduler, delivers completion on the main
 * thread to LocalTaskUnlockCallback and logs the purchase; otherwise it shows an
 * insufficient-diamonds toast.
 */
package com.norsalix.art.activity.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ixvonix.lib.DiamondViewModel;
import com.ixvonix.lib.EventTracker;
import com.ixvonix.lib.IndexedAction;
import kotlin.jvm.internal.Intrinsics;
import com.ixvonix.lib.RxSchedulers;
import com.ixvonix.lib.ToastUtils;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;
import com.norsalix.art.model.PaintingTaskBrief;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.completable.CompletableObserveOn;

public final class PurchaseClickCallback implements DiamondConfirmFragment.Callback {
    public final LocalTaskListFragment fragment;
    public final int position;
    public final LocalTaskClickListener listener;
    public final PaintingTaskBrief brief;
    public final FragmentActivity activity;

    public PurchaseClickCallback(LocalTaskListFragment localTaskListFragment, int n, LocalTaskClickListener taskClickListener, PaintingTaskBrief paintingTaskBrief, FragmentActivity fragmentActivity) {
        this.fragment = localTaskListFragment;
        this.position = n;
        this.listener = taskClickListener;
        this.brief = paintingTaskBrief;
        this.activity = fragmentActivity;
    }

    @Override
    public final void onConfirm() {
        DiamondViewModel diamondViewModel = this.fragment.diamondViewModel;
        if (diamondViewModel != null) {
            // The stored position is what consumeDiamonds receives; a false result unlocks nothing
            // and shows only the toast.
            if (diamondViewModel.consumeDiamonds(this.position)) {
                LocalTaskClickListener taskClickListener = this.listener;
                PaintingTaskBrief paintingTaskBrief = this.brief;
                LocalTaskListFragment localTaskListFragment = taskClickListener.this$0;
                IndexedAction action = new IndexedAction(10, localTaskListFragment, paintingTaskBrief);
                // The action runs off the main thread, and observing on the main thread lets the
                // callback change fragment state on the UI thread.
                Completable completable = new CompletableFromAction(action).subscribeOn(RxSchedulers.background);
                CompletableObserveOn observeOn = new CompletableObserveOn(completable, AndroidSchedulers.mainThread());
                LocalTaskUnlockCallback localTaskUnlockCallback = new LocalTaskUnlockCallback(taskClickListener.this$0, paintingTaskBrief);
                observeOn.subscribe(localTaskUnlockCallback);
                Bundle bundle = new Bundle();
                bundle.putString("cardName", this.brief.getId());
                // This is logged right after subscribing, before the unlock completes, with the
                // task id as cardName.
                EventTracker.logEvent(bundle, "Gallery_ImagePurchase_onCreate");
            } else {
                ToastUtils.Companion.makeText(this.activity, R.string.diamond_insufficient, 1).show();
            }
        } else {
            // A view model that was never assigned ends here with an uninitialized-property
            // exception, so the throw after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("diamondViewModel");
            throw null;
        }
    }
}
