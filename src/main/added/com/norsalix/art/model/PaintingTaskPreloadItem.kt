package com.norsalix.art.model

/** The task whose files are being fetched ahead of opening it; empty while none is. */
class PaintingTaskPreloadItem(var taskId: String = "", var preloaded: Boolean = false)
