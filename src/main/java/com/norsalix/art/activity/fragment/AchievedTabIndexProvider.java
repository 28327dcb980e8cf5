/*
 * Returns the tab position of page id 1 in TaskListPagerAdapter's tab list, or -1 when that page
 * has no tab; TaskListPagerAdapter wraps the shared INSTANCE in a Kotlin lazy value, so the search
 * runs on first access only.
 */
package com.norsalix.art.activity.fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.ixvonix.lib.Pair;

import java.util.List;

public final class AchievedTabIndexProvider extends Lambda implements Function0 {

    public final static AchievedTabIndexProvider INSTANCE;

    @Override
    public final Object invoke() {
        List<Pair<Integer, Integer>> tabInfos = TaskListPagerAdapter.tabInfos;
        return TaskListPagerAdapter.TabIndexHelper.indexOfPage(1);
    }

    static {
        INSTANCE = new AchievedTabIndexProvider();
    }


    public AchievedTabIndexProvider() {
        super(0);
    }
}
