/*
 * Collects leftover painting files and the app cache directory, deletes them, and totals how many
 * kilobytes were freed. invokeSuspend first builds the IDs of tasks whose execute state is Done.
 * It then walks each subdirectory of the storage root, taking a task's preview and executed
 * entries only when the folder name is such an ID, plus any content.zip. The cache directory is
 * added last, and each existing pick goes through SettingsActivity.deleteFileAndSize. The running
 * total goes into the GridSpanHolder shared with ClearCacheToastJob, which is then handed to
 * BuildersKt.t with the main dispatcher.
 */
package com.norsalix.art.activity;

import com.ixvonix.lib.BuildersKt;
import kotlin.collections.CollectionsKt;
import com.ixvonix.lib.ContextScope;
import com.ixvonix.lib.Continuation;
import kotlinx.coroutines.CoroutineDispatcher;
import com.ixvonix.lib.CoroutineScope;
import com.ixvonix.lib.CoroutineScopeKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.ixvonix.lib.DebugMetadata;
import kotlinx.coroutines.Dispatchers;
import kotlin.collections.EmptyList;
import com.ixvonix.lib.ExecuteStateRepository;
import com.ixvonix.lib.ExecuteStateStore;
import com.ixvonix.lib.FeatureFlags;
import com.ixvonix.lib.Function2;
import com.ixvonix.lib.GridSpanHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import com.ixvonix.lib.SuspendLambda;
import kotlin.Unit;
import com.norsalix.art.database.entity.ExecuteState;
import com.norsalix.art.model.ExecuteStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.norsalix.art.activity.SettingsActivity$clearCache$1", f = "SettingsActivity.kt", l = {}, m = "invokeSuspend")
public final class ClearCacheJob extends SuspendLambda implements Function2 {
    // Storage root whose immediate subdirectories are scanned; plain files lying directly under it
    // are never picked.
    public final File file;
    public final SettingsActivity settings;
    // Shared accumulator: its value field gains the freed kilobytes here and is read by
    // ClearCacheToastJob, so both jobs must hold the same instance.
    public final GridSpanHolder sizeHolder;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh job bound to the given continuation through create, then runs its body at
        // once with Unit as the resumed result.
        return ((ClearCacheJob) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons dc = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        List list;
        // In grouped style the Done task IDs come from the repository, otherwise from the local
        // store when that flag is set, and otherwise the list is empty. With an empty list only
        // content.zip entries and the cache directory are removed.
        if (FeatureFlags.isGroupedStyle()) {
            ExecuteStateRepository ms = ExecuteStateRepository.INSTANCE;
            ArrayList states = ms.findByStatus(ExecuteStatus.Done);
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(states, 10));
            Iterator it = states.iterator();
            while (it.hasNext()) {
                arrayList.add(((ExecuteState) it.next()).taskId);
            }
            list = arrayList;
        } else if (FeatureFlags.usesLocalExecuteStates()) {
            Iterator iterator = ExecuteStateStore.getAll().iterator();
            ArrayList arrayList = new ArrayList();
            while (true) {
                if (iterator.hasNext()) {
                    Object next = iterator.next();
                    // Matches the status by its name string, so entries with any other status, or
                    // a null statusName, are left out.
                    if (Intrinsics.areEqual(((ExecuteState) next).statusName, "Done")) {
                        arrayList.add(next);
                    }
                } else {
                    Iterator it2 = arrayList.iterator();
                    ArrayList arrayList5 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                    while (it2.hasNext()) {
                        arrayList5.add(((ExecuteState) it2.next()).taskId);
                    }
                    list = arrayList5;
                    break;
                }
            }
        } else {
            list = EmptyList.INSTANCE;
        }
        ArrayList list2 = new ArrayList();
        File file2 = file;
        SettingsActivity settingsActivity = settings;
        // listFiles returns null when the root is missing or is not a directory, and then only the
        // cache directory is collected.
        File[] listFiles = file2.listFiles();
        if (listFiles != null) {
            for (File file3 : listFiles) {
                if (file3.isDirectory()) {
                    // Folder names must equal a task ID exactly: a folder named after a Done
                    // task's ID qualifies, while any other folder keeps its preview and executed
                    // entries.
                    boolean z = list.contains(file3.getName());
                    File[] listFiles2 = file3.listFiles();
                    if (listFiles2 != null) {
                        for (File file4 : listFiles2) {
                            if (z && (Intrinsics.areEqual(file4.getName(), "preview") || Intrinsics.areEqual(file4.getName(), "previewWithThumbnail") || Intrinsics.areEqual(file4.getName(), "previewTmp") || Intrinsics.areEqual(file4.getName(), "executed") || Intrinsics.areEqual(file4.getName(), "executed565") || Intrinsics.areEqual(file4.getName(), "executedTmp"))) {
                                list2.add(file4);
                            }
                            // content.zip is taken from every task folder, whether or not that
                            // task is Done.
                            if (Intrinsics.areEqual(file4.getName(), "content.zip")) {
                                list2.add(file4);
                            }
                        }
                    }
                }
            }
        }
        // The cache directory is added as a whole entry; deleteFileAndSize empties it recursively.
        File cacheDir = settingsActivity.getCacheDir();
        Intrinsics.checkNotNullExpressionValue(cacheDir, "cacheDir");
        list2.add(cacheDir);
        GridSpanHolder kn = sizeHolder;
        SettingsActivity activity = settings;
        Iterator it3 = list2.iterator();
        while (it3.hasNext()) {
            File file5 = (File) it3.next();
            // Entries that no longer exist by the time of deletion are skipped and add nothing.
            if (file5.exists()) {
                int b = kn.value;
                activity.getClass();
                // Bytes are divided by 1024 per entry with truncation, so two entries of 1500 and
                // 600 bytes add 1 + 0 = 1 rather than 2.
                kn.value = b + ((int) (SettingsActivity.deleteFileAndSize(file5) / 1024));
            }
        }
        ContextScope xa = CoroutineScopeKt.a(BuildersKt.d());
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // The toast job is scheduled only after the loop ends, so it reads the final total from
        // the shared holder.
        BuildersKt.t(xa, Dispatchers.getMain(), 0, new ClearCacheToastJob(settings, sizeHolder, null), 2);
        return Unit.INSTANCE;
    }

    public ClearCacheJob(File file2, SettingsActivity settings2, GridSpanHolder kn, Continuation<? super ClearCacheJob> cb) {
        super(2, (Continuation) cb);
        file = file2;
        settings = settings2;
        sizeHolder = kn;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> cb) {
        // Passes the captured root, activity and holder to the new instance, so each run shares
        // the same holder.
        return (Continuation<Unit>) (Continuation) new ClearCacheJob(file, settings, sizeHolder, (Continuation) cb);
    }
}
