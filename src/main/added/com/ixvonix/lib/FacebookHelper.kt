package com.ixvonix.lib

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/** Opens Facebook links: in the Facebook app when it is installed, else in a browser. */
object FacebookHelper {
    private const val FACEBOOK_PACKAGE = "com.facebook.katana"

    @JvmStatic
    fun isAppInstalled(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(FACEBOOK_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** Opens link; an ActivityNotFoundException reaches the caller when nothing can show it. */
    @JvmStatic
    fun openLink(context: Context, link: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        SwitchClickListener.startActivityWithSafeDk(context, intent)
        return true
    }
}
