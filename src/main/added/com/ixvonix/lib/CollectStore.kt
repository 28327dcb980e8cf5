package com.ixvonix.lib

import io.reactivex.Scheduler
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import com.norsalix.art.model.PaintingTaskBrief

/** The ids of the tasks the user has collected, kept in the settings store. */
object CollectStore {
    private const val KEY = "prefCollectedTaskIds"

    @JvmStatic
    fun collectedIds(): Set<String> = PreferenceUtils.getStringSet(AppHolder.application, KEY)

    @JvmStatic
    fun setCollected(taskId: String, collected: Boolean) = synchronized(this) {
        val ids = PreferenceUtils.getStringSet(AppHolder.application, KEY)
        if (if (collected) ids.add(taskId) else ids.remove(taskId)) {
            PreferenceUtils.putStringSet(AppHolder.application, KEY, ids)
        }
    }
}

/** Stores a task's new collect state (1 collected, 0 not); run off the main thread. */
class PTCollectStateMachine(private val task: PaintingTaskBrief, private val collectType: Int, private val from: Int) : Action {
    override fun run() {
        CollectStore.setCollected(task.id, collectType == 1)
    }
}

/** The schedulers the app's Rx work runs on. */
object RxSchedulers {
    @JvmField
    val background: Scheduler = Schedulers.io()
}
