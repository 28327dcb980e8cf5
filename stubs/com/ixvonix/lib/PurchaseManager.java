/* Stand-in for an internal of the billing library (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.ixvonix.lib;
public class PurchaseManager {
    public final ErrorReporter errorReporter = new ErrorReporter();
    public final Repository repository = new Repository();

    public static class ErrorReporter {
        public void report(int value, ErrorCodes.Code code, String key) {
        }
    }

    public static class Repository {
        public Object load(PurchaseQuery query) {
            return null;
        }
    }
}
