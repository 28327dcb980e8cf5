package com.ixvonix.lib

/**
 * Run by the flip dialog in its page's view model scope once the flip has ended: one of today's
 * flips is used (never below 0), and the page marks the card flipped on that count.
 */
class RewardTaskCoroutine(
    private val viewModel: DiscoverViewModel,
    @Suppress("UNUSED_PARAMETER") taskId: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : SuspendTask {
    override suspend fun run() {
        val left = viewModel.flipCount.value ?: 0L
        viewModel.updateFlipCount(if (left > 0L) (left - 1L).toInt() else 0)
    }
}
