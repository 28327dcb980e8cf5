/* Stand-in for an internal of the Fetch2 download library (its priority list processor, a service that can't be had here): keeps DispatchRunnable's case 20 compiling; nothing makes one. */
package com.ixvonix.lib;

import android.content.Context;

import com.tonyodev.fetch2.Download;

import java.util.List;

public class PriorityQueueProcessor {
    public final Object lock = new Object();
    public int globalNetworkType = 1;
    public long backoffTime = 500L;
    public int prioritySort;
    public DownloadManager downloadManager;
    public DownloadProvider downloadProvider;
    public NetworkInfoProvider networkInfoProvider;
    public Logger logger;
    public ListenerCoordinator listenerCoordinator;

    public boolean isActive() {
        return false;
    }

    public void scheduleNext() {
    }

    public interface DownloadManager {
        boolean canStartDownload();

        boolean isDownloading(int id);

        boolean start(Download download);
    }

    public interface DownloadDatabase {
        List<Download> getPendingDownloads(int prioritySort);
    }

    public static class DownloadProvider {
        public DownloadDatabase downloadDatabase;
    }

    public interface NetworkInfoProvider {
        boolean isNetworkAvailable();

        Context getContext();
    }

    public interface Logger {
        void error(Throwable e);

        void debug(String message);
    }

    public interface MainListener {
        void onWaitingNetwork(Download download);
    }

    public static class ListenerCoordinator {
        public MainListener mainListener;
    }
}
