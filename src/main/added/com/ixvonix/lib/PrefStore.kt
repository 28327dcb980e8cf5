/*
 * Reads and writes single SharedPreferences values: get chooses the typed getter by the class it
 * is asked for, and put chooses the putter by the value's runtime type.
 */
package com.ixvonix.lib

import android.content.Context
import android.content.SharedPreferences

/** Typed access to a SharedPreferences file; the type of the default picks the getter. */
object PrefStore {
    @JvmStatic
    fun defaultPrefs(): SharedPreferences = PreferenceUtils.getPreferences()

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, default: T, type: Class<T>, prefs: SharedPreferences): T = when (type) {
        String::class.java -> prefs.getString(key, default as String?)
        // A null default for a number or a Boolean fails the cast, because these getters take
        // primitive defaults.
        Int::class.javaObjectType, Int::class.java -> prefs.getInt(key, default as Int)
        Long::class.javaObjectType, Long::class.java -> prefs.getLong(key, default as Long)
        Boolean::class.javaObjectType, Boolean::class.java -> prefs.getBoolean(key, default as Boolean)
        Float::class.javaObjectType, Float::class.java -> prefs.getFloat(key, default as Float)
        else -> throw IllegalArgumentException("unsupported type $type")
    } as T

    @JvmStatic
    fun put(key: String, value: Any?, prefs: SharedPreferences) {
        val editor = prefs.edit()
        when (value) {
            // A null value removes the key instead of storing it.
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> throw IllegalArgumentException("unsupported value $value")
        }
        // apply makes the change visible in memory at once and writes it to disk later without
        // waiting.
        editor.apply()
    }
}
