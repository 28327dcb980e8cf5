/*
 * Keeps execute states in memory, one per task id, with every access locked on the list. getAll
 * returns a copy.
 */
package com.ixvonix.lib

import com.norsalix.art.database.entity.ExecuteState

/** The pictures' execute states kept on this device. */
object ExecuteStateStore {
    private val states = ArrayList<ExecuteState>()

    @JvmStatic
    fun getAll(): List<ExecuteState> = synchronized(states) { ArrayList(states) }

    @JvmStatic
    fun put(state: ExecuteState) = synchronized(states) {
        // Removing the task's earlier entries first lets the newest state replace the old one.
        states.removeAll { it.taskId == state.taskId }
        states.add(state)
    }
}
