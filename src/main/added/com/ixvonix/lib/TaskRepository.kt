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
import com.norsalix.art.database.entity.TaskBriefRecord
import com.google.gson.Gson
import java.util.concurrent.Executors
import android.os.Looper
import com.norsalix.art.model.ExecuteStatus

/** The library's task lists: the loader posts each list here as it arrives, the screens observe them. */
class TaskRepository {
    companion object {
        /** Briefs by task id, as the loaders put them in this run. */
        @JvmStatic
        val briefs = ConcurrentHashMap<String, PaintingTaskBrief>()

        /** The briefs of this run and of earlier ones (the database's); reads the database, so not on the main thread. */
        @JvmStatic
        fun getTaskBriefs(): List<PaintingTaskBrief> =
            (DatabaseHelper.getDatabase().taskBriefDao().getAll().map { fromJson(it) }.associateBy { it.id } + briefs).values.toList()

        /** States of the tasks the player has begun and not finished; reads the database, so not on the main thread. */
        @JvmStatic
        fun getExecuteStates(): List<ExecuteState> =
            DatabaseHelper.getDatabase().executeStateDao().getAll().filter { it.statusName == ExecuteStatus.Processing.name }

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

        /**
         * The brief of a task the lists have shown, by id: of this run (put, or in a posted list),
         * else (off the main thread, as the database is read) of an earlier one; null for a task not seen yet.
         */
        @JvmStatic
        fun getTaskBrief(id: String): PaintingTaskBrief? = briefs[id] ?: findTaskBrief(id)
            ?: if (Looper.myLooper() == Looper.getMainLooper()) null
            else DatabaseHelper.getDatabase().taskBriefDao().find(id)?.let { fromJson(it) }

        private fun fromJson(record: TaskBriefRecord) =
            Gson().fromJson(record.brief, PaintingTaskBrief::class.java)

        /** Writes the briefs to the database in the order they were put. */
        private val briefStore = Executors.newSingleThreadExecutor()

        /** The modules' titles by module id, as their screens opened. */
        @JvmStatic
        val moduleTitles = ConcurrentHashMap<String, String>()

        /** A module task's click, reported as an event. */
        @JvmStatic
        fun recordTaskClick(moduleId: String, taskId: String) =
            EventTracker.logEvent(android.os.Bundle().apply { putString("module", moduleId); putString("id", taskId) }, "Module_Task_onClick")

        @JvmStatic
        fun putTaskBrief(brief: PaintingTaskBrief) {
            briefs[brief.id] = brief
            val json = Gson().toJson(brief)
            briefStore.execute { DatabaseHelper.getDatabase().taskBriefDao().insert(TaskBriefRecord(brief.id, json)) }
        }

        /** The task-file downloads running, by task id, for each kind of list that started them. */
        @JvmStatic val listLoaders = java.util.concurrent.ConcurrentHashMap<String, TaskLoader>()
        @JvmStatic val rankLoaders = java.util.concurrent.ConcurrentHashMap<String, TaskLoader>()
        @JvmStatic val searchLoaders = java.util.concurrent.ConcurrentHashMap<String, TaskLoader>()
        @JvmStatic val dailyLoaders = java.util.concurrent.ConcurrentHashMap<String, TaskLoader>()
        @JvmStatic val moduleLoaders = java.util.concurrent.ConcurrentHashMap<String, TaskLoader>()
        @JvmStatic val moduleDetailLoaders = java.util.concurrent.ConcurrentHashMap<String, TaskLoader>()
        @JvmStatic val bannerLoaders = java.util.concurrent.ConcurrentHashMap<String, TaskLoader>()
        @JvmStatic val recommendLoaders = java.util.concurrent.ConcurrentHashMap<String, TaskLoader>()
        @JvmStatic val albumLoaders = java.util.concurrent.ConcurrentHashMap<String, TaskLoader>()
        @JvmStatic val artistLoaders = java.util.concurrent.ConcurrentHashMap<String, TaskLoader>()
        @JvmStatic val featuredLoaderLazy = lazy { TaskLoader("") }
        @JvmStatic val newArrivalLoaderLazy = lazy { TaskLoader("") }
        @JvmStatic val hotLoaderLazy = lazy { TaskLoader("") }
        @JvmStatic val popularLoaderLazy = lazy { TaskLoader("") }
        @JvmStatic val collectionLoaderLazy = lazy { TaskLoader("") }
        @JvmStatic val weeklyLoaderLazy = lazy { TaskLoader("") }
        @JvmStatic val monthlyLoaderLazy = lazy { TaskLoader("") }
        @JvmStatic val storyLoaderLazy = lazy { TaskLoader("") }
        @JvmStatic fun featuredLoader() = featuredLoaderLazy.value
        @JvmStatic fun newArrivalLoader() = newArrivalLoaderLazy.value
        @JvmStatic fun hotLoader() = hotLoaderLazy.value
        @JvmStatic fun popularLoader() = popularLoaderLazy.value
        @JvmStatic fun collectionLoader() = collectionLoaderLazy.value
        @JvmStatic fun weeklyLoader() = weeklyLoaderLazy.value
        @JvmStatic fun monthlyLoader() = monthlyLoaderLazy.value
        @JvmStatic fun storyLoader() = storyLoaderLazy.value
        @JvmStatic val dailyTaskLoader = TaskLoader("")
        private val progress = java.util.concurrent.ConcurrentHashMap<String, Int>()
        private val packages = java.util.concurrent.ConcurrentHashMap<String, String>()
        /** Download progress by task id. */
        @JvmStatic fun progressCache() = progress
        /** Downloaded package paths by task id. */
        @JvmStatic fun packageCache() = packages

        /** The companion as the decompiled callers reach it. */
        @JvmField
        val companion: Companion = this

        /** The stored task states; created by the first page that needs them. */
        @JvmField
        val instanceLazy: Lazy<TaskProgress> = lazy { TaskProgress() }

        @JvmStatic
        fun getTaskLoader(): TaskProgress = instanceLazy.value

        @JvmStatic
        fun getTaskProgress(): TaskProgress = instanceLazy.value

        /** The library's lists as a whole, as the discover page observes them. */
        @JvmStatic
        fun getTaskListData(): LiveData<PagedResult<PaintingTaskBriefList>> = tasks
        /**
         * Stores a task's execute state: done, else in progress, else none. Writes the database, so
         * not on the main thread. taskKey names the list the task came from.
         */
        @JvmStatic
        fun updateTaskStatus(taskId: String, taskKey: String, done: Boolean, percentage: Int, processing: Boolean) {
            val status = if (done) ExecuteStatus.Done else if (processing || percentage > 0) ExecuteStatus.Processing else ExecuteStatus.None
            DatabaseHelper.getDatabase().executeStateDao().insert(ExecuteState(taskId, status.name))
        }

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

/** Ids of tasks in work (files being fetched, the painting screen opening). */
class ProcessingTasks {
    private val ids = LinkedHashSet<String>()

    fun add(taskId: String) = synchronized(ids) { ids.add(taskId) }

    fun remove(taskId: String) = synchronized(ids) { ids.remove(taskId) }

    fun isProcessing(taskId: String): Boolean = synchronized(ids) { ids.contains(taskId) }
}

/** The stored task states: refresh() reads them again and posts them to data. */
class TaskProgress {
    @JvmField
    val data = MutableLiveData<List<ExecuteState>>()

    fun refresh() = Thread { data.postValue(ExecuteStateRepository.getExecuteStates()) }.start()

    init {
        refresh()
    }
}
