package com.ixvonix.lib

/** Build and A/B-test switches of this build of the app: the default variant, every test off. */
object AppConfig {
    /** Pushes show a full-width banner instead of a small icon. */
    @JvmField
    val isFullBanner = false

    @JvmStatic
    fun isAsyncPrefInitEnabled() = true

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
}
