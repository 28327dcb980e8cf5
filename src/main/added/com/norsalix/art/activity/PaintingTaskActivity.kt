/*
 * Opens a painting task by the id its intent carries, closing at once when there is none, and
 * shows the task's stored picture or downloads it off the main thread. Done marks the task
 * finished, appends a timestamped record to a JSON list in the cache, and replaces this screen
 * with the finish screen. The newIntent builders put in the id and name extras that onCreate
 * reads.
 */
package com.norsalix.art.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvonix.lib.FileUtils
import com.ixvonix.lib.TaskLoader
import com.ixvonix.lib.TaskRepository
import com.norsalix.art.model.PaintingTask
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.model.TaskFinishRecord
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The painting screen: opens with the task the intent carries and shows its picture; the painting
 * itself stands in for nothing, its Done button finishes the picture.
 */
class PaintingTaskActivity : BaseActivity() {
    /**
     * Empty until onCreate reads the intent; only this screen sets it.
     */
    var taskId = ""
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_painting_task)
        // A missing or empty EXTRA_ID finishes before any view is filled, so neither the picture
        // lookup nor the Done button ever runs with an empty id.
        taskId = intent.getStringExtra(EXTRA_ID) ?: ""
        if (taskId.isEmpty()) {
            finish()
            return
        }
        // The name falls back to the id: an intent with id "t12" and no name shows "t12".
        findViewById<TextView>(R.id.tv_task_name).text = intent.getStringExtra(EXTRA_NAME) ?: taskId
        val picture = findViewById<ImageView>(R.id.iv_task_picture)
        val stored = PaintingTask(taskId).getPicture(this)
        if (stored != null) picture.setImageBitmap(stored) else lifecycleScope.launch {
            // Opened with no download before it: fetched as the detail dialog does.
            val fetched = withContext(Dispatchers.IO) {
                // After a successful download the picture is read again from storage; a failed
                // download or a missing picture leaves the image empty and shows the toast.
                if (TaskLoader(taskId).download(this@PaintingTaskActivity, TaskRepository.getTaskBrief(taskId))) {
                    PaintingTask(taskId).getPicture(this@PaintingTaskActivity)
                } else null
            }
            if (fetched != null) picture.setImageBitmap(fetched)
            else Toast.makeText(this@PaintingTaskActivity, R.string.toast_message_task_download_fail, Toast.LENGTH_SHORT).show()
        }
        findViewById<View>(R.id.tv_done).setOnClickListener { finishTask() }
    }

    /**
     * Records the picture as finished (its execute state Done, and a finish record that the finish
     * screen counts today's pictures by), then opens the finish screen in place of this one.
     */
    private fun finishTask() {
        // The IO block completes before startActivity runs, so the finish screen can already read
        // the record written here.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                TaskRepository.updateTaskStatus(taskId, "", true, 100, false)
                // mkdirs makes sure the cache folder exists before writeText creates the file in
                // it.
                val file = File(FileUtils.getCacheFile(this@PaintingTaskActivity, "config_cache").apply { mkdirs() },
                    TaskFinishedWithRecommendListActivity.FINISH_RECORD_FILE)
                // The whole list is read and rewritten: a file holding two records ends up with
                // three, and a missing file starts a new list of one.
                val records = if (file.exists()) Gson().fromJson<MutableList<TaskFinishRecord>>(FileUtils.readFile(file.path),
                    object : TypeToken<MutableList<TaskFinishRecord>>() {}.type) else null
                file.writeText(Gson().toJson((records ?: mutableListOf()) + TaskFinishRecord(taskId, System.currentTimeMillis())))
            }
            startActivity(TaskFinishedWithRecommendListActivity.newIntent(this@PaintingTaskActivity, taskId)
                .putExtra(TaskFinishedWithRecommendListActivity.EXTRA_NAME, intent.getStringExtra(EXTRA_NAME)))
            // Finishing keeps Back from returning to the painted picture.
            finish()
        }
    }

    companion object {
        const val EXTRA_ID = "extra_id"
        const val EXTRA_NAME = "extra_name"

        @JvmStatic
        @JvmOverloads
        fun newIntent(
            context: Context, brief: PaintingTaskBrief, from: String, themeKey: String? = "", themeName: String? = "",
            themeBrief: String? = "", themePreview: String? = "", moduleKey: String? = ""
        ): Intent = Intent(context, PaintingTaskActivity::class.java)
            .putExtra(EXTRA_ID, brief.id).putExtra(EXTRA_NAME, brief.name).putExtra("from", from)
            .putExtra("extra_theme_key", themeKey).putExtra("extra_theme_name", themeName)
            .putExtra("extra_theme_brief", themeBrief).putExtra("extra_theme_preivew", themePreview)
            .putExtra("extra_module_key", moduleKey)

        /**
         * When the repository has no brief for taskId, a brief holding only the id is used, so the
         * screen still opens on that id.
         */
        @JvmStatic
        @JvmOverloads
        fun newIntent(
            context: Context, taskId: String, from: String, themeKey: String? = "", themeName: String? = "",
            themeBrief: String? = "", themePreview: String? = "", moduleKey: String? = ""
        ): Intent = newIntent(context, TaskRepository.getTaskBrief(taskId) ?: PaintingTaskBrief(id = taskId), from, themeKey, themeName, themeBrief, themePreview, moduleKey)
    }
}
