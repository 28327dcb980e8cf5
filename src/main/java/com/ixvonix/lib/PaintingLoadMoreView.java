/*
 * Supplies BaseMetadataDecoder with the views for the four load-more footer states: loading,
 * complete, end and fail. Each getter looks up a fixed ViewIds id in the holder it is given. The
 * holder's layout is therefore expected to define all four ids.
 */
package com.ixvonix.lib;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public final class PaintingLoadMoreView extends BaseMetadataDecoder {
    @Override
    @NotNull
    public final View getLoadCompleteView(@NotNull BaseViewHolder holder) {
        return holder.getView(ViewIds.load_more_load_complete_view);
    }

    @Override
    @NotNull
    public final View getLoadEndView(@NotNull BaseViewHolder holder) {
        return holder.getView(ViewIds.load_more_load_end_view);
    }

    @Override
    @NotNull
    public final View getLoadFailView(@NotNull BaseViewHolder holder) {
        return holder.getView(ViewIds.load_more_load_fail_view);
    }

    @Override
    @NotNull
    public final View getLoadingView(@NotNull BaseViewHolder holder) {
        return holder.getView(ViewIds.load_more_loading_view);
    }
}
