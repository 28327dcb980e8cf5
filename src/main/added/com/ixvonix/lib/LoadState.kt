package com.ixvonix.lib

/** The state of a list page load. */
enum class LoadState { LOADING, SUCCESS, ERROR }
