/*
 * Shows one painting task as a card: a preview, up to four heart icons and a lock overlay. setTask
 * stores the brief and chooses how to load the preview from its execute status. For None,
 * Processing and Done, the card shows the loading animation, clears the old image and posts the
 * real load. Only a successful load hides the animation again. updateHearts is called separately
 * to set which hearts show, which are enabled and whether the card is locked; callers then read
 * taskBrief and locked.
 */
package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvonix.lib.ContextUtils
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTask
import com.norsalix.art.model.PaintingTaskBrief
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

class MothersDayTaskView(context: Context, attrs: AttributeSet?, defStyle: Int) : ConstraintLayout(context, attrs, defStyle) {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private lateinit var previewView: AppCompatImageView
    private lateinit var loadingView: ItemLoadingView
    private lateinit var maskView: View
    private lateinit var lockIcon: AppCompatImageView
    private lateinit var heartView1: AppCompatImageView
    private lateinit var heartView2: AppCompatImageView
    private lateinit var heartView3: AppCompatImageView
    private lateinit var heartView4: AppCompatImageView

    /**
     * This is written only by setTask, and locked is written only through setLock, so both can be
     * read from outside but not set.
     */
    var taskBrief: PaintingTaskBrief? = null
        private set
    var locked = false
        private set

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_mothers_day_task_wallpaper, this, true)
        previewView = findViewById(R.id.iv_preview)
        loadingView = findViewById(R.id.animation_view)
        maskView = findViewById(R.id.v_mask)
        lockIcon = findViewById(R.id.iv_lock)
        heartView1 = findViewById(R.id.iv_heart_1)
        heartView2 = findViewById(R.id.iv_heart_2)
        heartView3 = findViewById(R.id.iv_heart_3)
        heartView4 = findViewById(R.id.iv_heart_4)
    }

    /**
     * Count decides whether a heart is visible and total decides whether it is enabled, and the
     * card locks when total < count. For example, total 2 and count 3 shows hearts 0–2 and enables
     * 0–1, so heart 2 is visible but disabled, and the card is locked. Values above 4 simply
     * affect all four hearts.
     */
    fun updateHearts(total: Int, count: Int) {
        for (i in 0..3) {
            val heartView = when (i) {
                0 -> heartView1
                1 -> heartView2
                2 -> heartView3
                3 -> heartView4
                else -> null
            }
            heartView?.visibility = if (i < count) View.VISIBLE else View.GONE

            val enable = i < total
            when (i) {
                0 -> heartView1
                1 -> heartView2
                2 -> heartView3
                3 -> heartView4
                else -> null
            }?.isEnabled = enable

        }
        // update locked status
        setLock(total < count)
    }

    /**
     * The mask and the lock icon always switch together with the locked flag.
     */
    private fun setLock(lock: Boolean) {
        locked = lock
        maskView.visibility = if (lock) View.VISIBLE else View.GONE
        lockIcon.visibility = if (lock) View.VISIBLE else View.GONE
    }

    fun setTask(task: PaintingTaskBrief) {
        taskBrief = task
        setPreview(task)
    }

    private fun setPreview(item: PaintingTaskBrief) {
        when (item.executeStatus) {
            ExecuteStatus.None -> {
                val preview = item.getPreview(false, false)
                this.showPreview(item.taskType, preview)
            }
            ExecuteStatus.Processing -> {
                val path = PaintingTask.getPreviewPath(context, item.id)
                // In this branch the status is always Processing, so needAnim is true, which turns
                // on progressive loading.
                val needAnim = item.executeStatus == ExecuteStatus.Processing
                val taskType = item.taskType
                // Clearing the image keeps the previous task's picture from showing while the new
                // one loads.
                previewView.setImageResource(0)
                loadingView.visibility = View.VISIBLE
                // If the context is not valid, no load is posted, so the loading animation stays
                // visible over an empty image.
                if (ContextUtils.isValidContext(previewView.context)) {
                    previewView.post { loadPreview(taskType, path, needAnim) }
                }
            }
            ExecuteStatus.Done -> {
                // The finished preview is used when it exists; otherwise the regular preview path
                // is used.
                val finalPath = item.previewFinish ?: item.getPreview(false, false)
                this.showPreview(item.taskType, finalPath)
            }
            else -> {
            }
        }
    }

    /**
     * This is public, so a caller can show any path directly; it resets to the loading state just
     * as setPreview does.
     */
    fun showPreview(taskType: Int, path: String?) {
        loadingView.visibility = View.VISIBLE
        previewView.setImageResource(0)
        if (!ContextUtils.isValidContext(previewView.context)) {
            return
        }
        previewView.post { loadPreview(taskType, path, false) }
    }

    /**
     * Only onBitmapLoaded hides the loading animation. The preload and failure callbacks do
     * nothing, so a failed load leaves the animation showing.
     */
    private fun loadPreview(taskType: Int, path: String?, needAnim: Boolean) {
        previewView.loadBitmap(
            taskType,
            path,
            needAnim,
            preload = false,
            progressiveLoad = needAnim,
            onBitmapLoaded = { bitmap ->
                loadingView.visibility = View.GONE
            },
            onPreload = { bitmap ->

            },
            onLoadFailed = {
            }
        )
    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        DetectTouchUtils.viewOnTouch("bolts", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
