package com.ixvonix.lib;

import android.view.View;

/** Taps on a whole item of a {@link BaseAdapter}. */
public final class ItemClickSupport {
    private ItemClickSupport() {
    }

    public interface OnItemClickListener {
        void onItemClick(BaseAdapter adapter, View view, int position);
    }
}
