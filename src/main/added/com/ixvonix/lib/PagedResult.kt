package com.ixvonix.lib

/** A load's state and, once loaded, its data. */
class PagedResult<T>(val status: Status, @JvmField val data: T? = null) {
    enum class Status { LOADING, SUCCESS, FAILURE }

    val isSuccess: Boolean get() = status == Status.SUCCESS
    val isFailure: Boolean get() = status == Status.FAILURE

    /** True once the load has ended, with data or with a failure. */
    fun isLoaded(): Boolean = status != Status.LOADING
}
