/*
 * Handles the choices of the unlock dialog for a badge-quest task. Paying with an ad ticket or
 * diamonds launches DiamondUnlockCoroutine. Watching a rewarded ad opens the task through
 * AdWatchedCallback once the reward is earned. Finishing an unlock or buying ad removal opens the
 * task directly. The stored fragment supplies the rewarded ad and the view models, the listener
 * opens tasks, and the manager hosts the AddDiamondFragment that onWatchAdShown may show.
 */
package com.norsalix.art.activity.fragment;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwnerKt;

import com.ixvonix.lib.AdTicketViewModel;
import com.ixvonix.lib.AdUsageTracker;
import com.ixvonix.lib.BuildersKt;
import com.ixvonix.lib.UnlockCosts;
import com.ixvonix.lib.DiamondViewModel;
import kotlinx.coroutines.Dispatchers;
import com.ixvonix.lib.EventTracker;
import kotlin.jvm.internal.Intrinsics;
import com.ixvonix.lib.RemoteFlags;
import com.norsalix.art.activity.ChristmasPromotionActivity;
import com.norsalix.art.model.PaintingTaskBrief;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

public final class UnlockOptionsCallback implements UnlockRewardDialog.Callback {
    public final FragmentManager manager;
    public final TaskClickListener listener;
    public final PaintingTaskBrief brief;
    public final BadgeQuestDetailFragment fragment;
    public final FragmentActivity activity;

    public UnlockOptionsCallback(BadgeQuestDetailFragment fragment,
                          FragmentActivity activity,
                          TaskClickListener listener,
                          PaintingTaskBrief brief, FragmentManager manager) {
        this.fragment = fragment;
        this.activity = activity;
        this.listener = listener;
        this.brief = brief;
        this.manager = manager;
    }

    @Override
    public void onCountdownStart() {
        // Starting an activity for result needs the fragment to be attached, so nothing happens
        // after it has been removed.
        if (fragment.isAdded()) {
            BadgeQuestDetailFragment badgeQuestDetailFragment = fragment;
            Intent startIntent =
                    ChristmasPromotionActivity.Launcher.createIntent(activity, false, null, null, "unlock_all", 56);
            // Request code 102 is the value the fragment's onActivityResult receives for this
            // launch.
            startActivityForResultTracked(badgeQuestDetailFragment, startIntent, 102);
        }
    }

    @Override
    public void onRemoveAdPurchased() {
        listener.openTask(brief);
    }

    @Override
    public void onUnlockFinished() {
        listener.openTask(brief);
    }

    @Override
    public boolean isUnlockAvailable() {
        Boolean globalEnableAdTicket = RemoteFlags.enableAdTicket;
        Intrinsics.checkNotNullExpressionValue(globalEnableAdTicket, "enableAdTicket");
        boolean canUnlock;
        // The remote flag picks the currency. With ad tickets enabled, only a ticket is tried;
        // otherwise UnlockCosts.DIAMOND_COST diamonds are consumed. Diamonds are never used as a
        // fallback when no ticket is available.
        if (globalEnableAdTicket) {
            AdTicketViewModel adTicketViewModel = fragment.adTicketViewModel;
            if (adTicketViewModel != null) {
                 canUnlock = adTicketViewModel.tryUseTicket();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("adTicketViewModel");
                throw null;
            }
        } else {
            DiamondViewModel diamondViewModel = fragment.diamondViewModel;
            if (diamondViewModel != null) {
                canUnlock = diamondViewModel.consumeDiamonds(UnlockCosts.DIAMOND_COST);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("diamondViewModel");
                throw null;
            }
        }

        // The unlock is handed to BuildersKt along with the fragment's lifecycle scope and the IO
        // dispatcher. This method returns the payment result without waiting for the unlock to
        // finish.
        if (canUnlock) {
            BuildersKt.t(LifecycleOwnerKt.getLifecycleScope(fragment),
                    Dispatchers.getIO(), 0, new DiamondUnlockCoroutine(fragment, brief, null), 2);
            AdUsageTracker.track("ad_special_card");
        }
        return canUnlock;
    }

    @Override
    public boolean isWatchAdReady(boolean isUnlockAllFunction) {
        // The parameter does not change the answer; readiness is simply whether the fragment's
        // rewarded ad is loaded.
        return fragment.rewardedAd.isLoaded();
    }

    @Override
    public void onWatchAdShown() {
        if (AddDiamondFragment.Companion.canShow(activity)) {
            AddDiamondFragment.Companion.newInstance("purchase").show(manager, "promotion_store_dialog");
        }
    }

    @Override
    public void onUnlockResult(boolean coinResult) {
        // The ad is shown through the listener's fragment rather than the stored one. The task
        // opens later only if AdWatchedCallback sees the reward, and the "unlock" event is logged
        // only when an activity is present to show the ad.
        TaskClickListener listener = this.listener;
        PaintingTaskBrief task = brief;
        Intrinsics.checkNotNullParameter(task, "task");
        FragmentActivity parentActivity = listener.fragment.getActivity();
        if (parentActivity != null) {
            listener.fragment.rewardedAd.show(parentActivity, new AdWatchedCallback(listener, task));
            EventTracker.EventLogger eventLogger = EventTracker.logger;
            EventTracker.EventLogger.logEvent(eventLogger, "unlock");
        }
    }

    @Override
    public void setRewardEnabled(boolean isUnlockAllFunction) {
        // Starts loading the rewarded ad that isWatchAdReady later checks, passing a null
        // listener.
        fragment.rewardedAd.load(activity, null);
    }

    public static void startActivityForResultTracked(Fragment fragment, Intent intent,
            int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        // A null intent is ignored. Otherwise the intent goes to BrandSafetyUtils.detectAdClick
        // before the fragment starts it for result.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "bolts");
        fragment.startActivityForResult(intent, requestCode);
    }
}
