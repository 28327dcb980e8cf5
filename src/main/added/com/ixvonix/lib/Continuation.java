package com.ixvonix.lib;

/** The decompiled files' name for Kotlin's kotlin.coroutines.Continuation. */
public interface Continuation<T> extends kotlin.coroutines.Continuation<T> {
    /** The given continuation under this name; resuming it resumes the given one. */
    @SuppressWarnings("unchecked")
    static <T> Continuation<T> of(final kotlin.coroutines.Continuation<T> completion) {
        if (completion == null || completion instanceof Continuation) {
            return (Continuation<T>) completion;
        }
        return new Continuation<T>() {
            @Override
            public kotlin.coroutines.CoroutineContext getContext() {
                return completion.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                completion.resumeWith(result);
            }
        };
    }
}
