/* Stand-in for the BidMachine media player (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package io.bidmachine.media3.common;

public class DeviceInfo {
}
