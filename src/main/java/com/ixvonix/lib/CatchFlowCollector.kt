package com.ixvonix.lib

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Flow collector that stores any throwable thrown by the delegate collector in a sink and rethrows it.
 */
class CatchFlowCollector<T>(
    @JvmField val delegate: FlowCollector<T>,
    @JvmField val errorSink: Ref.ObjectRef<Throwable>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        try {
            delegate.emit(value)
        } catch (t: Throwable) {
            // Cancellation is recorded too, and rethrowing hands the original failure back to the
            // emitter.
            errorSink.element = t
            throw t
        }
    }
}
