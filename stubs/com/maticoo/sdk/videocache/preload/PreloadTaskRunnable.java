/* Stand-in for the Maticoo ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.maticoo.sdk.videocache.preload;

import com.maticoo.sdk.videocache.ProxyCacheException;

public class PreloadTaskRunnable {
    public static void a(PreloadTaskRunnable runnable, ProxyCacheException error) {
    }
}
