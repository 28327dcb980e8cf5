package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.norsalix.art.model.PaintingTaskBrief

/** One task list of the content server (by list key), paged, for an event's dialog or store. */
class GalleryViewModel(application: Application, val key: String, val from: String?, val pageSize: Int) :
    AndroidViewModel(application) {
    private val pageState = TaskListPaging.PageState()

    private val factory = object : DataSource.Factory<Int, PaintingTaskBrief>() {
        override fun create(): DataSource<Int, PaintingTaskBrief> =
            PaintingTaskDataSource(key, false, false, pageState, from ?: "")
    }

    /** The list once its first page has loaded; each loaded brief is put in TaskRepository for the detail dialog's download. */
    val taskList: LiveData<PagedResult<PagedList<PaintingTaskBrief>>> by lazy {
        val config = PagedList.Config.Builder().setPageSize(pageSize).setInitialLoadSizeHint(pageSize).build()
        LivePagedListBuilder(factory.map { TaskRepository.putTaskBrief(it); it }, config).build().map { PagedResult(LoadState.SUCCESS, it) }
    }

    /** The same list, as the princess event dialog reads it. */
    fun getData(): LiveData<PagedResult<PagedList<PaintingTaskBrief>>> = taskList

    /** The same list, as the store screens read it. */
    @Suppress("UNCHECKED_CAST")
    fun getGalleryData(): LiveData<PagedResult<PagedList<*>>> = taskList as LiveData<PagedResult<PagedList<*>>>

    /** The loaded tasks of the list (the constellations dialog's form). */
    fun getTasks(): LiveData<List<PaintingTaskBrief>?> = taskList.map { it.data?.toList() }

    companion object {
        /** The model's task list (the voting dialog's form). */
        @JvmStatic
        fun getTaskList(model: GalleryViewModel): LiveData<PagedResult<PagedList<PaintingTaskBrief>>> = model.taskList
    }
}
