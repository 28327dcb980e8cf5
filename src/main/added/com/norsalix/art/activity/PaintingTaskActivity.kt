package com.norsalix.art.activity

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.norsalix.art.model.PaintingTaskBrief

// TEMPORARY local shim of issue 6's class, never committed
class PaintingTaskActivity : AppCompatActivity() {
    object TaskIntentFactory {
        @JvmStatic
        fun createThemeTaskIntent(context: Context, taskId: String, from: String, themeKey: String?, themeName: String?,
                                  themeBrief: String?, themePreview: String?, moduleKey: String?): Intent =
            Intent(context, PaintingTaskActivity::class.java).putExtra("task_id", taskId).putExtra("from", from)
    }
    companion object {
        @JvmStatic
        fun newIntent(context: Context, task: PaintingTaskBrief, from: String): Intent =
            Intent(context, PaintingTaskActivity::class.java).putExtra("task_id", task.id).putExtra("from", from)
    }
}
