package com.ixvonix.lib;

/**
 * A store product's price as the promotion screens show it: the formatted price, the price in
 * micros (millionths of the currency unit) and the currency.
 */
public final class ProductDetails {
    private final String productId;
    private final String formattedPrice;
    private final Long priceMicros;
    private final String priceCurrencyCode;

    public ProductDetails(String productId, String formattedPrice, Long priceMicros, String priceCurrencyCode) {
        this.productId = productId;
        this.formattedPrice = formattedPrice;
        this.priceMicros = priceMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getProductId() {
        return productId;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    /** Null when the store gave no amount. */
    public Long getPriceMicros() {
        return priceMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    /** The currency's symbol, or the code itself when the code is unknown. */
    public String getCurrencySymbol() {
        try {
            return java.util.Currency.getInstance(priceCurrencyCode).getSymbol();
        } catch (RuntimeException e) {
            return priceCurrencyCode == null ? "" : priceCurrencyCode;
        }
    }

    public Long getPriceAmountMicros() {
        return priceMicros;
    }

    public String formattedPrice() {
        return formattedPrice;
    }

    public Long priceMicros() {
        return priceMicros;
    }

    public String currencyCode() {
        return priceCurrencyCode;
    }

    public String getPrice() {
        return formattedPrice;
    }
}
