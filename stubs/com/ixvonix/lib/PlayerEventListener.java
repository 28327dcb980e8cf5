/* Stand-in for an internal of the BidMachine media player (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.ixvonix.lib;
public interface PlayerEventListener {
    void onPlayerError(PlayerError error);
}
