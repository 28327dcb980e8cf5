package com.norsalix.art.model;

import android.content.Context;

import com.ixvonix.lib.AppHolder;
import com.ixvonix.lib.ConstellationGroup;
import com.ixvonix.lib.PreferenceUtils;

/** The player's progress in the constellations event: the star balance and the redeemed groups (kept in preferences). */
public class ConstellationInfo {
    public static final ConstellationInfo constellationInfo = new ConstellationInfo();

    public static ConstellationInfo getConstellationInfo() {
        return constellationInfo;
    }

    /** Event start and end, in ms; set from the event's dates. */
    public long startTime;
    public long endTime;

    private Context context() {
        return AppHolder.getApplication();
    }

    public int getStars() {
        return PreferenceUtils.getInt(context(), 0, "prefConstellationStars");
    }

    public boolean hasEnoughStar(int count) {
        return getStars() >= count;
    }

    public void consumeStar(int count) {
        PreferenceUtils.putInt(context(), getStars() - count, "prefConstellationStars");
    }

    public void addStar(int count) {
        PreferenceUtils.putInt(context(), getStars() + count, "prefConstellationStars");
    }

    public boolean isRedeemed(ConstellationGroup group) {
        return PreferenceUtils.getBoolean(context(), "prefConstellationRedeemed_" + group.name(), false);
    }

    public void redeem(ConstellationGroup group) {
        PreferenceUtils.putBoolean(context(), "prefConstellationRedeemed_" + group.name(), true);
    }

    public boolean isAllRedeemed() {
        for (ConstellationGroup group : ConstellationGroup.values()) {
            if (!isRedeemed(group)) {
                return false;
            }
        }
        return true;
    }

    /** Every constellation is collected: the finish banner is earned. */
    public boolean isAllFinished() {
        return isAllRedeemed();
    }

    public boolean isInInterval() {
        long now = System.currentTimeMillis();
        return now >= startTime && now <= endTime;
    }
}
