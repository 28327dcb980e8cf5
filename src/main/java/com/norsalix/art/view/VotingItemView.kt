/*
 * Compound list item for a vote. It inflates its own child layout, fills the preview image and
 * name from XML attributes, and reports taps on the vote button to a VoteListener. Callers update
 * the public count, top-icon and button views directly. They may set rank, type and listener after
 * construction, because the click handler reads them only when the button is tapped.
 */
package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.styleable
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

class VotingItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_INT = 0
    }

    private val previewIcon: AppCompatImageView
    val topIcon: AppCompatImageView
    private val nameText: AppCompatTextView
    val countText: AppCompatTextView
    val voteButton: AppCompatTextView
    var type: String = ""
    private var previewIconRes = DEFAULT_INT
    private var nameRes = DEFAULT_INT
    var rank = DEFAULT_INT
    var listener: VoteListener? = null

    init {
        // Attribute indexes follow the VotingItemView styleable: 2 is the type string, 1 the
        // preview drawable and 0 the name string resource. The typed array is recycled in finally
        // even if a read throws.
        context.obtainStyledAttributes(attrs, styleable.VotingItemView).run {
            try {
                type = getString(2) ?: ""
                previewIconRes = getResourceId(1, DEFAULT_INT)
                nameRes = getResourceId(0, DEFAULT_INT)
            } finally {
                recycle()
            }
        }

        // Inflating with attachToRoot true makes the layout's children descendants of this view,
        // so the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.layout_voting_item, this, true)
        previewIcon = findViewById(R.id.iv_voting_item_preview)
        topIcon = findViewById(R.id.iv_voting_top_1)
        nameText = findViewById(R.id.tv_voting_item_name)
        countText = findViewById(R.id.tv_voting_item_count)
        voteButton = findViewById(R.id.tv_voting_item_vote)

        previewIcon.setImageResource(previewIconRes)
        nameText.text = context.getString(nameRes)
        voteButton.setOnClickListener { listener?.onVote(rank, type) }
    }

    /**
     * Each touch is passed to DetectTouchUtils.viewOnTouch before normal dispatch, and the
     * parent's result is returned unchanged.
     */
    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        DetectTouchUtils.viewOnTouch("bolts", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Constant-false guard; measuring always falls through to the parent
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    interface VoteListener {
        fun onVote(rank: Int, type: String)
    }
}
