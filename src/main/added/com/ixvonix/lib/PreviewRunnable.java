package com.ixvonix.lib;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/** Loads a saved progress picture file into an image view once the view is laid out. */
public final class PreviewRunnable implements Runnable {
    private final ImageView view;
    private final int taskType;
    private final String path;
    private final boolean processing;
    private final int id;

    public PreviewRunnable(ImageView view, int taskType, String path, boolean processing, int id) {
        this.view = view;
        this.taskType = taskType;
        this.path = path;
        this.processing = processing;
        this.id = id;
    }

    @Override
    public void run() {
        Glide.with(view).load(new File(path)).into(view);
    }
}
