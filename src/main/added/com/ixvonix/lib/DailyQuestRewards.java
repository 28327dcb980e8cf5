package com.ixvonix.lib;

/** What a daily quest level pays. */
public final class DailyQuestRewards {
    /** The base reward; the per-level amounts are not known here, so every level pays it. */
    public static final int BASE_REWARD = 5;

    private DailyQuestRewards() {
    }

    public static int rewardForLevel(int level) {
        return BASE_REWARD;
    }
}
