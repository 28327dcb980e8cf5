package com.norsalix.art.tasklist

/** Keys of the library's task lists. */
object LibraryTaskData {
    const val BONUS_LIST_KEY = "bonus"
}
