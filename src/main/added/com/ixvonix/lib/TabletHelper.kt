package com.ixvonix.lib

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Device and store helpers. */
object TabletHelper {
    /**
     * Opens the store page of the given package: the store app first, the store's web page when
     * no store app is there. Returns false when neither could be opened or the package is empty.
     */
    @JvmStatic
    fun openGooglePlay(context: Context, packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) return false
        val uris = listOf("market://details?id=$packageName", "https://play.google.com/store/apps/details?id=$packageName")
        for (uri in uris) {
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                return true
            } catch (e: ActivityNotFoundException) {
            }
        }
        return false
    }

    /** This build's version code, as the package manager reports it. */
    @JvmStatic
    fun getVersionCode(context: Context): Long =
        androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
    /** A screen of 600 dp or more on its shorter side counts as a tablet. */
    @JvmStatic
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
}
