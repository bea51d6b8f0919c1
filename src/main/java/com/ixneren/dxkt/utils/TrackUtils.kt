package com.ixneren.dxkt.utils

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.umeng.analytics.MobclickAgent
import org.piwik.sdk.extra.TrackHelper

/**
 * Analytics events sent to both Umeng and the Matomo (Piwik) tracker.
 */
object TrackUtils {

    /** A click counted under an Umeng event id and, in Matomo, as a "frequency/click" named event. */
    @JvmStatic
    fun doCountTrack(context: Context?, umengEventId: String, name: String) {
        if (context != null) {
            MobclickAgent.onEvent(context, umengEventId)
        }
        TrackHelper.track().event("frequency", "click").name(name).with(MyApplication.getInstance().tracker)
    }

    /** Home study prompt: "continue watching" tapped; map holds title, module and id. */
    @JvmStatic
    fun homeKeepWatching(context: Context?, map: Map<String, String>) {
        if (context != null) {
            MobclickAgent.onEvent(context, "home_keepwatching", map)
        }
        TrackHelper.track().event("frequency", "click").name("首页-继续观看").with(MyApplication.getInstance().tracker)
        TrackHelper.track().impression("首页-继续观看").piece(describe(map)).with(MyApplication.getInstance().tracker)
    }

    /** Home study prompt closed; one JSON object (title, module, id) per closed item. */
    @JvmStatic
    fun homeCloseShell(context: Context?, keys: List<JsonObject>) {
        val array = JsonArray()
        keys.forEach { array.add(it) }
        if (context != null) {
            MobclickAgent.onEvent(context, "home_closeshell", mapOf("items" to array.toString()))
        }
        TrackHelper.track().impression("首页-关闭提醒").piece(array.toString()).with(MyApplication.getInstance().tracker)
    }

    /** Like bubble tapped in a live room; map holds title and module. */
    @JvmStatic
    fun liveBubble(context: Context?, map: Map<String, String>) {
        if (context != null) {
            MobclickAgent.onEvent(context, "live_bubble", map)
        }
        TrackHelper.track().impression("直播-点赞").piece(describe(map)).with(MyApplication.getInstance().tracker)
    }

    /** Course link tapped in a live room's chat; map holds title, module and id of the linked course. */
    @JvmStatic
    fun liveCourseLinks(context: Context?, map: Map<String, String>) {
        if (context != null) {
            MobclickAgent.onEvent(context, "live_courselinks", map)
        }
        TrackHelper.track().impression("直播-课程链接").piece(describe(map)).with(MyApplication.getInstance().tracker)
    }

    /** Leaving a live room confirmed with a reason; map holds the chosen reason (module) and the section id. */
    @JvmStatic
    fun liveConfirmExit(context: Context?, map: Map<String, String>) {
        if (context != null) {
            MobclickAgent.onEvent(context, "live_confirmexit", map)
        }
        TrackHelper.track().impression("直播-确认退出").piece(describe(map)).with(MyApplication.getInstance().tracker)
    }

    private fun describe(map: Map<String, String>): String =
            map.entries.joinToString(",") { "${it.key}=${it.value}" }
}
