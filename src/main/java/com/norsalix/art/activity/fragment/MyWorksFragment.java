/*
 * Shows the user's own artworks in a tabbed pager, with account sync status, an achievement badge
 * strip and a floating ad-ticket counter above it. onViewCreated finds the views, wires the tab
 * clicks, builds the pager adapter and binds view-model LiveData to view-lifecycle observers. The
 * tab and scroll-to-top methods then read the pager's current child fragment to restyle the tabs
 * and toggle the button. Sign-in and sync run as a chain of callbacks (SignInListener,
 * LoginCallback, SyncCallback) that call back into startSignIn and startSync. The show*State
 * methods switch which account panel is visible. Fields marked @Nullable are checked before use;
 * the others must be set by onViewCreated first.
 */
package com.norsalix.art.activity.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.ixvonix.lib.AccountHelper;
import com.ixvonix.lib.AchievementAdapter;
import com.ixvonix.lib.AdTicketViewModel;
import com.ixvonix.lib.AdTicketViewModelFactory;
import com.ixvonix.lib.AppLogger;
import com.ixvonix.lib.BaseFragment;
import com.ixvonix.lib.BundleUtil;
import com.ixvonix.lib.CloudSyncHelper;
import com.ixvonix.lib.EventTracker;
import com.ixvonix.lib.FeatureFlags;
import com.ixvonix.lib.FontManager;
import com.ixvonix.lib.FragmentClickListener;
import com.ixvonix.lib.Function1;
import com.norsalix.art.activity.fragment.GiftClickListener;
import com.ixvonix.lib.GlideUtil;
import kotlin.jvm.internal.Intrinsics;
import com.ixvonix.lib.LiveDataObserver;
import com.ixvonix.lib.LogInClickListener;
import com.ixvonix.lib.MyWorksViewModel;
import com.ixvonix.lib.MyWorksViewModelFactory;
import com.ixvonix.lib.PositionClickListener;
import com.ixvonix.lib.PreferenceUtils;
import com.ixvonix.lib.RemoteFlags;
import com.ixvonix.lib.ResourceUtils;
import com.ixvonix.lib.SessionManager;
import com.ixvonix.lib.StringUtils;
import com.ixvonix.lib.SwitchClickListener;
import com.ixvonix.lib.Styleable;
import com.ixvonix.lib.SyncStateObserver;
import com.ixvonix.lib.SyncViewModel;
import com.ixvonix.lib.SyncViewModelFactory;
import kotlin.Unit;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;
import com.norsalix.art.activity.ObserverWrapper;
import com.norsalix.art.view.CustomViewPager;
import com.norsalix.art.view.GradientTextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MyWorksFragment extends BaseFragment {
    /**
     * Log tag, also used by the callback classes in this package.
     */
    public static final String TAG = MyWorksFragment.class.getSimpleName();

    /**
     * Created in onViewCreated; the scroll-to-top methods ask it for the child fragment at the
     * pager's current item.
     */
    public TaskListPagerAdapter pagerAdapter;

    public AppCompatImageView ivScrollToTop;
    public View vTopSpace;
    public View vTopView;

    @Nullable
    public ViewGroup clContainer;

    public ViewPager pager;
    public ConstraintLayout clTabInProgress;
    public AppCompatTextView tvTabInProgressLabel;
    public ConstraintLayout clTabDone;
    @Nullable
    public View notHighlightArea;
    @Nullable
    public View notHighlightAreaTab;
    public AppCompatTextView tvTabDoneLabel;
    public AppCompatTextView tvTabDoneCount;
    public ConstraintLayout clTabCollection;
    public AppCompatTextView tvTabCollectionLabel;
    public ConstraintLayout clTabUpload;
    public AppCompatTextView tvTabUploadLabel;

    // Account Info
    @Nullable
    public AppCompatImageView ivAccountImage;
    @Nullable
    public AppCompatTextView tvClickToSync;

    // not log in
    @Nullable
    public LinearLayout llNotLogIn;

    // log in syncing
    @Nullable
    public LinearLayout llLogInSyncing;
    @Nullable
    public AppCompatTextView tvSyncingAccountName;
    @Nullable
    public AppCompatTextView tvSyncingDescription;

    // log in synced
    @Nullable
    public ConstraintLayout clLogInSynced;
    @Nullable
    public AppCompatTextView tvSyncedAccountName;
    @Nullable
    public AppCompatTextView tvSyncedFinishedPicturesValue;
    @Nullable
    public AppCompatTextView tvSyncedBadgeCount;
    @Nullable
    public AppCompatTextView tvSyncedBadgeCountValue;
    @Nullable
    public AppCompatTextView tvSyncedLastSyncTime;
    @Nullable
    public AppCompatTextView tvSyncedLastSyncTimeValue;

    // log in logging out
    @Nullable
    public LinearLayout llLogInLoggingOut;
    @Nullable
    public AppCompatTextView tvLoggingOutAccountName;

    // Achievement
    @Nullable
    public ConstraintLayout clAchievementBadgeList;
    @Nullable
    public RecyclerView rvAchievementBadge;
    @Nullable
    public AchievementAdapter achievementAdapter;

    // Floating
    @Nullable
    public CardView cardFloatingAdTicket;
    @Nullable
    public AppCompatTextView tvFloatingAdTicketCount;
    @Nullable
    public AppCompatImageView ivNew;

    /**
     * Widget entry view, looked up by name only when the widget-entry feature flag is on, so
     * otherwise it stays null.
     */
    @Nullable
    public View viewWidget;
    public MyWorksViewModel viewModel;
    @Nullable
    public SyncViewModel syncViewModel;
    /**
     * Activity-scoped view model, set only when ad tickets are enabled; each ad-ticket observer
     * reads the other LiveData's value back from it.
     */
    public AdTicketViewModel adTicketViewModel;

    // Login
    public boolean isSyncing = false;
    /**
     * Invoked from the pager adapter's tab-state callback with the same boolean, before the
     * overlays and paging are updated.
     */
    @Nullable
    public Function1 onSyncStateChanged;

    /**
     * Scrolls the task list on the current page back to position 0 and hides the button. It
     * returns early until onViewCreated has created the adapter and the button. After that the
     * current fragment is tested against both list types. A page holding neither type, or one
     * whose RecyclerView is null, just has the button hidden.
     */
    @Override
    public final void onScrollToTopClicked() {
        TaskListPagerAdapter adapter = this.pagerAdapter;
        if (adapter == null || this.ivScrollToTop == null) {
            return;
        }
        Fragment fragment = adapter.getFragmentAt(this.pager.getCurrentItem());
        LocalTaskListFragment localFragment = null;
        if (fragment instanceof LocalTaskListFragment) {
            localFragment = (LocalTaskListFragment) fragment;
        }
        if (localFragment != null) {
            // Scroll the local task list to top
            RecyclerView recyclerView = localFragment.mRvPaintingTaskList;
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }

        // The current fragment is fetched again and tested against the second list type,
        // separately from the first check.
        TaskListPagerAdapter adapter2 = this.pagerAdapter;
        ViewPager pager2 = this.pager;
        fragment = adapter2.getFragmentAt(pager2.getCurrentItem());
        PaintingTaskListFragment paintingFragment = null;
        if (fragment instanceof PaintingTaskListFragment) {
            paintingFragment = (PaintingTaskListFragment) fragment;
        }
        if (paintingFragment != null) {
            // Scroll the painting task list to top
            RecyclerView recyclerView = paintingFragment.rvTaskList;
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }

        // Reached even when no list was found, so every click hides the button.
        this.ivScrollToTop.setVisibility(View.GONE);
    }

    /**
     * Marks as selected the tab container and label whose index from tabIndexHelper matches
     * position, then restyles the labels. A position that matches no tab leaves every tab
     * unselected.
     */
    public final void updateTabSelection(int position) {
        this.clTabInProgress.setSelected(position == TaskListPagerAdapter.tabIndexHelper.getInProgressTabIndex());
        this.clTabDone.setSelected(position == TaskListPagerAdapter.tabIndexHelper.getAchievedTabIndex());
        this.clTabCollection.setSelected(position == TaskListPagerAdapter.tabIndexHelper.getCollectTabIndex());
        this.clTabUpload.setSelected(position == TaskListPagerAdapter.tabIndexHelper.getUploadTabIndex());

        this.tvTabInProgressLabel.setSelected(position == TaskListPagerAdapter.tabIndexHelper.getInProgressTabIndex());
        this.tvTabDoneLabel.setSelected(position == TaskListPagerAdapter.tabIndexHelper.getAchievedTabIndex());
        this.tvTabCollectionLabel.setSelected(position == TaskListPagerAdapter.tabIndexHelper.getCollectTabIndex());
        this.tvTabUploadLabel.setSelected(position == TaskListPagerAdapter.tabIndexHelper.getUploadTabIndex());

        // The gradient step reads each view's current isSelected, so it must run after the
        // setSelected calls above. Views that are not GradientTextView are passed as null and
        // skipped.
        AppCompatTextView tabInProgress = this.tvTabInProgressLabel;
        applyTabGradient(tabInProgress instanceof GradientTextView ? (GradientTextView) tabInProgress : null);

        AppCompatTextView tabDoneLabel = this.tvTabDoneLabel;
        applyTabGradient(tabDoneLabel instanceof GradientTextView ? (GradientTextView) tabDoneLabel : null);

        AppCompatTextView tabDoneCount = this.tvTabDoneCount;
        applyTabGradient(tabDoneCount instanceof GradientTextView ? (GradientTextView) tabDoneCount : null);

        AppCompatTextView tabCollectLabel = this.tvTabCollectionLabel;
        applyTabGradient(tabCollectLabel instanceof GradientTextView ? (GradientTextView) tabCollectLabel : null);

        AppCompatTextView tabUploadLabel = this.tvTabUploadLabel;
        applyTabGradient(tabUploadLabel instanceof GradientTextView ? (GradientTextView) tabUploadLabel : null);

        // Typefaces change only when the bold-selected-tab flag is on; otherwise every label keeps
        // its current typeface.
        if ((Boolean) FeatureFlags.boldSelectedTab.getValue()) {
            setTabLabelTypeface(tvTabInProgressLabel, position == TaskListPagerAdapter.tabIndexHelper.getInProgressTabIndex());
            setTabLabelTypeface(tvTabDoneLabel, position == TaskListPagerAdapter.tabIndexHelper.getAchievedTabIndex());
            setTabLabelTypeface(tvTabCollectionLabel, position == TaskListPagerAdapter.tabIndexHelper.getCollectTabIndex());
            setTabLabelTypeface(tvTabUploadLabel, position == TaskListPagerAdapter.tabIndexHelper.getUploadTabIndex());
        }
    }

    /**
     * A selected tab label gets either the Roboto-Medium asset font or the default bold typeface,
     * chosen by a feature flag. An unselected label gets the family and style read from
     * MineTabDefaultStyle. Nothing changes when the keep-default flag is on, or for an unselected
     * label when the fragment has no context.
     */
    public final void setTabLabelTypeface(AppCompatTextView tabView, boolean isSelected) {
        if (FeatureFlags.keepDefaultTabTypeface()) {
            return;
        }

        if (isSelected) {
            Typeface tabSelectedTypeface = FeatureFlags.useRobotoMediumTabFont() ?
                    FontManager.Companion.getTypeface(tabView.getContext(), "Roboto-Medium.ttf") :
                    Typeface.DEFAULT_BOLD;
            tabView.setTypeface(tabSelectedTypeface);
        } else {
            Context context = getContext();
            TypedArray array = null;
            if (context != null) {
                array = context.obtainStyledAttributes(R.style.MineTabDefaultStyle, Styleable.TextAppearance);
            }
            if (array != null) {
                // Typeface.create takes the family string at index 10 and the style int at index 2
                // of the TextAppearance attributes. A missing style falls back to 0, the normal
                // style.
                Typeface tabDefaultTypeface = Typeface.create(array.getString(10), array.getInt(2, 0));
                tabView.setTypeface(tabDefaultTypeface);
            }
            if (array != null) {
                // The TypedArray is recycled after reading, as the obtainStyledAttributes contract
                // requires.
                array.recycle();
            }
        }
    }

    /**
     * Switches a GradientTextView between its selected and unselected styles according to its own
     * selected state. A null view, as passed for plain text views, is ignored.
     */
    public static void applyTabGradient(GradientTextView view) {
        if (view == null) {
            return;
        }
        if (view.isSelected()) {
            view.applySelectedStyle();
        } else {
            view.applyUnselectedStyle();
        }
    }

    /**
     * Returns without changing anything or logging when the not-logged-in panel is already
     * visible. Otherwise it reloads the avatar and blanks both account names. It resets the
     * description to the syncing text formatted with 0, shows the not-logged-in panel, hides the
     * other three panels and the click-to-sync hint, and logs a creation event.
     */
    public final void showSyncingState() {
        if (this.llNotLogIn != null && this.llNotLogIn.getVisibility() == View.VISIBLE) {
            return;
        }

        loadAccountAvatar();
        if (this.tvSyncingAccountName != null) {
            this.tvSyncingAccountName.setText("");
        }
        if (tvSyncedAccountName != null) {
            tvSyncedAccountName.setText("");
        }
        if (tvSyncingDescription != null) {
            tvSyncingDescription.setText(getString(R.string.log_in_syncing, 0));
        }

        if (this.llNotLogIn != null) {
            this.llNotLogIn.setVisibility(View.VISIBLE);
        }
        if (this.llLogInSyncing != null) {
            this.llLogInSyncing.setVisibility(View.INVISIBLE);
        }
        if (this.clLogInSynced != null) {
            this.clLogInSynced.setVisibility(View.INVISIBLE);
        }
        if (this.llLogInLoggingOut != null) {
            this.llLogInLoggingOut.setVisibility(View.INVISIBLE);
        }
        if (this.tvClickToSync != null) {
            this.tvClickToSync.setVisibility(View.GONE);
        }
        // No null check here, so this method may only run after onViewCreated has assigned
        // tvTabDoneCount.
        this.tvTabDoneCount.setVisibility(View.VISIBLE);

        EventTracker.Companion.logEvent(EventTracker.INSTANCE, "Login_MyWorkButton_onCreate");
    }

    /**
     * Shows the synced account panel and returns at once when the fragment has no activity. The
     * time text is written before the early return below, so later updates still reach the label
     * while the panel is already visible.
     */
    public final void showSyncedState(String nextSyncTime) {
        FragmentActivity parentActivity = getActivity();
        if (parentActivity == null) {
            return;
        }
        if (tvSyncedLastSyncTimeValue != null) {
            tvSyncedLastSyncTimeValue.setText(nextSyncTime);
        }

        // Only refresh data for first entrance of this state
        if (this.clLogInSynced != null && this.clLogInSynced.getVisibility() == View.VISIBLE) {
            return;
        }
        loadAccountAvatar();

        // The account name comes from AccountHelper for the parent activity and is written only to
        // the synced panel's label.
        String accountName = AccountHelper.getAccountName(parentActivity);
        if (tvSyncedAccountName != null) {
            tvSyncedAccountName.setText(accountName);
        }

        if (this.llNotLogIn != null) {
            this.llNotLogIn.setVisibility(View.INVISIBLE);
        }
        if (this.llLogInSyncing != null) {
            this.llLogInSyncing.setVisibility(View.INVISIBLE);
        }
        if (this.clLogInSynced != null) {
            this.clLogInSynced.setVisibility(View.VISIBLE);
        }
        if (this.llLogInLoggingOut != null) {
            this.llLogInLoggingOut.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loads the signed-in user's photo into the account image through Glide, cropped to a circle.
     * With no current user the model is null, so Glide shows the img_account fallback. Nothing
     * loads when the image view is absent, the fragment is detached or GlideUtil.canLoad returns
     * false.
     */
    public final void loadAccountAvatar() {
        FragmentActivity parentActivity = getActivity();
        if (parentActivity == null) {
            return;
        }
        if (this.ivAccountImage != null && GlideUtil.canLoad(parentActivity)) {
            RequestManager requestManager = Glide.with(parentActivity);
            FirebaseUser user = FirebaseAuth.getInstance().f;
            requestManager.load(user != null ? user.getPhotoUrl() : null)
                    .circleCrop()
                    .fallback(R.drawable.img_account)
                    .into(this.ivAccountImage);
        }
    }

    /**
     * Shows the scroll-to-top button and hides the new-item icon once the current list has
     * scrolled past a threshold, and does the reverse otherwise. The threshold is the pager's
     * height when the page-height flag is on, else 0. For example, with a pager 1600 px tall an
     * offset of 1200 keeps the button hidden, while with the flag off any offset above 0 shows it.
     * Only a visible RecyclerView on a LocalTaskListFragment or PaintingTaskListFragment page
     * counts; any other page reads as offset 0.
     */
    public final void updateScrollToTopButton(boolean tryShow) {
        int paddingTop = FeatureFlags.useScrollThresholdOfPageHeight() ? this.pager.getHeight() : 0;

        TaskListPagerAdapter adapter = this.pagerAdapter;
        ViewPager pager2 = this.pager;
        Fragment fragment = adapter.getFragmentAt(pager2.getCurrentItem());
        LocalTaskListFragment localFragment = null;
        if (fragment instanceof LocalTaskListFragment) {
            localFragment = (LocalTaskListFragment) fragment;
        }
        int localScrollY = 0;
        PaintingTaskListFragment paintingFragment = null;
        if (localFragment != null) {
            RecyclerView rv = localFragment.mRvPaintingTaskList;
            if (rv != null && rv.getVisibility() == View.VISIBLE) {
                localScrollY = localFragment.mRvPaintingTaskList.computeVerticalScrollOffset();
            }
        } else {
            // The painting list is checked only when the page is not a local list, so a local page
            // with a hidden list still reads as 0.
            TaskListPagerAdapter adapter2 = this.pagerAdapter;
            ViewPager pager3 = this.pager;
            fragment = adapter2.getFragmentAt(pager3.getCurrentItem());
            if (fragment instanceof PaintingTaskListFragment) {
                paintingFragment = (PaintingTaskListFragment) fragment;
            }
            if (paintingFragment != null) {
                RecyclerView rv = paintingFragment.rvTaskList;
                if (rv != null && rv.getVisibility() == View.VISIBLE) {
                    localScrollY = rv.computeVerticalScrollOffset();
                }
            }
        }

        boolean scrolled = localScrollY > paddingTop;
        if (scrolled) {
            if (this.ivNew != null) {
                this.ivNew.setVisibility(View.GONE);
            }
            this.ivScrollToTop.setVisibility(View.VISIBLE);

            // The button was just made visible, so this returns whenever tryShow is false. Only
            // page selection, which passes true, reaches the show event below; scroll updates from
            // the adapter listener do not.
            if (!tryShow && this.ivScrollToTop.getVisibility() == View.VISIBLE) {
                return;
            }
            // Each tab index maps to a page name for the event parameter; the upload tab, or any
            // unmatched index, logs an empty name.
            String page = "";
            int currentItem = this.pager.getCurrentItem();
            if (currentItem == TaskListPagerAdapter.tabIndexHelper.getInProgressTabIndex()) {
                page = "in progress";
            } else if (currentItem == TaskListPagerAdapter.tabIndexHelper.getAchievedTabIndex()) {
                page = "achieve";
            } else if (currentItem == TaskListPagerAdapter.tabIndexHelper.getCollectTabIndex()) {
                page = "collect";
            }
            EventTracker.Companion.logEventWithParams(BundleUtil.of("page", page), "ScrollToTop_Button_show");
        } else {
            if (this.ivNew != null) {
                this.ivNew.setVisibility(View.VISIBLE);
            }
            this.ivScrollToTop.setVisibility(View.GONE);
        }
    }

    /**
     * Starts account sign-in for the fragment's activity with a new SignInListener, and does
     * nothing if the fragment is detached. The callback classes call this with the fragment they
     * hold.
     */
    public static final void startSignIn(MyWorksFragment fragment, boolean shouldShowSplashPage) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        CloudSyncHelper.signIn(activity, new SignInListener(activity, fragment), shouldShowSplashPage);
    }

    /**
     * Starts a cloud sync with a new SyncCallback, whose onReady calls back here; a detached
     * fragment is skipped.
     */
    public static final void startSync(MyWorksFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        CloudSyncHelper.sync(activity, new SyncCallback(activity, fragment));
    }

    /**
     * Logs the request code, result code and the data's string form first. Code 9000 with
     * RESULT_OK sets the status to SYNCING and checks device info through LoginCallback, but only
     * if CloudSyncHelper already reports a login. Code 9002 with RESULT_OK passes the returned
     * data to AccountHelper with a SignInListener. Any other combination, or a detached fragment,
     * is only logged.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.d(TAG, StringUtils.concat("requestCode=", requestCode, " resultCode=", resultCode, " data=")
                .append(data != null ? data.toString() : null).toString());

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (requestCode == 9000 && resultCode == Activity.RESULT_OK) {
            if (CloudSyncHelper.isLoggedIn()) {
                CloudSyncHelper.updateStatus(activity, "SYNCING");
                CloudSyncHelper.checkDeviceInfo(activity, new LoginCallback(activity, this));
            }
        // DeveloperActivity (not in the build) declares no forceLogInResult switch: only RESULT_OK counts.
        } else if (requestCode == 9002 && resultCode == Activity.RESULT_OK) {
            AccountHelper.handleResult(activity, data, new SignInListener(activity, this));
        }
    }

    /**
     * Inflates the container layout without attaching it, as onCreateView requires; every view
     * lookup happens later in onViewCreated.
     */
    @Nullable
    @Override
    public final View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_task_list_container, container, false);
        return view;
    }

    /**
     * Detaches the pager adapter before the view is destroyed, so the pager stops holding the
     * adapter built for this view. The next onViewCreated builds a new one.
     */
    @Override
    public final void onDestroyView() {
        this.pager.setAdapter(null);
        super.onDestroyView();
    }

    /**
     * Refreshes the session and re-reads the widget preference on every resume. The widget entry
     * hides once prefIsOpenWidgetPage is true and shows while it is false or unset.
     */
    @Override
    public final void onResume() {
        super.onResume();

        SessionManager.Companion.refresh();
        FragmentActivity activity = getActivity();
        if (activity != null && this.viewWidget != null) {
            this.viewWidget.setVisibility(PreferenceUtils.getBoolean(activity, "prefIsOpenWidgetPage", false) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Logs the achievement show event on each start while achievements are enabled remotely, even
     * when the minimal layout hid the strip in onViewCreated.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (RemoteFlags.enableAchievement.booleanValue()) {
            EventTracker.Companion.logEvent(EventTracker.INSTANCE, "MyWorks_Honor_show");
        }
    }

    /**
     * Builds the screen once the view exists, returning early when the fragment has no activity.
     * The steps run in this order: widget entry, pager and its listeners, tab views and clicks,
     * initial tab state, top bar, account panels and sync observers, achievement strip,
     * scroll-to-top button, ad-ticket views and observers, then the start page from the arguments
     * and the extra-tab flag. Fields that later steps read, such as the tab labels used by
     * updateTabSelection, are assigned before those steps run.
     */
    @Override
    public final void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        this.clContainer = (ViewGroup) view.findViewById(R.id.cl_container);

        // The widget view is found by a name lookup at runtime, and a result of 0 skips the
        // lookup, so a layout without this view leaves viewWidget null.
        if (FeatureFlags.showWidgetEntry()) {
            Resources resources = view.getResources();
            int idWidget = ResourceUtils.getIdentifier(resources, "view_widget", "id", activity.getPackageName());
            if (idWidget != 0) {
                this.viewWidget = view.findViewById(idWidget);
                if (this.viewWidget != null) {
                    this.viewWidget.setVisibility(PreferenceUtils.getBoolean(activity, "prefIsOpenWidgetPage", false) ? View.GONE : View.VISIBLE);
                }
            }
        }

        this.pager = (ViewPager) view.findViewById(R.id.pager);
        FragmentManager childFragmentManager = getChildFragmentManager();
        // The adapter uses the child fragment manager, so this fragment owns its pages rather than
        // the activity.
        this.pagerAdapter = new TaskListPagerAdapter(activity, childFragmentManager);
        // The value is passed to onSyncStateChanged first, if it is set. True then shows the
        // not-highlight overlays and turns off swiping on a CustomViewPager. False hides the
        // overlays and turns swiping back on.
        this.pagerAdapter.onTabStateChanged = selected -> {
            boolean z = (Boolean) selected;
            if (MyWorksFragment.this.onSyncStateChanged != null) {
                MyWorksFragment.this.onSyncStateChanged.invoke(z);
            }
            if (MyWorksFragment.this.notHighlightArea != null) {
                MyWorksFragment.this.notHighlightArea.setVisibility(z ? View.VISIBLE : View.GONE);
            }
            if (MyWorksFragment.this.notHighlightAreaTab != null) {
                MyWorksFragment.this.notHighlightAreaTab.setVisibility(z ? View.VISIBLE : View.GONE);
            }
            if (MyWorksFragment.this.pager instanceof CustomViewPager) {
                ((CustomViewPager) MyWorksFragment.this.pager).setPageScrollEnabled(!z);
            }
            return Unit.INSTANCE;
        };
        // List scroll updates from the adapter refresh the button without logging its show event.
        this.pagerAdapter.taskListListener = () -> MyWorksFragment.this.updateScrollToTopButton(false);
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Selecting a page restyles the tabs, refreshes the scroll-to-top button with logging,
            // and logs a page event. The collection tab has its own event name. The other tabs
            // build one from a suffix: the achieved tab gives MyWorks_AchievePage_show and the
            // upload tab gives MyWorks_show.
            @Override
            public void onPageSelected(int position) {
                MyWorksFragment.this.updateTabSelection(position);
                MyWorksFragment.this.updateScrollToTopButton(true);
                String page = "";
                if (position == TaskListPagerAdapter.tabIndexHelper.getInProgressTabIndex()) {
                    page = "_InprogressPage";
                } else if (position == TaskListPagerAdapter.tabIndexHelper.getAchievedTabIndex()) {
                    page = "_AchievePage";
                } else if (position == TaskListPagerAdapter.tabIndexHelper.getCollectTabIndex()) {
                    page = "_CollectPage";
                }

                if (position == TaskListPagerAdapter.tabIndexHelper.getCollectTabIndex()) {
                    EventTracker.Companion.logEvent(EventTracker.INSTANCE, "MyWorks_CollectPage_onCreate");
                } else {
                    EventTracker.Companion.logEvent(EventTracker.INSTANCE, "MyWorks" + page + "_show");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        this.clTabInProgress = (ConstraintLayout) view.findViewById(R.id.tab_in_progress);
        this.notHighlightArea = view.findViewById(R.id.not_highlight_area);
        Resources resources = getResources();
        // This overlay is looked up by name through BundleUtil and may be null, which the
        // tab-state callback checks for.
        this.notHighlightAreaTab = BundleUtil.findViewByName(resources, "resources", activity, resources, "not_highlight_area_tab", "id", view);
        this.clTabDone = (ConstraintLayout) view.findViewById(R.id.tab_done);
        this.clTabCollection = (ConstraintLayout) view.findViewById(R.id.tab_collection);
        this.clTabUpload = (ConstraintLayout) view.findViewById(R.id.tab_upload);
        this.clTabInProgress.setOnClickListener(new SwitchClickListener(this, 6));
        this.clTabDone.setOnClickListener(new FragmentClickListener(this, 1));

        // With collection disabled remotely the tab is hidden but still gets its click listener;
        // its label is hidden separately below.
        if (!RemoteFlags.enableCollection) {
            this.clTabCollection.setVisibility(View.GONE);
        }
        this.clTabCollection.setOnClickListener(new PositionClickListener(this, 1));
        this.clTabUpload.setOnClickListener(new PositionClickListener(this, 3));

        this.tvTabInProgressLabel = (AppCompatTextView) view.findViewById(R.id.tab_in_progress_label);
        this.tvTabDoneLabel = (AppCompatTextView) view.findViewById(R.id.tab_done_label);
        this.tvTabDoneCount = (AppCompatTextView) view.findViewById(R.id.tab_done_count);
        this.tvTabCollectionLabel = (AppCompatTextView) view.findViewById(R.id.tab_collection_label);
        this.tvTabUploadLabel = (AppCompatTextView) view.findViewById(R.id.tab_upload_label);
        this.tvTabCollectionLabel.setVisibility(RemoteFlags.enableCollection.booleanValue() ? View.VISIBLE : View.GONE);
        this.tvTabDoneCount.setText("0");

        // Starts on page 0 without animation. updateTabSelection is called directly so the tabs
        // are styled even if no page-selected callback fires, and the in-progress show event is
        // logged directly.
        this.pager.setCurrentItem(0, false);
        updateTabSelection(0);
        EventTracker.Companion.logEvent(EventTracker.INSTANCE, "MyWorks_InprogressPage_show");

        view.findViewById(R.id.iv_settings).setOnClickListener(new GiftClickListener(activity, 1));

        // Initialize TopView
        View topView = view.findViewById(R.id.top_view);
        this.vTopView = topView;
        View topSpace = view.findViewById(R.id.top_space);
        this.vTopSpace = topSpace;

        // The top space is always hidden. When hideTopView is on, the top view is removed from
        // layout (GONE) for the no-header, minimal and no-top-bar layouts and keeps its space
        // (INVISIBLE) otherwise.
        topSpace.setVisibility(View.GONE);
        if ((Boolean) FeatureFlags.hideTopView.getValue()) {
            if (FeatureFlags.isNoHeaderLayout() || FeatureFlags.isMinimalLayout() || FeatureFlags.isNoTopBarLayout()) {
                topView.setVisibility(View.GONE);
            } else {
                topView.setVisibility(View.INVISIBLE);
            }
        } else {
            topView.setVisibility(View.VISIBLE);
        }

        // Initialize account view
        {
            this.ivAccountImage = (AppCompatImageView) view.findViewById(R.id.iv_account_image);
            if (this.ivAccountImage != null) {
                this.ivAccountImage.setOnClickListener(new GiftClickListener(activity, 0));
            }

            this.tvClickToSync = (AppCompatTextView) view.findViewById(R.id.tv_click_to_sync);

            this.llNotLogIn = (LinearLayout) view.findViewById(R.id.ll_not_log_in);
            AppCompatTextView tvLogInButton = (AppCompatTextView) view.findViewById(R.id.tv_log_in_button);
            if (tvLogInButton != null) {
                tvLogInButton.setOnClickListener(new LogInClickListener(7, this, activity));
            }
            AppCompatTextView tvNotLogInDescription = (AppCompatTextView) view.findViewById(R.id.tv_not_log_in_description);

            this.llLogInSyncing = (LinearLayout) view.findViewById(R.id.ll_log_in_syncing);
            this.tvSyncingAccountName = (AppCompatTextView) view.findViewById(R.id.tv_syncing_account_name);
            this.tvSyncingDescription = (AppCompatTextView) view.findViewById(R.id.tv_syncing_description);
            // The syncing description starts as the syncing text formatted with 0, the same value
            // showSyncingState resets it to.
            if (this.tvSyncingDescription != null) {
                tvSyncingDescription.setText(getString(R.string.log_in_syncing, 0));
            }

            this.clLogInSynced = (ConstraintLayout) view.findViewById(R.id.cl_log_in_synced);
            this.tvSyncedAccountName = (AppCompatTextView) view.findViewById(R.id.tv_synced_account_name);
            Resources finishedPicturesResources = getResources();
            // The four synced-detail views are looked up by name through BundleUtil, so any of
            // them can be null. The finished-pictures label is looked up but never stored.
            AppCompatTextView tvSyncedFinishedPictures = (AppCompatTextView) BundleUtil.findViewByName(finishedPicturesResources, "resources",
                    activity, finishedPicturesResources, "tv_synced_finished_pictures", "id", view);
            Resources finishedPicturesValueResources = getResources();
            this.tvSyncedFinishedPicturesValue = (AppCompatTextView) BundleUtil.findViewByName(finishedPicturesValueResources, "resources",
                    activity, finishedPicturesValueResources, "tv_synced_finished_pictures_value", "id", view);
            Resources badgeCountResources = getResources();
            this.tvSyncedBadgeCount = (AppCompatTextView) BundleUtil.findViewByName(badgeCountResources, "resources",
                    activity, badgeCountResources, "tv_synced_badge_count", "id", view);
            Resources badgeCountValueResources = getResources();
            this.tvSyncedBadgeCountValue = (AppCompatTextView) BundleUtil.findViewByName(badgeCountValueResources, "resources",
                    activity, badgeCountValueResources, "tv_synced_badge_count_value", "id", view);
            // The badge count views hide when achievements are off or sync details are hidden; the
            // last-sync-time views below hide only when sync details are hidden.
            if (!RemoteFlags.enableAchievement || FeatureFlags.hideSyncDetails()) {
                if (this.tvSyncedBadgeCount != null) {
                    this.tvSyncedBadgeCount.setVisibility(View.GONE);
                }
                if (this.tvSyncedBadgeCountValue != null) {
                    this.tvSyncedBadgeCountValue.setVisibility(View.GONE);
                }
            }
            this.tvSyncedLastSyncTime = (AppCompatTextView) view.findViewById(R.id.tv_synced_last_sync_time);
            this.tvSyncedLastSyncTimeValue = (AppCompatTextView) view.findViewById(R.id.tv_synced_last_sync_time_value);
            if (FeatureFlags.hideSyncDetails()) {
                if (this.tvSyncedLastSyncTime != null) {
                    this.tvSyncedLastSyncTime.setVisibility(View.GONE);
                }
                if (this.tvSyncedLastSyncTimeValue != null) {
                    this.tvSyncedLastSyncTimeValue.setVisibility(View.GONE);
                }
            }

            this.llLogInLoggingOut = (LinearLayout) view.findViewById(R.id.ll_log_in_logging_out);
            this.tvLoggingOutAccountName = (AppCompatTextView) view.findViewById(R.id.tv_logging_out_account_name);

            Application application = activity.getApplication();
            // Scoped to this fragment's ViewModelStore, so it lives as long as the fragment, not
            // its view.
            this.syncViewModel = new ViewModelProvider(this.getViewModelStore(), new SyncViewModelFactory(application)).get(SyncViewModel.class);
            LiveData syncState = (MutableLiveData) this.syncViewModel.syncState.getValue();
            if (syncState != null) {
                // The sync observers use the view lifecycle owner, so they stop when the view is
                // destroyed and the next onViewCreated registers them again.
                syncState.observe(this.getViewLifecycleOwner(), new SyncStateObserver(activity, this));
            }
            if (this.syncViewModel != null) {
                SyncViewModel viewModel = this.syncViewModel;
                LiveData nextSyncTime = (MutableLiveData) viewModel.nextSyncTime.getValue();
                if (nextSyncTime != null) {
                    nextSyncTime.observe(this.getViewLifecycleOwner(), new LiveDataObserver(this, 1));
                }
            }
        }

        // Initialize achievement badge view
        this.clAchievementBadgeList = (ConstraintLayout) view.findViewById(R.id.cl_achievement_badge_list);
        // The strip hides for the minimal layout or when achievements are off, yet it still gets a
        // click listener and the adapter below is still built.
        if (FeatureFlags.isMinimalLayout() || !RemoteFlags.enableAchievement) {
            if (this.clAchievementBadgeList != null) {
                this.clAchievementBadgeList.setVisibility(View.GONE);
            }
        }
        if (this.clAchievementBadgeList != null) {
            this.clAchievementBadgeList.setOnClickListener(new LogInClickListener(8, this, activity));
        }

        this.achievementAdapter = new AchievementAdapter(activity);
        // A badge tap goes through AchievementClickListener, which starts AchievementActivity from
        // this fragment.
        this.achievementAdapter.listener = new AchievementClickListener(activity, this);
        this.rvAchievementBadge = (RecyclerView) view.findViewById(R.id.rv_achievement_badge);
        if (this.rvAchievementBadge != null) {
            this.rvAchievementBadge.setAdapter(this.achievementAdapter);
        }
        if (this.rvAchievementBadge != null) {
            getActivity();
            // A one-span grid with orientation 0 (horizontal) lays the badges out in a single
            // scrolling row.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
            layoutManager.setOrientation(0);
            this.rvAchievementBadge.setLayoutManager(layoutManager);
        }

        AppCompatTextView tvAchievementTitle = (AppCompatTextView) view.findViewById(R.id.tv_achievement_title);

        AppCompatImageView ivAchievementMore = (AppCompatImageView) view.findViewById(R.id.iv_achievement_more);
        if (ivAchievementMore != null) {
            ivAchievementMore.setOnClickListener(new FragmentClickListener(this, 0));
        }

        this.ivScrollToTop = (AppCompatImageView) view.findViewById(R.id.iv_scroll_to_top);
        this.ivScrollToTop.setOnClickListener(new PositionClickListener(this, 0));

        Resources adTicketResources = getResources();
        // The count view is found through a runtime identifier lookup, so it may be null. Its
        // parent becomes the floating card only if that parent is a CardView.
        AppCompatTextView floatingAdTicketCount = (AppCompatTextView) view.findViewById(ResourceUtils.getIdentifier(adTicketResources,
                "tv_floating_ad_ticket_count", "id", activity.getPackageName()));
        this.tvFloatingAdTicketCount = floatingAdTicketCount;

        ViewParent floatingAdTicketCountParent = this.tvFloatingAdTicketCount != null ? this.tvFloatingAdTicketCount.getParent() : null;
        this.cardFloatingAdTicket = floatingAdTicketCountParent instanceof CardView ? (CardView) floatingAdTicketCountParent : null;

        this.ivNew = (AppCompatImageView) view.findViewById(R.id.iv_new);
        if (this.ivNew != null) {
            this.ivNew.setOnClickListener(new LogInClickListener(5, this, activity));
        }

        Application app = activity.getApplication();

        // This view model and the next come from the fragment's store and are observed with the
        // view lifecycle owner.
        this.viewModel = new ViewModelProvider(this.getViewModelStore(), new MyWorksViewModelFactory(app, 1)).get(MyWorksViewModel.class);
        this.viewModel.getLiveData().observe(this.getViewLifecycleOwner(), new LiveDataObserver(this, 0));

        // This fragment-scoped AdTicketViewModel is a different object from the activity-scoped
        // one below, since ViewModelProvider keeps one instance per store.
        AdTicketViewModel countViewModel = new ViewModelProvider(this.getViewModelStore(), new AdTicketViewModelFactory(app)).get(AdTicketViewModel.class);
        ((LiveData) countViewModel.liveData.getValue()).observe(this.getViewLifecycleOwner(), new LiveDataObserver(this, 9));

        if (RemoteFlags.enableAdTicket) {
            // Scoped to the activity, so every fragment of that activity that asks for
            // AdTicketViewModel gets this same instance.
            this.adTicketViewModel = new ViewModelProvider(activity, new AdTicketViewModelFactory(app)).get(AdTicketViewModel.class);

            // A new count sets the text through multiply_n. The card and text show only when the
            // count is above 0 and adTicketAvailable is not true; for example, 3 tickets with
            // availability unset shows the card.
            this.adTicketViewModel.ticketCount.observe(this.getViewLifecycleOwner(), new ObserverWrapper(value -> {
                Integer count = (Integer) value;
                if (MyWorksFragment.this.tvFloatingAdTicketCount != null) {
                    MyWorksFragment.this.tvFloatingAdTicketCount.setText(getString(R.string.multiply_n, count));
                }
                if (MyWorksFragment.this.cardFloatingAdTicket != null) {
                    boolean show = count.intValue() > 0
                            && !Intrinsics.areEqual(MyWorksFragment.this.adTicketViewModel.adTicketAvailable.getValue(), Boolean.TRUE);
                    MyWorksFragment.this.cardFloatingAdTicket.setVisibility(show ? View.VISIBLE : View.GONE);
                }
                if (MyWorksFragment.this.tvFloatingAdTicketCount != null) {
                    boolean show = count.intValue() > 0
                            && !Intrinsics.areEqual(MyWorksFragment.this.adTicketViewModel.adTicketAvailable.getValue(), Boolean.TRUE);
                    MyWorksFragment.this.tvFloatingAdTicketCount.setVisibility(show ? View.VISIBLE : View.GONE);
                }
                return Unit.INSTANCE;
            }));

            // Applies the same rule from the availability side: the views show only when
            // availability is false and the stored count is above 0, with a missing count read as
            // 0.
            this.adTicketViewModel.adTicketAvailable.observe(this.getViewLifecycleOwner(), new ObserverWrapper(value -> {
                Boolean available = (Boolean) value;
                if (MyWorksFragment.this.tvFloatingAdTicketCount != null) {
                    boolean show = false;
                    if (!available) {
                        Integer count = (Integer) MyWorksFragment.this.adTicketViewModel.ticketCount.getValue();
                        show = (count == null ? 0 : count.intValue()) > 0;
                    }
                    MyWorksFragment.this.tvFloatingAdTicketCount.setVisibility(show ? View.VISIBLE : View.GONE);
                }
                if (MyWorksFragment.this.cardFloatingAdTicket != null) {
                    boolean show = false;
                    if (!available) {
                        Integer count = (Integer) MyWorksFragment.this.adTicketViewModel.ticketCount.getValue();
                        show = (count != null ? count.intValue() : 0) > 0;
                    }
                    MyWorksFragment.this.cardFloatingAdTicket.setVisibility(show ? View.VISIBLE : View.GONE);
                }
                return Unit.INSTANCE;
            }));
        } else {
            // With ad tickets disabled the floating views are hidden once and never observed.
            if (this.tvFloatingAdTicketCount != null) {
                this.tvFloatingAdTicketCount.setVisibility(View.GONE);
            }
            if (this.cardFloatingAdTicket != null) {
                this.cardFloatingAdTicket.setVisibility(View.GONE);
            }
        }

        // An argument can select a different start page, and a missing key reads as 0. When that
        // page differs from the current one, the page-change listener restyles the tabs and logs
        // that page's show event.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            int moveToSubPage = bundle.getInt("key_move_to_subpage_int");
            this.pager.setCurrentItem(moveToSubPage, false);
        }

        // Runs last, so it hides the collection and upload tabs whatever the remote collection
        // setting did earlier.
        if (FeatureFlags.hideExtraTabs()) {
            this.clTabCollection.setVisibility(View.GONE);
            this.clTabUpload.setVisibility(View.GONE);
        }
    }
}
