/*
 * Decides what a tap on a My works picture does, reading the owning LocalTaskListFragment's
 * pendingTask and unlockedIds. A picture is treated as locked when it has a positive diamond
 * price, is not the pending task and is not in unlockedIds. A locked picture shows a
 * DiamondConfirmFragment whose listener is a PurchaseClickCallback. Any other tap opens
 * PaintingTaskActivity with the source "local".
 */
package com.norsalix.art.activity.fragment;

import androidx.fragment.app.FragmentActivity;

import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.model.PaintingTaskBrief;

/**
 * The My works list's taps: a picture locked behind its diamond price asks to buy it first
 * (PurchaseClickCallback), any other opens.
 */
public final class LocalTaskClickListener {
    public final LocalTaskListFragment this$0;

    public LocalTaskClickListener(LocalTaskListFragment fragment) {
        this.this$0 = fragment;
    }

    public void onTaskClick(int position, PaintingTaskBrief brief) {
        FragmentActivity activity = this$0.getActivity();
        // Without an attached activity, neither the dialog nor the intent can be built, so the tap
        // is dropped.
        if (activity == null) {
            return;
        }
        boolean bought = this$0.pendingTask != null && this$0.pendingTask.getId().equals(brief.getId());
        if (brief.getDiamondPrice() > 0 && !bought && !this$0.unlockedIds.contains(brief.getId())) {
            DiamondConfirmFragment dialog = DiamondConfirmFragment.newInstance(brief.getDiamondPrice());
            dialog.setListener(new PurchaseClickCallback(this$0, brief.getDiamondPrice(), this, brief, activity));
            dialog.show(this$0.getChildFragmentManager(), "diamond_confirm");
            return;
        }
        this$0.startActivity(PaintingTaskActivity.newIntent(activity, brief, "local"));
    }
}
