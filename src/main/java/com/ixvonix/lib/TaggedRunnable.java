/*
 * Runnable holding an action number and two untyped arguments. On run it casts the arguments and
 * forwards them to one of three static methods: action 0 to DownloadHelper.f with an IOException,
 * action 1 to ReportingController.a with a ReportingTracker, and any other value to
 * ViewabilityManager.a with an Application.
 */
package com.ixvonix.lib;

import android.app.Application;

import io.bidmachine.media3.exoplayer.offline.DownloadHelper;

import java.io.IOException;

import net.pubnative.lite.sdk.analytics.ReportingController;
import net.pubnative.lite.sdk.analytics.tracker.ReportingTracker;
import net.pubnative.lite.sdk.viewability.ViewabilityManager;

public final class TaggedRunnable implements Runnable {
    public final int action;
    public final Object first;
    public final Object second;

    public TaggedRunnable(int action, Object first, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                DownloadHelper.f(
                    (DownloadHelper) this.first,
                    (IOException) this.second);
                return;

            case 1:
                ReportingController.a(
                    (ReportingController) this.first,
                    (ReportingTracker) this.second);
                return;

            // Any action other than 0 or 1, negative ones included, takes this branch, so a wrong
            // action number shows up only as a failed cast here.
            default:
                ViewabilityManager.a(
                    (ViewabilityManager) this.first,
                    (Application) this.second);
                return;
        }
    }
}
