package com.norsalix.art.model

/** How far the player got with a picture. */
enum class ExecuteStatus { None, Processing, Done }
