package com.norsalix.art.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A theme's task list. Nothing in the program opens it yet; it holds what the dispatchers use:
 * the list, which they scroll to the top, and its prefetch.
 */
class ThemeDetailActivity : BaseActivity() {
    lateinit var rvTaskList: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rvTaskList = RecyclerView(this).apply { layoutManager = LinearLayoutManager(this@ThemeDetailActivity) }
        setContentView(rvTaskList)
    }

    companion object {
        /** Lays the list out again, so its visible items are bound now. */
        @JvmStatic
        fun prefetchVisibleItems(activity: ThemeDetailActivity) {
            activity.rvTaskList.requestLayout()
        }
    }
}
