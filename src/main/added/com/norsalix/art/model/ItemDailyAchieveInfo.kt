package com.norsalix.art.model

/** A daily achievement of the Betty edition: reached at target stamps; its pictures before, after, and as a badge. */
class ItemDailyAchieveInfo(
    val title: String,
    val desc: String,
    val defaultRes: Int,
    val finishedRes: Int,
    val badgeRes: Int,
    val progress: Int,
    val target: Int,
    var finished: Boolean
)
