/*
 * Tracks a heart-collecting event: hearts gathered, whether the guide dialog was shown, the event
 * window, and the last day the entrance was shown. The state is kept as JSON in preferences under
 * one key. The companion loads one shared instance lazily from that key, and each mutator changes
 * a field and then calls save.
 */
package com.norsalix.art.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.ixvonix.lib.FeatureFlags as FeatureConfig
import com.ixvonix.lib.PreferenceUtils as PrefUtils
import java.util.Calendar

class MothersDayInfo(
    @SerializedName("heartCount")
    var heartCount: Int = 0,
    @SerializedName("shownGuideDialog")
    var shownGuideDialog: Boolean = false,
    @SerializedName("startAt")
    var startAt: Long? = null,
    @SerializedName("endAt")
    var endAt: Long? = null,
    @SerializedName("lastShowEntranceDate")
    var lastShowEntranceDate: String? = null
) {

    /**
     * Gson serializes the whole object and overwrites the string under the same key that the
     * companion's lazy loader reads.
     */
    private fun save() {
        val data = Gson().toJson(this)
        PrefUtils.putString("prefMothersDayInfo", data)
    }

    fun addHeart() {
        heartCount++
        save()
    }

    fun isEnableCollecting(): Boolean {
        return isInInterval() && !isHeartFinished()
    }

    /**
     * Using >= rather than == keeps the event finished even if the count passes 15, since addHeart
     * has no cap of its own.
     */
    fun isHeartFinished(): Boolean {
        return heartCount >= TOTAL_HEART_COUNT
    }

    fun isInInterval(): Boolean {
        val now = Calendar.getInstance().timeInMillis / 1000
        // fallback event window, in epoch seconds
        val start = startAt ?: 1683216000L
        val end = endAt ?: 1683993600L
        // Now is in epoch seconds, like startAt and endAt, and the range includes both ends, so
        // now == end still counts as inside.
        return now in (start..end)
    }

    fun isNeedToShowEntrance(): Boolean {
        if (!FeatureConfig.mothersDayEnabled) {
            return false
        }
        if (!isEnableCollecting()) {
            return false
        }
        // This companion cache lives only in memory; once it is true, it is returned for the rest
        // of the process without checking the date again.
        showEntrance?.let { return it }
        val calendar = Calendar.getInstance()
        // The stamp has no year and no zero padding (May 9 gives "5_9"), and it must match the
        // format that shownEntrance writes.
        val date = "${calendar[Calendar.MONTH] + 1}_${calendar[Calendar.DAY_OF_MONTH]}"
        if (lastShowEntranceDate != date) {
            showEntrance = true
            return true
        }
        return false
    }

    fun recordShownGuideDialog() {
        shownGuideDialog = true
        save()
    }

    fun shownEntrance() {
        val calendar = Calendar.getInstance()
        lastShowEntranceDate = "${calendar[Calendar.MONTH] + 1}_${calendar[Calendar.DAY_OF_MONTH]}"
        save()
    }

    fun updateDate(startAt: Long?, endAt: Long?) {
        this.startAt = startAt
        this.endAt = endAt
        save()
    }

    companion object {
        const val TOTAL_HEART_COUNT = 15

        /**
         * The default "{}" yields the constructor defaults, because every parameter has one; any
         * parse exception falls back to a fresh default instance.
         */
        val mothersDayInfo: MothersDayInfo by lazy {
            try {
                Gson().fromJson(
                    PrefUtils.getString("prefMothersDayInfo", "{}"),
                    MothersDayInfo::class.java
                )
            } catch (e: Exception) {
                return@lazy MothersDayInfo()
            }
        }
        var showEntrance: Boolean? = null
    }
}
