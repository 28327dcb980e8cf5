package com.ixvonix.lib;

/** Features that differ between the app's flavours; this build is the default flavour, with each of them off. */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean isSubscriptionObserverEnabled() {
        return false;
    }

    public static boolean isPricePerDayEnabled() {
        return false;
    }

    public static boolean isWeeklyPlanHidden() {
        return false;
    }

    public static boolean isRemoveAdsDiscountEnabled() {
        return false;
    }

    public static boolean isRemoveAdsOfferEnabled() {
        return false;
    }

    public static boolean isHalloweenIapEnabled() {
        return false;
    }

    public static boolean isHalloweenIapForced() {
        return false;
    }

    public static boolean showsWeeklyPrice() {
        return false;
    }

    public static boolean isDiscountPromotion() {
        return false;
    }

    public static boolean isDiscountTestPromotion() {
        return false;
    }

    public static boolean isDiscountTestEnabled() {
        return false;
    }

    public static boolean isYearlyDiscountEnabled() {
        return false;
    }
}
