/*
 * Finishes a local task unlock once the background work completes: onComplete records the brief as
 * the fragment's pending task and marks the unlock for data backup. onError does nothing and the
 * subscription handle is not kept, so a failed unlock leaves the pending task unchanged.
 */
package com.norsalix.art.activity.fragment;

import androidx.fragment.app.FragmentActivity;

import com.ixvonix.lib.DataBackupHelper;
import kotlin.jvm.internal.Intrinsics;
import com.norsalix.art.model.PaintingTaskBrief;

import org.jetbrains.annotations.NotNull;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public final class LocalTaskUnlockCallback implements CompletableObserver {
    public final LocalTaskListFragment fragment;
    public final PaintingTaskBrief brief;

    public LocalTaskUnlockCallback(LocalTaskListFragment fragment, PaintingTaskBrief brief) {
        this.fragment = fragment;
        this.brief = brief;
    }

    @Override
    public final void onComplete() {
        LocalTaskListFragment fragment = this.fragment;
        // This is set before the activity check, so the pending task is recorded even when the
        // fragment is no longer attached to an activity.
        fragment.pendingTask = brief;
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        DataBackupHelper.INSTANCE.getClass();
        DataBackupHelper.markDirty(activity, "type_unlock_task");
    }

    @Override
    public final void onError(@NotNull Throwable e) {
    }

    @Override
    public final void onSubscribe(@NotNull Disposable d) {
        Intrinsics.checkNotNullParameter(d, "d");
    }
}
