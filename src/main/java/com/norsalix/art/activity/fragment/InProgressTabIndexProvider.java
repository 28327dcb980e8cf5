/*
 * Returns the tab position of page id 0 in TaskListPagerAdapter's tab list, or -1 when absent; in
 * honor mode, whose tabs are pages 1 and 3, it yields -1.
 */
package com.norsalix.art.activity.fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.ixvonix.lib.Pair;

import java.util.List;

public final class InProgressTabIndexProvider extends Lambda implements Function0 {

    public static final InProgressTabIndexProvider INSTANCE;

    @Override
    public final Object invoke() {
        List<Pair<Integer, Integer>> tabInfos = TaskListPagerAdapter.tabInfos;
        return TaskListPagerAdapter.TabIndexHelper.indexOfPage(0);
    }

    static {
         INSTANCE = new InProgressTabIndexProvider();
    }

    public InProgressTabIndexProvider() {
        super(0);
    }

}
