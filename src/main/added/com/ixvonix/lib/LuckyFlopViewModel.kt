package com.ixvonix.lib

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The lucky flop page's state that the flip dialog updates: flips left and the cards flipped. */
class LuckyFlopViewModel : ViewModel() {
    @JvmField
    val flipCount = MutableLiveData<Long>()

    @JvmField
    val flippedIds = LinkedHashSet<String>()

    /** A card was turned over: one flip fewer (never below 0); a blank id is not kept. */
    fun onCardFlipped(taskId: String) {
        if (taskId.isNotEmpty()) flippedIds.add(taskId)
        val left = flipCount.value ?: 0L
        flipCount.postValue(if (left > 0L) left - 1L else 0L)
    }
}

/** Run by the flip dialog in the view model's scope once the flip has ended. */
class RewardTaskCoroutine(
    private val viewModel: LuckyFlopViewModel,
    private val taskId: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : SuspendTask {
    override suspend fun run() {
        viewModel.onCardFlipped(taskId)
    }
}
