package com.ixvonix.lib;

import android.graphics.Bitmap;

/** Decodes one frame of a task's animation. */
public interface ParseConsumer {
    Bitmap decodeFrame(AnimFrame frame);
}
