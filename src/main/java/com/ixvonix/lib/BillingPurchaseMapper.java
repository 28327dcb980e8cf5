/*
 * Builds a PurchaseInfo from a billing library Purchase in the static toPurchaseInfo, reading its
 * token plus keyed fields that each have a fallback when missing.
 */
package com.ixvonix.lib;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Mapper from billing client specific purchase data classes to
 * the {@link PurchaseInfo} class.
 */
public final class BillingPurchaseMapper {

    public PurchaseListener listener;
    public final @NotNull BillingDelegate delegate;

    public BillingPurchaseMapper(@NotNull BillingDelegate delegate) {
        this.delegate = delegate;
    }

    public static PurchaseInfo toPurchaseInfo(@NotNull Purchase purchase) {
        final ArrayList<String> arrayList = purchase.b();
        final String purchaseToken = purchase.getPurchaseToken();
        final boolean optBoolean = purchase.c.optBoolean("autoRenewing");
        // A purchaseState of 4 maps to 2 and every other value to 1; a missing key defaults to 1,
        // so it also maps to 1.
        final int optInt = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
        int optInt2 = purchase.c.optInt("quantity", 1);
        String optString = purchase.c.optString("orderId");
        // An empty orderId becomes null before it reaches PurchaseInfo.
        if (TextUtils.isEmpty(optString)) {
            optString = null;
        }
        return new PurchaseInfo(purchaseToken, arrayList, optBoolean, optInt, optInt2, optString);
    }
}
