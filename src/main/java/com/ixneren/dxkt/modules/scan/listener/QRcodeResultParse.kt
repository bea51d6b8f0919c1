/*
 * Routes a scanned QR string to a screen by testing which known URL pattern it contains, in a
 * fixed order where the first match wins. Course and album links open the course detail screen,
 * question-bank links open the problem or result screens, watch links fetch section data before
 * opening the player, and login links post a ticket. The two network branches sign their parameter
 * map, show the activity's loading dialog and finish the activity only when a response or error
 * arrives; the other branches finish it at once. Unmatched or malformed codes show the
 * invalid-code toast.
 */
package com.ixneren.dxkt.modules.scan.listener

import android.content.Intent
import android.util.Log
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.coursecenter.domain.PlayVideoBean
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity
import com.ixneren.dxkt.modules.coursecenter.ui.SectionPlayerActivity
import com.ixneren.dxkt.modules.login.ui.LoginActivity
import com.ixneren.dxkt.modules.scan.bean.QRcodeLoginResultBean
import com.ixneren.dxkt.modules.scan.bean.VideoPlayBean
import com.ixneren.dxkt.modules.tiku.ui.DoProblemsActivity
import com.ixneren.dxkt.modules.tiku.ui.TikuQrResultActivity
import com.ixneren.dxkt.utils.ToastUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

//二维码的跳转点播页面登录账号页面跳转课程详情页（直播课章节 点播）跳转凑教题库跳转题库结果
interface QRcodeResultParse {

    /**
     * Implemented as a default method, so any class that takes on the interface can call it with
     * the scanning activity, which it uses for navigation, toasts and the loading dialog.
     */
    fun parse(value: String, activity: BaseActivity) {
        // Matching uses contains, so a string holding several patterns is handled by the earliest
        // branch in this chain.
        if (value.contains("https://www.ixneren.com/course-")) {
            // For example a value ending in course-123.html gives vid 123; without .html the
            // default empty string is returned.
            var vid = value.substringAfterLast("course-").substringBefore(".html", "")
            if (vid.isNotEmpty()) {
                val intent = Intent(activity, CourseVideoCourseDetailActivity::class.java)
                intent.putExtra("vid", vid)
                // The detail screen receives type 1 for course links and type 2 for both album
                // forms.
                intent.putExtra("type", 1)
                activity.startActivityForResult(intent, 116)
            } else {
                ToastUtils.showShort(activity, "二维码无效")
            }
            // Finishing right after startActivityForResult means the scanning screen never
            // receives result code 116 back.
            activity.finish()
        } else if (value.contains("http://m.ixneren.com/album/detail?id=")) {
            // Takes everything after the last id= to the end of the string, so ...?id=42 gives 42
            // and any later parameters stay attached.
            var id = value.substring(value.lastIndexOf("id=") + "id=".length)
            if (id.isNotEmpty()) {
                val intent = Intent(activity, CourseVideoCourseDetailActivity::class.java)
                intent.putExtra("vid", id)
                intent.putExtra("type", 2)
                activity.startActivityForResult(intent, 116)
            } else {
                ToastUtils.showShort(activity, "二维码无效")
            }
            activity.finish()
        } else if (value.contains("https://www.ixneren.com/album-")) {
            // Same substring rule as the course branch: ".html" must follow "album-" or the code
            // is reported as invalid.
            var vid = value.substringAfterLast("album-").substringBefore(".html", "")
            if (vid.isNotEmpty()) {
                val intent = Intent(activity, CourseVideoCourseDetailActivity::class.java)
                intent.putExtra("vid", vid)
                intent.putExtra("type", 2)
                activity.startActivityForResult(intent, 116)
            } else {
                ToastUtils.showShort(activity, "二维码无效")
            }
            activity.finish()
        } else if (value.contains("https://ktiku.ixneren.com/ktiku/")) {
            // Everything after the last ? becomes the id; with no ? present lastIndexOf gives -1,
            // so the whole value is used.
            var id = value.substring(value.lastIndexOf("?") + 1)
            if (id.isNotEmpty()) {
                val intent = Intent(activity, DoProblemsActivity::class.java)
                intent.putExtra("id", id)
                // Opens the problem screen with type 0 and analysis hidden.
                intent.putExtra("type", 0)
                intent.putExtra("is_show_analysis", false)
                activity.startActivity(intent)
            } else {
                ToastUtils.showShort(activity, "二维码无效")
            }
            activity.finish()
        } else if (value.contains("http://www.ixneren.com/course/watch/") || value.contains("https://www.ixneren.com/course/watch/")) {
            // A watch URL without "?" yields an empty vid and is reported as invalid.
            var vid = value.substringAfterLast("watch/").substringBefore("?", "")
            if (vid.isEmpty()) {
                ToastUtils.showShort(activity, "二维码无效")
                activity.finish()
                return
            }
            // A uid of zero or below is treated as no signed-in user.
            var user = SharedPreferenceUtil.getInstance().getUser()
            if (user.uid <= 0) {// 跳转进 点播页，跳转至登录页面
                val login = Intent(activity, LoginActivity::class.java)
                activity.startActivity(login)
                activity.finish()
            } else {
                activity.loadingDialog.show()
                val parameters = HashMap<String, String>()

                // The same millisecond timestamp is passed to the signer and sent as the time
                // parameter.
                val time = System.currentTimeMillis().toString()
                parameters["vid"] = vid
                // When signed, the map holds only vid; hash and time are inserted afterwards, so
                // they are not part of the signed content.
                parameters["hash"] = EncryptUtils.generateSign(parameters, time, "SIGN_KEY_PLACEHOLDER")
                parameters["time"] = time
                Log.e("QRcodeResultParse", parameters.toString())
                val RetrofitInterface = RetrofitSingleton.getInstance().getsApiService()

                // Requests run on the IO scheduler; doOnError dismisses the dialog and finishes
                // the activity, because the subscribe error handler below does nothing.
                RetrofitInterface.getSectionData(parameters).subscribeOn(Schedulers.io())
                        .doOnError {
                            activity.loadingDialog.dismiss()
                            activity.finish()
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ t: JsonObject? ->
                            activity.loadingDialog.dismiss()
                            val videoPlayBean = Gson().fromJson(t, VideoPlayBean::class.java)
                            // When status is false or data is missing, no player is started, but
                            // the activity is still finished below.
                            if (videoPlayBean.status && videoPlayBean.data != null) {
                                val playerIntent = Intent(activity, SectionPlayerActivity::class.java)
                                // Chapter and section orders are 1-based and become 0-based
                                // positions, so order 3 gives 2 while 0 stays 0.
                                var zhangPosition = if (videoPlayBean.data.zhang.order.toInt() > 0) videoPlayBean.data.zhang.order.toInt() - 1 else videoPlayBean.data.zhang.order.toInt()
                                var jiePosition = if (videoPlayBean.data.order.toInt() > 0) videoPlayBean.data.order.toInt() - 1 else videoPlayBean.data.order.toInt()
                                var cid: String? = videoPlayBean.data.course?.id
                                var zhangId = videoPlayBean.data.zhang.id
                                var jieid = videoPlayBean.data.id
                                // The title joins both orders with the video title, for example
                                // 3.2 Intro.
                                var title = videoPlayBean.data.zhang.order + "." + videoPlayBean.data.order + " " + videoPlayBean.data.video_title
                                var videoId = videoPlayBean.data.video_id
                                var videofrom = videoPlayBean.data.video_to
                                var data = PlayVideoBean(zhangPosition, jiePosition, cid, zhangId, jieid, title, videoId, videofrom)
                                playerIntent.putExtra("videoplay", data)
                                playerIntent.putExtra("video_title", videoPlayBean.data.course?.video_title)
                                playerIntent.putExtra("imageurl", videoPlayBean.data.course?.big_img)
                                activity.startActivityForResult(playerIntent, 117)

                            }
                            // Runs on every successful response, whether or not the player was
                            // launched.
                            activity.finish()
                        }, { })


            }
        } else if (value.contains("https://www.ixneren.com/app/login_qrcode?ticket=")) {//pc 扫码登录手机页
            // The ticket is everything after the last ticket= to the end of the string.
            var ticket = value.substring(value.lastIndexOf("ticket=") + "ticket=".length)
            if (ticket.isEmpty()) {
                ToastUtils.showShort(activity, "二维码无效")
                activity.finish()
                return
            }
            //请求登录web 接口
            activity.loadingDialog.show()
            val parameters: HashMap<String, String> = HashMap()
            val time = System.currentTimeMillis().toString()
            parameters["ticket"] = ticket
            // As with the watch branch, only the ticket is in the map at signing time.
            parameters["hash"] = EncryptUtils.generateSign(parameters, time, "SIGN_KEY_PLACEHOLDER")
            parameters["time"] = time
            //获取登录结果
            RetrofitSingleton.getInstance().getsApiService().loginQRcode(parameters).subscribeOn(Schedulers.io())
                    .doOnError {
                        activity.loadingDialog.dismiss()
                        activity.finish()
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ loginResult: QRcodeLoginResultBean? ->

                        activity.loadingDialog.dismiss()
                        // The server's message is shown whatever the status value is; a null
                        // result would throw here.
                        ToastUtils.showShort(activity, loginResult!!.message)
                        activity.finish()
                    }, { })
        } else if (value.contains("https://www.ixneren.com/app/tiku?")) {//pc 扫码做题结果页
            // Only the part after the first ? is parsed; further ? segments are ignored.
            var examBeanlist = value.split("?")
            if (examBeanlist.size <= 1) {
                ToastUtils.showShort(activity, "二维码无效")
                activity.finish()
                return
            }
            var examlist = examBeanlist[1].split("&")
            var fromid = ""
            var type = ""

            for (examBean in examlist) {
                // Splits a pair such as type=1 into key and value; a pair without = yields one
                // element and is skipped, and later duplicate keys overwrite earlier ones.
                val numbers = examBean.split(Regex("="), 0)
                if (numbers.size >= 2)
                    when (numbers[0]) {
                        "type" -> type = numbers[1]
                        "id" -> fromid = numbers[1]
                    }
            }
            // Both type and id must be present, for example ?type=1&id=9 opens the result screen
            // with id 9 and type 1.
            if (type.isNotEmpty() && fromid.isNotEmpty()) {
                TikuQrResultActivity.start(activity, fromid, type)
                activity.finish()
            } else {
                ToastUtils.showShort(activity, "二维码无效")
                activity.finish()
            }
        } else {
            // Any text matching none of the patterns, including non-URL content, ends here.
            ToastUtils.showShort(activity, "二维码无效")
            activity.finish()
        }
    }
}
