/*
 * Holds the data for one painting task, identified by taskId, and offers static helpers for a
 * watermark preference and for resetting a task's status. The constructor builds briefLiveData at
 * once from TaskRepository. It stores a deferred loader in briefLazy that calls TaskInfoLoader
 * only on its first getValue. The static helpers keep a string set of task ids under a fixed
 * preference key. They do not depend on any view model instance.
 */
package com.ixvonix.lib;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.norsalix.art.model.PaintingTaskBrief;

import java.util.HashSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class PaintingTaskViewModel extends ViewModel {
    @NotNull
    public final Application application;
    @NotNull
    public final Lazy briefLazy;
    @NotNull
    public final LiveData<PaintingTaskBrief> briefLiveData;
    @NotNull
    public final String taskId;

    public PaintingTaskViewModel(@NotNull Application appContext, @NotNull String id) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(id, "id");
        this.application = appContext;
        this.taskId = id;
        // The lazy is read with getValue() right away, so the repository lookup runs during
        // construction. MutableLiveData.setValue throws if called off the main thread, so this
        // view model must be built on the main thread.
        this.briefLiveData = (LiveData)LazyKt.lazy(new Function0<LiveData<PaintingTaskBrief>>() {

            @Override
            public final LiveData<PaintingTaskBrief> invoke() {
                TaskRepository.Companion repository = TaskRepository.Companion;
                String str = PaintingTaskViewModel.this.taskId;
                repository.getClass();
                MutableLiveData<PaintingTaskBrief> map = new MutableLiveData<>();
                map.setValue(repository.getTaskBrief(str));
                return (LiveData)map;
            }
        }).getValue();
        // Unlike briefLiveData, this loader runs on the first briefLazy.getValue() and its result
        // is cached for later reads.
        this.briefLazy = LazyKt.lazy(new Function0<Object>() {

            @Override
            public final Object invoke() {
                TaskInfoLoader loader = TaskInfoLoader.INSTANCE;
                return loader.load(PaintingTaskViewModel.this.taskId);
            }
        });
    }

    public static boolean hasRemoveWatermark(@NotNull FragmentActivity context, @Nullable String id) {
        Intrinsics.checkNotNullParameter(context, "context");
        boolean isEmpty = true;
        // isEmpty ends up true for a null or zero-length id, so such ids are never looked up or
        // stored.
        if (id != null && (id == null || !id.isEmpty())) {
            isEmpty = false;
        }
        // For example, an id of "" returns false without reading preferences, and "t1" returns
        // true only if the stored set already holds "t1".
        return !isEmpty && PreferenceUtils.getStringSet(context, "prefRemoveWatermarkTaskIdList").contains(id);
    }

    public static void addRemoveWatermark(@NotNull FragmentActivity context, @Nullable String id) {
        Intrinsics.checkNotNullParameter(context, "context");
        boolean isEmpty = true;
        if (id != null && (id == null || !id.isEmpty())) {
            isEmpty = false;
        }
        if (isEmpty) {
            return;
        }
        HashSet<String> taskIds = PreferenceUtils.getStringSet(context, "prefRemoveWatermarkTaskIdList");
        // A duplicate id returns early, so the preference is written only when the set actually
        // grows.
        if (taskIds.contains(id)) {
            return;
        }
        taskIds.add(id);
        PreferenceUtils.putStringSet(context, "prefRemoveWatermarkTaskIdList", taskIds);
    }

    public static void resetTaskStatus(PaintingTaskViewModel viewModel, String taskId, String taskKey, int defaults) {
        // Bit 2 of the mask means the task key was omitted.
        if ((defaults & 2) != 0) {
            taskKey = "";
        }
        // The checks run after the default is applied, so when bit 2 is set a null taskKey is
        // accepted and replaced by "". For example, defaults = 3 also sets bit 2 and replaces it,
        // while defaults = 0 keeps the caller's key.
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        Intrinsics.checkNotNullParameter(taskKey, "taskKey");
        TaskRepository.Companion.getClass();
        TaskRepository.Companion.updateTaskStatus(taskId, taskKey, false, 0, false);
    }
}
