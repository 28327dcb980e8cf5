package com.ixvonix.lib

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Ownership of the remove-ads product and the store prices loaded for the screen. Play Billing
 * can't be had here, so no purchase is ever reported and the product stays not owned.
 */
class RemoveAdsViewModel : ViewModel() {
    @JvmField
    val state = MutableLiveData(false)

    /** Store prices by product id, as the screen's billing loaded them. */
    val productDetails = MutableLiveData<Map<String, ProductDetails>>()

    /** Whether an unlimited-props purchase went through. */
    val unlimitedPurchaseResult = MutableLiveData<Boolean>()

    fun isPurchased(): Boolean = state.value == true

    companion object {
        /** Whether the activity's remove-ads product is owned. */
        @JvmStatic
        fun isRemoveAdsPurchased(activity: androidx.fragment.app.FragmentActivity): Boolean =
            androidx.lifecycle.ViewModelProvider(activity).get(RemoveAdsViewModel::class.java).isPurchased()

        /** The puzzle event screen's name: whether the subscription (remove-ads) is owned. */
        @JvmStatic
        fun isSubscribed(activity: androidx.fragment.app.FragmentActivity): Boolean = isRemoveAdsPurchased(activity)
    }
}
