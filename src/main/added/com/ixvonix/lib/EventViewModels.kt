package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norsalix.art.database.entity.ExecuteState
import com.norsalix.art.database.entity.UnlockTaskInfo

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

/** The pictures' stored execute states, read once off the main thread. */
class TaskListViewModel : ViewModel() {
    private val tasks = MutableLiveData<List<ExecuteState>>().also { data ->
        Thread { data.postValue(ExecuteStateRepository.getExecuteStates()) }.start()
    }

    fun getTasks(): LiveData<List<ExecuteState>> = tasks
}
