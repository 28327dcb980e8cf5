package com.ixvonix.lib

import com.norsalix.art.database.DatabaseHelper
import com.norsalix.art.database.entity.ExecuteState
import com.norsalix.art.model.PaintingTaskBrief
import java.util.concurrent.ConcurrentHashMap

/** The painting tasks known to the app: briefs loaded by the lists, states kept in the database. */
object TaskRepository {
    /** Briefs by task id, as the loaders put them. */
    @JvmStatic
    val briefs = ConcurrentHashMap<String, PaintingTaskBrief>()

    @JvmStatic
    fun getTaskBriefs(): List<PaintingTaskBrief> = briefs.values.toList()

    /** States of the tasks the player has begun; reads the database, so not on the main thread. */
    @JvmStatic
    fun getExecuteStates(): List<ExecuteState> = DatabaseHelper.database.executeStateDao().getAll()
}
