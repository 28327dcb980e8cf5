/*
 * Gets the set of collected task ids for a newly loaded page of tasks. It sets each task's
 * isCollect to 1 or 0 depending on whether its id is in the set, then appends the page to
 * ModuleDetailActivity's adapter and hides the loading state.
 */
package com.norsalix.art.activity

import androidx.paging.PagedList
import com.ixvonix.lib.CollectStateLoader
import com.norsalix.art.model.PaintingTaskBrief

class AppendTaskListCallback(val activity: ModuleDetailActivity,
                             val list: PagedList<PaintingTaskBrief>) :
    CollectStateLoader.Callback {
    override fun onSuccess(data: Any?) {
        val collectedIds = data as Set<String>
        if (activity.isDestroyed) return
        list.forEach { task ->
            if (collectedIds.contains(task.id)) {
                task.isCollect = 1
            } else {
                task.isCollect = 0
            }
        }
        activity.paintingTaskAdapter.appendTasks(list)
        activity.hideLoadingState()
    }

    /**
     * If the lookup fails, the page is still appended, and each task keeps whatever isCollect
     * value it already had.
     */
    override fun onError(error: Throwable) {
        if (activity.isDestroyed) return
        activity.paintingTaskAdapter.appendTasks(list)
        activity.hideLoadingState()
    }
}
