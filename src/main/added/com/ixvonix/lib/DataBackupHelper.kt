package com.ixvonix.lib

import android.content.Context

/**
 * Keeps the kinds of stored data ("type_shared_preference", ...) changed since the last backup,
 * so the next backup knows what to take.
 */
object DataBackupHelper {
    private const val KEY_CHANGED_TYPES = "prefBackupChangedTypes"

    @JvmStatic
    fun markDirty(context: Context, type: String) {
        val types = PreferenceUtils.getStringSet(context, KEY_CHANGED_TYPES)
        if (types.add(type)) PreferenceUtils.putStringSet(context, KEY_CHANGED_TYPES, types)
    }

    /** The name the module screen calls it by. */
    @JvmStatic
    fun markChanged(context: Context, type: String) = markDirty(context, type)
}
