package com.norsalix.art.database.entity

/** How far a picture has been painted: its id and the name of its ExecuteStatus. */
class ExecuteState(@JvmField val id: String, @JvmField val status: String)
