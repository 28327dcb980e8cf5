/* Stand-in for the Unity Ads SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.unity3d.services.ads.operation.load;

public class LoadOperationState {
}
