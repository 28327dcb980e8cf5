package com.ixvonix.lib

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings store: one SharedPreferences file of the application. Methods that take a
 * Context use its application context; the others use the running application's.
 */
object PreferenceUtils {
    private const val FILE = "painting_prefs"

    /** The context keeps the file open, so each call finds the same SharedPreferences. */
    @JvmStatic
    fun getPreferences(): SharedPreferences = prefs(AppHolder.application)

    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    @JvmStatic
    fun contains(context: Context, key: String): Boolean = prefs(context).contains(key)

    @JvmStatic
    fun remove(context: Context, key: String) = prefs(context).edit().remove(key).apply()

    @JvmStatic
    fun getBoolean(context: Context, key: String, default: Boolean): Boolean = prefs(context).getBoolean(key, default)

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) = prefs(context).edit().putBoolean(key, value).apply()

    @JvmStatic
    fun putGlobalBoolean(key: String, value: Boolean) = getPreferences().edit().putBoolean(key, value).apply()

    @JvmStatic
    fun getLong(context: Context, key: String): Long = prefs(context).getLong(key, 0L)

    @JvmStatic
    fun putLong(value: Long, context: Context, key: String) = prefs(context).edit().putLong(key, value).apply()

    @JvmStatic
    fun getInt(context: Context, key: String): Int = getInt(context, 0, key)

    @JvmStatic
    fun getInt(context: Context, default: Int, key: String): Int = prefs(context).getInt(key, default)

    @JvmStatic
    fun putInt(context: Context, value: Int, key: String) = prefs(context).edit().putInt(key, value).apply()

    @JvmStatic
    fun putInt(value: Int, key: String) = getPreferences().edit().putInt(key, value).apply()

    @JvmStatic
    fun getString(context: Context, key: String): String? = prefs(context).getString(key, null)

    @JvmStatic
    fun getString(key: String): String? = getPreferences().getString(key, null)

    @JvmStatic
    fun putString(context: Context, key: String, value: String?) = prefs(context).edit().putString(key, value).apply()

    @JvmStatic
    fun getBoolean(key: String, default: Boolean): Boolean = getPreferences().getBoolean(key, default)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = getPreferences().edit().putBoolean(key, value).apply()

    /** A copy of the stored set, free to change and store again with putStringSet. */
    @JvmStatic
    fun getStringSet(key: String): HashSet<String> = HashSet(getPreferences().getStringSet(key, null) ?: emptySet())

    @JvmStatic
    fun putStringSet(key: String, value: Set<String>) = getPreferences().edit().putStringSet(key, HashSet(value)).apply()

    @JvmStatic
    fun getStringSet(context: Context, key: String): HashSet<String> = HashSet(prefs(context).getStringSet(key, null) ?: emptySet())

    @JvmStatic
    fun putStringSet(context: Context, key: String, value: Set<String>) = prefs(context).edit().putStringSet(key, HashSet(value)).apply()

    @JvmStatic
    fun registerListener(context: Context, listener: SharedPreferences.OnSharedPreferenceChangeListener) =
        prefs(context).registerOnSharedPreferenceChangeListener(listener)

    @JvmStatic
    fun unregisterListener(context: Context, listener: SharedPreferences.OnSharedPreferenceChangeListener) =
        prefs(context).unregisterOnSharedPreferenceChangeListener(listener)

    // Developer screen forms (key first; the running application's file where no context is given).
    @JvmStatic
    fun readBoolean(key: String, default: Boolean): Boolean = getBoolean(key, default)

    @JvmStatic
    fun writeBoolean(key: String, value: Boolean) = putBoolean(key, value)

    @JvmStatic
    fun readString(key: String): String? = getString(key)

    @JvmStatic
    fun putLong(context: Context, key: String, value: Long) = putLong(value, context, key)

    @JvmStatic
    fun putInt(context: Context, key: String, value: Int) = putInt(context, value, key)
    // Sets of strings (lucky flop reward cards)
    /** A copy of the stored set; empty when none is stored. */
    @JvmStatic
    fun getSet(key: String): HashSet<String> = HashSet(getPreferences().getStringSet(key, null) ?: emptySet())

    @JvmStatic
    fun putSet(key: String, value: Set<String>) = getPreferences().edit().putStringSet(key, HashSet(value)).apply()
    // Event progress stored as JSON
    @JvmStatic
    fun putString(key: String, value: String?) = getPreferences().edit().putString(key, value).apply()

    @JvmStatic
    fun getString(key: String, default: String): String = getPreferences().getString(key, null) ?: default

    /** Stores a value as its JSON text. */
    @JvmStatic
    fun put(value: Any?, key: String) = putString(key, com.google.gson.Gson().toJson(value))
}
