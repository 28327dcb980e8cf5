/*
 * Shows a list of hot words as tappable labels that wrap onto new lines. updateViews builds one
 * label per entry of hotWords, in order, so hotWords must be set before it is called. A tap
 * reports the label and its position to the item click listener. RecommendQueryClickListener and
 * RecentQueryClickListener turn that position back into an entry of their own list and pass it on
 * as the selected query.
 */
package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.norsalix.art.model.HotWord
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

/** Search words shown as a wrapping row of tappable labels. */
class MultipleTextViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FlexboxLayout(context, attrs) {
    /**
     * Gets the tapped label and its position in hotWords, counted from 0.
     */
    interface OnMultipleTVItemClickListener {
        fun onMultipleTVItemClick(view: View, index: Int)
    }

    /** Told the tag of a tapped label by SwitchClickListener case 23. */
    fun interface OnTagClickListener {
        fun onTagClick(tag: String)
    }

    var listener: OnTagClickListener? = null
    var hotWords: List<HotWord> = emptyList()
    private var itemClickListener: OnMultipleTVItemClickListener? = null

    init {
        // Without wrapping, the flexbox would keep every label on one line.
        flexWrap = FlexWrap.WRAP
    }

    fun setOnMultipleTVItemClickListener(listener: OnMultipleTVItemClickListener?) {
        itemClickListener = listener
    }

    /** Rebuilds the labels from hotWords. */
    fun updateViews() {
        // Clearing first stops a repeated call from adding a second set of labels.
        removeAllViews()
        hotWords.forEachIndexed { index, word ->
            val label = View.inflate(context, R.layout.item_search_word, null) as TextView
            label.text = word.text
            // Each label keeps its own index. The listener is read when the tap happens, so a
            // listener set after updateViews still gets the tap.
            label.setOnClickListener { itemClickListener?.onMultipleTVItemClick(it, index) }
            addView(label)
        }
    }
}

/** A tap on a suggested word searches its keyword. */
class RecommendQueryClickListener(
    private val listener: SearchAdapter.ItemActionListener?,
    private val words: List<HotWord>,
    private val holder: SearchAdapter.RecommendQueryHolder
) : MultipleTextViewGroup.OnMultipleTVItemClickListener {
    override fun onMultipleTVItemClick(view: View, index: Int) {
        // An index past the end of words is ignored rather than throwing. The word's keyword is
        // sent, which need not be its shown text.
        words.getOrNull(index)?.let { listener?.onQuerySelected(it.keyword) }
    }
}

/** A tap on a recent search runs it again. */
class RecentQueryClickListener(
    private val holder: SearchAdapter.RecentQueryHolder,
    private val queries: List<String>
) : MultipleTextViewGroup.OnMultipleTVItemClickListener {
    override fun onMultipleTVItemClick(view: View, index: Int) {
        // The holder's listener is read at tap time, and an index past the end of queries does
        // nothing.
        queries.getOrNull(index)?.let { holder.listener?.onQuerySelected(it) }
    }
}
