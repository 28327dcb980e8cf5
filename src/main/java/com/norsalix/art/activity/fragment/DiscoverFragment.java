/*
 * Runs a screen with two lists: an exhibition carousel with a two-item completion reward, and a
 * list of flop cards whose flips can be topped up through rewarded ads. onCreateView builds the
 * binding and sets up adapters, scroll styling and click handlers. onViewCreated then chains
 * LiveData from DiscoverViewModel: the exhibition list requests the flop tasks, and the flop list
 * registers the repository's task-list and progress observers. The binding field is shared by
 * every callback and has to be set before any of them runs. Ads go through showRewardedAd, which
 * loads an ad, shows it and then runs a follow-up action, or runs the action at once when ads are
 * unavailable.
 */
package com.norsalix.art.activity.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvonix.lib.AdHelper;
import com.ixvonix.lib.AdHelpers;
import com.ixvonix.lib.AdState;
import com.ixvonix.lib.BaseFragment;
import com.ixvonix.lib.BaseListAdapter;
import kotlin.jvm.internal.Ref.BooleanRef;
import com.ixvonix.lib.BuildersKt;
import com.ixvonix.lib.ClickUtil;
import kotlin.collections.CollectionsKt;
import com.ixvonix.lib.DateUtils;
import com.ixvonix.lib.DimenUtils;
import com.ixvonix.lib.DiscoverViewModel;
import com.ixvonix.lib.EventTracker;
import com.ixvonix.lib.ExhibitionAdapter;
import com.ixvonix.lib.FlopTaskAdapter;
import com.ixvonix.lib.FragmentDiscoverLayoutBinding;
import kotlin.jvm.functions.Function0;
import com.ixvonix.lib.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.ixvonix.lib.ItemClickLambda;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import com.ixvonix.lib.LoadFlipCountTask;
import com.ixvonix.lib.PostListRunnable;
import com.ixvonix.lib.PreferenceUtils;
import com.ixvonix.lib.TaskListChangeObserver;
import com.ixvonix.lib.TaskProgressChangeObserver;
import com.ixvonix.lib.TaskRepository;
import kotlin.Unit;
import com.ixvonix.lib.UnlockTaskAction;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.ItemExhibitionInfo;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.utils.FirebaseRemoteConfigManager;
import com.norsalix.art.view.GalleryRecyclerView;
import com.norsalix.art.view.LoadingView;
import com.norsalix.art.view.RobotoBlackTextView;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DiscoverFragment extends BaseFragment {

    /**
     * The two adapters and the view model are built on first access and cached by their Lazy. The
     * adapter providers also attach the item click handlers.
     */
    @NotNull
    public final Lazy exhibitionAdapterLazy = LazyKt.lazy(new DiscoverExhibitionAdapterProvider());

    @NotNull
    public final Lazy flopAdapterLazy = LazyKt.lazy(new DiscoverFlopAdapterProvider());

    @NotNull
    public final Lazy viewModelLazy = LazyKt.lazy(new DiscoverViewModelFactory());

    /**
     * Both helpers are read from app-wide Lazy holders, so every instance of this fragment
     * receives the same two objects. onPause and onResume toggle their visibility flag, and
     * onDestroyView destroys them.
     */
    @NotNull
    public final AdHelper taskAdHelper = (AdHelper) AdHelpers.discoverTaskAdLazy.getValue();
    @NotNull
    public final AdHelper flopAdHelper = (AdHelper) AdHelpers.discoverFlopAdLazy.getValue();

    /**
     * Set in onCreateView. Every other reader throws an uninitialized-property exception while it
     * is still null, except scrollToTop, which simply returns.
     */
    public FragmentDiscoverLayoutBinding binding;

    /**
     * The card whose flip is pending. The next flip-count emission marks it flipped, redraws its
     * row and clears this field.
     */
    @Nullable
    public PaintingTaskBrief flippingTask;

    public boolean hasLoaded;
    /**
     * Flop adapter position to redraw on the next onResume. -1 means nothing is pending.
     */
    public int flopItemToRefresh = -1;

    /**
     * Updates discover exhibition complete counts and reward state
     */
    public static final void updateExhibitionProgress(final DiscoverFragment discoverFragment) {
        // Counts exhibition items whose task status is Done. The ++count < 0 test throws if the
        // int count would wrap past Integer.MAX_VALUE.
        int count = 0;
        for (ItemExhibitionInfo itemExhibitionInfo : discoverFragment.getExhibitionAdapter().items) {
            if (itemExhibitionInfo.getTaskInfo().getExecuteStatus() == ExecuteStatus.Done
                    && ++count < 0) {
                CollectionsKt.throwCountOverflow();
                throw null;
            }
        }
        // Progress is capped at two. With three Done items the label reads "2 / 2"; with one it
        // reads "1 / 2"; with none it reads "0 / 2".
        final int counter = Math.min(count, 2);

        // The reward counts as claimed when the stored prefGetExhibitionRewardDate string equals
        // the string DateUtils.formatDate(0L, 3) returns. Intrinsics.areEqual also treats two
        // nulls as equal.
        final boolean isClaimed = Intrinsics.areEqual(PreferenceUtils.getString("prefGetExhibitionRewardDate"), DateUtils.formatDate(0L, 3));

        final FragmentDiscoverLayoutBinding binding = discoverFragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.tvPumpkinCount.setText(counter + " / " + 2);
        final FragmentDiscoverLayoutBinding binding2 = discoverFragment.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // ivClaim is selected only when both items are Done and the reward is not yet claimed.
        // RewardInfoClickHandler reads this selection to choose between opening the reward dialog
        // and showing a toast.
        binding2.ivClaim.setSelected(!isClaimed && counter == 2);

        FragmentDiscoverLayoutBinding binding3 = discoverFragment.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The gift animation is only started here; nothing in this method stops it when the button
        // becomes unselected.
        if (binding3.ivClaim.isSelected()) {
            binding3 = discoverFragment.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding3.ivGift.playAnimation();
        }
    }

    @Override
    public final void scrollToTop() {
        // Returns quietly before the view exists. Otherwise it scrolls by the negative of the
        // current offsets, which lands at (0, 0); for example, from y = 800 it scrolls by -800.
        FragmentDiscoverLayoutBinding binding = this.binding;
        if (binding == null) {
            return;
        }
        NestedScrollView scrollView = binding.scrollView;
        scrollView.smoothScrollBy(0 - scrollView.getScrollX(), 0 - scrollView.getScrollY());
    }

    /**
     * Reading any of these getters creates the object on the first call and returns the cached one
     * after that.
     */
    public final ExhibitionAdapter getExhibitionAdapter() {
        return (ExhibitionAdapter) this.exhibitionAdapterLazy.getValue();
    }

    public final FlopTaskAdapter getFlopAdapter() {
        return (FlopTaskAdapter) this.flopAdapterLazy.getValue();
    }

    public final DiscoverViewModel getViewModel() {
        return (DiscoverViewModel) this.viewModelLazy.getValue();
    }

    public final void openTask(@NotNull final PaintingTaskBrief paintingTaskBrief, @NotNull String str, @Nullable LoadingView loadingView, @NotNull Function0 function0Callback) {
        Intrinsics.checkNotNullParameter(function0Callback, "action");
        // A finished task opens its detail dialog with no ad. The dialog cannot be cancelled by
        // back press or an outside touch. The action runs right after show is requested, not when
        // the dialog closes.
        if (paintingTaskBrief.getExecuteStatus() == ExecuteStatus.Done) {
            final TaskDetailDialogFragment taskDetailDialogFragment = TaskDetailDialogFragment.Factory.newInstance(paintingTaskBrief.getId(), null);
            taskDetailDialogFragment.setCancelable(false);
            final FragmentManager childFragmentManager = getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            taskDetailDialogFragment.show(childFragmentManager, "task_detail_dialog");
            function0Callback.invoke();
            return;
        }
        // An unfinished task goes through a rewarded ad on taskAdHelper. UnlockTaskAction receives
        // the task, str and the action, and it runs at once when ads are unavailable.
        showRewardedAd(loadingView, this.taskAdHelper, new UnlockTaskAction(this, paintingTaskBrief, str, function0Callback));
    }

    public final void showRewardedAd(final View view, final AdHelper adHelper, final Function0<Unit> function0Callback) {
        // Ads are used only when the helper reports enabled and AdState.initialized is set.
        // Otherwise the action runs at once, so the caller's action still runs when ads are off or
        // not initialized.
        if (adHelper.isEnabled(true) && AdState.initialized) {
            final FragmentActivity activity = getActivity();
            // With no attached activity the method returns and the action is never run.
            if (activity == null) {
                return;
            }
            // Flag shared by LoadingRunnable and both ad callbacks. It starts true, and the
            // callbacks set it false when loading fails or the reward is granted.
            final BooleanRef booleanRef = new BooleanRef();
            booleanRef.element = true;
            if (view != null) {
                // The casts require view to be a LoadingView or null. The runnable is posted 200
                // ms later with the same flag.
                view.postDelayed(new LoadingRunnable(booleanRef, (LoadingView) view), 200L);
            }
            // The ad is loaded and then shown. ExhibitionClaimCallback shows it once loaded, and
            // ClaimRetryCallback runs the action after the reward. A failed load shows a toast and
            // does not run the action.
            adHelper.load(activity, new ExhibitionClaimCallback(adHelper, activity, booleanRef, (LoadingView) view, function0Callback));
            return;
        }
        function0Callback.invoke();
    }

    @Override
    @NotNull
    public final View onCreateView(@NotNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without attaching to the container; the returned root is attached by the
        // fragment framework.
        View view = layoutInflater.inflate(R.layout.fragment_discover_layout, viewGroup, false);
        // missingId is updated before each required child is checked, so the first check that
        // yields null puts that id in the exception below. Several children are only checked and
        // are not kept in the binding.
        int missingId = R.id.iv_claim;
        ImageView ivClaim = (ImageView) ViewBindings.a(R.id.iv_claim, view);
        if (ivClaim != null) {
            missingId = R.id.iv_gift;
            LottieAnimationView ivGift = (LottieAnimationView) ViewBindings.a(R.id.iv_gift, view);
            if (ivGift != null) {
                missingId = R.id.iv_lucky_flop_header;
                if ((ImageView) ViewBindings.a(R.id.iv_lucky_flop_header, view) != null) {
                    missingId = R.id.iv_lucky_flop_title;
                    if ((ImageView) ViewBindings.a(R.id.iv_lucky_flop_title, view) != null) {
                        missingId = R.id.iv_mystery_reward;
                        if ((ImageView) ViewBindings.a(R.id.iv_mystery_reward, view) != null) {
                            missingId = R.id.iv_mystery_reward_title;
                            if ((ImageView) ViewBindings.a(R.id.iv_mystery_reward_title, view) != null) {
                                missingId = R.id.iv_pumpkin;
                                if ((ImageView) ViewBindings.a(R.id.iv_pumpkin, view) != null) {
                                    missingId = R.id.iv_shadow;
                                    if ((ImageView) ViewBindings.a(R.id.iv_shadow, view) != null) {
                                        missingId = R.id.iv_top_bg;
                                        if ((ImageView) ViewBindings.a(R.id.iv_top_bg, view) != null) {
                                            missingId = R.id.iv_top_title;
                                            if ((ImageView) ViewBindings.a(R.id.iv_top_title, view) != null) {
                                                missingId = R.id.iv_watch_ad;
                                                ImageView ivWatchAdView = (ImageView) ViewBindings.a(R.id.iv_watch_ad, view);
                                                if (ivWatchAdView != null) {
                                                    missingId = R.id.ll_lucky_flop;
                                                    if ((LinearLayout) ViewBindings.a(R.id.ll_lucky_flop, view) != null) {
                                                        missingId = R.id.loading;
                                                        LoadingView loading = (LoadingView) ViewBindings.a(R.id.loading, view);
                                                        if (loading != null) {
                                                            missingId = R.id.rv_exhibition;
                                                            GalleryRecyclerView rvExhibition = (GalleryRecyclerView) ViewBindings.a(R.id.rv_exhibition, view);
                                                            if (rvExhibition != null) {
                                                                missingId = R.id.rv_lucky_flop;
                                                                RecyclerView rvLuckyFlop = (RecyclerView) ViewBindings.a(R.id.rv_lucky_flop, view);
                                                                if (rvLuckyFlop != null) {
                                                                    missingId = R.id.scroll_view;
                                                                    NestedScrollView scrollView = (NestedScrollView) ViewBindings.a(R.id.scroll_view, view);
                                                                    if (scrollView != null) {
                                                                        missingId = R.id.tv_count;
                                                                        RobotoBlackTextView tvCount = (RobotoBlackTextView) ViewBindings.a(R.id.tv_count, view);
                                                                        if (tvCount != null) {
                                                                            missingId = R.id.tv_count_tips;
                                                                            AppCompatTextView tvCountTips = (AppCompatTextView) ViewBindings.a(R.id.tv_count_tips, view);
                                                                            if (tvCountTips != null) {
                                                                                missingId = R.id.tv_pumpkin_count;
                                                                                TextView tvPumpkinCount = (TextView) ViewBindings.a(R.id.tv_pumpkin_count, view);
                                                                                if (tvPumpkinCount != null) {
                                                                                    missingId = R.id.tv_tip;
                                                                                    if ((TextView) ViewBindings.a(R.id.tv_tip, view) != null) {
                                                                                        // The root view must be a FrameLayout, both for this
                                                                                        // cast and for setUpViews.
                                                                                        FrameLayout layout = (FrameLayout) view;
                                                                                        this.binding = new FragmentDiscoverLayoutBinding(layout, ivClaim, ivGift, ivWatchAdView,
                                                                                                loading, rvExhibition, rvLuckyFlop, scrollView, tvCount,
                                                                                                tvCountTips, tvPumpkinCount);
                                                                                        // The binding is assigned before setUpViews runs,
                                                                                        // because every step there reads this.binding.
                                                                                        return setUpViews(layout);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is absent. The message carries that child's full
        // resource name.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    private View setUpViews(final FrameLayout layout) {
        // Exhibition items get 5 dp horizontal gaps and no vertical gap. The carousel's selected
        // scale is set to 0.89.
        final GalleryRecyclerView.SpaceItemDecoration aVar = new GalleryRecyclerView.SpaceItemDecoration();
        aVar.horizontalSpace = (int) DimenUtils.dpToPx(5.0F);
        aVar.verticalSpace = 0;

        final FragmentDiscoverLayoutBinding binding1 = this.binding;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding1.rvExhibition.setMSelectedScale(0.89F);
        final FragmentDiscoverLayoutBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.rvExhibition.addItemDecoration(aVar);
        final FragmentDiscoverLayoutBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Reading the adapter getters here builds both adapters, together with their click
        // handlers, if they were not built yet.
        binding3.rvExhibition.setAdapter(this.getExhibitionAdapter());
        final FragmentDiscoverLayoutBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding4.rvLuckyFlop.setAdapter(this.getFlopAdapter());
        final DiscoverViewModel viewModel = this.getViewModel();
        // Starts the flip-count load in the view model's scope, so that work belongs to the view
        // model and not to this view.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), null, 0, new LoadFlipCountTask(viewModel, null), 3);

        final FragmentDiscoverLayoutBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // When scrolling settles (state 0, RecyclerView.SCROLL_STATE_IDLE), restyles the items to
        // the left of, at and to the right of the current position.
        binding5.rvExhibition.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(@NotNull final RecyclerView recyclerView, final int n) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                if (n == 0) {
                    // An empty list is treated as size 1 so the modulo below never divides by
                    // zero.
                    int size = DiscoverFragment.this.getExhibitionAdapter().items.size();
                    if (size == 0) {
                        size = 1;
                    }
                    FragmentDiscoverLayoutBinding binding = DiscoverFragment.this.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    final int currentPosition = binding.rvExhibition.getCurrentPosition();
                    // Adapter positions map onto items by modulo. For example, with 5 items and
                    // position 10, index is 0, the left item is 4 and the right item is 1, and
                    // positions 9, 10 and 11 are redrawn.
                    final int index = currentPosition % size;
                    // Give the items left of, at and right of the current position their matching foreground
                    if (index >= 0) {
                        int leftIndex;
                        // Only a zero index at a non-zero position wraps to the last item. At
                        // position 0 the left index stays 0, and the middle styling below then
                        // overwrites that same item.
                        if (index == 0) {
                            if (currentPosition == 0) {
                                leftIndex = 0;
                            } else {
                                leftIndex = size - 1;
                            }
                        } else {
                            leftIndex = index - 1;
                        }
                        // Wallpaper tasks get their own left, middle and right foregrounds; all
                        // other tasks get the normal ones.
                        DiscoverFragment.this.getExhibitionAdapter().getItem(leftIndex).setForegroundResId(DiscoverFragment.this.getExhibitionAdapter().getItem(leftIndex).getTaskInfo().isWallPaper() ? R.drawable.bg_wallpaper_item_left : R.drawable.bg_normal_item_left);
                        DiscoverFragment.this.getExhibitionAdapter().notifyItemChanged(currentPosition - 1);
                    }
                    // The middle styling is applied after the left one, so when both indexes hit
                    // the same item the middle foreground wins.
                    DiscoverFragment.this.getExhibitionAdapter().getItem(index).setForegroundResId(DiscoverFragment.this.getExhibitionAdapter().getItem(index).getTaskInfo().isWallPaper() ? R.drawable.bg_wallpaper_item_middle : R.drawable.bg_normal_item_middle);
                    DiscoverFragment.this.getExhibitionAdapter().notifyItemChanged(currentPosition);
                    // The right neighbour is styled only when the current position is not the
                    // adapter's last.
                    if (currentPosition < DiscoverFragment.this.getExhibitionAdapter().getItemCount() - 1) {
                        final ExhibitionAdapter adapter = DiscoverFragment.this.getExhibitionAdapter();
                        // The right index wraps too; for example, index 4 of 5 items gives right
                        // index 0.
                        final int rightIndex = (index + 1) % size;
                        adapter.getItem(rightIndex).setForegroundResId(DiscoverFragment.this.getExhibitionAdapter().getItem(rightIndex).getTaskInfo().isWallPaper() ? R.drawable.bg_wallpaper_item_right : R.drawable.bg_normal_item_right);
                        DiscoverFragment.this.getExhibitionAdapter().notifyItemChanged(currentPosition + 1);
                    }
                }
            }
        });

        FragmentDiscoverLayoutBinding binding6 = this.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final ImageView ivWatchAd = binding6.ivWatchAd;
        Intrinsics.checkNotNullExpressionValue(ivWatchAd, "binding.ivWatchAd");
        ClickUtil.setOnClickListener(ivWatchAd, new WatchAdClickListener());
        final FragmentDiscoverLayoutBinding binding7 = this.binding;
        if (binding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final ImageView ivClaim = binding7.ivClaim;
        Intrinsics.checkNotNullExpressionValue(ivClaim, "binding.ivClaim");
        // The claim handler's outcome depends on ivClaim's selection, which
        // updateExhibitionProgress maintains.
        ClickUtil.setOnClickListener(ivClaim, new RewardInfoClickHandler(layout, this));
        FragmentDiscoverLayoutBinding binding8 = this.binding;
        if (binding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        FrameLayout frameLayout = binding8.root;
        Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.root");
        // The root of the binding is the same FrameLayout that was passed in.
        return frameLayout;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Both shared ad helpers are destroyed together with the view.
        this.taskAdHelper.destroy();
        this.flopAdHelper.destroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Marks the page hidden for both helpers; onResume sets the flag back.
        this.taskAdHelper.isPageVisible = false;
        this.flopAdHelper.isPageVisible = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Logged on every resume, not only when the page is first created.
        EventTracker.EventLogger.logEvent(EventTracker.INSTANCE, "Discover_Page_onCreate");
        this.taskAdHelper.isPageVisible = true;
        this.flopAdHelper.isPageVisible = true;

        // A null companion ends in a NullPointerException.
        if (TaskRepository.companion == null) {
            throw null;
        }
        // The task loader is refreshed only if the repository instance already exists, so resuming
        // never creates it.
        if (TaskRepository.instanceLazy.isInitialized()) {
            TaskRepository.Companion.getTaskLoader().refresh();
        }

        // A pending flop row is redrawn once, and the marker is reset to -1 so the next resume
        // skips it.
        if (this.flopItemToRefresh >= 0) {
            this.getFlopAdapter().notifyItemChanged(this.flopItemToRefresh);
            this.flopItemToRefresh = -1;
        }
    }

    @Override
    public final void onViewCreated(@NotNull final View view, @Nullable final Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);

        // Every observer here is bound to the view lifecycle, so they all stop at onDestroyView
        // and are added again for the next view.
        final FlipCountObserver flipCountObserver = new FlipCountObserver();
        this.getViewModel().flipCount.observe(this.getViewLifecycleOwner(), new ObserverWrapper(flipCountObserver));

        final TaskListObserver taskListObserver = new TaskListObserver();
        this.getViewModel().exhibitionList.observe(this.getViewLifecycleOwner(), new ObserverWrapper(taskListObserver));
        // The exhibition observer is registered before loadExhibitions(false) is called. Its
        // handler then requests the flop tasks, so flop data always follows exhibition data.
        this.getViewModel().loadExhibitions(false);

        final ExhibitionListObserver exhibitionListObserver = new ExhibitionListObserver();
        // The flop-list handler is the one that hooks up the repository's task-list and progress
        // observers.
        this.getViewModel().flopTaskList.observe(this.getViewLifecycleOwner(), new ObserverWrapper(exhibitionListObserver));
    }

    private class WatchAdClickListener extends Lambda implements Function1 {
        public WatchAdClickListener() {
            super(1);
        }

        @Override
        public final Object invoke(final Object o) {
            View it = (View) o;
            Intrinsics.checkNotNullParameter(it, "it");
            final DiscoverFragment discoverFragment = DiscoverFragment.this;
            final FragmentDiscoverLayoutBinding binding = discoverFragment.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The loading view serves as the spinner and flopAdHelper as the ad source.
            // ClaimRewardAction runs after the reward, or at once when ads are unavailable.
            discoverFragment.showRewardedAd(binding.loading, discoverFragment.flopAdHelper, new ClaimRewardAction(discoverFragment));
            // The click is logged right after the request, before any ad outcome is known.
            EventTracker.EventLogger.logEvent(EventTracker.INSTANCE, "Discover_Flop_AdButton_onClick");
            return Unit.INSTANCE;
        }
    }

    private class ExhibitionListObserver extends Lambda implements Function1 {
        public ExhibitionListObserver() {
            super(1);
        }

        @Override
        public final Object invoke(final Object o) {
            final List list = (List) o;
            // Receives the flop task list from flopTaskList and hands it to the flop adapter.
            DiscoverFragment.this.getFlopAdapter().setList(list);
            final DiscoverFragment discoverFragment = DiscoverFragment.this;
            final LiveData taskListData = TaskRepository.Companion.getTaskListData();
            // This runs on every flop-list emission, so observers are removed before new ones are
            // added; otherwise each emission would add another task-list and progress observer.
            // removeObservers also drops any other observer this view owner had on the same
            // LiveData.
            taskListData.removeObservers(discoverFragment.getViewLifecycleOwner());
            taskListData.observe(discoverFragment.getViewLifecycleOwner(), new ObserverWrapper(new TaskListChangeObserver(discoverFragment)));
            final LiveData progressData = TaskRepository.Companion.getTaskProgress().data;
            progressData.removeObservers(discoverFragment.getViewLifecycleOwner());
            progressData.observe(discoverFragment.getViewLifecycleOwner(), new ObserverWrapper(new TaskProgressChangeObserver(discoverFragment)));
            final Long flipCount = (Long) DiscoverFragment.this.getViewModel().flipCount.getValue();
            // A null flip count is read as 0, and only then is updateFlipCount(0) called.
            if ((flipCount == null ? Long.valueOf(0L) : flipCount).longValue() == 0L) {
                DiscoverFragment.this.getViewModel().updateFlipCount(0);
            }
            EventTracker.EventLogger.logEvent(EventTracker.INSTANCE, "Discover_Page_Flop_onCreate");
            return Unit.INSTANCE;
        }
    }

    private class TaskListObserver extends Lambda implements Function1 {
        public TaskListObserver() {
            super(1);
        }

        @Override
        public final Object invoke(final Object o) {
            final List list = (List) o;

            FragmentDiscoverLayoutBinding binding = DiscoverFragment.this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The list is applied by a runnable posted to the exhibition RecyclerView, so it runs
            // later on the main thread. The flop load is requested right away without waiting for
            // that runnable.
            binding.rvExhibition.post(new PostListRunnable(15, DiscoverFragment.this, list));
            DiscoverFragment.this.getViewModel().loadFlopTasks(false);

            return Unit.INSTANCE;
        }
    }

    private class FlipCountObserver extends Lambda implements Function1 {
        public FlipCountObserver() {
            super(1);
        }

        @Override
        public final Object invoke(final Object o) {
            final Long n = (Long) o;
            // A null emission throws here.
            Intrinsics.checkNotNullExpressionValue(n, "it");
            updateViews: {
                // A count of zero or less with at least one unflipped card takes the ad path;
                // every other case takes the count path below. For example, count 0 with 1 of 4
                // cards unflipped shows the watch-ad button, while count 0 with every card flipped
                // shows "0" and the flip tip.
                if (n <= 0L) {
                    final List<PaintingTaskBrief> tasks = DiscoverFragment.this.getFlopAdapter().items;
                    int unflippedCount;
                    // An empty list short-circuits to zero unflipped cards. The ++ test throws on
                    // int overflow.
                    if (tasks instanceof Collection && tasks.isEmpty()) {
                        unflippedCount = 0;
                    } else {
                        final Iterator<PaintingTaskBrief> iterator = tasks.iterator();
                        unflippedCount = 0;
                        while (iterator.hasNext()) {
                            if (!iterator.next().getFlipped() && ++unflippedCount < 0) {
                                CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                        }
                    }
                    if (unflippedCount != 0) {
                        // No flips left but cards remain: offer a rewarded ad
                        final FragmentDiscoverLayoutBinding binding = DiscoverFragment.this.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // Colour 0 is fully transparent ARGB, which hides the count while the ad
                        // button is shown.
                        binding.tvCount.setTextColor(0);
                        final FragmentDiscoverLayoutBinding binding2 = DiscoverFragment.this.binding;
                        if (binding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        final View ivWatchAd = binding2.ivWatchAd;
                        Intrinsics.checkNotNullExpressionValue(ivWatchAd, "binding.ivWatchAd");
                        ivWatchAd.setVisibility(View.VISIBLE);
                        final DiscoverFragment discoverFragment = DiscoverFragment.this;
                        final FragmentDiscoverLayoutBinding binding3 = discoverFragment.binding;
                        if (binding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        final TextView tips = binding3.tvCountTips;
                        final Context activity = discoverFragment.getActivity();
                        // The tip becomes null text when no activity is attached.
                        tips.setText(activity != null
                                ? activity.getString(R.string.discover_lucky_flop_watch_ad_tips)
                                : null);
                        EventTracker.EventLogger.logEvent(EventTracker.INSTANCE, "Discover_Flop_AdButton_onCreate");
                        // Skips the count path; the pending-flip handling after the block still
                        // runs.
                        break updateViews;
                    }
                }
                final DiscoverFragment this$0 = DiscoverFragment.this;
                final FragmentDiscoverLayoutBinding binding4 = this$0.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                final TextView k = binding4.tvCount;
                final Context context = this$0.getContext();
                // Falls back to Color.RED when the fragment has no context.
                k.setTextColor(context != null
                        ? context.getColor(R.color.discover_lucky_flop_header_count)
                        : Color.RED);
                final FragmentDiscoverLayoutBinding binding5 = DiscoverFragment.this.binding;
                if (binding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding5.tvCount.setText(String.valueOf(n));
                // Discover_Flop_Times from remote config, defaulting to 3. Non-positive values
                // also become 3, so 0 or -2 gives 3 while 5 stays 5.
                final long m = FirebaseRemoteConfigManager.Companion.getInstance().getLong("Discover_Flop_Times", 3L);
                final int flopTimes = (int) (m > 0L ? m : 3L);
                final FragmentDiscoverLayoutBinding binding6 = DiscoverFragment.this.binding;
                if (binding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                final TextView l2 = binding6.tvCountTips;
                String s;
                // A positive count shows the tip formatted with flopTimes; otherwise the flip tip
                // is shown. Either one becomes null text when no activity or no resources are
                // available.
                if (n > 0L) {
                    final Context activity3 = DiscoverFragment.this.getActivity();
                    if (activity3 != null) {
                        final Resources resources = activity3.getResources();
                        if (resources != null) {
                            s = resources.getString(R.string.discover_lucky_flop_get_rare_pics_count_tips, Integer.valueOf(flopTimes));
                        } else {
                            s = null;
                        }
                    } else {
                        s = null;
                    }
                } else {
                    final Context activity2 = DiscoverFragment.this.getActivity();
                    if (activity2 != null) {
                        s = activity2.getString(R.string.discover_lucky_flop_flip_tip);
                    } else {
                        s = null;
                    }
                }
                l2.setText(s);
                final FragmentDiscoverLayoutBinding binding7 = DiscoverFragment.this.binding;
                if (binding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                final View ivWatchAd2 = binding7.ivWatchAd;
                Intrinsics.checkNotNullExpressionValue(ivWatchAd2, "binding.ivWatchAd");
                // The ad button is hidden on every count-path update, so it is visible only in the
                // ad path.
                ivWatchAd2.setVisibility(View.GONE);
            }
            final DiscoverFragment this$2 = DiscoverFragment.this;
            // Runs on every emission, including the ad path. The pending card is marked flipped,
            // its row is redrawn if it is still in the adapter, and the reference is cleared so
            // the card is handled only once.
            final PaintingTaskBrief g = this$2.flippingTask;
            if (g != null) {
                g.setFlipped(true);
                final int index = this$2.getFlopAdapter().items.indexOf(g);
                if (index >= 0) {
                    this$2.getFlopAdapter().notifyItemChanged(index);
                }
                this$2.flippingTask = null;
            }
            return Unit.INSTANCE;
        }
    }

    private class DiscoverViewModelFactory extends Lambda implements Function0 {
        public DiscoverViewModelFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // Scoped to this fragment, so the same view model survives view recreation and
            // configuration changes for as long as the fragment exists.
            return (DiscoverViewModel) new ViewModelProvider(DiscoverFragment.this).get(DiscoverViewModel.class);
        }
    }

    private class DiscoverFlopAdapterProvider extends Lambda implements Function0 {
        public DiscoverFlopAdapterProvider() {
            super(0);
        }

        @Override
        public final Object invoke() {
            final BaseListAdapter adapter = new FlopTaskAdapter();
            // The click handler receives both the adapter and this fragment.
            adapter.onItemClickListener = new ItemClickLambda(11, adapter, DiscoverFragment.this);
            return adapter;
        }
    }

    private class DiscoverExhibitionAdapterProvider extends Lambda implements Function0 {
        public DiscoverExhibitionAdapterProvider() {
            super(0);
        }

        @Override
        public final Object invoke() {
            final BaseListAdapter adapter = new ExhibitionAdapter();
            // Same wiring as the flop adapter, with its own handler argument.
            adapter.onItemClickListener = new ItemClickLambda(12, adapter, DiscoverFragment.this);
            return adapter;
        }
    }
}
