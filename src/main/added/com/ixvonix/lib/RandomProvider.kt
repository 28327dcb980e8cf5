package com.ixvonix.lib

import kotlin.random.Random

/** The decompiled files' name for Kotlin's default random source (Random.Default). */
object RandomProvider {
    @JvmStatic
    val instance: Random get() = Random.Default
}
