/*
 * Sizes the grid cells for PumpkinRewardFragment's task list by asking the owner's adapter for
 * each position's view type.
 */
package com.norsalix.art.activity.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixvonix.lib.TabletHelper;
import com.ixvonix.lib.TaskListAdapter;

public final class TaskSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
   public final PumpkinRewardFragment owner;

   public TaskSpanSizeLookup(PumpkinRewardFragment owner) {
      this.owner = owner;
   }

   @Override
   public final int getSpanSize(int position) {
      TaskListAdapter adapter = this.owner.adapter;
      Integer viewType;
      // Before the adapter is assigned, every position gets span 1. Any view type other than 0
      // also gets 1, so type 3 on a tablet still takes one column.
      if(adapter != null) {
         viewType = Integer.valueOf(adapter.getItemViewType(position));
      } else {
         viewType = null;
      }

      int spanSize;
      // View type 0 takes the full row: 4 columns on tablets, 2 otherwise.
      if(viewType != null && viewType.intValue() == 0) {
         if(TabletHelper.isTablet(this.owner.getContext())) {
            spanSize = 4;
         } else {
            spanSize = 2;
         }
      } else {
         spanSize = 1;
      }

      return spanSize;
   }
}
