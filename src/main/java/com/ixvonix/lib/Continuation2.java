/*
 * Callback that receives a Task2 and returns a result, possibly throwing an exception.
 */
package com.ixvonix.lib;

public interface Continuation2<TTaskResult, TContinuationResult> {
    TContinuationResult then(Task2<TTaskResult> task) throws Exception;
}
