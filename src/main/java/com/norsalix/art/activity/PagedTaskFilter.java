/*
 * Turns a paged task result into the task list for a StoreBannerView. It copies the page, keeps
 * tasks of type 0 that have a finished preview, and hands those to the banner. It returns Unit so
 * that it fits Function1.
 */
package com.norsalix.art.activity;

import androidx.paging.PagedList;

import kotlin.Unit;
import com.ixvonix.lib.PagedResult;
import kotlin.jvm.internal.Lambda;
import com.ixvonix.lib.Function1;
import com.ixvonix.lib.ListUtils;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.view.StoreBannerView;

import java.util.ArrayList;

public final class PagedTaskFilter extends Lambda implements Function1 {

    @Override
    public final Object invoke(Object p0) {
        PagedResult it = (PagedResult) p0;
        PagedList b = (PagedList) it.data;
        ArrayList arrayList = null;
        // When the result carries no data, both filtered lists stay null and the banner is left
        // unchanged.
        ArrayList p02 = b != null ? ListUtils.toMutableList(b) : null;
        if (p02 != null) {
            ArrayList arrayList2 = new ArrayList();
            for (Object next : p02) {
                PaintingTaskBrief paintingTaskBrief = (PaintingTaskBrief) next;
                if (paintingTaskBrief.getTaskType() == 0 && paintingTaskBrief.getPreviewFinish() != null) {
                    arrayList2.add(next);
                }
            }
            arrayList = arrayList2;
        }

        this.view.getClass();
        ArrayList p03 = null;
        if (arrayList != null) {
            p03 = new ArrayList();
            for (Object next2 : arrayList) {
                PaintingTaskBrief it2 = (PaintingTaskBrief) next2;
                if (it2.getTaskType() == 0 && it2.getPreviewFinish() != null) {
                    p03.add(next2);
                }
            }
        }

        // Fewer than three matches leave the banner's current tasks in place. For example, two
        // matching tasks out of ten set nothing.
        if (p03 != null && p03.size() >= 3) {
            this.view.setTasks(p03);
        }
        return Unit.INSTANCE;
    }

    public final StoreBannerView view;

    public PagedTaskFilter(StoreBannerView view) {
        super(1);
        this.view = view;
    }

}
