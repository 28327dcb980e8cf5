/*
 * Reads task-finish records from a JSON file in the "config_cache" cache directory, keeps the ones
 * whose finish date formats to today's date, and saves any such list to preferences. It then calls
 * the same five activity methods on the main thread, in a fixed order, passing today's count or
 * list. If the directory or file is missing, or anything throws, the same five calls run with 0 or
 * null instead. File reading runs in the caller's coroutine context, and only the UI calls switch
 * to Dispatchers.Main.
 */
package com.ixvonix.lib

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity
import com.norsalix.art.model.TaskFinishRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class TaskPopupCheckCoroutine constructor(
    private val activity: TaskFinishedWithRecommendListActivity,
    private val fileName: String
) {

    suspend fun run() {
        try {
            val dir = FileUtils.getCacheFile(AppHolder.application, "config_cache")
            // A missing cache directory means no records, so every popup gets zero or null.
            if (!dir.exists()) {
                withContext(Dispatchers.Main) {
                    activity.showBonusRewardDialog(0)
                    activity.showUnlockPopup(null)
                    activity.setupDiscoverPopView(0)
                    activity.setupTaskCompletedLayout()
                    activity.showDailyQuestDialog(0)
                }
            } else {
                val file = File(dir, fileName)
                if (file.exists()) {
                    val readFile = FileUtils.readFile(file.absolutePath)
                    // Records are handled as nullable, so a null parse result turns into zero
                    // counts and a null list further down.
                    val records =
                        Gson().fromJson<List<TaskFinishRecord>>(
                            readFile,
                            object :
                                TypeToken<List<TaskFinishRecord?>?>() {}.type
                        )
                    withContext(Dispatchers.Main) {
                        val todayFinished =
                            records?.filter { DateUtils.format(it.finishDate, 2) == DateUtils.today() }
                        // An empty list is not stored, so "prefTodayDoneTask" keeps whatever it
                        // held before.
                        todayFinished?.takeIf { it.isNotEmpty() }
                            ?.let { PreferenceUtils.put(it, "prefTodayDoneTask") }
                        // The same count goes to the bonus, discover and daily-quest calls, while
                        // the unlock popup gets the list itself.
                        activity.showBonusRewardDialog(todayFinished?.size ?: 0)
                        activity.showUnlockPopup(todayFinished)
                        activity.setupDiscoverPopView(todayFinished?.size ?: 0)
                        activity.setupTaskCompletedLayout()
                        activity.showDailyQuestDialog(todayFinished?.size ?: 0)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        activity.showBonusRewardDialog(0)
                        activity.showUnlockPopup(null)
                        activity.setupDiscoverPopView(0)
                        activity.setupTaskCompletedLayout()
                        activity.showDailyQuestDialog(0)
                    }
                }
            }
        } catch (e: Exception) {
            // This catches any exception from the file read, the JSON parse or the UI calls, and
            // shows the zero defaults before the error is logged.
            withContext(Dispatchers.Main) {
                activity.showBonusRewardDialog(0)
                activity.showUnlockPopup(null)
                activity.setupDiscoverPopView(0)
                activity.setupTaskCompletedLayout()
                activity.showDailyQuestDialog(0)
            }
            CrashReporter.logException(e)
        }
    }
}
