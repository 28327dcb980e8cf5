/* Stand-in for the signed-in account (sign-in can't be had here): always signed out. */
package com.ixvonix.lib;

import android.content.Context;

public final class AccountState {
    public static final AccountState INSTANCE = new AccountState();

    private AccountState() {
    }

    public static boolean isLoggedIn(Context context) {
        return false;
    }
}
