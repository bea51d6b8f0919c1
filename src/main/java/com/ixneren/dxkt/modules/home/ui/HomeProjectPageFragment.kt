/*
 * Builds the home page content for one selected project. Project names become tabs. Picking a tab
 * requests that project's page data through the shared Retrofit service, and modules are rendered
 * into ll_project_container by their style code: fast menu, article, live, or the course layout
 * for any other code. Every section except the fast menu shares a header from
 * addPublicContentContainer with a title, an optional "more" link and an optional horizontal
 * sub-category list. Countdown timers for the postgraduate threshold, group buys and limited-time
 * offers are kept in timerList, so getProjectPageData and onDestroyView can cancel them; the offer
 * timers reload the page when they finish. Navigation goes through goToAnywhere for app link flags
 * and goToWeb for URLs.
 */
package com.ixneren.dxkt.modules.home.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.app.ActivityCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.Constants
import com.ixneren.dxkt.common.utils.DensityUtil
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.view.FilterTabFlayout
import com.ixneren.dxkt.component.view.GlideRoundTransform
import com.ixneren.dxkt.modules.coursecenter.ui.BubbleLayout
import com.ixneren.dxkt.modules.coursecenter.ui.CourseCenterActivity
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity
import com.ixneren.dxkt.modules.home.adapter.ProjectItemClassAdapter
import com.ixneren.dxkt.modules.home.bean.ProjectInfoBean
import com.ixneren.dxkt.modules.main.ui.MainActivity
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.modules.main.ui.PublicWebViewActivity
import com.google.gson.JsonObject
import com.orhanobut.logger.Logger
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_home_project_page.*

import org.piwik.sdk.extra.TrackHelper

/**
 * description 首页项目下各种页面切换
*/
class HomeProjectPageFragment : BaseFragment() {
    /*单例的懒加载*/
    companion object {
        /**
         * LazyThreadSafetyMode.NONE skips synchronization, so the first access must come from a
         * single thread (normally the main thread) for only one instance to be created.
         */
        val mInstance: HomeProjectPageFragment by lazy(mode = LazyThreadSafetyMode.NONE) {
            HomeProjectPageFragment()
        }
    }
    /*当前的项目ID*/
    lateinit var currentProjectId :String
    /*当前项目在数组中的位置*/
    private var currentProjectPosition: Int = 0
    /*项目id*/
    private val projectIds: MutableList<String>? = ArrayList()
    /*项目名称*/
    private val projectNames: MutableList<String>? = ArrayList()
    /*直播类 折叠数组*/
    private lateinit var currentLiveArray: MutableList<JsonObject>

    /*倒计时集合 对应各种项目内容（直播课等门槛的时间，timer时间，团购的时间）*/
    private val timerList: MutableList<CountDownTimer?> = ArrayList()

    /*已经加载的数据集合*/
    private val alreadyLoadModules: MutableList<Modules?> = ArrayList()

    /**
     * Used both for the runtime permission request and for starting ScanActivity.
     */
    val REQUEST_CODE: Int = 1
    /**
     * This private value hides Activity.RESULT_OK; onActivityResult compares resultCode with 0xa1
     * and ignores the request code when doing so.
     */
    private val RESULT_OK: Int = 0xa1
    /**
     * These style codes are compared with Modules.style in addProjectContent; any other style
     * value is rendered by addCourse.
     */
    private val STYLE_FAST_MENU = "8"
    private val STYLE_ARTICLE = "9"
    private val STYLE_LIVE = "5"

    //课程分类
    private val STYLE_PACKAGE = "6"
    private val STYLE_COURSE = "1"

    /**
     * These are the AppLinkFlag.type values that goToAnywhere recognises; any other type makes it
     * do nothing.
     */
    private val COURSE_DETAIL = "course_detail"
    private val ALBUM_DETAIL = "album_detail"
    private val COURSE_LIST = "course_list"

    /**
     * The synthetic view properties used below can only be read after this layout has been
     * inflated and returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_project_page, container, false)
    }

    /**
     * initView runs first so the refresh listener and the menu exist before the first load starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        initData()
    }

    private fun initView() {
        // The second spinner color is taken from the live SDK's R class, not from this app's
        // resources.
        srl_project_content.setColorSchemeResources(R.color.theme, bokecc.livesdk.R.color.black)
        srl_project_content.setOnRefreshListener {
            // A network type of 0 is treated as offline.
            var isNetConnected = Constants.getNetworkType(activity)
            if (isNetConnected !== 0) {
                // With no project ids held, refresh calls getProjects again. Otherwise it reloads
                // the current project, but only once a tab has set currentProjectId.
                if (projectIds!!.isEmpty()) {
                    getProjects()
                } else {
                    if (this::currentProjectId.isInitialized) {
                        getProjectPageData(currentProjectId)
                    }
                }
            } else {
                // The spinner has to be stopped by hand here, because no request will run to stop
                // it in accept.
                srl_project_content.isRefreshing = false
                ToastUtil.showShort("无网络")
            }

        }
        //右上角更多
        val topRightMenu = TopRightMenu(activity)
        // Menu positions map to items: 0 is scan, 1 is the answer record page and 2 is feedback.
        topRightMenu.setOnMenuItemClickListener(object : TopRightMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(position: Int) {
                when (position) {
                    0 -> {
                        //扫一扫
                        //检测权限
                        val isPermission = ActivityCompat.checkSelfPermission(activity!!, android.Manifest.permission.CAMERA) == PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(activity!!, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(activity!!, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PERMISSION_GRANTED
                        // Scanning needs all three permissions. If any one is missing, all three
                        // are requested again. The request is made on the host activity, so the
                        // grant result goes to the activity's callback and not to this fragment.
                        if (!isPermission) {
                            com.ixneren.dxkt.common.utils.Logger.e("未授权权限")
                            ActivityCompat.requestPermissions(activity!!, arrayOf(android.Manifest.permission.CAMERA,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_CODE)
                        } else {
                            // Started from the fragment, so the scan result comes back to this
                            // fragment's onActivityResult, which checks resultCode against 0xa1.
                            val intent: Intent = Intent(activity, ScanActivity::class.java)
                            startActivityForResult(intent, REQUEST_CODE)
                        }

                    }
                    1 -> {
                        //做题记录
                        goToWeb(Constants.RECORD_URL)
                    }
                    2 -> {
                        //反馈建议
                        goToWeb(Constants.FAQUI_URL)
                        val intent = Intent(context, FeedbackActivity::class.java)
                        startActivity(intent)
                    }
                }
            }
        })
        //点击更多
        iv_menu.setOnClickListener {
            // The dropdown opens under the menu icon, shifted 10dp to the right.
            topRightMenu.showAsDropDown(iv_menu, DensityUtil.dp2px(activity, 10F), 0)
        }
        // Search opens with a fade transition and records a click event with both analytics
        // trackers.
        iv_search.setOnClickListener {
            val intent = Intent(activity, SearchCenterActivity::class.java)
            startActivity(intent)
            activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            TrackHelper.track().event("frequency", "click").name("首页-搜索").with(MyApplication.getInstance().getTracker())
            MobclickAgent.onEvent(activity, "home_search")
        }
    }

    private fun initData() {
        getProjects()
    }

    /**
     * The signature is computed over the map before "hash" and "time" are added, so those two keys
     * are not part of what is signed; the nonce is the current time in milliseconds.
     */
    private fun getProjects() {
        val sendDataMap = HashMap<String, String>()
        val nonce = System.currentTimeMillis().toString()
        val token: String = EncryptUtils.generateSign(sendDataMap, nonce, Constants.VIP_SALT)
        sendDataMap.put("hash", token)
        sendDataMap.put("time", nonce)
    }

    /**
     * 设置Tab
     */
    private fun setTab() {
        // The cast works because projectNames is built as an ArrayList. The tab index matches the
        // index in projectIds, so the two lists must stay parallel.
        tf_project_tab.setTitles(projectNames as ArrayList<String>)
        //默认选中第0个
        tf_project_tab.setCurrentTab(0)

        //点击事件
        tf_project_tab.setOnTabSelectListener(object : FilterTabFlayout.OnTabSelectListener {
            // The request starts before currentProjectId is assigned. The response is delivered
            // later on the main thread, so by then the id already matches, and the check in accept
            // compares against it.
            override fun onTabSelect(position: Int) {
                getProjectPageData(projectIds!![position])
                currentProjectPosition = position
                currentProjectId = projectIds[position]
            }
        })
    }

    /**
     * 获取项目内容
     */
    private fun getProjectPageData(id: String) {
        // 每次数据清空
        ll_project_container.removeAllViews()
        // Old timers are cancelled before the views are rebuilt, so stale ticks cannot update
        // removed rows or start extra reloads from onFinish.
        timerList.forEach {
            it?.cancel()
        }
        timerList.clear()
        val sendDataMap = HashMap<String, String>()
        val nonce = System.currentTimeMillis().toString()

        // Only "id" and "is_app" are signed; "hash" and "time" are added after generateSign, as in
        // getProjects.
        sendDataMap["id"] = id
        sendDataMap["is_app"] = "1"
        val token = EncryptUtils.generateSign(sendDataMap, nonce, Constants.VIP_SALT)
        sendDataMap.put("hash", token)
        sendDataMap.put("time", nonce)
        // The request runs on the IO scheduler and the result is handled on the main thread,
        // because accept touches views.
        RetrofitSingleton.getInstance().getsApiService().getProjectPageData(sendDataMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ProjectInfoBean> {
                    override fun accept(bean: ProjectInfoBean) {
                        // Stops the pull-to-refresh spinner whether the load was started by a
                        // swipe or by a tab change.
                        if (srl_project_content.isRefreshing) {
                            srl_project_content.isRefreshing = false
                        }
                        val data = bean.data
                        if (data != null){
                            val modules = data.modules
                            // Drops a response for a project that is no longer selected, for
                            // example when the user switched tabs while the request was still in
                            // flight.
                            if (currentProjectId == data.id) {
                                if (modules != null){
                                    // The record of rendered modules is reset for each accepted
                                    // response, because addProjectContent appends to it.
                                    alreadyLoadModules!!.clear()
                                    setPostgraduateCountdownTime(data.postgraduate_countdown_time)
                                    for (index in 0 until modules.size) {
                                    }
                                }
                            }
                        }else{
                            // Shown only when the response body has no data object; a data object
                            // for another project is dropped without a message.
                            ToastUtil.showShort("获取数据失败")
                        }
                    }
                })
    }

    /**
     * 设置研究生门槛时间
     */
    private fun setPostgraduateCountdownTime(time: Long) {
        //研究生门槛
        ll_countdown.visibility = View.VISIBLE

        // The server time is in seconds and is scaled to milliseconds before the current time is
        // subtracted. For example, time 1,700,000,000 with now at 1,699,996,400,000 ms gives
        // 3,600,000 ms, ticking once per second. If the moment has already passed, the duration is
        // not positive and CountDownTimer finishes straight away, which hides the row.
        var timer = object : CountDownTimer(1000 * time - System.currentTimeMillis(), 1000) {

            override fun onFinish() {
                ll_countdown.visibility = View.GONE
            }

            @SuppressLint("DefaultLocale")
            override fun onTick(millis: Long) {
                // With a day or more left, only the day count is shown. Under one day, hours,
                // minutes and seconds are shown.
                val myd: MyTimeUtils.Duration = MyTimeUtils.formatDuring(millis)
                tv_countdown_tips!!.text = "进入研究生课程学习倒计时:"
                if (myd.day >= 1) {
                    tv_countdown_hours.text = "${myd.day}天的时间"
                } else {
                    tv_countdown_hours.text = "${myd.hour.toInt()}小时${myd.minute.toInt()}分钟${myd.second.toInt()}秒"
                }
            }
        }.start()

        // Registered so that a reload or onDestroyView can cancel it.
        timerList.add(timer)
    }

    /**
     * 添加内容
     */
    private fun addProjectContent(contentItem: Modules?) {
        // A null module is skipped. Otherwise it is recorded in alreadyLoadModules before its
        // views are built.
        contentItem?.let {
            alreadyLoadModules!!.add(contentItem)
            val style = contentItem.style
            // A fresh params object is made for each module, because the helper methods change its
            // width and height.
            val projectContainerParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            if (style == STYLE_FAST_MENU) {
                addFastMenu(projectContainerParams, contentItem)
            } else if (style == STYLE_ARTICLE) {
                addArticle(projectContainerParams, contentItem)
            } else if (style == STYLE_LIVE) {
                addLive(projectContainerParams, contentItem)
            } else {
                addCourse(projectContainerParams, contentItem)
            }
        }
    }

    /**
     * add课程
     */
    private fun addCourse(projectContainerParams: LinearLayout.LayoutParams, contentItem: Modules) {
        // The header section is added to the page first, and course rows are appended inside it.
        val llProjectContent = this.addPublicContentContainer(projectContainerParams, contentItem)
        // 最多显示3个课程
        var count = 0
        // One params instance is shared by every row: 80dp high with a 20dp bottom margin.
        val rlItemProjectContentParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        rlItemProjectContentParams.width = LinearLayout.LayoutParams.MATCH_PARENT
        rlItemProjectContentParams.height = UIUtils.dip2px(80)
        rlItemProjectContentParams.setMargins(0, 0, 0, UIUtils.dip2px(20))

        // At most three rows are rendered. The count is checked after each add, and the method
        // returns after the third row.
        for (data in contentItem.data) {
            var  rlItemProjectContent = UIUtils.inflate(R.layout.item_project_content_not_live) as RelativeLayout
            var  ivCover = rlItemProjectContent.findViewById(R.id.iv_cover) as ImageView
            var  tvTitle = rlItemProjectContent.findViewById(R.id.tv_title) as TextView
            var tvStudyCount = rlItemProjectContent.findViewById(R.id.tv_study_count) as TextView
            var tvPrice = rlItemProjectContent.findViewById(R.id.tv_price) as TextView
            //气泡和 提示文字
            var bubbleDiscountsTips = rlItemProjectContent.findViewById(R.id.bubble_discounts_tips) as BubbleLayout
            var tvDiscountsTips =bubbleDiscountsTips.findViewById(R.id.tv_discounts_tips) as TextView

            var options = RequestOptions()
                    .optionalTransform(GlideRoundTransform(12, 0))
                    .error(R.mipmap.image_default)
                    .placeholder(R.mipmap.image_default)
            // The cover uses middle_img when cover_big_id is JSON null or an empty string, and
            // cover_big_id otherwise.
            if(data.asJsonObject.get("cover_big_id").isJsonNull) {
                Glide.with(activity as BaseActivity).load(data.asJsonObject.get("middle_img").asString).apply(options).into(ivCover)
            }else if(data.asJsonObject.get("cover_big_id").asString.isEmpty()) {
                Glide.with(activity as BaseActivity).load(data.asJsonObject.get("middle_img").asString).apply(options).into(ivCover)
            }else{
                Glide.with(activity as BaseActivity).load(data.asJsonObject.get("cover_big_id").asString).apply(options).into(ivCover)
            }
            tvTitle.text = data.asJsonObject.get("title").asString
            // The study count is shown only when sold_count_with_virtual is present and not JSON
            // null; otherwise the text is empty.
            tvStudyCount.text =
                if(data.asJsonObject.has("sold_count_with_virtual") && !data.asJsonObject.get("sold_count_with_virtual").isJsonNull){
                    "${data.asJsonObject.get("sold_count_with_virtual").asString} 人已学"
                }else{
                    ""
                }
            var isBuy = data.asJsonObject.get("is_buy")
            // is_buy 0 means not bought, so the price logic applies. Any other value shows the
            // bought label and hides the bubble.
            if(isBuy.asInt == 0) {
                //团购的判断   时间之后
                if(data.asJsonObject.get("group_data").isJsonNull == false
                        && data.asJsonObject.get("group_data").asJsonObject.get("start_time").asLong < System.currentTimeMillis() / 1000
                        && data.asJsonObject.get("group_data").asJsonObject.get("end_time").asLong > System.currentTimeMillis() / 1000
                ){
                        // The group price and the bubble are both shown in the group-buy red.
                        tvPrice.text = "￥ ${data.asJsonObject.get("group_data").asJsonObject.get("price").asString}"
                        tvPrice.setTextColor(UIUtils.getColor(R.color.color_group_buy_ff))
                        bubbleDiscountsTips.visibility = View.VISIBLE
                        bubbleDiscountsTips.setBubbleBackGroundColor(UIUtils.getColor(R.color.color_group_buy_ff))
                        tvDiscountsTips.setTextColor(UIUtils.getColor(R.color.color_white_fonts))
                    //倒计时
                    var timer = object : CountDownTimer(data.asJsonObject.get("group_data").asJsonObject.get("end_time").asLong * 1000 - System.currentTimeMillis(), 1000) {
                        // days is millis / 86,400,000. Thirty days or more shows a general
                        // group-buy label, 1 to 29 days shows whole days, and under a day shows
                        // the remaining seconds formatted. For example, 172,800,000 ms gives days
                        // 2, which reads "团购仅剩2天".
                        @SuppressLint("DefaultLocale")
                        override fun onTick(millis: Long) {
                            //1天
                            var days = millis / (1000 * 60 * 60 * 24)
                            var text =
                                 if (days >= 30) {
                                    "限时团购"
                                }else if(days>=1){
                                    "团购仅剩${days.toInt()}天"
                                }else{
                                    "团购仅剩${MyTimeUtils.secondToDataHour(millis / 1000)}"
                                }
                                tvDiscountsTips.text = text
                        }

                        // When the group buy ends, the bubble is hidden and the whole project page
                        // is reloaded to show the price after the offer. The reload cancels and
                        // rebuilds every timer.
                        override fun onFinish() {
                            bubbleDiscountsTips.visibility = View.GONE
                            getProjectPageData(currentProjectId) //重新获取下数据
                            cancel()
                        }

                    }.start()


                    // Registered with the page's other timers, so a reload or onDestroyView can
                    // cancel it.
                    timerList.add(timer)
                }else{
                    //增加限时优惠
                    if(data.asJsonObject.get("is_tlimit").isJsonNull == false
                            && data.asJsonObject.get("is_tlimit").asString == "1"
                            && data.asJsonObject.get("starttime").asLong < System.currentTimeMillis() / 1000
                            && data.asJsonObject.get("endtime").asLong > System.currentTimeMillis() / 1000
                            ){
                        //限时
                        bubbleDiscountsTips.visibility = View.VISIBLE
                        // Reached only when there is no active group buy. The limited-time offer
                        // needs is_tlimit "1" and the current time in seconds strictly between
                        // starttime and endtime, and it uses the yellow bubble with dark text.
                        bubbleDiscountsTips.setBubbleBackGroundColor(UIUtils.getColor(R.color.color_FAB820))
                        tvDiscountsTips.setTextColor(UIUtils.getColor(R.color.color_33))
                        //倒计时
                        var timer = object : CountDownTimer(data.asJsonObject.get("endtime").asLong * 1000 - System.currentTimeMillis(), 1000) {
                            // Uses the same day thresholds as the group-buy timer, with offer
                            // wording. For example, 5,400,000 ms gives days 0, so
                            // secondToDataHour(5400) is shown.
                            @SuppressLint("DefaultLocale")
                            override fun onTick(millis: Long) {
                                var days = millis / (1000 * 60 * 60 * 24)
                                tvDiscountsTips.text =
                                        if (days >= 30) {
                                            "限时优惠"
                                        }else if(days>=1){
                                            "优惠仅剩${days.toInt()}天"
                                        }else{
                                            "优惠仅剩${MyTimeUtils.secondToDataHour(millis/1000)}"
                                        }
                            }

                            // When the offer ends, the page reloads, so the row is rebuilt with
                            // the regular v_price.
                            override fun onFinish() {
                                bubbleDiscountsTips.visibility = View.GONE
                                getProjectPageData(currentProjectId) //重新获取下数据
                                cancel()
                            }

                        }.start()


                        timerList.add(timer)
                        // The offer price t_price is blank when JSON null, the free label in the
                        // theme color when "0", and a yuan amount in red otherwise.
                        if (data.asJsonObject.get("t_price").isJsonNull){
                            tvPrice.text ="" //显示空
                        }else if(data.asJsonObject.get("t_price").asString == "0") {
                            tvPrice.text ="免费"
                            tvPrice.setTextColor(UIUtils.getColor(R.color.theme))
                        }else{
                            tvPrice.text = "￥ ${data.asJsonObject.get("t_price").asString}"
                            tvPrice.setTextColor(UIUtils.getColor(R.color.color_group_buy_ff))
                        }

                    }else{
                        // With no active promotion, v_price follows the same rules: blank when
                        // null, free when "0", red amount otherwise.
                        bubbleDiscountsTips.visibility = View.GONE
                        if (data.asJsonObject.get("v_price").isJsonNull){
                            tvPrice.text = ""
                        }else if(data.asJsonObject.get("v_price").asString == "0") {
                            tvPrice.text ="免费"
                            tvPrice.setTextColor(UIUtils.getColor(R.color.theme))
                        }else{
                            tvPrice.text = "￥ ${data.asJsonObject.get("v_price").asString}"
                            tvPrice.setTextColor(UIUtils.getColor(R.color.color_group_buy_ff))
                        }
                    }
                }

            }else{
                // A bought course shows only the bought label, with no bubble and no timer.
                bubbleDiscountsTips.visibility = View.GONE
                tvPrice.text = "已购买"
                tvPrice.setTextColor(UIUtils.getColor(R.color.color_33))
            }
            rlItemProjectContent.setOnClickListener {

                // kctype 5 opens the detail page as type 2 and every other kctype as type 1. The
                // request is started on the host activity with code 116, so the result goes to the
                // activity's onActivityResult.
                var intent: Intent = Intent(activity, CourseVideoCourseDetailActivity::class.java)
                intent.putExtra("vid", data.asJsonObject.get("id").asString)
                intent.putExtra("type", (if(data.asJsonObject.get("kctype").asInt == 5) 2 else 1))

                activity?.startActivityForResult(intent, 116)
            }
            // Every row reuses the shared params, so all rows get the same height and margin.
            rlItemProjectContent.layoutParams = rlItemProjectContentParams
            llProjectContent.addView(rlItemProjectContent)
            // The row count is raised after each add, so the loop ends after the third row.
            count++
            if(count == 3){
                return
            }
        }

    }

    /**
     * add直播课
     */
    private fun addLive(projectContainerParams: LinearLayout.LayoutParams, contentItem: Modules) {
        // Live rows are added inside a shared header section, like the course rows.
        val llProjectContent = this.addPublicContentContainer(projectContainerParams, contentItem)

        val rlItemProjectContentParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        rlItemProjectContentParams.width = LinearLayout.LayoutParams.MATCH_PARENT
        rlItemProjectContentParams.height = UIUtils.dip2px(80)
        rlItemProjectContentParams.setMargins(0, 0, 0, UIUtils.dip2px(20))

        val data = contentItem.data
        // currentLiveArray keeps the data of the live module rendered most recently.
        currentLiveArray = data
        // With more than three items, the first three are rendered, followed by a 21dp "more" row.
        // Tapping it removes that row and appends items 3 to the end, which land after the first
        // three. For example, five items show rows 0 to 2 plus "more", and a tap adds rows 3 and
        // 4. Three or fewer items are all rendered with no "more" row.
        if (data.size > 3) {
            for (i in 0..2) {
                //设置item里面的数据
                val item = data[i].asJsonObject
                setLiveItemData(item, llProjectContent, rlItemProjectContentParams)
            }

            val rlItemProjectContentLiveMore = UIUtils.inflate(R.layout.item_project_content_live_more) as RelativeLayout
            val rlItemProjectContentLiveMoreParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            rlItemProjectContentLiveMoreParams.width = LinearLayout.LayoutParams.MATCH_PARENT
            rlItemProjectContentLiveMoreParams.height = UIUtils.dip2px(21)
            // The listener captures the full data list, so the remaining items are rendered only
            // when the row is tapped.
            rlItemProjectContentLiveMore.setOnClickListener {
                //点击更多
                llProjectContent.removeView(rlItemProjectContentLiveMore)
                //设置item里面的数据
                for (i in 3 until data.size) {
                    //设置item里面的数据
                    val item = data[i].asJsonObject
                    setLiveItemData(item, llProjectContent, rlItemProjectContentParams)
                }

            }
            rlItemProjectContentLiveMore.layoutParams = rlItemProjectContentLiveMoreParams

            llProjectContent.addView(rlItemProjectContentLiveMore)
        } else {
            for (i in 0 until data.size) {
                //设置item里面的数据
                val item = data[i].asJsonObject
                setLiveItemData(item, llProjectContent, rlItemProjectContentParams)
            }
        }


    }

    /**
     * 设置直播item数据
     */
    private fun setLiveItemData(data: JsonObject, llItemProjectContent: LinearLayout, rlItemProjectContentLiveParams: LinearLayout.LayoutParams) {
        // Inflates one live row, fills it, and appends it to the given section with the given
        // params.
        val rlItemProjectContent = UIUtils.inflate(R.layout.item_project_content_live) as RelativeLayout
        val ivCover = rlItemProjectContent.findViewById(R.id.iv_cover) as ImageView
        val tvLiveTime = rlItemProjectContent.findViewById(R.id.tv_live_time) as TextView
        val tvTitle = rlItemProjectContent.findViewById(R.id.tv_title) as TextView
        val tvTeacher = rlItemProjectContent.findViewById(R.id.tv_teacher) as TextView
        val tvLiveStatus = rlItemProjectContent.findViewById(R.id.tv_live_status) as TextView


        val options = RequestOptions()
                .optionalTransform(GlideRoundTransform(12, 0))
                .error(R.mipmap.image_default)
                .placeholder(R.mipmap.image_default)
        // The cover is chosen the same way as for course rows: middle_img unless cover_big_id is
        // present and non-empty.
        if(data.get("cover_big_id").isJsonNull) {
            Glide.with(activity as BaseActivity).load(data.get("middle_img").asString).apply(options).into(ivCover)
        }else if(data.get("cover_big_id").asString.isEmpty()) {
            Glide.with(activity as BaseActivity).load(data.get("middle_img").asString).apply(options).into(ivCover)
        }else{
            Glide.with(activity as BaseActivity).load(data.get("cover_big_id").asString).apply(options).into(ivCover)
        }

        // broadcast_time is in seconds, as the status checks below compare it with
        // currentTimeMillis / 1000.
        tvLiveTime.text = MyTimeUtils.TimeStamp2date("yyyy年MM月dd日 HH:mm:ss", data.get("broadcast_time").asLong)
        tvTitle.text = data.get("title").asString
        // Only the first teacher's name is shown.
        tvTeacher.text = "主讲：" + data.getAsJsonArray("teachers")[0].asJsonObject.get("name").asString

        // Not bought always shows sign-up, whatever the time. For a bought item, a time before
        // broadcast_time shows not started, a time strictly between broadcast_time and
        // broadcast_endtime shows enter live, and any other time shows ended. For example, bought
        // with now 1000, start 900 and end 1200 gives the live label and the live background.
        val background = if (data.get("is_buy").asInt == 0) {
            //没购买 行为报名预约
            tvLiveStatus.text = "报名预约"
            UIUtils.getDrawable(R.drawable.project_page_live_item_no_buy_bg)
        } else if (System.currentTimeMillis() / 1000 < data.get("broadcast_time").asLong) {
            //未开始
            tvLiveStatus.text = "未开始"
            UIUtils.getDrawable(R.drawable.project_page_live_item_no_begin_bg)
        } else if (System.currentTimeMillis() / 1000 > data.get("broadcast_time").asLong
                && System.currentTimeMillis() / 1000 < data.get("broadcast_endtime").asLong) {
            //已开始
            //进入直播
            tvLiveStatus.text = "进入直播"
            UIUtils.getDrawable(R.drawable.project_page_live_item_liveing_bg)
        } else {
            //已结束
            tvLiveStatus.text = "已结束"
            UIUtils.getDrawable(R.drawable.project_page_live_item_no_begin_bg)
        }
        tvLiveStatus.background = background

        rlItemProjectContent.setOnClickListener {
            var intent = Intent(activity, CourseVideoCourseDetailActivity::class.java)
            intent.putExtra("vid", data.asJsonObject.get("id").asString)
            // Live items always open the detail page with type 5, whatever their kctype.
            intent.putExtra("type", 5)
            activity?.startActivityForResult(intent, 116)
        }

        rlItemProjectContent.layoutParams = rlItemProjectContentLiveParams
        llItemProjectContent.addView(rlItemProjectContent)
    }


    /**
     * add文章
     */
    private fun addArticle(projectContainerParams: LinearLayout.LayoutParams, contentItem: Modules) {
        // Article rows go into the same kind of header section as courses and live items.
        val llProjectContent = this.addPublicContentContainer(projectContainerParams, contentItem)

        val rlItemProjectContentParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        rlItemProjectContentParams.width = LinearLayout.LayoutParams.MATCH_PARENT
        rlItemProjectContentParams.height = UIUtils.dip2px(80)
        rlItemProjectContentParams.setMargins(0, 0, 0, UIUtils.dip2px(20))
        // Unlike courses, all articles in the module are rendered, with no limit.
        for (data in contentItem.data) {
            val rlItemProjectContent = UIUtils.inflate(R.layout.item_project_content_article) as RelativeLayout
            val ivCover = rlItemProjectContent.findViewById(R.id.iv_cover) as ImageView
            val tvCategoryName = rlItemProjectContent.findViewById(R.id.tv_category_name) as TextView
            val tvTitle = rlItemProjectContent.findViewById(R.id.tv_title) as TextView
            val tvHits = rlItemProjectContent.findViewById(R.id.tv_hits) as TextView
            val tvLiveStatus = rlItemProjectContent.findViewById(R.id.tv_live_status) as TextView

            val options = RequestOptions()
                    .optionalTransform(GlideRoundTransform(12, 0))
                    .error(R.mipmap.image_default)
                    .placeholder(R.mipmap.image_default)
            // The article cover always comes from big_img, with no fallback.
            Glide.with(activity as BaseActivity).load(data.asJsonObject.get("big_img").asString).apply(options).into(ivCover)
            tvCategoryName.text = data.asJsonObject.get("category_name").asString
            tvTitle.text = data.asJsonObject.get("article_title").asString
            tvHits.text = "浏览 ${data.asJsonObject.get("hits").asString}"
            // ctime is formatted down to the minute.
            tvLiveStatus.text = MyTimeUtils.TimeStamp2date("yyyy-MM-dd HH:mm", data.asJsonObject.get("ctime").asLong)
            // Opens a knowledge page whose address is built from article_id, shown in the in-app
            // web view.
            rlItemProjectContent.setOnClickListener {
                goToWeb("http://www.learning-portal.example/knowledge-${data.asJsonObject.get("article_id").asString}.html")
            }
            rlItemProjectContent.layoutParams = rlItemProjectContentParams
            llProjectContent.addView(rlItemProjectContent)
        }
    }

    /**
     * add公共容器
     */
    private fun addPublicContentContainer(projectContainerParams: LinearLayout.LayoutParams, contentItem: Modules): LinearLayout {
        projectContainerParams.width = LinearLayout.LayoutParams.MATCH_PARENT
        projectContainerParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
        // The inflated section holds a title, a "more" label and a horizontal class list.
        val linearLayout = UIUtils.inflate(R.layout.item_project_content) as LinearLayout
        val tvItemTitle = linearLayout.findViewById(R.id.tv_project_item_title) as TextView
        val tvItemMore = linearLayout.findViewById(R.id.tv_project_item_more) as TextView
        val rvItemClass = linearLayout.findViewById(R.id.rv_project_item_class) as RecyclerView
        tvItemTitle.text = contentItem.name
        val moreUrl = contentItem.read_more_url
        // "More" is hidden only when there is no app link flag and the URL is null or empty. On
        // tap, the app link flag is used before read_more_url.
        if (contentItem.read_more_app_link_flag == null && (moreUrl == null || moreUrl!!.isEmpty())) {
            tvItemMore.visibility = View.GONE
        } else {
            tvItemMore.visibility = View.VISIBLE
            tvItemMore.setOnClickListener {
                if (contentItem.read_more_app_link_flag == null) {
                    goToWeb(contentItem.read_more_url)
                } else {
                    goToAnywhere(contentItem.read_more_app_link_flag!!.type, contentItem.read_more_app_link_flag!!.value)
                }

            }
        }

        // When sub_category is present, it is shown as a horizontal list. A tap uses the item's
        // app_link_flag first, then a non-empty link_url, and otherwise does nothing.
        if (contentItem.sub_category != null) {
            rvItemClass.visibility = View.VISIBLE
            rvItemClass.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            val classAdapter = ProjectItemClassAdapter(R.layout.item_project_item_class, contentItem.sub_category!!)

            //添加item点击事件
            rvItemClass.adapter = classAdapter
            classAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val appLinkFlag = contentItem.sub_category!![position].app_link_flag //跳转方式参数
                if(appLinkFlag != null) {
                    goToAnywhere(appLinkFlag.type, appLinkFlag.value)
                }else{
                    var linkUrl = contentItem.sub_category!![position].link_url //跳转方式参数
                    if(linkUrl != null && linkUrl.isNotEmpty()) {
                        goToWeb(contentItem.sub_category!![position].link_url)
                    }
                }
            }
        } else {
            rvItemClass.visibility = View.GONE
        }
        // Sections are appended to the page in call order, so the page follows the module order of
        // the response.
        ll_project_container.addView(linearLayout)
        return linearLayout
    }

    /**
     * add快速菜单
     */
    private fun addFastMenu(projectContainerParams: LinearLayout.LayoutParams, contentItem: Modules) {
        // The fast menu skips the shared header and is a single horizontal row added straight to
        // the page.
        projectContainerParams.width = LinearLayout.LayoutParams.MATCH_PARENT
        projectContainerParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
        val linearLayout = LinearLayout(activity)
        linearLayout.orientation = LinearLayout.HORIZONTAL
        linearLayout.layoutParams = projectContainerParams
        ll_project_container.addView(linearLayout)

        val rlItemProjectContentParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        rlItemProjectContentParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
        // Every item gets the same weight, so the items share the row's width.
        rlItemProjectContentParams.weight = 1F
        val datas = contentItem.data
        for (i in 0 until datas.size) {

            val llItemProjectFastMenu = UIUtils.inflate(R.layout.item_project_fast_menu) as LinearLayout
            val tvFastMenu = llItemProjectFastMenu.findViewById(R.id.tv_fast_menu) as TextView
            val ivFastMenu = llItemProjectFastMenu.findViewById(R.id.iv_fast_menu) as ImageView
            // The icon comes from mobile_banner and the label from bannertitle.
            Glide.with(activity as BaseActivity).load(datas[i].asJsonObject.get("mobile_banner").asString).into(ivFastMenu)
            tvFastMenu.text = datas[i].asJsonObject.get("bannertitle").asString

            ivFastMenu.setOnClickListener {
                // A tap uses banner_app_link_flag when it is not JSON null, then a non-empty
                // bannerurl, and otherwise does nothing.
                val mobileBanner = datas[i].asJsonObject.get("banner_app_link_flag")
                if(mobileBanner.isJsonNull == false) {
                    goToAnywhere(datas[i].asJsonObject.get("banner_app_link_flag").asJsonObject.get("type").asString, datas[i].asJsonObject.get("banner_app_link_flag").asJsonObject.get("value").asString)
                }else if(datas[i].asJsonObject.get("bannerurl").isJsonNull == false
                        && datas[i].asJsonObject.get("bannerurl").asString.length>0) {
                    goToWeb(datas[i].asJsonObject.get("bannerurl").asString)
                }
            }
            // 点击文字与点击图标相同
            tvFastMenu.setOnClickListener { ivFastMenu.performClick() }

            llItemProjectFastMenu.layoutParams = rlItemProjectContentParams
            linearLayout.addView(llItemProjectFastMenu)
        }
    }

    /**
     * 跳转方式
     */
    private fun goToAnywhere(type: String, value: String) {
        // course_detail opens the detail page as type 1, and album_detail opens it as type 2.
        if(type == COURSE_DETAIL){
            var intent: Intent = Intent(activity, CourseVideoCourseDetailActivity::class.java)
            intent.putExtra("vid",value)
            intent.putExtra("type",1)
            activity?.startActivityForResult(intent, 116)
        }else if(type == ALBUM_DETAIL){
            val intent: Intent = Intent(activity, CourseVideoCourseDetailActivity::class.java)
            intent.putExtra("vid",value)
            intent.putExtra("type",2)
            activity?.startActivityForResult(intent, 116)
        }else if(type == COURSE_LIST){
            // The course_list value is split on "/" and the first five parts are passed in order.
            // For example, "a/b/c/d/e" gives firstCode a, secondCode b, thirdCode c, majorCode d
            // and showMajor e.
            var listValue = value.split("/")
            Log.e("HomeProjectPageFragment",listValue.toString())
            var intent = Intent(activity,CourseCenterActivity::class.java)
            intent!!.putExtra("firstCode",listValue[0])
            intent.putExtra("secondCode",listValue[1])
            intent.putExtra("thirdCode",listValue[2])
            intent.putExtra("majorCode",listValue[3])
            intent.putExtra("showMajor",listValue[4])
            activity?.startActivity(intent)
        }
    }

    /**
     * 跳转网页
     */
    private fun goToWeb(linkUrl: String?) {
        // A null link is ignored. Any other string, including an empty one, opens the in-app web
        // view.
        if (linkUrl != null) {
            var intent = Intent(context, PublicWebViewActivity::class.java)
            intent.putExtra("url", linkUrl)
            startActivity(intent)
        }
    }

    /**
     * 懒加载
     */
    override fun lazyLoad() {
    }

    /**
     * 解析json数据
     */
    data class ProjectInfoData(val ctime: Long, val id: String, val is_active: String, val link_url: String?, val logo: String
                               , val logo_id: String, val modules: MutableList<Modules>?, val name: String, val postgraduate_countdown_time: Long
                               , val qiao_url: String, val seo_description: String, val seo_keywords: String, val seo_title: String, val utime: Long)

    data class ProjecInfo(val data: ProjectInfoData?, val message: String, val status: Boolean)

    /**
     * Each entry in data is a raw JSON object read by key, and the keys read depend on style.
     */
    data class Modules(val data: MutableList<JsonObject>, val id: String, val name: String, val read_more_url: String?, val style: String, val read_more_app_link_flag: AppLinkFlag?, val sub_category: MutableList<SubCategory>?)

    data class SubCategory(val app_link_flag: AppLinkFlag?, val link_url: String?, val name: String)

    /**
     * type is matched in goToAnywhere, and value is either an id or a "/"-separated list of codes.
     */
    data class AppLinkFlag(val type: String, val value: String)

    /**
     * The two checks are independent. A resultCode of 0xa1 from any request opens the scanned text
     * qr_scan_result in a web view, and request 116 with result 115 goes to the question bank.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            val extras = data?.extras
            val url = extras!!.getString("qr_scan_result")
            Logger.e(url)
            val intent = Intent(activity, ImageAdapterWebview::class.java)
            intent.putExtra("url", url)
            startActivity(intent)
        }

        // 课程详情返回后要求跳到答题页
        if(requestCode == 116 && resultCode == 115){
            //回到答题页
            (activity as MainActivity).goToTiku()
        }
    }

    /**
     * Timers are cancelled before the views go away, so no tick or finish callback touches a
     * destroyed view. The list is cleared only by the next getProjectPageData.
     */
    override fun onDestroyView() {
        timerList.forEach {
            it?.cancel()
        }
        super.onDestroyView()
    }

}
