package com.norsalix.art.activity.fragment

import android.app.Activity
import com.ixvonix.lib.RewardedAdHelper

/**
 * What the library's rewarded ad (LibraryFragment.rewardedAd, shown by AdCountdownTimer) tells its
 * screen. The first commit names only its constructor, so it hears the reward and the close and
 * does nothing of its own.
 */
class LibraryAdListener(@JvmField val fragment: LibraryFragment, @JvmField val activity: Activity) : RewardedAdHelper.Listener()
