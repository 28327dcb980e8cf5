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

    // Unlock reward dialog
    /** The remove-ads purchase as the unlock dialog observes it; the same value as state. */
    val removeAdPurchased: MutableLiveData<Boolean> get() = state

    /**
     * Asks the store to sell sku (of skuType "inapp" or "subs"); a sale marks remove-ads owned.
     * The store's answer is logged.
     */
    fun launchPurchase(activity: android.app.Activity, sku: String, skuType: String) {
        val client = com.android.billingclient.api.BillingClient.newBuilder(activity).build()
        client.startConnection(object : com.android.billingclient.api.BillingClientStateListener {
            override fun onBillingSetupFinished(result: com.android.billingclient.api.BillingResult) {
                val params = com.android.billingclient.api.SkuDetailsParams.newBuilder().setSkusList(listOf(sku)).setType(skuType).build()
                client.querySkuDetailsAsync(params) { _, list ->
                    val details = list?.firstOrNull { it.sku == sku }
                    val answer = if (details == null) null else client.launchBillingFlow(activity,
                        com.android.billingclient.api.BillingFlowParams.newBuilder().setSkuDetails(details).build())
                    AppLogger.info("RemoveAdsViewModel", "purchase $sku -> ${answer?.responseCode} ${answer?.debugMessage}")
                    if (answer?.responseCode == com.android.billingclient.api.BillingClient.BillingResponseCode.OK) state.value = true
                    client.endConnection()
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    // Card event
    /** The billing state as the card event screen observes it; the same value as state. */
    val billingStateLiveData: MutableLiveData<Boolean> get() = state

    fun isAdsRemoved(context: android.content.Context): Boolean = isPurchased()

    /** Whether a card event unlock coupon is held, which buys the discounted unlock-all product. */
    fun hasCouponDiscount(): Boolean =
        DataStoreHelper.getInt(AppHolder.application, DataStoreCategory.CARD_TEMPLATE_EVENTS, "prefCardEventUnlockCoupon") > 0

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
