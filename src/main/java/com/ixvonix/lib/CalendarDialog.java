/*
 * Shows a bottom-sheet calendar limited to a range from a start month to today, titles the month,
 * can jump to initialDate, and passes each single-date choice to dateSelectListener. startDate and
 * initialDate are read only in onViewCreated, so they must be set before the view is created.
 * Under several feature flags a task-brief view model counts dated tasks for a badge text and the
 * achievement adapter. In the Betty edition it also builds a fixed achievement list, re-selects
 * pendingDate when a parent's task list emits, and installs a listener that opens a finished
 * task's image dialog or asks the parent DailyPuzzleFragment to open the task.
 */
package com.ixvonix.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;
import com.paintColor.calendarview.weiget.CalendarView;
import com.norsalix.art.activity.fragment.DailyImageDialog;
import com.norsalix.art.activity.fragment.DailyPuzzleFragment;
import com.norsalix.art.activity.fragment.DailyPuzzleFragment.DailyTaskCallback;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.ItemDailyAchieveInfo;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.PaintingTaskBriefList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;

/**
 * 底部弹出的日历对话框
 */
public final class CalendarDialog extends BottomSheetDialogFragment {
    //本月
    public final Calendar calendar;
    /**
     * month is zero-based, as Calendar.MONTH returns it, and onViewCreated passes it straight back
     * to Calendar.set for the title; both values are fixed when the dialog is constructed.
     */
    public int month, year;
    @NotNull
    public final int[] todayDate = CalendarUtils.today();
    @Nullable
    public AppCompatTextView monthTextView;
    @Nullable
    public AppCompatImageView nextMonthButton, upMonthButton;
    @Nullable
    public AchieveAdapter achieveAdapter;// 用于重置ui
    // 回调
    public @Nullable DateSelectListener dateSelectListener;
    /**
     * Found by a runtime identifier lookup and may stay null; every write to it checks for null
     * first.
     */
    public @Nullable AppCompatTextView badgeCountView;// 徽章数
    // 待选择的日期
    public @NotNull String pendingDate = "";
    /**
     * A null or blank startDate falls back to a default start month; an initialDate that the
     * calendar does not accept as valid is ignored.
     */
    public @Nullable String startDate, initialDate;

    public CalendarDialog() {
        this.calendar = Calendar.getInstance();
        this.month = calendar.get(Calendar.MONTH);
        this.year = calendar.get(Calendar.YEAR);
    }

    /**
     * Static, so it is shared by every instance; onDetach resets it to false.
     */
    public static boolean isShowing;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before onCreateDialog builds the dialog, for the
        // bottom-sheet theme to apply.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
    }

    @Override
    public @NotNull Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Taps outside the sheet no longer dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_bottom_calendar, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isShowing = false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventTracker.EventLogger.logEvent(EventTracker.logger, "Daily_Calendar_onCreate");
        final CalendarView calendarView = view.findViewById(R.id.calendar);
        monthTextView = view.findViewById(R.id.tv_month);
        nextMonthButton = view.findViewById(R.id.iv_month_next);
        upMonthButton = view.findViewById(R.id.iv_month_up);
        if (monthTextView != null) {
            // A fresh Calendar for now, with only MONTH replaced, supplies the short month name in
            // the device locale; a null name shows as empty text.
            final Calendar monthCalendar = Calendar.getInstance();
            monthCalendar.set(Calendar.MONTH, month);
            final String displayName = monthCalendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
            monthTextView.setText(displayName == null ? "" : displayName);
        }
        calendarView.setOnPagerChangeListener(new PagerChangeListener(9, this, view));
        // A non-blank startDate wins; otherwise the range starts at "2024.5" in the Betty edition
        // and at "2023.1" elsewhere, both in year.month form.
        final String startDateText = startDate != null && !StringUtils.isBlank(startDate) ? startDate
                : FeatureFlags.isBettyEdition() ? "2024.5" : "2023.1";
        // Today's date, formatted as year.month.day, becomes the end of the selectable range.
        String endDate = DateUtils.format(System.currentTimeMillis(), "yyyy.M.d");

        // 设置日历的时间范围
        calendarView.startDate = CalendarUtils.parseDate(startDateText);
        calendarView.endDate = CalendarUtils.parseDate(endDate);
        // config.startDate holds the same parsed array as startDate, so both see the same bounds.
        calendarView.config.startDate = calendarView.startDate;
        calendarView.initDate = CalendarUtils.parseDate(todayDate[0] + "." + todayDate[1]);
        final int[] todayAchieveInfo = CalendarUtils.parseDate(todayDate[0] + "." + todayDate[1] + "." + todayDate[2]);
        // 今天在可选范围内时设为单选日期
        calendarView.config.singleDate = calendarView.isDateValid(todayAchieveInfo) ? todayAchieveInfo : null;
        // The list has three slots. The plain editions replace the first and third icons with a
        // plain date background and keep the finished icon in the middle.
        if (FeatureFlags.isPlainDateEdition() || FeatureFlags.isPlainDayEdition() || FeatureFlags.isPlainCellEdition()) {
            calendarView.setDateDrawables(CollectionsKt.listOf(R.drawable.bg_calendar_date, R.drawable.ic_finished, R.drawable.bg_calendar_date));
        } else {
            calendarView.setDateDrawables(CollectionsKt.listOf(R.drawable.ic_no_finished, R.drawable.ic_finished, R.drawable.ic_future));
        }
        if (initialDate != null && !StringUtils.isBlank(initialDate)) {
            final Calendar instance = Calendar.getInstance();
            final Date date = DateUtils.parse(initialDate);
            // An unparsable initialDate yields time 0, which is a date in 1970, or the last day of
            // 1969 west of UTC. That lies before either default start month.
            instance.setTimeInMillis(date != null ? date.getTime() : 0);
            final int initialYear = instance.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so adding 1 matches the one-based month in a start
            // date such as "2023.1".
            final int initialMonth = instance.get(Calendar.MONTH) + 1;
            final int initialDay = instance.get(Calendar.DAY_OF_MONTH);
            // initialDate不为空且日期范围合理时才跳转到对应月份并滑动到指定日期
            if (calendarView.isDateValid(new int[] {initialYear, initialMonth, initialDay})) {
                final int[] startDateArray = calendarView.startDate;
                // Pages are counted in months from the start. With start 2023.1 and initialDate
                // 2024-03-15, position is (2024 - 2023) * 12 + 3 - 1 = 14, the fifteenth page.
                final int position = (initialYear - startDateArray[0]) * 12
                        + initialMonth - startDateArray[1];
                // DAY_OF_MONTH is always at least 1, so the day test always passes here and only
                // singleDefaultChoose decides whether the page index is stored.
                if (!calendarView.config.singleDefaultChoose && initialDay != 0) {
                    calendarView.indexInfo[0] = position;
                }
                final int[] indexInfo = calendarView.indexInfo;
                // The chosen day replaces indexInfo[1]; the zero check would keep the old day, but
                // DAY_OF_MONTH never gives zero.
                indexInfo[1] = initialDay == 0 ? indexInfo[1] : initialDay;
                // When the target page is already current it is refreshed in place; otherwise the
                // pager jumps there without animation.
                if (position == calendarView.currentIndex) {
                    calendarView.refresh(position);
                } else {
                    calendarView.setCurrentItem(position, false);
                }
            }
        }
        // 单选的监听
        calendarView.setOnSingleChooseListener(new DateChooseListener() {

            @Override
            public void onNoDateChosen() {
                EventTracker.logEventWithParams(BundleUtils.bundleOf("button", "Date"), "Daily_Calendar_GuideDialog_onClick");
            }

            @Override
            public void onSingleChoose(@Nullable CalendarDate callback) {
                EventTracker.logEventWithParams(BundleUtils.bundleOf("button", "Date"), "Daily_Calendar_GuideDialog_onClick");

                if (dateSelectListener != null) {
                    dateSelectListener.onDateSelected(callback);
                }
            }
        });
        // 单选日期
        calendarView.getSingleDate();
        if (nextMonthButton != null) {
            nextMonthButton.setOnClickListener(new NextMonthClickListener(4, this, calendarView));
        }
        if (upMonthButton != null) {
            upMonthButton.setOnClickListener(new UpMonthClickListener(calendarView, 20));
        }
        ((AppCompatImageView) view.findViewById(R.id.iv_close)).setOnClickListener(new SubscribeClickListener(this, 20));
        ((AppCompatTextView) view.findViewById(R.id.tv_year)).setText(String.valueOf(calendar.get(Calendar.YEAR)));
        if (FeatureFlags.showsBadgeCount() || FeatureFlags.isBettyEdition() || FeatureFlags.isPlainDateEdition()
                || FeatureFlags.isPlainDayEdition() || FeatureFlags.isPlainCellEdition()) {
            calendarView.setItemViewLoadListener(new ItemViewLoadListener(9, this, view));
            // Without an activity the method returns here. This also skips the Betty setup and the
            // final sheet expansion below.
            final Activity parentActivity = getActivity();
            if (parentActivity == null) {
                return;
            }
            // The id is resolved by name at runtime; when the layout has no tv_badge_count view,
            // badgeCountView may end up null.
            final int badgeCountIdRes = ResourceUtils.getIdentifier(ContextResourcesUtil.getResources(view, "view.context.resources"), "tv_badge_count", "id", view.getContext().getPackageName());
            badgeCountView = view.findViewById(badgeCountIdRes);
            final TaskBriefViewModelFactory modelFactory = new TaskBriefViewModelFactory(parentActivity.getApplication(), 1);
            // The view model is scoped to this fragment. Observing with the view lifecycle owner
            // stops updates once the dialog's view is destroyed.
            new ViewModelProvider(this, modelFactory).get(TaskBriefViewModel.class)//
                    .getTaskBriefs().observe(getViewLifecycleOwner(), new FunctionObserver(new Function1() {

                        @Override
                        public Object invoke(Object pagedResult) {
                            // Only SUCCESS results change anything; other states leave the badge
                            // text and the adapter as they were.
                            if (pagedResult != null && ((PagedResult<?>) pagedResult).status == LoadState.SUCCESS) {
                                final PaintingTaskBriefList paintingTaskBriefList = ((PaintingTaskBriefList) ((PagedResult<?>) pagedResult).data);
                                final List<PaintingTaskBrief> displayList = paintingTaskBriefList != null ? paintingTaskBriefList.getDisplayList() : null;
                                int badgeCount = 0;
                                if (displayList != null && !displayList.isEmpty()) {
                                    for (PaintingTaskBrief taskBrief : displayList) {
                                        // Every brief whose date is not exactly "" counts, null
                                        // dates included, so dates "a", "" and "b" give a count of
                                        // 2. The negative check only trips if the count passes
                                        // Integer.MAX_VALUE.
                                        if (!Intrinsics.areEqual(taskBrief.getDate(), "") && ++badgeCount < 0) {
                                            CollectionsKt.throwCountOverflow();
                                            throw null;
                                        }
                                    }
                                }
                                // The count fills the string resource, and the result is parsed as
                                // HTML so that markup in the resource shows as styling.
                                String source = getResources().getString(R.string.daily_betty_badge_count_tips, String.valueOf(badgeCount));
                                Spanned spanned = HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY);
                                if (badgeCountView != null) {
                                    badgeCountView.setText(spanned);
                                }
                                if (achieveAdapter != null) {
                                    // notifyDataSetChanged rebinds every achievement row so that
                                    // all tiers see the new finished count.
                                    achieveAdapter.finishedCount = badgeCount;
                                    achieveAdapter.notifyDataSetChanged();
                                }
                            }

                            return Unit.INSTANCE;
                        }
                    }));
        }
        if (FeatureFlags.isBettyEdition()) {
            EventTracker.EventLogger.logEvent(EventTracker.logger, "Daily_Calendar_GuideDialog_onCreate");
            // With no rv_achieve view the achievement list is never built and achieveAdapter stays
            // null.
            final RecyclerView dailyAchieveRecyclerView = view.findViewById(ResourceUtils.getIdentifier(view.getContext().getResources(), "rv_achieve", "id", view.getContext().getPackageName()));
            if (dailyAchieveRecyclerView != null) {
                // FragmentProvider returns this fragment and ViewModelStoreProducer asks it for
                // its store. The view model therefore lives in this dialog's store and is made by
                // its default factory.
                final ViewModelLazy viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(AchieveViewModel.class), new ViewModelStoreProducer(new FragmentProvider(this)), () -> getDefaultViewModelProviderFactory());
                AchieveAdapter adapter = new AchieveAdapter(getChildFragmentManager());
                final AchieveViewModel model = (AchieveViewModel) viewModelLazy.getValue();
                // 成就加载数据
                final List<ItemDailyAchieveInfo> itemDailyAchieveInfo = new ArrayList<>();
                itemDailyAchieveInfo.add(new ItemDailyAchieveInfo("Betty Beginner", "Collect 3 Betty stamps",
                        R.drawable.img_betty_beginner_default,
                        R.drawable.img_betty_beginner,
                        R.drawable.img_betty_beginner_badge,
                        0, 3, false));
                itemDailyAchieveInfo.add(new ItemDailyAchieveInfo("Betty Enthusiast", "Collect 7 Betty stamps",
                        R.drawable.img_betty_enthusiast_default,
                        R.drawable.img_betty_enthusiast,
                        R.drawable.img_betty_enthusiast_badge,
                        0, 7, false));
                itemDailyAchieveInfo.add(new ItemDailyAchieveInfo("Retro Aficionado", "Collect 15 Betty stamps",
                        R.drawable.img_retro_aficionado_default,
                        R.drawable.img_retro_aficionado,
                        R.drawable.img_retro_aficionado_badge,
                        0, 15, false));
                itemDailyAchieveInfo.add(new ItemDailyAchieveInfo("Vintage Virtuoso", "Collect 30 Betty stamps",
                        R.drawable.img_vintage_virtuoso_default,
                        R.drawable.img_vintage_virtuoso,
                        R.drawable.img_vintage_virtuoso_badge,
                        0, 30, false));
                itemDailyAchieveInfo.add(new ItemDailyAchieveInfo("Golden Age Guru", "Collect 50 Betty stamps",
                        R.drawable.img_golden_age_guru_default,
                        R.drawable.img_golden_age_guru,
                        R.drawable.img_golden_age_guru_badge,
                        0, 50, false));
                itemDailyAchieveInfo.add(new ItemDailyAchieveInfo("Betty Legend", "Collect 80 Betty stamps",
                        R.drawable.img_betty_legend_default,
                        R.drawable.img_betty_legend,
                        R.drawable.img_betty_legend_badge,
                        0, 80, false));
                for (ItemDailyAchieveInfo info : itemDailyAchieveInfo) {
                    // 成就是否已完成
                    info.setFinished(PreferenceUtils.getBoolean(StringBuilderUtils.newBuilder("prefDailyAchieveBadgeStatus_")
                            .append(info.getTitle()).toString(), false));
                }
                adapter.setItems(itemDailyAchieveInfo);
                achieveAdapter = adapter;
                dailyAchieveRecyclerView.setAdapter(adapter);
            }
            final Fragment parentFragment = getParentFragment();
            if (parentFragment != null) {
                // The provider is looked up from the parent fragment; without a parent or a
                // provider, no pending-date selection happens.
                final TaskListProvider taskListProvider = (TaskListProvider) ClickUtil.findParentOfType(TaskListProvider.class, parentFragment);
                if (taskListProvider != null) {
                    final LiveData<PagedResult<PaintingTaskBriefList>> taskList = taskListProvider.getTaskList();
                    // 有返回日期则直接跳转到日期
                    if (taskList != null) {
                        final Function1 pendingDateSelector = new Function1() {
                            @Override
                            public Object invoke(Object o) {
                                // Runs on each task-list emission. The last month view is checked
                                // first, and the first one whose dates include pendingDate is the
                                // only one searched.
                                if (!StringUtils.isBlank(pendingDate)) {
                                    final String date = pendingDate;
                                    for (int index = calendarView.monthAdapter.viewCount - 1; index >= 0; index--) {
                                        final MonthView monthView = calendarView.monthAdapter.monthViews.get(index);
                                        if (monthView != null) {
                                            final List<CalendarDate> dateList = monthView.getDateList();
                                            if (dateList != null && !dateList.isEmpty()
                                                    && dateList.stream().filter(new SameDatePredicate(date, 1)).findFirst().isPresent()) {
                                                final List<CalendarDate> dates = monthView.dates;
                                                if (dates != null && !dates.isEmpty() && monthView.attrs != null) {
                                                    final Optional<CalendarDate> optional = monthView.dates.stream()
                                                            .filter(new SameDatePredicate(date, 1)).findFirst();
                                                    if (optional.isPresent()) {
                                                        final CalendarDate calendarDate = optional.get();
                                                        // The date's index in dates is also used as the
                                                        // child view index, so cells must be laid out in the
                                                        // same order as dates.
                                                        final int dateIndex = monthView.dates.indexOf(calendarDate);
                                                        if (dateIndex >= 0) {
                                                            monthView.clearSelection();
                                                            monthView.selectDate(calendarDate, monthView.getChildAt(dateIndex), 0, false);
                                                        }
                                                    }
                                                }
                                                // The loop stops at the first month that holds the
                                                // date, even when no cell was selected.
                                                break;
                                            }
                                        }
                                    }
                                    // Cleared whether or not a match was found, so a later
                                    // emission does not select the date again.
                                    pendingDate = "";
                                }
                                return Unit.INSTANCE;
                            }
                        };
                        taskList.observe(this, new FunctionObserver(pendingDateSelector));
                    }
                }
            }
            // 点击日期后打开对应关卡
            dateSelectListener = new DateSelectListener() {
                @Override
                public void onDateSelected(@NotNull CalendarDate selectCalendarDate) {
                    final Fragment parentFragment = getParentFragment();
                    final DailyPuzzleFragment parentPuzzleFragment = parentFragment instanceof DailyPuzzleFragment ? (DailyPuzzleFragment) parentFragment : null;
                    if (parentPuzzleFragment != null) {
                        final ArrayList<PaintingTaskBrief> taskCache = parentPuzzleFragment.getTasks();
                        PaintingTaskBrief paintingTaskBrief = null;
                        // The first cached task with the same date and a non-blank id is used; a
                        // date with no such task does nothing.
                        for (PaintingTaskBrief taskBrief : taskCache) {
                            if (Intrinsics.areEqual(taskBrief.getDate(), selectCalendarDate.getDate()) && !StringUtils.isBlank(taskBrief.getId())) {
                                paintingTaskBrief = taskBrief;
                                break;
                            }
                        }
                        if (paintingTaskBrief != null) {
                            // A finished task opens an image dialog carrying the first unfinished
                            // task that has an id, or null when none exists. Its onTaskSelected is
                            // a TaskSelectCallback over the same cache.
                            if (paintingTaskBrief.getExecuteStatus() == ExecuteStatus.Done) {
                                PaintingTaskBrief latestTaskInfo = null;
                                for (PaintingTaskBrief taskBrief : taskCache) {
                                    if (taskBrief.getExecuteStatus() != ExecuteStatus.Done && !StringUtils.isBlank(taskBrief.getId())) {
                                        latestTaskInfo = taskBrief;
                                        break;
                                    }
                                }
                                final DailyImageDialog dailyImageDialog = new DailyImageDialog();
                                final Bundle bundle = new Bundle();
                                bundle.putSerializable("latestTaskInfo", latestTaskInfo);
                                dailyImageDialog.setArguments(bundle);
                                final CalendarDialog calendarDialog = CalendarDialog.this;
                                dailyImageDialog.onTaskSelected = new TaskSelectCallback(calendarDialog, taskCache);
                                // The child fragment manager nests the image dialog under this
                                // dialog.
                                final FragmentManager fragmentManager = calendarDialog.getChildFragmentManager();
                                dailyImageDialog.show(fragmentManager, "DailyImageDialog");
                            } else {
                                final CalendarDialog calendarDialog = CalendarDialog.this;
                                // pendingDate is set before openTask so that the task-list
                                // observer can select this day when the list next emits.
                                calendarDialog.pendingDate = paintingTaskBrief.getDate();
                                final Fragment innerParentFragment = CalendarDialog.this.getParentFragment();
                                final DailyPuzzleFragment puzzleParentFragment = innerParentFragment instanceof DailyPuzzleFragment ? (DailyPuzzleFragment) innerParentFragment : null;
                                if (puzzleParentFragment != null) {
                                    final DailyTaskCallback callback = puzzleParentFragment.taskCallback;
                                    if (callback != null) {
                                        callback.openTask(taskCache.indexOf(paintingTaskBrief), paintingTaskBrief);
                                    }
                                }

                            }
                        }
                    }
                }
            };
        }

        // Forces the sheet fully expanded; BottomSheetBehavior.from throws if the parent view has
        // no bottom-sheet behavior.
        final ViewParent viewParent = view.getParent();
        final View parentView = viewParent instanceof View ? (View) viewParent : null;
        if (parentView != null) {
            BottomSheetBehavior.from(parentView).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
