package com.norsalix.art.model

import com.ixvonix.lib.PreferenceUtils

/**
 * The princess event's saved progress: the hearts gathered and the ids of the unlocked tasks.
 * The event's task ids are those of the list last loaded into the dialog.
 */
class PrincessEventInfo {
    /** Ids of the event's tasks, in slot order. */
    val taskIds = ArrayList<String>()

    var heartCount: Int
        get() = PreferenceUtils.getPreferences().getInt(PREF_HEART_COUNT, 0)
        set(value) = PreferenceUtils.getPreferences().edit().putInt(PREF_HEART_COUNT, value).apply()

    val unlockedTaskIdList: List<String>
        get() = PreferenceUtils.getPreferences().getStringSet(PREF_UNLOCKED_IDS, emptySet())!!.toList()

    fun setTaskIds(ids: List<String>) {
        taskIds.clear()
        taskIds.addAll(ids)
    }

    fun unlock(taskId: String) {
        val ids = unlockedTaskIdList.toMutableSet()
        ids.add(taskId)
        PreferenceUtils.getPreferences().edit().putStringSet(PREF_UNLOCKED_IDS, ids).apply()
    }

    fun unlockAll() {
        val ids = unlockedTaskIdList.toMutableSet()
        ids.addAll(taskIds)
        PreferenceUtils.getPreferences().edit().putStringSet(PREF_UNLOCKED_IDS, ids).apply()
    }

    /** True once every task of the loaded list is unlocked; false while no list is loaded. */
    fun isAllUnlocked(): Boolean = taskIds.isNotEmpty() && unlockedTaskIdList.containsAll(taskIds)

    companion object Companion {
        const val PREF_HEART_COUNT = "prefPrincessEventHeartCount"
        const val PREF_UNLOCKED_IDS = "prefPrincessEventUnlockedTaskIds"

        /** Hearts one start spends to unlock a task. */
        const val HEARTS_PER_START = 300

        private val instance = PrincessEventInfo()

        @JvmStatic
        fun getPrincessEventInfo(): PrincessEventInfo = instance
    }
}
