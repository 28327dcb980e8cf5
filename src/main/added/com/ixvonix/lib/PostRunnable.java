package com.ixvonix.lib;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;

import com.norsalix.art.activity.HalloweenPromotionActivity;

/**
 * Runnables posted to a view's queue, one action per id, so they run after the current layout
 * code has finished.
 */
public final class PostRunnable implements Runnable {
    public final int id;
    public final Object owner;

    public PostRunnable(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final void run() {
        switch (id) {
            case 14: {
                // The Christmas promotion's title: the promotion title gradient from top to
                // bottom, once layout has given the title its height.
                android.widget.TextView title = ((com.norsalix.art.activity.ChristmasPromotionActivity) owner).tvTopTitle;
                title.getPaint().setShader(new LinearGradient(0f, 0f, 0f, title.getHeight(),
                        androidx.core.content.ContextCompat.getColor(title.getContext(), com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.color.promotion_title_text_color_start),
                        androidx.core.content.ContextCompat.getColor(title.getContext(), com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.color.promotion_title_text_color_end),
                        Shader.TileMode.CLAMP));
                title.invalidate();
                break;
            }
            case 18:
                paintHalloweenTitle((HalloweenPromotionActivity) owner);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the title's glyphs with an orange gradient across the width of its final text. It has
     * to wait for layout, which gives the text its size.
     */
    private static void paintHalloweenTitle(HalloweenPromotionActivity activity) {
        if (activity.tvTopTitle == null) {
            return;
        }
        TextPaint paint = activity.tvTopTitle.getPaint();
        float width = paint.measureText(String.valueOf(activity.tvTopTitle.getText()));
        paint.setShader(new LinearGradient(0f, 0f, Math.max(width, 1f), 0f,
                0xFFFFD54F, 0xFFFF6D00, Shader.TileMode.CLAMP));
        activity.tvTopTitle.invalidate();
    }
}
