package com.ixvonix.lib

/**
 * The state of a load. The screens switch on the ordinal: 0 is a finished load, 1 a failed one.
 * COMPLETED and FAILED are the same states under the names other screens use.
 */
enum class LoadState {
    SUCCESS, ERROR, LOADING;

    companion object {
        @JvmField
        val COMPLETED = SUCCESS

        @JvmField
        val FAILED = ERROR
    }
}
