/* Stand-in for the Smaato ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.smaato.sdk.core.mvvm.repository;

import com.smaato.sdk.core.util.fi.Consumer;

public class SmaatoSdkRepository {
    public static void f(Consumer<?> value) {
    }
}
