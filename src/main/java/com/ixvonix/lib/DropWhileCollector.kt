package com.ixvonix.lib

import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.flow.FlowCollector

/**
 * Drops values while the predicate holds. Once one fails, it and every later value pass through,
 * and the predicate is never called again.
 */
class DropWhileCollector<T> (
    private val done: BooleanRef,
    private val downstream: FlowCollector<T>,
    private val predicate: suspend (T) -> Boolean
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (done.element) {
            // Predicate already failed — pass everything through
            downstream.emit(value)
            return
        }

        if (predicate(value)) {
            // Still in the dropping phase
            return
        }

        // First value that fails the predicate — stop dropping forever
        done.element = true
        downstream.emit(value)
    }
}
