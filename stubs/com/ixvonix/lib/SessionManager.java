/* Stand-in for the signed-in account's session (sign-in can't be had here): there is none to refresh. */
package com.ixvonix.lib;

public final class SessionManager {
    private SessionManager() {
    }

    public static final class Companion {
        private Companion() {
        }

        public static void refresh() {
        }
    }
}
