/*
 * Builds the pages and titles of a tabbed task-list pager. A static block picks the tab list, each
 * entry a (page id, title resource) pair, from feature flags and a remote flag; getCount, getItem
 * and getPageTitle all read that one list, while lazy values map page ids back to tab positions
 * for callers. getItem creates a LocalTaskListFragment or PaintingTaskListFragment for a position,
 * passes it the current task-list listener and, at positions 0 to 2, a forwarder to
 * onTabStateChanged, and caches it until destroyItem drops it.
 */
package com.norsalix.art.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import kotlin.collections.CollectionsKt;
import com.ixvonix.lib.FeatureFlags;
import com.ixvonix.lib.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;
import kotlin.Lazy;
import com.ixvonix.lib.Pair;
import com.ixvonix.lib.RemoteFlags;
import kotlin.Unit;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import java.util.LinkedHashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TaskListPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Lazy tab position of page id 2, or -1 when that page is not shown; read through
     * TabIndexHelper.getCollectTabIndex.
     */
    @NotNull public static final Lazy collectTabIndex;
    @NotNull public static final Lazy uploadTabIndex;
    // Tabs as (page id, title resource) pairs, chosen by feature flags
    @NotNull public static final List<Pair<Integer, Integer>> tabInfos;
    @NotNull public static final Lazy inProgressTabIndex;
    @NotNull public static final Lazy achievedTabIndex;
    @NotNull public static final TabIndexHelper tabIndexHelper;

    @NotNull
    public LinkedHashMap<Integer, Fragment> fragmentCache;

    @NotNull
    public final Context context;

    @Nullable
    public LocalTaskListFragment.Listener taskListListener;

    @Nullable
    public Function1 onTabStateChanged;

    @Override
    @NotNull
    public final Fragment getItem(final int position) {
        // A cached fragment is returned as is, without refreshing its listener.
        Fragment fragment = this.fragmentCache.get(position);
        if (fragment != null) {
            return fragment;
        }

        Pair pageInfo;
        // Positions outside tabInfos fall back to the first tab, e.g. position 5 with two tabs
        // uses tabInfos[0]; every branch of the static block gives at least one tab, so index 0
        // exists.
        if (position >= 0) {
            List<Pair<Integer, Integer>> infos = TaskListPagerAdapter.tabInfos;
            if (position < infos.size()) {
                pageInfo = infos.get(position);
            } else {
                pageInfo = TaskListPagerAdapter.tabInfos.get(0);
            }
        } else {
            pageInfo = TaskListPagerAdapter.tabInfos.get(0);
        }

        // The fragment type is chosen by position, while extra_page_number comes from the tab's
        // page id; e.g. in the simple layout with collect enabled, position 1 holds page 2 and
        // becomes a LocalTaskListFragment with extra_page_number 2.
        if (position != 0 && position != 1) {
            switch (position) {
                case 2: {
                    String tag = PaintingTaskListFragment.TAG;
                    // The collect list at position 2 also forwards its state changes to
                    // onTabStateChanged.
                    PaintingTaskListFragment collectFragment = PaintingTaskListFragment.Companion.newInstance(-1, "collect");
                    fragment = collectFragment;
                    collectFragment.taskListListener = this.taskListListener;
                    // Forwards tab state changes to onTabStateChanged
                    final class CollectStateForwarder extends Lambda implements Function1 {
                        @Override
                        public final Object invoke(Object state) {
                            // The cast and unboxing throw if a fragment reports anything but a
                            // non-null Boolean.
                            boolean changed = (Boolean) state;
                            Function1 callback = TaskListPagerAdapter.this.onTabStateChanged;
                            if (callback != null) {
                                callback.invoke(changed);
                            }

                            return Unit.INSTANCE;
                        }

                        CollectStateForwarder() {
                            super(1);
                        }
                    }
                    collectFragment.onStateChanged = new CollectStateForwarder();
                    break;
                }
                case 3: {
                    String tag = PaintingTaskListFragment.TAG;
                    // Position 3 gets an upload list without a state forwarder.
                    PaintingTaskListFragment uploadFragment = PaintingTaskListFragment.Companion.newInstance(-1, "ugc upload");
                    fragment = uploadFragment;
                    uploadFragment.taskListListener = this.taskListListener;
                    break;
                }
                // Only reached for positions outside 0 to 3; these get a local list for the
                // fallback tab's page id and no state forwarder.
                default: {
                    String tag = LocalTaskListFragment.TAG;
                    int pageNumber = ((Number) pageInfo.first).intValue();
                    LocalTaskListFragment localFragment = new LocalTaskListFragment();
                    fragment = localFragment;
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra_page_number", pageNumber);
                    fragment.setArguments(bundle);
                    localFragment.taskListListener = this.taskListListener;
                }
            }
        }
        else {
            String tag = LocalTaskListFragment.TAG;
            int pageNumber = ((Number) pageInfo.first).intValue();
            LocalTaskListFragment localFragment = new LocalTaskListFragment();
            fragment = localFragment;
            Bundle bundle = new Bundle();
            bundle.putInt("extra_page_number", pageNumber);
            fragment.setArguments(bundle);
            localFragment.taskListListener = this.taskListListener;
            // Forwards tab state changes to onTabStateChanged
            final class LocalStateForwarder extends Lambda implements Function1 {
                @Override
                public final Object invoke(Object state) {
                    boolean changed = (Boolean) state;
                    Function1 callback = TaskListPagerAdapter.this.onTabStateChanged;
                    if (callback != null) {
                        callback.invoke(changed);
                    }

                    return Unit.INSTANCE;
                }

                LocalStateForwarder() {
                    super(1);
                }
            }
            localFragment.onStateChanged = new LocalStateForwarder();
        }

        // Caching by position means a later call for the same position returns this fragment until
        // destroyItem runs.
        this.fragmentCache.put(position, fragment);
        return fragment;
    }

    /** The page made for position, or null while it has none. */
    @Nullable
    public final Fragment getFragmentAt(final int position) {
        return this.fragmentCache.get(position);
    }

    @Override  // androidx.fragment.app.FragmentStatePagerAdapter
    public final void destroyItem(@NotNull final ViewGroup container, final int position, @NotNull final Object object) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "object");
        // Dropped before the superclass saves and removes the fragment, so getFragmentAt returns
        // null for this position from then on.
        this.fragmentCache.remove(Integer.valueOf(position));
        super.destroyItem(container, position, object);
    }

    @Override
    public final int getCount() {
        // The tab count never changes after class initialization, since tabInfos is final and
        // built once.
        return TaskListPagerAdapter.tabInfos.size();
    }

    @NotNull
    @Override  // androidx.viewpager.widget.PagerAdapter
    public final CharSequence getPageTitle(final int position) {
        // Same out-of-range fallback to the first tab as getItem.
        Pair pageInfo;
        if (position >= 0) {
            List<Pair<Integer, Integer>> infos = TaskListPagerAdapter.tabInfos;
            if (position < infos.size()) {
                pageInfo = infos.get(position);
            } else {
                pageInfo = TaskListPagerAdapter.tabInfos.get(0);
            }
        } else {
            pageInfo = TaskListPagerAdapter.tabInfos.get(0);
        }

        String title = this.context.getString(((Number) pageInfo.second).intValue());
        Intrinsics.checkNotNullExpressionValue(title, "context.getString(pageInfo.second)");
        return title;
    }

    static {
        tabIndexHelper = new TabIndexHelper();
        // Flags are read once, when the class is initialized; a flag change afterwards leaves the
        // tabs as they were.
        boolean honorTabMode = FeatureFlags.isHonorTabMode();
        Integer pageThree = 3;
        Integer achievedTitle = R.string.tab_local_task_list_achieved;
        Integer pageTwo = 2;
        Integer pageOne = 1;
        Integer pageZero = 0;
        List list;
        // Honor mode gives pages [1, 3]; simple mode gives [0] plus 2 when collect is enabled;
        // compact or minimal mode gives [0, 1]; upload mode gives all four pages 0 to 3; otherwise
        // [0, 1] plus 2 when collect is enabled.
        if (honorTabMode) {
            list = CollectionsKt.listOf(new Pair[]{new Pair<>(pageOne, achievedTitle), new Pair<>(pageThree, R.string.tab_local_task_list_honor)});
        }
        else if (FeatureFlags.isSimpleTabMode()) {
            Boolean enableCollect = RemoteFlags.enableCollect;
            // Throws if the remote collect flag is null.
            Intrinsics.checkNotNullExpressionValue(enableCollect, "enableCollect");
            list = enableCollect.booleanValue()
                    ? CollectionsKt.listOf(new Pair[]{new Pair<>(pageZero, R.string.tab_local_task_list_in_progress), new Pair<>(pageTwo, R.string.tab_local_task_list_collection)})
                    : CollectionsKt.listOf(new Pair<>(pageZero, R.string.tab_local_task_list_in_progress));
        }
        else if (!FeatureFlags.isCompactTabMode() && !FeatureFlags.isMinimalTabMode()) {
            if (FeatureFlags.isUploadTabMode()) {
                list = CollectionsKt.listOf(new Pair[]{new Pair<>(pageZero, R.string.tab_local_task_list_in_progress), new Pair<>(pageOne, achievedTitle), new Pair<>(pageTwo, R.string.tab_local_task_list_collection), new Pair<>(pageThree, R.string.tab_local_task_list_upload)});
            }
            else {
                Boolean enableCollect = RemoteFlags.enableCollect;
                Intrinsics.checkNotNullExpressionValue(enableCollect, "enableCollect");
                list = enableCollect.booleanValue()
                        ? CollectionsKt.listOf(new Pair[]{new Pair<>(pageZero, R.string.tab_local_task_list_in_progress), new Pair<>(pageOne, achievedTitle), new Pair<>(pageTwo, R.string.tab_local_task_list_collection)})
                        : CollectionsKt.listOf(new Pair[]{new Pair<>(pageZero, R.string.tab_local_task_list_in_progress), new Pair<>(pageOne, achievedTitle)});
            }
        }
        else {
            list = CollectionsKt.listOf(new Pair[]{new Pair<>(pageZero, R.string.tab_local_task_list_in_progress), new Pair<>(pageOne, achievedTitle)});
        }

        tabInfos = list;
        // Each index is computed on first access from the finished tabInfos, and Kotlin's lazy
        // caches it afterwards.
        inProgressTabIndex = LazyKt.lazy(InProgressTabIndexProvider.INSTANCE);
        achievedTabIndex = LazyKt.lazy(AchievedTabIndexProvider.INSTANCE);
        collectTabIndex = LazyKt.lazy(CollectTabIndexProvider.INSTANCE);
        uploadTabIndex = LazyKt.lazy(UploadTabIndexProvider.INSTANCE);
    }

    public TaskListPagerAdapter(@NotNull FragmentActivity activity, @NotNull FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = activity;
        this.fragmentCache = new LinkedHashMap<>();
    }

    /**
     * Maps page ids to tab positions over tabInfos.
     */
    public static final class TabIndexHelper {
        // Position of the tab with the given page id, or -1 if it is not shown
        public static final int indexOfPage(int page) {
            List<Pair<Integer, Integer>> infos = TaskListPagerAdapter.tabInfos;
            // Linear scan returning the first match; e.g. in honor mode page 3 gives 1 and page 0
            // gives -1.
            int index = 0;
            for (Pair pageInfo : TaskListPagerAdapter.tabInfos) {
                if (((Number) pageInfo.first).intValue() == page) {
                    return index;
                }
                index++;
            }
            index = -1;
            return index;
        }

        public static int getCollectTabIndex() {
            // The first call runs indexOfPage through the lazy provider; later calls reuse the
            // boxed result.
            return ((Number) TaskListPagerAdapter.collectTabIndex.getValue()).intValue();
        }

        public static int getAchievedTabIndex() {
            return ((Number) TaskListPagerAdapter.achievedTabIndex.getValue()).intValue();
        }

        public static int getInProgressTabIndex() {
            return ((Number) TaskListPagerAdapter.inProgressTabIndex.getValue()).intValue();
        }

        public static int getUploadTabIndex() {
            return ((Number) TaskListPagerAdapter.uploadTabIndex.getValue()).intValue();
        }
    }
}
