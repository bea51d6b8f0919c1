/*
 * Opens Baidu Map on a text address. It uses the installed app's geocoder deep link when the
 * package's data directory is found, and otherwise opens the web geocoder page with ACTION_VIEW.
 */
package com.ixneren.dxkt.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.io.File

/**
 * 百度地图导航
 */
object MapUtils {
    private const val BAIDU_MAP_APP = "com.baidu.BaiduMap"
    private const val BAIDU_MAP_APP_URI = "baidumap://map/geocoder?src=andr.example.app&address="
    private const val BAIDU_MAP_WEB_URL_HEAD = "http://api.map.baidu.com/geocoder?address="
    private const val BAIDU_MAP_WEB_URL_TAIL = "&output=html&src=webapp.example.app"

    /**
     * Installation is judged only by whether the package's data directory exists on the file
     * system.
     */
    private fun isApplicationInstall(packageName: String): Boolean {
        val file = File("/data/data/$packageName")
        return file.exists()
    }

    /**
     * 使用百度地图进行导航
     */
    fun navigate(activity: Activity, location: String?) {
        // A null location does nothing, and no activity is started.
        if (location != null) {
            if (isApplicationInstall(BAIDU_MAP_APP)) {
                val i = Intent()
                i.data = Uri.parse("$BAIDU_MAP_APP_URI$location")
                activity.startActivity(i)
            } else {
                val intent = Intent()
                intent.data = Uri.parse("$BAIDU_MAP_WEB_URL_HEAD$location$BAIDU_MAP_WEB_URL_TAIL")
                intent.action = Intent.ACTION_VIEW
                activity.startActivity(intent)
            }
        }
    }
}
