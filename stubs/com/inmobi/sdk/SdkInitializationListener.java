/* Stand-in for the InMobi ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.inmobi.sdk;

public interface SdkInitializationListener {
}
