@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ixvonix.lib

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

// Wraps a flow collector to abort collection when a predicate returns false.
// Calls predicate for each element, forwards to downstream if true, aborts otherwise.
class TakeWhileCollector<T>(
  private val predicate: suspend (T) -> Boolean,
  private val downstream: FlowCollector<T>,
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // The first element failing the predicate is not forwarded and ends collection, with this
    // collector recorded as the abort's owner.
    if (predicate(value)) downstream.emit(value) else throw AbortFlowException(this)
  }
}
