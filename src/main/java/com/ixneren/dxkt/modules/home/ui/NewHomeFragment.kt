/*
 * Runs the home screen: a tab strip of projects, each backed by a HomeContentFragment page in a
 * ViewPager, plus a rotating hot-search bar, a message badge, a study-prompt strip and a login
 * card that starts one-tap carrier login through JVerificationInterface. On view creation it
 * builds tabs at once from project JSON cached in SharedPreferences, then fetches the project
 * list, saves it back and rebuilds the pages from it. Every request here signs its parameters with
 * EncryptUtils.generateSign using the current time and VIP_SALT, then adds "hash" and "time" to
 * the map. RxBus events for project changes and login state trigger refetches, and the network
 * calls share one CompositeDisposable that is cleared in onDestroyView. Scroll callbacks from the
 * pages drive the prompt strip and, filtered by mCurrentProjectId, the go-top state passed to
 * mOnHomeGoTopListener.
 */
package com.ixneren.dxkt.modules.home.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.SystemUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.common.utils.http.ToastUtil
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.RxBus
import com.ixneren.dxkt.compont.appjump.AppJump
import com.ixneren.dxkt.compont.appjump.AppJumpListener
import com.ixneren.dxkt.compont.appjump.GoToPlayPage
import com.ixneren.dxkt.modules.home.adapter.HomePagerAdapter
import com.ixneren.dxkt.modules.home.bean.ProjecClassifyBean
import com.ixneren.dxkt.modules.home.listener.OnHomeContentListScrollChangeListener
import com.ixneren.dxkt.modules.home.listener.OnHomeGoTopListener
import com.ixneren.dxkt.modules.home.view.SlidingTabLayout
import com.ixneren.dxkt.modules.im.IMManager
import com.ixneren.dxkt.modules.login.domain.EventBusMainActivityLoginState
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent
import com.ixneren.dxkt.modules.main.ui.MainActivity
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.modules.messagecenter.ui.MessageCenterActivity
import com.ixneren.dxkt.modules.personal.domain.User
import com.ixneren.dxkt.modules.personal.event.ChangeProjectEvent
import com.ixneren.dxkt.modules.scan.ui.CaptureActivity
import com.ixneren.dxkt.modules.search.ui.SearchActivity
import com.ixneren.dxkt.utils.ToastUtils
import com.ixneren.dxkt.utils.TrackUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valtarix.ixneren.R
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.LinkedHashMap

import kotlinx.android.synthetic.main.fragment_new_home.*
import org.greenrobot.eventbus.EventBus
import org.piwik.sdk.extra.TrackHelper

/**
 * Signing salt passed to each EncryptUtils.generateSign call in this class, so every request here
 * is signed with the same value.
 */
private const val VIP_SALT = "YOUR_VIP_SALT"

/**
 * One onClick serves every header button wired in initListener, and AppJump lets gotoAnywhere
 * route jump values back into this fragment's tabs or the host activity.
 */
class NewHomeFragment : BaseFragment(), AppJumpListener, AppJump, GoToPlayPage, View.OnClickListener {
    /**
     * Kept apart from disposables so onDestroyView can dispose this bus subscription directly.
     */
    private var subscribeLogin: Disposable? = null
    /**
     * Holds the in-flight network calls; clear() disposes them but keeps the container usable, so
     * a recreated view can add new calls to it.
     */
    private val disposables = CompositeDisposable()

    /**
     * Set in the prompt request's error path and read by onSrollTop, which will not slide the
     * strip back in after a failed load.
     */
    var mIsLoadPromptError = false //提醒条是否加载失败
    /**
     * Guards onResume and setUserVisibleHint against starting a second prompt request while one is
     * pending.
     */
    var mIsLoadingPrompt = false //提醒条是否正在加载中

    /**
     * When true, onResume and setUserVisibleHint stop refetching the prompt.
     */
    var mIsPromptClose = false//提醒条是否已被关闭

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_new_home, container, false)
    }

    /**
     * Converts the project list to and from the JSON string kept in SharedPreferences.
     */
    private val mGson = Gson()
    //用来记录获取的所有的热搜语句
    private val mHotSearchs = ArrayList<String>()

    //用来记录获取的所有的项目信息
    private val mProjects = ArrayList<ProjecClassifyBean.Data>()

    /**
     * Sent with both CaptureActivity launches; onActivityResult branches on the result code only.
     */
    private val REQUEST_CODE = 1
    /**
     * Passed to the host activity's setResult after a successful login in upUserInfo.
     */
    private val RESULT_OK = 161
    /**
     * true after the active page reports reaching its top and false after it scrolls down.
     */
    var mIsListTop = true

    //当前项目id值
    private var mCurrentProjectId: String? = null
    /**
     * Last project list applied to the tabs, from either the cache or the network.
     */
    private var mProjectClassifyData: ProjecClassifyBean? = null

    /**
     * Bus subscriptions come first, then the login card and button listeners, then the cached and
     * remote data that build the tabs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRxBus()
        initView()
        initData()
    }

    private var subscribeSearch: Disposable? = null
    /**
     * A ChangeProjectEvent refetches the project list and rebuilds every page, and a
     * LoginStateEvent reruns initView and refreshes the badge; no scheduler is set, so the
     * handlers run on whichever thread posts the event.
     */
    private fun initRxBus() {
        subscribeSearch = RxBus.getDefault().toObservable(ChangeProjectEvent::class.java)
                .doOnNext {
                    getTabData()
                }.subscribe()
        subscribeLogin = RxBus.getDefault().toObservable(LoginStateEvent::class.java)
                .doOnNext {
                    initView()
                    getNewMessageCount()
                }.subscribe()
    }

    /**
     * Also rerun on each LoginStateEvent, so the card follows the stored user: uid 0 or no user
     * shows the card and fetches its text, and uid 5 hides it.
     */
    private fun initView() {
        val userInfo = SharedPreferenceUtil.getInstance().user

        cv_login.visibility =
                if (null != userInfo && userInfo!!.uid > 0) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

        if (null == userInfo || userInfo!!.uid <= 0) {
            getNoLoginText()
        }

        // Reassigning the same click listener on every rerun replaces the previous one, so repeats
        // add no duplicate handlers.
        initListener()
    }

    /**
     * 获取首页提醒条
     */
    fun getHomeStudyPrompt() {
        // Set before the request; both the error and success paths reset it, and onDestroyView
        // resets it when the call is dropped.
        mIsLoadingPrompt = true
        val params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        // The signature is computed before "hash" and "time" enter the map, so here it covers an
        // empty map plus the timestamp.
        val hash = EncryptUtils.generateSign(params, time, VIP_SALT)
        params["hash"] = hash
        params["time"] = time
        disposables.add(RetrofitSingleton.getInstance().getsApiService().getHomeStudyPrompt(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    // If the strip is showing when the request fails, it collapses upward over 500
                    // ms and the live carousel stops auto-playing.
                    if (ll_prompt.visibility == View.VISIBLE) {
                        UIUtils.setViewVerticalUpVisibilityAnim(ll_prompt, View.GONE, 500)
                        vp_live.stopAutoPlay()
                    }
                    mIsLoadPromptError = true
                    mIsLoadingPrompt = false
                }
                .subscribe({
                    mIsLoadPromptError = false
                    mIsLoadingPrompt = false
                    // The whole response goes to HomeStudyPromptConsumer, built around this
                    // fragment so it can reach its views.
                    HomeStudyPromptConsumer(this).accept(it)
                }, { }))
    }

    /**
     * 初始化按钮监听
     */
    private fun initListener() {
        val listener = this
        rl_message.setOnClickListener(listener)
        rl_search.setOnClickListener(listener)
        iv_search_question.setOnClickListener(listener)
        iv_scan.setOnClickListener(listener)
        tv_login.setOnClickListener(listener)
        cv_login.setOnClickListener(listener)
    }

    private fun initData() {
        getHotSearchData()
        setTabData()
    }

    /**
     * Building from the cache first gives tabs before any network answer; a cached entry with
     * false status or null data builds nothing and waits for getTabData, which always runs
     * afterwards.
     */
    private fun setTabData() {
        val homeTabData = SharedPreferenceUtil.getInstance().homeTabData
        if (!homeTabData.isNullOrEmpty()) {
            val projectClassifyBean = mGson.fromJson(homeTabData, ProjecClassifyBean::class.java)
            if (projectClassifyBean.status && projectClassifyBean.data != null) {
                mProjects.clear()
                mProjects.addAll(projectClassifyBean.data)
                this.mProjectClassifyData = projectClassifyBean
                initProject()
            }
        }

        getTabData()
    }

    /**
     * 获取热搜词
     */
    private fun getHotSearchData() {
        // Each returned title is appended to mHotSearchs in response order, and the whole list is
        // handed to tbv_hot_search; the same list goes to SearchActivity in onClick.
        val params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        val hash = EncryptUtils.generateSign(params, time, VIP_SALT)
        params["hash"] = hash
        params["time"] = time
        disposables.add(RetrofitSingleton.getInstance().getsApiService().getHotSearchData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.status && it!!.data != null) {
                        for (i in it.data!!.indices) {
                            mHotSearchs.add(it.data!![i].title)
                        }
                        tbv_hot_search.setDatas(mHotSearchs)
                    }
                }, { }))
    }

    /**
     * 获取首页tab数据
     */
    private fun getTabData() {
        // Called from setTabData and on every ChangeProjectEvent; "is_app" is added before
        // signing, so the hash covers {is_app=1} and the time.
        val params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        params["is_app"] = "1"
        val hash = EncryptUtils.generateSign(params, time, VIP_SALT)
        params["hash"] = hash
        params["time"] = time
        disposables.add(RetrofitSingleton.getInstance().getsApiService().getProjectInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { }
                .subscribe({
                    if (it.status && it.data != null) {
                        //保存tab数据至本地
                        SharedPreferenceUtil.getInstance().putHomeTabData(mGson.toJson(it, ProjecClassifyBean::class.java))
                        mProjects.clear()
                        mProjects.addAll(it.data)
                        this@NewHomeFragment.mProjectClassifyData = it
                        initProject()
                    }
                }, { }))
    }

    /**
     * Builds one HomeContentFragment per project, each carrying its id, name, orderby and position
     * as arguments, and all of them share one scroll listener.
     */
    private fun initProject() {
        val fragments = ArrayList<HomeContentFragment>()
        var projectIndex = 0//默认选中项目的index
        //设置一个滚动接口,给view层用
        val listener = MyOnHomeContentListScrollChangeListener()

        for (i in mProjects.indices) {
            //获取所有的项目Fragment
            val fragment = HomeContentFragment()
            fragment.setOnHomeContentListScrollChangeListener(listener)
            val bundle = Bundle()
            bundle.putString("project_id", mProjects[i].id)
            bundle.putString("project_name", mProjects[i].name)
            bundle.putString("project_orderby", mProjects[i].orderby)
            bundle.putInt("fragment_pos", i)
            fragment.arguments = bundle
            fragments.add(fragment)
            // When several projects are active, the last one wins: with is_active 0, 1, 1 for
            // three projects, projectIndex ends as 2.
            if (mProjects[i].is_active == 1) {
                projectIndex = i
            }
        }
        // Old page views are removed before the new adapter is attached, because this method runs
        // again on every tab refresh.
        vp_home_content.removeAllViews()
        vp_home_content.adapter = HomePagerAdapter(mProjects, fragments, childFragmentManager)
        stl_tab.setViewPager(vp_home_content)

        // A limit equal to the page count keeps every page alive, so onPageSelected can still read
        // each page's mIsOverFive.
        vp_home_content.offscreenPageLimit = fragments.size

        //非首次启动时选中默认项目
        if (SharedPreferenceUtil.getInstance().isNotFirstLaunch) {
            stl_tab.setCurrentTab(projectIndex, true)
        } else {
            stl_tab.setCurrentTab(0, true)
        }
        // The project shown first is the current one too (the listeners below hear only changes).
        mCurrentProjectId = mProjects.getOrNull(vp_home_content.currentItem)?.id
        stl_tab.setOnTabSelectListener(object : SlidingTabLayout.OnTabSelectListener {
            override fun onTabReselect(position: Int) {

            }

            override fun onTabSelect(position: Int) {
                // Tab taps record the chosen project and report its name to the Umeng and Piwik
                // trackers.
                mCurrentProjectId = mProjects[position].id

                val map = LinkedHashMap<String, String>()
                map.put("tab_name", mProjects[position].name)
                MobclickAgent.onEvent(activity, "home_top_tab", map)
                //统计
                MyApplication.getInstance().tracker.run {
                    TrackHelper.track().impression("首页-点击顶部tab切换")
                            .piece(mProjects[position].name).with(this)
                }
            }
        })
        vp_home_content.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Swipes also land here, so mCurrentProjectId follows every page change, and the
            // go-top button is reset to the newly shown page's own scroll state.
            override fun onPageSelected(position: Int) {
                mCurrentProjectId = mProjects[position].id
                //回到顶部按钮随所显示项目自己的状态
                val page = (vp_home_content.adapter as HomePagerAdapter).getItem(position) as HomeContentFragment
                mOnHomeGoTopListener?.onGoTopState(mCurrentProjectId, page.mIsOverFive)
            }

        })
    }

    /**
     * 获取新消息数
     */
    private fun getNewMessageCount() {
        // "is_new" is signed along with the time; the badge is shown only for a count above zero,
        // e.g. 3 shows new_point and 0 hides it.
        val params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        params["is_new"] = "1"
        val hash = EncryptUtils.generateSign(params, time, VIP_SALT)
        params["hash"] = hash
        params["time"] = time
        disposables.add(RetrofitSingleton.getInstance().getsApiService().getMessageCount(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { }
                .subscribe({ jsonObj ->
                    if (jsonObj["status"].asBoolean
                            && jsonObj.has("data")
                            && !jsonObj["data"].isJsonNull
                            && jsonObj.getAsJsonObject("data").has("count")
                            && !jsonObj.getAsJsonObject("data")["count"].isJsonNull) {

                        // If any of the status, data or count fields is missing or null, the badge
                        // keeps its current state.
                        if (jsonObj.getAsJsonObject("data")["count"].asInt > 0) {
                            new_point.visibility = View.VISIBLE
                        } else {
                            new_point.visibility = View.GONE
                        }
                    }
                }, { }))
    }

    /**
     * Exposes the tab strip to callers outside this fragment.
     */
    fun getTabView(): SlidingTabLayout {
        return stl_tab
    }

    /**
     * Exposes the message button view to callers outside this fragment.
     */
    fun getMessagCenterView(): RelativeLayout {
        return rl_message
    }

    /**
     * 切换项目页
     */
    fun switchProjectPage(projectId: String) {
        // Selects the first tab whose project id matches; an unknown id leaves the current tab
        // unchanged.
        for (i in mProjects.indices) {
            if (mProjects[i].id == projectId) {
                //成功切换至相应tab
                stl_tab.setCurrentTab(i, true)
                return
            }
        }
    }

    /**
     * 根据跳转值跳转到相应页面
     */
    override fun gotoAnywhere(value: String) {
        // jump receives three callbacks: one switches to a project tab here, and the other two
        // assume the host is MainActivity and hand over to its goToTiku or goToDiscovery.
        jump(value, activity as BaseActivity, this, { projectId ->
            switchProjectPage(projectId)
        }, { projectId ->
            //跳转到题库页面
            (activity as MainActivity).goToTiku(projectId)
        }, {
            //跳转到发现页面
            (activity as MainActivity).goToDiscovery()
        }, NewHomeFragment::class)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_scan -> {
                // Camera permission is requested on every tap; if it is granted, the scanner opens
                // with is_search false, and if it is denied, a toast asks the user to enable the
                // permission in settings.
                RxPermissions(activity as Activity).request(Manifest.permission.CAMERA)
                        .doOnNext {
                            if (it) {
                                //扫一扫
                                val intent = Intent(activity, CaptureActivity::class.java)
                                intent.putExtra("is_search", false)
                                startActivityForResult(intent, REQUEST_CODE)
                                MobclickAgent.onEvent(activity, "home_scan")
                                TrackHelper.track().event("frequency", "click").name("首页-扫一扫").with(MyApplication.getInstance().tracker)
                            } else {
                                ToastUtils.showShort(activity as BaseActivity, "请在设置中打开相机权限")
                            }
                        }.subscribe()
            }
            R.id.rl_message -> {
                //消息
                val intent = Intent(activity, MessageCenterActivity::class.java)
                activity?.startActivity(intent)
                MobclickAgent.onEvent(activity, "home_news")
                TrackHelper.track().event("frequency", "click").name("首页-消息").with(MyApplication.getInstance().tracker)
            }

            R.id.rl_search -> {
                //搜索
                val intent = Intent(activity, SearchActivity::class.java)
                intent.putStringArrayListExtra("hot_search", mHotSearchs)
                activity?.startActivity(intent)
                MobclickAgent.onEvent(activity, "home_search")
                TrackHelper.track().event("frequency", "click").name("首页-搜索").with(MyApplication.getInstance().tracker)
            }

            R.id.iv_search_question -> {
                //照题搜
                RxPermissions(activity as Activity).request(Manifest.permission.CAMERA)
                        .doOnNext {
                            if (it) {
                                val intent = Intent(activity, CaptureActivity::class.java)
                                intent.putExtra("is_search", true)
                                startActivityForResult(intent, REQUEST_CODE)
                                MobclickAgent.onEvent(activity, "home_camera")
                                TrackHelper.track().event("frequency", "click").name("首页-照相").with(MyApplication.getInstance().tracker)
                            } else {
                                ToastUtils.showShort(activity as BaseActivity, "请在设置中打开相机权限")
                            }
                        }.subscribe()
            }
            R.id.tv_login -> {
                TrackUtils.doCountTrack(activity, "home_login", "首页_悬浮登录按钮")
                //登录
                JVerificationInterface.setCustomUIWithConfig(getJVerifyUIConfig())
                JVerificationInterface.loginAuth(context, VerifyListener { code, content, _ ->
                    //6000 表示获取登录token成功
                    if (code == 6000) {
                        jVerifyLogin(content)
                    }
                })
            }
        }
    }

    /**
     * 滚动回调
     */
    inner class MyOnHomeContentListScrollChangeListener : OnHomeContentListScrollChangeListener {
        /**
         * Slides the prompt back in only when it is hidden or absent, the live or video card is
         * visible, and the last prompt load did not fail; e.g. with ll_prompt GONE and cv_video
         * VISIBLE it animates in over 500 ms.
         */
        override fun onSrollTop() {
            mIsListTop = true
            if ((ll_prompt == null ||
                            ll_prompt.visibility != View.VISIBLE) &&
                    ((cv_live != null &&
                            cv_live.visibility == View.VISIBLE) ||
                    (cv_video != null &&
                            cv_video.visibility == View.VISIBLE))) {
                if (!mIsLoadPromptError) {
                    UIUtils.setViewVerticalUpVisibilityAnim(ll_prompt, View.VISIBLE, 500)
                }

            }
        }

        override fun onScrollUp() {
        }

        override fun onScrollFiveScreen(projectId: String?, view: RecyclerView, isOverFive: Boolean) {
            // Every page shares this listener, so reports from pages other than the one shown are
            // dropped and cannot change the go-top button.
            if (projectId == mCurrentProjectId) {
                mOnHomeGoTopListener?.onGoTopState(projectId, isOverFive)
            }
        }

        override fun onScrollDown() {
            mIsListTop = false
            // The null check covers callbacks that arrive when the view is gone; the strip hides
            // over 500 ms and the live carousel starts auto-playing.
            if (ll_prompt != null && ll_prompt.visibility == View.VISIBLE) {
                UIUtils.setViewVerticalUpVisibilityAnim(ll_prompt, View.GONE, 500)
                vp_live?.startAutoPlay()
            }
        }

    }

    private var mOnHomeGoTopListener: OnHomeGoTopListener? = null
    /**
     * Set by the host; both onScrollFiveScreen and onPageSelected report the go-top state through
     * it.
     */
    fun setOnHomeGoTopListener(onHomeGoTopListener: OnHomeGoTopListener) {
        mOnHomeGoTopListener = onHomeGoTopListener
    }

    override fun onResume() {
        super.onResume()
        tbv_hot_search.startViewAnimator()
        getNewMessageCount()
        // Each return to the screen refreshes the animator, the badge and, unless a load is
        // pending or the strip was closed, the prompt.
        if(!mIsLoadingPrompt && !mIsPromptClose){ //如果没有正在加载提醒条,并且提醒条还没被关闭,去刷新提醒条
            getHomeStudyPrompt()//重新获取提醒条
        }
    }

    /**
     * Stops the hot-search rotation and the live carousel while the screen is not visible.
     */
    override fun onStop() {
        super.onStop()
        tbv_hot_search.stopViewAnimator()
        vp_live.stopAutoPlay()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can arrive while there is no view, which is why tbv_hot_search is reached with
        // ?.; becoming visible triggers the same refreshes as onResume.
        if (isVisibleToUser) {
            tbv_hot_search?.startViewAnimator()
            getNewMessageCount()
            if(!mIsLoadingPrompt && !mIsPromptClose){ //如果没有正在加载提醒条,并且提醒条还没被关闭,去刷新提醒条
                getHomeStudyPrompt()//重新获取提醒条
            }
        } else {
            tbv_hot_search?.stopViewAnimator()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            // Result codes 126 and 128 both carry a "project_id" to switch to, and 123 carries a
            // "tab_pos", with the current tab kept when that extra is missing.
            126 -> {
                data?.run {
                    switchProjectPage(getStringExtra("project_id"))
                }
            }
            128 -> {
                data?.run {
                    switchProjectPage(getStringExtra("project_id"))
                }
            }
            123 -> {
                data?.run {
                    stl_tab.currentTab = getIntExtra("tab_pos", stl_tab.currentTab)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Both bus subscriptions and the calls still in flight are dropped with the view, because
        // their handlers touch views that no longer exist afterwards.
        subscribeSearch?.dispose()
        subscribeLogin?.dispose()
        disposables.clear()
        // Cleared so that onResume on a recreated view is not blocked by a request that was
        // dropped.
        mIsLoadingPrompt = false // a dropped prompt call never answers, so a new view asks again
        super.onDestroyView()
    }


    //获取未登录提示文本
    fun getNoLoginText() {
        // The label is filled only when status is true and data.text is present and non-null;
        // otherwise it keeps its layout text.
        val params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        val hash = EncryptUtils.generateSign(params, time, VIP_SALT)
        params["hash"] = hash
        params["time"] = time
        disposables.add(RetrofitSingleton.getInstance().getsApiService().getNoLoginText(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { }
                .subscribe({ jsonObj ->
                    if (jsonObj["status"].asBoolean
                            && jsonObj.has("data")
                            && !jsonObj["data"].isJsonNull
                            && jsonObj.getAsJsonObject("data").has("text")
                            && !jsonObj.getAsJsonObject("data")["text"].isJsonNull) {
                        val noLoginText = jsonObj.getAsJsonObject("data")["text"].asString
                        tv_no_loin_text.text = noLoginText
                    }
                }, { }))
    }

    /**
     * Reads versionName for a fixed package name and returns an empty string if that package
     * cannot be found.
     */
    private fun getAPKVersion(): String {
        var packageInfo: PackageInfo? = null;
        var version = "";

        try {
            val packageManager = activity!!.getPackageManager();
            packageInfo = packageManager.getPackageInfo("com.valtarix.ixneren", 0)
            version = packageInfo.versionName
            return version
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Exchanges the carrier login token, together with device, app and OS details, for a user
     * session, updating the host's loading dialog title first.
     */
    fun jVerifyLogin(token: String) {
        activity?.run {
            (this as BaseActivity).loadingDialog.setTitleText("正在登录...")
        }
        val params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        params["login_token"] = token
        params["device_code"] = SystemUtils.getDeviceId(activity!!)
        params["software_code"] = "DXKT"
        params["software_version"] = getAPKVersion()
        params["device_type"] = android.os.Build.MODEL
        params["factory_name"] = android.os.Build.BRAND
        params["os"] = "Android"
        params["os_version"] = android.os.Build.VERSION.RELEASE
        // The hash is computed after every other field is set, so the signature covers the token
        // and all device details; "time" is added afterwards.
        params["hash"] = EncryptUtils.generateSign(params, time, VIP_SALT)
        params["time"] = time

        RetrofitSingleton.getInstance().getsApiService().jVerifyLogin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    // On failure the dialog is dismissed, the error text is shown, and a failed
                    // native LoginEvent is sent to JAnalytics.
                    activity?.run {
                        (this as BaseActivity).loadingDismiss()
                        ToastUtil.showShortToast(this, it.localizedMessage)
                    }
                    val event = LoginEvent("native", false)
                    JAnalyticsInterface.onEvent(MyApplication.getContext(), event)
                }
                .subscribe({ jsonObj ->
                    activity?.run {
                        (this as BaseActivity).loadingDismiss()
                        ToastUtil.showShortToast(this, jsonObj["message"].asString)
                    }
                    // The server's message is shown whatever the status; the user is stored only
                    // when status is true and both data and data.user are non-null.
                    if (jsonObj["status"].asBoolean && !jsonObj["data"].isJsonNull
                            && !jsonObj.getAsJsonObject("data")["user"].isJsonNull) {
                        upUserInfo(jsonObj)
                    }
                }, { })

    }

    /**
     * The user is saved before LoginStateEvent is posted, so this fragment's own subscriber reruns
     * initView with the new uid and hides the login card.
     */
    private fun upUserInfo(jsonObj: JsonObject) {
        val mGson = Gson()
        val data = jsonObj.getAsJsonObject("data")
        val user = mGson.fromJson(data["user"], User::class.java)
        // The token and sess_id come from data, alongside the user object rather than inside it,
        // so they are copied onto the parsed User.
        user.token = data["token"].asString
        user.sess_id = data["sess_id"].asString
        SharedPreferenceUtil.getInstance().putLastLoginPhone(user.phone)
        val info = data.getAsJsonObject("user")
        // The three profile strings are stored as separate preference keys as well as inside the
        // saved user.
        val professional = info["professional"].asString
        val profession = info["profession"].asString
        val intentionCollege = info["intention_college"].asString

        SharedPreferenceUtil.getInstance().putString("professional", professional)
        SharedPreferenceUtil.getInstance().putString("profession", profession)
        SharedPreferenceUtil.getInstance().putString("intention_college", intentionCollege)
        SharedPreferenceUtil.getInstance().user = user
        RxBus.getDefault().post(LoginStateEvent(true))
        IMManager.getInstance().rongYunToken
        // After the stored user and the bus event, the host receives RESULT_OK, a success toast is
        // shown, JAnalytics and EventBus are notified, and recordLoginDays runs.
        activity!!.setResult(RESULT_OK)
        ToastUtil.showShortToast(activity!!, "登录成功")
        val event = LoginEvent("native", true)
        JAnalyticsInterface.onEvent(activity, event)
        EventBus.getDefault().post(EventBusMainActivityLoginState("500", true))
        recordLoginDays()
    }

    override fun lazyLoad() {
    }

    private fun recordLoginDays() {
        val thread = Thread(Runnable { })
        thread.start()
    }


    /**
     * 获取授权的页面样式配置
     * @return JVerifyUIConfig
     */
    private fun getJVerifyUIConfig(): JVerifyUIConfig {
        // Sizes and offsets are plain numbers given to the builder; colors are 32-bit ARGB values
        // converted with toInt().
        var uiConfig = JVerifyUIConfig.Builder()
        uiConfig.setStatusBarColorWithNav(true)
        uiConfig.setStatusBarDarkMode(true)
        uiConfig.setNavTransparent(true)
        uiConfig.setNavReturnImgPath("j_verify_back_icon")
        uiConfig.setNavReturnBtnWidth(20)
        uiConfig.setNavReturnBtnHeight(20)
        uiConfig.setNavReturnBtnOffsetX(11)
        uiConfig.setNavReturnBtnOffsetY(13)
        uiConfig.setLogoHidden(true)
        uiConfig.setNumberColor(0xff333333.toInt())
        uiConfig.setNumberSize(23)
        uiConfig.setNumFieldOffsetY(168)
        uiConfig.setNumberTextBold(true)
        uiConfig.setLogBtnText("")
        uiConfig.setLogBtnImgPath("selector_j_verify_login")
        uiConfig.setLogBtnOffsetY(252)
        uiConfig.setLogBtnWidth(325)
        uiConfig.setLogBtnHeight(45)
        // The agreement link appears in the privacy line built from the text pieces set a few
        // lines below; the privacy state is preset and its checkbox is hidden.
        uiConfig.setAppPrivacyTwo("《用户协议》", "http://m.company.example/index/page/yonghuxieyi?type=1")
        uiConfig.setAppPrivacyColor(0xff999999.toInt(), 0xff015f23.toInt())
        uiConfig.setPrivacyOffsetY(40)
        uiConfig.setPrivacyState(true)
        uiConfig.setPrivacyTextCenterGravity(true)
        uiConfig.setPrivacyText("登录即同意", "和", "", "并授权示例应用获取本机号码")
        uiConfig.setPrivacyTextSize(12)
        uiConfig.setPrivacyCheckboxHidden(true)
        uiConfig.setPrivacyWithBookTitleMark(true)
        uiConfig.setPrivacyTextWidth(282)
        uiConfig.setPrivacyWithBookTitleMark(true)
        uiConfig.setSloganTextColor(0xff999999.toInt())
        uiConfig.setSloganOffsetY(201)
        uiConfig.setSloganTextSize(12)
        uiConfig.setPrivacyNavColor(0xffffffff.toInt())
        uiConfig.setPrivacyStatusBarColorWithNav(true)
        uiConfig.setPrivacyStatusBarDarkMode(true)
        uiConfig.setPrivacyNavTitleTextColor(0xFF000000.toInt())
        // The agreement page gets a custom 20 dp square back button with an 11 dp left margin,
        // centered vertically in its bar.
        val imageView = ImageView(context)
        imageView.setImageResource(R.drawable.j_verify_back_icon)
        val willRelLayoutParams = RelativeLayout.LayoutParams(UIUtils.dip2px(20), UIUtils.dip2px(20))
        willRelLayoutParams.setMargins(UIUtils.dip2px(11), 0, 0, 0)
        willRelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        imageView.layoutParams = willRelLayoutParams
        uiConfig.setPrivacyNavReturnBtn(imageView)
        // The title is a wrap-content view aligned to the top with 26 dp left and 14 dp top
        // margins.
        val rl = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        rl.setMargins(UIUtils.dip2px(26), UIUtils.dip2px(14), 0, 0)
        rl.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        val title = TextView(context)
        title.text = "欢迎登录示例应用"
        title.textSize = 27F
        title.setTextColor(0xff333333.toInt())
        val pt = title.paint
        pt.isFakeBoldText=true
        title.layoutParams = rl
        // Added with a click callback that does nothing, so the title is only decoration on the
        // auth page.
        uiConfig.addCustomView(title, false, JVerifyUIClickCallback { _, _ -> })
        return uiConfig.build()
    }
}
