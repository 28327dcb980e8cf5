/*
 * Receives the task ids found by LocalTaskScanner for the offline list and turns them into the
 * initial page of PaintingTaskDataSource. Each id is resolved under the finished-tasks directory.
 * Only a directory holding both thumbs.jpg and a finished entry becomes a brief; anything else is
 * logged and dropped. The kept briefs go to the paging initial callback, and then the data
 * source's loadState is posted as SUCCESS. onError is empty.
 */
package com.ixvonix.lib;

import androidx.paging.PageKeyedDataSource;

import com.norsalix.art.model.PaintingTaskBrief;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class LocalTaskScanCallback implements LocalTaskScanner.Callback {
    public final PageKeyedDataSource.LoadInitialCallback<Integer, PaintingTaskBrief> callback;
    public final PaintingTaskDataSource taskSource;

    public LocalTaskScanCallback(PageKeyedDataSource.LoadInitialCallback<Integer, PaintingTaskBrief> callback,
                                 PaintingTaskDataSource taskSource) {
        this.callback = callback;
        this.taskSource = taskSource;
    }

    @Override
    public final void onError() {
    }

    @Override
    public final void onTasksChecked(@NotNull List<String> list) {
        final List<PaintingTaskBrief> list2 = new ArrayList<>();

        String finishDir = StoragePaths.getFinishedDir(ContextHolder.getContext());
        final Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            final String taskId = it.next();
            final String saveDir = UrlBuilder.join(finishDir, taskId);
            File file = new File(saveDir);
            boolean isValid = false;
            if (file.isDirectory()) {
                File finished = new File(file.getPath() + "/finished");
                // Both entries must exist, so a directory that has a thumbnail but no finished
                // marker is rejected.
                isValid = new File(file.getPath() + "/thumbs.jpg").exists() && finished.exists();
                if (!isValid) {
                    LogUtil.warn("SimpleTaskListResource", "task check failed: " + file);
                }
            } else {
                LogUtil.warn("z53", "task check failed: not Directory " + file);
            }
            if (isValid) {
                // Only the id and the thumbnail path come from the scan; every other constructor
                // argument is a fixed default.
                list2.add(new PaintingTaskBrief(taskId, null, null, null,
                        file.getPath() + "/thumbs.jpg",
                        null, null, null, null, null, 0, null, 0, 0, 0, 0, null, 0,
                        null, null, 0, 0, null, null, null, null, null, null,
                        0, 0L, 0, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null,
                        0L, -18, 2097151, null));
            }

        }
        // Previous-page key 0 and next-page key Integer.MAX_VALUE; the list is delivered even when
        // every id failed the check.
        callback.onResult(list2, 0, Integer.MAX_VALUE);
        taskSource.loadState.postValue(LoadState.SUCCESS);
    }
}
