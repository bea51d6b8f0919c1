/*
 * Shows the personal-center screen: either a logged-out panel or the user's study stats and latest
 * course, a set of entries that open other screens, and an in-app update flow. Login state comes
 * from stored preferences at view creation and on each resume, and from LoginStateEvent posts on
 * RxBus. For a logged-in user the requests are chained: with no stored VIP token one is fetched
 * first, then study info, then the latest-study card, each started from the previous success. Most
 * entries pass a gate that sends logged-out users to LoginActivity. The update flow checks the
 * server version, asks the user, downloads with a progress notification, verifies the signature
 * and installs, sharing the version fields and notification objects kept on the fragment.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.content.FileProvider
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.Constants
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.SystemUtils
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.common.utils.Utils
import com.ixneren.dxkt.component.OkHttpRequest
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.RxBus
import com.ixneren.dxkt.component.view.GlideRoundTransform
import com.ixneren.dxkt.compont.appjump.GoToPlayPage
import com.ixneren.dxkt.modules.download.ui.DownloadHomeActivity
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent
import com.ixneren.dxkt.modules.login.ui.LoginActivity
import com.ixneren.dxkt.modules.main.ui.AppUpdateDialog
import com.ixneren.dxkt.modules.main.ui.MainActivity
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.modules.personal.domain.UserStudyInfoBean
import com.ixneren.dxkt.modules.welfare.ui.BaiduQiaoAskActivity
import com.ixneren.dxkt.utils.FastClickUtils
import com.ixneren.dxkt.utils.ToastUtils
import com.google.gson.JsonObject
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.android.synthetic.main.fragment_personal_center.*

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.piwik.sdk.extra.TrackHelper

class NewPersonalCenterFragment : BaseFragment(), View.OnClickListener, GoToPlayPage {
    /**
     * lazyLoad does nothing here; loading starts from onViewCreated and onResume instead.
     */
    override fun lazyLoad() {
    }

    companion object {
        /**
         * Built once when the companion is initialised, so every instance and every toast in this
         * screen shares the one inflated view, centred on screen.
         */
        val personalCenterToastStyle: PersonalCenterToastStyle = PersonalCenterToastStyle(Gravity.CENTER, UIUtils.inflate(R.layout.personal_center_toast_layout))

    }

    /*最近一次已开课了的视频*/
    private lateinit var courseId: String
    /**
     * These fields, with courseId above, are filled only by getLatestStudyData when a recent
     * course is returned, and read by the continue-study click; sectionId stays nullable so that
     * click can test it before use.
     */
    private lateinit var chapterId: String
    private var sectionId: String? = null
    private lateinit var sectionTitle: String

    private lateinit var courseTitle: String//课程标题
    private lateinit var videoId: String//视频id
    private lateinit var kctype: String
    private lateinit var courseImg: String//课程封面
    /**
     * Set from the study-info response in getUserInfo.
     */
    private lateinit var mUid: String
    private lateinit var mPhone: String

    /**
     * Gate read by goToAnyModule; set from the stored uid in initView and setUserInfo and from
     * each LoginStateEvent, with no server check.
     */
    private var isLogin: Boolean = false
    /**
     * RxBus subscription made in initRxBus and disposed in onDestroy.
     */
    private lateinit var subscribe: Disposable

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_personal_center, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initRxBus()
        initClickListener()
    }

    /**
     * 接收登录状态的回调
     */
    private fun initRxBus() {
        // Disposes any earlier subscription, so a second onViewCreated on the same instance does
        // not leave two listeners updating the views.
        if (::subscribe.isInitialized) subscribe.dispose()
        // Each event shows the loading dialog; a login event hands off to setUserInfo, whose
        // requests dismiss it, while a logout event resets to the logged-out layout and dismisses
        // it at once.
        subscribe = RxBus.getDefault().toObservable(LoginStateEvent::class.java)
                .doOnNext {
                    (activity as BaseActivity).loadingDialog.show()
                    if (it.isLogin) {
                        isLogin = true
                        setUserInfo()
                    } else {
                        isLogin = false
                        rl_user_info_no_login.visibility = View.VISIBLE
                        rl_latest_study.visibility = View.GONE
                        ll_user_info.visibility = View.GONE
                        (activity as BaseActivity).loadingDialog.dismiss()
                    }
                }.subscribe()
    }

    /**
     * Starts from the logged-out layout and begins loading only when the stored uid is positive; a
     * uid of 0 keeps the logged-out view with no request.
     */
    private fun initView() {
        //默认未登录情况下显示未登录的视图
        rl_user_info_no_login.visibility = View.VISIBLE
        rl_latest_study.visibility = View.GONE
        ll_user_info.visibility = View.GONE
        val user = SharedPreferenceUtil.getInstance().user
        if (user.uid > 0) {//已登录
            isLogin = true
            (activity as BaseActivity).loadingDialog.show()
            setUserInfo()
        } else {
            isLogin = false//未登录
        }
        tv_version_name.text = "V  " + SystemUtils.getVersionName(activity)
    }

    private fun initClickListener() {
        iv_user_head_no_login.setOnClickListener(this)
        tv_login.setOnClickListener(this)
        rl_user_personal_info.setOnClickListener(this)
        ll_my_download.setOnClickListener(this)
        ll_my_mistake.setOnClickListener(this)
        ll_my_order.setOnClickListener(this)
        ll_my_address.setOnClickListener(this)
        tv_go_on_study.setOnClickListener(this)
        rl_my_answer.setOnClickListener(this)
        rl_my_note.setOnClickListener(this)
        rl_course_collect.setOnClickListener(this)
        rl_my_coupon.setOnClickListener(this)
        rl_my_contract.setOnClickListener(this)
        rl_setting.setOnClickListener(this)
        rl_feedback.setOnClickListener(this)
        rl_online_consult.setOnClickListener(this)
        rl_about_us.setOnClickListener(this)
        rl_my_activity.setOnClickListener(this)
        rl_check_update.setOnClickListener(this)
        ll_ranking.setOnClickListener(this)
    }

    /**
     * Chooses the first request from the stored VIP token: an empty token goes through getToken,
     * which stores a new one and then calls getUserInfo; otherwise getUserInfo runs directly.
     * Called on view creation, on login events and on every onResume, so each resume refetches
     * study info.
     */
    private fun setUserInfo() {
        val user = SharedPreferenceUtil.getInstance().user

        if (user.uid > 0) {
            isLogin = true
            val token = SharedPreferenceUtil.getInstance().vipToken
            if (token.isEmpty()) {
                getToken()
            } else {
                getUserInfo()
            }
        } else {
            isLogin = false//未登录
        }
    }

    private fun getUserInfo() {

        val parames = HashMap<String, String>()
        val timestamp: String = System.currentTimeMillis().toString()
        // generateSign is given the still-empty map together with the timestamp and salt; hash and
        // time are put in afterwards, so they are not part of what it is given.
        val hash = EncryptUtils.generateSign(parames, timestamp, Constants.VIP_SALT)
        parames["hash"] = hash
        parames["time"] = timestamp
        RetrofitSingleton.getInstance().getsApiService().getUserStudyInfo(parames)
                .subscribeOn(Schedulers
                        .io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ userStudyInfoBean: UserStudyInfoBean ->
                    val loadingDialog = (activity as BaseActivity).loadingDialog
                    // Closes the dialog opened by initView or the RxBus handler whatever the
                    // response says.
                    if (loadingDialog.isShowing)
                        (activity as BaseActivity).loadingDialog.dismiss()
                    if (userStudyInfoBean.status) {
                        // A true status with null data falls to the run block below, showing the
                        // logged-out panel and an error toast; a false status keeps the current
                        // layout and only toasts.
                        userStudyInfoBean.data?.let {
                            rl_user_info_no_login.visibility = View.GONE
                            ll_user_info.visibility = View.VISIBLE
                            if (userStudyInfoBean.data.headimg.isNullOrEmpty()) {
                                Glide.with(activity as BaseActivity).load(R.mipmap.head).into(iv_user_head)
                            } else {
                                Glide.with(activity as BaseActivity).load(userStudyInfoBean.data.headimg).into(iv_user_head)
                            }
                            tv_user_name.text = userStudyInfoBean.data.uname
                            // Study time is read as seconds and shown in whole hours by integer
                            // division: "7200" gives 2h and "5399" gives 1h; null or empty shows
                            // 0h.
                            tv_study_time.text = if (userStudyInfoBean.data.study_time != null && userStudyInfoBean.data.study_time.isNotEmpty()) "${userStudyInfoBean.data.study_time.toLong() / 3600}h" else "0h"
                            tv_do_exercise_count.text = if (userStudyInfoBean.data.total_study_question_count != null) userStudyInfoBean.data.total_study_question_count.toString() else "0"
                            // Missing values fall back to fixed texts: 0 exercises, 100% accuracy
                            // and rank 9999+.
                            tv_correct_percent.text = if (userStudyInfoBean.data.questions_accuracy != null && userStudyInfoBean.data.questions_accuracy.isNotEmpty()) userStudyInfoBean.data.questions_accuracy else "100%"
                            tv_ranking.text = if (userStudyInfoBean.data.study_count_rank != null) userStudyInfoBean.data.study_count_rank.toString() else "9999+"
                            mUid = userStudyInfoBean.data.uid
                            mPhone = userStudyInfoBean.data.phone
                            // The latest-study card is requested only after study info succeeds
                            // with data.
                            getLatestStudyData()
                        }
                                ?: run {
                                    rl_user_info_no_login.visibility = View.VISIBLE
                                    ll_user_info.visibility = View.GONE
                                    ToastUtils.showShort(activity as Activity, "获取用户信息失败", personalCenterToastStyle)
                                }
                    } else {
                        ToastUtils.showShort(activity as Activity, "获取用户信息失败", personalCenterToastStyle)

                    }
                }, { _ ->
                    (activity as? BaseActivity)?.loadingDialog?.let { if (it.isShowing) it.dismiss() }
                })
    }

    /**
     * 获取最近学习课程信息
     */
    private fun getLatestStudyData() {
        val parames = HashMap<String, String>()
        val timestamp: String = System.currentTimeMillis().toString()
        // api_version is put in before signing, so unlike getUserInfo the signer is given this one
        // field; hash and time are still added after.
        parames["api_version"] = "1"
        val hash = EncryptUtils.generateSign(parames, timestamp, Constants.VIP_SALT)
        parames["hash"] = hash
        parames["time"] = timestamp
        RetrofitSingleton.getInstance().getsApiService().getLatestStudyData(parames).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread()).subscribe { latestStudyBean ->
            if (latestStudyBean.status && latestStudyBean.data != null && latestStudyBean.data.is_recent_study == 1 && latestStudyBean.data.data?.isEmpty() == false) {
                rl_latest_study.visibility = View.VISIBLE
                // Only the first entry of the list is used.
                val dataXX = latestStudyBean.data.data.get(0)
                dataXX?.let {
                    val options = RequestOptions()
                    options.optionalTransform(GlideRoundTransform(12, 0))
                            .error(R.mipmap.image_default)
                            .placeholder(R.mipmap.image_default)

                    // cover_big_id is used when non-empty, otherwise big_img; the chosen value is
                    // kept in courseImg. Both loads use rounded corners and the default image as
                    // placeholder and error image.
                    courseImg = if (dataXX.cover_big_id.isNullOrEmpty()) {
                        Glide.with(activity as BaseActivity).load(dataXX.big_img).apply(options).into(iv_course_cover)
                        dataXX.big_img
                    } else {
                        Glide.with(activity as BaseActivity).load(dataXX.cover_big_id).apply((options)).into(iv_course_cover)
                        dataXX.cover_big_id
                    }
                    // These assignments are what the continue-study click relies on; until a card
                    // has been shown, courseId and kctype have no value.
                    courseId = dataXX.id
                    courseTitle = dataXX.title
                    chapterId = dataXX.pid
                    sectionId = dataXX.latest_study_section.id
                    sectionTitle = dataXX.latest_study_section.title
                    videoId = dataXX.latest_study_section.video_id
                    kctype = dataXX.kctype
                    tv_course_title.text = dataXX.title
                    tv_section_name.text = dataXX.latest_study_section.title
                } ?: run {
                    rl_latest_study.visibility = View.GONE
                }
            } else {
                rl_latest_study.visibility = View.GONE
            }
        }
    }

    /**
     * 获取VIPToken
     */
    private fun getToken() {
        // Only a non-empty uid other than "0" is sent; otherwise a login-failure toast is shown.
        val uid = SharedPreferenceUtil.getInstance().user.uidString
        if (uid.isNotEmpty() && uid != "0") {
            RetrofitSingleton.getInstance().getsApiService().getVipToken(uid).subscribeOn(Schedulers
                    .io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                // A response with data stores its token and continues with getUserInfo, so later
                // setUserInfo calls skip this request; a response without data dismisses the
                // dialog and shows the server's msg.
                if (it != null && it.data != null) {
                    val data = it.data
                    val token = data.token;
                    SharedPreferenceUtil.getInstance().vipToken = token
                    getUserInfo()
                } else {
                    (activity as BaseActivity).loadingDialog.dismiss()
                    ToastUtils.showShort(activity as Activity, it.msg, personalCenterToastStyle)
                }
            }, { _ ->
                (activity as? BaseActivity)?.loadingDialog?.let { if (it.isShowing) it.dismiss() }
            })
        } else {
            ToastUtils.showShort(activity as Activity, "登录失败", personalCenterToastStyle)
        }
    }

    private fun goToLogin() {
        // Request code 119; onActivityResult does not act on it, so the screen updates after login
        // through onResume and login events instead.
        startActivityForResult(Intent(activity, LoginActivity::class.java), 119)
    }


    /**
     * 去到任何模块，都先判断是否已经登录
     */
    private fun goToAnyModule(modulePage: () -> Unit) {
        // Trusts the cached isLogin flag; the lambda runs right away only when it is true.
        if (isLogin) {
            modulePage()
        } else {
            goToLogin()
        }
    }


    override fun onClick(v: View?) {
        // Entries not wrapped in goToAnyModule (personal info, settings, online consult, about,
        // update check and the two login triggers) open for logged-out users too.
        when (v?.id) {
        //立即登录
            R.id.tv_login -> {
                goToLogin()
            }
        //头像图标
            R.id.iv_user_head_no_login -> {
                goToLogin()
            }
        //个人信息
            R.id.rl_user_personal_info -> {
                startActivity(Intent(activity, PersonInfoActivity::class.java))
                MobclickAgent.onEvent(activity, "my_profile")
                // Records the click with both analytics calls after the screen is launched.
                TrackHelper.track().event("frequency", "click").name("我的-个人资料").with(MyApplication.getInstance().getTracker())
            }
        //我的下载
            R.id.ll_my_download -> {
                goToAnyModule {
                    val intent = Intent(activity, DownloadHomeActivity::class.java)
                    startActivity(intent)
                }
            }
        //错题练习
            R.id.ll_my_mistake -> {
                goToAnyModule {
                    // Opens the mistake list through an implicit VIEW intent on an app URI scheme
                    // rather than a class reference, so it reaches whichever activity declares
                    // that URI.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("doxuewang://ky_ixneren/list/questions/error")))//模拟跳转错题Activity
                }
            }
        //我的学习排行
            R.id.ll_ranking -> {
                goToAnyModule {
                    startActivity(Intent(activity, StudyRankingActivity::class.java))
                }
            }
        //我的订单
            R.id.ll_my_order -> {
                goToAnyModule {
                    val intent = Intent(activity, NewMyOrderActivity::class.java)
                    // Started for result with code 117, which onActivityResult does not handle.
                    startActivityForResult(intent, 117)
                }
            }
        //我的地址
            R.id.ll_my_address -> {
                goToAnyModule {
                    val intent = Intent(activity, MyAddressActivity::class.java)
                    startActivity(intent)
                }
            }
        //最近学习课程继续学习
            R.id.tv_go_on_study -> {
                // Returns early on a fast repeat before the login gate, so a double tap opens one
                // player.
                if (FastClickUtils.isFastClick()) return//防止多次点击
                goToAnyModule {
                    val section = sectionId
                    // Nothing happens when no recent section was loaded. kctype "7" calls
                    // toPlayVideo in course mode with courseId and the section as coachId; any
                    // other type passes only the section id.
                    if (section != null && section.isNotEmpty()) {
                        if (kctype == "7") {//体系课
                            toPlayVideo((activity as BaseActivity), courseId, isCourse = true, coachId = section)
                        } else {
                            toPlayVideo((activity as BaseActivity), section)
                        }
                    }
                }
            }
        //我的答疑
            R.id.rl_my_answer -> {
                goToAnyModule {
                    val intent = Intent(activity, MyQAActivity::class.java)
                    startActivity(intent)
                }
            }
        //我的笔记
            R.id.rl_my_note -> {
                goToAnyModule {
                    val intent = Intent(activity, MyNoteActivity::class.java)
                    startActivity(intent)
                }
            }
        //我的收藏
            R.id.rl_course_collect -> {
                goToAnyModule {
                    startActivity(Intent(context, MyCollectCourseActivity::class.java))
                }
            }
        //我的活动
            R.id.rl_my_activity -> {
                goToAnyModule {
                    startActivity(Intent(context, MyActivityActivity::class.java))
                }
            }
        //优惠券
            R.id.rl_my_coupon -> {
                goToAnyModule {
                    startActivity(Intent(context, MyCouponListActivity::class.java))
                }
            }
        //我的协议
            R.id.rl_my_contract -> {
                goToAnyModule {
                    startActivity(Intent(context, MyContractListActivity::class.java))
                }
            }
        //设置
            R.id.rl_setting -> {
                startActivity(Intent(activity, AppSetActivity::class.java))
            }
        //意见反馈
            R.id.rl_feedback -> {
                goToAnyModule {
                    startActivity(Intent(context, NewAppFeedBackActivity::class.java))
                }
            }
        //百度QA
            R.id.rl_online_consult -> {
                startActivity(Intent(context, BaiduQiaoAskActivity::class.java))
            }
        //关于都学
            R.id.rl_about_us -> {
                startActivity(Intent(context, AboutIxnerenActivity::class.java))
            }
        //检查更新
            R.id.rl_check_update -> {
                appCheckUpdate()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only requestCode 115 with resultCode 115 leads anywhere, asking the host, which must be
        // MainActivity for the cast, to run goToTiku.
        when (requestCode) {
            115 -> {
                if (resultCode == 115) {
                    (activity as MainActivity).goToTiku()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads login state and refetches study info on every resume, and separately refreshes
        // the cached profile through UserAllInfoConsumer.
        setUserInfo()
        getUserAllInfo()
    }

    private fun getUserAllInfo() {
        val user = SharedPreferenceUtil.getInstance().user
        val uid = user.uid

        // No request for a logged-out user; the error consumer ignores failures, leaving the
        // stored profile as it was.
        if (uid <= 0) return
        RetrofitSingleton.getInstance()
                .getsApiService()
                .getUserInfoNew(uid.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserAllInfoConsumer, { _ -> })
    }

    //App检查升级
    private var is_promote = 0
    /**
     * Filled by appCheckUpdate from the server response and read later by showHintDialog and the
     * dialog's sure button; they keep the last values between checks.
     */
    private var service_version = ""
    private var service_version_name = ""
    private var downloadNewVersionUrl: String? = null
    private var downloadNewVersionIntroduce: String? = null

    private fun appCheckUpdate() {
        RetrofitSingleton.getInstance()
                .getsApiService().appUpdate().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { jsonObject: JsonObject ->
            val flag = jsonObject["flag"].asInt;
            val msg = jsonObject["msg"].asString
            // flag 1 means a data object is present and parsed into the fields above; any other
            // flag shows the server msg.
            if (flag == 1) {
                val jsonObject2 = jsonObject["data"].asJsonObject
                is_promote = jsonObject2["is_promote"].asInt
                service_version = jsonObject2["versionCode"].asString
                service_version_name = jsonObject2["versionName"].asString
                downloadNewVersionUrl = jsonObject2["address"].asString
                downloadNewVersionIntroduce = jsonObject2["msg"].asString
                // is_promote 1 and 2 go to the dialog, with 2 also making it mandatory; other
                // values such as 0 count as up to date.
                if (is_promote == 1 || is_promote == 2) {
                    showHintDialog(is_promote)
                } else {
                    ToastUtils.showShort(activity!!, "已是最新版本")
                }
            } else {
                ToastUtil.showShort(msg)
            }
        }
    }

    private fun showHintDialog(is_promote: Int) {
        // A version code that fails to parse stays 0 and, against any positive installed code,
        // leads to the up-to-date toast.
        var versionCode = 0
        try {
            versionCode = service_version.toInt()
        } catch (e: NumberFormatException) {
        }
        // Example: server code "105" against installed 104 opens the dialog; "104" against 104
        // shows the up-to-date toast.
        if (versionCode > aPKVersion) {
            val appUpdateDialog = AppUpdateDialog(activity!!, downloadNewVersionIntroduce, is_promote.toString() + "")
            if (is_promote == 2) {
                // For is_promote 2 the dialog cannot be dismissed by back or outside taps, and its
                // cancel button finishes the host activity.
                appUpdateDialog.setCancelable(false)
            }
            appUpdateDialog.show()
            appUpdateDialog.setOnClickListener(object : AppUpdateDialog.onClickListener {
                override fun onSureClick() {
                    // The progress notification is created only when notifications are enabled;
                    // downFile and installUpdate test the same condition before using the builder.
                    if (Utils.isNotificationEnabled(activity)) {
                        initUpdateAppNotification()
                    }
                    ToastUtils.showShort(activity!!, "后台下载中")
                    downFile(downloadNewVersionUrl);
                }

                override fun onCancelClick() {
                    if (is_promote == 2) {
                        activity!!.finish()
                    }
                }
            })
        } else {
            ToastUtils.showShort(activity!!, "已是最新版本");
        }
    }

    //更新相关相关工具
    /**
     * 获取程序的版本号
     */
    private val aPKVersion: Int
        private get() { //得到包的管理者
            try {
                // Reads the installed version of the app's own package by name, using
                // longVersionCode narrowed to Int on API 28 and later and the older versionCode
                // field before that; a failed lookup returns 0.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                    activity!!.packageManager.getPackageInfo("com.valtarix.ixneren",0).longVersionCode.toInt()
                } else{
                    activity!!.packageManager.getPackageInfo("com.valtarix.ixneren",0).versionCode
                }

            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return 0
        }

    fun downFile(url: String?) {
        OkHttpRequest().askGet(url, object : Callback {
            // A download failure clears the progress notification and tells the user.
            override fun onFailure(call: Call, e: IOException) {
                activity?.runOnUiThread {
                    updateAppNotificationManager?.cancel(UPDATE_APP_NOTIFICATION_ID)
                    activity?.let { ToastUtils.showShort(it, "下载失败") }
                }
            }
            // Streams the body to a file in 1 KB chunks, updating the progress notification on the
            // way, then installs only a package that passes the signature check; any exception is
            // printed, and both streams are closed in finally.
            override fun onResponse(call: Call, response: Response) {
                val `is` = response.body()!!.byteStream()
                val total = response.body()!!.contentLength().toFloat()
                var fos: FileOutputStream? = null
                try {
                    if (`is` != null) {
                        // The package is kept in the app's own cache, where no other app can
                        // replace it, and installUpdate receives this very file.
                        val file = File(activity!!.cacheDir, "IxneRen.apk")
                        fos = FileOutputStream(file)
                        val buf = ByteArray(1024)
                        var len = 0
                        var sum = 0.0f
                        while (`is`.read(buf).also { len = it } != -1) {
                            fos.write(buf, 0, len)
                            sum += len.toFloat()
                            // With full 1024-byte reads, sum is a multiple of 1000 only every
                            // 128000 bytes (125 reads), so the notification updates at those
                            // points and once more when sum equals the content length.
                            if (sum % 1000 == 0f || sum == total) { //此处用于进度
                                if (Utils.isNotificationEnabled(activity)) {
                                    updateAppNotificationBuilder!!.setProgress(total.toInt(), sum.toInt(), false)
                                    // Percentage example: 640000 of 1280000 bytes gives 50%.
                                    updateAppNotificationBuilder!!.setContentText("下载进度:" + (sum / total * 100).toInt() + "%")
                                    updateAppNotification = updateAppNotificationBuilder!!.build()
                                    updateAppNotificationManager!!.notify(UPDATE_APP_NOTIFICATION_ID, updateAppNotification)
                                }
                            }
                        }
                        // The stream is flushed and closed before the check, so the package
                        // manager reads the complete file.
                        fos.flush()
                        fos.close()
                        // A package that fails the check is deleted, and nothing is installed or
                        // shown to the user.
                        if (isUpdatePackageSignedByApp(file)) {
                            installUpdate(file) //安装
                        } else {
                            file.delete()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    if (`is` != null) {
                        try {
                            `is`.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        })
    }

    /**
     * Accepts the download only when it parses as a package, names the app's own package, and has
     * a non-empty signature set equal to the installed app's set; a missing manager, package info
     * or signature array returns false. Comparing as sets ignores order and duplicates.
     */
    private fun isUpdatePackageSignedByApp(file: File): Boolean {
        val pm = activity?.packageManager ?: return false
        val archive = pm.getPackageArchiveInfo(file.path, PackageManager.GET_SIGNATURES) ?: return false
        if (archive.packageName != "com.valtarix.ixneren") return false
        val installed = try {
            pm.getPackageInfo("com.valtarix.ixneren", PackageManager.GET_SIGNATURES)
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        val archiveSignatures = archive.signatures ?: return false
        val installedSignatures = installed.signatures ?: return false
        return archiveSignatures.isNotEmpty() && archiveSignatures.toSet() == installedSignatures.toSet()
    }

    fun installUpdate(file: File) {
        // 执行动作
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val uri: Uri
        // From API 24 a FileProvider content URI with a read grant is used, since file URIs passed
        // to another app are refused there; older versions use a file URI and make the cached file
        // world-readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity!!, "com.valtarix.ixneren.fileprovider", file)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            file.setReadable(true, false) // the installer reads the private file through file://
            uri = Uri.fromFile(file)
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        // When notifications are enabled and the brand test passes, the install waits for a tap on
        // the finished notification, which then auto-cancels; otherwise the installer opens
        // straight away.
        if (Utils.isNotificationEnabled(activity) && "nubia" != Build.BRAND) {
            updateAppNotificationBuilder!!.setContentText("点击安装").setAutoCancel(true) //设置完成即消失通知
            val pendingIntent: PendingIntent = PendingIntent.getActivity(activity, 0, intent, 0)
            (updateAppNotificationBuilder!!.setContentIntent(pendingIntent).build().also { updateAppNotification = it })
            updateAppNotificationManager!!.notify(UPDATE_APP_NOTIFICATION_ID, updateAppNotification)
        } else {
            startActivity(intent)
        }
    }

    //自定义的Toast样式
    class PersonalCenterToastStyle(gravity: Int, layout: View) : ToastUtils.ToastSytle(gravity, 0, 0, layout) {

    }

    private var updateAppNotification: Notification? = null
    /**
     * One fixed ID, so the initial, progress, install and cancel calls all act on the same
     * notification.
     */
    private val UPDATE_APP_NOTIFICATION_ID = 1
    private var updateAppNotificationManager: NotificationManager? = null
    private var updateAppNotificationBuilder: Notification.Builder? = null

    /**
     * Must run before downFile reports progress, since those updates use the builder and manager
     * set here.
     */
    private fun initUpdateAppNotification() {
        // get the notification manager
        updateAppNotificationManager = activity!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // check android's version, If it is android O, we need to set channel for notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // set the channel
            val channel = NotificationChannel("update_app_notification", "Primary Channel", NotificationManager.IMPORTANCE_LOW)
            // The channel id must match the one given to the builder below; low importance keeps
            // the channel silent.
            channel.lightColor = Color.GREEN
            channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            updateAppNotificationManager!!.createNotificationChannel(channel)
            // create notification builder
            updateAppNotificationBuilder = Notification.Builder(activity, "update_app_notification") // if android version is less than android o, we don't need it.
        } else {
            updateAppNotificationBuilder = Notification.Builder(activity)
        }

        // set attribute
        updateAppNotificationBuilder!!.setContentTitle("都学考研")
                .setSmallIcon(R.drawable.ixneren_ico_05)
                .setLargeIcon(BitmapFactory.decodeResource(this.resources, R.drawable.ixneren_ico_05))
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(false)
                .setContentText("下载进度:0%")
                .setProgress(100, 0, false)
        // Starts at 0 of 100 with auto-cancel off, so the notification stays until installUpdate
        // turns auto-cancel on or a failed download cancels it.
        updateAppNotification = updateAppNotificationBuilder!!.build()
        // send notification
        updateAppNotificationManager!!.notify(UPDATE_APP_NOTIFICATION_ID, updateAppNotification)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the RxBus subscription so login events stop reaching this fragment's views.
        subscribe.dispose()
    }
}
