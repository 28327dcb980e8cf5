/* Stand-in for an internal of the BidMachine ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.ixvonix.lib;
import com.explorestack.protobuf.MessageOrBuilder;

public class MessageFactory {
    public static Object create(String name, MessageOrBuilder message) {
        return null;
    }
}
