package com.ixvonix.lib;

/** Hears of purchases mapped by BillingPurchaseMapper. */
public interface PurchaseListener {
}
