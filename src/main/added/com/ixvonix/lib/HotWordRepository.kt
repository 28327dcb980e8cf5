package com.ixvonix.lib

import com.norsalix.art.model.HotWord
import com.norsalix.art.utils.FirebaseRemoteConfigManager

/** Search suggestions: the comma-separated words of the remote setting "search_hot_words". */
class HotWordRepository {
    /** The suggested words, or null when the setting holds none. */
    fun getHotWords(): List<HotWord>? {
        val words = FirebaseRemoteConfigManager.getInstance().getString("search_hot_words", "")
            .split(',').map { it.trim() }.filter { it.isNotEmpty() }
        return if (words.isEmpty()) null else words.map { HotWord(it, it) }
    }

    companion object {
        @JvmField
        val instance = HotWordRepository()

        /** No suggestions are built in. */
        @JvmField
        val defaultHotWords: List<HotWord> = emptyList()
    }
}
