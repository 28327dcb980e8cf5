package com.ixvonix.lib

import com.norsalix.art.model.Achievement

/** The achievements by id (the achievement finish screen looks its id up here). */
object Achievements {
    @JvmField
    val byId = LinkedHashMap<Int, Achievement>()
}

/** Plays the badge animation of the achievement finish screen while that screen is resumed. */
class BadgeAnimator {
    @JvmField
    var resumed = false

    /** Set free by each destroyed screen; the next screen starts it anew. */
    fun release() {
        resumed = false
    }
}

object BadgeAnimatorHolder {
    @JvmField
    val lazyInstance: Lazy<BadgeAnimator> = lazy { BadgeAnimator() }
}

/** An ad placement (its name in the ad configuration). */
class AdPlacement(val name: String)
