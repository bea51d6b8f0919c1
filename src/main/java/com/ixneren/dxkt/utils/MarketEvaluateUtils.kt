package com.ixneren.dxkt.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/** Sends the user to an installed app market to rate the app. */
object MarketEvaluateUtils {

    /** An installed market app. */
    class AppInfo(val packageName: String, val appName: String)

    /** The markets from [packageNames] that are installed, in the given order. */
    fun getFilterInstallMarkets(context: Context, packageNames: List<String>): List<AppInfo> {
        val result = ArrayList<AppInfo>()
        val pm = context.packageManager
        for (name in packageNames) {
            try {
                val info = pm.getApplicationInfo(name, 0)
                result.add(AppInfo(name, pm.getApplicationLabel(info).toString()))
            } catch (e: PackageManager.NameNotFoundException) {
                // not installed
            }
        }
        return result
    }

    /** Opens the app's page in the given market ("market://details?id=..."). */
    fun launchAppDetail(context: Context, appPkg: String, marketPkg: String?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPkg"))
        if (!marketPkg.isNullOrEmpty()) {
            intent.setPackage(marketPkg)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // the market disappeared meanwhile; nothing to open
        }
    }
}
