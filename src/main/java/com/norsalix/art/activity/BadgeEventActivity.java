/*
 * Shows one badge event, chosen by the "id" intent extra, and lets the user open its painting
 * tasks. onCreate observes the repository's LiveData for that id, and onEventLoaded then does the
 * work: it binds views, loads images from the event's URLs, wires the buttons and fills up to six
 * task slots. The lifecycle callbacks keep resourceHolder's resumed flag current and release it on
 * destroy. refreshButtons is called again on each resume and after a load, and it unlocks share
 * and download once every task is finished or ads have been removed. The nested helper builds the
 * launch intent, shows a poster image and runs badge sharing on the IO dispatcher.
 */
package com.norsalix.art.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ixvonix.lib.BuildersKt;
import com.ixvonix.lib.CloseClickListener;
import kotlin.collections.CollectionsKt;
import com.ixvonix.lib.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.Dispatchers;
import com.ixvonix.lib.DownloadClickListener;
import com.ixvonix.lib.EventListViewModel;
import com.ixvonix.lib.EventRepository;
import com.ixvonix.lib.EventTracker;
import com.ixvonix.lib.FeatureFlags;
import kotlin.jvm.functions.Function0;
import com.ixvonix.lib.Function1;
import com.ixvonix.lib.GlideUtil;
import com.ixvonix.lib.ImageLoader;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.ixvonix.lib.LogUtils;
import com.ixvonix.lib.PagedResult;
import com.ixvonix.lib.RemoveAdsViewModel;
import com.ixvonix.lib.RequestHandle;
import com.ixvonix.lib.ResourceHolder;
import com.ixvonix.lib.ResourceHolderFactory;
import com.ixvonix.lib.ShareClickListener;
import com.ixvonix.lib.TaskFunction;
import com.ixvonix.lib.TaskListViewModel;
import com.ixvonix.lib.ToastUtils;
import kotlin.Unit;
import com.ixvonix.lib.UnlockFunction;
import com.ixvonix.lib.UnlockViewModel;
import com.ixvonix.lib.ViewModelFactory;
import com.ixvonix.lib.WeekPlanClickListener;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;
import com.norsalix.art.database.entity.UnlockTaskInfo;
import com.norsalix.art.model.BadgeEventInfo;
import com.norsalix.art.model.EventItem;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.view.BadgeEventTaskView;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BadgeEventActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    @Nullable
    public BadgeEventInfo badgeEventInfo;
    public ConstraintLayout clContainer;
    public View vBanner;
    public View vBadge;
    public View vShare;
    public View vDownload;
    public ConstraintLayout clTasks;
    public BadgeEventTaskView taskView1;
    public BadgeEventTaskView taskView2;
    public BadgeEventTaskView taskView3;
    public BadgeEventTaskView taskView4;
    public BadgeEventTaskView taskView5;
    public BadgeEventTaskView taskView6;
    public View vClose;
    public View loadingView;
    public EventListViewModel eventListViewModel;
    public RemoveAdsViewModel billingViewModel;
    public TaskListViewModel taskListViewModel;
    @NotNull
    public final LinkedHashSet processingTaskIds;
    @NotNull
    public List<UnlockTaskInfo> unlockTaskInfos = new ArrayList<>();
    @NotNull
    public ResourceHolder resourceHolder = ResourceHolderFactory.create();
    @NotNull
    public final WeekPlanClickListener taskClickListener = new WeekPlanClickListener(this, 4);

    public BadgeEventActivity() {
        this.processingTaskIds = new LinkedHashSet<>();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.resourceHolder.release();
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.resourceHolder.resumed = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.resourceHolder.resumed = true;
        // The button state is checked again on every return to the foreground, so progress or a
        // purchase made elsewhere appears without reloading the event.
        this.refreshButtons();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_badge_event);
        Intent intent = this.getIntent();
        String eventId;
        if (intent != null) {
            // The value is null when the extra is absent, and the else branch below then closes
            // the screen.
            eventId = intent.getStringExtra("id");
        } else {
            eventId = null;
        }

        if (eventId != null) {
            this.billingViewModel = new ViewModelProvider(this).get(RemoveAdsViewModel.class);
            Application application = this.getApplication();
            Intrinsics.checkNotNullExpressionValue(application, "application");
            ViewModelFactory factory = new ViewModelFactory(application);
            // The factory needs the Application, which is checked for null first. The failure path
            // in onEventLoaded requires this view model to be set.
            this.eventListViewModel = new ViewModelProvider(this, factory).get(EventListViewModel.class);

            // The activity is passed as lifecycle owner, so the callback only fires while the
            // activity is started and is removed on destroy.
            LiveData data = EventRepository.INSTANCE.observeEvent(eventId);
            final String key = eventId;
            // A one-argument Function1 that captures the event id and this activity, and forwards
            // each PagedResult to onEventLoaded.
            final class EventResultCallback extends Lambda implements Function1 {
                public EventResultCallback() {
                    super(1);
                }

                @Override
                public final Object invoke(Object result) {
                    return onEventLoaded(key, BadgeEventActivity.this, (PagedResult) result);
                }
            }
            data.observe(this, new ObserverWrapper(new EventResultCallback()));
        } else {
            this.finish();
        }
    }

    /**
     * Branches on the status ordinal: 0 binds the screen, 1 reports failure and closes, and any
     * other ordinal is ignored. Every successful emission runs the full binding again. The return
     * value is always Unit.
     */
    private static Unit onEventLoaded(String eventId, BadgeEventActivity activity, PagedResult result) {
        int ordinal = result.status.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                // The duration argument 1 is the long toast length.
                ToastUtils.INSTANCE.makeText(activity, R.string.toast_message_failed_to_fetch_picture, 1).show();
                if (activity.eventListViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("eventListViewModel");
                    throw null;
                }

                Intrinsics.checkNotNullParameter(eventId, "key");
                // Looks up any pending repository request stored under this event id and cancels
                // it before the screen closes, passing true to interrupt it if it is running.
                RequestHandle request = (RequestHandle) EventRepository.requests.get(eventId);
                if (request != null) {
                    request.cancel(true);
                }

                activity.finish();
            }
        } else {
            // A successful fetch can still yield no event info for this id, and the screen then
            // closes.
            activity.badgeEventInfo = BadgeEventInfo.Companion.getEvent(eventId);
            if (activity.badgeEventInfo == null) {
                activity.finish();
            } else {
                Intent intent = activity.getIntent();
                if (intent != null) {
                    String extraFrom = intent.getStringExtra("extra_from");
                    // Analytics is logged only when the launcher supplied "extra_from", as
                    // createIntent always does.
                    if (extraFrom != null) {
                        Bundle params = new Bundle();
                        params.putString("eventKey", eventId);
                        params.putString("from", extraFrom);
                        EventTracker.logEvent(params, "BadgeEvent_show");
                    }
                }

                BadgeEventInfo info = activity.badgeEventInfo;
                if (info != null) {
                    info.recordShownGuideDialog();
                    activity.clContainer = activity.findViewById(R.id.cl_container);
                    activity.vBanner = activity.findViewById(R.id.v_banner);
                    activity.vBadge = activity.findViewById(R.id.v_badge);
                    activity.vShare = activity.findViewById(R.id.v_share);
                    activity.vDownload = activity.findViewById(R.id.v_download);
                    activity.clTasks = activity.findViewById(R.id.cl_tasks);
                    activity.taskView1 = activity.findViewById(R.id.badge_event_task_1);
                    activity.taskView2 = activity.findViewById(R.id.badge_event_task_2);
                    activity.taskView3 = activity.findViewById(R.id.badge_event_task_3);
                    activity.taskView4 = activity.findViewById(R.id.badge_event_task_4);
                    activity.taskView5 = activity.findViewById(R.id.badge_event_task_5);
                    activity.taskView6 = activity.findViewById(R.id.badge_event_task_6);
                    activity.vClose = activity.findViewById(R.id.v_close);
                    activity.loadingView = activity.findViewById(R.id.loading);
                    // Each background URL is optional, and a null one leaves that view's layout
                    // background in place.
                    String url = info.getBadgeBg();
                    if (url != null) {
                        ImageLoader.load(activity.clContainer, url);
                    }

                    url = info.getBadgeTopBg();
                    if (url != null) {
                        ImageLoader.load(activity.vBanner, url);
                    }

                    url = info.getBadgeBgArea();
                    if (url != null) {
                        ImageLoader.load(activity.clTasks, url);
                    }

                    activity.vShare.setOnClickListener(new ShareClickListener(0, activity, info));
                    activity.vDownload.setOnClickListener(new DownloadClickListener(1, activity, info));
                    activity.vClose.setOnClickListener(new CloseClickListener(activity, 6));
                    // The unlock and task observers are registered only after the views above are
                    // bound, because their callbacks receive the activity.
                    LiveData unlockData = new ViewModelProvider(activity).get(UnlockViewModel.class).unlockLiveData;
                    unlockData.observe(activity, new ObserverWrapper(new UnlockFunction(activity)));
                    activity.taskListViewModel = new ViewModelProvider(activity).get(TaskListViewModel.class);
                    activity.taskListViewModel.getTasks().observe(activity, new ObserverWrapper(new TaskFunction(activity)));
                }

                // The buttons are refreshed only now that badgeEventInfo and the views are set,
                // and then the loading view is hidden.
                activity.refreshButtons();
                hideLoadingView(activity);
                info = activity.badgeEventInfo;
                if (info != null) {
                    int index = 0;
                    for (Object item : info.getResList()) {
                        int nextIndex = index + 1;
                        // Guards the running index against int overflow, in the same way Kotlin's
                        // indexed iteration does.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }

                        PaintingTaskBrief brief = (PaintingTaskBrief) item;
                        // Brings saved progress up to the tasks' live status. Because the saved
                        // finished-id set is checked first, each id is recorded done at most once.
                        if (brief.getExecuteStatus() == ExecuteStatus.Done && !info.getBadgeEventSaveInfo().getFinishedTaskIdSet().contains(brief.getId())) {
                            info.recordTaskDone(brief.getId());
                        }

                        // Each task is shown in one of the six fixed slots; extra tasks are not shown.
                        BadgeEventTaskView taskView;
                        switch (index) {
                            case 0:
                                taskView = activity.taskView1;
                                break;
                            case 1:
                                taskView = activity.taskView2;
                                break;
                            case 2:
                                taskView = activity.taskView3;
                                break;
                            case 3:
                                taskView = activity.taskView4;
                                break;
                            case 4:
                                taskView = activity.taskView5;
                                break;
                            case 5:
                                taskView = activity.taskView6;
                                break;
                            default:
                                taskView = null;
                        }

                        // For example, with eight briefs, indexes 6 and 7 get no view but are
                        // still checked for completion above and included in taskIds below.
                        if (taskView != null) {
                            taskView.setTask(brief);
                            taskView.setBadgeEvent(info);
                            taskView.setOnClickListener(activity.taskClickListener);
                        }

                        index = nextIndex;
                    }

                    Iterable resList = info.getResList();
                    // The initial capacity is the list size when resList is a Collection, and 10
                    // otherwise.
                    ArrayList<String> taskIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(resList, 10));
                    for (PaintingTaskBrief brief : (Iterable<PaintingTaskBrief>) resList) {
                        taskIds.add(brief.getId());
                    }

                    // Every brief's id is passed in list order, including briefs beyond the six
                    // visible slots.
                    info.updateTaskIdList(taskIds);
                }
            }
        }

        return Unit.INSTANCE;
    }

    /**
     * Throws if loadingView is unset. The shown caller runs it only after findViewById has
     * assigned it.
     */
    public static final void hideLoadingView(BadgeEventActivity activity) {
        View loadingView = activity.loadingView;
        if (loadingView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingView");
            throw null;
        }

        loadingView.setVisibility(View.GONE);
    }

    /**
     * Opens a task in one of three ways: it skips ids in processingTaskIds, opens by id through
     * GlideUtil when the feature flag is on, and otherwise launches PaintingTaskActivity with the
     * full brief. Both launches tag the source as "badge_event".
     */
    public final void openPaintingTask(PaintingTaskBrief brief) {
        String taskId = brief.getId();
        if (this.processingTaskIds.contains(taskId)) {
            LogUtils.info("Task ", taskId, " is in processing.", "BadgeEventActivity");
        } else if (FeatureFlags.isEnabled()) {
            GlideUtil.openTask(this, taskId, "badge_event");
        } else {
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(
                    this, PaintingTaskActivity.newIntent(this, brief, "badge_event"));
        }

    }

    /**
     * Share and download are available when all tasks are finished, or otherwise when remove-ads
     * is purchased. For example, with 5 of 6 tasks done and no purchase, both are disabled and
     * show the "Unable" and gray images; after a purchase they become enabled with the bright
     * images.
     */
    public final void refreshButtons() {
        BadgeEventInfo info = this.badgeEventInfo;
        if (info != null) {
            boolean available = info.isFinishedAllTasks();
            if (!available) {
                // This checks that billingViewModel is set, as onCreate guarantees whenever an id
                // was supplied, before the purchase check.
                if (this.billingViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
                    throw null;
                }

                available = RemoveAdsViewModel.isRemoveAdsPurchased(this);
            }

            View view = this.vShare;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vShare");
                throw null;
            }

            view.setEnabled(available);
            view = this.vDownload;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vDownload");
                throw null;
            }

            view.setEnabled(available);

            // A null URL for the chosen state leaves the image currently shown on the button.
            String url = available ? info.getBadgeStartButton() : info.getBadgeStartButtonUnable();
            if (url != null) {
                view = this.vShare;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vShare");
                    throw null;
                }

                ImageLoader.load(view, url);
            }

            url = available ? info.getBadgeDownloadButton() : info.getBadgeDownloadButtonUnable();
            if (url != null) {
                view = this.vDownload;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vDownload");
                    throw null;
                }

                ImageLoader.load(view, url);
            }

            url = available ? info.getBadgeTopImgBright() : info.getBadgeTopImgGray();
            if (url != null) {
                view = this.vBadge;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vBadge");
                    throw null;
                }

                ImageLoader.load(view, url);
            }
        }

    }

    public static final class BadgeEventHelper {

        /**
         * Inflates the poster layout with no parent and hands it to PosterTarget together with
         * both callbacks. Glide then loads the URL as a bitmap with a requested size of 600 by 800
         * and delivers it to that target.
         */
        public static final void showPoster(Activity activity, String url, Function1 callback, Function0 onDismissCallback) {
            View posterView = LayoutInflater.from(activity).inflate(R.layout.layout_badge_event_poster, null, false);
            PosterTarget target = new PosterTarget(posterView, callback, onDismissCallback);
            ((RequestBuilder) Glide.with((Context) activity).asBitmap().load(url).override(600, 800)).into(target);
        }

        @NotNull
        public static Intent createIntent(@NotNull FragmentActivity context, @NotNull EventItem event, @NotNull String from) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(event, "event");
            Intent intent = new Intent(context, BadgeEventActivity.class);
            intent.putExtra("id", event.getId());
            intent.putExtra("extra_from", from);
            return intent;
        }

        @Nullable
        public static Object shareBadge(@NotNull FragmentActivity activity, @Nullable String url, @NotNull Continuation continuation) {
            if (activity instanceof AppCompatActivity && url != null) {
                Object result = BuildersKt.withContext(continuation, Dispatchers.getIO(), new BadgeShareAction(activity, url, null));
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            } else {
                ToastUtils.INSTANCE.makeText(activity, R.string.toast_message_share_fail, 0).show();
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Logs the call, returns silently on a null intent, and passes the intent to the brand-safety
     * click detector before starting it. It is used for the PaintingTaskActivity launch.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "bolts");
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DetectTouchUtils.activityOnTouch("bolts", event);
        return super.dispatchTouchEvent(event);
    }
}
