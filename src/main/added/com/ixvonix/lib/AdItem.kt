package com.ixvonix.lib

/** One ad unit of a banner's order: its unit id and its type (AdTypeUtils' code). */
class AdItem(val id: String, val type: Int) {
    /** The AdMob native settings, for "admob_native_ad" units. */
    var admobConfig: AdmobNativeConfig? = null
}

/** The AdMob part of a mediation config: the native ad unit. */
class AdmobNativeConfig(val nativeId: String)

/** The banner ad types a mediation config may name. */
object AdTypeUtils {
    private val codes = mapOf("admob_banner" to 1, "admob_native_ad" to 2)

    @JvmStatic
    fun isValidAdType(type: String): Boolean = codes.containsKey(type)

    @JvmStatic
    fun getAdTypeCode(type: String): Int = codes[type] ?: 0
}
