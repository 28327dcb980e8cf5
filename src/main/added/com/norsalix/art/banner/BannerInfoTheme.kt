package com.norsalix.art.banner

import java.io.Serializable

/** A banner that promotes another app: its picture, text, store package and the reward for installing it. */
data class BannerInfoTheme(
    @JvmField val id: String = "",
    @JvmField val imageUrl: String? = null,
    @JvmField val desc: String? = null,
    @JvmField val packageName: String? = null,
    @JvmField val rewardCount: Int = 0
) : Serializable {
    /** The promoted app's store address. */
    var swapUrl: String? = null
}
