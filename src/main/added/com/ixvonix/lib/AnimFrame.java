package com.ixvonix.lib;

/** One frame of a task's animation: its image file in the task's anim_images folder. */
public final class AnimFrame {
    public final String fileName;

    public AnimFrame(String fileName) {
        this.fileName = fileName;
    }
}
