/* Stand-in for the protobuf runtime bundled with the BidMachine ad SDK (a service that can't be had here): keeps the app's calls compiling. */
package com.explorestack.protobuf;

public interface MessageOrBuilder {
}
