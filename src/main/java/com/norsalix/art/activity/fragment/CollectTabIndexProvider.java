/*
 * Returns the tab position of page id 2 in TaskListPagerAdapter's tab list, or -1 when absent; for
 * example tabs with page ids [0, 1, 2] give 2, and the lazy wrapper caches that result.
 */
package com.norsalix.art.activity.fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.ixvonix.lib.Pair;

import java.util.List;

public final class CollectTabIndexProvider extends Lambda implements Function0 {

    public static final CollectTabIndexProvider INSTANCE;

    @Override
    public final Object invoke() {
        List<Pair<Integer, Integer>> tabInfos = TaskListPagerAdapter.tabInfos;
        return TaskListPagerAdapter.TabIndexHelper.indexOfPage(2);
    }

    static {
        INSTANCE = new CollectTabIndexProvider();
    }

    public CollectTabIndexProvider() {
        super(0);
    }
}
