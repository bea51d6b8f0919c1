package com.ixneren.dxkt.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/** Small helpers for the sign-in and WeChat-binding screens. */
class UtilsKotlin {
    companion object {

        /**
         * Splits text into groups for display, e.g. separateString("13812345678", 3, 4, " ") gives
         * "138 1234 5678": a first group of [first] characters, then groups of [every] characters.
         * Separators already in the text are removed first.
         */
        @JvmStatic
        fun separateString(text: String?, first: Int, every: Int, separator: String): String {
            if (text.isNullOrEmpty()) {
                return ""
            }
            val plain = text.replace(separator, "")
            val out = StringBuilder()
            var index = 0
            var groupSize = if (first > 0) first else every
            while (index < plain.length) {
                val end = minOf(plain.length, index + groupSize)
                if (out.isNotEmpty()) {
                    out.append(separator)
                }
                out.append(plain, index, end)
                index = end
                groupSize = if (every > 0) every else plain.length
            }
            return out.toString()
        }

        /** versionName of this app, "" when unknown. */
        @JvmStatic
        fun getAPKVersion(context: Context): String {
            return try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }
        }

        /** Opens the dialer with the number filled in (the user places the call). */
        @JvmStatic
        fun callPhone(phoneNum: String, context: Context) {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNum"))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
