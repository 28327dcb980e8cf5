package com.norsalix.art.model

/** A post of the news page. */
data class NewsInfo(var id: String = "")
