package com.norsalix.art.model

/**
 * A day of the Xmas 2023 check-in calendar and its reward. Reward types: 0 hints, 1 card event
 * props, 2 ad tickets, 3 all three (the last two days).
 */
class Xmas2023CheckInDay(
    val month: Int,
    val day: Int,
    val rewardType: Int,
    val hintRewardCount: Int = 0,
    val adTicketRewardCount: Int = 0,
    val cardEventRewardCount: Int = 0,
) {
    var isChecked = false

    val isLastTwoDay: Boolean
        get() = day >= checkInDayList[checkInDayList.size - 2].day

    fun getRewardCount(rewardType: Int): Int = when (rewardType) {
        0 -> hintRewardCount
        1 -> cardEventRewardCount
        2 -> adTicketRewardCount
        else -> 0
    }

    companion object {
        /** 12.14 to 12.25, in order. */
        val checkInDayList: List<Xmas2023CheckInDay> = (14..25).map { day ->
            when {
                day >= 24 -> Xmas2023CheckInDay(12, day, 3, hintRewardCount = 2, adTicketRewardCount = 2, cardEventRewardCount = 2)
                day % 3 == 2 -> Xmas2023CheckInDay(12, day, 0, hintRewardCount = 1)
                day % 3 == 0 -> Xmas2023CheckInDay(12, day, 2, adTicketRewardCount = 1)
                else -> Xmas2023CheckInDay(12, day, 1, cardEventRewardCount = 1)
            }
        }

        /** The check-in day of that day of December, or null. */
        fun getDay(day: Int): Xmas2023CheckInDay? = checkInDayList.firstOrNull { it.day == day }
    }
}
