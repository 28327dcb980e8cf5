package com.ixvonix.lib

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** The decompiled files' name for kotlinx.coroutines' MainScope(). */
object ScopeFactory {
    @JvmStatic
    fun mainScope(): CoroutineScope = MainScope()
}
