package com.norsalix.art.model

/** One card of the discover page's exhibition carousel: its task and the frame drawn over it (0: none). */
data class ItemExhibitionInfo(var taskInfo: PaintingTaskBrief, var foregroundResId: Int)
