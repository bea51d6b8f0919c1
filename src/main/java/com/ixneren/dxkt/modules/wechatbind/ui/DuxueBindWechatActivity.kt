/*
 * Lets a logged-in user link a WeChat account and then carries the WeChat profile into the app
 * account. The bind button authorizes through ShareSDK, and onComplete passes the result to a bind
 * request that also carries the device fields set in initView. After a successful bind, the
 * nickname is updated, then the head image is downloaded and uploaded. Every branch that finishes
 * this chain opens DuxueFollowWeChatActivity with the WeChat name and icon. The shared
 * loadingDialog is dismissed on each of those branches.
 */
package com.ixneren.dxkt.modules.wechatbind.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.widget.Button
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
import com.google.gson.JsonObject
import com.valtarix.ixneren.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File

class DuxueBindWechatActivity : BaseActivity(), PlatformActionListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_duxue_bind_wechat)
        initView()
        setListener()
    }

    // Device and app details sent along with the bind request
    private var versionName: String? = null
    private var mtype: String? = null
    private var osNumber: String? = null
    private var imsi: String? = null
    private var device_message: String? = null

    /**
     * Runs once from onCreate, so these fields are filled before any click can start the bind
     * request that reads them.
     */
    private fun initView() {
        osNumber = Build.VERSION.RELEASE
        imsi = Build.BRAND
        mtype = Build.MODEL
        versionName = UtilsKotlin.getAPKVersion(this)
        device_message = SystemUtils.getDeviceId(this)
    }

    private fun setListener() {
        findViewById<Button>(R.id.btnBind).setOnClickListener {
            loadingDialog.setTitleText("加载中...")
            val platformWx = ShareSDK.getPlatform(Wechat.NAME)
            // Removing a still-valid authorization makes showUser run a fresh login instead of
            // reusing the stored account.
            if (platformWx.isAuthValid) {
                platformWx.removeAccount(true)
            }
            platformWx.SSOSetting(false)
            // This activity is the listener, so the result comes back through onComplete, onCancel
            // or onError.
            platformWx.platformActionListener = this
            platformWx.showUser(null)
        }

        findViewById<TextView>(R.id.btnNoBind).setOnClickListener {
            finish()
        }
    }

    /**
     * Forwards the profile map to replaceShareSDKInfo, which returns without a request when either
     * argument is null.
     */
    override fun onComplete(platform: Platform?, action: Int, hashMap: HashMap<String, Any>?) {
        replaceShareSDKInfo(platform, hashMap)
    }

    override fun onCancel(platform: Platform, action: Int) {
        runOnUiThread { loadingDismiss() }
    }

    override fun onError(platform: Platform, action: Int, throwable: Throwable) {
        throwable.printStackTrace()
        runOnUiThread { loadingDismiss() }
    }

    private fun replaceShareSDKInfo(platformWx: Platform?, hashMap: HashMap<String, Any>?) {
        hashMap ?: return
        platformWx ?: return
        // The unionid comes from the returned map, while the name and icon come from the
        // platform's stored db record.
        val unionid = hashMap["unionid"]?.toString()
        val introduction = platformWx.db.userName
        val headimgurl = platformWx.db.userIcon

        // With flag 1, the chain goes on to the nickname update. With any other flag, only the
        // server message is shown and the user stays on this screen.
        val suc = { result: JsonObject ->
            loadingDialog.dismiss()
            val flag = result.get("flag").asInt
            ToastUtil.showShortToast(context, result.get("msg").asString)
            if (flag == 1) {
                updateNickname(introduction, headimgurl)
            }
        }
        // The bind is made for the stored app user. The platform name, unionid, userId and token
        // come from ShareSDK, followed by the device fields.
        val realUid = SharedPreferenceUtil.getInstance().user.uidString
        RetrofitSingleton.getInstance().getsApiService().bindOrUpdata(realUid, platformWx.name, unionid,
            platformWx.db.userId, platformWx.db.token, device_message, "DXKT", versionName, mtype, imsi, "Android", osNumber)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { error ->
                loadingDialog.dismiss()
            }
            .subscribe(suc, { _: Throwable -> })
    }

    /**
     * A null name or icon is sent as an empty string. Calling finish means Back does not return to
     * the bind screen.
     */
    internal fun startFollowWeChat(introduction: String?, headimgurl: String?) {
        val intent = Intent(this, DuxueFollowWeChatActivity::class.java)
        intent.putExtra("weiChatName", introduction ?: "")
        intent.putExtra("weiChatUserIcon", headimgurl ?: "")
        startActivity(intent)
        finish()
    }

    /**
     * Uses the WeChat user name as the new nickname. If no user is stored, the screen just closes
     * without opening the follow screen.
     */
    private fun updateNickname(introduction: String?, headimgurl: String?) {
        loadingDialog.setTitleText("加载中...")
        val user = SharedPreferenceUtil.getInstance().user
        if (user == null) {
            finish()
            return
        }
        val uid = user.uid
        RetrofitSingleton.getInstance().getsApiService().updateUserInfo(uid, introduction)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { error ->
                loadingDialog.dismiss()
                startFollowWeChat(introduction, headimgurl)
            }
            .subscribe({ t ->
                val flag = t.get("flag").asInt
                // With flag 1, the local uname changes only when the new name is non-empty, and
                // the head image step follows. Any other flag skips straight to the follow screen.
                if (flag == 1) {
                    if (!TextUtils.isEmpty(introduction)) {
                        SharedPreferenceUtil.getInstance().user.uname = introduction
                    }
                    updateHeaderImg(uid, introduction, headimgurl)
                } else {
                    loadingDialog.dismiss()
                    startFollowWeChat(introduction, headimgurl)
                }
            }, { _: Throwable -> })
    }

    private fun updateHeaderImg(uid: Int, introduction: String?, headimgurl: String?) {
        // When there is no icon URL, the upload is skipped and the follow screen opens directly.
        if (TextUtils.isEmpty(headimgurl)) {
            loadingDismiss()
            startFollowWeChat(introduction, headimgurl)
            return
        }
        // The download and file write run on a plain thread. The upload result is observed on the
        // main thread, so the dialog and navigation happen there.
        Thread(object : Runnable {
            override fun run() {
                val bitmapDown = DrawableUtils.returnBitMap(headimgurl)
                DrawableUtils.saveImageToPhotos(this@DuxueBindWechatActivity, bitmapDown, "headimg.png")
                val builder = HashMap<String, RequestBody>()
                // The upload reads the file at this fixed path under external storage, next to
                // where saveImageToPhotos was given the same file name.
                val myImg = File(Environment.getExternalStorageDirectory().toString() + "/douxue/", "headimg.png")
                val requestFile = RequestBody.create(MediaType.parse("image/png"), myImg)
                // The part name carries the file name for the multipart upload
                builder.put("headimg\";filename=\"" + myImg.name, requestFile)
                // The uid is sent as a text/plain part beside the image part.
                builder.put("uid", RequestBody.create(MediaType.parse("text/plain"), uid.toString()))
                RetrofitSingleton.getInstance().getsApiService().upHeader(builder)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { error ->
                        loadingDialog.dismiss()
                        startFollowWeChat(introduction, headimgurl)
                    }
                    .subscribe({ t ->
                        loadingDialog.dismiss()
                        val flag = t.get("flag").asInt
                        // With flag 1, the returned data string becomes the stored headimg. The
                        // follow screen opens either way, and it gets the WeChat icon URL, not the
                        // uploaded one.
                        if (flag == 1) {
                            val headimg = t.get("data").asString
                            SharedPreferenceUtil.getInstance().user.headimg = headimg
                        }
                        startFollowWeChat(introduction, headimgurl)
                    }, { _: Throwable -> })
            }
        }).start()
    }
}
