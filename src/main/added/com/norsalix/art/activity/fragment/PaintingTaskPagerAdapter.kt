/*
 * Builds the library's category pager. Each position makes a PaintingTaskListFragment for that
 * category's key and takes its tab title from the category name. instantiateItem records every
 * fragment the pager creates or reattaches, so getFragment can return the live page for a
 * position.
 */
package com.norsalix.art.activity.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.norsalix.art.tasklist.LibraryTaskData

/** One task list page per library category. */
class PaintingTaskPagerAdapter(manager: FragmentManager, private val categories: List<LibraryTaskData>) :
    FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Keyed by position. A page not yet instantiated has no entry, and this class never removes
     * entries.
     */
    private val fragments = HashMap<Int, Fragment>()

    override fun getCount(): Int = categories.size

    override fun getItem(position: Int): Fragment = PaintingTaskListFragment.newInstance(categories[position].key)

    override fun getPageTitle(position: Int): CharSequence? = categories[position].categoryName

    override fun instantiateItem(container: android.view.ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also { fragments[position] = it as Fragment }

    /** The page's fragment once the pager made it, else null. */
    fun getFragment(position: Int): Fragment? = fragments[position]
}
