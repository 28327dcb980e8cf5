package com.ixvonix.lib

/** Build and A/B-test switches of this build of the app: the default variant, every test off. */
object AppConfig {
    /** Pushes show a full-width banner instead of a small icon. */
    @JvmField
    val isFullBanner = false

    @JvmStatic
    fun isAsyncPrefInitEnabled() = true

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

    /** Tasks whose enter ad was shown are remembered (prefTaskIdSetShownEnterAd) and show it no more. */
    @JvmField
    val rememberEnterAd = false

    /** The movie screen's name for rememberEnterAd. */
    @JvmStatic
    val isEnterAdEnabled: Boolean get() = rememberEnterAd
}
