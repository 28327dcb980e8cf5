package com.ixvonix.lib

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norsalix.art.model.BadgeEventInfo
import com.norsalix.art.model.CardEventInfo
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.model.PaintingTaskBriefList
import com.norsalix.art.model.PuzzleEventInfo
import com.norsalix.art.request.RequestManager
import com.norsalix.art.request.ResultData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The events' task lists. An event's tasks are the content server's list whose key is the event
 * id; a load in flight is kept in [requests] under that id until it ends.
 */
object EventRepository {
    /** Most tasks one event list holds. */
    private const val EVENT_LIST_SIZE = 100

    @JvmField
    val requests = HashMap<String, RequestHandle>()

    /**
     * Loads the badge event's tasks (with their execute states) and registers the event; the
     * answer is SUCCESS with the event or ERROR.
     */
    fun observeEvent(eventId: String): LiveData<PagedResult<BadgeEventInfo>> {
        val data = MutableLiveData(PagedResult<BadgeEventInfo>(LoadState.LOADING))
        val call = RequestManager.instance.getCommonApi().getTaskList(eventId, 1, EVENT_LIST_SIZE)
        synchronized(requests) { requests[eventId] = RequestHandle(call) }
        call.enqueue(object : Callback<ResultData<PaintingTaskBriefList>> {
            override fun onResponse(call: Call<ResultData<PaintingTaskBriefList>>, response: Response<ResultData<PaintingTaskBriefList>>) {
                val list = response.body()?.data?.list
                if (list == null) {
                    finish(eventId, data, PagedResult(LoadState.ERROR))
                    return
                }
                Thread {
                    applyExecuteStates(list)
                    finish(eventId, data, PagedResult(LoadState.SUCCESS, BadgeEventInfo.register(eventId, list)))
                }.start()
            }

            override fun onFailure(call: Call<ResultData<PaintingTaskBriefList>>, t: Throwable) {
                finish(eventId, data, PagedResult(LoadState.ERROR))
            }
        })
        return data
    }

    /** The repository under the puzzle event screen's name. */
    @JvmField
    val instance = this

    /** The puzzle events' loaded results by event id; one marked for refresh loads again on the next open. */
    @JvmField
    val liveDataCache = HashMap<String, PagedLiveEvent>()

    /**
     * Loads the puzzle or card event's tasks (with their execute states) and registers the event,
     * once per event id; a list sent with card event settings is a card event (CardEventInfo).
     */
    fun getEventLiveData(eventId: String): LiveData<PagedResult<Any>> {
        synchronized(liveDataCache) {
            val cached = liveDataCache[eventId]
            if (cached != null && !cached.needRefresh) return cached
        }
        val data = PagedLiveEvent()
        data.value = PagedResult(LoadState.LOADING)
        synchronized(liveDataCache) { liveDataCache[eventId] = data }
        RequestManager.instance.getCommonApi().getTaskList(eventId, 1, EVENT_LIST_SIZE)
            .enqueue(object : Callback<ResultData<PaintingTaskBriefList>> {
                override fun onResponse(call: Call<ResultData<PaintingTaskBriefList>>, response: Response<ResultData<PaintingTaskBriefList>>) {
                    val list = response.body()?.data?.list
                    if (list == null) {
                        data.postValue(PagedResult(LoadState.ERROR))
                        return
                    }
                    val cardEvent = response.body()?.data?.cardEvent
                    Thread {
                        applyExecuteStates(list)
                        data.postValue(PagedResult(LoadState.SUCCESS, if (cardEvent != null) CardEventInfo.register(eventId, list, cardEvent)
                            else PuzzleEventInfo.register(eventId, list)))
                    }.start()
                }

                override fun onFailure(call: Call<ResultData<PaintingTaskBriefList>>, t: Throwable) {
                    data.postValue(PagedResult(LoadState.ERROR))
                }
            })
        return data
    }

    /** The event the events page last recommended, by kind ("prefRecommendEvent_<kind>"). */
    fun recordCardEvent(eventId: String) = PreferenceUtils.putString("prefRecommendEvent_card", eventId)

    fun recordPuzzleEvent(eventId: String) = PreferenceUtils.putString("prefRecommendEvent_puzzle", eventId)

    fun recordBadgeEvent(eventId: String) = PreferenceUtils.putString("prefRecommendEvent_badge", eventId)

    private fun finish(eventId: String, data: MutableLiveData<PagedResult<BadgeEventInfo>>, result: PagedResult<BadgeEventInfo>) {
        synchronized(requests) { requests.remove(eventId) }
        data.postValue(result)
    }

    /**
     * Each task's status from the stored execute states (a task at 100 percent still Processing is
     * Done); the briefs go to TaskRepository for the downloads of the detail dialog and the card event.
     */
    private fun applyExecuteStates(list: List<PaintingTaskBrief>) {
        val states = ExecuteStateRepository.getExecuteStates()
        for (brief in list) {
            var status = states.firstOrNull { it.taskId == brief.id }?.let { ExecuteStatus.valueOf(it.statusName) } ?: ExecuteStatus.None
            if (brief.percentage == 100 && status == ExecuteStatus.Processing) status = ExecuteStatus.Done
            brief.executeStatus = status
            TaskRepository.putTaskBrief(brief)
        }
    }
}

/** A request in flight; cancelling it drops its answer. */
class RequestHandle(private val call: Call<*>) {
    fun cancel(mayInterruptIfRunning: Boolean) {
        call.cancel()
    }
}
