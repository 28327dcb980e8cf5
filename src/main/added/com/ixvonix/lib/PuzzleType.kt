package com.ixvonix.lib

/** Puzzle types of the promotion and event lists. */
object PuzzleType {
    const val BADGE_QUEST = "badge_quest"
}
