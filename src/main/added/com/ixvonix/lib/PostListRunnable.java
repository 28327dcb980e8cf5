/*
 * With id 15, puts the list into the DiscoverFragment owner's exhibition adapter and then has the
 * fragment update its exhibition progress; any other id does nothing.
 */
package com.ixvonix.lib;

import com.norsalix.art.activity.fragment.DiscoverFragment;

import java.util.List;

/** Merged posted actions; case 15: the discover page's exhibition list goes into its carousel. */
public final class PostListRunnable implements Runnable {
    public final int id;
    public final Object owner;
    public final Object list;

    public PostListRunnable(int id, Object owner, Object list) {
        this.id = id;
        this.owner = owner;
        this.list = list;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        if (id == 15) {
            DiscoverFragment fragment = (DiscoverFragment) owner;
            // The list is passed on as a raw List, and its elements are not checked here.
            fragment.getExhibitionAdapter().setList((List) list);
            DiscoverFragment.updateExhibitionProgress(fragment);
        }
    }
}
