package com.ixvonix.lib

import kotlin.random.Random

/** The decompiled files' names for Kotlin's collection helpers. */
object CollectionsUtil {
    @JvmStatic
    fun <T> getOrNull(index: Int, list: List<T>?): T? = list?.getOrNull(index)

    /** A random element, or null for an empty list. */
    @JvmStatic
    fun <T> random(list: List<T>, random: Random): T? = list.randomOrNull(random)
}
