package com.norsalix.art.model

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.ixvonix.lib.PreferenceUtils

/** A card event's progress, kept as JSON under "prefCardEventSaveInfo_<event id>". */
class CardEventSaveInfo(
    var shownGuideDialog: Boolean = false,
    /** Props held for starts of this event. */
    var itemCount: Int = 0,
    var unlockedTaskIdList: MutableList<String> = ArrayList(),
    var taskIdList: List<String> = ArrayList(),
)

/**
 * A card event: its settings and artwork (the content server sends them with the event's task
 * list as "cardEvent"), its tasks and its saved progress. A start costs lotteryPropsNum props and
 * unlocks one card; the picture URLs stay null where the event sends none, and the screen then
 * keeps its own look.
 */
class CardEventInfo(var id: String? = null) {
    /** Pictures on the board: up to 6 uses the six-card artwork, more the nine-card one. */
    var wallpaperNum = 0
    var lotteryPropsNum = 1
    var adFreePropsNum = 0
    /** The event's days, as epoch milliseconds. */
    var startTime = 0L
    var endTime = Long.MAX_VALUE
    var floatButtonTextColor: String? = null
    var backgroundSix: String? = null
    var backgroundNine: String? = null
    var bgLotteryAreaSix: String? = null
    var bgLotteryAreaNine: String? = null
    var imgTitle: String? = null
    var imgDesc: String? = null
    var imgTime: String? = null
    var imgGetMore: String? = null
    var imgGetMoreUnable: String? = null
    var imgStartProps: String? = null
    var imgStartPropsUnable: String? = null
    var imgStartButton: String? = null
    var imgStartButtonUnable: String? = null
    var imgBuyButton: String? = null
    var imgBuyButtonUnable: String? = null
    /** The event's prop picture, shown where other screens give props of this event. */
    var topGatherPropsIcon: String? = null

    @Transient
    var resList: List<PaintingTaskBrief> = ArrayList()

    /** Told true once every card is unlocked by a purchase. */
    @Transient
    val purchaseLiveData = MutableLiveData<Boolean>()

    @Transient
    lateinit var cardEventSaveInfo: CardEventSaveInfo

    private fun saveKey() = "prefCardEventSaveInfo_$id"

    private fun save() = PreferenceUtils.putString(saveKey(), Gson().toJson(cardEventSaveInfo))

    fun isInInterval(): Boolean = System.currentTimeMillis() in startTime..endTime

    fun isAllUnlocked(): Boolean = cardEventSaveInfo.unlockedTaskIdList.containsAll(resList.map { it.id })

    fun recordShownGuideDialog() {
        cardEventSaveInfo.shownGuideDialog = true
        save()
    }

    fun updateTaskIdList(taskIds: List<String>) {
        cardEventSaveInfo.taskIdList = ArrayList(taskIds)
        save()
    }

    /** Spends one start's props on the task; false when the props do not suffice. */
    fun unlockTask(taskId: String): Boolean {
        if (cardEventSaveInfo.itemCount < lotteryPropsNum) return false
        cardEventSaveInfo.itemCount -= lotteryPropsNum
        if (taskId !in cardEventSaveInfo.unlockedTaskIdList) cardEventSaveInfo.unlockedTaskIdList.add(taskId)
        save()
        return true
    }

    /** Adds props, as a watched video gives them. */
    fun addProps(count: Int) {
        cardEventSaveInfo.itemCount += count
        save()
    }

    fun unlockAll() {
        resList.forEach { if (it.id !in cardEventSaveInfo.unlockedTaskIdList) cardEventSaveInfo.unlockedTaskIdList.add(it.id) }
        save()
        purchaseLiveData.postValue(true)
    }

    companion object {
        private val events = HashMap<String, CardEventInfo>()

        /** A registered event that is running now, or null. */
        val activateEvent: CardEventInfo?
            get() = synchronized(events) { events.values.firstOrNull { it.isInInterval() } }

        @JvmStatic
        fun getEvent(eventId: String): CardEventInfo? = synchronized(events) { events[eventId] }

        /** The event as the server sent it, with its task list and saved progress. */
        @JvmStatic
        fun register(eventId: String, tasks: List<PaintingTaskBrief>, info: CardEventInfo): CardEventInfo = synchronized(events) {
            info.id = eventId
            info.resList = tasks
            info.cardEventSaveInfo = try {
                Gson().fromJson(PreferenceUtils.getString(info.saveKey(), "{}"), CardEventSaveInfo::class.java)
            } catch (e: Exception) {
                CardEventSaveInfo()
            }
            events[eventId] = info
            info
        }
    }
}
