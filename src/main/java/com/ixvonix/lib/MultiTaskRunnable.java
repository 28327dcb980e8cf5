/*
 * Runnable carrying an integer type and two untyped arguments; run casts the arguments to the
 * types the chosen case expects and performs one action with them. Most cases only forward the
 * pair to a static method of an SDK or app class, while cases 3 to 7 and 9 act on the objects
 * directly: showing a guide dialog, setting or loading preview images, decoding a saved image,
 * recording a width and handling a download. Each type must be paired with arguments of the cast
 * types, or run throws ClassCastException. Type 6 also has its own constructor.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.maticoo.sdk.ad.utils.GpUtil;
import com.maticoo.sdk.videocache.ProxyCacheException;
import com.maticoo.sdk.videocache.preload.PreloadTaskRunnable;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.activity.fragment.DailyGuideDialog;
import com.norsalix.art.activity.fragment.TaskDetailDialogFragment;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.view.DailyRewardsItemView;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedRequestError;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.tonyodev.fetch2.Download;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.unity3d.services.store.core.api.Store;

import io.bidmachine.ads.networks.gam_dynamic.WaterfallLoader;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.VideoSize;
import io.bidmachine.media3.common.util.ConditionVariable;
import io.bidmachine.media3.exoplayer.audio.DefaultAudioSink;
import io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper;
import io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource;
import io.bidmachine.media3.exoplayer.video.VideoRendererEventListener;
import io.bidmachine.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import io.bidmachine.media3.extractor.SeekMap;
import io.bidmachine.protobuf.Waterfall;
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import net.pubnative.lite.sdk.utils.PNBitmapDownloader;
import kotlin.jvm.internal.Intrinsics;

public final class MultiTaskRunnable implements Runnable {

    /**
     * Selects the case in run; values 0 to 28 have their own case, and any other value runs the
     * default.
     */
    public final int type;
    /**
     * Each case casts this and second to its own types, so their runtime types must match the case
     * chosen by type.
     */
    public final Object first;
    public final Object second;

    public MultiTaskRunnable(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Cases 0 to 2, 8, 10 to 28 and the default only cast the pair and forward it, first then
        // second, to a static method of the named class.
        switch (this.type) {
            case 0:
                InMobiSdk.c((SdkInitializationListener) this.first, (String) this.second);
                return;
            case 1:
                GpUtil.b((Context) this.first, (String) this.second);
                return;
            case 2:
                PreloadTaskRunnable.a((PreloadTaskRunnable) this.first, (ProxyCacheException) this.second);
                return;
            // Shows the daily guide dialog with its start margin set to the horizontal centre of
            // the anchor view on screen.
            case 3: {
                View anchorView = (GuideAnchorView) this.first;
                PaintingTaskListActivity paintingTaskListActivity = (PaintingTaskListActivity) this.second;
                Intrinsics.checkNotNullParameter(paintingTaskListActivity, "this$0");
                int[] location = new int[2];
                anchorView.getLocationOnScreen(location);
                int left = location[0];
                // The screen x of the anchor's midpoint: a left edge at 100 and a width of 60 give
                // 130.
                int centerX = anchorView.getWidth() / 2 + left;
                DailyGuideListener guideListener = new DailyGuideListener(paintingTaskListActivity);
                DailyGuideDialog dailyGuideDialog = new DailyGuideDialog();
                dailyGuideDialog.listener = guideListener;
                // Not cancelable, so the dialog stays open until its own controls close it; its
                // listener is built from the activity.
                dailyGuideDialog.setCancelable(false);
                Bundle arguments = new Bundle();
                arguments.putInt("marginStart", centerX);
                dailyGuideDialog.setArguments(arguments);
                FragmentManager supportFragmentManager = paintingTaskListActivity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                dailyGuideDialog.show(supportFragmentManager, "daily_guide");
                return;
            }

            // Sets a non-null, non-recycled bitmap as the fragment's preview image; a null or
            // recycled bitmap is ignored.
            case 4:
                Bitmap bitmap = (Bitmap) this.first;
                TaskDetailDialogFragment taskDetailDialogFragment = (TaskDetailDialogFragment) this.second;
                Intrinsics.checkNotNullParameter(taskDetailDialogFragment, "this$0");
                if (bitmap != null && !bitmap.isRecycled()) {
                    AppCompatImageView appCompatImageView = taskDetailDialogFragment.ivPreviewAnimation;
                    if (appCompatImageView != null) {
                        appCompatImageView.setImageBitmap(bitmap);
                        return;
                    } else {
                        // Reached when ivPreviewAnimation was never set; the intrinsic throws, so
                        // the throw after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("ivPreviewAnimation");
                        throw null;
                    }
                }
                return;
            // Loads the task's finished preview into the holder's image view, falling back to
            // getPreview(false, false) when getPreviewFinish is null.
            case 5:
                TaskPreviewAdapter.PreviewHolder holder = (TaskPreviewAdapter.PreviewHolder) this.first;
                PaintingTaskBrief paintingTaskBrief = (PaintingTaskBrief) this.second;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(paintingTaskBrief, "$task");
                // Skipped entirely when the view's context is not valid for Glide.
                if (GlideUtil.isContextValid(holder.imageView.getContext())) {
                    RequestManager requestManager = Glide.with(holder.imageView.getContext());
                    String previewFinish = paintingTaskBrief.getPreviewFinish();
                    RequestBuilder<Drawable> request = requestManager.load(previewFinish == null ? paintingTaskBrief.getPreview(false, false) : previewFinish);
                    // The request is sized to the image view's current width and height.
                    request.override(holder.imageView.getWidth(), holder.imageView.getHeight()).into(holder.imageView);
                    return;
                }
                return;
            // Decodes the image at finishedPath, scales it to the preview's width while keeping
            // its aspect ratio, and shows it; a null path does nothing.
            case 6:
                String finishedPath = (String) this.second;
                DailyRewardsItemView dailyRewardsItemView = (DailyRewardsItemView) this.first;
                Intrinsics.checkNotNullParameter(dailyRewardsItemView, "this$0");
                if (finishedPath != null) {
                    int width = dailyRewardsItemView.previewImage.getWidth();
                    Bitmap scaledBitmap = null;
                    Bitmap decodedBitmap;
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // This first decode reads only the bounds, giving the source width and
                        // height without allocating pixels.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(finishedPath, options);
                        // Keeps the aspect ratio: a width of 300 with a 1000×2000 source gives a
                        // height of 600.
                        int height = (int) ((((float) width) * ((float) options.outHeight)) / ((float) options.outWidth));
                        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                        decodeOptions.inMutable = true;
                        // The full decode runs at half resolution in RGB_565 to save memory, so a
                        // 1000×2000 source decodes to 500×1000 and is then scaled to 300×600.
                        decodeOptions.inSampleSize = 2;
                        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                        decodedBitmap = BitmapFactory.decodeFile(finishedPath, decodeOptions);
                        // When the sizes differ, the scaled copy replaces the decoded bitmap, and
                        // the decoded one is recycled to free its memory.
                        if (!(decodedBitmap.getWidth() == width && decodedBitmap.getHeight() == height)) {
                            scaledBitmap = Bitmap.createScaledBitmap(decodedBitmap, width, height, true);
                            decodedBitmap.recycle();
                            decodedBitmap = scaledBitmap;
                        }
                    } catch (Exception e) {
                        AppLogger.log("VideoGenerator", "getFinishedBitmap finishedPath:" + finishedPath + " ex: " + e);
                        // On any exception the error is logged and the result is scaledBitmap,
                        // which is still null unless it was set before the exception.
                        decodedBitmap = scaledBitmap;
                    }
                    // A failed decode leaves any earlier bitmapReference in place, so the view may
                    // show the previous bitmap instead.
                    if (decodedBitmap != null) {
                        // The bitmap is held only through a WeakReference, so get() may return
                        // null once it has been collected, leaving the image empty.
                        dailyRewardsItemView.bitmapReference = new WeakReference<>(decodedBitmap);
                    }
                    Reference<Bitmap> bitmapReference = dailyRewardsItemView.bitmapReference;
                    if (bitmapReference != null) {
                        dailyRewardsItemView.previewImage.setImageBitmap(bitmapReference.get());
                    } else {
                        dailyRewardsItemView.previewImage.setImageBitmap((Bitmap) null);
                    }
                }
                return;
            case 7:
                BaseItemAdapter baseItemAdapter = (BaseItemAdapter) this.first;
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.second;
                Intrinsics.checkNotNullParameter(baseItemAdapter, "this$0");
                Intrinsics.checkNotNullParameter(viewHolder, "$viewHolder");
                // Case 7 stores the item view's current width in bindPostState.
                baseItemAdapter.setBindPostState(viewHolder.itemView.getWidth());
                return;
            case 8:
                RewardedAdEventListenerNotifications.h((EventListener) this.first, (RewardedRequestError) this.second);
                return;
            // Only the download is checked for null before it is passed to the handler's
            // handleDownload.
            case 9:
                DownloadHandler downloadHandler = (DownloadHandler) this.first;
                Download download = (Download) this.second;
                Intrinsics.checkNotNullParameter(download, "$download");
                downloadHandler.handleDownload(download);
                return;
            case 10:
                ShowOperationState.b(
                    (ShowOperationState) this.first,
                    (String) this.second);
                return;
            case 11:
                Store.a(
                    (Integer) this.first,
                    (String) this.second);
                return;
            case 12:
                WaterfallLoader.c(
                    (WaterfallLoader) this.first,
                    (Waterfall.Configuration.AdUnit) this.second);
                return;
            case 13:
                RewardedAdLoader.Callback.deliverAd(
                    (RewardedAdLoader.Callback) this.first,
                    (RewardedAd) this.second);
                return;
            case 14:
                AdPaidEventTracker.Listener.reportAdValue(
                    (AdPaidEventTracker.Listener) this.first,
                    (AdValue) this.second);
                return;
            case 15:
                RewardedAdRequest.Callback.deliverAd(
                    (RewardedAdRequest.Callback) this.first,
                    (RewardedAd) this.second);
                return;
            case 16:
                InterstitialAdLoader.Callback.deliverAd(
                    (InterstitialAdLoader.Callback) this.first,
                    (AdManagerInterstitialAd) this.second);
                return;
            case 17:
                AdRevenueTracker.Listener.reportAdValue(
                    (AdRevenueTracker.Listener) this.first,
                    (AdValue) this.second);
                return;
            case 18:
                NetworkEventTracker.Listener.dispatchEvent(
                    (NetworkEventTracker.Listener) this.first,
                    (io.bidmachine.analytics.tracker.network.e) this.second);
                return;
            case 19:
                SimpleBasePlayer.L(
                    (SimpleBasePlayer) this.first,
                    (PendingFuture) this.second);
                return;
            case 20:
                DefaultAudioSink.a(
                    (AudioTrack) this.first,
                    (ConditionVariable) this.second);
                return;
            case 21:
                OfflineLicenseHelper.d(
                    (OfflineLicenseHelper) this.first,
                    (ResultFuture) this.second);
                return;
            case 22:
                io.bidmachine.media3.exoplayer.source.b.c(
                    (io.bidmachine.media3.exoplayer.source.b) this.first,
                    (SeekMap) this.second);
                return;
            case 23:
                AdsMediaSource.c(
                    (AdsMediaSource) this.first,
                    (AdsMediaSource.c) this.second);
                return;
            case 24:
                VideoRendererEventListener.EventDispatcher.e(
                    (VideoRendererEventListener.EventDispatcher) this.first,
                    (VideoSize) this.second);
                return;
            case 25:
                VideoRendererEventListener.EventDispatcher.b(
                    (VideoRendererEventListener.EventDispatcher) this.first,
                    (Exception) this.second);
                return;
            case 26:
                SphericalGLSurfaceView.b(
                    (SphericalGLSurfaceView) this.first,
                    (SurfaceTexture) this.second);
                return;
            case 27:
                FullScreenAd.b(
                    (FullScreenAd) this.first,
                    (io.bidmachine.rendering.model.Error) this.second);
                return;
            case 28:
                io.bidmachine.rendering.internal.adform.video.a.b.a(
                    (io.bidmachine.rendering.internal.adform.video.a.b) this.first,
                    (Uri) this.second);
                return;
            // Every type outside 0 to 28 lands here and has its arguments cast to
            // PNBitmapDownloader and Exception.
            default:
                PNBitmapDownloader.b(
                    (PNBitmapDownloader) this.first,
                    (Exception) this.second);
                return;
        }
    }

    /**
     * Builds a type 6 task from a path and an item view, filling the slots the way case 6 reads
     * them: view first, path second.
     */
    public MultiTaskRunnable(String finishedPath, DailyRewardsItemView itemView) {
        this.type = 6;
        this.second = finishedPath;
        this.first = itemView;
    }
}
