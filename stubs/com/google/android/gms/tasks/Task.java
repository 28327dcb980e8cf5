/* Stand-in for Play services' Task (a service that can't be had here): a task that never completes, so its listeners are never told. */
package com.google.android.gms.tasks;

public class Task<T> {
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        return this;
    }
}
