/*
 * Completes a task unlock started from TaskDetailDialogFragment. When the background work
 * finishes, the brief becomes the owner's pending brief, and the activity passed at construction
 * is used to mark the unlock for data backup. onError does nothing and the subscription handle is
 * not kept, so the work cannot be cancelled through this observer.
 */
package com.norsalix.art.activity.fragment;

import androidx.fragment.app.FragmentActivity;

import com.ixvonix.lib.DataBackupHelper;
import kotlin.jvm.internal.Intrinsics;
import com.norsalix.art.model.PaintingTaskBrief;

import org.jetbrains.annotations.NotNull;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public final class UnlockCompleteCallback implements CompletableObserver {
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
        owner.setPendingBrief(brief);
        DataBackupHelper helper = DataBackupHelper.INSTANCE;
        FragmentActivity activity = this.activity;
        helper.getClass();
        // The stored activity is passed straight to markDirty without checking whether the owner
        // is still attached.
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
