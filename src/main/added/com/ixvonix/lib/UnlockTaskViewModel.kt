package com.ixvonix.lib

import androidx.lifecycle.ViewModel
import com.norsalix.art.database.DatabaseHelper
import com.norsalix.art.database.entity.UnlockTaskInfo

/** The unlocked pictures, kept in the unlock_task_info table. */
class UnlockTaskViewModel : ViewModel() {
    /** A task whose unlock the screen is asked to offer. */
    val unlockTaskId = androidx.lifecycle.MutableLiveData<String?>()

    companion object {
        /** Records an unlock (off the main thread); a task unlocked before keeps its first record. */
        @JvmStatic
        fun unlockTask(taskId: String, type: String) {
            DatabaseHelper.getInstance().openHelper.writableDatabase.execSQL(
                "INSERT OR IGNORE INTO unlock_task_info (task_id, unlock_type, unlock_time) VALUES (?, ?, ?)",
                arrayOf<Any>(taskId, type, System.currentTimeMillis())
            )
        }

        /** Every unlock, newest first (off the main thread). */
        @JvmStatic
        fun getUnlockedTasks(): List<UnlockTaskInfo> {
            val result = ArrayList<UnlockTaskInfo>()
            DatabaseHelper.getInstance().query(
                "SELECT task_id, unlock_type, unlock_time FROM unlock_task_info ORDER BY unlock_time DESC", null
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    result.add(UnlockTaskInfo(cursor.getString(0), cursor.getString(1), cursor.getLong(2)))
                }
            }
            return result
        }
    }
}

/** Records the unlock of the flipped card (run on the io scheduler). */
class UnlockRecorder(private val brief: com.norsalix.art.model.PaintingTaskBrief, private val id: Int) : io.reactivex.functions.Action {
    override fun run() {
        // 17: the lucky flop dialog
        UnlockTaskViewModel.unlockTask(brief.id, if (id == 17) "lucky_flop" else id.toString())
    }
}

/** Waits for a background record to finish; a failure is only logged. */
class AsyncHelper : io.reactivex.CompletableObserver {
    override fun onSubscribe(d: io.reactivex.disposables.Disposable) {}
    override fun onComplete() {}
    override fun onError(e: Throwable) {
        android.util.Log.w("AsyncHelper", "background record failed", e)
    }
}
