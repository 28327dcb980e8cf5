/*
 * Pages painting task briefs for one task list into an Android Paging list. Pages are fetched
 * synchronously from the server API, and progress is published as LOADING, SUCCESS or ERROR
 * through loadState. loadAfter fetches the page for the requested key and records that key in the
 * shared pageState, so a later loadInitial refetches every page from 1 up to it and rebuilds the
 * list at the same depth. Every fetched batch passes through filterBriefs, which tags each brief
 * with its execute status and then applies the list's gift, completion and mode filters.
 * Placeholder briefs and, on the initial load, one transfer brief may then be inserted; the
 * offline list instead hands loading to LocalTaskScanner and LocalTaskScanCallback.
 */
package com.ixvonix.lib;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.norsalix.art.PaintingApplication;
import com.norsalix.art.database.DatabaseHelper;
import com.norsalix.art.database.entity.ExecuteState;
import com.norsalix.art.database.entity.Gift;
import com.norsalix.art.database.entity.PushGift;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.PaintingTaskBriefList;
import com.norsalix.art.model.TransferInfo;
import com.norsalix.art.request.CommonApi;
import com.norsalix.art.request.RequestManager;
import com.norsalix.art.request.ResultData;
import com.norsalix.art.utils.FirebaseRemoteConfigManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Response;

public final class PaintingTaskDataSource extends PageKeyedDataSource<Integer, PaintingTaskBrief> {
    /**
     * Server key of the list; it also selects the API in fetchPage, the offline path, the
     * push-gift filter and the size report, and keys TaskListRepository.taskTypes.
     */
    @NotNull
    public final String taskListKey;
    /**
     * Only when true can filterBriefs hide completed briefs, and then only if the stored
     * preference exists and is false.
     */
    public final boolean inLibrary;
    /**
     * When true, filterBriefs keeps only briefs whose id is a saved gift and orders them by newest
     * gift timestamp first.
     */
    public final boolean showGiftsOnly;
    /**
     * Shared paging position: loadAfter writes currentPage, loadInitial reads it to know how many
     * pages to refetch, and placeholdersEnabled gates placeholder insertion.
     */
    @NotNull
    public final TaskListPaging.PageState pageState;
    /**
     * Posted rather than set, so the blocking loads can update it off the main thread;
     * LocalTaskScanCallback also posts to it.
     */
    @NotNull
    public final MutableLiveData<LoadState> loadState = new MutableLiveData<>();
    /**
     * Read once at construction; when null, placeholders are off and headerCount and
     * placeholderInterval are 0.
     */
    @Nullable
    public final PlaceholderConfig remoteConfig;
    /**
     * headerCount is the number of leading items kept free of interval placeholders and, on the
     * initial load, the index for one extra placeholder; placeholderInterval is the spacing
     * between inserted placeholders, and 0 turns interval insertion off.
     */
    public final int headerCount;
    public final int placeholderInterval;

    public PaintingTaskDataSource(
            @NotNull String taskListKey,
            boolean inLibrary,
            boolean showGiftsOnly,
            @NotNull TaskListPaging.PageState pageState,
            @NotNull String source) {
        this.taskListKey = taskListKey;
        this.inLibrary = inLibrary;
        this.showGiftsOnly = showGiftsOnly;
        this.pageState = pageState;
        remoteConfig = FirebaseRemoteConfigManager.Companion.getInstance(ContextHolder.getContext()).getPlaceholderConfig();
        headerCount = remoteConfig != null ? remoteConfig.getHeaderCount() : 0;
        placeholderInterval = remoteConfig != null ? remoteConfig.getPlaceholderInterval() : 0;
    }

    /**
     * Returns an unexecuted call for one page; both loaders call execute() on it and block until
     * the response arrives.
     */
    public final Call<ResultData<PaintingTaskBriefList>> fetchPage(int key, int pageSize) {
        if ("AldNqOY7JM".equals(taskListKey)) {
            CommonApi api;
            // One list key is served by the alternate API, read while holding the
            // RequestManager.instance lock; all other keys use the common API.
            synchronized (RequestManager.instance) {
                api = (CommonApi) RequestManager.alternateApi.getValue();
            }
            return CommonApi.DefaultImpls.getTaskList(api, taskListKey, key, pageSize);
        }
        return CommonApi.DefaultImpls.getTaskList(RequestManager.instance.getCommonApi(), taskListKey, key, pageSize);
    }

    /**
     * Empty, so pages only load forward and requests for earlier pages get no result.
     */
    @Override
    public final void loadBefore(@NotNull PageKeyedDataSource.LoadParams<Integer> loadParams,
                                 @NotNull PageKeyedDataSource.LoadCallback<Integer, PaintingTaskBrief> loadCallback) {
    }

    @Override
    public final void loadAfter(@NotNull PageKeyedDataSource.LoadParams<Integer> loadParams,
                                @NotNull PageKeyedDataSource.LoadCallback<Integer, PaintingTaskBrief> callback) {
        LoadState success = LoadState.SUCCESS;
        LoadState error = LoadState.ERROR;
        Integer key = loadParams.key;
        // Recorded so that a later loadInitial refetches pages 1 through this key.
        pageState.currentPage = key;
        int size = loadParams.requestedLoadSize;
        LogUtil.verbose("z53", "loadAfter -> key: " + key + ", size: " + size + " ");
        loadState.postValue(LoadState.LOADING);
        try {
            Response<ResultData<PaintingTaskBriefList>> response = fetchPage(key, size).execute();
            // Every failure path still calls onResult with an empty page and key + 1, so paging
            // moves past the failed page instead of stalling; only loadState reports the failure.
            if (!response.isSuccessful()) {
                LogUtil.error("z53", "PaintingTaskPageKeyedDataSource.onFailure " + response.message());
                callback.onResult(EmptyItemList.INSTANCE, key.intValue() + 1);
                loadState.postValue(error);
                return;
            }
            ResultData<PaintingTaskBriefList> resultData = response.body();
            if (resultData == null) {
                LogUtil.debug("z53", "Null request response");
                callback.onResult(EmptyItemList.INSTANCE, key.intValue() + 1);
                loadState.postValue(error);
                return;
            }
            PaintingTaskBriefList paintingTaskBriefList = resultData.data;
            LogUtil.debug("z53", "PaintingTaskPageKeyedDataSource.data: " + paintingTaskBriefList);
            // A body without data counts as an empty but successful page.
            if (paintingTaskBriefList == null) {
                callback.onResult(EmptyItemList.INSTANCE, key.intValue() + 1);
                loadState.postValue(success);
                return;
            }
            // A task type of 1 suppresses placeholder insertion for this page.
            int type = paintingTaskBriefList.getTaskType();
            String listKey = taskListKey;
            Integer num = paintingTaskBriefList.getTaskType();
            TaskListRepository.taskTypes.put(listKey, num);
            List<PaintingTaskBrief> list = filterBriefs(paintingTaskBriefList.getFullList());
            LogUtil.debug("z53", "loadAfter -> success: " + taskListKey + " " + list.size());
            // Placeholders need a non-empty page, placeholders enabled in pageState, the global
            // PlaceholderFlags switch, an enabled remote config and a positive interval.
            if (!list.isEmpty() && pageState.placeholdersEnabled && type != 1) {
                boolean enabled;
                if (PlaceholderFlags.enabled && remoteConfig != null) {
                    enabled = remoteConfig.isEnabled();
                } else {
                    enabled = false;
                }
                if (enabled && placeholderInterval > 0) {
                    ArrayList<PaintingTaskBrief> arrayList = ListUtils.toMutableList(list);
                    int offset = CheckUtils.areEqual(taskListKey, "") || CheckUtils.areEqual(taskListKey, "") ? 1 : 0;
                    int size2 = list.size();
                    int interval = placeholderInterval;
                    // Starts at the last multiple of the interval within the page, plus offset.
                    // With 10 briefs, interval 4 and offset 0 the start is 8; with headerCount 2
                    // the loop inserts at 8, then at 4, and stops at 0. Positions are page-local,
                    // so the spacing restarts on every page.
                    int position = size2 / interval * interval + offset;
                    // With offset 1 and a size that is an exact multiple, for example 8 briefs and
                    // interval 4, the start 9 lies past the end, so it steps back to 5.
                    if (position > list.size()) {
                        position -= placeholderInterval;
                    }
                    list = arrayList;
                    // Insert placeholders from the end backwards so earlier positions stay valid
                    while (position > headerCount) {
                        arrayList.add(position,
                                new PaintingTaskBrief(null, null, null, null, null, null, null, null, null, null, 0,
                                null, 0, 0, 0, 3, null, 0, null, null, 0, 0, null, null, null, null, null, null, 0,
                                0L, 0, null, 0, null, null, null, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null, null, 0L, -32769, 2097151, null));
                        position -= placeholderInterval;
                    }
                }
            }
            // The next key is key + 1, the page loadAfter will be called with next.
            callback.onResult(list, key.intValue() + 1);
            loadState.postValue(success);
        } catch (Exception e) {
            // Network or parsing exceptions are handled like a failed response: an empty page, the
            // next key advanced and ERROR posted.
            callback.onResult(EmptyItemList.INSTANCE, key.intValue() + 1);
            loadState.postValue(error);
        }
    }

    @Override
    public final void loadInitial(@NotNull PageKeyedDataSource.LoadInitialParams<Integer> loadInitialParams,
                                  @NotNull PageKeyedDataSource.LoadInitialCallback<Integer, PaintingTaskBrief> loadInitialCallback) {
        int size = loadInitialParams.requestedLoadSize;
        LogUtil.debug("z53", "loadInitial -> size: " + size + " " + pageState.currentPage + " " + this);
        loadState.postValue(LoadState.LOADING);
        try {
            // The offline list is built from finished tasks on local storage.
            // LocalTaskScanCallback delivers the result and posts SUCCESS, so this method returns
            // without touching the callback.
            if ("Offline".equals(taskListKey) && FeatureFlags.isOfflineEnabled()) {
                PaintingApplication application = PaintingApplication.instance;
                CheckUtils.checkNotNull(application);
                LocalTaskScanner.scan(application, new LocalTaskScanCallback(loadInitialCallback, this));
                return;
            }
            ArrayList<PaintingTaskBrief> arrayList = new ArrayList<>();
            // Collects the transfer entry's image, url and index from the fetched pages; each page
            // with data overwrites the previous values, so the last such page wins, and type below
            // behaves the same way.
            TransferInfo transferInfo = new TransferInfo(null, null, 0, 7, null);
            int pageCount = pageState.currentPage;
            int type = 0;
            // Refetches pages 1 through pageState.currentPage in order, so a rebuilt list reaches
            // the depth loadAfter had reached. If currentPage is below 1, nothing is fetched and
            // the empty result is reported as an error.
            for (int page = 1; page <= pageCount; page++) {
                LogUtil.debug("z53", "loadInitial -> key: " + page);
                Response<ResultData<PaintingTaskBriefList>> response = fetchPage(page, size).execute();
                // A failed page or a null body is logged and skipped; the remaining pages are
                // still fetched and combined.
                if (!response.isSuccessful()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("PaintingTaskPageKeyedDataSource.onFailure ");
                    sb.append(taskListKey);
                    sb.append(" page ");
                    sb.append(page);
                    sb.append(' ');
                    sb.append(response.code());
                    sb.append(' ');
                    ResponseBody errorBody = response.errorBody();
                    sb.append(errorBody != null ? errorBody.string() : null);
                    sb.append(' ');
                    sb.append(response.message());
                    LogUtil.error("z53", sb.toString());
                } else {
                    ResultData<PaintingTaskBriefList> resultData = response.body();
                    if (resultData == null) {
                        LogUtil.debug("z53", "Null request response, " + taskListKey + " page " + page);
                    } else {
                        PaintingTaskBriefList paintingTaskBriefList = resultData.data;
                        LogUtil.debug("z53", "PaintingTaskPageKeyedDataSource.data: " + paintingTaskBriefList);
                        if (paintingTaskBriefList != null) {
                            type = paintingTaskBriefList.getTaskType();
                            transferInfo.setTransferUrl(paintingTaskBriefList.getTransferUrl());
                            transferInfo.setTransferImg(paintingTaskBriefList.getTransferImg());
                            // Stored one lower than the server value and later used unchanged as
                            // the list insertion index.
                            transferInfo.setTransferIndex(paintingTaskBriefList.getTransferIndex() - 1);
                            String key = taskListKey;
                            Integer num = paintingTaskBriefList.getTaskType();
                            TaskListRepository.taskTypes.put(key, num);
                            arrayList.addAll(paintingTaskBriefList.getFullList());
                        }
                    }
                }
            }
            // Only an entirely empty combination is an error; if filtering empties the list
            // afterwards, the empty list is delivered as a normal success.
            if (arrayList.isEmpty()) {
                LogUtil.debug("z53", "loadInitial -> failed: " + taskListKey + " " + pageState.currentPage);
                reportError(loadInitialCallback, new Throwable("list is empty"));
                return;
            }
            List<PaintingTaskBrief> filteredBriefs = filterBriefs(arrayList);
            LogUtil.debug("z53", "loadInitial -> success: " + taskListKey + " " + filteredBriefs.size());
            // Unlike loadAfter, placeholders are also inserted here when only headerCount is
            // positive.
            if (!filteredBriefs.isEmpty() && pageState.placeholdersEnabled && type != 1) {
                boolean enabled;
                if (PlaceholderFlags.enabled && remoteConfig != null) {
                    enabled = remoteConfig.isEnabled();
                } else {
                    enabled = false;
                }
                if (enabled && (placeholderInterval > 0 || headerCount > 0)) {
                    ArrayList<PaintingTaskBrief> mutableBriefs = ListUtils.toMutableList(filteredBriefs);
                    int offset = CheckUtils.areEqual(taskListKey, "") || CheckUtils.areEqual(taskListKey, "") ? 1 : 0;
                    // Interval placeholders need more briefs than headerCount plus one interval.
                    // The start index comes from UrlBuilder.computeIndex and is pulled back by one
                    // interval if it lies past the end.
                    if (placeholderInterval > 0 && filteredBriefs.size() > headerCount + placeholderInterval) {
                        int position = UrlBuilder.computeIndex((filteredBriefs.size() - headerCount) / placeholderInterval,
                                placeholderInterval, headerCount, offset);
                        if (position > filteredBriefs.size()) {
                            position -= placeholderInterval;
                        }
                        // Insert placeholders from the end backwards so earlier positions stay valid
                        for (; position > headerCount; position -= placeholderInterval) {
                            mutableBriefs.add(position,
                                    new PaintingTaskBrief(null, null, null, null, null, null, null, null, null, null, 0,
                                    null, 0, 0, 0, 3, null, 0, null, null, 0, 0, null, null, null, null, null, null, 0,
                                    0L, 0, null, 0, null, null, null, null, null, null, null, null, null, null, null,
                                    null, null, null, null, null, null, null, null, 0L, -32769, 2097151, null));
                        }
                    }
                    int header = headerCount;
                    if (header > 0) {
                        // The header placeholder goes at headerCount + offset, or at the end of
                        // the filtered list when that list is shorter: headerCount 3, offset 0 and
                        // 2 briefs inserts at index 2. The bound uses the size before interval
                        // insertion, which never exceeds the grown list, so the index stays valid.
                        mutableBriefs.add(header + offset > filteredBriefs.size() ? filteredBriefs.size() : offset + headerCount,
                                new PaintingTaskBrief(null, null, null, null, null, null, null, null, null, null, 0,
                                null, 0, 0, 0, 3, null, 0, null, null, 0, 0, null, null, null, null, null, null, 0,
                                0L, 0, null, 0, null, null, null, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null, null, 0L, -32769, 2097151, null));
                    }
                    filteredBriefs = mutableBriefs;
                }
            }
            // The transfer brief is inserted after the placeholders, so transferIndex counts
            // placeholder rows too; an index outside 0..size throws from add and ends in
            // reportError through the catch.
            if (!filteredBriefs.isEmpty() && transferInfo.isEnable()) {
                ArrayList<PaintingTaskBrief> arrayList2 = ListUtils.toMutableList(filteredBriefs);
                filteredBriefs = arrayList2;
                int transferIndex = transferInfo.getTransferIndex();
                PaintingTaskBrief transferBrief =
                        new PaintingTaskBrief(null, null, null, null, null, null, null, null, null, null, 0,
                        null, 0, 0, 0, 5, null, 0, null, null, 0, 0, null, null, null, null, null, null, 0,
                        0L, 0, null, 0, null, null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, 0L, -32769, 2097151, null);
                transferBrief.setTransferImg(transferInfo.getTransferImg());
                transferBrief.setTransferUrl(transferInfo.getTransferUrl());
                arrayList2.add(transferIndex, transferBrief);
            }
            // Previous key 0 and next key currentPage + 1, so the next loadAfter continues after
            // the last refetched page.
            loadInitialCallback.onResult(filteredBriefs, 0, pageState.currentPage + 1);
            loadState.postValue(LoadState.SUCCESS);
            // For one specific list with more than 10 items, a diagnostic exception carrying the
            // first item's id is sent to CrashReporter, not thrown.
            if (FeatureFlags.isReportEnabled() && "fgkuw2dNUt".equals(taskListKey) && filteredBriefs.size() > 10) {
                PaintingTaskBrief first = (PaintingTaskBrief) ListUtils.getOrNull(0, filteredBriefs);
                CrashReporter.report(new RuntimeException("onInit Unexpected banner reference key = " + taskListKey
                        + ", size = " + filteredBriefs.size() + ", taskKey = " + (first != null ? first.getId() : null)));
            }
        } catch (Exception e) {
            // Any exception from fetching, filtering or insertion ends here with an empty list and
            // ERROR.
            reportError(loadInitialCallback, e);
        }
    }

    /**
     * Delivers an empty initial page with previous key 0 and next key 2, so a following loadAfter
     * asks for page 2; then it logs an analytics event tagged with the list key and posts ERROR.
     */
    public final void reportError(PageKeyedDataSource.LoadInitialCallback callback, Throwable error) {
        callback.onResult(EmptyItemList.INSTANCE, 0, 2);
        Bundle bundle = new Bundle();
        bundle.putString("category", taskListKey);
        // A blank message falls back to the exception's class name, and only that case is also
        // sent to CrashReporter. Messages over 100 characters are cut with StringUtils.substring
        // over IndexRange(0, 99).
        if (TextUtils.isEmpty(error.getMessage())) {
            bundle.putString("reason", error.getClass().getCanonicalName());
            CrashReporter.report(error);
        } else {
            String message = error.getMessage();
            CheckUtils.checkNotNull(message);
            if (message.length() > 100) {
                String fullMessage = error.getMessage();
                bundle.putString("reason", fullMessage != null ? StringUtils.substring(fullMessage, new IndexRange(0, 99)) : null);
            } else {
                bundle.putString("reason", error.getMessage());
            }
        }
        EventTracker.companion.logEvent(bundle, "ErrorMessage_NoData_onCreate");
        loadState.postValue(LoadState.ERROR);
    }

    /**
     * Annotates, filters and reorders a batch in a fixed order. Status tagging comes first,
     * because the completed filter reads it; then comes either the push-gift filter or the
     * completed filter, then the gifts-only filter, then the basic-mode type filter. It sets
     * status on the passed briefs themselves and may return the input list or a new one.
     */
    public final List<PaintingTaskBrief> filterBriefs(List<PaintingTaskBrief> list) {
        List executeStates = ExecuteStateRepository.getExecuteStates();
        List localExecuteStates = LocalExecuteStates.getAll();
        // Restricted mode is rejected outright, before any brief is touched.
        if (FeatureFlags.isRestricted()) {
            throw new RuntimeException("Should not be here");
        }
        for (PaintingTaskBrief next : list) {
            // Status stays None when no state row matches the brief's id. Basic mode reads locally
            // stored states, otherwise the repository's states are used, and the first match wins;
            // a Processing brief already at 100 percent becomes Done.
            ExecuteStatus executeStatus = ExecuteStatus.None;
            if (!FeatureFlags.isRestricted()) {
                if (FeatureFlags.isBasicMode()) {
                    Iterator iterator = localExecuteStates.iterator();
                    while (iterator.hasNext()) {
                        ExecuteState executeState = (ExecuteState) iterator.next();
                        if (CheckUtils.areEqual(executeState.taskId, next.getId())) {
                            executeStatus = ExecuteStatus.valueOf(executeState.statusName);
                            if (next.getPercentage() == 100 && executeStatus == ExecuteStatus.Processing) {
                                executeStatus = ExecuteStatus.Done;
                            }
                            break;
                        }
                    }
                } else {
                    Iterator iterator = ((ArrayList) executeStates).iterator();
                    while (iterator.hasNext()) {
                        ExecuteState executeState = (ExecuteState) iterator.next();
                        if (CheckUtils.areEqual(executeState.taskId, next.getId())) {
                            executeStatus = ExecuteStatus.valueOf(executeState.statusName);
                            if (next.getPercentage() == 100 && executeStatus == ExecuteStatus.Processing) {
                                executeStatus = ExecuteStatus.Done;
                            }
                            break;
                        }
                    }
                }
            }
            next.setExecuteStatus(executeStatus);
        }
        // Completed briefs are hidden only in the library, and only after the preference has been
        // stored as false; with no stored preference they stay visible.
        boolean hideCompleted = inLibrary && PreferenceUtils.getPreferences().contains("prefShowCompleteInLibrary")
                && !PreferenceUtils.getBoolean("prefShowCompleteInLibrary", false);
        // One list key shows push gifts: only briefs whose id matches a stored push gift are kept,
        // ordered newest update first. Being an else-if, this branch skips the completed filter.
        if ("ra3KHGX2fm".equals(taskListKey)) {
            ArrayList<PushGift> pushGifts = new ArrayList<>();
            PushGiftDaoImpl dao = (PushGiftDaoImpl) DatabaseHelper.companion.getDatabase().pushGiftDao();
            // Rows are read newest first inside a transaction that is marked successful only after
            // all rows are read; the cursor and the query are released even on failure.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                    "\n        SELECT *\n        FROM push_gift_info\n        ORDER BY updated_time DESC\n        ", 0);
            dao.database.assertNotSuspendingTransaction();
            dao.database.beginTransaction();
            ArrayList<PushGift> queried;
            try {
                Cursor cursor = DBUtil.query(dao.database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int updatedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updated_time");
                    queried = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        long updatedTime = cursor.getLong(updatedTimeIndex);
                        queried.add(new PushGift(id, updatedTime));
                    }
                    dao.database.setTransactionSuccessful();
                } finally {
                    cursor.close();
                    query.release();
                }
            } finally {
                dao.database.endTransaction();
            }
            pushGifts.addAll(queried);
            LinkedHashMap<String, Long> linkedHashMap = new LinkedHashMap<>();
            for (PushGift pushGift : pushGifts) {
                // A repeated id keeps its first position in the map but the time of its last row,
                // which in descending order is no newer.
                linkedHashMap.put(pushGift.id, pushGift.updatedTime);
            }
            ArrayList<PaintingTaskBrief> arrayList = new ArrayList<>();
            for (PaintingTaskBrief paintingTaskBrief : list) {
                // The key set is lowercased for each brief so that ids match regardless of case.
                Iterable<String> keys = linkedHashMap.keySet();
                ArrayList<String> lowerKeys = new ArrayList<>(IterableUtils.collectionSizeOrDefault(keys, 10));
                for (String giftKey : keys) {
                    String lowerCase = giftKey.toLowerCase(Locale.ROOT);
                    lowerKeys.add(lowerCase);
                }
                String lowerCaseId = paintingTaskBrief.getId().toLowerCase(Locale.ROOT);
                if (lowerKeys.contains(lowerCaseId)) {
                    arrayList.add(paintingTaskBrief);
                }
            }
            list = ListUtils.sortedWith(new PushGiftOrderComparator<>(linkedHashMap), arrayList);
        } else if (hideCompleted) {
            ArrayList<PaintingTaskBrief> arrayList3 = new ArrayList<>();
            for (PaintingTaskBrief paintingTaskBrief : list) {
                if (paintingTaskBrief.getExecuteStatus() != ExecuteStatus.Done) {
                    arrayList3.add(paintingTaskBrief);
                }
            }
            list = arrayList3;
        }
        // Runs after the previous filters, so it can only narrow their result. Matching here is
        // case-sensitive, and the result is ordered by newest gift timestamp first.
        if (showGiftsOnly) {
            ArrayList<Gift> gifts = new ArrayList<>();
            gifts.addAll(((GiftDaoImpl) DatabaseHelper.companion.getDatabase().giftDao()).getAll());
            MutableListUtils.sortWith(gifts, new GiftComparator<>());
            LinkedHashMap<String, Long> linkedHashMap2 = new LinkedHashMap<>();
            for (Gift gift : gifts) {
                linkedHashMap2.put(gift.id, gift.timestamp);
            }
            ArrayList<PaintingTaskBrief> arrayList4 = new ArrayList<>();
            for (PaintingTaskBrief paintingTaskBrief : list) {
                if (linkedHashMap2.keySet().contains(paintingTaskBrief.getId())) {
                    arrayList4.add(paintingTaskBrief);
                }
            }
            list = ListUtils.sortedWith(new GiftOrderComparator<>(linkedHashMap2), arrayList4);
        }
        // Runs last and only drops entries, so any ordering set above is kept.
        if (FeatureFlags.isBasicMode()) {
            ArrayList<PaintingTaskBrief> arrayList5 = new ArrayList<>();
            for (PaintingTaskBrief paintingTaskBrief : list) {
                if (paintingTaskBrief.getTaskType() == 0 || paintingTaskBrief.getTaskType() == 2) {
                    arrayList5.add(paintingTaskBrief);
                }
            }
            list = arrayList5;
        }
        return list;
    }
}
