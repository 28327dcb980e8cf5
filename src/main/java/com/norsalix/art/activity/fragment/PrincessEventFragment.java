/*
 * Shows an event dialog with seven painting-task slots, a date range and three bottom buttons (get
 * more, start, purchase), and opens a task or an unlock dialog when asked. Lifecycle callbacks
 * drive the flow: onCreate wires billing view models, onViewCreated binds every view, reads the
 * start and end dates from the arguments and attaches click listeners and activity-scoped view
 * models, and onResume refreshes the button states and each slot's lock. The view fields are
 * filled only in onViewCreated, and accessors throw if a field is still unset, so button and slot
 * helpers must run after it. Task opening goes through openPaintingTask, either directly or from
 * the unlock dialog's callback.
 */
package com.norsalix.art.activity.fragment;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.ixvonix.lib.ActivityDataCallback;
import com.ixvonix.lib.ActivityViewModel;
import com.ixvonix.lib.AdController;
import com.ixvonix.lib.AdControllerFactory;
import com.ixvonix.lib.AnimatorUpdateCallback;
import com.ixvonix.lib.BillingStateCallback;
import com.ixvonix.lib.BillingViewModel;
import com.ixvonix.lib.BundleUtils;
import com.ixvonix.lib.CloseClickListener;
import kotlin.collections.CollectionsKt;
import com.ixvonix.lib.EventStateCallback;
import com.ixvonix.lib.EventStateViewModel;
import com.ixvonix.lib.EventTracker;
import com.ixvonix.lib.FeatureFlags;
import kotlin.jvm.functions.Function0;
import com.ixvonix.lib.Function1;
import com.ixvonix.lib.FunctionObserver;
import com.ixvonix.lib.GalleryDataObserver;
import com.ixvonix.lib.GalleryViewModel;
import com.ixvonix.lib.GetMoreClickListener;
import com.ixvonix.lib.GlideUtil;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;
import kotlin.Lazy;
import com.ixvonix.lib.ListUtils;
import com.ixvonix.lib.LogUtils;
import com.ixvonix.lib.PrincessCountDownTimer;
import com.ixvonix.lib.ProductDetailsCallback;
import com.ixvonix.lib.PurchaseClickListener;
import com.ixvonix.lib.RefreshRunnable;
import com.ixvonix.lib.StartClickListener;
import com.ixvonix.lib.StringUtils;
import kotlin.Unit;
import com.ixvonix.lib.ViewModelFactory;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.database.entity.UnlockTaskInfo;
import com.norsalix.art.model.EventItem;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.PrincessEventInfo;
import com.norsalix.art.view.ConstellationsRewardTaskAnimationView;
import com.norsalix.art.view.PrincessEventTaskView;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Dialog fragment whose task slots are indexed 0 to 6, with 0 being the hidden slot; every slot
 * loop here walks exactly those seven indices.
 */
public final class PrincessEventFragment extends BaseDialogFragment {
    /**
     * Log tag, used when a task open is refused because its id is already being processed.
     */
    public static final String TAG = PrincessEventFragment.class.getSimpleName();
    /**
     * Task ids that openPaintingTask refuses to open; insertion order is kept by the linked set.
     */
    @NotNull
    public final LinkedHashSet processingTaskIds;
    @NotNull
    public List<UnlockTaskInfo> unlockTaskInfos;
    /**
     * Null until something assigns it; onPause cancels it if present so it does not tick while the
     * dialog is paused.
     */
    @Nullable
    public PrincessCountDownTimer unlockTimer;
    /**
     * Assigned in onCreate from this fragment's own view model scope, and observed there for
     * billing state and product details.
     */
    public BillingViewModel billingViewModel;
    /**
     * Taken from the activity's scope in onViewCreated, so it is shared with the host activity
     * rather than owned by this dialog.
     */
    public ActivityViewModel activityViewModel;
    /**
     * Cleared in onPause.
     */
    public boolean autoRefreshEnabled;
    /**
     * Created in the constructor, bound to the activity in onCreate, marked active in onResume and
     * inactive in onPause, and released in onDestroyView.
     */
    @NotNull
    public AdController adController;
    /**
     * Lazy holder for the start button's pulse animator; the animator is built the first time
     * refreshButtons finds the start button activated.
     */
    @NotNull
    public final Lazy startButtonAnimator$delegate;
    @NotNull
    public final RefreshRunnable refreshRunnable;
    /**
     * True only between onResume and onPause.
     */
    public boolean resumed;
    
    /**
     * Every view field below is bound in onViewCreated; reading one before that throws an
     * uninitialized-property exception.
     */
    public AppCompatTextView tvDate;
    /**
     * Six visible task slots; getPrincessTaskView maps indices 1 to 6 onto them in order.
     */
    public PrincessEventTaskView princessTaskView1;
    public PrincessEventTaskView princessTaskView2;
    public PrincessEventTaskView princessTaskView3;
    public PrincessEventTaskView princessTaskView4;
    public PrincessEventTaskView princessTaskView5;
    public PrincessEventTaskView princessTaskView6;
    /**
     * Extra slot reached as index 0 in getPrincessTaskView.
     */
    public PrincessEventTaskView princessTaskViewHidden;
    public AppCompatImageView ivClose;
    
    /**
     * Bottom buttons, bound from the left, center and right floating button containers
     * respectively.
     */
    public ViewGroup vgGetMore;
    public AppCompatTextView tvGetMore;
    public ViewGroup vgStart;
    public AppCompatTextView tvStart;
    public AppCompatTextView tvX;
    public AppCompatTextView tvStartCount;
    public ViewGroup vgPurchase;
    public AppCompatTextView tvPrice;

    /**
     * Hidden after a task is opened through an activity intent.
     */
    public ConstellationsRewardTaskAnimationView rewardTaskAnimationView;
    /**
     * Hidden by hideLoading.
     */
    public View loadingView;

    /**
     * Sets up only non-view state; every view reference stays null until onViewCreated.
     */
    public PrincessEventFragment() {
        this.processingTaskIds = new LinkedHashSet();
        this.unlockTaskInfos = new ArrayList<>();
        this.adController = AdControllerFactory.create();
        // Builds the pulsing animation of the start button on first use.
        final class StartButtonAnimatorInitializer extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                // Scale-like pulse that dips from 1.0 to 0.9 and back three times.
                final ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.9F, 1.0F, 0.9F, 1.0F, 0.9F, 1.0F);
                final PrincessEventFragment fragment = PrincessEventFragment.this;
                animator.addUpdateListener(new AnimatorUpdateCallback(fragment, 4));
                animator.addListener(new StartButtonAnimatorListener(fragment));
                // Runs once per start: waits 500 ms, then plays all three dips within 1000 ms.
                animator.setRepeatCount(0);
                animator.setStartDelay(500L);
                animator.setDuration(1000L);
                return animator;
            }

            public StartButtonAnimatorInitializer() {
                super(0);
            }
        }
        // Lazy so the animator is only built if the start button ever becomes active.
        this.startButtonAnimator$delegate = LazyKt.lazy(new StartButtonAnimatorInitializer());
        this.refreshRunnable = new RefreshRunnable(this, 8);
    }

    /**
     * Maps a slot index to its view: 0 is the hidden slot, 1 to 6 the visible ones, and any other
     * index returns null. A bound-but-missing field throws instead of returning null, so callers
     * looping 0 to 6 only see null if they pass an out-of-range index.
     */
    public final PrincessEventTaskView getPrincessTaskView(final int n) {
        switch (n) {
            default: {
                return null;
            }
            case 6: {
                final PrincessEventTaskView princessTaskView6 = this.princessTaskView6;
                if (princessTaskView6 != null) {
                    return princessTaskView6;
                }
                Intrinsics.throwUninitializedPropertyAccessException("princessTaskView6");
                throw null;
            }
            case 5: {
                final PrincessEventTaskView princessTaskView7 = this.princessTaskView5;
                if (princessTaskView7 != null) {
                    return princessTaskView7;
                }
                Intrinsics.throwUninitializedPropertyAccessException("princessTaskView5");
                throw null;
            }
            case 4: {
                final PrincessEventTaskView princessTaskView8 = this.princessTaskView4;
                if (princessTaskView8 != null) {
                    return princessTaskView8;
                }
                Intrinsics.throwUninitializedPropertyAccessException("princessTaskView4");
                throw null;
            }
            case 3: {
                final PrincessEventTaskView princessTaskView9 = this.princessTaskView3;
                if (princessTaskView9 != null) {
                    return princessTaskView9;
                }
                Intrinsics.throwUninitializedPropertyAccessException("princessTaskView3");
                throw null;
            }
            case 2: {
                final PrincessEventTaskView princessTaskView10 = this.princessTaskView2;
                if (princessTaskView10 != null) {
                    return princessTaskView10;
                }
                Intrinsics.throwUninitializedPropertyAccessException("princessTaskView2");
                throw null;
            }
            case 1: {
                final PrincessEventTaskView princessTaskView11 = this.princessTaskView1;
                if (princessTaskView11 != null) {
                    return princessTaskView11;
                }
                Intrinsics.throwUninitializedPropertyAccessException("princessTaskView1");
                throw null;
            }
            case 0: {
                final PrincessEventTaskView princessTaskViewHidden = this.princessTaskViewHidden;
                if (princessTaskViewHidden != null) {
                    return princessTaskViewHidden;
                }
                Intrinsics.throwUninitializedPropertyAccessException("princessTaskViewHidden");
                throw null;
            }
        }
    }
    
    /**
     * Opens a task from its brief unless the fragment is detached or the id is in
     * processingTaskIds, in which case it logs and does nothing.
     */
    public final void openPaintingTask(final PaintingTaskBrief paintingTaskBrief) {
        final FragmentActivity activity = this.getActivity();
        if (activity == null) {
            return;
        }
        final String id = paintingTaskBrief.getId();
        if (this.processingTaskIds.contains(id)) {
            LogUtils.info("Task ", id, " is in processing.", PrincessEventFragment.TAG);
            return;
        }
        // When the feature flag is on, the task is opened through GlideUtil and the reward
        // animation view is left as it is; only the intent path hides it.
        final boolean b = FeatureFlags.isEnabled();
        final String s = "princess_event";
        if (b) {
            GlideUtil.openTask(activity, id, s);
            return;
        }
        // Starts the painting activity with the same source tag as the flag path.
        startActivityWithSafeDk(activity, PaintingTaskActivity.newIntent((Context)activity, paintingTaskBrief, s));
        final View rewardTaskAnimationView = this.rewardTaskAnimationView;
        if (rewardTaskAnimationView != null) {
            rewardTaskAnimationView.setVisibility(View.GONE);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rewardTaskAnimationView");
        throw null;
    }

    /**
     * Throws if called before onViewCreated has bound the loading view.
     */
    public final void hideLoading() {
        final View loadingView = this.loadingView;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loadingView");
        throw null;
    }

    /**
     * Looks up the slot whose brief has the given id, then shows a non-cancelable unlock dialog
     * with that task's preview and type. If several slots carry the id, the last one in index
     * order supplies the values. If none matches, no preview is found and nothing is shown.
     */
    public final void showUnlockDialog(final String s) {
        // Task type falls back to 1 when no matching brief supplies one.
        int n = 1;
        String previewUrl = null;
        // Scans indices 0 to 6, covering the hidden slot as well as the six visible ones.
        for (int i = 0; i < 7; ++i) {
            final PrincessEventTaskView princessTaskView = this.getPrincessTaskView(i);
            if (princessTaskView != null) {
                final PaintingTaskBrief taskBrief = princessTaskView.getTaskBrief();
                String id;
                if (taskBrief != null) {
                    id = taskBrief.getId();
                }
                else {
                    id = null;
                }
                if (!Intrinsics.areEqual((Object)id, (Object)s)) {
                    continue;
                }
                final PaintingTaskBrief taskBrief3 = princessTaskView.getTaskBrief();
                if (taskBrief3 != null) {
                    previewUrl = taskBrief3.getPreview(false, false);
                }
                else {
                    previewUrl = null;
                }
                final PaintingTaskBrief taskBrief4 = princessTaskView.getTaskBrief();
                n = taskBrief4 != null ? taskBrief4.getTaskType() : 1;
            }
        }
        // A null preview means no slot matched (or the brief gave no preview), so no dialog is
        // created.
        if (previewUrl != null) {
            final PrincessUnlockDialog obj = new PrincessUnlockDialog();
            obj.setCancelable(false);
            final Bundle arguments = new Bundle();
            arguments.putString("preview_url", previewUrl);
            arguments.putString("task_id", s);
            arguments.putInt("task_type", n);
            obj.setArguments(arguments);
            // Opens the unlocked task once the dialog reports success.
            final class UnlockCallback extends Lambda implements Function1 {
                @Override
                public final Object invoke(Object o) {
                    Intrinsics.checkNotNullParameter((String) o, "it");
                    for (int i = 0; i < 7; i++) {
                        final PrincessEventTaskView view = PrincessEventFragment.this.getPrincessTaskView(i);
                        if (view != null) {
                            final PaintingTaskBrief taskBrief = view.getTaskBrief();
                            if (Intrinsics.areEqual((Object)(taskBrief != null ? taskBrief.getId() : null), (Object)s)) {
                                PrincessEventFragment.this.openPaintingTask(taskBrief);
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }

                public UnlockCallback() {
                    super(1);
                }
            }
            // Assigned directly as a field on the dialog before show, so the listener is in place
            // by the time the dialog can report an unlock.
            obj.onUnlockListener = new UnlockCallback();
            final FragmentManager childFragmentManager = this.getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue((Object)childFragmentManager, "childFragmentManager");
            // Shown through the child fragment manager so the dialog is tied to this fragment's
            // lifecycle.
            obj.show(childFragmentManager, "princess_event_unlock");
            // Passing null clears the highlight on every slot once the dialog is up.
            this.highlightTask(null);
        }
    }

    /**
     * Recomputes the three buttons from the current event info. Get more and purchase are enabled
     * only while some task is still locked. Start is activated when there are at least 300 hearts
     * and a task is still locked. For example, with 250 hearts the start button stays inactive,
     * the pulse is not started and the count text reads 250. Once all tasks are unlocked, the
     * start label and count are hidden and the multiplier text is replaced with the unlocked-all
     * string.
     */
    public final void refreshButtons() {
        boolean b = !PrincessEventInfo.Companion.getPrincessEventInfo().isAllUnlocked();
        final ViewGroup vgGetMore = this.vgGetMore;
        if (vgGetMore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vgGetMore");
            throw null;
        }
        vgGetMore.setEnabled(b);
        final TextView tvGetMore = this.tvGetMore;
        if (tvGetMore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvGetMore");
            throw null;
        }
        ((View)tvGetMore).setEnabled(b);
        final boolean allUnlocked = PrincessEventInfo.Companion.getPrincessEventInfo().isAllUnlocked();
        // Starting needs at least 300 hearts and a task still locked.
        b = PrincessEventInfo.Companion.getPrincessEventInfo().getHeartCount() >= 300 && !allUnlocked;
        final ViewGroup vgStart = this.vgStart;
        if (vgStart == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vgStart");
            throw null;
        }
        ((View)vgStart).setActivated(b);
        // Starting the pulse is what first builds the lazy animator, so it never exists while the
        // start condition has not been met.
        if (b) {
            final Object value = this.startButtonAnimator$delegate.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "<get-startButtonAnimator>(...)");
            ((ValueAnimator)value).start();
        }
        if (allUnlocked) {
            final TextView tvstart = this.tvStart;
            if (tvstart != null) {
                ((View)tvstart).setVisibility(View.GONE);
                final AppCompatTextView tvStartCount = this.tvStartCount;
                if (tvStartCount == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvStartCount");
                    throw null;
                }
                ((View)tvStartCount).setVisibility(View.GONE);
                final TextView tvX = this.tvX;
                if (tvX != null) {
                    tvX.setText(this.getString(R.string.princess_event_unlocked_all));
                }
                else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvX");
                    throw null;
                }
            }
            else {
                Intrinsics.throwUninitializedPropertyAccessException("tvStart");
                throw null;
            }
        }
        else {
            // While tasks remain locked, the count view mirrors the activation flag and shows the
            // raw heart total.
            final AppCompatTextView tvStartCount2 = this.tvStartCount;
            if (tvStartCount2 != null) {
                ((View)tvStartCount2).setEnabled(b);
                final TextView tvStartCount3 = this.tvStartCount;
                if (tvStartCount3 != null) {
                    tvStartCount3.setText((CharSequence)String.valueOf(PrincessEventInfo.Companion.getPrincessEventInfo().getHeartCount()));
                }
                else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvStartCount");
                    throw null;
                }
            }
            else {
                Intrinsics.throwUninitializedPropertyAccessException("tvStartCount");
                throw null;
            }
        }
        // Event info is queried again here instead of reusing allUnlocked, so it reflects the
        // value at this point.
        b = !PrincessEventInfo.Companion.getPrincessEventInfo().isAllUnlocked();
        final ViewGroup vgPurchase = this.vgPurchase;
        if (vgPurchase != null) {
            ((View)vgPurchase).setEnabled(b);
            final TextView tvprice = this.tvPrice;
            if (tvprice != null) {
                ((View)tvprice).setEnabled(b);
            }
            else {
                Intrinsics.throwUninitializedPropertyAccessException("tvPrice");
                throw null;
            }
        }
        else {
            Intrinsics.throwUninitializedPropertyAccessException("vgPurchase");
            throw null;
        }
    }

    /**
     * Highlights each slot whose brief id equals the argument and clears all the others. A null
     * argument clears every slot, because the null check short-circuits before the comparison.
     */
    public final void highlightTask(final String s) {
        for (int i = 0; i < 7; ++i) {
            final PrincessEventTaskView princessTaskView = this.getPrincessTaskView(i);
            if (princessTaskView != null) {
                final PaintingTaskBrief taskBrief = princessTaskView.getTaskBrief();
                String id;
                if (taskBrief != null) {
                    id = taskBrief.getId();
                }
                else {
                    id = null;
                }
                princessTaskView.setHighlight(s != null && Intrinsics.areEqual((Object)id, (Object)s));
            }
        }
    }
    
    /**
     * Order matters: the dialog style is set before initDialog, and both view models are observed
     * with this fragment as lifecycle owner so the observers stop when it is destroyed.
     */
    @Override
    public final void onCreate(@Nullable final Bundle bundle) {
        super.onCreate(bundle);
        // Style 1 is the DialogFragment no-title style, paired with a transparent theme.
        this.setStyle(1, R.style.TransparentTheme);
        this.initDialog();
        final FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // Binding is skipped when there is no activity; the controller's active flag is still
            // toggled later in onResume and onPause.
            this.adController.bind(activity, null);
        }
        final BillingViewModel a = new ViewModelProvider(this).get(BillingViewModel.class);
        this.billingViewModel = a;
        a.billingState.observe(this, new FunctionObserver(new BillingStateCallback(this)));
        final BillingViewModel billingViewModel = this.billingViewModel;
        if (billingViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
            throw null;
        }
        billingViewModel.productDetails.observe(this, new FunctionObserver(new ProductDetailsCallback(this)));
        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            // The show event is logged only when the caller supplied a source, as
            // Factory.newInstance always does.
            final String b = arguments.getString("extra_from");
            if (b != null) {
                EventTracker.logEvent(BundleUtils.bundleOf("from", b), "PrincessEvent_show");
            }
        }
    }

    @Override
    @Nullable
    public final View onCreateView(@NotNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_princess_event, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.adController.release();
    }

    /**
     * Stops the unlock timer and auto-refresh and marks the ad controller inactive, so nothing
     * updates a paused dialog.
     */
    @Override
    public final void onPause() {
        super.onPause();
        this.resumed = false;
        final PrincessCountDownTimer unlockTimer = this.unlockTimer;
        if (unlockTimer != null) {
            unlockTimer.cancel();
        }
        this.autoRefreshEnabled = false;
        this.adController.active = false;
    }

    /**
     * Runs on every return to the dialog, so hearts and unlocks changed elsewhere show up here. It
     * calls refreshButtons, and that call throws if onViewCreated returned early without binding
     * views.
     */
    @Override
    public final void onResume() {
        super.onResume();
        this.resumed = true;
        this.refreshButtons();
        for (int i = 0; i < 7; ++i) {
            final PrincessEventTaskView princessTaskView = this.getPrincessTaskView(i);
            if (princessTaskView != null) {
                final List unlockedTaskIdList = PrincessEventInfo.Companion.getPrincessEventInfo().getUnlockedTaskIdList();
                final PaintingTaskBrief taskBrief = princessTaskView.getTaskBrief();
                String id;
                if (taskBrief != null) {
                    id = taskBrief.getId();
                }
                else {
                    id = null;
                }
                // A slot is locked unless its task id appears in the event's unlocked id list.
                princessTaskView.setLock(!ListUtils.contains((Iterable)unlockedTaskIdList, id));
            }
        }
        this.adController.active = true;
    }

    /**
     * Binds every view, fills the date range, attaches the button listeners and subscribes to
     * gallery, event-state and activity data. Without an activity it returns before binding
     * anything, and every later view accessor would then throw.
     */
    @Override
    public final void onViewCreated(@NotNull final View view, @Nullable final Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        final FragmentActivity activity = this.getActivity();
        if (activity == null) {
            return;
        }
        final View viewById = view.findViewById(R.id.tv_date);
        Intrinsics.checkNotNullExpressionValue(viewById, "view.findViewById(R.id.tv_date)");
        this.tvDate = (AppCompatTextView)viewById;
        final PrincessEventTaskView princessEventTaskView = (PrincessEventTaskView)view.findViewById(R.id.princess_task_1);
        Intrinsics.checkNotNullExpressionValue((Object)princessEventTaskView, "view.findViewById(R.id.princess_task_1)");
        this.princessTaskView1 = princessEventTaskView;
        final PrincessEventTaskView princessEventTaskView2 = (PrincessEventTaskView)view.findViewById(R.id.princess_task_2);
        Intrinsics.checkNotNullExpressionValue((Object)princessEventTaskView2, "view.findViewById(R.id.princess_task_2)");
        this.princessTaskView2 = princessEventTaskView2;
        final PrincessEventTaskView princessEventTaskView3 = (PrincessEventTaskView)view.findViewById(R.id.princess_task_3);
        Intrinsics.checkNotNullExpressionValue((Object)princessEventTaskView3, "view.findViewById(R.id.princess_task_3)");
        this.princessTaskView3 = princessEventTaskView3;
        final PrincessEventTaskView princessEventTaskView4 = (PrincessEventTaskView)view.findViewById(R.id.princess_task_4);
        Intrinsics.checkNotNullExpressionValue((Object)princessEventTaskView4, "view.findViewById(R.id.princess_task_4)");
        this.princessTaskView4 = princessEventTaskView4;
        final PrincessEventTaskView princessEventTaskView5 = (PrincessEventTaskView)view.findViewById(R.id.princess_task_5);
        Intrinsics.checkNotNullExpressionValue((Object)princessEventTaskView5, "view.findViewById(R.id.princess_task_5)");
        this.princessTaskView5 = princessEventTaskView5;
        final PrincessEventTaskView princessEventTaskView6 = (PrincessEventTaskView)view.findViewById(R.id.princess_task_6);
        Intrinsics.checkNotNullExpressionValue((Object)princessEventTaskView6, "view.findViewById(R.id.princess_task_6)");
        this.princessTaskView6 = princessEventTaskView6;
        final PrincessEventTaskView princessEventTaskViewHidden = (PrincessEventTaskView)view.findViewById(R.id.princess_task_hidden);
        Intrinsics.checkNotNullExpressionValue((Object)princessEventTaskViewHidden, "view.findViewById(R.id.princess_task_hidden)");
        this.princessTaskViewHidden = princessEventTaskViewHidden;
        final ViewGroup vgGetMore = (ViewGroup)view.findViewById(R.id.cl_floating_button_left);
        Intrinsics.checkNotNullExpressionValue((Object)vgGetMore, "view.findViewById(R.id.cl_floating_button_left)");
        this.vgGetMore = vgGetMore;
        final TextView tvGetMore = (TextView)view.findViewById(R.id.tv_get_more);
        Intrinsics.checkNotNullExpressionValue((Object)tvGetMore, "view.findViewById(R.id.tv_get_more)");
        this.tvGetMore = (AppCompatTextView)tvGetMore;
        final ViewGroup vgStart = (ViewGroup)view.findViewById(R.id.cl_floating_button_center);
        Intrinsics.checkNotNullExpressionValue((Object)vgStart, "view.findViewById(R.id.cl_floating_button_center)");
        this.vgStart = vgStart;
        final TextView tvStart = (TextView)view.findViewById(R.id.tv_start);
        Intrinsics.checkNotNullExpressionValue((Object)tvStart, "view.findViewById(R.id.tv_start)");
        this.tvStart = (AppCompatTextView)tvStart;
        final TextView tvX = (TextView)view.findViewById(R.id.tv_x);
        Intrinsics.checkNotNullExpressionValue((Object)tvX, "view.findViewById(R.id.tv_x)");
        this.tvX = (AppCompatTextView)tvX;
        final AppCompatTextView tvStartCount = (AppCompatTextView)view.findViewById(R.id.tv_start_count);
        Intrinsics.checkNotNullExpressionValue((Object)tvStartCount, "view.findViewById(R.id.tv_start_count)");
        this.tvStartCount = tvStartCount;
        final ViewGroup vgPurchase = (ViewGroup)view.findViewById(R.id.ll_floating_button_right);
        Intrinsics.checkNotNullExpressionValue((Object)vgPurchase, "view.findViewById(R.id.ll_floating_button_right)");
        this.vgPurchase = vgPurchase;
        final TextView tvPrice = (TextView)view.findViewById(R.id.tv_price);
        Intrinsics.checkNotNullExpressionValue((Object)tvPrice, "view.findViewById(R.id.tv_price)");
        this.tvPrice = (AppCompatTextView)tvPrice;
        final AppCompatImageView ivClose = (AppCompatImageView)view.findViewById(R.id.iv_close);
        Intrinsics.checkNotNullExpressionValue((Object)ivClose, "view.findViewById(R.id.iv_close)");
        this.ivClose = ivClose;
        final ConstellationsRewardTaskAnimationView rewardTaskAnimationView = (ConstellationsRewardTaskAnimationView)view.findViewById(R.id.reward_animation_view);
        Intrinsics.checkNotNullExpressionValue((Object)rewardTaskAnimationView, "view.findViewById(R.id.reward_animation_view)");
        this.rewardTaskAnimationView = rewardTaskAnimationView;
        final View loadingView = view.findViewById(R.id.loading);
        Intrinsics.checkNotNullExpressionValue(loadingView, "view.findViewById(R.id.loading)");
        this.loadingView = loadingView;
        // Start and end dates come from the arguments, with built-in defaults used when either is
        // missing.
        final Bundle arguments = this.getArguments();
        String string;
        if (arguments != null) {
            string = arguments.getString("extra_start_date");
        }
        else {
            string = null;
        }
        String string2 = "2023/5/5";
        if (string == null) {
            string = "2023/4/28";
        }
        final Bundle arguments2 = this.getArguments();
        if (arguments2 != null) {
            final String string3 = arguments2.getString("extra_end_date");
            if (string3 != null) {
                string2 = string3;
            }
        }
        // Dates come as year/month/day; only month and day are shown.
        final List r0_starttimedata = StringUtils.split((CharSequence)string, new String[] {"/"});
        final ArrayList collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(r0_starttimedata, 10));
        final Iterator iterator = r0_starttimedata.iterator();
        while (iterator.hasNext()) {
            collection.add(Integer.parseInt((String)iterator.next()));
        }
        // Index 1 is the month and index 2 the day of the three slash-separated parts. A value
        // with fewer than three parts would make these gets throw, and a non-numeric part makes
        // parseInt throw.
        final int intValue = (int)collection.get(1);
        final int intValue2 = (int)collection.get(2);
        final List r1_starttimedata = StringUtils.split((CharSequence)string2, new String[] {"/"});
        final ArrayList collection2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(r1_starttimedata, 10));
        final Iterator iterator2 = r1_starttimedata.iterator();
        while (iterator2.hasNext()) {
            collection2.add(Integer.parseInt((String)iterator2.next()));
        }
        final int intValue3 = (int)collection2.get(1);
        final int intValue4 = (int)collection2.get(2);

        AppCompatTextView tvDate = this.tvDate;
        if (tvDate != null) {
            // The format string receives start month, start day, end month, end day in that order.
            tvDate.setText((CharSequence)this.getString(R.string.easter_date, new Object[] { intValue, intValue2, intValue3, intValue4 }));
            final ViewGroup vgGetMore2 = this.vgGetMore;
            if (vgGetMore2 != null) {
                ((View)vgGetMore2).setOnClickListener(new GetMoreClickListener(8, this, activity));
                final ViewGroup vgStart2 = this.vgStart;
                if (vgStart2 != null) {
                    ((View)vgStart2).setOnClickListener(new StartClickListener(8, this, activity));
                    final ViewGroup vgPurchase2 = this.vgPurchase;
                    if (vgPurchase2 != null) {
                        ((View)vgPurchase2).setOnClickListener(new PurchaseClickListener(11, this, activity));
                        final AppCompatImageView ivClose2 = this.ivClose;
                        if (ivClose2 != null) {
                            ivClose2.setOnClickListener(new CloseClickListener(this, 3));
                            final FragmentActivity parentActivity = this.getActivity();
                            if (parentActivity != null) {
                                final Application application = parentActivity.getApplication();
                                Intrinsics.checkNotNullExpressionValue((Object)application, "parentActivity.application");
                                // Gallery data comes from a view model scoped to this fragment and
                                // built by a factory that receives the application and a fixed
                                // key.
                                new ViewModelProvider(this, new ViewModelFactory(application, "5iKwYwQcOQ", null, 12)).get(GalleryViewModel.class).getData().observe(this, new GalleryDataObserver(this, parentActivity, 1));
                                // Event state is taken from the activity's scope, so this dialog
                                // observes state shared with the host and with other fragments of
                                // that activity.
                                final LiveData state = new ViewModelProvider(parentActivity).get(EventStateViewModel.class).state;
                                state.observe(this, new FunctionObserver(new EventStateCallback(this)));
                                this.activityViewModel = new ViewModelProvider(parentActivity).get(ActivityViewModel.class);
                                this.activityViewModel.getData().observe(this, new FunctionObserver(new ActivityDataCallback(this)));
                                return;
                            }
                            return;
                        }
                        else {
                            Intrinsics.throwUninitializedPropertyAccessException("ivClose");
                            throw null;
                        }
                    }
                    else {
                        Intrinsics.throwUninitializedPropertyAccessException("vgPurchase");
                        throw null;
                    }
                }
                else {
                    Intrinsics.throwUninitializedPropertyAccessException("vgStart");
                    throw null;
                }
            }
            else {
                Intrinsics.throwUninitializedPropertyAccessException("vgGetMore");
                throw null;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvDate");
        throw null;
    }

    /**
     * Starts an activity after logging the call and passing the intent to a brand-safety ad-click
     * check. A null intent is ignored before either step.
     */
    public static void startActivityWithSafeDk(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "bolts");
        context.startActivity(intent);
    }
    
    /**
     * Builds configured instances; use this instead of the bare constructor so the dates and
     * source arrive as arguments.
     */
    public static final class Factory
    {
        @NotNull
        public static PrincessEventFragment newInstance(@NotNull final EventItem event, @NotNull final String from) {
            Intrinsics.checkNotNullParameter(event, "event");
            Intrinsics.checkNotNullParameter(from, "from");
            final PrincessEventFragment fragment = new PrincessEventFragment();
            // Non-cancelable, so back and outside taps do not dismiss it; closing goes through the
            // close button listener.
            fragment.setCancelable(false);
            final Bundle arguments = new Bundle();
            // These keys are the ones read in onCreate and onViewCreated; a null date here falls
            // back to the defaults there.
            arguments.putString("extra_start_date", event.getStartDate());
            arguments.putString("extra_end_date", event.getEndDate());
            arguments.putString("extra_from", from);
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
