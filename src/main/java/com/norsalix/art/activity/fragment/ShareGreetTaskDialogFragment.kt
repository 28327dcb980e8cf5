/*
 * Shows a share card dialog for one painting task: it fills in today's date, a tips line and the
 * task's finished image, and wires the share and close buttons to click handlers built with this
 * fragment. newInstance must create it so that taskId and taskType are in the arguments; without
 * them onViewCreated stops before binding any view. saveGreetImage writes a bitmap as PNG to a
 * given stream, then on the main thread hands the file to the callback and dismisses the dialog.
 */
package com.norsalix.art.activity.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.ixvonix.lib.DimenUtils
import com.ixvonix.lib.EventTracker
import com.ixvonix.lib.PaintingTaskRepository
import com.ixvonix.lib.ShareGreetCallback
import com.ixvonix.lib.ShareGreetViewModel
import com.ixvonix.lib.ShareGreetViewModelFactory
import com.ixvonix.lib.SwitchClickListener
import com.ixvonix.lib.ViewClickHandler
import com.ixvonix.lib.WindowUtils
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ShareGreetTaskDialogFragment : BaseDialogFragment() {

    /**
     * Set only in onViewCreated after the argument check passes; reading it before then throws.
     */
    lateinit var viewModel: ShareGreetViewModel

    companion object Factory {
        const val DEFAULT_INT = 0
        fun newInstance(
            taskId: String,
            type: Int,
            callback: ShareGreetCallback
        ): ShareGreetTaskDialogFragment {
            return ShareGreetTaskDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("taskId", taskId)
                    putInt("taskType", type)
                }
                // The callback is set on the instance and not stored in the arguments, so a
                // fragment recreated by the system has it null and saveGreetImage then skips the
                // call.
                this.callback = callback
            }
        }
    }

    private var taskId: String = ""

    /**
     * -1 marks a missing type and makes onViewCreated return early.
     */
    private var taskType: Int = -1

    private var callback: ShareGreetCallback? = null

    private var previewImage: AppCompatImageView? = null

    private var closeButton: AppCompatImageView? = null

    private var dateText: AppCompatTextView? = null

    private var weekText: AppCompatTextView? = null

    private var tipsText: AppCompatTextView? = null

    private lateinit var cardView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_share_greet_tips, container)
        dialog?.window?.let { window ->
            WindowUtils.setUp(0, window, 1)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity ?: return
        arguments?.apply {
            taskId = getString("taskId", "")
            taskType = getInt("taskType", -1)
        }
        if (taskId.isEmpty() || taskType == -1) {
            return
        }
        previewImage = view.findViewById(R.id.iv_preview)
        cardView = view.findViewById(R.id.view_share_card)
        closeButton = view.findViewById(R.id.iv_close)
        dateText = view.findViewById(R.id.tv_date)
        weekText = view.findViewById(R.id.tv_week)
        tipsText = view.findViewById(R.id.tv_tips)

        viewModel = ViewModelProvider(this, ShareGreetViewModelFactory()).get(ShareGreetViewModel::class.java)

        // The month is an English abbreviation while the weekday uses the device locale, and
        // dateText shows the month followed by the day number.
        val dateStr = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()
        val month = SimpleDateFormat("MMM", Locale.ENGLISH).format(Date())
        val day = SimpleDateFormat("EEEE", Locale.getDefault()).format(Date())
        dateText?.text = "$month $dateStr"
        weekText?.text = day
        tipsText?.text = viewModel.getTipsText(activity, true)

        // The observer may run more than once; each result resizes the preview for type 1 and sets
        // its image, and a null data value clears the image.
        PaintingTaskRepository.loadTask(activity.application, taskId).observe(viewLifecycleOwner) { result ->
            if (taskType == 1) {
                previewImage?.apply {
                    val temp = layoutParams
                    // Type 1 previews get a fixed size of 180 by 310 dp, converted to pixels
                    // before being assigned.
                    floatArrayOf(180f, 310f).run {
                        temp?.let {
                            temp.width = DimenUtils.dpToPx(this[0]).toInt()
                            temp.height = DimenUtils.dpToPx(this[1]).toInt()
                        }
                        layoutParams = temp
                    }
                    invalidate()
                }
            }
            previewImage?.setImageBitmap(result.data?.getFinishImage(activity))
        }

        when (taskType) {
            1 -> {
                cardView.setBackgroundResource(R.drawable.bg_share_greet_card_wallpaper)
            }
            else -> Unit
        }

        val greetListener = ViewClickHandler(this, 12)
        view.findViewById<View>(R.id.tv_share_greet).setOnClickListener(greetListener)

        val taskShareListener = ViewClickHandler(this, 16)
        view.findViewById<View>(R.id.tv_share_task).setOnClickListener(taskShareListener)
        closeButton?.setOnClickListener(SwitchClickListener(this, 15))
        EventTracker.logEvent("ShareCard_Page_onCreate")
    }

    suspend fun saveGreetImage(
        bitmap: Bitmap,
        fileOutputStream: FileOutputStream,
        saveFile: File
    ) {
        // PNG is lossless, so the quality value of 90 is ignored; the bitmap is recycled right
        // after, so callers must not use it again, and the stream is flushed but left open for the
        // caller to close.
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream)
        bitmap.recycle()
        fileOutputStream.flush()
        // Compression runs on the caller's dispatcher; only the callback and the dismissal switch
        // to the main thread, callback first.
        withContext(Dispatchers.Main) {
            callback?.onImageSaved(saveFile)
            dismissAllowingStateLoss()
        }
    }
}
