// Stand-in for Google Play Billing, a service that can't be had here: it connects at once, reports
// the prices of its own product list, and answers every purchase unpaid (billing unavailable).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    /** The stand-in's products, by type: id and price in US dollar micros. */
    private static final Map<String, Long> SUBS_PRICES = new LinkedHashMap<>();
    private static final Map<String, Long> INAPP_PRICES = new LinkedHashMap<>();

    static {
        SUBS_PRICES.put("4.99usd_week", 4_990_000L);
        SUBS_PRICES.put("4.99usd_week_discount", 4_990_000L);
        SUBS_PRICES.put("6.99_weekly_subscribe", 6_990_000L);
        SUBS_PRICES.put("12.99usd_month", 12_990_000L);
        SUBS_PRICES.put("9.99usd_month_discount", 9_990_000L);
        SUBS_PRICES.put("5.99usd_month_discount", 5_990_000L);
        SUBS_PRICES.put("89.99usd_year", 89_990_000L);
        SUBS_PRICES.put("59.99usd_year_discount", 59_990_000L);
        SUBS_PRICES.put("39.99usd_year", 39_990_000L);
        SUBS_PRICES.put("39.99usd_year_xmas", 39_990_000L);
        SUBS_PRICES.put("9.99usd_year_discount", 9_990_000L);
        INAPP_PRICES.put("1.99usd_12hints", 1_990_000L);
        INAPP_PRICES.put("5.99usd_50hints", 5_990_000L);
        INAPP_PRICES.put("3.99_50hints", 3_990_000L);
        INAPP_PRICES.put("29.99usd_unlimitedhints", 29_990_000L);
        INAPP_PRICES.put("6.99_remove_ads", 6_990_000L);
        INAPP_PRICES.put("5.99usd_removeads", 5_990_000L);
        INAPP_PRICES.put("0.99_2000cardprops", 990_000L);
        INAPP_PRICES.put("1.99_5000cardprops", 1_990_000L);
        INAPP_PRICES.put("6.99_50000cardprops", 6_990_000L);
        INAPP_PRICES.put("9.99_unlimitedcardprops", 9_990_000L);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Builds with no purchases listener and ignores the context, unlike Play Billing, whose
         * build() throws when no listener is set.
         */
        public BillingClient build() {
            return new BillingClient();
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        // Reports OK on the next main-looper turn without binding to any service, where Play
        // Billing connects to the Play Store first.
        handler.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    /**
     * Does nothing, where Play Billing closes its service connection.
     */
    public void endConnection() {
    }

    /** Reports the asked products that the stand-in's list holds for that type. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        Map<String, Long> prices = SkuType.SUBS.equals(params.getSkuType()) ? SUBS_PRICES : INAPP_PRICES;
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            Long micros = prices.get(sku);
            if (micros != null) {
                list.add(new SkuDetails(sku, params.getSkuType(), micros, "USD"));
            }
        }
        handler.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), list));
    }

    /** No payment can be taken here: nothing is bought. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "billing stand-in: no payment service");
    }
}
