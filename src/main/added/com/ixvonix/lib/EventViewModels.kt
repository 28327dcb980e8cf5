package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norsalix.art.database.entity.ExecuteState
import com.norsalix.art.database.entity.UnlockTaskInfo
import com.norsalix.art.PaintingApplication
import com.norsalix.art.model.ItemSignInfo
import com.norsalix.art.model.ItemTaskInfo
import com.norsalix.art.model.TargetPageEnum
import com.norsalix.art.model.TaskStatusEnum
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

/** The event screens' model of the events list. */
class EventListViewModel(application: Application) : AndroidViewModel(application) {
    /** Marks the event's failed load for refresh, so the next open loads it again. */
    fun cancelLoading(eventId: String) {
        synchronized(EventRepository.liveDataCache) { EventRepository.liveDataCache[eventId]?.needRefresh = true }
    }
}

/** The unlocked pictures, read once off the main thread. */
class UnlockViewModel : ViewModel() {
    @JvmField
    val unlockLiveData: LiveData<List<UnlockTaskInfo>> = MutableLiveData<List<UnlockTaskInfo>>().also { data ->
        Thread { data.postValue(UnlockTaskViewModel.getUnlockedTasks()) }.start()
    }

    /** The same data under the puzzle event screen's name. */
    @JvmField
    val liveData: LiveData<List<UnlockTaskInfo>> = unlockLiveData
}

/**
 * The pictures' stored execute states, read once off the main thread; and the task list dialog's
 * data: the check-in days (set by the dialog from the remote config), the player's check-in state,
 * and the remote config's tasks with the player's state of each.
 */
class TaskListViewModel : ViewModel() {
    private val tasks = MutableLiveData<List<ExecuteState>>().also { data ->
        Thread { data.postValue(ExecuteStateRepository.getExecuteStates()) }.start()
    }

    fun getTasks(): LiveData<List<ExecuteState>> = tasks

    /** How many days the player has checked in, and the last day (yyyy-MM-dd) of a check-in. */
    class SignStatus(val signedCount: Int, val lastSignDate: String)

    /** The check-in days; the dialog sets them, and shows what it observes. */
    val signStatusData: LiveData<List<ItemSignInfo>?> = MutableLiveData()
    val signInfoList: LiveData<List<ItemSignInfo>?> get() = signStatusData

    /** Each check-in day's background. */
    val dayIconMap: Map<Int, Int> = (1..7).associateWith { if (it == 7) R.drawable.bg_sign_day_last else R.drawable.bg_sign_day }

    val signStatus: SignStatus
        get() = SignStatus(PreferenceUtils.getInt(AppHolder.application, 0, KEY_SIGNED_COUNT), PreferenceUtils.getString(KEY_LAST_SIGN_DATE) ?: "")

    /** FALSE closes the dialog. */
    val closeFlag: LiveData<Boolean> = MutableLiveData()

    val taskList: LiveData<List<ItemTaskInfo>> = MutableLiveData()

    /** Reads the tasks again; recommend-page tasks count only while the finish screen shows its recommend list. */
    fun refresh() {
        val list = FirebaseRemoteConfigManager.getInstance().taskListConfig?.tasks.orEmpty()
            .filter { !(it.targetPage == TargetPageEnum.TARGET_PAGE_RECOMMEND.value && !PaintingApplication.showRecommendListInFinish) }
        list.forEach { it.status = getTaskStatus(it.taskId) }
        (taskList as MutableLiveData<List<ItemTaskInfo>>).value = list
    }

    companion object {
        const val KEY_SIGNED_COUNT = "prefTaskSignedCount"
        const val KEY_LAST_SIGN_DATE = "prefTaskLastSignDate"

        @JvmStatic
        fun getTaskStatus(taskId: Int): Int =
            PreferenceUtils.getInt(AppHolder.application, TaskStatusEnum.TASK_STATUS_DEFAULT.value, "prefTaskStatus_$taskId")

        @JvmStatic
        fun setTaskStatus(taskId: Int, status: Int) = PreferenceUtils.putInt(AppHolder.application, status, "prefTaskStatus_$taskId")

        /** Records today's check-in. */
        @JvmStatic
        fun markSigned() {
            PreferenceUtils.putInt(AppHolder.application, PreferenceUtils.getInt(AppHolder.application, 0, KEY_SIGNED_COUNT) + 1, KEY_SIGNED_COUNT)
            PreferenceUtils.putString(AppHolder.application, KEY_LAST_SIGN_DATE, DateUtils.currentDate())
        }

        /** Gives the player hints and ad cards. */
        @JvmStatic
        fun grantRewards(hints: Int, adCards: Int) {
            if (hints > 0) AppDataManager.getInstance(AppHolder.application).addHints(hints)
            if (adCards > 0) AdTicketViewModel(AppHolder.application).add(adCards)
        }
    }
}
