/* Stand-in for an internal of the download library (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.ixvonix.lib;
public enum DownloadError {
    REQUEST_DOES_NOT_EXIST
}
