/*
 * Waits five seconds, then shows the fragment's rewarded ad with a LibraryAdListener bound to the
 * fragment and its activity, or toasts the load-failure string when no ad is loaded. Both outcomes
 * are skipped while the fragment has no activity, but the loading dialog is dismissed in either
 * case.
 */
package com.norsalix.art.activity.fragment;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

/**
 * Countdown timer that shows the rewarded ad when it finishes, or a failure toast if none is loaded.
 */
public final class AdCountdownTimer extends CountDownTimer {
    public final LibraryFragment fragment;

    public AdCountdownTimer(final LibraryFragment libraryFragment) {
        // Total time is 5000 ms with 1000 ms ticks; onTick does nothing, so only onFinish has an
        // effect.
        super(5000L, 1000L);
        fragment = libraryFragment;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
         if (fragment.rewardedAd.isLoaded()) {
             FragmentActivity activity = fragment.getActivity();
             if (activity != null) {
                 fragment.rewardedAd.show(activity, new LibraryAdListener(fragment, activity));
             }
         } else {
             final Context context = fragment.getActivity();
             if (context != null) {
                 Toast.makeText(context, context.getResources().
                                 getString(R.string.load_ad_fail), Toast.LENGTH_SHORT).show();
             }
         }

        BaseDialogFragment baseDialogFragment = fragment.adLoadingDialog;
        if (baseDialogFragment != null) {
            // dismissAllowingStateLoss lets the dialog close even after the activity has saved its
            // instance state.
            baseDialogFragment.dismissAllowingStateLoss();
        }
    }
}
