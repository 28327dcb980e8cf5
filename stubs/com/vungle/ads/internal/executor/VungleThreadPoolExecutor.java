/* Stand-in for the Vungle ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.vungle.ads.internal.executor;

public class VungleThreadPoolExecutor {
}
