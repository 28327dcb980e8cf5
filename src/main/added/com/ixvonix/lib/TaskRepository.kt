package com.ixvonix.lib

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import androidx.paging.PositionalDataSource
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.model.PaintingTaskBriefList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import com.norsalix.art.database.DatabaseHelper
import com.norsalix.art.database.entity.ExecuteState

/** The library's task lists: the loader posts each list here as it arrives, the screens observe them. */
class TaskRepository {
    companion object {
        /** Briefs by task id, as the loaders put them. */
        @JvmStatic
        val briefs = ConcurrentHashMap<String, PaintingTaskBrief>()

        @JvmStatic
        fun getTaskBriefs(): List<PaintingTaskBrief> = briefs.values.toList()

        /** States of the tasks the player has begun; reads the database, so not on the main thread. */
        @JvmStatic
        fun getExecuteStates(): List<ExecuteState> = DatabaseHelper.getDatabase().executeStateDao().getAll()

        private val tasks = MutableLiveData(PagedResult<PaintingTaskBriefList>(LoadState.LOADING))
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
            if (briefs == null) PagedResult(LoadState.ERROR) else PagedResult(LoadState.SUCCESS, pagedListOf(briefs))
        )

        private fun taskListData(key: String) = synchronized(taskLists) {
            taskLists.getOrPut(key) { MutableLiveData(PagedResult(LoadState.LOADING)) }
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
