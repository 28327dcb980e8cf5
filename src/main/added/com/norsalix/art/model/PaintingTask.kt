package com.norsalix.art.model

import android.content.Context
import java.io.File

/** A painting task; its files lie in a folder named by the task id. */
class PaintingTask {
    companion object {
        /** The rendered preview of the task's painting ("preview" in the task's folder). */
        @JvmStatic
        fun getPreviewPath(context: Context, taskId: String): String =
            File(File(context.filesDir, taskId), "preview").path
    }
}
