package com.ixvonix.lib

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import androidx.paging.PositionalDataSource
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.model.PaintingTaskBriefList
import java.util.concurrent.Executor

/** The library's task lists: the loader posts each list here as it arrives, the screens observe them. */
class TaskRepository {
    companion object {
        private val tasks = MutableLiveData(PagedResult<PaintingTaskBriefList>(PagedResult.Status.LOADING))
        private val taskLists = HashMap<String, MutableLiveData<PagedResult<PagedList<PaintingTaskBrief>>>>()

        /** The library's lists as a whole; loaded once the loader has posted them. */
        @JvmStatic
        fun loadTasks(): LiveData<PagedResult<PaintingTaskBriefList>> = tasks

        /** The list of one category key. */
        @JvmStatic
        fun getTaskList(key: String): LiveData<PagedResult<PagedList<PaintingTaskBrief>>> = taskListData(key)

        @JvmStatic
        fun postTasks(result: PagedResult<PaintingTaskBriefList>) = tasks.postValue(result)

        /** Posts a category's briefs, or a failure when briefs is null. */
        @JvmStatic
        fun postTaskList(key: String, briefs: List<PaintingTaskBrief>?) = taskListData(key).postValue(
            if (briefs == null) PagedResult(PagedResult.Status.FAILURE) else PagedResult(PagedResult.Status.SUCCESS, pagedListOf(briefs))
        )

        /** Tasks being fetched or opened; a screen opens none of them a second time. */
        @JvmField
        val processingTasks = ProcessingTasks()

        /** The brief of that id among the lists loaded so far, or null. */
        @JvmStatic
        fun findTaskBrief(id: String): PaintingTaskBrief? = synchronized(taskLists) {
            taskLists.values.asSequence().mapNotNull { it.value?.data }.flatMap { it.asSequence() }
                .firstOrNull { it != null && it.id == id }
        }

        private fun taskListData(key: String) = synchronized(taskLists) {
            taskLists.getOrPut(key) { MutableLiveData(PagedResult(PagedResult.Status.LOADING)) }
        }

        private fun pagedListOf(briefs: List<PaintingTaskBrief>): PagedList<PaintingTaskBrief> {
            val source = object : PositionalDataSource<PaintingTaskBrief>() {
                override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<PaintingTaskBrief>) {
                    callback.onResult(briefs, 0, briefs.size)
                }

                override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<PaintingTaskBrief>) {
                    callback.onResult(briefs.subList(params.startPosition, minOf(briefs.size, params.startPosition + params.loadSize)))
                }
            }
            val direct = Executor { it.run() }
            return PagedList.Builder(source, PagedList.Config.Builder().setPageSize(maxOf(1, briefs.size)).setEnablePlaceholders(false).build())
                .setFetchExecutor(direct).setNotifyExecutor(direct).build()
        }
    }
}

/** Ids of tasks in work (files being fetched, the painting screen opening). */
class ProcessingTasks {
    private val ids = LinkedHashSet<String>()

    fun add(taskId: String) = synchronized(ids) { ids.add(taskId) }

    fun remove(taskId: String) = synchronized(ids) { ids.remove(taskId) }

    fun isProcessing(taskId: String): Boolean = synchronized(ids) { ids.contains(taskId) }
}
