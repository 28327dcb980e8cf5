package com.ixvonix.lib

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Ownership of the remove-ads product. Play Billing can't be had here, so no purchase is ever
 * reported and the product stays not owned.
 */
class RemoveAdsViewModel : ViewModel() {
    @JvmField
    val state = MutableLiveData(false)

    fun isPurchased(): Boolean = state.value == true
}
