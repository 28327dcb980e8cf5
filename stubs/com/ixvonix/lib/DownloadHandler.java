/* Stand-in for an internal of the Fetch2 download library (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.ixvonix.lib;

import com.tonyodev.fetch2.Download;

public interface DownloadHandler {
    void handleDownload(Download download);
}
