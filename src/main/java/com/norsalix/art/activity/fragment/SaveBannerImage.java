/*
 * A coroutine body that saves the bundled constellation banner drawable to the device gallery and
 * reports the outcome on the UI thread. invoke builds a fresh instance through create and runs
 * invokeSuspend once with Unit; that body has no suspension point, so it completes in one pass.
 * Any exception in loading, casting or inserting is caught, shown as a failure notice and
 * reported.
 */
package com.norsalix.art.activity.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.ixvonix.lib.Continuation;
import com.ixvonix.lib.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.ixvonix.lib.DebugMetadata;
import com.ixvonix.lib.ExceptionReporter;
import com.ixvonix.lib.Function2;
import com.ixvonix.lib.MediaStoreHelper;
import kotlin.ResultKt;
import com.ixvonix.lib.SaveFailureNotice;
import com.ixvonix.lib.SaveSuccessNotice;
import com.ixvonix.lib.SuspendLambda;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.norsalix.art.activity.fragment.ConstellationsFragment$Companion$downloadFinishBanner$2", f = "ConstellationsFragment.kt", l = {}, m = "invokeSuspend")
public final class SaveBannerImage extends SuspendLambda implements Function2 {
    public final Activity $activity;

    public SaveBannerImage(Activity activity, Continuation<? super SaveBannerImage> continuation2) {
        super(2, (Continuation) continuation2);
        this.$activity = activity;
    }

    @Override
    public final Object invoke(Object scope, Object continuation2) {
        // Each call creates a new instance bound to the given continuation; the scope argument is
        // not otherwise used.
        return ((SaveBannerImage) (Object) create((CoroutineScope) scope, (Continuation) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        Object coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any work starts.
        ResultKt.throwOnFailure($result);
        try {
            // The activity is cast to AppCompatActivity, so a host of another type throws
            // ClassCastException, which the catch turns into the failure notice.
            Drawable drawable = ResourcesCompat.getDrawable(((AppCompatActivity) $activity).getResources(),
                    com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.drawable.img_constellation_banner,
                    ((AppCompatActivity) $activity).getTheme());
            Bitmap bitmap = null;
            // Only a BitmapDrawable yields a bitmap; for any other drawable type the bitmap passed
            // on stays null.
            BitmapDrawable bitmapDrawable = drawable instanceof BitmapDrawable ? (BitmapDrawable) drawable : null;
            if (bitmapDrawable != null) {
                bitmap = bitmapDrawable.getBitmap();
            }
            MediaStoreHelper.insertImage(((AppCompatActivity) $activity).getContentResolver(), bitmap, "12 Constellations Gacha", $activity.getString(com.bytedance.R.string.app_name));
            // The notices go through runOnUiThread because this body can run off the main thread.
            $activity.runOnUiThread(new SaveSuccessNotice($activity, 1));
        } catch (Exception e2) {
            $activity.runOnUiThread(new SaveFailureNotice($activity, 1));
            ExceptionReporter.report(e2);
        }
        return Unit.INSTANCE;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation2) {
        // Only the activity is copied into the new instance, so every run starts from the same
        // input.
        return (Continuation<Unit>) (Continuation) new SaveBannerImage(this.$activity, (Continuation) continuation2);
    }
}
