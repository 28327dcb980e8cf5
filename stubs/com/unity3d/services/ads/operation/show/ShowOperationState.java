/* Stand-in for the Unity Ads SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.unity3d.services.ads.operation.show;

public class ShowOperationState {
    public static void b(ShowOperationState state, String message) {
    }

    public static void c(ShowOperationState state) {
    }
}
