package com.ixvonix.lib

/** The decompiled files' name for kotlinx.coroutines.flow.MutableStateFlow, a state holder that is written to. */
typealias MutableStateWriter<T> = kotlinx.coroutines.flow.MutableStateFlow<T>
