/*
 * Shows a guide screen for the next film-themed painting task and lets the user start it. onCreate
 * reads the task id from the "next_id" extra, looks up its brief in TaskRepository, loads the
 * brief's clean preview with Glide and picks a film title from the id. Tapping the next button
 * records the id in the enter-ad preference set, when that feature is on, and then
 * startTaskFromBrief updates the application's preview data before opening PaintingTaskActivity.
 */
package com.norsalix.art.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.ixvonix.lib.ActivityUtil
import com.ixvonix.lib.AppConfig
import com.norsalix.art.activity.BaseActivity
import com.ixvonix.lib.DataBackupHelper
import com.ixvonix.lib.EventTracker as EventLogger
import com.ixvonix.lib.PreferenceUtils as PreferenceUtil
import com.ixvonix.lib.TaskRepository
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.norsalix.art.PaintingApplication
import com.norsalix.art.model.PaintingTaskBrief

class MovieNextActivity : BaseActivity() {
    private var nextId: String = ""

    private lateinit var preview: ImageView
    private lateinit var close: ImageView
    private lateinit var name: TextView
    private lateinit var btnNext: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movie_next)
        // A missing intent or extra leaves nextId empty rather than null.
        nextId = intent?.extras?.getString("next_id") ?: ""
        preview = findViewById(R.id.iv_preview)
        close = findViewById(R.id.iv_close)
        name = findViewById(R.id.tv_name)
        btnNext = findViewById(R.id.tv_color_next)

        close.setOnClickListener { finish() }
        val nextBrief = TaskRepository.findTaskBrief(nextId)
        if (nextBrief == null) {
            finish()
            PaintingTaskBrief()
        }
        if (ActivityUtil.isAlive(this)) {
            Glide.with(this).load(nextBrief?.previewClean).into(preview)
        }

        // Four known task ids each map to their own film title; any other id falls back to the
        // last title.
        name.text = when (nextId) {
            "Wap0ARzwTF" -> "《Sex, Lies, and Videotape》1989"
            "ity-A9uXvt" -> "《Parasite》2019"
            "CFaRPKjIR7" -> "《Blue is the Warmest Colour》2013"
            "ADDEXsI9uW" -> "《Pulp Fiction》1994"
            else -> "《Elephant》2003"
        }
        btnNext.setOnClickListener {
            if (nextBrief != null) {
                markEnterAdShown(nextBrief.id)
                startTaskFromBrief(nextBrief)
            }
        }
        EventLogger.logEvent("FilmEvent_GuidePage_onCreate")
    }

    // Remembers that the enter ad was already shown for this task
    fun markEnterAdShown(taskId: String) {
        if (AppConfig.isEnterAdEnabled) {
            // Reads the stored id set, adds this id and writes the whole set back, so a repeated
            // id leaves the set unchanged; markDirty then flags shared preferences for
            // DataBackupHelper.
            val taskIds = PreferenceUtil.getStringSet(this, "prefTaskIdSetShownEnterAd")
            taskIds.add(taskId)
            PreferenceUtil.putStringSet(this, "prefTaskIdSetShownEnterAd", taskIds)
            DataBackupHelper.markDirty(this, "type_shared_preference")
        }
    }

    /**
     * Does nothing while the id is in TaskRepository.processingTasks; otherwise it passes the GIF
     * preview, getPreview(false, false), the designer name (nulls become empty strings) and
     * whether taskType is 1 to updatePreview, then opens PaintingTaskActivity with source
     * "movie_event".
     */
    fun startTaskFromBrief(nextBrief: PaintingTaskBrief) {
        val taskId = nextBrief.id
        if (TaskRepository.processingTasks.isProcessing(taskId)) return

        PaintingApplication.updatePreview(
            nextBrief.gifPreview ?: "",
            nextBrief.getPreview(false, false),
            nextBrief.designerName ?: "",
            nextBrief.taskType == 1
        )
        startActivity(
            PaintingTaskActivity.newIntent(
                this, taskId,
                "movie_event", nextBrief.themeKey, nextBrief.themeName,
                nextBrief.themeBrief, nextBrief.themePreview, nextBrief.moduleKey
            )
        )
    }
}
