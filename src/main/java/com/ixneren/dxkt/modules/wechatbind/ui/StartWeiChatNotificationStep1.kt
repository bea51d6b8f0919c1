/*
 * Runs the first step of binding a WeChat account to the logged-in user. The bind button starts a
 * ShareSDK WeChat user-info request, and the listener callbacks pass the returned map to a bind
 * request. That request also carries the device details that initView gathers in onCreate, so
 * initView must run before any bind. A successful bind leads to a nickname update and then a
 * head-image upload. Every outcome of that chain ends in startFollowWeChat, which opens step two
 * and closes this screen. Each end or error path dismisses the loading dialog.
 */
package com.ixneren.dxkt.modules.wechatbind.ui

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.DrawableUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.SystemUtils
import com.ixneren.dxkt.common.utils.http.ToastUtil
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.utils.UtilsKotlin
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.RequestBody

class StartWeiChatNotificationStep1 : BaseActivity(), PlatformActionListener {

    /**
     * These are filled once by initView and sent with the bind request. imsi holds the device
     * brand, mtype the model and osNumber the OS release string.
     */
    private var imsi: String? = null
    private var mtype: String? = null
    private var osNumber: String? = null
    private var device_message: String? = null
    private var versionName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start_wechat_notification)
        initView()
        // A WeChat authorization that is still valid is removed first, so showUser always asks for
        // a fresh login. SSO is switched off, and results come back through this activity's
        // PlatformActionListener methods.
        findViewById<Button>(R.id.btnBind).setOnClickListener {
            loadingDialog.setTitleText("加载中...")
            val platform = ShareSDK.getPlatform(Wechat.NAME)
            if (platform.isAuthValid)
                platform.removeAccount(true)
            platform.SSOSetting(false)
            platform.platformActionListener = this
            platform.showUser(null)
        }
        findViewById<TextView>(R.id.tvProblem).setOnClickListener {
            UtilsKotlin.callPhone("4000000000", this)
        }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
    }
    private fun initView() {
        osNumber = android.os.Build.VERSION.RELEASE
        imsi = android.os.Build.BRAND
        mtype = android.os.Build.MODEL // 手机型号
        versionName = UtilsKotlin.getAPKVersion(this)
        device_message = SystemUtils.getDeviceId(this)
    }
    /**
     * This is the ShareSDK success callback. The map holds the raw WeChat user fields that
     * replaceShareSDKInfo reads.
     */
    override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
        replaceShareSDKInfo(platform, hashMap)
    }

    /**
     * Errors and cancels only close the dialog, and they do it through runOnUiThread. The screen
     * stays open so the user can try again.
     */
    override fun onError(platform: Platform, i: Int, throwable: Throwable) {
        throwable.printStackTrace()
        runOnUiThread { loadingDismiss() }
    }

    override fun onCancel(platform: Platform, i: Int) {
        runOnUiThread { loadingDismiss() }
    }

    private fun replaceShareSDKInfo(platform: Platform?, hashMap: HashMap<String, Any>?) {
        // If either argument is null, this returns without sending anything and without dismissing
        // the dialog.
        if (hashMap == null || platform == null) return
        // 获取腾讯返回用户信息
        val qqUnionId: String? = if (hashMap["unionid"] != null) hashMap["unionid"].toString() else null
        // The openid is cached under "openId" when present. The unionid may be null and is sent as
        // it is.
        var token: String? = if (hashMap["openid"] != null) hashMap["openid"].toString() else null
        if (token != null) {
            SharedPreferenceUtil.getInstance().putString("openId", token)
        }
        // The name and icon come from the platform's stored user data and are carried through the
        // chain to step two.
        var weiChatName: String? = platform.db.userName
        var weiChatUserIcon: String? = platform.db.userIcon // 获取用户头像
        val uid = SharedPreferenceUtil.getInstance().user.uidString
        // In the bind response, flag 1 moves on to the nickname update. Any other flag only shows
        // the server msg and leaves this screen open.
        RetrofitSingleton.getInstance().getsApiService().bindOrUpdata(uid, platform.name, qqUnionId, platform.db.userId, platform.db.token, device_message, "DXKT", versionName, mtype, imsi, "Android", osNumber).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError {
            loadingDialog.dismiss() }.subscribe({
            loadingDialog.dismiss()
            val flag = it.get("flag").asInt
            ToastUtil.showShortToast(context, it.get("msg").asString)
            if (flag == 1) {
                updateNickname(weiChatName, weiChatUserIcon)
            }
        }, {})
    }

    private fun startFollowWeChat(weiChatName: String?, weiChatUserIcon: String?) {
        val intent = Intent(this, StartWeiChatNotificationStep2::class.java)
        intent.putExtra("weiChatName", weiChatName ?: "")
        intent.putExtra("weiChatUserIcon", weiChatUserIcon ?: "")
        startActivity(intent)
        finish()
    }

    /**
     * Copies the WeChat nickname onto the account. With no stored user, the screen finishes
     * without opening step two. A flag other than 1, or an error, skips the image step and goes
     * straight to step two.
     */
    private fun updateNickname(username: String?, headimgurl: String?) {
        loadingDialog.setTitleText("加载中...")
        val user = SharedPreferenceUtil.getInstance().user
        if (user == null) {
            finish()
            return
        }
        val uid = user.uid
        RetrofitSingleton.getInstance().getsApiService().updateUserInfo(uid, username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    loadingDialog.dismiss()
                    startFollowWeChat(username, headimgurl)
                }
                .subscribe({ jsonObject ->
                    val flag = jsonObject.get("flag").asInt
                    if (flag == 1) {
                        if (!TextUtils.isEmpty(username)) {
                            // An empty name is not written to the cached user. The server call
                            // above still receives it.
                            SharedPreferenceUtil.getInstance().user.uname = username
                        }
                        updateHeaderImg(uid, username, headimgurl)
                    } else {
                        loadingDialog.dismiss()
                        startFollowWeChat(username, headimgurl)
                    }
                }, {})
    }

    /**
     * With no image URL, this goes straight to step two. Otherwise the image is fetched and saved
     * on a plain background thread, so that network and file work stays off the main thread.
     */
    private fun updateHeaderImg(uid: Int, username: String?, headimgurl: String?) {
        if (TextUtils.isEmpty(headimgurl)) {
            loadingDismiss()
            startFollowWeChat(username, headimgurl)
        } else {
            Thread {
                val bitmap = DrawableUtils.returnBitMap(headimgurl)
                DrawableUtils.saveImageToPhotos(this@StartWeiChatNotificationStep1, bitmap, "headimg.png")
                RetrofitSingleton.getInstance().getsApiService().upHeader(
                        HashMap<String, RequestBody>().apply {
                            // The part key embeds a filename so the multipart field is named
                            // headimg with the file headimg.png. The uid goes in a separate
                            // plain-text part.
                            put("headimg\";filename=\"${File(Environment.getExternalStorageDirectory().toString() + "/douxue/", "headimg.png").name}", RequestBody.create(MediaType.parse("image/png"), File(Environment.getExternalStorageDirectory().toString() + "/douxue/", "headimg.png")))
                            put("uid", RequestBody.create(MediaType.parse("text/plain"), uid.toString()))
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError {
                            loadingDialog.dismiss()
                            startFollowWeChat(username, headimgurl) }
                        .subscribe({ jsonObject ->
                            loadingDialog.dismiss()
                            // On flag 1, the cached user's headimg is replaced with the data
                            // string the server returns. Step two opens whatever the result.
                            if (jsonObject.get("flag").asInt == 1) {
                                SharedPreferenceUtil.getInstance().user.headimg = jsonObject.get("data").asString
                            }
                            startFollowWeChat(username, headimgurl)
                        }, {})
            }
                    .start()
        }
    }
}
