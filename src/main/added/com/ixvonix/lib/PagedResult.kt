package com.ixvonix.lib

/** How a paged load stands; the screens act on COMPLETED (ordinal 0). */
enum class LoadState { COMPLETED, LOADING, FAILED }

/** A paged load's state and, once completed, its page list. */
class PagedResult<T>(val status: LoadState, val data: T?)
