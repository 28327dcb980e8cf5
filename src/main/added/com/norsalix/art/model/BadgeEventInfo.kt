package com.norsalix.art.model

import com.google.gson.Gson
import com.ixvonix.lib.BadgeRepository
import com.ixvonix.lib.PreferenceUtils

/** A badge event's progress, kept as JSON under "prefBadgeEventSaveInfo_<event id>". */
class BadgeEventSaveInfo(
    var shownGuideDialog: Boolean = false,
    var finishedTaskIdSet: MutableSet<String> = LinkedHashSet(),
    var taskIdList: List<String> = ArrayList(),
)

/**
 * A badge event: its tasks (the content server's list of the event id) and its saved progress.
 * The picture URLs stay null where the event sends none; the screen then keeps its own look.
 */
class BadgeEventInfo(val id: String, var resList: List<PaintingTaskBrief>) {
    var badgeBg: String? = null
    var badgeTopBg: String? = null
    var badgeBgArea: String? = null
    var badgeStartButton: String? = null
    var badgeStartButtonUnable: String? = null
    var badgeDownloadButton: String? = null
    var badgeDownloadButtonUnable: String? = null
    var badgeTopImgBright: String? = null
    var badgeTopImgGray: String? = null

    val badgeEventSaveInfo: BadgeEventSaveInfo = try {
        Gson().fromJson(PreferenceUtils.getString(saveKey(), "{}"), BadgeEventSaveInfo::class.java)
    } catch (e: Exception) {
        BadgeEventSaveInfo()
    }

    val taskIdList: List<String> get() = badgeEventSaveInfo.taskIdList

    /** The badge guide's names: the event id as badge key, its badge picture and title (null where the event sends none). */
    @JvmField
    val key: String = id

    @JvmField
    var icon: String? = null

    @JvmField
    var title: String? = null

    /** Set by BadgeViewModel.activateBadge. */
    var activated = false

    fun getTaskIds(): List<String> = taskIdList

    fun getFinishedTaskIds(): Set<String> = badgeEventSaveInfo.finishedTaskIdSet

    fun getTotalCount(): Int = taskIdList.size

    fun getFinishedCount(): Int = taskIdList.count { it in badgeEventSaveInfo.finishedTaskIdSet }

    private fun saveKey() = "prefBadgeEventSaveInfo_$id"

    private fun save() = PreferenceUtils.putString(saveKey(), Gson().toJson(badgeEventSaveInfo))

    fun recordShownGuideDialog() {
        badgeEventSaveInfo.shownGuideDialog = true
        save()
    }

    fun recordTaskDone(taskId: String) {
        badgeEventSaveInfo.finishedTaskIdSet.add(taskId)
        save()
    }

    fun updateTaskIdList(taskIds: List<String>) {
        badgeEventSaveInfo.taskIdList = ArrayList(taskIds)
        save()
    }

    /** True when the event has tasks and every one of them is finished. */
    fun isFinishedAllTasks(): Boolean =
        taskIdList.isNotEmpty() && badgeEventSaveInfo.finishedTaskIdSet.containsAll(taskIdList)

    companion object {
        /** The loaded badge events by id (BadgeRepository.badges). */
        @JvmField
        val events = HashMap<String, BadgeEventInfo>()

        @JvmStatic
        fun getEvent(eventId: String): BadgeEventInfo? = synchronized(events) { events[eventId] }

        /** The event with its freshly loaded task list; one activated before it loaded is activated now. */
        @JvmStatic
        fun register(eventId: String, tasks: List<PaintingTaskBrief>): BadgeEventInfo = synchronized(events) {
            events.getOrPut(eventId) { BadgeEventInfo(eventId, tasks) }.also {
                it.resList = tasks
                if (BadgeRepository.trackedIds.remove(eventId)) it.activated = true
            }
        }
    }
}
