package com.ixvonix.lib

import com.norsalix.art.model.Xmas2023CheckInDay
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Calendar

/** Switches of the seasonal events. */
object EventFlags {
    /** The Xmas 2023 check-in is open on its days (12.14 to 12.25). */
    val xmas2023CheckInOpen = MutableStateFlow(
        Calendar.getInstance().let { now ->
            Xmas2023CheckInDay.checkInDayList.any { it.month == now.get(Calendar.MONTH) + 1 && it.day == now.get(Calendar.DAY_OF_MONTH) }
        }
    )
}
