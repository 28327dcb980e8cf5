package com.ixvonix.lib

/** The decompiled files' name for kotlinx.coroutines.Job, as a completion handler cancels it. */
typealias LaunchedJob = kotlinx.coroutines.Job
