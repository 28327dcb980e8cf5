package com.ixvonix.lib;

import com.norsalix.art.model.HalloweenActivityInterval;

import java.util.ArrayList;
import java.util.List;

/** Ids of the store's in-app products, as the store screens sell them. */
public final class ProductIds {
    private static final List<String> inapp = new ArrayList<>();

    private ProductIds() {
    }

    /** Fills the list of in-app products whose prices the screens ask for. */
    public static synchronized void initProductIds() {
        inapp.clear();
        inapp.add("1.99usd_12hints");
        inapp.add("5.99usd_50hints");
        inapp.add("3.99_50hints");
        inapp.add(getUnlimitedHintsProductId());
        inapp.add("6.99_remove_ads");
        inapp.add("5.99usd_removeads");
        inapp.add("0.99_2000cardprops");
        inapp.add("1.99_5000cardprops");
        inapp.add("6.99_50000cardprops");
        inapp.add("9.99_unlimitedcardprops");
    }

    /** The subscriptions: every plan's product and the event store's weekly plan. */
    public static List<String> subsProductIds() {
        List<String> subs = new ArrayList<>();
        for (SubscriptionPlan plan : SubscriptionPlan.values()) {
            if (plan.productId != null && !subs.contains(plan.productId)) {
                subs.add(plan.productId);
            }
        }
        subs.add("6.99_weekly_subscribe");
        return subs;
    }

    public static synchronized List<String> inappProductIds() {
        return new ArrayList<>(inapp);
    }

    public static String getUnlimitedHintsProductId() {
        return "29.99usd_unlimitedhints";
    }

    public static String unlimitedHintsProductId() {
        return getUnlimitedHintsProductId();
    }

    /** The discounted remove-ads product is sold only with its flag on and inside the Halloween sale. */
    public static String getRemoveAdsProductId() {
        return FeatureFlags.isRemoveAdsDiscountEnabled() && HalloweenActivityInterval.Companion.isInHalloweenIAPInterval()
                ? "5.99usd_removeads" : "6.99_remove_ads";
    }
}
