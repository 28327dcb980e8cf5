package com.ixvonix.lib

import com.norsalix.art.database.entity.ExecuteState
import com.norsalix.art.model.ExecuteStatus

/** The pictures' execute states kept on this device. */
object ExecuteStateStore {
    private val states = ArrayList<ExecuteState>()

    @JvmStatic
    fun getAll(): List<ExecuteState> = synchronized(states) { ArrayList(states) }

    @JvmStatic
    fun put(state: ExecuteState) = synchronized(states) {
        states.removeAll { it.id == state.id }
        states.add(state)
    }
}

/** Reads execute states by their status. */
object ExecuteStateRepository {
    fun findByStatus(status: ExecuteStatus): ArrayList<ExecuteState> =
        ArrayList(ExecuteStateStore.getAll().filter { it.status == status.name })
}
