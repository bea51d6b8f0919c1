/*
 * Shows one activity's details. On creation it wires up the views, then sends two independent
 * network requests: one for the activity itself, whose HTML body is wrapped in htmlHead and
 * htmlTail and shown in a WebView, and one for a recommendation list fed to the RecyclerView
 * adapter. The detail response sets the shared fields endTime, activityType, readContent and
 * shareInfo, and the sign-up click handler reads endTime and activityType, so its checks depend on
 * that response having arrived. Sign-up takes one of three routes: a join dialog for category "3",
 * a request using the stored uid and phone, or a request using the phone typed into et_phone_num.
 * The share dialog is built only after the WebView finishes loading with shareInfo set, and until
 * then the share buttons do nothing.
 */
package com.ixneren.dxkt.modules.acitivty.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.StringUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.acitivty.adapter.RecommendActivityListAdapter
import com.ixneren.dxkt.modules.acitivty.bean.RecommendActivityListBean
import com.ixneren.dxkt.modules.home.ui.JoinActivityDialog
import com.ixneren.dxkt.modules.main.ui.PublicWebViewActivity
import com.ixneren.dxkt.modules.note.bean.ShareBean
import com.ixneren.dxkt.utils.TimeUtils
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_activity_detail.*

class ActivityDetailActivity : BaseActivity(), JoinActivityDialog.OnJoinActivitySuccess {
    // Created in initView over the list field and filled later by requestActivityRecommend.
    private var adapter: RecommendActivityListAdapter? = null
    private var readContent: String? = null
    // Backing list handed to the adapter; recommendations arrive through adapter.addData.
    private val list = mutableListOf<RecommendActivityListBean.ItemRecommednActivityBean>()
    // Stays null until onPageFinished sees a non-null shareInfo, so the ?.show() calls do nothing
    // before that.
    private var mMoreDialog: ActivityShareDialog? = null
    // Built from the detail response, with empty strings in place of a null or empty link_url or
    // thumb.
    private var shareInfo: ShareBean? = null
    // Holds cat_id from the detail response; the value "3" routes sign-up to JoinActivityDialog.
    private var activityType: String? = null
    // End time in "yyyy-MM-dd HH:mm:ss" form, compared with System.currentTimeMillis() both to
    // style the button and to block sign-up once the activity has ended.
    var endTime: String? = null

    // Prepended to the server's HTML: it pins the viewport to the device width with zoom disabled,
    // and its style makes images full width with auto height and tables full width, so the content
    // fits the screen.
    private val htmlHead = """<!DOCTYPE HTML html>
<head><meta charset="utf-8"/>
<meta name="viewport" content="width=device-width, minimum-scale=1.0, maximum-scale=1.0, initial-scale=1.0, user-scalable=no" />
</head>
<body>
<style type="text/css"> 
img{width:100%!important;height:auto!important}
table{width:100%}
</style>"""
    // Closes the body and html opened by htmlHead.
    private val htmlTail = "</body></html>"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activity_detail)
        initView()
        // Reads the id under INTENT_KEY_ACTIVITY_ID, the key used by both start() and the
        // recommendation click handler.
        val activityId = intent.getStringExtra(INTENT_KEY_ACTIVITY_ID)
        requestActivityDetail(activityId)
        requestActivityRecommend()
        initListener(activityId)
    }

    private fun initListener(activityId: String) {
        // Registered through JoinActivityDialog's class-level setter, so joinActivitySuccess
        // receives the dialog's success result.
        JoinActivityDialog.setOnJoinActivitySuccess(this)
        tv_sign_up.setOnClickListener {
            // Checks run in order: expiry, then booked state, then routing. A null or empty
            // endTime skips the expiry check.
            if (!endTime.isNullOrEmpty()&&TimeUtils.transToTimeStamp(endTime!!, "yyyy-MM-dd HH:mm:ss")<System.currentTimeMillis()){
                ToastUtils.showShort(this, "活动已过期", ToastUtils.getActivityCenterToastStyle())
                return@setOnClickListener
            }
            // The button label doubles as the booked state; the detail response and every
            // successful sign-up set it to this text.
            if (tv_sign_up.text=="已预约"){
                ToastUtils.showShort(this, "已预约", ToastUtils.getActivityCenterToastStyle())
                return@setOnClickListener
            }
            // Category "3" always goes through the dialog, which gets the uid as a string when uid
            // > 0 and an empty string otherwise.
            if (!TextUtils.isEmpty(activityType) && activityType == "3") {
                JoinActivityDialog.setOnJoinActivitySuccess(this)
                JoinActivityDialog()
                        .apply { setParams(if (SharedPreferenceUtil.getInstance().user.uid > 0) SharedPreferenceUtil.getInstance().user.uid.toString() else "", activityId) }.show(supportFragmentManager, "")
            } else if (SharedPreferenceUtil.getInstance().user.uid > 0 && !SharedPreferenceUtil.getInstance().user.phone.isNullOrEmpty()) {
                // Logged in with a stored phone: initView hid the phone field in this case, so the
                // stored values are sent instead.
                activitySignUpByUid(activityId)
            } else {
                // Otherwise the typed phone is validated and used.
                activitySignUpByPhone(activityId)
            }
        }
        // Both controls open the same share dialog once onPageFinished has created it.
        iv_more.setOnClickListener {
            mMoreDialog?.show()
        }
        ll_share.setOnClickListener {
            mMoreDialog?.show()
        }
    }

    private fun initView() {
        // Uses the same logged-in-with-phone test as the click handler: either the share row is
        // shown and the phone input hidden, or the reverse.
        if (SharedPreferenceUtil.getInstance().user.uid > 0 && !SharedPreferenceUtil.getInstance().user.phone.isNullOrEmpty()) {
            ll_share.visibility = View.VISIBLE
            et_phone_num.visibility = View.GONE
        } else {
            ll_share.visibility = View.GONE
            et_phone_num.visibility = View.VISIBLE
        }
        val manager = LinearLayoutManager(this)
        rv_recycler_view.layoutManager = manager
        (rv_recycler_view.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        adapter = RecommendActivityListAdapter(this, R.layout.item_activity_layout_in_detail, list)
        rv_recycler_view.adapter = adapter
        // Tapping a recommendation opens a new instance of this screen for that item, under the
        // same "activity_id" key that INTENT_KEY_ACTIVITY_ID holds.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this@ActivityDetailActivity, ActivityDetailActivity::class.java)
            val item = adapter.getItem(position) as RecommendActivityListBean.ItemRecommednActivityBean
            intent.putExtra("activity_id", item.id)
            startActivity(intent)
        }
        adapter!!.notifyDataSetChanged()
        try {
            wv_web_view.settings.javaScriptEnabled = true
            wv_web_view.webChromeClient = object : WebChromeClient() {

            }
            // 屏蔽长按
            wv_web_view.setOnLongClickListener { true }
            wv_web_view.webViewClient = object : WebViewClient() {
                // Returning true cancels every link navigation inside the content. A non-empty URL
                // is opened in PublicWebViewActivity instead, and a null or empty one is simply
                // swallowed.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    if (!url.isNullOrEmpty()) {
                        val intent =Intent(this@ActivityDetailActivity,PublicWebViewActivity::class.java)
                        intent.putExtra("url",url)
                        startActivity(intent)
                    }
                    return true
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    // 请求活动详情成功后，才弹出的
                    shareInfo?.let {
                        mMoreDialog = ActivityShareDialog(this@ActivityDetailActivity, it)
                    }


                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        iv_back.setOnClickListener {
            finish()
        }
    }


    // Sends the activity id together with the stored uid and phone, using empty strings when they
    // are absent; the response's is_singup flag then decides the button state.
    private fun requestActivityDetail(activityId: String) {
        val requestMap = mutableMapOf<String, String>()
        requestMap["activity_id"] = activityId
        requestMap["uid"] = SharedPreferenceUtil.getInstance().user.uidString ?: ""
        requestMap["phone"] = SharedPreferenceUtil.getInstance().user.phone ?: ""
        RetrofitSingleton.getInstance().getsApiService().getActivityDetail(requestMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    it?.let {
                        tv_title.text = it.data?.title
                        endTime=it.data?.end_time
                        tv_activity_time.text = it.data?.start_time
                        tv_activity_location.text = it.data?.address
                        readContent=it.data?.content
                        activityType=it.data?.cat_id
                        // The server HTML is wrapped in htmlHead and htmlTail and loaded as UTF-8
                        // text/html with no base URL.
                        val content = htmlHead + it.data?.content!! + htmlTail
                        wv_web_view.loadDataWithBaseURL(null,content,"text/html", "UTF-8",null);
                        // A value of 1 gives the booked look. Otherwise the label reads as
                        // bookable and is coloured active only while the end time is now or later;
                        // past that it is greyed but still clickable, and the click handler's
                        // expiry toast applies.
                        if (it.data.is_singup==1){
                            tv_sign_up.text="已预约"
                            tv_sign_up.setTextColor(resources.getColor(R.color.color_33))
                            tv_sign_up.setBackgroundResource(R.drawable.shape_rectangle_color_f2f5f7_corner19)
                        }else{
                            tv_sign_up.text="立即预约"
                            if (endTime.isNullOrEmpty() || TimeUtils.transToTimeStamp(endTime!!, "yyyy-MM-dd HH:mm:ss")>=System.currentTimeMillis()){
                                tv_sign_up.setTextColor(resources.getColor(bokecc.livesdk.R.color.white))
                                tv_sign_up.setBackgroundResource(R.drawable.activity_detail_join_bg)
                            }else{
                                tv_sign_up.setTextColor(resources.getColor(R.color.color_969696))
                                tv_sign_up.setBackgroundResource(R.drawable.shape_rectangle_color_f2f5f7_corner19)
                            }

                        }
                        // The title fills the first two arguments, and link_url and thumb fall
                        // back to empty strings.
                        shareInfo = ShareBean(
                                it.data.title,
                                it.data.title,
                                if (it.data.link_url.isNullOrEmpty()) {
                                    ""
                                } else {
                                    it.data.link_url!!
                                },
                                if (it.data.thumb.isNullOrEmpty()) {
                                    ""
                                } else {
                                    it.data.thumb!!
                                })
                    }
                }, { it.printStackTrace() })
    }

    // Signs up with the stored phone and uid and source "app". Status 1 switches the button to the
    // booked look, any other status toasts the server's data text, and a null response shows a
    // failure toast.
    private fun activitySignUpByUid(activityId: String) {
        val map = mutableMapOf<String, String>()
        map["activity_id"] = activityId
        map["phone"] = SharedPreferenceUtil.getInstance().user.phone
        map["uid"] = SharedPreferenceUtil.getInstance().user.uid.toString()
        map["source"] = "app"
        RetrofitSingleton.getInstance().getsApiService().activitySignUp(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    ToastUtils.showShort(this, "请求失败")
                }
                .subscribe({
                    it?.let {
                        if (it.status == 1) {
                            ToastUtils.showShort(this@ActivityDetailActivity, "预约成功", ToastUtils.getActivityCenterToastStyle())
                            tv_sign_up.text="已预约"
                            tv_sign_up.setTextColor(resources.getColor(R.color.color_33))
                            tv_sign_up.setBackgroundResource(R.drawable.shape_rectangle_color_f2f5f7_corner19)
                        } else {
                            ToastUtils.showShort(this@ActivityDetailActivity, it.data, ToastUtils.getActivityCenterToastStyle())
                        }
                    }?:let {
                        ToastUtils.showShort(this, "预约失败", ToastUtils.getActivityCenterToastStyle())
                    }
                }, { it.printStackTrace() })
    }

    // Callback from JoinActivityDialog: applies the booked look, shows the phone it returns in the
    // input field, and locks that field.
    override fun joinActivitySuccess(phone: String) {
        ToastUtils.showShort(this, "预约成功", ToastUtils.getActivityCenterToastStyle())
        tv_sign_up.text="已预约"
        tv_sign_up.setTextColor(resources.getColor(R.color.color_33))
        tv_sign_up.setBackgroundResource(R.drawable.shape_rectangle_color_f2f5f7_corner19)
        et_phone_num.setText(phone)
        et_phone_num.isEnabled=false
    }

    // Requires a non-empty phone that passes StringUtils.isChinaPhoneLegal before sending, and no
    // uid is included. On success it also disables the button.
    private fun activitySignUpByPhone(activityId: String) {
        if (et_phone_num.text.toString().isEmpty()) {
            ToastUtils.showShort(this, "请输入手机号", ToastUtils.getActivityCenterToastStyle())
            return
        }
        if (!StringUtils.isChinaPhoneLegal(et_phone_num.text.toString())) {
            ToastUtils.showShort(this, "请输入正确的手机号", ToastUtils.getActivityCenterToastStyle())
            return
        }
        val map = mutableMapOf<String, String>()
        map["activity_id"] = activityId
        map["phone"] = et_phone_num.text.toString()
        map["source"] = "app"

        RetrofitSingleton.getInstance().getsApiService().activitySignUp(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    ToastUtils.showShort(this, "请求失败")
                }
                .subscribe({
                    it?.let {
                        if (it.status == 1) {
                            ToastUtils.showShort(this@ActivityDetailActivity, "预约成功", ToastUtils.getActivityCenterToastStyle())
                            tv_sign_up.text="已预约"
                            tv_sign_up.setTextColor(resources.getColor(R.color.color_33))
                            tv_sign_up.setBackgroundResource(R.drawable.shape_rectangle_color_f2f5f7_corner19)
                            tv_sign_up.isEnabled=false

                        } else {
                            ToastUtils.showShort(this@ActivityDetailActivity, it.data, ToastUtils.getActivityCenterToastStyle())
                        }
                    }?:let {
                        ToastUtils.showShort(this, "预约失败", ToastUtils.getActivityCenterToastStyle())
                    }
                }, { it.printStackTrace() })


    }

    // The request always uses college_id "1". Only a non-empty list reveals the recommendation
    // section and appends the rows; a null or empty list leaves it as it was.
    private fun requestActivityRecommend() {
        val requestMap = mutableMapOf<String, String>()
        requestMap["college_id"] = "1"
        RetrofitSingleton.getInstance().getsApiService().getActivityRecommend(requestMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!it.data.isNullOrEmpty()) {
                        fl_recommend?.visibility = View.VISIBLE
                        rv_recycler_view?.visibility = View.VISIBLE
                        adapter?.addData(it.data!!)
                    }
                }, { it.printStackTrace() })
    }

    companion object {
        private const val INTENT_KEY_ACTIVITY_ID = "activity_id"
        /**
         * Puts the id in a Bundle under INTENT_KEY_ACTIVITY_ID, where onCreate reads it back.
         */
        fun start(context: Context, activityId: String) {
            val intent = Intent(context, ActivityDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putString(INTENT_KEY_ACTIVITY_ID, activityId)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

    }


}
