package com.ixvonix.lib

/** Build and A/B-test switches of this build of the app: the default variant, every test off. */
object AppConfig {
    /** The store gallery's task list, when a test sets one; else the store picks it by its flags. */
    @JvmField
    var storeGalleryId: String? = null

    /** The Valentine's Day event: off in this flavour. */
    @JvmField
    val isValentinesEventEnabled = false

    /** Pushes show a full-width banner instead of a small icon. */
    @JvmField
    val isFullBanner = false

    /** The task detail dialog fills the screen. */
    @JvmField
    val fullscreenDetailDialog = false

    /** A watermark tap offers an ad that removes it. */
    @JvmField
    val enableWaterMarkAD = false

    @JvmStatic
    fun isAsyncPrefInitEnabled() = true

    /** The daily tab's picture tap records "daily update" as its source: a test, off. */
    @JvmStatic
    fun isFeatureEnabled() = false

    /** The restricted (child-safe) build, which shows no first achievement: not this one. */
    @JvmStatic
    fun isRestrictedMode() = false

    /** The widget page uses the widget's own back icon (ic_widget_back) where the build has one. */
    @JvmStatic
    fun useWidgetResources() = false

    @JvmStatic
    fun isCompleteInLibraryTest() = false

    @JvmStatic
    fun isNewGuideTest() = false

    @JvmStatic
    fun isPaintGuideTest() = false

    @JvmStatic
    fun isPushSoundEnabled() = false

    @JvmStatic
    fun isPushSoundTest() = false

    /** A test build sends the fixed test push; this build is not one. */
    @JvmStatic
    fun isTestMode() = false

    private val configCache = HashMap<Class<*>, Any>()

    /** The configuration of that class as last received; a new one, with no values, while none was. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getConfigCache(type: Class<T>): T = synchronized(configCache) {
        configCache.getOrPut(type) { type.getDeclaredConstructor().newInstance() } as T
    }
    /** Tasks whose enter ad was shown are remembered (prefTaskIdSetShownEnterAd) and show it no more. */
    @JvmField
    val rememberEnterAd = false

    /** Whether the promotion was bought (billing answers unpaid). */
    val hasPurchasedPromotion = false

    /** The movie screen's name for rememberEnterAd. */
    @JvmStatic
    val isEnterAdEnabled: Boolean get() = rememberEnterAd

    // ---- library list (BaseItemAdapter): flavour switches, none of them is this build
    @JvmStatic
    fun isAmberFlavor() = false

    @JvmStatic
    fun isBirchFlavor() = false

    @JvmStatic
    fun isCedarFlavor() = false

    @JvmStatic
    fun isCompactFlavor() = false

    @JvmStatic
    fun isDuneFlavor() = false

    @JvmStatic
    fun isEmberFlavor() = false

    @JvmStatic
    fun isFernFlavor() = false

    @JvmStatic
    fun isFinishBriefFlavor() = false

    @JvmStatic
    fun isGroveFlavor() = false

    @JvmStatic
    fun isHarborFlavor() = false

    @JvmStatic
    fun isInsetBadgeFlavor() = false

    @JvmStatic
    fun isInsetTagFlavor() = false

    @JvmStatic
    fun isJigsawFlavor() = false

    @JvmStatic
    fun isJigsawSyncFlavor() = false

    @JvmStatic
    fun isNoTrendTagFlavor() = false

    @JvmStatic
    fun isPlainTagFlavor() = false

    /** Task cards show the collect icon; when hidden, a long press collects instead. */
    @JvmStatic
    fun isCollectIconEnabled() = true
    // Build variants the constellations event checks; this build is none of them.
    @JvmField val isRestricted = false
    @JvmField val isClassA = false
    @JvmField val isPartnerBuild = false
    @JvmField val isResellerBuild = false
    @JvmField val isStoreBuild = false
    @JvmField val isFreeBuild = false
    @JvmField val isField = false
    @JvmField val isPortalBuild = false

    /** Tasks open behind the lock screen (LockHelper): not in this build. */
    @JvmField val isNeedLock = false
}
