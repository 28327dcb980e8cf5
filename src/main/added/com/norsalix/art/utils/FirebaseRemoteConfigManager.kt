package com.norsalix.art.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.ixvonix.lib.AppHolder
import com.ixvonix.lib.Pair
import com.ixvonix.lib.PlaceholderConfig
import com.ixvonix.lib.RemoteFlags
import com.norsalix.art.activity.PromotionBaseActivity

/**
 * The app's remote configuration: each key has a default here; a value fetched from the config
 * service is kept in the "remote_config" preferences file and wins over the default. The config
 * service itself can't be had here, so until something stores a value the defaults apply.
 */
class FirebaseRemoteConfigManager private constructor(private val context: Context) {
    private val values: SharedPreferences = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE)

    init {
        // The remote switches (RemoteFlags, PromotionBaseActivity.useEventStore): a value stored
        // under a switch's own name turns it on or off; the others keep their defaults.
        val stored = values.all
        (RemoteFlags::class.java.fields + PromotionBaseActivity::class.java.getField("useEventStore")).forEach { field ->
            (stored[field.name] as? Boolean)?.let { field.set(null, it) }
        }
    }

    val defaults: Map<String, Any> = mapOf(
        "show_complete_in_library" to "off",
        "push_not_cover_test" to false,
        "event_tab_promotion" to true,
        "halloween_promotion" to true,
        "remove_ads" to true,
        "store" to false,
        "store_for_existing_users" to false,
        "auto_change_color" to true,
        "grid_gray" to false,
        "widget_ad_reward" to 1L,
        "admin_version_code" to 0L,
        "yearly_subscription_freetrial_enable" to true,
        "type3_discount_can_use" to false,
        "non_fatal_report_ratio" to 100L,
        // The voting event's periods (VotingActivityDuration as JSON); none by default.
        "vote_activity_duration" to "{}",
        // The task list's check-in days (TaskSignConfigInfo as JSON); none by default.
        "checkin_reward" to "{}",
        // The finish screen's banner order ({"ads":[{"type":..,"id":..}]}); empty: the mediation default.
        "mediation_finish_banner_order_and_type" to "",
        "PaintingTask_FinishNative_Position_Switch" to "{\"ads\":{\"displayPosition\":\"top\",\"displaySwitch\":true,\"buttonColor\":\"light\"}}",
        // The watch-ad dialog before a picture is unlocked with an ad ("on": always offered).
        "show_unlockimage_dialog" to "on",
    )

    /** The defaults, by key. */
    val defaultValues: Map<String, Any> get() = defaults

    /** Every key with the value in force: the stored value where there is one, else the default. */
    @JvmField
    val configValues = HashMap<String, Any?>().apply {
        putAll(defaults)
        putAll(this@FirebaseRemoteConfigManager.values.all)
    }

    /** When a configuration was last received from the config service; 0 while none was. */
    @JvmField
    var receivedTime = 0L

    /** A config value read once, in the form the callers read it. */
    class ConfigValue(@JvmField val value: Any)

    fun getLong(default: Long, key: String): Long = getLong(key, default)

    fun getLong(key: String, default: Long): Long = if (values.contains(key)) values.getLong(key, default) else default

    fun isContinuePromptEnabled(): Boolean = getBoolean("continue_prompt", false)

    fun isRemoveAdsEnabled(): Boolean = flag("remove_ads")

    fun isStoreEnabled(): Boolean = flag("store")

    fun isStoreForExistingUsers(): Boolean = flag("store_for_existing_users")

    fun isAutoChangeColorEnabled(context: Context): Boolean = flag("auto_change_color")

    fun getGridGrayConfig(): ConfigValue = ConfigValue(flag("grid_gray"))

    /** The add-widget page's ad reward: its type and the amount of hints it gives. */
    fun getWidgetRewardConfig(): Pair<String, Int> =
        Pair("ad", getLong("widget_ad_reward", defaults["widget_ad_reward"] as Long).toInt())

    fun getString(key: String, default: String): String = values.getString(key, null) ?: default

    fun getBoolean(key: String, default: Boolean): Boolean =
        if (values.contains(key)) values.getBoolean(key, default) else default

    private fun flag(key: String): Boolean = getBoolean(key, defaults[key] as Boolean)

    /** Whether a continue ad plays before a task begun after its enter ad. */
    fun isContinueAdEnabled(): Boolean = getBoolean("continue_ad", false)

    /** Whether unlocks use the interstitial placement. */
    fun isUnlockInterEnabled(): Boolean = getBoolean("unlock_inter", false)

    /**
     * Where a task list's ad placeholders go: "task_list_placeholder" holds JSON with isEnabled,
     * headerCount and placeholderInterval; null when it is not set or can't be read.
     */
    fun getPlaceholderConfig(): PlaceholderConfig? {
        val json = values.getString("task_list_placeholder", null) ?: return null
        return try {
            Gson().fromJson(json, PlaceholderConfig::class.java)
        } catch (e: JsonParseException) {
            null
        }
    }

    fun isEventTabPromotionEnabled(): Boolean = flag("event_tab_promotion")

    fun isHalloweenPromotionEnabled(): Boolean = flag("halloween_promotion")

    /** The discount test's monthly offer may be sold. */
    fun type3DiscountCanUse(): Boolean = flag("type3_discount_can_use")

    // Unlock reward dialog
    /** The reward dialog's standby ad: a second ad source offered late in its countdown. */
    fun isEnabled(): Boolean = getBoolean("reward_standby_ad", false)

    /** Locked pictures sell for diamonds bought in the store instead of the dialog's diamond button. */
    fun isDiamondIapEnabled(): Boolean = getBoolean("diamond_iap", false)

    /** Task cards show how many props a task needs. */
    fun showPropsCount(): Boolean = getBoolean("show_props_count", false)

    fun getRemoteString(key: String, default: String): String = getString(key, default)

    /** The task list's tasks: "task_list" holds TaskListConfig as JSON; null when not set or unreadable. */
    val taskListConfig: com.norsalix.art.model.TaskListConfig?
        get() = try {
            Gson().fromJson(values.getString("task_list", null), com.norsalix.art.model.TaskListConfig::class.java)
        } catch (e: JsonParseException) {
            null
        }

    /** The category a task without a known target page opens. */
    fun getDefaultCategoryKey(): String = getString("default_category_key", "")

    companion object {
        @JvmField
        val COMPANION = this

        @JvmField
        val holder = ConfigManagerHolder

        @Volatile
        private var instance: FirebaseRemoteConfigManager? = null

        @JvmStatic
        fun getInstance(context: Context?): FirebaseRemoteConfigManager = synchronized(this) {
            val appContext = (context ?: AppHolder.application).applicationContext
            instance?.takeIf { it.context === appContext }
                ?: FirebaseRemoteConfigManager(appContext).also { instance = it }
        }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfigManager = getInstance(AppHolder.application)

        /** The banner ads' mediation order when remote config names none. */
        const val DEFAULT_MEDIATION_CONFIG =
            "{\"ads\":[{\"type\":\"admob_banner\",\"id\":\"banner_default\"}],\"admob\":{\"native_id\":\"native_default\"}}"

        @JvmStatic
        fun getDefaultInstance(): FirebaseRemoteConfigManager = getInstance(AppHolder.application)

        @JvmStatic
        fun getCurrent(): FirebaseRemoteConfigManager = getInstance(AppHolder.application)

        @JvmStatic
        fun getInstanceFor(context: Context?): FirebaseRemoteConfigManager = getInstance(context)
    }

    object ConfigManagerHolder {
        @JvmStatic
        fun get(context: Context): FirebaseRemoteConfigManager = getInstance(context)

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfigManager = getInstance(AppHolder.application)

        @JvmStatic
        fun getInstance(context: Context): FirebaseRemoteConfigManager = FirebaseRemoteConfigManager.getInstance(context)
    }
}
