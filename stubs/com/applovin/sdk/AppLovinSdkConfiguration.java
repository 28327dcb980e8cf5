/* Stand-in for the AppLovin SDK (a service that can't be had here): keeps the app's calls compiling and running; it does no ad work. */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {
    }
}
