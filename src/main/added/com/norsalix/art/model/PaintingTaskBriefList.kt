package com.norsalix.art.model

/** One page of a task list from the content server. transferIndex is 1-based; 0 means none. */
data class PaintingTaskBriefList(
    var taskType: Int = 0,
    var list: List<PaintingTaskBrief>? = null,
    var transferUrl: String? = null,
    var transferImg: String? = null,
    var transferIndex: Int = 0,
) {
    /** A card event's settings and artwork, sent with its task list; null for other lists. */
    var cardEvent: CardEventInfo? = null

    val fullList: List<PaintingTaskBrief> get() = list ?: emptyList()

    /** The tasks the list shows. */
    val displayList: List<PaintingTaskBrief>? get() = list
}
