/*
 * Handles a tap on a personalised activity card. Expired activities and ones already joined only
 * show a toast. Otherwise cat_id 3 opens a join dialog, while other activities sign up at once for
 * logged-in users or open the detail screen for guests. Every tap then logs the same event to
 * Umeng and the Piwik tracker.
 */
package com.ixneren.dxkt.modules.home.adapter

import android.content.Intent
import android.view.View
import android.widget.TextView

import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.modules.acitivty.ui.ActivityDetailActivity
import com.ixneren.dxkt.modules.home.bean.HomePersonalActivityBean
import com.ixneren.dxkt.modules.home.ui.JoinActivityDialog
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.utils.ToastUtils
import com.umeng.analytics.MobclickAgent

import org.json.JSONObject
import org.piwik.sdk.extra.TrackHelper

/**
 * 首页模块 - 报名参加点击事件
 */
class PersonalActivityClickListener(
        val adapter: HomeContentAdapter,
        val activityData: HomePersonalActivityBean,
        //报名成功和报名按钮
        val tvJoinOk: TextView, val tvJoin: TextView) : View.OnClickListener {

    override fun onClick(v: View) {

        // The current time is turned into whole seconds before it is compared with end_time parsed
        // in yyyy-MM-dd HH:mm:ss form; an end time even one second in the past counts as expired.
        if (MyTimeUtils.date2TimeStamp(activityData.end_time, "yyyy-MM-dd HH:mm:ss") < System.currentTimeMillis() / 1000L) {
            //活动已过期
            ToastUtils.showShort(adapter.activity, "活动已过期", ToastUtils.activityCenterToastStyle)
        } else {
            //活动未过期
            if (activityData.is_sign <= 0) {
                //未报名
                if (activityData.cat_id == 3) {
                    //弹框
                    val dialog = JoinActivityDialog()
                    // The success callback is set on the dialog class, not on the instance, before
                    // the dialog is shown; it later updates this card's buttons and data.
                    JoinActivityDialog.setOnJoinActivitySuccess(PersonalActivityJoinSuccessListener(this))
                    // A logged-in user's uid goes to the dialog as text, and a guest passes an
                    // empty string.
                    dialog.setParams(if (SharedPreferenceUtil.getInstance().user.uid > 0)
                        SharedPreferenceUtil.getInstance().user.uid.toString() else "", activityData.id.toString())
                    dialog.show(adapter.activity.supportFragmentManager, "")
                } else {
                    //直接请求
                    if (SharedPreferenceUtil.getInstance().user.uid > 0) {
                        //已经登录
                        adapter.activitySignUp(tvJoin, tvJoinOk, activityData)
                    } else {
                        // Guests are sent to the detail screen with the activity id, since the
                        // direct sign-up branch only runs when uid is positive.
                        val intent: Intent = Intent(adapter.activity, ActivityDetailActivity::class.java)
                        intent.putExtra("activity_id", activityData.id)
                        adapter.activity.startActivity(intent)
                    }
                }
            } else {
                //已报名
                ToastUtils.showShort(adapter.activity, "已报名", ToastUtils.activityCenterToastStyle)
            }
        }
        // The analytics below run after every branch, including expired and already-joined taps,
        // and the map keeps its keys in insertion order.
        val personal = LinkedHashMap<String, String>()
        personal["title"] = activityData.title
        personal["type"] = "activity"
        personal["userid"] = SharedPreferenceUtil.getInstance().user.uidString
        MobclickAgent.onEvent(adapter.activity, "home_selected_customized", personal)
        // The title is quoted and escaped as a JSON string before it goes into the piece.
        TrackHelper.track().impression("首页-精选-为你定制")
                .piece("{\"title\":${JSONObject.quote(activityData.title)},\"type\":\"activity\",\"userid\":\"${SharedPreferenceUtil.getInstance().user.uidString}\"}")
                .with(MyApplication.getInstance().tracker)
    }
}
