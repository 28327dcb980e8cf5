package com.norsalix.art.model

/** A badge the player has earned. */
data class Achievement(val name: String)
