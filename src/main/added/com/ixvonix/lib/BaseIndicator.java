/*
 * Base drawable for animated loading indicators. A subclass draws with one anti-aliased paint,
 * white and filled by default, whose colour, alpha and filter the setters change. start asks the
 * subclass for its animators once and keeps them. stop cancels and drops them, so the indicator
 * counts as running exactly while it holds them.
 */
package com.ixvonix.lib;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/** A drawable loading indicator: subclasses draw with the paint and animate through their animators. */
public abstract class BaseIndicator extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<Animator> animators;

    protected BaseIndicator() {
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.FILL);
    }

    /** Creates and starts the animators; each update redraws. */
    public abstract ArrayList createAnimators();

    public abstract void drawIndicator(Canvas canvas, Paint paint);

    /**
     * Width and height come from the drawable's bounds, so they are zero until bounds are set.
     */
    public int getIndicatorWidth() {
        return getBounds().width();
    }

    public int getIndicatorHeight() {
        return getBounds().height();
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        drawIndicator(canvas, paint);
    }

    @Override
    public void start() {
        // A second start while running does nothing, so animators are never created twice.
        if (animators == null) {
            animators = createAnimators();
        }
    }

    @Override
    public void stop() {
        if (animators != null) {
            for (Animator animator : animators) {
                animator.cancel();
            }
            // Clearing the list after cancelling makes isRunning false and lets the next start
            // create fresh animators.
            animators = null;
        }
    }

    @Override
    public boolean isRunning() {
        return animators != null;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
