package com.ixvonix.lib

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

// Mirrors a Compose visibility state into a writable state holder.
// Collects a snapshot flow of the visibility value and writes each emission back.
internal class VisibilityStateSync(
  private val visibilityState: MutableState<Boolean>,
  private val sharedState: MutableStateWriter<Boolean>,
) {
  /**
   * Never returns normally: it suspends until the calling coroutine is cancelled, writing only
   * changed values.
   */
  suspend fun run() {
    snapshotFlow { visibilityState.value }.collect { isVisible ->
      sharedState.value = isVisible
    }
  }
}
