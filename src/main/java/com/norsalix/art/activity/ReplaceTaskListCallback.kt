/*
 * Marks each task's isCollect from the set of collected ids, as AppendTaskListCallback does, but
 * replaces the adapter's whole list with updateList instead of appending to it.
 */
package com.norsalix.art.activity

import androidx.paging.PagedList
import com.ixvonix.lib.CollectStateLoader
import com.norsalix.art.model.PaintingTaskBrief

class ReplaceTaskListCallback(val activity: ModuleDetailActivity,
                              val list: PagedList<PaintingTaskBrief>
) : CollectStateLoader.Callback {
    override fun onSuccess(data: Any?) {
        val collectedIds = data as Set<String>
        // Once the activity is destroyed, the result is dropped without touching views.
        if (activity.isDestroyed) return
        list.forEach { task ->
            if (collectedIds.contains(task.id)) {
                task.isCollect = 1
            } else {
                task.isCollect = 0
            }
        }
        activity.paintingTaskAdapter.updateList(list)
        activity.hideLoadingState()
    }

    /**
     * On failure the list still replaces the old one, keeping the tasks' existing isCollect
     * values.
     */
    override fun onError(error: Throwable) {
        if (activity.isDestroyed) return
        activity.paintingTaskAdapter.updateList(list)
        activity.hideLoadingState()
    }
}
