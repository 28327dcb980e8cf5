/* Stand-in for the PubMatic ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.pubmatic.sdk.crashanalytics;

public class POBCrashAnalytics {
    public static class POBCrashReporterListenerImpl {
        public static void c(POBCrashReporterListenerImpl listener) {
        }
    }
}
