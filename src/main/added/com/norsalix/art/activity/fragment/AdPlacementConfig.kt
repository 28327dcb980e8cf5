package com.norsalix.art.activity.fragment

import com.ixvonix.lib.AdPlacement

/** The placements of the task lists' ads. */
object AdPlacementConfig {
    /** The interstitial that unlocks a new card. */
    @JvmField
    val interstitialPlacements = listOf(AdPlacement("ad_new_card"))
}
