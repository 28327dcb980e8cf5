/*
 * Decides whether a collect hint pop may appear over the library's pager, and shows it. canShow
 * requires that feature flags and an open unlock reward dialog do not block it, and that the
 * current page is a task list. show then resets that list and records the display with the shared
 * tracker.
 */
package com.norsalix.art.activity.fragment

import com.ixvonix.lib.FeatureFlags
import com.ixvonix.lib.PopView
import com.ixvonix.lib.PopViewTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PaintingTaskPopController(private val container: LibraryFragment) : PopView {

    override fun canShow(force: Boolean): Boolean {
        if (FeatureFlags.shouldSkipPopViews()) return false

        // While the unlock reward dialog is open, this pop is held back rather than stacked over
        // it.
        if (UnlockRewardDialog.isShowing) {
            return false
        }

        // The collect hint is only offered while the current page is a task list
        val adapter = container.pager.adapter as? PaintingTaskPagerAdapter
        val fragment = adapter?.getFragment(container.pager.currentItem)
        return fragment is PaintingTaskListFragment && container.collectDialogViewModel.canShowCollectHint()
    }

    override fun show() {
        val currentFragment = (container.pager.adapter as? PaintingTaskPagerAdapter)
            ?.getFragment(container.pager.currentItem)
        // The page is checked again here, apart from canShow, so a different current page skips
        // the list reset.
        if (currentFragment is PaintingTaskListFragment) {
            currentFragment.refreshTasks()
            currentFragment.recyclerView?.scrollToPosition(0)

            // The loading flag is set from a coroutine dispatched to the main thread, after the
            // refresh and scroll calls.
            CoroutineScope(Dispatchers.Main).launch {
                if (!FeatureFlags.shouldSkipTaskListHint()) {
                    currentFragment.loadingState.value = true
                }
            }
        }

        // The show is recorded even when no task list page was found.
        PopViewTracker.instance.recordShown()
    }

    override fun getPriority(): Int {
        return 10
    }
}
