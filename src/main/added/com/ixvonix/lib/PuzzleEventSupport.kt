package com.ixvonix.lib

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norsalix.art.database.entity.ExecuteState
import java.io.File

/** Makes the event screens' rewarded-ad controller. */
object AdControllerFactory {
    @JvmStatic
    fun create(): AdController = AdController()
}

/** An event's loaded result; marked for refresh when the next open must load it again. */
class PagedLiveEvent : MutableLiveData<PagedResult<Any>>() {
    var needRefresh = false
}

/** The stored execute states, read off the main thread, for the puzzle event's poster and pieces. */
class PosterViewModel : ViewModel() {
    private val data = MutableLiveData<List<ExecuteState>>().also { d ->
        Thread { d.postValue(ExecuteStateRepository.getExecuteStates()) }.start()
    }

    fun getLiveData(): LiveData<List<ExecuteState>> = data
}

/** Whether rewarded ads gate the event pictures past the free first one. */
object RewardAdConfig {
    @JvmField
    var enabled = true
}

object RewardUtil {
    /** Whether a file is at the path. */
    @JvmStatic
    fun exists(path: String?): Boolean = path != null && File(path).exists()

    /** The key under which a daily month's reward is recorded, one per grid width. */
    @JvmStatic
    fun getRewardKey(spanCount: Int, month: String): String = "${month}_$spanCount"
}
