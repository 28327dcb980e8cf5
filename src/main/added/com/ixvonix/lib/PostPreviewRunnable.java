package com.ixvonix.lib;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads a preview URL into an image view once the view is laid out; the type and case id are the callers'. */
public final class PostPreviewRunnable implements Runnable {
    private final int taskType;
    private final ImageView view;
    private final String preview;
    private final int id;

    public PostPreviewRunnable(int taskType, ImageView view, String preview, int id) {
        this.taskType = taskType;
        this.view = view;
        this.preview = preview;
        this.id = id;
    }

    @Override
    public void run() {
        Glide.with(view).load(preview).into(view);
    }
}
