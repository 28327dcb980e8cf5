package com.norsalix.art.activity.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.norsalix.art.model.PaintingTaskBrief
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

/**
 * The calendar's answer to a day whose picture is already finished: it shows the first daily
 * picture not yet finished (argument "latestTaskInfo"); its button hands that picture to
 * onTaskSelected. With every picture finished there is nothing to offer and the button is hidden.
 */
class DailyImageDialog : DialogFragment() {
    @JvmField
    var onTaskSelected: ((Any?) -> Any?)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_daily_image, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val task = arguments?.getSerializable("latestTaskInfo") as? PaintingTaskBrief
        val go = view.findViewById<View>(R.id.tv_go)
        view.findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
        if (task == null) {
            go.visibility = View.GONE
            return
        }
        Glide.with(this).load(task.getPreview(false, false)).into(view.findViewById<ImageView>(R.id.iv_preview))
        go.setOnClickListener {
            dismiss()
            onTaskSelected?.invoke(task)
        }
    }
}
