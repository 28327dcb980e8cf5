package com.ixvonix.lib;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/** A list of task previews; its holder shows one task's finished preview (MultiTaskRunnable case 5). */
public final class TaskPreviewAdapter {
    private TaskPreviewAdapter() {
    }

    public static final class PreviewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public PreviewHolder(View itemView, ImageView imageView) {
            super(itemView);
            this.imageView = imageView;
        }
    }
}
