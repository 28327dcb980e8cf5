package com.ixvonix.lib;

import android.view.View;

/** Taps on the child views of an item of a {@link BaseAdapter} named in its viewClickIds. */
public final class ItemChildClickSupport {
    private ItemChildClickSupport() {
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseAdapter adapter, View view, int position);
    }
}
