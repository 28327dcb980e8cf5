/*
 * Receives the outcome of a Completable that saves a painting to storage for
 * TaskDetailDialogFragment. onSubscribe hands the Disposable to the fragment. After that, one of
 * onComplete or onError hides the fragment's progress and shows a success or failure toast on the
 * stored activity. The error path also reports the exception and logs an "ErrorMessage_onCreate"
 * event.
 */
package com.norsalix.art.activity.fragment;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.ixvonix.lib.BundleUtils;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import com.ixvonix.lib.CrashReporter;
import com.ixvonix.lib.EventTracker;
import kotlin.jvm.internal.Intrinsics;
import com.ixvonix.lib.ToastUtils;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.jetbrains.annotations.NotNull;

/**
 * Observer that handles rx download actions.
 */
public final class DownloadObserver implements CompletableObserver {
    public final FragmentActivity activity;
    public final TaskDetailDialogFragment fragment;

    public DownloadObserver(FragmentActivity activity, TaskDetailDialogFragment fragment) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        fragment.hideProgress();
        ToastUtils.Companion.makeText(activity, R.string.toast_message_download_complete,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(@NotNull Throwable e) {
        CrashReporter.logException(e);
        fragment.hideProgress();
        ToastUtils.Companion.makeText(activity, R.string.toast_message_download_fail,
                Toast.LENGTH_SHORT).show();
        EventTracker.EventLogger eventLogger = EventTracker.logger;
        String eventName = "ErrorMessage_onCreate";
        Bundle bundle = BundleUtils.bundleOf("type", "Download painting to SD card failed");
        eventLogger.logEvent(bundle, eventName);
    }

    @Override
    public void onSubscribe(@NotNull Disposable d) {
        Intrinsics.checkNotNullParameter(d, "d");
        // Storing the Disposable gives the fragment a handle to dispose of the pending download.
        fragment.setDownloadSubscription(d);
    }
}
