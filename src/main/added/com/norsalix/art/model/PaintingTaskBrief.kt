package com.norsalix.art.model

/** One picture of a task list, as the lists show it. */
data class PaintingTaskBrief(
    val id: String = "",
    val preview: String? = null,
    val isWallPaper: Boolean = false
) {
    /** The preview picture's address. */
    fun getPreview(colored: Boolean, large: Boolean): String? = preview
}
