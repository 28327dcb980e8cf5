/* Stand-in for the Unity Ads SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.unity3d.services.store.core.api;

public final class Store {
    private Store() {
    }

    public static void a(Integer id, String value) {
    }
}
