package com.ixvonix.lib

/**
 * A display mode of the search list. Each mode is its own instance (modes with the same offset
 * stay apart); offset is the number of header rows before the first task row.
 */
class SearchMode(@JvmField val offset: Int)
