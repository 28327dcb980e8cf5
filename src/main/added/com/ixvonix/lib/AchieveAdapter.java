/*
 * Lists daily achievements, one plain text view per row with its title, a line break, its
 * description and a picture above. setItems swaps the whole list and redraws every row.
 * finishedCount is read only while binding, so a new value shows only after the rows are rebound.
 */
package com.ixvonix.lib;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsalix.art.model.ItemDailyAchieveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The calendar's daily achievements (Betty edition): each shows its title and text over its
 * picture, the reached one once finishedCount stamps are collected or it was marked finished.
 */
public final class AchieveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int finishedCount;
    private final List<ItemDailyAchieveInfo> items = new ArrayList<>();

    public AchieveAdapter(FragmentManager fragmentManager) {
    }

    public void setItems(List<ItemDailyAchieveInfo> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemDailyAchieveInfo info = items.get(position);
        // Either test is enough. With finishedCount 3 and target 3, the finished picture shows
        // even for an entry not marked finished; with target 4 it stays the default one.
        boolean reached = info.getFinished() || finishedCount >= info.getTarget();
        TextView view = (TextView) holder.itemView;
        view.setText(info.getTitle() + "\n" + info.getDesc());
        view.setCompoundDrawablesWithIntrinsicBounds(0, reached ? info.getFinishedRes() : info.getDefaultRes(), 0, 0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
