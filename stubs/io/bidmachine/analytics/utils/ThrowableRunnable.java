/* Stand-in for the BidMachine ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package io.bidmachine.analytics.utils;

public interface ThrowableRunnable {
    void run() throws Exception;
}
