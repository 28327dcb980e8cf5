package com.ixvonix.lib

object PagedListUtils {
    /** The loaded items of list that keep passes. */
    @JvmStatic
    fun <T> filter(list: List<T?>, keep: (T) -> Boolean): List<T> = list.filterNotNull().filter(keep)
}
