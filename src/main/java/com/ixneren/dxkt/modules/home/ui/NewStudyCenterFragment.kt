/*
 * Shows the study-center home tab: either a login prompt, or the signed-in user's purchased-course
 * categories and today's live sessions. initUserInfo is the single entry point for loading: it
 * runs on view creation, on resume, on pull-to-refresh and on every login-state event from RxBus.
 * When no VIP token is stored, it fetches one first and then requests the course list and today's
 * live list. Otherwise it requests today's live list, paints the cached course list at once and
 * then requests a fresh one. The course response is stored in courseClassifyBean and cached, and
 * the selected category's child lists become pages of a ViewPager with a TabLayout, chosen through
 * a drop-down popup.
 */
package com.ixneren.dxkt.modules.home.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.design.widget.AppBarLayout
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.RxBus
import com.ixneren.dxkt.component.view.MySwipeRefreshLayout
import com.ixneren.dxkt.component.view.PopupwindowHelper
import com.ixneren.dxkt.compont.appjump.GoToPlayPage
import com.ixneren.dxkt.modules.coursecategory.ui.CourseAllCategoryActivity
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity
import com.ixneren.dxkt.modules.download.ui.DownloadHomeActivity
import com.ixneren.dxkt.modules.home.adapter.StudyCenterPopWindowAdapter
import com.ixneren.dxkt.modules.home.bean.MyBuyCourseBean
import com.ixneren.dxkt.modules.home.bean.MyTodayLiveBean
import com.ixneren.dxkt.modules.home.view.LiveSpectrumView
import com.ixneren.dxkt.modules.live.popup.LearnTogetherPop
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent
import com.ixneren.dxkt.modules.login.ui.LoginActivity
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.modules.scan.bean.VideoPlayBean
import com.ixneren.dxkt.utils.FastClickUtils
import com.ixneren.dxkt.utils.TrackUtils
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.piwik.sdk.extra.TrackHelper

/**
 * Fragment that owns every view toggle on the study-center page and implements GoToPlayPage so
 * today's live rows can open the player directly.
 */
class NewStudyCenterFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, GoToPlayPage {
    private var mRoot: View? = null

    /**
     * One child fragment per sub-category of the selected category; resetData replaces the list on
     * each rebuild.
     */
    internal var fragmentList = ArrayList<Fragment>()
    /**
     * Tab titles parallel to fragmentList, sized to the selected category's child count;
     * StudyCenterPagerAdapter reads this array when it is constructed.
     */
    internal var titles = arrayOfNulls<String>(0)
    /**
     * Top-level category names, in courseClassifyBean order, shown as the rows of the filter
     * popup.
     */
    internal var typeList = ArrayList<String>()
    //所有课程数据
    private var courseClassifyBean = ArrayList<MyBuyCourseBean.ItemTypeBean>()
    /**
     * Rebuilt on every setFragment call, so it always matches the current fragmentList and titles.
     */
    private var pagerdapter: StudyCenterPagerAdapter? = null
    private var typePop: PopupwindowHelper? = null
    private var learnTogetherPop: LearnTogetherPop? = null
    /**
     * Index into courseClassifyBean of the category whose children are on the pager;
     * setCourseListUI resets it to 0 when a new list is shorter.
     */
    internal var selectedTypePosition = 0//类型选择

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_fragment_study_center_new, container, false)
    }

    /**
     * Login-state subscription, kept so onDestroyView can dispose it.
     */
    private var subscribeRx: Disposable? = null
    /**
     * Course-list requests are gathered here so onDestroyView can clear them before the view they
     * touch is gone.
     */
    private val courseListDisposables = CompositeDisposable()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        uid = SharedPreferenceUtil.getInstance().user.uid

        // The order matters: initUserInfo looks up views and may start requests, and initListener
        // wires buttons; both need the inflated view that onViewCreated provides.
        initRxBus()
        initView()
        initUserInfo()
        initListener()
    }

    /**
     * 初始化View
     */
    private fun initView() {
        val mSwipeRefresh = requireView().findViewById<MySwipeRefreshLayout>(R.id.swipeRefreshLayout)
        //刷新控件背景颜色
        mSwipeRefresh?.setColorSchemeResources(R.color.theme, R.color.black)
        //刷新控件listener
        requireView().findViewById<MySwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener(this)

        // Root content view of the hosting activity, kept as the anchor passed to
        // learnTogetherPop.show.
        mRoot = activity?.window?.decorView?.findViewById(android.R.id.content)
        learnTogetherPop = LearnTogetherPop(activity as BaseActivity)
    }

    override fun onResume() {
        super.onResume()
        // Re-checks login state each time the fragment resumes, so a login or logout done on
        // another screen is reflected here.
        initUserInfo()
    }

    /**
     * 注册事件
     */
    private fun initListener() {
        //登录按钮点击事件
        requireView().findViewById<TextView>(R.id.tv_to_login).setOnClickListener {
            startActivity(Intent(activity, LoginActivity::class.java))

            TrackHelper.track().event("study_login", "click").name("看课-登录注册")
                    .with(MyApplication.getInstance().tracker)
            //友盟统计
            MobclickAgent.onEvent(activity, "study_login")
        }
        //立即购买按钮点击事件
        requireView().findViewById<TextView>(R.id.tv_to_buy_course).setOnClickListener {
            startActivity(Intent(activity, CourseAllCategoryActivity::class.java))
        }
        //直播日历绑定 友盟统计
        requireView().findViewById<TextView>(R.id.tv_live_calendar).setOnClickListener {
            startActivity(Intent(activity, MyLiveCalendarActivity::class.java))

            TrackHelper.track().event("study_livecalendar", "click").name("看课-直播日历")
                    .with(MyApplication.getInstance().tracker)
            MobclickAgent.onEvent(activity, "study_livecalendar")
        }
        //我的下载入口按钮点击事件
        requireView().findViewById<TextView>(R.id.tv_my_download).setOnClickListener {
            startActivity(Intent(activity, DownloadHomeActivity::class.java))

            TrackHelper.track().event("study_mydownload", "click").name("看课-我的下载")
                    .with(MyApplication.getInstance().tracker)
            MobclickAgent.onEvent(activity, "study_mydownload")
        }
        //分类按钮点击事件
        requireView().findViewById<FrameLayout>(R.id.fl_filter).setOnClickListener {
            // FastClickUtils guards against a double tap opening two popups.
            if (!FastClickUtils.isFastClick()) {
                showPop(it)
                TrackUtils.doCountTrack(context, "study_classification", "分类筛选按钮")
            }
        }
        //添加滚动监听
        requireView().findViewById<AppBarLayout>(R.id.abl_appbarlayout)?.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // Pull-to-refresh is enabled only when the app bar is fully expanded (offset 0),
                // so a downward drag first expands the collapsing header instead of starting a
                // refresh.
                requireView().findViewById<MySwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = (verticalOffset == 0)
            }
        })
    }

    private var uid = 0

    /**
     * 初始化rxbus监听
     */
    private fun initRxBus() {
        // Runs on every LoginStateEvent; on logout it hides the course, download, live and
        // no-course sections before initUserInfo shows the login prompt.
        subscribeRx = RxBus.getDefault().toObservable(LoginStateEvent::class.java)
                .doOnNext { event ->
                    if (!event.isLogin) {
                        //退出登录后需要把课程和直播信息隐藏
                        requireView().findViewById<LinearLayout>(R.id.ll_course_list)?.visibility = View.GONE
                        requireView().findViewById<RelativeLayout>(R.id.rl_download)?.visibility = View.GONE
                        requireView().findViewById<CardView>(R.id.cv_today_live)?.visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.ll_no_course)?.visibility = View.GONE
                    }
                    // Every login change starts from the first category, since the new account's
                    // category list may differ.
                    selectedTypePosition = 0
                    initUserInfo()
                }
                .subscribe()
    }

    private fun initUserInfo() {
        val userInfo = SharedPreferenceUtil.getInstance().user
        // The user counts as logged out when there is no stored user or its uid is not positive;
        // setUserVisibleHint uses the same test.
        if (userInfo == null || userInfo.uid <= 0) {
            //没有登录   显示登录信息
            requireView().findViewById<LinearLayout>(R.id.ll_no_login).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_course_list).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_download).visibility = View.GONE
            requireView().findViewById<CardView>(R.id.cv_today_live).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_no_course).visibility = View.GONE
            // Stops a spinner left running by a refresh started while logged out, because no
            // request follows on this branch.
            if (requireView().findViewById<MySwipeRefreshLayout>(R.id.swipeRefreshLayout) != null && requireView().findViewById<MySwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing) {
                requireView().findViewById<MySwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
            }
        } else {
            //已登录，隐藏登录提示
            requireView().findViewById<LinearLayout>(R.id.ll_no_login).visibility = View.GONE
            //如果token为空，需要获取一次新的token
            if (TextUtils.isEmpty(SharedPreferenceUtil.getInstance().vipToken)) {
                // getVipToken calls getMyBuyCourseList and getMyTodayLive itself once the token is
                // stored, so neither is called here.
                getVipToken()
            } else {
                //获取今日直播
                getMyTodayLive()
                //获取缓存的课程列表
                val myBuyCourseList = SharedPreferenceUtil.getInstance().myBuyCourseList
                // The cached list is drawn first so the page is not empty while the network
                // request below is in flight; the response then redraws it through
                // setCourseListUI.
                if (myBuyCourseList != null && myBuyCourseList.size > 0) {
                    //设置课程列表
                    setCourseListUI(myBuyCourseList)
                    courseClassifyBean = myBuyCourseList
                }

                //请求课程列表
                getMyBuyCourseList()
            }
        }
    }

    /**
     * 获取今日直播
     */
    private fun getMyTodayLive() {
        // Builds the signed request: the hash is computed from the map while it holds only
        // api_version, with the timestamp passed separately, and "time" is added only after
        // signing.
        val params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        params["api_version"] = "1"
        //请求签名
        params["hash"] = EncryptUtils.generateSign(params, time, "YOUR_VIP_SALT")
        // The server receives the same timestamp string that was used for the hash.
        params["time"] = time
        RetrofitSingleton.getInstance().sApiService.getMyTodayLive(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    // Any failure only stops the refresh spinner; the empty error consumer in
                    // subscribe keeps RxJava from treating it as unhandled, and the live section
                    // keeps whatever it showed before.
                    if (requireView().findViewById<MySwipeRefreshLayout>(R.id.swipeRefreshLayout) != null) {
                        requireView().findViewById<MySwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    }
                }
                .subscribe({ myTodayLiveBean ->
                    if (requireView().findViewById<MySwipeRefreshLayout>(R.id.swipeRefreshLayout) != null) {
                        requireView().findViewById<MySwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    }

                    // Only a non-empty nested data list shows the section; a null at any level or
                    // an empty list falls to the else branch, which shows a count of 0 and hides
                    // the container.
                    if (myTodayLiveBean?.data?.data != null && myTodayLiveBean.data?.data!!.size > 0) {
                        requireView().findViewById<LinearLayout>(R.id.ll_my_today_live).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_today_live_number).text = "今日直播 (" + myTodayLiveBean.data?.data!!.size + "节)"

                        // The header label above gets the session count, for example "今日直播 (3节)"
                        // for three sessions.
                        addMyTodayLiveList(myTodayLiveBean.data?.data!!)
                    } else {
                        //没有今日直播数据
                        requireView().findViewById<TextView>(R.id.tv_today_live_number).text = "今日直播 (0节)"
                        requireView().findViewById<LinearLayout>(R.id.ll_my_today_live).visibility = View.GONE
                    }
                }, {})

    }

    /**
     * 设置今日直播数据
     * @param todayLiveList
     */
    private fun addMyTodayLiveList(todayLiveList: List<MyTodayLiveBean.DataBean.ItemDataBean>) {
        //清除view
        if (requireView().findViewById<LinearLayout>(R.id.ll_my_today_live).getChildCount() > 0) {
            requireView().findViewById<LinearLayout>(R.id.ll_my_today_live).removeAllViews()
        }

        val inflater = LayoutInflater.from(activity)
        for (i in todayLiveList.indices) {
            val bean = todayLiveList.get(i)
            val convertView = inflater.inflate(R.layout.study_center_recycle_item_today_live_course, requireView().findViewById<LinearLayout>(R.id.ll_my_today_live), false)
            val tvName = convertView.findViewById<TextView>(R.id.tv_live_name)
            val lsv = convertView.findViewById<LiveSpectrumView>(R.id.lsv)

            var name = ""
            // The current section's title is preferred; the course title is used when there is no
            // section or its title is empty.
            if (bean.current_section == null || TextUtils.isEmpty(bean.current_section.title)) {
                name = bean.title
            } else {
                name = bean.current_section.title
            }
            tvName.text = name

            convertView.findViewById<TextView>(R.id.tv_tag_name).text = bean.show_tag_name
            convertView.findViewById<TextView>(R.id.tv_live_time).text = (MyTimeUtils.TimeStamp2date("HH:mm", bean.broadcast_time) + "-"
                    + MyTimeUtils.TimeStamp2date("HH:mm", bean.broadcast_endtime))
            var teacher = ""
            // Teacher names are joined with commas and no trailing comma, for example ["A", "B",
            // "C"] gives "A,B,C"; a null or empty list leaves the text empty.
            if (bean.teachers != null && !bean.teachers!!.isEmpty()) {
                for (j in bean.teachers!!.indices) {
                    teacher += bean.teachers!!.get(j).name!!
                    if (j != bean.teachers!!.size - 1) {
                        teacher += ","
                    }
                }
            }
            convertView.findViewById<TextView>(R.id.tv_live_teacher).text = teacher


            //判断当前状态 是未开播，还是直播中
            var liveStatusString: String? = null

            // Times are compared in seconds. With broadcast_time 1000 and broadcast_endtime 4600:
            // now 900 is not started, now 2000 is live, now 5000 is ended, or has playback when
            // live_playback_url is non-empty.
            if (System.currentTimeMillis() / 1000 < bean.broadcast_time) {
                //未开播

                convertView.findViewById<TextView>(R.id.tv_live_status).setText("未开始")
                convertView.findViewById<View>(R.id.fl_status).setBackgroundResource(R.drawable.shape_rectangle_color_e6e6e6_corner14)
                convertView.findViewById<TextView>(R.id.tv_live_status).setTextColor(ContextCompat.getColor(activity!!, R.color.color_969696))
                lsv.visibility = View.GONE
                liveStatusString = "未开播"
            } else if (System.currentTimeMillis() / 1000 >= bean.broadcast_time && System.currentTimeMillis() / 1000 < bean.broadcast_endtime) {
                //直播中
                convertView.findViewById<TextView>(R.id.tv_live_status).setText("直播中")
                convertView.findViewById<View>(R.id.fl_status).setBackgroundResource(R.drawable.shape_home_study_yellow)
                convertView.findViewById<TextView>(R.id.tv_live_status).setTextColor(ContextCompat.getColor(activity!!, R.color.white))
                lsv.visibility = View.VISIBLE
                // The spectrum animation is started from post so it runs after the view has been
                // laid out.
                lsv.post(Runnable { lsv.statAnim() })
                liveStatusString = "直播中"
            } else {
                //已开播，已结束
                if (TextUtils.isEmpty(bean.live_playback_url)) {
                    convertView.findViewById<TextView>(R.id.tv_live_status).setText("已结束")
                    convertView.findViewById<View>(R.id.fl_status).setBackgroundResource(R.drawable.shape_rectangle_color_e6e6e6_corner14)
                    convertView.findViewById<TextView>(R.id.tv_live_status).setTextColor(ContextCompat.getColor(activity!!, R.color.color_969696))
                    liveStatusString = "已结束"
                } else {
                    //是录播
                    convertView.findViewById<TextView>(R.id.tv_live_status).setText("有回放")
                    convertView.findViewById<View>(R.id.fl_status).setBackgroundResource(R.drawable.shape_home_study_green)
                    convertView.findViewById<TextView>(R.id.tv_live_status).setTextColor(ContextCompat.getColor(activity!!, R.color.white))
                    liveStatusString = "直播录像"
                }
                lsv.visibility = View.GONE
            }


            // A tap enters the live room from 15 minutes (900 s) before the start until the end.
            // With broadcast_time 1000 and broadcast_endtime 4600, taps at now 100 to 4599 enter
            // the room, and any other tap opens the course detail page instead.
            convertView.findViewById<View>(R.id.tv_live_status).setOnClickListener {
                if (FastClickUtils.isFastClick()) {
                    return@setOnClickListener
                }
                //开课前15分钟 或者 直播中  进入直播间
                if ((System.currentTimeMillis() / 1000 >= bean.broadcast_time - 15 * 60 && System.currentTimeMillis() / 1000 < bean.broadcast_endtime)) {

                    val id = bean.current_section?.id
                    // With no current section id there is nothing to play, so the course detail
                    // page is opened with type 5 and is_from_study.
                    if (id.isNullOrEmpty()) {
                        val intent = Intent(MyApplication.getContext(), CourseVideoCourseDetailActivity::class.java)
                        intent.putExtra("vid", bean.id.toString() + "")
                        intent.putExtra("type", 5)
                        intent.putExtra("is_from_study", true)
                        startActivity(intent)
                    } else {
                        // For kctype "7" the course id is passed as videoId and the section id as
                        // coachId with isMobileBodies set; other types pass only the section id.
                        if (bean.kctype == "7") {
                            toPlayVideo(activity as BaseActivity, bean.id.toString(), isMobileBodies = true, coachId = id)
                        } else {
                            toPlayVideo(activity as BaseActivity, id)
                        }
                    }
                } else {
                    val intent = Intent(MyApplication.getContext(), CourseVideoCourseDetailActivity::class.java)
                    intent.putExtra("vid", bean.id.toString() + "")
                    intent.putExtra("type", 5)
                    intent.putExtra("is_from_study", true)
                    startActivity(intent)
                }

                // liveStatusString was fixed when the row was built, so the analytics label
                // reflects the status at render time, not at tap time.
                TrackHelper.track().impression("看课-进入今日直播").piece(bean.title + liveStatusString)
                        .with(MyApplication.getInstance().tracker)

                val map = HashMap<String, String?>()
                map["name"] = bean.title
                map["livestatus"] = liveStatusString
                MobclickAgent.onEvent(context, "study_toadylive_watch", map)
            }
            // A tap anywhere on the row is forwarded to the status button, so both share one
            // handler, including its fast-click guard.
            convertView.findViewById<View>(R.id.rl_root_view).setOnClickListener {
                convertView.findViewById<View>(R.id.tv_live_status).performClick()
            }
            val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            )
            convertView.setLayoutParams(lp)
            requireView().findViewById<LinearLayout>(R.id.ll_my_today_live).addView(convertView)
        }
    }


    /**
     * 获取课程类型列表
     */
    fun getMyBuyCourseList() {
        // Signed like getMyTodayLive, except that is_app is also part of the signed map.
        val params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        params["is_app"] = "1"
        params["api_version"] = "1"
        //请求签名
        params["hash"] = EncryptUtils.generateSign(params, time, "YOUR_VIP_SALT")
        params["time"] = time
        // Added to courseListDisposables so that onDestroyView cancels a pending response before
        // it can reach a destroyed view.
        courseListDisposables.add(RetrofitSingleton.getInstance().sApiService.getMyCourseListNew(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    if (requireView().findViewById<MySwipeRefreshLayout>(R.id.swipeRefreshLayout) != null) {
                        requireView().findViewById<MySwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    }

                }
                .subscribe({ myBuyCourseBean ->
                    //成功后一定需要取消刷新
                    if (requireView().findViewById<MySwipeRefreshLayout>(R.id.swipeRefreshLayout) != null) {
                        requireView().findViewById<MySwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    }
                    // Success always stops the spinner first; setCourseListUI then decides between
                    // the list and the empty placeholder, including for a null data field.
                    setCourseListUI(myBuyCourseBean.data)
                }, {}))

    }

    /**
     * 设置课程列表UI
     */
    private fun setCourseListUI(myBuyCourseBeanData: ArrayList<MyBuyCourseBean.ItemTypeBean>?) {
        // A non-empty list shows the course, download and live sections and rebuilds the pager;
        // null or empty shows the no-course placeholder. In both cases the result, or an empty
        // list, is written to the cache that initUserInfo reads.
        if (myBuyCourseBeanData != null && myBuyCourseBeanData.size > 0) {
            //可能出现上次没获取到，下载网络后获取到有课程的情况，需要把无课程点占位布局隐藏，把课程列表显示
            requireView().findViewById<LinearLayout>(R.id.ll_no_course).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_no_login).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_course_list).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rl_download).visibility = View.VISIBLE
            requireView().findViewById<CardView>(R.id.cv_today_live).visibility = View.VISIBLE
            //保存所有课程分类
            courseClassifyBean = myBuyCourseBeanData

            // Keeps the saved selection valid: if the user had picked index 2 and the new list has
            // 2 categories, the pager falls back to index 0.
            if (selectedTypePosition >= myBuyCourseBeanData.size) selectedTypePosition = 0
            setFragment(selectedTypePosition)
        } else {//没有任何课程数据

            requireView().findViewById<LinearLayout>(R.id.ll_no_course).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_course_list).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_download).visibility = View.GONE
            requireView().findViewById<CardView>(R.id.cv_today_live).visibility = View.GONE
            //保存所有课程分类
            courseClassifyBean = ArrayList()
        }

        //缓存课程分类
        SharedPreferenceUtil.getInstance().saveMyBuyCourseList(courseClassifyBean)
    }

    /**
     * 设置fragment
     * @param typePos 标签类型
     */
    internal fun setFragment(typePos: Int) {
        //设置要显示的fragment集合及标题集合
        resetData(typePos)
        //实例化适配器
        pagerdapter = StudyCenterPagerAdapter(childFragmentManager)
        //给适配器设置数据，其实就就是给适配器的集合变量赋值
        pagerdapter?.setData(fragmentList)
        //给vewpager设置数据模式，1.不能为空，2必须继承Fragmentpageradapter，3继承建议使用FragmentStatePageradapter,防止内存泄漏
        requireView().findViewById<ViewPager>(R.id.vp_view_pager)?.offscreenPageLimit = 3
        // Setting a new adapter replaces all pages; setupWithViewPager then rebuilds the tabs from
        // the adapter's page titles.
        requireView().findViewById<ViewPager>(R.id.vp_view_pager)?.adapter = pagerdapter
        //vipage和tablayout绑定
        requireView().findViewById<TabLayout>(R.id.tl_tablayout)?.setupWithViewPager(requireView().findViewById<ViewPager>(R.id.vp_view_pager))
    }

    /**
     * 设置要显示的fragment集合及标题集合
     * @param typeIndex
     */
    private fun resetData(typeIndex: Int) {
        // A fresh list instance is used rather than clearing the old one, because the previous
        // adapter still holds a reference to the old list.
        fragmentList = ArrayList()
        // A null category entry or child list at typeIndex throws NullPointerException; an index
        // outside courseClassifyBean throws from the list access.
        titles = arrayOfNulls(courseClassifyBean[typeIndex]?.childs?.size ?: throw NullPointerException())
        typeList!!.clear()
        // With only one category there is nothing to choose between, so the filter button is
        // hidden.
        if (courseClassifyBean!!.size == 1) {
            requireView().findViewById<FrameLayout>(R.id.fl_filter)?.visibility = View.GONE
        } else {
            requireView().findViewById<FrameLayout>(R.id.fl_filter)?.visibility = View.VISIBLE
        }

        // Every category name must be non-null, or the rebuild throws.
        for (i in courseClassifyBean!!.indices) {
            typeList!!.add(courseClassifyBean[i]?.type_name ?: throw NullPointerException())
        }

        // For each child i, the title and the fragment are both stored at position i, so tab i
        // shows the title of page i.
        for (i in 0 until (courseClassifyBean[typeIndex]?.childs?.size ?: throw NullPointerException())) {
            titles!![i] = courseClassifyBean[typeIndex]?.childs?.get(i)?.type_name
            fragmentList!!.add(NewStudyCenterChildFragment.getInstance(courseClassifyBean[typeIndex]?.childs?.get(i)?.data))
        }
    }

    /**
     * 弹出类型列表选择框
     * @param view
     */
    private fun showPop(view: View) {
        // A new popup is built on every tap, so it always shows the current typeList and
        // selection.
        typePop = PopupwindowHelper.Builder(view.context)
                .setLayoutId(R.layout.study_center_popwindow_type_list)
                .setOnInflate(object : PopupwindowHelper.OnInflate {
                    override fun onInflate(contentView: View, window: PopupWindow) {
                        //设置recycleview
                        val rv_list = contentView.findViewById<RecyclerView>(R.id.rv_list)
                        rv_list.layoutManager = LinearLayoutManager(rv_list.context)
                        // The adapter gets the category names and the current index, which it can
                        // use to mark the selected row.
                        val titles = typeList
                        val typeIndex = selectedTypePosition
                        val adapter = StudyCenterPopWindowAdapter(R.layout.study_center_popwindow_item_type, titles, typeIndex, context!!)
                        rv_list.adapter = adapter
                        // The pager is rebuilt for the tapped category and the index is saved, so
                        // later refreshes in setCourseListUI keep this category.
                        adapter.setOnItemClickListener { _, _, position ->
                            setFragment(position)
                            selectedTypePosition = position
                            window.dismiss()
                        }
                    }
                })
                .setWidth(UIUtils.dip2px(124))
                .setShowAsDropDown(view, -UIUtils.dip2px(0), -UIUtils.dip2px(6))
                .build()

        // Anchored below the filter button, shifted up by 6 dp, with a width of 124 dp.
        typePop?.show()
    }

    /**
     * Pull-to-refresh goes through the same path as login checks; each branch of that path ends by
     * stopping the spinner.
     */
    override fun onRefresh() {
        //重新加载用户信息及课程列表
        initUserInfo()
    }

    /**
     * 获取vip课token
     */
    private fun getVipToken() {
        // The token is requested with the stored user's uid string; this is only reached after
        // initUserInfo has confirmed a logged-in user.
        RetrofitSingleton.getInstance().sApiService.getVipToken(SharedPreferenceUtil.getInstance().user.uidString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    if (requireView().findViewById<MySwipeRefreshLayout>(R.id.swipeRefreshLayout) != null) {
                        requireView().findViewById<MySwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    }

                }
                .subscribe({ isSuccess ->

                    if (requireView().findViewById<MySwipeRefreshLayout>(R.id.swipeRefreshLayout) != null) {
                        requireView().findViewById<MySwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    }

                    // A response with non-null data counts as success; otherwise the server
                    // message, if any, is shown and neither list is requested.
                    if (isSuccess != null && isSuccess.data != null) {
                        val vipTokenBean = isSuccess
                        // The token is stored before the two requests below, so the next
                        // initUserInfo skips the token step.
                        SharedPreferenceUtil.getInstance().vipToken = vipTokenBean.data.token
                        //获取vip课token成功 获取课程列表
                        getMyBuyCourseList()
                        //获取我的直播
                        getMyTodayLive()
                    } else {
                        // A failed token response shows its message, if it has one.
                        isSuccess?.msg?.let { ToastUtil.showShort(it) }
                    }
                }, {})

    }

    /**
     * 除已登录用户可见时外，关闭一起学弹窗
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Returning early keeps the popup only when the tab becomes visible to a logged-in user; a
        // hidden tab or a logged-out user dismisses any open popup.
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (SharedPreferenceUtil.getInstance().user != null && (SharedPreferenceUtil.getInstance().user).uid > 0) {
                return
            }
        }
        if (learnTogetherPop != null && learnTogetherPop!!.isShowing) {
            learnTogetherPop?.dismiss()
        }
    }

    private fun showLearnTogetherPop() {
        learnTogetherPop?.show(1, mRoot)
    }

    override fun lazyLoad() {

    }

    override fun onDestroyView() {
        // The popup is dismissed while its activity window still exists.
        if (learnTogetherPop != null && learnTogetherPop!!.isShowing) {
            learnTogetherPop!!.dismiss()
        }
        // Disposing the RxBus subscription stops login events from calling requireView after the
        // view is gone.
        if (subscribeRx != null) {
            subscribeRx!!.dispose()
        }
        // clear cancels pending course requests but leaves the container usable if the view is
        // created again.
        courseListDisposables.clear()
        super.onDestroyView()

    }

    /**
     * 分页适配器
     */
    inner class StudyCenterPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        /**
         * Pages to show; getItem and getCount require setData to have been called first.
         */
        private var list: List<Fragment>? = null
        /**
         * A snapshot of the fragment's titles array at construction time; a later resetData
         * creates a new array and does not change what this adapter returns.
         */
        private val tabTitle = titles
        fun setData(list: List<Fragment>) {
            this.list=list
        }

        /**
         * Returns the prepared instance at that position rather than creating a new one.
         */
        override fun getItem(position: Int): Fragment {
            return list!![position]
        }

        override fun getCount(): Int {
            return list!!.size
        }

        /**
         * 返回标签标题
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitle[position]
        }

        /**
         * A NullPointerException thrown by FragmentStatePagerAdapter while restoring saved page
         * state is caught, and restoration continues without that state.
         */
        override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
            try {
                super.restoreState(state, loader)
            } catch (e: NullPointerException) {
            }

        }
    }


    /**
     * Forwards to the GoToPlayPage default implementation unchanged; addMyTodayLiveList calls it
     * from live rows.
     */
    override fun toPlayVideo(activity: Activity, videoId: String?, isLive: Boolean, isMobileBodies: Boolean, coachId: String) {
        super.toPlayVideo(activity, videoId, isLive, isMobileBodies, coachId)
    }

    /**
     * Also passes straight through to the GoToPlayPage default implementation.
     */
    override fun doCCReplayLogin(activity: Activity, data: VideoPlayBean.Data, isMobileBodies: Boolean) {
        super.doCCReplayLogin(activity, data, isMobileBodies)
    }
}
