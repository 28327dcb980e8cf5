/*
 * On a video reward, refreshes the fragment's star count, get-more-stars button and gift state.
 */
package com.norsalix.art.activity.fragment

class ConstellationsRewardListener(private val fragment: ConstellationsFragment) :
    ConstellationsEventVideoDialog.RewardListener {

    override fun onReward() {
        fragment.constellationsStarView.refreshStars()
        fragment.updateGetMoreStars()
        fragment.updateGiftState()
    }
}
