package com.ixvonix.lib;

/** The load-more footer's view ids, as the adapter library's footer layout names them. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int load_more_load_complete_view = com.chad.library.R.id.load_more_load_complete_view;
    public static final int load_more_load_end_view = com.chad.library.R.id.load_more_load_end_view;
    public static final int load_more_load_fail_view = com.chad.library.R.id.load_more_load_fail_view;
    public static final int load_more_loading_view = com.chad.library.R.id.load_more_loading_view;
}
