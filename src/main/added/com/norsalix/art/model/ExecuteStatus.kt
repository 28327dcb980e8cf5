package com.norsalix.art.model

/** Painting progress of a picture. */
enum class ExecuteStatus {
    Done
}
