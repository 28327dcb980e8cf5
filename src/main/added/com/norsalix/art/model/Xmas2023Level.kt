package com.norsalix.art.model

import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

/**
 * A level of the Xmas 2023 event: finish targetCount pictures for its reward. Reward types: 0 hints,
 * 1 ad tickets, 2 week, 3 month, 4 year coupon, 5 card event coupon, 6 card event props.
 */
class Xmas2023Level(
    val level: Int,
    val targetCount: Int,
    val levelRewardType: Int,
    val levelRewardCount: Int,
    val levelDescriptionResId: Int,
) {
    var completeCount = 0
    var isClaimed = false
    val levelIconEnableResId = R.drawable.img_xmas2023_level_icon_enabled
    val levelIconDisableResId = R.drawable.img_xmas2023_level_icon_disabled

    companion object {
        val levelList = listOf(
            Xmas2023Level(1, 1, 0, 2, R.string.xmas2023_level_description_one),
            Xmas2023Level(2, 3, 1, 1, R.string.xmas2023_level_description),
            Xmas2023Level(3, 5, 6, 3, R.string.xmas2023_level_description),
            Xmas2023Level(4, 10, 2, 1, R.string.xmas2023_level_description),
        )

        /** The level at that index (0 is level 1), or null. */
        fun getLevel(index: Int): Xmas2023Level? = levelList.getOrNull(index)
    }
}
