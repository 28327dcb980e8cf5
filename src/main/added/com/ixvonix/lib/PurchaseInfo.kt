package com.ixvonix.lib

/** A purchase as the app keeps it; purchaseState 1 purchased, 2 pending. */
class PurchaseInfo(
    val purchaseToken: String,
    val products: List<String>,
    val autoRenewing: Boolean,
    val purchaseState: Int,
    val quantity: Int,
    val orderId: String?,
) {
    /** The product to buy again and its kind ("inapp" or "subs"), where the purchase names them. */
    val sku: String? get() = products.firstOrNull()
    var skuType: String? = null

    override fun toString(): String =
        "PurchaseInfo(products=$products, purchaseState=$purchaseState, quantity=$quantity, orderId=$orderId)"
}
