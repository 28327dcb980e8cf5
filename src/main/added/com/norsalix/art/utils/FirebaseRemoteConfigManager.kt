package com.norsalix.art.utils

import android.content.Context
import android.content.SharedPreferences
import com.ixvonix.lib.AppHolder

/**
 * The app's remote configuration: each key has a default here; a value fetched from the config
 * service is kept in the "remote_config" preferences file and wins over the default. The config
 * service itself can't be had here, so until something stores a value the defaults apply.
 */
class FirebaseRemoteConfigManager private constructor(context: Context) {
    private val values: SharedPreferences =
        context.applicationContext.getSharedPreferences("remote_config", Context.MODE_PRIVATE)

    val defaults: Map<String, Any> = mapOf(
        "show_complete_in_library" to "off",
        "push_not_cover_test" to false,
        "event_tab_promotion" to true,
        "halloween_promotion" to true,
        "yearly_subscription_freetrial_enable" to true,
        "type3_discount_can_use" to false,
    )

    /** The defaults, by key. */
    val defaultValues: Map<String, Any> get() = defaults

    fun getString(key: String, default: String): String = values.getString(key, null) ?: default

    fun getBoolean(key: String, default: Boolean): Boolean =
        if (values.contains(key)) values.getBoolean(key, default) else default

    private fun flag(key: String): Boolean = getBoolean(key, defaults[key] as Boolean)

    fun isEventTabPromotionEnabled(): Boolean = flag("event_tab_promotion")

    fun isHalloweenPromotionEnabled(): Boolean = flag("halloween_promotion")

    /** The discount test's monthly offer may be sold. */
    fun type3DiscountCanUse(): Boolean = flag("type3_discount_can_use")

    companion object {
        @Volatile
        private var instance: FirebaseRemoteConfigManager? = null

        @JvmStatic
        fun getInstance(context: Context): FirebaseRemoteConfigManager = instance ?: synchronized(this) {
            instance ?: FirebaseRemoteConfigManager(context).also { instance = it }
        }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfigManager = getInstance(AppHolder.application)
    }

    object ConfigManagerHolder {
        @JvmStatic
        fun get(context: Context): FirebaseRemoteConfigManager = getInstance(context)

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfigManager = getInstance(AppHolder.application)
    }
}
