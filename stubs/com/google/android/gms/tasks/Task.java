/* Stand-in for Google Play services tasks (a service that can't be had here): keeps the app's calls compiling; a task here never completes, so its listeners are never told. */
package com.google.android.gms.tasks;

public abstract class Task<T> {
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        return this;
    }
}
