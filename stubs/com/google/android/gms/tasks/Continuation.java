/* Stand-in for Google Play services tasks (a service that can't be had here): keeps the app's calls compiling. */
package com.google.android.gms.tasks;

public interface Continuation<T, R> {
    R then(Task<T> task) throws Exception;
}
