package com.norsalix.art.model

/** An event's kind, as the events list sends it in "taskType". */
enum class EventType(val type: Int) {
    PUZZLE(0),
    CARD(1),
    BADGE(2),
}
