/*
 * Reads the racing event's saved progress from preferences JSON once, on first access, and reports
 * whether every task is finished.
 */
package com.norsalix.art.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.ixvonix.lib.PreferenceUtils

/** The racing event's progress, kept as JSON under "prefFuriousRacingEventInfo". */
class FuriousRacingEventInfo(
    @SerializedName("finishedAllTasks")
    var finishedAllTasks: Boolean = false
) {
    fun isFinishedAllTasks(): Boolean = finishedAllTasks

    companion object {
        @JvmStatic
        val furiousRacingEventInfo: FuriousRacingEventInfo by lazy {
            try {
                // A missing key reads as "{}", so never-saved progress parses to finishedAllTasks
                // false.
                Gson().fromJson(PreferenceUtils.getString("prefFuriousRacingEventInfo", "{}"), FuriousRacingEventInfo::class.java)
            } catch (e: Exception) {
                // Unparsable stored JSON falls back to fresh, unfinished progress.
                FuriousRacingEventInfo()
            }
        }
    }
}
