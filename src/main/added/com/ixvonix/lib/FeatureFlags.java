package com.ixvonix.lib;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Features that differ between the app's flavours; this build is the default flavour, with each of them off. */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    /** The voting event: off in this flavour. */
    public static final boolean enableVoting = false;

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
    public static final Lazy<Boolean> hideRemoveAdsArrow = LazyKt.lazy(() -> false);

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

    // My works tab: layouts and tab sets of other flavours, all off here.
    public static final Lazy<Boolean> boldSelectedTab = LazyKt.lazy(() -> false);
    public static final Lazy<Boolean> hideTopView = LazyKt.lazy(() -> false);

    public static boolean keepDefaultTabTypeface() {
        return false;
    }

    public static boolean useRobotoMediumTabFont() {
        return false;
    }

    public static boolean isNoHeaderLayout() {
        return false;
    }

    public static boolean isMinimalLayout() {
        return false;
    }

    public static boolean isNoTopBarLayout() {
        return false;
    }

    public static boolean showWidgetEntry() {
        return false;
    }

    public static boolean hideSyncDetails() {
        return false;
    }

    public static boolean useScrollThresholdOfPageHeight() {
        return false;
    }

    public static boolean hideExtraTabs() {
        return false;
    }

    public static boolean isHonorTabMode() {
        return false;
    }

    public static boolean isSimpleTabMode() {
        return false;
    }

    public static boolean isCompactTabMode() {
        return false;
    }

    public static boolean isMinimalTabMode() {
        return false;
    }

    public static boolean isUploadTabMode() {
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

    // Daily pictures

    /** The daily guide highlights the daily tab's position. */
    public static boolean isHighlightStyle() {
        return false;
    }

    /** Simple mode shows the daily guide without its texts, show event and shown flag. */
    public static boolean isSimpleMode() {
        return false;
    }
    /** The Mother's Day event belongs to another flavour: off here. */
    public static final boolean mothersDayEnabled = false;
    // Search screen flavour flags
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

    // Finish reward screen
    public static boolean isQuestRewardUiEnabled() {
        return false;
    }

    public static boolean isChestRewardUiEnabled() {
        return false;
    }

    public static boolean isDailyQuestUiEnabled() {
        return false;
    }

    public static boolean isExtendedDailyQuestEnabled() {
        return false;
    }

    // Badge event screen: whether the task opens through GlideUtil.openTask instead of the painting screen's intent.
    public static boolean isEnabled() {
        return false;
    }

    // Library banners: flavour styles, off here.
    public static boolean isDailyTaskBannerEnabled() {
        return false;
    }

    public static boolean isPlaceholderBannerStatic() {
        return false;
    }

    public static boolean isDailyBadgeStyle() {
        return false;
    }

    public static boolean isPlaceholderClickDisabled() {
        return false;
    }

    public static boolean isDefaultBannerInert() {
        return false;
    }

    public static boolean showsDailyLockIcon() {
        return false;
    }

    // Unlock reward dialog
    public static boolean isCountdownHintEnabled = false;

    public static boolean isHintEnabled() {
        return false;
    }

    public static boolean isPremium() {
        return false;
    }

    public static boolean isAdTicketAvailable() {
        return false;
    }

    /** The continue button on the finish screen's native ad: off in this flavour. */
    public static boolean isFinishButtonEnabled() {
        return false;
    }

    public static boolean isDiscountEnabled() {
        return false;
    }

    public static boolean isRemoveAdPurchased() {
        return false;
    }

    public static boolean shouldShowRewardAd() {
        return false;
    }
    // Daily list (DailyTaskAdapter): layouts of other flavours, all off here.
    public static boolean progressEnabled = false;
    public static boolean isCountLabelEnabled = false;

    public static boolean isNewLayout() {
        return false;
    }

    public static boolean isLegacyLayout() {
        return false;
    }

    public static boolean isRewardEnabled() {
        return false;
    }

    public static boolean isBorderEnabled() {
        return false;
    }

    public static boolean isFrameStyle() {
        return false;
    }

    public static boolean isRewardMode() {
        return false;
    }

    public static boolean isCompactMode() {
        return false;
    }

    public static boolean isTodayCardEnabled() {
        return false;
    }

    /** The daily calendar's editions (Betty stamps, plain date cells, badge count): not this flavour. */
    public static boolean isBettyEdition() {
        return false;
    }

    public static boolean isPlainDateEdition() {
        return false;
    }

    public static boolean isPlainDayEdition() {
        return false;
    }

    public static boolean isPlainCellEdition() {
        return false;
    }

    public static boolean showsBadgeCount() {
        return false;
    }

    /** Overlap builds gate event tasks behind a rewarded ad: not this flavour. */
    public static final boolean isOverlap = false;

    /** The card event's unlock coupons (discounted unlock-all product): off in this flavour. */
    public static boolean isCouponEnabled() {
        return false;
    }

    /** Fetching a task's files as the event screens open it: off in this flavour. */
    public static boolean isTaskDownloadEnabled() {
        return false;
    }
    // Halloween promotion store and Christmas promotion: store variants of other flavours, all off here
    public static final Lazy<Boolean> ctaYearPlanEnabled = LazyKt.lazy(() -> false);
    public static final Lazy<Boolean> yearSubscribePlan = LazyKt.lazy(() -> false);
    public static final Lazy<Boolean> useGenericSubscribeText = LazyKt.lazy(() -> false);
    public static final Lazy<Boolean> hideSubscribeDescription = LazyKt.lazy(() -> false);
    public static boolean showPriceWithPeriod() { return false; }
    public static boolean useCompliantDescription() { return false; }
    public static boolean isQuarterlyPlan() { return false; }
    public static boolean isSimpleStoreStyle() { return false; }
    public static boolean isRemoveAdsPromotionEnabled() { return false; }
    public static boolean isSubscribeButtonPulseEnabled() { return false; }
    public static boolean useWhiteRemoveAdsTitle() { return false; }
    public static boolean isSaleIconHidden() { return false; }
    public static boolean isVariantAlpha() { return false; }
    public static boolean isVariantBeta() { return false; }
    public static boolean isVariantGamma() { return false; }
    public static boolean isVariantDelta() { return false; }
    public static boolean isVariantEpsilon() { return false; }
    public static boolean isVariantZeta() { return false; }
    public static boolean isVariantEta() { return false; }
    public static boolean isVariantTheta() { return false; }
    public static boolean isVariantIota() { return false; }
    public static boolean isVariantKappa() { return false; }
    public static boolean isVariantLambda() { return false; }
    public static boolean isVariantMu() { return false; }
    public static boolean isNewPricing() { return false; }
    public static boolean isEventPropsEnabled() { return false; }
    public static boolean isPromotionIntentEnabled() { return false; }
    public static boolean isChristmasStoreEnabled() { return false; }
    // Finish screen's recommend list: the bordered task list, ad-free and compact flavours, all off here
    public static final Lazy<Boolean> taskListFlag = LazyKt.lazy(() -> false);
    public static boolean isAdFree() { return false; }
    public static boolean isCompactLayout() { return false; }
    /** Pop-up views are skipped in this flavour: no. */
    public static boolean shouldSkipPopViews() { return false; }
    /** The task list's loading hint after a pop-up is skipped in this flavour: no. */
    public static boolean shouldSkipTaskListHint() { return false; }

    /** The badge quest guide's looks and completion backgrounds: off in this flavour. */
    public static boolean hasThemedBadgeGuide() {
        return false;
    }

    public static boolean showsBadgeSuccessIcon() {
        return false;
    }

    public static boolean keepsBadgeGuideBackground() {
        return false;
    }

    public static boolean usesCollectTipsBackground() {
        return false;
    }

    public static boolean usesCollectTipsDrawable() {
        return false;
    }
}
