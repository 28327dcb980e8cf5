package com.ixvonix.lib;

/** A holder of one value that a runnable reads when it runs (the decompiled files' name for a captured var). */
public final class ErrorState {
    public Object value;
}
