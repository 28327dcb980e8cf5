package com.ixvonix.lib

/** A load's state and, once loaded, its data. */
class PagedResult<T> @JvmOverloads constructor(@JvmField val status: LoadState, @JvmField val data: T? = null) {
    val isSuccess: Boolean get() = status == LoadState.SUCCESS
    val isFailure: Boolean get() = status == LoadState.ERROR

    /** True once the load has ended, with data or with a failure. */
    fun isLoaded(): Boolean = status != LoadState.LOADING
}
