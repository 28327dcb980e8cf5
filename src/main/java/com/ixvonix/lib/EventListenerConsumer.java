/*
 * Adapts one of two static notification routines on EventListenerNotifications to the Consumer
 * interface. A mode fixed at construction picks the routine, and each accepted value is cast to
 * EventListener and passed with the stored notifications object.
 */
package com.ixvonix.lib;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;

public final class EventListenerConsumer implements Consumer {
    public final int mode;
    public final EventListenerNotifications notifications;

    public EventListenerConsumer(EventListenerNotifications notifications, int mode) {
        this.mode = mode;
        this.notifications = notifications;
    }

    @Override
    public final void accept(Object value) {
        switch (mode) {
            case 0:
                EventListenerNotifications.g(this.notifications, (EventListener)value);
                break;
            // Any mode other than 0 lands here, so the class has exactly two behaviours.
            default:
                EventListenerNotifications.m(this.notifications, (EventListener)value);
                break;
        }

    }

}
