package com.norsalix.art.model

import com.google.gson.Gson
import com.ixvonix.lib.PreferenceUtils

/** A puzzle event's progress, kept as JSON under "prefPuzzleEventSaveInfo_<event id>". */
class PuzzleEventSaveInfo(
    var shownGuideDialog: Boolean = false,
    var unlockFirstPic: Boolean = false,
    var finishedTaskIdSet: MutableSet<String> = LinkedHashSet(),
    var taskIdList: List<String> = ArrayList(),
)

/**
 * A puzzle event: its tasks (the content server's list of the event id; the last one is the poster)
 * and its saved progress. The picture URLs stay null where the event sends none; the screen then
 * keeps its own look.
 */
class PuzzleEventInfo(val id: String, var resList: List<PaintingTaskBrief>) {
    var puzzleBg: String? = null
    var puzzleTopBg: String? = null
    var puzzleImgTitleDate: String? = null
    var puzzleImgDesc: String? = null
    var puzzleBgArea: String? = null
    var puzzleBgAreaSquare: String? = null
    var puzzleBgAreaWallpaper: String? = null
    var puzzleImgBorderOverall: String? = null
    var puzzleMaskLeft1: String? = null
    var puzzleMaskRight1: String? = null
    var puzzleMaskLeft2: String? = null
    var puzzleMaskRight2: String? = null
    var puzzleMaskLeft3: String? = null
    var puzzleMaskRight3: String? = null
    var puzzleUnlockLeft1: String? = null
    var puzzleUnlockRight1: String? = null
    var puzzleUnlockLeft2: String? = null
    var puzzleUnlockRight2: String? = null
    var puzzleUnlockLeft3: String? = null
    var puzzleUnlockRight3: String? = null
    var puzzleColorButton: String? = null
    var puzzleColorButtonUnable: String? = null

    val puzzleEventSaveInfo: PuzzleEventSaveInfo = try {
        Gson().fromJson(PreferenceUtils.getString(saveKey(), "{}"), PuzzleEventSaveInfo::class.java)
    } catch (e: Exception) {
        PuzzleEventSaveInfo()
    }

    /** The poster: the last task of the event's list. */
    val posterId: String? get() = puzzleEventSaveInfo.taskIdList.lastOrNull()

    private fun saveKey() = "prefPuzzleEventSaveInfo_$id"

    private fun save() = PreferenceUtils.putString(saveKey(), Gson().toJson(puzzleEventSaveInfo))

    fun recordShownGuideDialog() {
        puzzleEventSaveInfo.shownGuideDialog = true
        save()
    }

    fun recordUnlockFirstPic() {
        puzzleEventSaveInfo.unlockFirstPic = true
        save()
    }

    fun recordTaskDone(taskId: String) {
        puzzleEventSaveInfo.finishedTaskIdSet.add(taskId)
        save()
    }

    fun updateTaskIdList(taskIds: List<String>) {
        puzzleEventSaveInfo.taskIdList = ArrayList(taskIds)
        save()
    }

    /** True when the event has pieces and every piece (all tasks but the poster) is finished. */
    fun isFinishedAllTasks(): Boolean {
        val pieces = puzzleEventSaveInfo.taskIdList.dropLast(1)
        return pieces.isNotEmpty() && puzzleEventSaveInfo.finishedTaskIdSet.containsAll(pieces)
    }

    companion object {
        private val events = HashMap<String, PuzzleEventInfo>()

        @JvmStatic
        fun getEvent(eventId: String): PuzzleEventInfo? = synchronized(events) { events[eventId] }

        /** The event with its freshly loaded task list. */
        @JvmStatic
        fun register(eventId: String, tasks: List<PaintingTaskBrief>): PuzzleEventInfo = synchronized(events) {
            events.getOrPut(eventId) { PuzzleEventInfo(eventId, tasks) }.also { it.resList = tasks }
        }
    }
}
