/*
 * Forwards analytics calls under several method names to the package's EventTracker.logEvent,
 * which takes the parameter bundle first and the event name second. Methods without parameters
 * pass null as the bundle, and the three fixed-event helpers build a one-key bundle from their
 * argument.
 */
package com.ixvonix.lib;

import android.os.Bundle;

/** Another name the decompiled files give the analytics logger; it hands events on to EventTracker. */
public final class EventLogger {
    /**
     * Both fields hold one nested tracker object, so either name reaches the same instance.
     */
    public static final EventTracker INSTANCE = new EventTracker();
    public static final EventTracker tracker = INSTANCE;

    private EventLogger() {
    }

    public static void logEventWithParams(Bundle params, String name) {
        // Written with its package because the nested EventTracker class below shadows the
        // package's class inside this one.
        com.ixvonix.lib.EventTracker.logEvent(params, name);
    }

    public static void logEvent(String name) {
        com.ixvonix.lib.EventTracker.logEvent(null, name);
    }

    public static void logEvent(Bundle params, String name) {
        com.ixvonix.lib.EventTracker.logEvent(params, name);
    }

    public static void logSimpleEvent(String name) {
        com.ixvonix.lib.EventTracker.logEvent(null, name);
    }

    /** A rewarded ad was shown at the place. */
    public static void logRewardedShow(String place) {
        // For example, place "shop" sends RewardVideo_show with place set to shop.
        com.ixvonix.lib.EventTracker.logEvent(BundleUtil.create("place", place), "RewardVideo_show");
    }

    /** A picture was tapped. */
    public static void logImageClick(String taskId) {
        com.ixvonix.lib.EventTracker.logEvent(BundleUtil.create("id", taskId), "Image_click");
    }

    /** A task card was shown. */
    public static void logTaskShow(String taskId) {
        com.ixvonix.lib.EventTracker.logEvent(BundleUtil.create("id", taskId), "Task_show");
    }

    public static final class EventTracker {
        /**
         * The tracker argument is ignored; the event goes out by name with no bundle.
         */
        public static void logEvent(EventTracker tracker, String name) {
            com.ixvonix.lib.EventTracker.logEvent(null, name);
        }

        public static void eventNoPrefix(Bundle params, String name) {
            com.ixvonix.lib.EventTracker.logEvent(params, name);
        }

        public void logEventWithParams(Bundle params, String name) {
            com.ixvonix.lib.EventTracker.logEvent(params, name);
        }
    }
}
