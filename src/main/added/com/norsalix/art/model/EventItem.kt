package com.norsalix.art.model

/** An event of the events tab; the companion holds the developer screen's event overrides. */
class EventItem {
    /** The event's id: the key of its task list and of its saved progress. */
    var id: String = ""

    /** First and last day of the event, as year/month/day (e.g. 2023/4/28); null when not given. */
    var startDate: String? = null
    var endDate: String? = null

    /** The events page's recommend card: name, banner picture URL and kind (EventType.type). */
    var name: String? = null
    var banner: String? = null
    var type: Int = 0

    companion object {
        /** Card event shown instead of the scheduled one; blank for none. */
        @JvmStatic
        var debuggingCardEventKey = ""

        /** Shows every puzzle event at once. */
        @JvmStatic
        var debuggingAllPuzzleEvent = false

        @JvmStatic
        @JvmName("assignDebuggingCardEventKey")
        fun setDebuggingCardEventKey(key: String) {
            debuggingCardEventKey = key
        }

        @JvmStatic
        @JvmName("assignDebuggingAllPuzzleEvent")
        fun setDebuggingAllPuzzleEvent(all: Boolean) {
            debuggingAllPuzzleEvent = all
        }

        /** The card event key the developer screen last switched off, restored when it is switched on again. */
        @JvmStatic
        var alternateCardEventKey = ""

        /** Keys of the card events known to the app, from which the developer screen picks one; none are known yet. */
        @JvmStatic
        val validCardEventKeys = ArrayList<String>()
    }
}
