package com.ixvonix.lib

import com.norsalix.art.database.DatabaseHelper
import com.norsalix.art.database.entity.ExecuteState
import com.norsalix.art.model.ExecuteStatus

/** The stored execute state of every task. */
object ExecuteStateRepository {
    @JvmStatic
    fun getExecuteStates(): ArrayList<ExecuteState> {
        val states = ArrayList<ExecuteState>()
        DatabaseHelper.getDatabase().query("SELECT task_id, status FROM execute_state", null).use { cursor ->
            while (cursor.moveToNext()) {
                states.add(ExecuteState(cursor.getString(0), cursor.getString(1)))
            }
        }
        return states
    }

    fun findByStatus(status: ExecuteStatus): ArrayList<ExecuteState> =
        ArrayList(getExecuteStates().filter { it.statusName == status.name })
}

/** The execute states that basic mode reads: the ones stored on this device. */
object LocalExecuteStates {
    @JvmStatic
    fun getAll(): List<ExecuteState> = ExecuteStateRepository.getExecuteStates()
}
