package com.ixvonix.lib

/** A coroutine body written as a class: BuildersKt.launch$default runs its run() in a scope. */
interface SuspendTask {
    suspend fun run()
}
