package com.ixvonix.lib;

/**
 * The decompiled files' name for Kotlin's suspend-lambda base class
 * (kotlin.coroutines.jvm.internal.SuspendLambda). Subclasses write create with this package's
 * Continuation; the coroutine machinery's create hands on to it.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class SuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements Continuation<Object> {
    public SuspendLambda(int arity, Continuation completion) {
        super(arity, completion);
    }

    public abstract Continuation<?> create(Object value, Continuation<?> completion);

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        return (kotlin.coroutines.Continuation) create(value, (Continuation<?>) Continuation.of(completion));
    }
}
