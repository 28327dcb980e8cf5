/*
 * Reacts to changes in the library fragment's category tab bar. On selection it switches the
 * fragment to the chosen category, records the category name, logs a "Gallery_Category_show" event
 * tagged with the category and the way the library was opened, clears the loading state and
 * restyles the tab. Unselection reverses the styling, and reselection is passed to the fragment.
 * Selection and unselection do nothing while the fragment has no activity. Selection reads the
 * fragment's tabLayout and categoryList and the static opened-from flags.
 */
package com.norsalix.art.activity.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.ixvonix.lib.AppLogger;
import com.ixvonix.lib.CommonHelpers;
import com.ixvonix.lib.EventTracker;
import kotlin.jvm.internal.Intrinsics;
import com.ixvonix.lib.ListUtils;
import com.norsalix.art.tasklist.LibraryTaskData;
import com.norsalix.art.view.GradientTextView;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class CategoryTabListener implements TabLayout.OnTabSelectedListener {
    public final LibraryFragment fragment;

    public CategoryTabListener(LibraryFragment libraryFragment) {
        this.fragment = libraryFragment;
    }

    @Override
    public void onTabSelected(@Nullable TabLayout.Tab tab) {
        FragmentActivity parentActivity = this.fragment.getActivity();
        if (parentActivity == null) {
            return;
        }
        // A null tabLayout means the fragment's view was never bound; the else branch throws
        // UninitializedPropertyAccessException naming tabLayout instead of going on.
        TabLayout tabLayout = this.fragment.tabLayout;
        if (tabLayout != null) {
            int position = tabLayout.getSelectedTabPosition();
            String tag = LibraryFragment.TAG;
            AppLogger.log(tag, "onTabSelected " + position);
            // The switch is made for whatever position is reported, including -1 when no tab is
            // selected; only the event data below is limited to valid indexes.
            this.fragment.switchCategory(position, true);
            Bundle extra = new Bundle();
            // The category key is added only when 0 <= position < list size. With three
            // categories, position 3 or -1 leaves the bundle without it, and a null list counts as
            // size 0.
            if (position >= 0) {
                List<LibraryTaskData> categoryList = fragment.categoryList;
                int categoryCount;
                if (categoryList != null) {
                   categoryCount = categoryList.size();
                } else {
                    categoryCount = 0;
                }
                if (position < categoryCount) {
                    List<LibraryTaskData> categoryList2 = this.fragment.categoryList;
                   LibraryTaskData categoryLib = categoryList2 != null ? (LibraryTaskData) ListUtils.getOrNull(position, categoryList2) : null;
                    LibraryFragment libraryFragment = this.fragment;
                   String categoryName = null;
                    if ((categoryLib!=null)) {
                        categoryName = categoryLib.getCategoryName();
                    }
                    // currentCategory is set to a non-null value: a missing entry or name becomes
                    // the empty string. The event bundle below can still receive a null category.
                    if (categoryName == null) {
                        categoryName  = "";
                    }
                    libraryFragment.currentCategory = categoryName;
                    Bundle bundle3 = extra;
                    String category = null;
                    List<LibraryTaskData> categoryList3 = this.fragment.categoryList;
                    if (categoryList3 != null) {
                        LibraryTaskData categoryData = (LibraryTaskData) ListUtils.getOrNull(position, categoryList3);
                        if (categoryData != null) {
                            category = categoryData.getCategoryName();
                        }
                    }
                    bundle3.putString("category", category);
                }
            }
            // The entry flags are checked in the order honor, push, mywork. Only the first one
            // that is set gets cleared and reported, so a second set flag still applies to the
            // next selection. With no flag set, the source is "open".
            if (LibraryFragment.openedFromHonor) {
                LibraryFragment.openedFromHonor = false;
                extra.putString("from", "honor");
            } else if (LibraryFragment.openedFromPush) {
                LibraryFragment.openedFromPush = false;
                extra.putString("from", "push");
            } else if (LibraryFragment.openedFromMyWork) {
                LibraryFragment.openedFromMyWork = false;
                extra.putString("from", "mywork");
            } else {
                extra.putString("from", "open");
            }
            EventTracker.EventLogger eventLogger = EventTracker.logger;
            eventLogger.logEvent(extra,"Gallery_Category_show");
            fragment.setLoading(false);
            if (tab != null) {
                View customView = tab.getCustomView();
                if (customView != null) {
                   // The tab's custom view is expected to hold a text view with id text1; the
                   // selected style is applied only when that view is a GradientTextView.
                   TextView textView = (TextView) customView.findViewById(android.R.id.text1);
                   GradientTextView gradientTextView = textView instanceof GradientTextView ? (GradientTextView) textView : null;
                   if (gradientTextView != null) {
                       gradientTextView.applySelectedStyle();
                   }
                   Resources resources = fragment.getResources();
                   // The indicator is looked up by the name "indicator" and the type "id" through
                   // CommonHelpers, and is shown only for the selected tab.
                   View indicator = CommonHelpers.findViewByIdentifier(resources, "resources", parentActivity, resources, "indicator", "id", customView);
                   if (indicator != null) {
                       indicator.setVisibility(View.VISIBLE);
                   }
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // TabLayout calls onTabReselected instead of onTabSelected when the current tab is tapped
        // again, so the fragment gets its own hook for that case.
        LibraryFragment libraryFragment = fragment;
        libraryFragment.onTabReselected();
    }

    @Override
    public void onTabUnselected(@Nullable final TabLayout.Tab tab) {
        FragmentActivity parentActivity = fragment.getActivity();
        if (parentActivity == null) {
            return;
        }
        View customView = tab.getCustomView();
        if (customView != null ) {
           TextView textView = (TextView) customView.findViewById(android.R.id.text1);
           GradientTextView gradientTextView = textView instanceof GradientTextView ? (GradientTextView) textView : null;
            if (gradientTextView != null) {
                gradientTextView.applyUnselectedStyle();
            }
            Resources resources = fragment.getResources();
            View indicator = CommonHelpers.findViewByIdentifier(resources, "resources", parentActivity, resources, "indicator", "id", customView);
            if (indicator != null) {
                // INVISIBLE rather than GONE keeps the indicator's space, so the tab's layout does
                // not shift when the selection moves.
                indicator.setVisibility(View.INVISIBLE);
            }
        }
    }
}
