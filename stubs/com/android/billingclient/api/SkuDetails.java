// Stand-in for Google Play Billing's product details (see BillingClient).
package com.android.billingclient.api;

import java.util.Currency;
import java.util.Locale;

public final class SkuDetails {
    private final String sku;
    private final String type;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;

    SkuDetails(String sku, String type, long priceAmountMicros, String priceCurrencyCode) {
        this.sku = sku;
        this.type = type;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    /** The price with its currency symbol, e.g. "$4.99". */
    public String getPrice() {
        // Formats the micros itself in US style, where Play Billing returns the store's already
        // formatted price for the user's locale.
        return Currency.getInstance(priceCurrencyCode).getSymbol(Locale.US)
                + String.format(Locale.US, "%.2f", priceAmountMicros / 1_000_000.0);
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }
}
