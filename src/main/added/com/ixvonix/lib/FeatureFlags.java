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

    /** The remove-ads arrow is hidden in this flavour: no. */
    public static final LazyValue2<Boolean> hideRemoveAdsArrow = LazyUtils.lazy(() -> false);

    public static boolean isColorizeStyle() {
        return false;
    }

    public static boolean isGroupedStyle() {
        return false;
    }

    public static boolean isShapesEnabled() {
        return false;
    }

    public static boolean isWidgetEnabled() {
        return false;
    }

    public static boolean isLogOutHidden() {
        return false;
    }

    public static boolean isAutoChangeColorFromRemote() {
        return false;
    }

    public static boolean usesLocalExecuteStates() {
        return false;
    }

    public static boolean isRemoteConfigEnabled() {
        return false;
    }

    public static boolean isBasicFeedbackApp() {
        return false;
    }

    public static boolean isJigsawApp() {
        return false;
    }

    public static boolean isJigsawWithoutSubscription() {
        return false;
    }

    public static boolean isBetaInboxApp() {
        return false;
    }

    public static boolean isGammaInboxApp() {
        return false;
    }

    public static boolean isDeltaInboxApp() {
        return false;
    }

    public static boolean isEpsilonInboxApp() {
        return false;
    }

    public static boolean isEpsilonInboxSecondApp() {
        return false;
    }

    public static boolean isBetaInboxHintApp() {
        return false;
    }

    public static boolean isGammaInboxNoPromoApp() {
        return false;
    }

    public static boolean isZetaInboxHintApp() {
        return false;
    }

    public static boolean isZetaInboxSecondHintApp() {
        return false;
    }

    public static boolean isGammaInboxHintApp() {
        return false;
    }

    public static boolean isGammaInboxSecondHintApp() {
        return false;
    }

    public static boolean isZetaInboxNoPromoApp() {
        return false;
    }

    public static boolean isGammaInboxThirdHintApp() {
        return false;
    }

    public static boolean isDeltaInboxHintApp() {
        return false;
    }

    public static boolean isDeltaInboxSecondApp() {
        return false;
    }

    public static boolean isDeltaInboxThirdApp() {
        return false;
    }

    public static boolean isBetaInboxSecondApp() {
        return false;
    }

    public static boolean isBetaInboxSecondHintApp() {
        return false;
    }

    public static boolean isDeltaInboxFourthApp() {
        return false;
    }

    public static boolean isBetaInboxThirdApp() {
        return false;
    }

    public static boolean isBetaInboxFourthApp() {
        return false;
    }

    public static boolean isGammaInboxSecondApp() {
        return false;
    }

    public static boolean isGammaInboxThirdApp() {
        return false;
    }

    public static boolean isDeltaInboxFifthApp() {
        return false;
    }

    public static boolean isDeltaInboxSixthApp() {
        return false;
    }

    public static boolean isGammaInboxFourthApp() {
        return false;
    }

    public static boolean isGammaInboxFifthApp() {
        return false;
    }

    public static boolean isEpsilonInboxThirdApp() {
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

    // Search screen flavour flags (issue 8)
    public static boolean isDoneLabelHidden() {
        return false;
    }

    public static boolean isLongPressDisabled() {
        return false;
    }

    public static boolean isColorfulSearchStyle() {
        return false;
    }

    public static boolean useVioletHighlight() {
        return false;
    }

    public static boolean useWhiteHighlight() {
        return false;
    }
}
