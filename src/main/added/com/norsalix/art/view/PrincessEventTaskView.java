/*
 * One task slot built in code: a preview image that fills the frame, with a lock image centred
 * over it. The lock's visibility is the locked state itself, so setLock and isLocked need no
 * separate flag. Highlighting sets the view's selected state.
 */
package com.norsalix.art.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixvonix.lib.ImageLoader;
import com.norsalix.art.model.PaintingTaskBrief;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

/** One task slot of the princess event: the task's preview, a lock over it while locked, and a highlight frame. */
public final class PrincessEventTaskView extends FrameLayout {
    private final ImageView preview;
    private final ImageView lock;
    private PaintingTaskBrief taskBrief;

    public PrincessEventTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new ImageView(context);
        // The preview is added first, so the lock added after it draws on top.
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        lock = new ImageView(context);
        lock.setImageResource(R.drawable.img_mothers_day_lock);
        addView(lock, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setBackgroundResource(R.drawable.bg_princess_task);
    }

    public PaintingTaskBrief getTaskBrief() {
        return taskBrief;
    }

    public void setTaskBrief(PaintingTaskBrief brief) {
        taskBrief = brief;
        // A null brief is stored, but the preview keeps whatever was last loaded into it.
        if (brief != null) {
            ImageLoader.load(preview, brief.getPreview(false, false));
        }
    }

    public boolean isLocked() {
        // A new lock image is visible, so a new slot counts as locked until setLock(false) is
        // called.
        return lock.getVisibility() == VISIBLE;
    }

    public void setLock(boolean locked) {
        // GONE rather than INVISIBLE, so a hidden lock takes no space in the layout.
        lock.setVisibility(locked ? VISIBLE : GONE);
    }

    public void setHighlight(boolean highlight) {
        setSelected(highlight);
    }
}
