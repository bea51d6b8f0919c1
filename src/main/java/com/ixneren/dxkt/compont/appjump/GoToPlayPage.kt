/*
 * Fetches a lesson's play data with a signed request and opens the matching player screen: a live
 * room, a replay or a recorded-course player. toPlayVideo sends the request and branches on
 * kctype, and for live-type lessons on the current time, into goToLive or goToLiveBack. Those two
 * branch again on live_platform: they build an Intent, call an Aliyun start helper, or log into a
 * CC SDK (DWLive, DWLiveReplay or CCAtlasClient) whose success callback opens the page. Each SDK
 * is used through its shared getInstance() object, so login parameters are set on it before
 * startLogin or login is called.
 */
package com.ixneren.dxkt.compont.appjump

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.blankj.utilcode.util.ToastUtils
import com.bokecc.common.utils.Tools
import com.bokecc.sdk.mobile.live.DWLive
import com.bokecc.sdk.mobile.live.DWLiveLoginListener
import com.bokecc.sdk.mobile.live.Exception.DWLiveException
import com.bokecc.sdk.mobile.live.pojo.LoginInfo
import com.bokecc.sdk.mobile.live.pojo.PublishInfo
import com.bokecc.sdk.mobile.live.pojo.RoomInfo
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo
import com.bokecc.sdk.mobile.live.pojo.Viewer
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo
import com.bokecc.sskt.base.CCAtlasClient
import com.bokecc.sskt.base.bean.CCInteractBean
import com.bokecc.sskt.base.callback.CCAtlasCallBack
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.coursecenter.domain.PlayVideoBean
import com.ixneren.dxkt.modules.coursecenter.ui.SectionPlayerActivity
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManager
import com.ixneren.dxkt.modules.live.ui.AliyunLiveBeingActivity
import com.ixneren.dxkt.modules.live.ui.AliyunLivePlayBackActivity
import com.ixneren.dxkt.modules.live.ui.CCLiveBeingActivity
import com.ixneren.dxkt.modules.live.ui.CCLivePlayBackActivity
import com.ixneren.dxkt.modules.live.ui.LiveBeingActivity
import com.ixneren.dxkt.modules.live.ui.LivePlayBackActivity
import com.ixneren.dxkt.modules.scan.bean.VideoPlayBean
import com.ixneren.dxkt.modules.xbk.ui.XbkLiveActivity
import com.ixneren.dxkt.modules.xbk.ui.XbkLivePlayBackActivity
import com.google.gson.Gson
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

/**
 * 跳转播放页面
 */
interface GoToPlayPage {

    /**
     * 点播
     */
    fun toPlayVideo(
            activity: Activity,
            id: String?,
            isFromMessage: Boolean = false,
            isCourse: Boolean = false,
            coachId: String = ""
    ) {
        // Request parameters are collected here. Values are nullable because the section id may be
        // null, and the same map is later extended with hash and time before it is sent.
        val m = HashMap<String, String?>()
        // The timestamp is taken once, so the value that is signed is the same value sent under
        // "time".
        val time = System.currentTimeMillis().toString()
        m["vid"] = id
        if (isCourse) {
            m["coach_id"] = coachId
        }
        // The signature covers vid and, for system courses (kctype "7", played by course id),
        // coach_id, all signed together with time. hash and time go into the map only after
        // signing, so neither is part of the signed data.
        val generateSignature = EncryptUtils.generateSign(m, time, "YOUR_SIGN_KEY")
        m["hash"] = generateSignature
        m["time"] = time
        Log.e("GoToPlayPage", m.toString())
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // every Intent, start call and toast in the success lambda runs on the UI thread. An
        // exception thrown inside the success lambda (a Gson parse failure, or toLong/toInt on a
        // non-numeric field) is passed by RxJava's lambda observer to the error lambda, which
        // shows "加载失败".
        RetrofitSingleton.getInstance().sApiService.getSectionData(m)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ jsonObject ->
                    val playVideoBean = Gson().fromJson(jsonObject, VideoPlayBean::class.java)
                    // If status is false or data is null, nothing happens and no toast is shown.
                    if (playVideoBean.status && playVideoBean.data != null) {
                        // kctype picks the player. "7" and "2" are live lessons, "1" is a recorded
                        // lesson, and any other value is ignored.
                        when (playVideoBean.data.kctype) {
                            "7","2" -> {
                                // Times from the server are compared in epoch seconds, so the
                                // millisecond clock is divided by 1000.
                                val systemTime = System.currentTimeMillis()
                                // The live room opens from 900 seconds (15 minutes) before
                                // broadcast_time until just before broadcast_endtime. Both bounds
                                // are strict. Example: broadcast_time 1000000 and end 1003600 give
                                // live for 999101..1003599; a time of 999100 or 1003600 takes the
                                // replay path.
                                if (systemTime / 1000 > (playVideoBean.data.broadcast_time.toLong()) - 60*15 && systemTime / 1000 < playVideoBean.data.broadcast_endtime.toLong()) {
                                    goToLive(activity, playVideoBean.data, isFromMessage)
                                } else {
                                    // Outside the live window a playback URL is required.
                                    // return@subscribe leaves only this lambda, so nothing opens
                                    // after the toast.
                                    if (playVideoBean.data.live_playback_url.isNullOrEmpty()) {
                                        ToastUtil.showShort("暂无播放地址")
                                        return@subscribe
                                    }
                                    goToLiveBack(activity, playVideoBean.data, isFromMessage)
                                }
                                //直接学习，出场计划：直播或播放录播
                            }
                            "1" -> {
                                // A recorded lesson opens SectionPlayerActivity with a
                                // PlayVideoBean that describes the chapter and lesson.
                                val intent = Intent(activity, SectionPlayerActivity::class.java)
                                // The server's 1-based chapter order becomes a 0-based index, and
                                // values of 0 or below are kept unchanged. Example: "3" gives 2,
                                // "0" stays 0. The lesson index on the next lines follows the same
                                // rule.
                                val section_position =
                                        if (playVideoBean.data.zhang.order.toInt() > 0) playVideoBean.data.zhang.order.toInt() - 1 else playVideoBean.data.zhang.order.toInt()
                                val lesson_position =
                                        if (playVideoBean.data.order.toInt() > 0) playVideoBean.data.order.toInt() - 1 else playVideoBean.data.order.toInt()
                                // The display title joins chapter order, lesson order and title,
                                // for example "2.5 " followed by the video title. It uses the raw
                                // orders, not the converted indices.
                                intent.putExtra(
                                        "videoplay",
                                        PlayVideoBean(
                                                section_position,
                                                lesson_position,
                                                playVideoBean.data.course?.id,
                                                playVideoBean.data.zhang.id,
                                                playVideoBean.data.id,
                                                playVideoBean.data.zhang.order + "." + playVideoBean.data.order + " " + playVideoBean.data.video_title,
                                                playVideoBean.data.video_id,
                                                playVideoBean.data.video_to
                                        )
                                )
                                intent.putExtra("video_title", playVideoBean.data.course?.video_title)
                                intent.putExtra("imageurl", playVideoBean.data.course?.big_img)
                                if (isFromMessage) {
                                    intent.putExtra("is_form_message", true)
                                }
                                // Request code 117 returns the player's result to this activity's
                                // onActivityResult.
                                activity.startActivityForResult(intent,117)
                            }
                            else -> {
                            }
                        }
                    }
                }, { e ->
                    Log.e("GoToPlayPage", "getSectionData_error:${e.message}")
                    ToastUtil.showShort("加载失败")
                })
    }
    /**
     * Opens a running live lesson by live_platform: "1" uses its own Intent, "2" uses the Aliyun
     * page and "3" uses a CC SDK login. Any other value does nothing.
     */
    private fun goToLive(activity: Activity, data: VideoPlayBean.Data, isFromMessage: Boolean) {
        when (data.live_platform) {
            "1" -> {
                // "number" carries the live room id here, while the replay path puts the playback
                // URL under the same key.
                val intent = Intent(activity, LiveBeingActivity::class.java)
                intent.putExtra("number", data.live_room_id)
                intent.putExtra("time", data.broadcast_time)
                intent.putExtra("title", data.video_title)
                intent.putExtra("section_id", data.id)
                intent.putExtra("zid", data.pid)
                intent.putExtra("id", data.course?.id)
                intent.putExtra(
                    "url",
                    data.course?.big_img
                )
                if (isFromMessage) {
                    intent.putExtra("is_form_message", true)
                }
                intent.putExtra("material_file_url", data.teach_material_file) //课堂资料
                //直播间参数为空，不能打开直播间
                if (data.live_student_client_token.isNullOrEmpty()) {
                    ToastUtil.showShort("直播间参数有错误,无法打开,请联系工作人员")
                    return
                }
                intent.putExtra("client_token", data.live_student_client_token)
                activity.startActivity(intent)
            }
            "2" -> {
                // Live URL and chatroom id go to the Aliyun page. When chatroom_info is null, the
                // chatroom id passed is null.
                AliyunLiveBeingActivity.start(
                    activity,
                    data.video_title,
                    data.course?.id,
                    data.pid,
                    data.id,
                    data.live_url,
                    data.teach_material_file,
                    data.broadcast_time,
                    data.chatroom_info?.chatroom_id,
                    data.course?.big_img,
                    isFromMessage
                )
            }
            "3" -> {
                // On platform "3", kctype "7" joins an interactive room through CCAtlasClient, and
                // every other kctype uses a DWLive viewer login.
                if (data.kctype == "7"){
                    doXbkLiveLoginInfo(activity,data)
                }else{
                    doCCLiveLoginInfo(activity, data, isFromMessage)
                }
            }
        }
    }

    /**
     * Logs into a CC live room as a viewer. The page opens only from the login callback, so
     * nothing is shown until the SDK reports success or failure.
     */
    private fun doCCLiveLoginInfo(
        activity: Activity,
        data: VideoPlayBean.Data,
        isFromMessage: Boolean
    ) {
        val info = LoginInfo().apply {
            roomId = data.live_room_id
            userId = data.cc_userid
            // The viewer name comes from the stored user's uid and 1000000000. The same expression
            // is used by every SDK login in this interface, so one user gets the same name in
            // live, replay and interactive rooms.
            viewerName = "${(SharedPreferenceUtil.getInstance().user.uid + 1000000000)}"
            viewerToken = data.live_student_client_token
        }
        // The listener and LoginInfo are registered on the DWLive singleton before startLogin.
        // Starting the login first would run it without these parameters.
        DWLive.getInstance().setDWLiveLoginParams(object : DWLiveLoginListener {

            override fun onLogin(
                templateInfo: TemplateInfo,
                viewer: Viewer,
                roomInfo: RoomInfo,
                publishInfo: PublishInfo
            ) {

                CCLiveBeingActivity.start(activity,
                    data.course?.id,
                    data.id,
                    data.video_title,
                    data.broadcast_time,
                    data.course?.big_img,
                    data.teach_material_file,
                    data.pid,
                    isFromMessage)
            }

            // On a failed login only a toast is shown, and no page is opened.
            override fun onException(e: DWLiveException) {
                ToastUtils.showShort("登录失败")
            }
        }, info)
        DWLive.getInstance().startLogin()
    }

    /**
     * Opens the replay of a finished live lesson by live_platform. "1" and "2" start pages
     * directly, "3" goes through a replay login, and other values do nothing.
     */
    private fun goToLiveBack(
            activity: Activity,
            data: VideoPlayBean.Data,
            isFromMessage: Boolean
    ) {
        when (data.live_platform) {
            "1" -> {
                // The student token is checked here before the Intent is built, even though the
                // replay Intent does not carry the token.
                if (data.live_student_client_token.isNullOrEmpty()) {
                    ToastUtil.showShort("直播间参数有错误,无法打开,请联系工作人员")
                    return
                }
                val intent = Intent(activity, LivePlayBackActivity::class.java)
                intent.putExtra("number", data.live_playback_url)
                intent.putExtra("time", data.broadcast_time)
                intent.putExtra("title", data.video_title)
                intent.putExtra("section_id", data.id)
                intent.putExtra("zid", data.pid)
                intent.putExtra("id", data.course?.id)
                intent.putExtra(
                        "url",
                        data.course?.big_img
                )
                intent.putExtra("course_name", data.course?.video_title)
                intent.putExtra("show_tag_name", data.show_tag_name)
                // video_to is passed as the start position of playback.
                intent.putExtra("start_time", data.video_to)
                if (isFromMessage) {
                    intent.putExtra("is_form_message", true)
                }
                intent.putExtra("material_file_url", data.teach_material_file) //课堂资料
                activity.startActivity(intent)
            }
            "2" -> {
                // A missing course gives an empty course name. The title uses the same
                // "chapter.lesson title" format as the recorded-course player.
                AliyunLivePlayBackActivity.start(
                        activity,
                    data.course?.video_title ?: "",
                        data.zhang.order + "." + data.order + " " + data.video_title,
                        data.course?.id,
                        data.pid,
                        data.id,
                        data.live_playback_url,
                        data.video_to,
                        data.teach_material_file,
                        data.broadcast_time,
                        data.chatroom_info?.chatroom_id,
                        data.course?.big_img,
                        data.expire_time,
                        isFromMessage
                )
            }
            "3" -> {
                if (data.kctype == "7"){
                    doXbkReplayLogin(activity,data)
                }else{
                    doCCReplayLogin(activity, data, isFromMessage)
                }
            }
        }
    }

    /**
     * Opens a CC replay, and prefers a finished local download over an online login. The download
     * is looked up by playback URL, which is also sent as the record id.
     */
    fun doCCReplayLogin(activity: Activity, data: VideoPlayBean.Data, isfromMessage: Boolean) {
        val downloadFinished =
            TasksManager.getImpl().isDownloadFinished(data.live_playback_url);
        // A non-null result means the file is already downloaded. The replay page gets its file
        // name and opens at once, and the return skips the SDK login.
        if (downloadFinished!=null){
            //直接跳转到回放
            val intent = Intent(activity, CCLivePlayBackActivity::class.java)
            intent.putExtra("file_name", downloadFinished.name)
            intent.putExtra("title", data.video_title)
            intent.putExtra("id", data.course?.id)
            intent.putExtra("record_id", data.live_playback_url)
            intent.putExtra("section_id", data.id)
            intent.putExtra("cc_user_id", data.cc_userid)
            intent.putExtra("zid", data.pid)
            intent.putExtra("start_time", data.video_to) //开始时间
            intent.putExtra("course_name", data.course?.video_title)
            intent.putExtra("url", data.course?.big_img)
            if (isfromMessage) {
                intent.putExtra("is_form_message", true)
            }
            intent.putExtra("material_file_url", data.teach_material_file) //课堂材料
            activity.startActivity(intent);
            return;
        }

        // Only live_type "1" logs into the online replay. For any other value, no page opens when
        // there is no local download.
        when (data.live_type) {
            "1" -> {
                val info = ReplayLoginInfo().apply {
                    roomId = data.live_room_id
                    userId = data.cc_userid
                    recordId = data.live_playback_url
                    viewerName = "${(SharedPreferenceUtil.getInstance().user.uid + 1000000000)}"
                    // Replay logins send an empty viewer token, unlike the live login, which sends
                    // the student token.
                    viewerToken =""
                }
                DWLiveReplay.getInstance().setLoginParams(object : DWLiveReplayLoginListener() {
                    override fun onLogin(templateInfo: TemplateInfo) {
                        CCLivePlayBackActivity.start(activity, data.course?.id,data.course?.video_title,
                                data.show_tag_name,data.id,data.live_room_id,data.video_title
                            ,data.broadcast_time ,data.course?.big_img,data.live_playback_url,
                        data.cc_userid,data.teach_material_file ,data.expire_time,
                        data.pid,data.video_to,isfromMessage
                        )
                    }

                    // A failed replay login shows a toast; no page opens.
                    override fun onException(exception: DWLiveException) {
                        ToastUtils.showShort("登录失败")
                    }
                }, info)
                // stop() is called on the shared replay singleton before startLogin, so any replay
                // session it holds is ended before the new login begins.
                DWLiveReplay.getInstance().stop()
                DWLiveReplay.getInstance().startLogin()
            }
        }
    }

    /**
     * Uses the same replay login as doCCReplayLogin, but without the local-download check. On
     * success it opens the interactive-room playback page, starting it inside runOnUiThread.
     */
    private fun doXbkReplayLogin(activity: Activity, data: VideoPlayBean.Data) {
        val info = ReplayLoginInfo().apply {
            roomId = data.live_room_id
            userId = data.cc_userid
            recordId = data.live_playback_url
            viewerName = "${(SharedPreferenceUtil.getInstance().user.uid + 1000000000)}"
            viewerToken =""
        }
        DWLiveReplay.getInstance().setLoginParams(object : DWLiveReplayLoginListener() {
            override fun onLogin(templateInfo: TemplateInfo) {
                activity.runOnUiThread {
                    val intent = Intent(activity, XbkLivePlayBackActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("id",data.id)
                    bundle.putString("course_name",data.course?.video_title)
                    bundle.putString("room_id",data.live_room_id)
                    bundle.putString("video_title",data.video_title)
                    bundle.putString("record_id",data.live_playback_url)
                    bundle.putString("cc_user_id",data.cc_userid)
                    // section_id comes from current_section, while "id" is the lesson's own id.
                    bundle.putString("section_id",data.current_section.id)
                    bundle.putString("url",data.course?.big_img)
                    bundle.putBoolean("is_evaluate",data.is_comment == 1)
                    // video_to is converted with toInt() inside the login callback. This is
                    // outside the Rx error handler, so a non-numeric value is not turned into the
                    // "加载失败" toast.
                    bundle.putInt("start_time",data.video_to.toInt())
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                }
            }

            override fun onException(exception: DWLiveException) {
                ToastUtils.showShort("登录失败")
            }
        }, info)
        DWLiveReplay.getInstance().stop()
        DWLiveReplay.getInstance().startLogin()
    }

    /**
     * Asks for camera, microphone and storage permissions, then logs into the interactive room in
     * doOnNext when RxPermissions emits. The call has two steps: login returns a session id, and
     * joinXbkLiveRoom uses it.
     */
    private fun doXbkLiveLoginInfo(activity: Activity, data: VideoPlayBean.Data) {
        RxPermissions(activity)
            .request(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .doOnNext { granted ->
                CCAtlasClient.getInstance().login(
                    data.live_room_id,
                    data.cc_userid,
                    1,
                    "${(SharedPreferenceUtil.getInstance().user.uid + 1000000000)}",
                    "",
                    object : CCAtlasCallBack<String> {
                        // A null session id ends the flow silently. A non-null one moves on to
                        // joining the room.
                        override fun onSuccess(sessionid: String?) {
                            Log.e("GoToPlayPage", "login_sessionid:$sessionid")
                            sessionid?.let {
                                joinXbkLiveRoom(activity, it, data)
                            }
                        }

                        // The SDK's own error text is shown to the user and written to the log.
                        override fun onFailure(errCode: Int, errMsg: String) {
                            Log.e("GoToPlayPage", "login_errMsg:$errMsg")
                            Tools.showToast(errMsg)
                        }
                    })
            }
            .subscribe()
    }

    /**
     * Second step of the interactive-room entry: it joins with the session id from login. Only a
     * successful join opens XbkLiveActivity, with the lesson, its current section, broadcast start
     * and end times, and the cover image, which defaults to "" when missing.
     */
    private fun joinXbkLiveRoom(activity: Activity, sessionid: String, data: VideoPlayBean.Data) {
        CCAtlasClient.getInstance().join(sessionid, data.cc_userid, null, false,
            object : CCAtlasCallBack<CCInteractBean> {
                override fun onSuccess(ccInteractBean: CCInteractBean) {
                    Log.e("GoToPlayPage", "join_ccInteractBean:$ccInteractBean")
                    XbkLiveActivity.start(
                        activity, data.id, data.current_section.id, data.video_title,
                        data.current_section.title, data.big_img ?: "",
                        data.broadcast_time, data.broadcast_endtime,
                        false
                    )
                }
                // A failed join is logged and its error text is shown to the user.
                override fun onFailure(errCode: Int, errMsg: String) {
                    Log.e("GoToPlayPage", "join_errMsg:$errMsg")
                    Tools.showToast(errMsg)
                }
            })
    }
}
