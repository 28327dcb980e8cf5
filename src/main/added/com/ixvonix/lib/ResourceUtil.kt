package com.ixvonix.lib

import android.content.res.Resources

/** Looks up resources that not every layout or build has. */
object ResourceUtil {
    /** The id of the named resource, 0 when there is none. */
    @JvmStatic
    fun getIdentifier(resources: Resources, name: String, type: String, packageName: String): Int =
        resources.getIdentifier(name, type, packageName)
}
