package com.ixvonix.lib;

import com.norsalix.art.activity.fragment.DiscoverFragment;
import com.norsalix.art.activity.fragment.LuckyFlopDialogFragment;
import com.norsalix.art.model.PaintingTaskBrief;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Merged item taps of the discover page's lists. Case 11: a flop card; a flipped card opens its
 * task, an unflipped one is turned over (flip dialog, which uses the flip) while flips are left.
 * Case 12: an exhibition card opens its task.
 */
public final class ItemClickLambda implements BaseListAdapter.OnItemClickListener {
    public final int id;
    public final BaseListAdapter adapter;
    public final DiscoverFragment fragment;

    public ItemClickLambda(int id, BaseListAdapter adapter, DiscoverFragment fragment) {
        this.id = id;
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position) {
        final Object item = adapter.getItem(position);
        if (id == 12) {
            final PaintingTaskBrief brief = ((com.norsalix.art.model.ItemExhibitionInfo) item).getTaskInfo();
            fragment.openTask(brief, "exhibition", fragment.binding.loading, new RefreshItemAction(adapter, position));
            return;
        }
        final PaintingTaskBrief brief = (PaintingTaskBrief) item;
        if (brief.getFlipped()) {
            fragment.openTask(brief, "flop", fragment.binding.loading, new RefreshItemAction(adapter, position));
            return;
        }
        final Long left = fragment.getViewModel().flipCount.getValue();
        if (left == null || left <= 0L || fragment.flippingTask != null) {
            return;
        }
        fragment.flippingTask = brief;
        final LuckyFlopDialogFragment dialog = new LuckyFlopDialogFragment();
        final android.os.Bundle arguments = new android.os.Bundle();
        arguments.putSerializable("taskInfo", brief);
        arguments.putBoolean("isRewardTask", brief.isRare());
        dialog.setArguments(arguments);
        dialog.show(fragment.getChildFragmentManager(), "LuckyFlopDialog");
    }

    /** Redraws the tapped card once its task has been opened. */
    static final class RefreshItemAction extends Lambda implements Function0 {
        final BaseListAdapter adapter;
        final int position;

        RefreshItemAction(BaseListAdapter adapter, int position) {
            super(0);
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public final Object invoke() {
            adapter.notifyItemChanged(position);
            return Unit.INSTANCE;
        }
    }
}
