/*
 * Adapts a stored target and three stored arguments to the single-argument Consumer interface,
 * with mode choosing between two fixed static calls. When accept receives a value, it casts the
 * fields to that call's parameter types and passes the target first, then the three stored
 * arguments, with the consumed value last. The consumer itself keeps no other state, so it can be
 * accepted any number of times with the same stored values.
 */
package com.ixvonix.lib;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.video.vast.parser.ArrayXmlClassParser;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;

import java.util.List;

public final class ListenerDispatchConsumer implements Consumer {
    public final int mode;
    public final Object target;
    public final Object firstArgument;
    public final Object secondArgument;
    public final Object thirdArgument;

    public ListenerDispatchConsumer(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.mode = i;
        this.target = obj;
        this.firstArgument = obj2;
        this.secondArgument = obj3;
        this.thirdArgument = obj4;
    }

    @Override
    public final void accept(Object obj) {
        // Only mode 0 selects the first call. Any other value, positive or negative, falls to the
        // default branch.
        switch (this.mode) {
            case 0:
                EventListenerNotifications.k((EventListenerNotifications) this.target, (InterstitialError) this.firstArgument, (String) this.secondArgument, (String) this.thirdArgument, (EventListener) obj);
                return;
            // A mismatch between mode and the stored field types surfaces as a ClassCastException
            // only when accept runs, not at construction.
            default:
                ArrayXmlClassParser.c((ArrayXmlClassParser) this.target, (RegistryXmlParser) this.firstArgument, (List) this.secondArgument, (List) this.thirdArgument, (String) obj);
                return;
        }
    }
}
