package com.ixvonix.lib

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** The decompiled files' names for kotlinx.coroutines' builders (BuildersKt): t is launch, d is Job(). */
object BuildersKt {
    /** withContext(context, block) run under the caller's continuation; answers the result or the suspended marker. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun withContext(completion: kotlin.coroutines.Continuation<*>, context: CoroutineContext, block: kotlin.jvm.functions.Function2<*, *, *>): Any? {
        val call: suspend () -> Any? = { kotlinx.coroutines.withContext(context, block as suspend CoroutineScope.() -> Any?) }
        return (call as kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<Any?>, Any?>).invoke(completion as kotlin.coroutines.Continuation<Any?>)
    }

    @JvmStatic
    fun d(): CompletableJob = kotlinx.coroutines.Job(null)

    /** launch(scope, context, start, block); bit 2 of mask set means start was left at its default. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun t(scope: CoroutineScope, context: CoroutineContext, start: Int, block: kotlin.jvm.functions.Function2<*, *, *>, mask: Int): Job {
        val coroutineStart = if (mask and 2 != 0) CoroutineStart.DEFAULT else CoroutineStart.values()[start]
        return scope.launch(context, coroutineStart, block as suspend CoroutineScope.() -> kotlin.Unit)
    }

    /** Bit 1 of defaults means the context was omitted; start 0 is the default start. */
    @JvmStatic
    fun `launch$default`(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: SuspendTask, defaults: Int): Job =
        scope.launch(if (defaults and 1 != 0 || context == null) EmptyCoroutineContext else context) { block.run() }

    /** The same launch under the name the discover page calls. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: SuspendTask, defaults: Int): Job =
        `launch$default`(scope, context, start, block, defaults)
}
