package com.ixvonix.lib;

/** The decompiled files' name for kotlinx.coroutines.CoroutineScope. */
public interface CoroutineScope extends kotlinx.coroutines.CoroutineScope {
}
