/*
 * Shows the first-use screen, where the user either skips straight to MainActivity or logs in with
 * one tap through the JVerification SDK. onCreate sets the layout, subscribes to login-state
 * events on RxBus and loads promo text. The login button sets up the auth screen and calls
 * loginAuth. A success token goes to jVerifyLogin, which sends it to the server with device
 * details. A user in the response goes to upUserInfo, which stores it, broadcasts the login,
 * starts recordLoginDays and opens MainActivity. The RxBus subscription is kept in subscribeRx and
 * disposed in onDestroy.
 */
package com.ixneren.dxkt.modules.main.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.jiguang.analytics.android.api.JAnalyticsInterface
import cn.jiguang.analytics.android.api.LoginEvent
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.VerifyListener

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.SystemUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.common.utils.http.ToastUtil
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.RxBus
import com.ixneren.dxkt.modules.im.IMManager
import com.ixneren.dxkt.modules.login.domain.EventBusMainActivityLoginState
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent
import com.ixneren.dxkt.modules.login.ui.LoginActivity
import com.ixneren.dxkt.modules.personal.domain.User
import com.ixneren.dxkt.utils.ThreadUtils
import com.ixneren.dxkt.utils.ToastUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.piwik.sdk.extra.TrackHelper

/**
 * 首次使用软件页面
 */
class FirstDownAppActivity :BaseActivity(){
    /**
     * Holds the RxBus subscription made in initRxBus so onDestroy can dispose it; it stays null
     * until onCreate runs.
     */
    private var subscribeRx :Disposable?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, because initView and getPhoneLoginData look up their views
        // with findViewById.
        setContentView(R.layout.activity_first_down_app)
        initView()
        // Subscribes before any login can start, so a LoginStateEvent posted by another sender is
        // seen by this activity.
        initRxBus()
        getPhoneLoginData()
    }

    private fun initView() {
        // Skipping opens MainActivity and then finishes, so Back does not return to this screen;
        // both tracking calls run between those two steps.
        findViewById<TextView>(R.id.tv_skip).setOnClickListener {
            //1.跳过
            val intent = Intent(this,MainActivity::class.java)
            startActivity(intent)
            //2.统计
            TrackHelper.track().event("frequency", "click").name("首次下载-跳过").with(MyApplication.getInstance().getTracker())
            MobclickAgent.onEvent(this, "tiku_First_download_skip")
            finish()
        }

        // login() only starts the asynchronous auth flow, so both tracking calls run at once,
        // whatever the login result turns out to be.
        findViewById<Button>(R.id.btn_login).setOnClickListener {
            //1.一键登录
            login()
            //2.统计
            TrackHelper.track().event("frequency", "click").name("首次下载-一键登录").with(MyApplication.getInstance().getTracker())
            MobclickAgent.onEvent(this, "tiku_First_download_One_click_login")
        }
    }

    private fun initRxBus() {
        // Any LoginStateEvent with isLogin true, from any sender, opens MainActivity and finishes
        // this activity; events with false are ignored.
        subscribeRx = RxBus.getDefault().toObservable(LoginStateEvent::class.java).doOnNext {
            if (it.isLogin){
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                finish()
            }
        }.subscribe()
    }

    private fun login() {
        // The custom UI config has to be set before loginAuth, so the auth screen it opens uses
        // this layout.
        JVerificationInterface.setCustomUIWithConfig(getJVerifyUIConfig())
        JVerificationInterface.loginAuth(context, VerifyListener { code, content, _ ->
            ThreadUtils.runOnUiThread(Runnable {
                // Trace: code 6000 passes content to jVerifyLogin as the login token. Code 6002
                // does nothing and leaves the user here. Any other code, e.g. 6001, shows the
                // failure toast and opens LoginActivity on top of this still-open activity.
                if (code == 6000) {
                    jVerifyLogin(content)
                } else if (code != 6002) {
                    ToastUtils.showLong("登录失败，请使用其他方式登录",ToastUtils.personalCenterToastStyle)
                    val intent = Intent(this, LoginActivity::class.java)
                    startActivity(intent)
                }
            })
        })
    }

    /**
     * Fetches the promo text and the claimed count. On error it hides tv_get_number. The two text
     * views change only when status is true, data is present and non-null, and data.text is
     * non-null.
     */
    private fun getPhoneLoginData() {
        val data = HashMap<String, String>()
        var timeStr: String = System.currentTimeMillis().toString()
        // The sign is computed from the still-empty map and timeStr, before hash and time are
        // added, so neither value is part of its own input.
        var trueHash = EncryptUtils.generateSign(data, timeStr, "VIP_SALT_PLACEHOLDER")
        data["hash"] = trueHash
        data["time"] = timeStr
        RetrofitSingleton.getInstance().getsApiService().getPhoneLoginData(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                findViewById<TextView>(R.id.tv_get_number).visibility = View.GONE
            }
            .subscribe({
                //status
                val status = it.get("status")
                // Example: {"status":true,"data":{"text":"…","receive_count":12}} sets tv_tips to
                // the text and tv_get_number to "(已领取：12份)".
                if (status.asBoolean && it.has("data")) {
                    val data = it.get("data")
                    if (!data.isJsonNull) {
                        val data = it.getAsJsonObject("data")
                        if (data.has("text") && !data.get("text").isJsonNull) {

                            val text = data.get("text").asString
                            val receive_count = data.get("receive_count").asInt
                            findViewById<TextView>(R.id.tv_tips).text = text
                            findViewById<TextView>(R.id.tv_get_number).text = "(已领取：${receive_count}份)"
                        }
                    }
                }
            }, { })
    }

    /**
     * Builds the look of the JVerification auth screen: return button, phone number, login button,
     * agreement line, slogan, agreement page and one extra title view. All sizes and offsets are
     * passed to the builder as plain ints.
     */
    private fun getJVerifyUIConfig(): JVerifyUIConfig {
        val builder = JVerifyUIConfig.Builder()
        builder.setStatusBarColorWithNav(true)
        builder.setStatusBarDarkMode(true)
        builder.setNavTransparent(true)

        //页面左上角返回控件
        builder.setNavReturnImgPath("j_verify_back_icon") //图片
        builder.setNavReturnBtnWidth(20)
        builder.setNavReturnBtnHeight(20)
        builder.setNavReturnBtnOffsetX(11)
        builder.setNavReturnBtnOffsetY(13)
        builder.setLogoHidden(true)

        //手机号
        builder.setNumberColor(0xff333333.toInt())
        builder.setNumberSize(23)
        builder.setNumFieldOffsetY(168)
        builder.setNumberTextBold(true)

        //登录按钮
        builder.setLogBtnText("")
        // The login button has no text, so everything it shows comes from the
        // selector_j_verify_login image.
        builder.setLogBtnImgPath("selector_j_verify_login")
        builder.setLogBtnOffsetY(252)
        builder.setLogBtnWidth(325)
        builder.setLogBtnHeight(45)

        //协议
        builder.setAppPrivacyTwo("《用户协议》","http://m.app.example/index/page/yonghuxieyi?type=1")
        builder.setAppPrivacyColor(0xff999999.toInt(),0xff015f23.toInt())
        builder.setPrivacyOffsetY(40)
        // The agreement starts accepted while its checkbox is hidden, so the user never has to
        // tick it.
        builder.setPrivacyState(true)
        builder.setPrivacyTextCenterGravity(true)
        // These text pieces are placed around the single agreement link that setAppPrivacyTwo
        // sets.
        builder.setPrivacyText("登录即同意","和","","并授权示例学堂获取本机号码")
        builder.setPrivacyTextSize(12)
        builder.setPrivacyCheckboxHidden(true)
        builder.setPrivacyWithBookTitleMark(true)
        builder.setPrivacyTextWidth(282)
        builder.setPrivacyWithBookTitleMark(true)

        //标语
        builder.setSloganTextColor(0xff999999.toInt())
        builder.setSloganOffsetY(201)
        builder.setSloganTextSize(12)

        //协议页面
        builder.setPrivacyNavColor(Color.WHITE)//导航栏背景颜色
        builder.setPrivacyStatusBarColorWithNav(true)//导航栏区域是否与导航栏颜色保持一致
        builder.setPrivacyStatusBarDarkMode(true)//协议页面的深色模式
        builder.setPrivacyNavTitleTextColor(Color.BLACK)//协议页面导航栏标题的字体颜色

        // Custom back button for the agreement page: 20dp square through dip2px, an 11dp left
        // margin and centered vertically in its RelativeLayout parent.
        val psRootOne = ImageView(context)
        psRootOne.setImageResource(R.drawable.j_verify_back_icon)
        val paramsOne = RelativeLayout.LayoutParams(UIUtils.dip2px(20), UIUtils.dip2px(20))
        paramsOne.setMargins(UIUtils.dip2px(11), 0, 0, 0)
        paramsOne.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        psRootOne.layoutParams = paramsOne
        builder.setPrivacyNavReturnBtn(psRootOne)//协议页面返回按键

        //欢迎登录文字
        val paramsLoginTitle = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        paramsLoginTitle.setMargins(UIUtils.dip2px(26), UIUtils.dip2px(14), 0, 0)
        paramsLoginTitle.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        val tvTitle = TextView(context)
        tvTitle.text = "欢迎登录示例学堂"
        tvTitle.textSize = 27f
        tvTitle.setTextColor(0xff333333.toInt())
        val paint = tvTitle.paint
        paint.isFakeBoldText = true
        tvTitle.layoutParams = paramsLoginTitle
        // The title is added with false and an empty click callback, so tapping it does nothing.
        builder.addCustomView(tvTitle, false, JVerifyUIClickCallback { _, _ -> })
        return builder.build()
    }

    /**
     *  极光一键登录
     */
    internal fun jVerifyLogin(token: String) {
        // The loading title is only touched while the activity is not finishing; both result
        // branches dismiss the dialog under the same check.
        if (!isFinishing)
            loadingDialog.setTitleText("正在登录...")
        val data = HashMap<String, String>()///data数据
        var timeStr: String = System.currentTimeMillis().toString()
        data["login_token"] = token
        // The device, app and OS fields are sent with the token and signed the same way as in
        // getPhoneLoginData: the hash covers the fields and time, then hash and time are added.
        data["device_code"] = SystemUtils.getDeviceId(this)
        data["software_code"] = "DXKT"
        data["software_version"] = getAPKVersion()
        data["device_type"] = Build.MODEL
        data["factory_name"] = Build.BRAND
        data["os"] = "Android"
        data["os_version"] = Build.VERSION.RELEASE
        var trueHash = EncryptUtils.generateSign(data, timeStr, "VIP_SALT_PLACEHOLDER")
        data["hash"] = trueHash
        data["time"] = timeStr
        RetrofitSingleton.getInstance().getsApiService().jVerifyLogin( data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                // On failure the dialog is dismissed and the error text is shown only if the
                // activity is still alive. The analytics LoginEvent is sent either way, marked as
                // a failed login.
                if (!isFinishing) {
                    loadingDismiss()
                    ToastUtil.showShortToast(this, it.localizedMessage)
                }
                JAnalyticsInterface.onEvent(MyApplication.getContext(), LoginEvent("native", false)) //登录事件统计
            }
            .subscribe({
                // The server message is shown whenever the activity is alive, even if status is
                // false. Only status true, with non-null data and a non-null data.user, leads to
                // upUserInfo; otherwise the user stays on this screen.
                if (!isFinishing) {
                    loadingDismiss()
                    ToastUtil.showShortToast(this, it.get("message").asString)
                }
                val status = it.get("status").asBoolean
                if (status) {
                    val isNull = it.get("data").isJsonNull
                    if (!isNull) {
                        val userJson = it.getAsJsonObject("data").get("user")
                        if (!userJson.isJsonNull) {
                            upUserInfo(it)
                        }
                    }
                }
            }, { })
    }

    /**
     * Reads versionName for a fixed package name; if that package is not found, the initial value
     * is returned.
     */
    private fun getAPKVersion(): String {
        var versionName = ""
        try {
            val packageInfo = packageManager.getPackageInfo("com.valtarix.ixneren", 0)
            versionName = packageInfo.versionName

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return versionName
    }

    /**
     * Builds a User from data.user and adds the token and sess_id that sit next to it in data. The
     * user is stored in SharedPreferenceUtil before the RxBus and EventBus posts, so listeners
     * that read it get the new login.
     */
    private fun upUserInfo(it: JsonObject) {
        val gson = Gson()
        val asJsonObject = it.getAsJsonObject("data")
        var loginBean = gson.fromJson(asJsonObject.get("user"), User::class.java)
        loginBean.token = asJsonObject.get("token").asString
        loginBean.sess_id = asJsonObject.get("sess_id").asString
        SharedPreferenceUtil.getInstance().putLastLoginPhone(loginBean.phone)

        // data.user is read again as a JsonObject to store three profile strings on their own,
        // apart from the User object.
        val user = asJsonObject.getAsJsonObject("user")//保存专业与意向院校字段
        val professional = user.get("professional").asString
        val profession = user.get("profession").asString
        val intention_college = user.get("intention_college").asString
        SharedPreferenceUtil.getInstance().putString("professional", professional)
        SharedPreferenceUtil.getInstance().putString("profession", profession)
        SharedPreferenceUtil.getInstance().putString("intention_college", intention_college)
        SharedPreferenceUtil.getInstance().user = loginBean

        subscribeRx?.dispose()
        RxBus.getDefault().post(LoginStateEvent(true))
        IMManager.getInstance().getRongYunToken()
        setResult(Activity.RESULT_OK)
        ToastUtil.showShortToast(this, "登录成功")
        JAnalyticsInterface.onEvent(this, LoginEvent("native", true))//登录事件统计


        EventBus.getDefault().post(EventBusMainActivityLoginState("500", true))
        //登录成功，统计登录次数
        recordLoginDays()

        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * 记录登录次数
     */
    private fun recordLoginDays() {
        // Waits one second on a new thread, then sends a signed request with source_type "2" and
        // an empty locktime. The response is unpacked into data and status; if status is true and
        // data is non-null, the login-day count and the welfare flag are saved.
        Thread(Runnable {
            try {
                Thread.sleep(1000)
                val data = HashMap<String, String>()
                val time = System.currentTimeMillis().toString()
                data.put("source_type","2")
                data.put("locktime","")
                val hash = EncryptUtils.generateSign(data, time, "VIP_SALT_PLACEHOLDER")
                data["hash"] = hash
                data["time"] = time
                RetrofitSingleton.getInstance().getsApiService().recordLoginDays(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe ({
                        val (data, _, status) = it
                        if (status && data != null) {
                            val countDay = data.app_login_days   //签到天数
                            SharedPreferenceUtil.getInstance().putLoginDays(countDay)
                            val permission = data.is_allowed_receive_welfare
                            // Only a value of exactly 1 counts as allowed; for example, 0 or 2
                            // both store false.
                            val isGetWelfare: Boolean = permission == 1  //是否有权领取福利
                            SharedPreferenceUtil.getInstance().putIsGetWelfare(isGetWelfare)
                        }
                    }, { it.printStackTrace() })
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }).start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops the RxBus handler from opening MainActivity after this activity has been
        // destroyed.
        subscribeRx?.dispose()
    }
}
