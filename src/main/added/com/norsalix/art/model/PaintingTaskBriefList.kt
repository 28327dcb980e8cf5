package com.norsalix.art.model

/** The library's task lists as loaded: the tasks the library shows. */
data class PaintingTaskBriefList(val displayList: List<PaintingTaskBrief>? = null)
