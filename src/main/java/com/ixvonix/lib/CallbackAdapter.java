/*
 * Bundles many one-method callbacks into one class. Each interface method casts the two captured
 * objects, primary and secondary, to the types it needs, and then either handles the event itself
 * or forwards both objects to a static helper. accept, invoke, execute and get also branch on
 * kind, so an instance only works with the method and kind it was built for; mismatched objects
 * fail with ClassCastException when the callback fires. The handlers written out here cover
 * exhibition and task-list clicks, animation frame decoding, purchase query collection, download
 * lookup and pending-request cleanup, while the rest pass ad, media and analytics events through.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.applovin.mediation.adapters.GoogleMediationAdapter;
import com.explorestack.protobuf.MessageOrBuilder;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.activity.fragment.DiscoverFragment;
import com.norsalix.art.activity.fragment.ReceiveRewardCallback;
import com.norsalix.art.activity.fragment.TaskListDialog;
import com.norsalix.art.model.ItemExhibitionInfo;
import com.norsalix.art.model.ItemTaskInfo;
import com.norsalix.art.model.PaintingTask;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.RewardsInfo;
import com.norsalix.art.model.TargetPageEnum;
import com.norsalix.art.model.TaskStatusEnum;
import com.norsalix.art.utils.FirebaseRemoteConfigManager;
import com.norsalix.art.view.PaintingTaskView;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.parser.CreativeParser;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import io.bidmachine.ApiRequest;
import io.bidmachine.ads.networks.gam_dynamic.InternalAd;
import io.bidmachine.analytics.utils.ThrowableRunnable;
import io.bidmachine.media3.common.DeviceInfo;
import io.bidmachine.media3.common.PlaybackException;
import io.bidmachine.media3.common.text.CueGroup;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.protobuf.Waterfall;
import io.bidmachine.utils.lazy.LazyValue;

import java.net.URLConnection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import kotlin.jvm.internal.Intrinsics;

/** Shared callback whose behaviour is chosen by {@code kind}; the two captured values depend on it. */
public final class CallbackAdapter
        implements OnUserEarnedRewardListener, ItemClickSupport.OnItemClickListener,
        ItemChildClickSupport.OnItemChildClickListener, Continuation, ParseConsumer, Executable, Invokable, Supplier,
        NonNullConsumer, DownloadCallback, LazyValue, ThrowableRunnable, ListenerSet.Event {
    /**
     * Selects the branch in accept (15 against all others), invoke (3 to 9, 24, 25, others),
     * execute (1 against others) and get (18 to 21 against others); the remaining methods ignore
     * it.
     */
    public final int kind;
    /**
     * First captured object; its expected type depends on the method and kind, for example an
     * ExhibitionAdapter for onItemClick or a PurchaseManager for execute.
     */
    public final Object primary;
    /**
     * Second captured object, cast per method like primary; onItemClick needs a DiscoverFragment
     * here and decodeFrame a task id String.
     */
    public final Object secondary;

    public CallbackAdapter(final int kind, final Object primary, final Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Fixes kind 19, the get branch that passes the string and the message to
     * MessageFactory.create; the parameter order is the reverse of the field order.
     */
    public CallbackAdapter(final String secondary, final MessageOrBuilder primary) {
        this.kind = 19;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Returns without starting anything when intent is null; otherwise the intent is first passed
     * to BrandSafetyUtils.detectAdClick with the tag bolts and only then started from the
     * fragment.
     */
    public static void startActivityFromFragment(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "bolts");
        fragment.startActivity(intent);
    }

    @Override
    public void accept(final Object o) {
        // Kind 15 parses into a Creative.Builder, and every other kind treats primary as a
        // Linear.Builder; both pass the captured list and the incoming ParseResult.
        switch (this.kind) {
            default: {
                LinearParser.a((Linear.Builder)this.primary, (List)this.secondary, (ParseResult)o);
                break;
            }
            case 15: {
                CreativeParser.b((Creative.Builder)this.primary, (List)this.secondary, (ParseResult)o);
                break;
            }
        }
    }

    @Override
    public final void onItemClick(final BaseAdapter baseAdapter, final View view, final int n) {
        final ExhibitionAdapter exhibitionAdapter = (ExhibitionAdapter)this.primary;
        final DiscoverFragment discoverFragment = (DiscoverFragment)this.secondary;
        Intrinsics.checkNotNullParameter(exhibitionAdapter, "$this_apply");
        Intrinsics.checkNotNullParameter(discoverFragment, "this$0");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        // Empty items are ignored, which also keeps the modulo below from dividing by zero; with 3
        // items, position 7 gives index 1.
        if (exhibitionAdapter.items.size() >= 1) {
            final List items = exhibitionAdapter.items;
            // the position may run past the list size, so wrap it
            final ItemExhibitionInfo itemExhibitionInfo = (ItemExhibitionInfo)ListUtils.getOrNull(n % items.size(), items);
            // A missing item, or an item without task info, ends the click without any action.
            if (itemExhibitionInfo != null) {
                final PaintingTaskBrief taskInfo = itemExhibitionInfo.getTaskInfo();
                if (taskInfo != null) {
                    final FragmentDiscoverLayoutBinding binding = discoverFragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The refresh action gets the unwrapped position n, not the wrapped index used
                    // for the lookup.
                    discoverFragment.openTask(taskInfo, "exhibition", binding.loading, new ItemClickLambda.RefreshItemAction(exhibitionAdapter, n));
                    final Bundle bundle = new Bundle();
                    bundle.putString("cardName", taskInfo.getId());
                    EventTracker.EventLogger.logEvent(bundle, "Discover_Page_Exhibition_Image_onClick");
                }
            }
        }
    }

    @Override
    public final Bitmap decodeFrame(final AnimFrame animFrame) {
        final PaintingTaskView paintingTaskView = (PaintingTaskView)this.primary;
        final String s = (String)this.secondary;
        final int defaultState = PaintingTaskView.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(paintingTaskView, "this$0");
        Intrinsics.checkNotNullParameter(s, "$taskId");
        final PaintingTask.Companion companion = PaintingTask.Companion;
        final Context context = paintingTaskView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // The path is the task's animation folder, taken from primary's context and the task id in
        // secondary, with the frame's file name appended directly, so any separator must come from
        // one of the two parts; decodeFile returns null when the file is missing or cannot be
        // decoded.
        return BitmapFactory.decodeFile(companion.getAnimImagesFolder(context, s) + animFrame.fileName);
    }

    @Override
    public final void onPurchasesQueried(final com.android.billingclient.api.a obj, final List list) {
        final HashSet set = (HashSet)this.primary;
        final CountDownLatch latch = (CountDownLatch)this.secondary;
        // Collects one batch of subscription purchases: it logs the count and the two fields of
        // the result object, adds the list to the HashSet in primary, and only then counts down
        // the CountDownLatch in secondary, so a thread released from await sees this batch in the
        // set.
        final StringBuilder message = StringBuilderUtils.create("queryPurchasesAsync SUBS results: ");
        message.append(list.size());
        message.append(" (");
        message.append(obj.a);
        message.append('/');
        message.append(obj.b);
        message.append(')');
        Log.d("BillingRepository", message.toString());
        set.addAll(list);
        latch.countDown();
    }

    public final void call(final Object o) {
        final DownloadCallback downloadCallback = (DownloadCallback)this.primary;
        final DownloadCallback downloadCallback2 = (DownloadCallback)this.secondary;
        final List list = (List)o;
        Intrinsics.checkNotNullParameter(list, "downloads");
        // An empty download list reports REQUEST_DOES_NOT_EXIST to the secondary callback;
        // otherwise only the first download goes to the primary callback, and a null callback on
        // the chosen side drops the result.
        if (list.isEmpty()) {
            if (downloadCallback2 != null) {
                downloadCallback2.call(DownloadError.REQUEST_DOES_NOT_EXIST);
            }
        }
        else if (downloadCallback != null) {
            downloadCallback.call(ListUtils.first(list));
        }
    }

    @Override
    public final void invoke(Object o) {
        // The argument is the listener being notified: kinds 3 to 9 expect a PlayerEventListener,
        // while 24, 25 and every other kind expect an AnalyticsListener, with the event time in
        // primary.
        switch (this.kind) {
            // cases 3-9 only null-check the listener, except 6
            case 3: {
                ((PlayerEventListener)o).getClass();
                break;
            }
            case 4: {
                ((PlayerEventListener)o).getClass();
                break;
            }
            case 5: {
                ((PlayerEventListener)o).getClass();
                break;
            }
            case 6: {
                // Only kind 6 delivers data to the player listener: the PlayerError held in
                // secondary.
                final PlayerError playerError = (PlayerError)this.secondary;
                ((PlayerEventListener)o).onPlayerError(playerError);
                break;
            }
            case 7: {
                ((PlayerEventListener)o).getClass();
                break;
            }
            case 8: {
                ((PlayerEventListener)o).getClass();
                break;
            }
            case 9: {
                ((PlayerEventListener)o).getClass();
                break;
            }
            case 24: {
                // Kind 24 passes the DeviceInfo from secondary, kind 25 a CueGroup, and the
                // default branch a PlaybackException.
                DefaultAnalyticsCollector.q0((AnalyticsListener.EventTime)this.primary, (DeviceInfo)this.secondary, (AnalyticsListener)o);
                break;
            }
            case 25: {
                DefaultAnalyticsCollector.o0((AnalyticsListener.EventTime)this.primary, (CueGroup)this.secondary, (AnalyticsListener)o);
                break;
            }
            default: {
                DefaultAnalyticsCollector.G((AnalyticsListener.EventTime)this.primary, (PlaybackException)this.secondary, (AnalyticsListener)o);
                break;
            }
        }
    }

    @Override
    public final void run() {
        // Ignores kind; primary must be the analytics service object and secondary a Context.
        io.bidmachine.analytics.service.a.a((io.bidmachine.analytics.service.a)this.primary, (Context)this.secondary);
    }

    @Override
    public final void onItemChildClick(final BaseAdapter baseAdapter, final View view, final int n) {
        final TaskAdapter taskAdapter = (TaskAdapter)this.primary;
        final TaskListDialog taskListDialog = (TaskListDialog)this.secondary;
        Intrinsics.checkNotNullParameter(taskAdapter, "$this_apply");
        Intrinsics.checkNotNullParameter(taskListDialog, "this$0");
        Intrinsics.checkNotNullParameter(view, "view");
        // Position n indexes the adapter items directly, and the click is acted on only when the
        // tapped view is the operator button.
        final ItemTaskInfo itemTaskInfo = taskAdapter.items.get(n);
        if (view.getId() == R.id.tv_operator) {
            final int status = itemTaskInfo.getStatus();
            // Default status opens the task list page chosen by the target page: daily, a category
            // by its target key, recommend, or, for any other value, the default category key from
            // remote config.
            if (status == TaskStatusEnum.TASK_STATUS_DEFAULT.getValue()) {
                final String targetPage = itemTaskInfo.getTargetPage();
                if (Intrinsics.areEqual(targetPage, TargetPageEnum.TARGET_PAGE_DAILY.getValue())) {
                    final int defaultIndex = PaintingTaskListActivity.DEFAULT_INDEX;
                    startActivityFromFragment(taskListDialog,
                            PaintingTaskListActivity.createDailyIntent(taskAdapter.getContext()));
                }
                else if (Intrinsics.areEqual(targetPage, TargetPageEnum.TARGET_PAGE_CATEGORY.getValue())) {
                    final int defaultIndex = PaintingTaskListActivity.DEFAULT_INDEX;
                    startActivityFromFragment(taskListDialog,
                            PaintingTaskListActivity.createIntent(taskAdapter.getContext(), itemTaskInfo.getTargetKey()));
                }
                else if (Intrinsics.areEqual(targetPage, TargetPageEnum.TARGET_PAGE_RECOMMEND.getValue())) {
                    final int defaultIndex = PaintingTaskListActivity.DEFAULT_INDEX;
                    startActivityFromFragment(taskListDialog,
                            PaintingTaskListActivity.createIntent(taskAdapter.getContext()));
                }
                else {
                    final int defaultIndex = PaintingTaskListActivity.DEFAULT_INDEX;
                    final Context context = taskAdapter.getContext();
                    final FirebaseRemoteConfigManager.ConfigManagerHolder holder = FirebaseRemoteConfigManager.holder;
                    startActivityFromFragment(taskListDialog,
                            PaintingTaskListActivity.createIntent(context, FirebaseRemoteConfigManager.ConfigManagerHolder.getInstance().getDefaultCategoryKey()));
                }
                // After navigation the task id is logged and the dialog is dismissed allowing
                // state loss.
                final Bundle bundle = new Bundle();
                bundle.putInt("taskID", itemTaskInfo.getTaskId());
                EventTracker.EventLogger.logEvent(bundle, "TaskList_GoButton_onClick");
                taskListDialog.dismissAllowingStateLoss();
            }
            else if (status == TaskStatusEnum.TASK_STATUS_WAIT_RECEIVE.getValue()) {
                final RewardsInfo rewards = itemTaskInfo.getRewards();
                // hint and adcard default to 0 when the task has no rewards.
                int hint;
                if (rewards != null) {
                    hint = rewards.getHint();
                }
                else {
                    hint = 0;
                }
                final RewardsInfo rewards2 = itemTaskInfo.getRewards();
                int adcard;
                if (rewards2 != null) {
                    adcard = rewards2.getAdcard();
                }
                else {
                    adcard = 0;
                }
                // ReceiveRewardCallback gets the item, adapter, position and dialog, which it
                // needs to handle the claim.
                TaskListDialog.showRewardDialog(taskListDialog, hint, adcard, new ReceiveRewardCallback(itemTaskInfo, taskAdapter, n, taskListDialog));
                final Bundle bundle2 = new Bundle();
                bundle2.putInt("taskID", itemTaskInfo.getTaskId());
                EventTracker.EventLogger.logEvent(bundle2, "TaskList_ReceiveButton_onClick");
            }
        }
    }

    @Override
    public final Object then(final Task task) {
        final PendingTasks pendingTasks = (PendingTasks)this.primary;
        final String s = (String)this.secondary;
        // Removes this request's key while holding the PendingTasks monitor and returns the
        // incoming task unchanged, so the continuation's result is the original task whatever its
        // outcome.
        synchronized (pendingTasks) {
            pendingTasks.pendingRequests.remove(s);
            return task;
        }
    }

    @Override
    public void onUserEarnedReward(final RewardItem rewardItem) {
        // Ignores kind; forwards the reward together with the adapter in primary and the string in
        // secondary.
        GoogleMediationAdapter.a((GoogleMediationAdapter)this.primary, (String)this.secondary, rewardItem);
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            default: {
                // Default kind: reports every map entry as an invalid-payload error, using the
                // Integer value as the first argument and the key as the string, then returns
                // null; values that are not Integer fail the cast.
                final PurchaseManager purchaseManager = (PurchaseManager)this.primary;
                final Map map = (Map)this.secondary;
                purchaseManager.getClass();
                for (final Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    purchaseManager.errorReporter.report(((Integer) entry.getValue()).intValue(), ErrorCodes.Code.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
            }
            case 1: {
                final PurchaseManager purchaseManager2 = (PurchaseManager)this.primary;
                final PurchaseQuery purchaseQuery = (PurchaseQuery)this.secondary;
                // Kind 1 returns whatever the repository loads for the captured query.
                return purchaseManager2.repository.load(purchaseQuery);
            }
        }
    }

    @Override
    public final Object get() {
        // Kinds 18 to 21 each forward their pair of objects to a static helper and return its
        // result; any other kind forwards a gam_dynamic object and a String.
        switch (this.kind) {
            default: {
                final io.bidmachine.ads.networks.gam_dynamic.a a = (io.bidmachine.ads.networks.gam_dynamic.a)this.primary;
                final String s = (String)this.secondary;
                return io.bidmachine.ads.networks.gam_dynamic.a.f(a, s);
            }
            case 21: {
                final InternalAd internalAd = (InternalAd)this.primary;
                final Waterfall.Result.EstimatedPrice estimatedPrice = (Waterfall.Result.EstimatedPrice)this.secondary;
                return InternalAd.d(internalAd, estimatedPrice);
            }
            case 20: {
                final AdParser adParser = (AdParser)this.primary;
                final InternalAd internalAd2 = (InternalAd)this.secondary;
                return AdParser.handle(adParser, internalAd2);
            }
            case 19: {
                final String s2 = (String)this.secondary;
                final MessageOrBuilder messageOrBuilder = (MessageOrBuilder)this.primary;
                return MessageFactory.create(s2, messageOrBuilder);
            }
            case 18: {
                final Throwable t = (Throwable)this.primary;
                final URLConnection c = (URLConnection)this.secondary;
                return ApiRequest.a(t, c);
            }
        }
    }
}
