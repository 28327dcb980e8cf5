package com.ixvonix.lib;

import androidx.lifecycle.LiveData;

import com.norsalix.art.model.PaintingTaskBriefList;

/** A screen part that holds a task list the calendar follows (found among a dialog's parents). */
public interface TaskListProvider {
    LiveData<PagedResult<PaintingTaskBriefList>> getTaskList();
}
