package com.ixvonix.lib;

/**
 * Switches that the remote configuration turns on or off, with the values this build starts
 * from: FirebaseRemoteConfigManager sets each, when it is created, from a value stored under the
 * field's own name. Boxed flags may be read before they are set and are checked for null by their readers.
 */
public final class RemoteFlags {
    public static boolean ad_enable = true;
    /** Task cells mark pictures unlocked by a video ad. */
    public static boolean showVideoAdLabel = false;
    public static boolean disableIAB = false;
    public static boolean doubleHints = false;
    public static boolean enableBadgeQuest = false;
    public static boolean enableDaily = true;
    public static boolean enableEvent = true;
    public static Boolean enableNewEventTab = false;
    public static boolean enableNewsModule = false;
    public static boolean enableSkin = false;
    public static Boolean enableTreasureChest = false;
    public static Boolean orientationRotation = false;
    public static Boolean halloweenStore = false;
    public static boolean paintAnimEffect = true;
    public static boolean showAdIdToast = false;
    public static boolean showRecommendListInFinishActivity = false;
    public static Boolean switchAutoChangeColor = true;
    public static boolean vibrateDefaultValue = true;

    // Rewards: true pays finish rewards in diamonds, false in hints
    public static Boolean iabDiamond = true;

    // My works tab
    public static Boolean enableAchievement = true;
    public static Boolean enableAdTicket = true;
    public static Boolean enableCollect = false;
    public static Boolean enableCollection = false;

    private RemoteFlags() {
    }

    // Library list (BaseItemAdapter): a module row after the last loaded item fills the whole row.
    public static boolean enableModule = false;
}
