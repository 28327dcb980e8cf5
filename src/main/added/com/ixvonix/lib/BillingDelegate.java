package com.ixvonix.lib;

/** The billing client a BillingPurchaseMapper works for. */
public interface BillingDelegate {
}
