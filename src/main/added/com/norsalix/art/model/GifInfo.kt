package com.norsalix.art.model

import com.norsalix.art.banner.BannerInfoTheme

/** One gif of the library's gif carousel; type 11 promotes another app (its theme). */
data class GifInfo(
    val id: String = "",
    val gifImg: String = "",
    val gifType: Int = 0,
    val theme: BannerInfoTheme = BannerInfoTheme()
)
