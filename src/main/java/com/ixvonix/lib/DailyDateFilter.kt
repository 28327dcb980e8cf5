/*
 * Returns true for index 0, for a task with an empty id, or when no selected key in the adapter
 * has the task's month as its first part.
 */
package com.ixvonix.lib

import com.norsalix.art.model.PaintingTaskBrief
import kotlin.Function2

class DailyDateFilter(val adapter: DailyTaskAdapter) :
    Function2<Int, PaintingTaskBrief, Boolean> {
    override fun invoke(
        index: Int,
        task: PaintingTaskBrief
    ): Boolean {
        return (index == DailyTaskAdapter.DEFAULT_INDEX || StringUtils.isEmpty(task.id)) || adapter.selectedKeys.firstOrNull {
            it.first == task.dateMonth
        } == null
    }
}
