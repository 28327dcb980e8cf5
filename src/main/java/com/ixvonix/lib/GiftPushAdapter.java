/*
 * Extends the base task adapter with a gift header row at position 0, giving it view type 16 and
 * its own holder. Every task lookup is shifted down by one to make room for that row. Data
 * observers are wrapped on registration and the wrappers are remembered, so unregistering with the
 * original observer removes the matching wrapper.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;
import com.norsalix.art.model.PaintingTaskBrief;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class GiftPushAdapter extends BaseItemAdapter {
    @NotNull
    public final Context context;

    private final HashMap<RecyclerView.AdapterDataObserver, AdapterDataObserverWrapper> observerWrappers = new HashMap<>();

    public GiftPushAdapter(@NotNull Context context, @Nullable LifecycleOwner lifecycleOwner) {
        super(context, false, true, true, true, true, 0, false, 0, lifecycleOwner, false, false, false, null, true);
        this.context = context;
    }

    // one extra item for the gift header at position 0
    @Override
    public final int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Any position after the header keeps the base adapter's view type.
        return position == 0 ? 16 : super.getItemViewType(position);
    }

    @Override
    @Nullable
    public final PaintingTaskBrief getTaskAt(int position) {
        // Position 1 reads the base's first task, while position 0 asks the base for index -1.
        return super.getTaskAt(position - 1);
    }

    @Override
    public final void onBindViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        super.onBindViewHolder(viewHolder, position);
        if(viewHolder instanceof GiftViewHolder) {
        }
    }

    @Override
    @NotNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        if(viewType == 16) {
            // The staggered gift layout is used only when the base reports a footer.
            int layoutId = this.hasFooter() ? R.layout.layout_push_staggered_gift_item : R.layout.layout_push_gift_item;
            View view = LayoutInflater.from(this.context).inflate(layoutId, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new GiftViewHolder(context, view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public final void registerAdapterDataObserver(@NotNull RecyclerView.AdapterDataObserver observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        AdapterDataObserverWrapper wrapper = new AdapterDataObserverWrapper(observer);
        super.registerAdapterDataObserver(wrapper);
        // RecyclerView unregisters with the observer it originally passed, so this map is how
        // unregisterAdapterDataObserver finds the wrapper that was actually registered.
        this.observerWrappers.put(observer, wrapper);
    }

    @Override
    public final void unregisterAdapterDataObserver(@NotNull RecyclerView.AdapterDataObserver observer) {
        AdapterDataObserverWrapper wrapper = this.observerWrappers.remove(observer);
        // An observer that was never registered here falls back to itself.
        super.unregisterAdapterDataObserver(wrapper != null ? wrapper : observer);
    }
}
