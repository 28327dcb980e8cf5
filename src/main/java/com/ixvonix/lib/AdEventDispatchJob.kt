package com.ixvonix.lib

// Emits a pre-captured event into the ad controller's internal events stream.
internal class AdEventDispatchJob(
  private val eventSource: AdControllerImpl,
  private val event: AdEvent,
) {
  suspend fun dispatch() {
    // Every call emits the same captured event instance again.
    eventSource.events.emit(event)
  }
}
