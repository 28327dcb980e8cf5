package com.norsalix.art.activity.fragment;

import androidx.fragment.app.FragmentActivity;

import com.ixvonix.lib.RxCompletableObserver;
import com.ixvonix.lib.RxDisposable;
import com.ixvonix.lib.UnlockEventHelper;
import com.ixvonix.lib.Intrinsics;
import com.norsalix.art.model.PaintingTaskBrief;

import org.jetbrains.annotations.NotNull;

/**
 * Observer for the unlock started from the task detail dialog. On completion it records the task
 * as pending and dispatches the unlock event.
 */
public final class UnlockCompleteCallback implements RxCompletableObserver {
    public final TaskDetailDialogFragment owner;
    public final PaintingTaskBrief brief;
    public final FragmentActivity activity;

    public UnlockCompleteCallback(TaskDetailDialogFragment owner, PaintingTaskBrief brief,
            FragmentActivity activity) {
        this.owner = owner;
        this.brief = brief;
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        // Set before dispatching, so the pending task is already in place when the event goes out.
        owner.pendingTask = brief;
        UnlockEventHelper helper = UnlockEventHelper.INSTANCE;
        FragmentActivity activity = this.activity;
        helper.getClass();
        UnlockEventHelper.dispatch(activity, "type_unlock_task");
    }

    @Override
    public final void onError(@NotNull Throwable e) {
    }

    @Override
    public final void onSubscribe(@NotNull RxDisposable d) {
        Intrinsics.checkNotNullParameter(d, "d");
    }
}
