package com.ixvonix.lib;

import kotlin.coroutines.CoroutineContext;

/** A scope over a given context (kotlinx.coroutines' ContextScope). */
public final class ContextScope implements CoroutineScope {
    private final CoroutineContext context;

    public ContextScope(CoroutineContext context) {
        this.context = context;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }
}
