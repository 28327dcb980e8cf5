/*
 * Returns the tab position of page id 3 in TaskListPagerAdapter's tab list, or -1 when absent;
 * with upload mode's four tabs it yields 3, and in honor mode it yields 1.
 */
package com.norsalix.art.activity.fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.ixvonix.lib.Pair;

import java.util.List;

public final class UploadTabIndexProvider extends Lambda implements Function0 {

    public static final UploadTabIndexProvider INSTANCE;

    @Override
    public final Object invoke() {
        List<Pair<Integer, Integer>> tabInfos = TaskListPagerAdapter.tabInfos;
        return TaskListPagerAdapter.TabIndexHelper.indexOfPage(3);
    }

    static {
        INSTANCE = new UploadTabIndexProvider();
    }

    public UploadTabIndexProvider() {
        super(0);
    }
}
