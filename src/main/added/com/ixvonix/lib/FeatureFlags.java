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

    public static boolean isChristmasStoreEnabled() {
        return false;
    }

    public static boolean isEventPropsEnabled() {
        return false;
    }

    public static boolean isNewPricing() {
        return false;
    }

    public static boolean isPromotionIntentEnabled() {
        return false;
    }

    public static boolean showPriceWithPeriod() {
        return false;
    }

    public static boolean useCompliantDescription() {
        return false;
    }

    public static boolean isQuarterlyPlan() {
        return false;
    }

    public static boolean isRemoveAdsPromotionEnabled() {
        return false;
    }

    public static boolean isSimpleStoreStyle() {
        return false;
    }

    public static boolean isSubscribeButtonPulseEnabled() {
        return false;
    }

    public static boolean useWhiteRemoveAdsTitle() {
        return false;
    }

    public static boolean isSaleIconHidden() {
        return false;
    }

    public static boolean isVariantAlpha() {
        return false;
    }

    public static boolean isVariantBeta() {
        return false;
    }

    public static boolean isVariantGamma() {
        return false;
    }

    public static boolean isVariantDelta() {
        return false;
    }

    public static boolean isVariantEpsilon() {
        return false;
    }

    public static boolean isVariantZeta() {
        return false;
    }

    public static boolean isVariantEta() {
        return false;
    }

    public static boolean isVariantTheta() {
        return false;
    }

    public static boolean isVariantIota() {
        return false;
    }

    public static boolean isVariantKappa() {
        return false;
    }

    public static boolean isVariantLambda() {
        return false;
    }

    public static boolean isVariantMu() {
        return false;
    }

    /** Switches read once, on first use. */
    public static final kotlin.Lazy<Boolean> ctaYearPlanEnabled = kotlin.LazyKt.lazyOf(false);
    public static final kotlin.Lazy<Boolean> yearSubscribePlan = kotlin.LazyKt.lazyOf(false);
    public static final kotlin.Lazy<Boolean> useGenericSubscribeText = kotlin.LazyKt.lazyOf(false);
    public static final kotlin.Lazy<Boolean> hideSubscribeDescription = kotlin.LazyKt.lazyOf(false);
}
