package com.norsalix.art.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's picture banner. It follows its screen's lifecycle and is shown only while it holds
 * at least three pictures.
 */
public class StoreBannerView extends FrameLayout implements DefaultLifecycleObserver {
    private static final int MIN_TASKS = 3;

    private final List<Object> tasks = new ArrayList<>();

    public StoreBannerView(Context context) {
        this(context, null);
    }

    public StoreBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    /** A null list empties the banner. */
    public void setTasks(List<?> list) {
        tasks.clear();
        if (list != null) {
            tasks.addAll(list);
        }
        setVisibility(tasks.size() >= MIN_TASKS ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        tasks.clear();
    }
}
