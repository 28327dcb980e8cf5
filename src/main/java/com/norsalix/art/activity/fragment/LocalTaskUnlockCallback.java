package com.norsalix.art.activity.fragment;

import androidx.fragment.app.FragmentActivity;

import com.ixvonix.lib.RxCompletableObserver;
import com.ixvonix.lib.RxDisposable;
import com.ixvonix.lib.UnlockEventHelper;
import com.ixvonix.lib.Intrinsics;
import com.norsalix.art.model.PaintingTaskBrief;

import org.jetbrains.annotations.NotNull;

/**
 * Observer for the diamond-purchase unlock in the local task list. On completion it records the
 * task as pending and dispatches the unlock event.
 */
public final class LocalTaskUnlockCallback implements RxCompletableObserver {
    public final LocalTaskListFragment fragment;
    public final PaintingTaskBrief brief;

    public LocalTaskUnlockCallback(LocalTaskListFragment fragment, PaintingTaskBrief brief) {
        this.fragment = fragment;
        this.brief = brief;
    }

    @Override
    public final void onComplete() {
        LocalTaskListFragment fragment = this.fragment;
        // The pending task is set even when the fragment is detached. In that case only the event
        // dispatch is skipped.
        fragment.pendingTask = brief;
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        UnlockEventHelper.INSTANCE.getClass();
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
