/*
 * Builds a PaintingTask from the task id, wraps it in a successful result and returns a new
 * LiveData that already holds that result.
 */
package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norsalix.art.model.PaintingTask

/** The user's paintings by task id. */
object PaintingTaskRepository {
    @JvmStatic
    fun loadTask(application: Application, taskId: String): LiveData<PagedResult<PaintingTask>> =
        MutableLiveData(PagedResult(LoadState.SUCCESS, PaintingTask(taskId)))
}
