package com.ixvonix.lib

/** Collaboration pictures (subScript -8) carry their own tag only while that event runs; it has no run in this build. */
object SpecialTaskHelper {
    @JvmStatic
    fun isAvailable(): Boolean = false
}
