/*
 * Draws three pulsing dots. For each dot, createAnimators starts an endless 700 ms scale animator
 * and an alpha animator, and their listeners receive the dot's index. drawIndicator draws each dot
 * with the matching entries of scales and alphas.
 */
package com.ixvonix.lib;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public final class LoaderIndicator extends BaseIndicator {
    public int[] alphas = {255, 255, 255};
    public float[] scales = {1.0f, 1.0f, 1.0f};

    @Override // com.ixvonix.lib.BaseIndicator
    public final ArrayList createAnimators() {
        ArrayList arrayList = new ArrayList();
        // With these start delays the middle dot leads, and the two outer dots follow together
        // half a cycle later.
        int[] iArr = {350, 0, 350};
        for (int i = 0; i < 3; i++) {
            ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 0.75f, 1.0f);
            ofFloat.setDuration(700L);
            ofFloat.setRepeatCount(-1);
            ofFloat.setStartDelay(iArr[i]);
            ofFloat.addUpdateListener(new ScaleUpdateListener(this, i));
            ofFloat.start();
            ValueAnimator ofInt = ValueAnimator.ofInt(255, 51, 255);
            ofInt.setDuration(700L);
            ofInt.setRepeatCount(-1);
            ofInt.setStartDelay(iArr[i]);
            ofInt.addUpdateListener(new AlphaUpdateListener(this, i));
            ofInt.start();
            arrayList.add(ofFloat);
            arrayList.add(ofInt);
        }
        return arrayList;
    }

    @Override // com.ixvonix.lib.BaseIndicator
    public final void drawIndicator(Canvas canvas, Paint paint) {
        // The radius is a tenth of the width less 8. For width 108: radius 10, f 20, f2 30, so the
        // centres fall at 30, 54 and 78, with 4 pixels between the dots.
        float e = (getIndicatorWidth() - 8.0f) / 10.0f;
        float e2 = getIndicatorWidth() / 2;
        float f = 2.0f * e;
        float f2 = e2 - (4.0f + f);
        float c = getIndicatorHeight() / 2;
        for (int i = 0; i < 3; i++) {
            canvas.save();
            canvas.translate((i * 4.0f) + ((i * f) + f2), c);
            float f3 = this.scales[i];
            // Scaling after the translate shrinks each dot about its own centre; save and restore
            // keep one dot's transforms off the next.
            canvas.scale(f3, f3);
            paint.setAlpha(this.alphas[i]);
            canvas.drawCircle(0.0f, 0.0f, e, paint);
            canvas.restore();
        }
    }
}
