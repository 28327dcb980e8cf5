package com.norsalix.art.model

/** The voting event's counts, one per choice type, as the content server answers them. */
class VoteStatList(var voteStatList: List<VoteStat> = emptyList()) {
    class VoteStat(var type: String = "", var count: Int = 0)
}
