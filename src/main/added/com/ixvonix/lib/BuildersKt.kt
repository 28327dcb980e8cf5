package com.ixvonix.lib

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** The decompiled files' name for kotlinx.coroutines' launch (BuildersKt). */
object BuildersKt {
    /** Bit 1 of defaults means the context was omitted; start 0 is the default start. */
    @JvmStatic
    fun `launch$default`(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: SuspendTask, defaults: Int): Job =
        scope.launch(if (defaults and 1 != 0 || context == null) EmptyCoroutineContext else context) { block.run() }
}
