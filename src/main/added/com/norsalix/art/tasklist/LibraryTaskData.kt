package com.norsalix.art.tasklist

/** A category of the library: its task list key and the name its tab shows. */
data class LibraryTaskData(var key: String = "", var categoryName: String? = null) {
    companion object {
        /** The key of the bonus list, whose first slot is the bonus banner. */
        const val BONUS_KEY = "Bonus"

        const val BONUS_LIST_KEY = BONUS_KEY
    }
}
