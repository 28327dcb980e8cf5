package com.ixvonix.lib

import com.norsalix.art.model.BadgeEventInfo

/** The badges: the badge events loaded in this run, by id (BadgeEventInfo's registry). */
object BadgeRepository {
    @JvmField
    val badges: Map<String, BadgeEventInfo> = BadgeEventInfo.events

    /** The store of badge data, made on first read. */
    @JvmField
    val store: Lazy<BadgeStore> = lazy { BadgeStore(badges) }

    /** Records a badge id (BadgeViewModel's else branch calls it on null). */
    interface BadgeTracker {
        fun track(badgeId: String)
    }
}

/** The badge data BadgeRepository.store holds. */
class BadgeStore(@JvmField val data: Map<String, BadgeEventInfo>)
