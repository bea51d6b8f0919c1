/*
 * Switches the activity between sensor landscape and portrait as the reported rotation angle
 * enters narrow bands around landscape or portrait. lastOrientation remembers which band was last
 * seen, so a switch is requested only after moving from one band to the other, and never on the
 * first reading. Setting isLock to true blocks switching, as does the system auto-rotate setting
 * being off.
 */
package com.ixneren.dxkt.modules.coursecenter.listener

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.provider.Settings
import android.view.OrientationEventListener

/**
 * 播放页面的功能类
 */
class PlayPageOrientationEventListener : OrientationEventListener {
    /**
     * -1 before any band is seen; 1 after a landscape-band reading, 2 after a portrait-band
     * reading.
     */
    private var lastOrientation = -1
    private var activity:Activity? = null
    var isLock:Boolean = false
    constructor(activity: Activity?, context: Context?, rate: Int) : super(context, rate) {
        this.activity=activity
    }
    override fun onOrientationChanged(orientation: Int) {
        // Landscape band is 81 to 99 or 261 to 279 degrees; portrait band is 0 to 10, 171 to 189
        // or above 350. Angles in neither band, including -1, change nothing, not even
        // lastOrientation.
        val currentOrientation = (orientation < 100 && orientation > 80) || (orientation < 280 && orientation > 260)
        val currentOrientation1 = (orientation >= 0 && orientation <= 10) || orientation > 350
                || (orientation < 190 && orientation > 170)

        if (currentOrientation) {
            if (null != activity && activity?.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    && lastOrientation == 2 && !isLock) {
                // Defaults to 1 so a missing auto-rotate setting still allows the switch. Example:
                // a reading of 90 after a reading of 5 (lastOrientation 2) requests landscape when
                // unlocked.
                var isOrientationOpen = 1
                try {
                    isOrientationOpen = Settings.System.getInt(activity?.contentResolver, Settings.System.ACCELEROMETER_ROTATION)
                } catch (e: Settings.SettingNotFoundException) {
                    e.printStackTrace()
                }

                if (isOrientationOpen == 1) {
                    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE//设置为横屏
                }
            }
            lastOrientation = 1

        } else if (currentOrientation1) {
            if (null != activity && activity?.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    && lastOrientation == 1 && !isLock) {
                var isOrientationOpen = 1
                try {
                    isOrientationOpen = Settings.System.getInt(activity?.contentResolver, Settings.System.ACCELEROMETER_ROTATION)
                } catch (e: Settings.SettingNotFoundException) {
                    e.printStackTrace()
                }

                if (isOrientationOpen == 1) {
                    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT//设置为竖屏
                }
            }
            lastOrientation = 2
        }
    }
}
