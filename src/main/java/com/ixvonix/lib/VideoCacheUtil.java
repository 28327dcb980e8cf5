/*
 * Downloads a video from a URL into a cache directory, under a file name generated from the URL,
 * and reuses an existing non-empty file when it can. A file counts as usable only if
 * ThumbnailUtils can create a video thumbnail from it. Otherwise, and on any exception, null is
 * returned.
 */
package com.ixvonix.lib;

import android.media.ThumbnailUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.core.Logger;
import io.bidmachine.core.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class VideoCacheUtil {

    @Nullable
    public static File cacheVideoFile(@NonNull String url, @NonNull File cacheDir, int timeout) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // The stream is opened before the cache check, so a failure to open the URL returns
            // null even when a usable cached copy exists.
            inputStream = StreamLoader.getInputStream(url, timeout);
            File cachedFile = new File(cacheDir, Utils.generateFileName(url));
            if (cachedFile.exists() && cachedFile.length() > 0 && isVideoFileSupported(cachedFile)) {
                return cachedFile;
            }
            fileOutputStream = new FileOutputStream(cachedFile);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                // Copying stops at the first read of 0 or less, which includes the end of the
                // stream (-1).
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            Utils.close(fileOutputStream);
            // A downloaded file that fails this check stays on disk, but null is returned.
            if (isVideoFileSupported(cachedFile)) {
                return cachedFile;
            }
            return null;
        } catch (Exception e) {
            Logger.w(e);
            return null;
        } finally {
            Utils.close(inputStream);
            Utils.close(fileOutputStream);
        }
    }

    private static boolean isVideoFileSupported(@NonNull File file) {
        // Kind 1 is MINI_KIND; a null thumbnail marks the file as unusable.
        return ThumbnailUtils.createVideoThumbnail(file.getPath(), 1) != null;
    }
}
