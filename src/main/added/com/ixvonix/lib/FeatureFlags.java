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

    /** The offline list (finished works on this device) replaces the server's. */
    public static boolean isOfflineEnabled() {
        return false;
    }

    /** Unexpected list contents are reported. */
    public static boolean isReportEnabled() {
        return false;
    }

    /** Restricted mode shows no server task lists. */
    public static boolean isRestricted() {
        return false;
    }

    /** Basic mode shows only plain pictures (task types 0 and 2). */
    public static boolean isBasicMode() {
        return false;
    }
}
