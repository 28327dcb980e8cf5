/*
 * Shows a rotating set of GIFs in the left image of a container. showGif loads the GIF at an index
 * with Glide and logs analytics events. restartTimer schedules a timer that posts a GifAdvanceTask
 * to the UI handler every 10 seconds, and that task advances index and calls showGif, so the timer
 * thread never touches views itself. The gifs list, index and timer are public mutable fields
 * shared with GifAdvanceTask and the timer task. When LibraryFragment.isGifCarouselActive is
 * false, the timer hides the container and stops.
 */
package com.ixvonix.lib;

import android.view.View;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.norsalix.art.activity.fragment.LibraryFragment;
import com.norsalix.art.model.GifInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.math.MathKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class GifCarousel {

    @Nullable
    public GifCarouselListener listener;

    @NotNull
    public final Activity activity;

    @NotNull
    public CoordinatorLayout container;

    @NotNull
    public ImageView leftImage;

    @NotNull
    public ImageView rightImage;

    @NotNull
    public Handler uiHandler;

    @NotNull
    public List<GifInfo> gifs;

    /**
     * Replaced on each restartTimer call, so only the newest timer schedules ticks.
     */
    @NotNull
    public Timer timer;

    /**
     * Position of the GIF last advanced to; GifAdvanceTask reads and updates it, and showGif does
     * not change it.
     */
    public int index;

    public interface GifCarouselListener {
        void onGifTapped(@NotNull String gifKey, @NotNull String theme, @NotNull String type, @NotNull String id, @NotNull String name);
        void onShareClicked(@Nullable String swapUrl);
        void onThemeChanged(@NotNull String swapUrl, @Nullable String gifKey);
        void onError(@NotNull String error);
        void onApplyClicked(@NotNull String gifKey, @Nullable String activity);
        void onDownloadClicked(@Nullable String activity);
        void onPreviewClicked(@NotNull String gifKey);
        void onDismissed();
    }

    public GifCarousel(@NotNull FragmentActivity activity,
                       @NotNull Handler uiHandler,
                       @NotNull AppCompatImageView leftImage,
                       @NotNull AppCompatImageView rightImage,
                       @NotNull CoordinatorLayout container) {
        Intrinsics.checkNotNullParameter(uiHandler, "uiHandler");
        this.activity = activity;
        this.uiHandler = uiHandler;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.container = container;
        this.timer = new Timer();
        // The list starts empty, so showGif returns at once until callers add entries.
        this.gifs = new ArrayList<>();

        // Taps on the left image go to a ViewClickHandler built with this carousel and code 23.
        this.leftImage.setOnClickListener(new ViewClickHandler(this, 23));
    }

    /**
     * Shows the entry at index modulo the list size, so index 5 with 3 GIFs shows entry 2.
     */
    public final void showGif(int index) {
        GifInfo gifInfo;
        int size = gifs.size();
        if (size == 0) return;
        // A null entry ends the call before any loading or logging.
        gifInfo = (GifInfo) ListUtils.getOrNull(index % size, gifs);
        if (gifInfo == null) return;
        String gifImg = gifInfo.getGifImg();
        // Glide loads only when the activity context is valid, sized to 58 dp converted to pixels;
        // the analytics below run either way.
        if (GlideUtil.isContextValid(this.activity)) {
            ((RequestBuilder) Glide.with(this.activity).asGif().load(gifImg).override(MathKt.roundToInt(DimenUtils.dpToPx(58.0f)))).into(this.leftImage);
        }
        Analytics.Tracker analytics = Analytics.tracker;
        Bundle bundle = new Bundle();
        bundle.putString("gifKey", gifInfo.getId());
        analytics.logEvent(bundle, "Gallery_Gif_show");
        // GIFs of type 11 also log an entrance event carrying the theme's swap URL under the key
        // app.
        if (gifInfo.getGifType() == 11) {
            Bundle extra = BundleUtils.bundleOf("type", "gif");
            extra.putString("app", gifInfo.getTheme().getSwapUrl());
            analytics.logEvent(extra, "AppTransfer_Entrance_onCreate");
        }
    }

    /**
     * Cancelling and purging the old timer first keeps two timers from ticking together when this
     * is called again; the first tick comes after 10 seconds, then one every 10 seconds.
     */
    public final void restartTimer() {
        this.timer.cancel();
        this.timer.purge();
        this.timer = new Timer();
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (LibraryFragment.isGifCarouselActive) {
                    // The advance is posted to the UI handler because a Timer runs its tasks on
                    // its own background thread, and views may only be changed on the UI thread.
                    uiHandler.post(new GifAdvanceTask(GifCarousel.this));
                } else {
                    // Once the carousel is inactive, the container is hidden on the UI thread and
                    // this timer stops. Only another restartTimer call resumes ticking.
                    uiHandler.post(() -> container.setVisibility(View.GONE));
                    // timer here is the carousel's field, which is this task's own timer unless
                    // restartTimer has replaced it since.
                    timer.cancel();
                    timer.purge();
                }
            }
        }, 10000, 10000);
    }
}
