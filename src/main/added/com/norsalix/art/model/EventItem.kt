package com.norsalix.art.model

/** An event of the events tab; the companion holds the developer screen's event overrides. */
class EventItem {
    companion object {
        /** Card event shown instead of the scheduled one; blank for none. */
        @JvmStatic
        var debuggingCardEventKey = ""
            private set

        /** Shows every puzzle event at once. */
        @JvmStatic
        var debuggingAllPuzzleEvent = false
            private set

        @JvmStatic
        fun setDebuggingCardEventKey(key: String) {
            debuggingCardEventKey = key
        }

        @JvmStatic
        fun setDebuggingAllPuzzleEvent(all: Boolean) {
            debuggingAllPuzzleEvent = all
        }
    }
}
