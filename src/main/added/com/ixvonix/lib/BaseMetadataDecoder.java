package com.ixvonix.lib;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** A load-more footer whose root is the adapter library's footer layout (it holds the four views). */
public abstract class BaseMetadataDecoder extends BaseLoadMoreView {
    public abstract View getLoadCompleteView(BaseViewHolder holder);

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return getLoadCompleteView(holder);
    }

    @Override
    public View getRootView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(com.chad.library.R.layout.brvah_quick_view_load_more, parent, false);
    }
}
