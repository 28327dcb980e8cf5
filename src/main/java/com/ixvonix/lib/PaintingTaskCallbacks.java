/*
 * Callback interface for a painting task screen: task or news selection, refresh, category change,
 * share, download and preview requests, error display and the empty state.
 */
package com.ixvonix.lib;

import com.norsalix.art.model.NewsInfo;
import com.norsalix.art.model.PaintingTaskBrief;

import org.jetbrains.annotations.NotNull;

public interface PaintingTaskCallbacks {
    void onTaskSelected(@NotNull PaintingTaskBrief task);
    void onNewsSelected(@NotNull NewsInfo news);
    void onRefresh();
    void onCategoryChanged(@NotNull String category);
    void onShareRequested(@NotNull String url);
    void onDownloadRequested(@NotNull String url);
    void onErrorShown(@NotNull String message);
    void onEmptyState();
    void onPreviewRequested(@NotNull String url);
}
