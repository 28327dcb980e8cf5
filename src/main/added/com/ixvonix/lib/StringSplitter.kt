package com.ixvonix.lib

/** Kotlin's CharSequence.split(vararg delimiters) for the decompiled Java callers. */
object StringSplitter {
    @JvmStatic
    fun split(text: CharSequence, delimiters: Array<String>): List<String> = text.split(*delimiters)
}
