package com.ixvonix.lib

import androidx.paging.PagedList

object PagedListUtils {
    /** The loaded items of the page that keep. */
    @JvmStatic
    fun <T : Any> filter(list: PagedList<T>, keep: (T) -> Boolean): List<T> = list.filter(keep)
}
