/*
 * Shows one home tab's page in a RecyclerView backed by HomeContentAdapter. getProjectPageData
 * fetches the tab's modules and keeps those whose style is in MODULE_TYPES as mModuleItems. When
 * the page is flagged is_jingxuan, it also starts getHomeUserInfoData and getHomePersonalData,
 * which fill mPersonalItems. Every response rebuilds the list through showItems, which puts module
 * items before personal items. Scroll movement is summed in mScrolledY and reported through
 * OnHomeContentListScrollChangeListener, and two RxBus subscriptions handle go-to-top and login
 * changes until onDestroyView disposes them.
 */
package com.ixneren.dxkt.modules.home.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.Constants
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.RxBus
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity
import com.ixneren.dxkt.modules.discovery.ui.DiscoveryNewsDetailActivity
import com.ixneren.dxkt.modules.home.adapter.HomeContentAdapter
import com.ixneren.dxkt.modules.home.bean.HomeContentMultiItemEntity
import com.ixneren.dxkt.modules.home.bean.HomePersonalAdBean
import com.ixneren.dxkt.modules.home.bean.HomePersonalBean
import com.ixneren.dxkt.modules.home.bean.HomePersonalNewsBean
import com.ixneren.dxkt.modules.home.bean.ProjectInfoBean
import com.ixneren.dxkt.modules.home.event.HomeGoTopEvent
import com.ixneren.dxkt.modules.home.listener.OnHomeContentListScrollChangeListener
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 首页中一个项目(tab)的内容页:按项目取模块列表(banner、图标、直播、课程、图书、资讯、老师、工具),
 * 精选项目下再追加"为你定制"的个人卡片,全部交给HomeContentAdapter渲染。
 * 参数: project_id, project_name, project_orderby, fragment_pos。
 */
class HomeContentFragment : BaseFragment() {

    /**
     * Taken from the project_id argument. While it is null, getProjectPageData returns at once and
     * nothing loads.
     */
    private var mProjectId: String? = null
    private var mProjectName: String = ""
    private var mScrollListener: OnHomeContentListScrollChangeListener? = null
    private var mAdapter: HomeContentAdapter? = null
    private var mRecyclerView: RecyclerView? = null
    private var mRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Two separate lists let a module reload and the personal requests each replace only their own
     * part; showItems joins them.
     */
    private val mModuleItems = ArrayList<HomeContentMultiItemEntity>()
    /**
     * A USER_INFO card, when present, is kept at index 0, and the personalised cards follow it.
     */
    private val mPersonalItems = ArrayList<HomeContentMultiItemEntity>()
    private var mIsJingXuan = false
    /**
     * Running total of vertical scroll in pixels since the list was last at the top.
     */
    private var mScrolledY = 0
    /**
     * True while mScrolledY is above five list heights. The scroll listener calls
     * onScrollFiveScreen only when this value flips.
     */
    var mIsOverFive = false
    private var subscribeGoTop: Disposable? = null
    private var subscribeLogin: Disposable? = null

    fun setOnHomeContentListScrollChangeListener(listener: OnHomeContentListScrollChangeListener) {
        mScrollListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_content, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mProjectId = arguments?.getString("project_id")
        mProjectName = arguments?.getString("project_name") ?: ""
        mRecyclerView = view.findViewById(R.id.rv_home_content)
        mRefreshLayout = view.findViewById(R.id.srl_home_content)

        // The casts need this fragment to sit in a BaseActivity under a BaseFragment parent; the
        // adapter starts with an empty list that showItems later replaces.
        mAdapter = HomeContentAdapter(activity as BaseActivity, mProjectName, parentFragment as BaseFragment, this, ArrayList())
        //"为你定制"卡片的点击:资讯计点击数后进详情,评论、问答、笔记进所属课程,广告按跳转规则
        mAdapter!!.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as HomeContentMultiItemEntity
            // Only items whose data is a JsonObject react to clicks; all others return here.
            val data = item.data as? JsonObject ?: return@setOnItemClickListener
            when (item.type) {
                HomeContentMultiItemEntity.PERSONAL_NEWS -> {
                    val news = Gson().fromJson(data, HomePersonalNewsBean::class.java)
                    // The click count is updated with news.id before the detail screen opens with
                    // that id and the image.
                    mAdapter!!.updateArticleClickCount(news.id)
                    val intent = Intent(activity, DiscoveryNewsDetailActivity::class.java)
                    intent.putExtra("article_id", news.id)
                    intent.putExtra("article_img", news.image)
                    activity?.startActivity(intent)
                }
                HomeContentMultiItemEntity.PERSONAL_COMMENT, HomeContentMultiItemEntity.PERSONAL_QA, HomeContentMultiItemEntity.PERSONAL_NOTE -> {
                    val intent = Intent(activity, CourseVideoCourseDetailActivity::class.java)
                    // Comment, Q&A and note cards all open the course detail with the card's
                    // course_id as vid and type 1.
                    intent.putExtra("vid", data.get("course_id").asString)
                    intent.putExtra("type", 1)
                    activity?.startActivity(intent)
                }
                HomeContentMultiItemEntity.PERSONAL_AD -> {
                    val rule = Gson().fromJson(data, HomePersonalAdBean::class.java).app_jump_rule
                    // The parent fragment is cast to NewHomeFragment to follow the jump rule; an
                    // ad card without app_jump_rule does nothing.
                    if (rule != null) (parentFragment as NewHomeFragment).gotoAnywhere(rule.value_format)
                }
            }
        }
        mRecyclerView!!.layoutManager = LinearLayoutManager(activity)
        mRecyclerView!!.adapter = mAdapter
        mRecyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dy is positive when scrolling down, so the total grows as the user moves down
                // the list.
                mScrolledY += dy
                // A list that cannot scroll further up is at the top, so the total is reset to 0,
                // which also clears any drift in the running sum.
                if (!recyclerView.canScrollVertically(-1)) {
                    mScrolledY = 0
                    mScrollListener?.onSrollTop()
                } else if (dy > 0) {
                    mScrollListener?.onScrollDown()
                } else if (dy < 0) {
                    mScrollListener?.onScrollUp()
                }
                //超过五屏时显示回到顶部按钮
                val isOverFive = mScrolledY > recyclerView.height * 5
                // Only changes are reported. On a 1000 px tall list the callback fires with true
                // once mScrolledY passes 5000, and with false once it falls back to 5000 or less.
                if (isOverFive != mIsOverFive) {
                    mIsOverFive = isOverFive
                    mScrollListener?.onScrollFiveScreen(mProjectId, recyclerView, isOverFive)
                }
            }
        })
        // Pull to refresh reloads the whole page, which on the featured page also clears and
        // refetches the personal cards.
        mRefreshLayout!!.setOnRefreshListener { getProjectPageData() }

        // Every instance receives each HomeGoTopEvent, and only the one whose project id matches
        // reacts.
        subscribeGoTop = RxBus.getDefault().toObservable(HomeGoTopEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    if (event.projectId == mProjectId) {
                        // The scroll state is reset by hand and the listener is told directly, so
                        // the five-screen state and the top state update at once.
                        mRecyclerView?.scrollToPosition(0)
                        mScrolledY = 0
                        mIsOverFive = false
                        mScrollListener?.onScrollFiveScreen(mProjectId, mRecyclerView!!, false)
                        mScrollListener?.onSrollTop()
                    }
                }
        // Any login state change reloads the page, so user-specific cards follow the current
        // account.
        subscribeLogin = RxBus.getDefault().toObservable(LoginStateEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { getProjectPageData() }

        // The first load starts only after the adapter, listeners and subscriptions are in place.
        getProjectPageData()
    }

    /**
     * 获取项目的模块数据
     */
    private fun getProjectPageData() {
        val projectId = mProjectId ?: return
        val params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        params["id"] = projectId
        params["is_app"] = "1"
        // The signature covers only id and is_app; hash and time are added after signing, so
        // neither is part of the signed map.
        val hash = EncryptUtils.generateSign(params, time, Constants.VIP_SALT)
        params["hash"] = hash
        params["time"] = time
        RetrofitSingleton.getInstance().getsApiService().getProjectPageData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    mRefreshLayout?.isRefreshing = false
                    val data = bean.data
                    // On a false status or missing data the old list stays on screen and only the
                    // refresh spinner stops.
                    if (bean.status && data != null) {
                        mIsJingXuan = data.is_jingxuan == 1
                        // The flag is copied into the adapter before any new items are set.
                        mAdapter?.mIsJingXuan = mIsJingXuan
                        mModuleItems.clear()
                        data.modules?.forEach { module ->
                            val type = module.style.toIntOrNull()
                            // style arrives as a string. A non-numeric style such as "abc" gives
                            // null and is dropped, as is any number outside MODULE_TYPES.
                            if (type != null && type in MODULE_TYPES) {
                                mModuleItems.add(HomeContentMultiItemEntity(type, module))
                            }
                        }
                        // Personal cards are cleared on each reload and showItems runs right away,
                        // so the list shows only modules until the personal requests return.
                        mPersonalItems.clear()
                        showItems()
                        // The two requests run in parallel and may finish in either order. Each
                        // replaces only its own card types, so the final list is the same either
                        // way.
                        if (mIsJingXuan) {
                            getHomeUserInfoData()
                            getHomePersonalData()
                        }
                    }
                }, {
                    // Errors only stop the spinner and leave the list as it was.
                    mRefreshLayout?.isRefreshing = false
                })
    }

    /**
     * 精选页顶部的用户信息卡片
     */
    private fun getHomeUserInfoData() {
        val user = SharedPreferenceUtil.getInstance().user
        // Without a user, or with a uid of 0 or less, no request is made and no user card appears.
        if (user == null || user.uid <= 0) {
            return
        }
        val params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        params["uid"] = user.uid.toString()
        val hash = EncryptUtils.generateSign(params, time, Constants.VIP_SALT)
        params["hash"] = hash
        params["time"] = time
        RetrofitSingleton.getInstance().getsApiService().getHomeUserInfoData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    val data = bean.data
                    if (bean.status && data != null) {
                        // Any earlier user card is removed before the new one goes to the head, so
                        // repeated responses never stack duplicates; errors are ignored.
                        mPersonalItems.removeAll { it.type == HomeContentMultiItemEntity.USER_INFO }
                        mPersonalItems.add(0, HomeContentMultiItemEntity(HomeContentMultiItemEntity.USER_INFO, data))
                        showItems()
                    }
                }, { })
    }

    /**
     * "为你定制"的个人卡片
     */
    private fun getHomePersonalData() {
        val params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        val user = SharedPreferenceUtil.getInstance().user
        // uid is sent only for a logged-in user; otherwise the request carries only project_id.
        if (user != null && user.uid > 0) {
            params["uid"] = user.uid.toString()
        }
        // Falls back to an empty string, although this runs only after getProjectPageData has
        // checked mProjectId.
        params["project_id"] = mProjectId ?: ""
        val hash = EncryptUtils.generateSign(params, time, Constants.VIP_SALT)
        params["hash"] = hash
        params["time"] = time
        RetrofitSingleton.getInstance().getsApiService().getHomePersonalData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    val data = bean.data
                    if (bean.status && data != null) {
                        // Keeps the user card and replaces every other personal card, which makes
                        // the result independent of response order.
                        mPersonalItems.removeAll { it.type != HomeContentMultiItemEntity.USER_INFO }
                        val customData = data.custom_data
                        // A null or empty custom_data adds a single PERSONAL_NO_INTERESTING card
                        // with custom type 0 and no items.
                        if (customData.isNullOrEmpty()) {
                            //还没有定制内容,提示去完善信息
                            mPersonalItems.add(HomeContentMultiItemEntity(HomeContentMultiItemEntity.PERSONAL_NO_INTERESTING,
                                    HomePersonalBean.Data.CustomData(0, null)))
                        } else {
                            customData.forEach { addPersonalItems(it) }
                        }
                        showItems()
                    }
                }, { })
    }

    /**
     * 按定制类型拆成卡片:评论、问答、资讯、笔记、院校、广告、活动为一项一卡,
     * 图书与老师为一组一卡。
     */
    private fun addPersonalItems(customData: HomePersonalBean.Data.CustomData) {
        // A custom_type not found in PERSONAL_TYPES is skipped entirely.
        val type = PERSONAL_TYPES[customData.custom_type] ?: return
        // Shop and teacher groups become one card holding the whole CustomData, and are dropped
        // when their items are null or empty.
        if (type == HomeContentMultiItemEntity.PERSONAL_SHOP || type == HomeContentMultiItemEntity.PERSONAL_TEACHER) {
            if (customData.items != null && customData.items.size() > 0) {
                mPersonalItems.add(HomeContentMultiItemEntity(type, customData))
            }
            return
        }
        customData.items?.forEach { element ->
            if (element.isJsonObject) {
                // Elements of items that are not JSON objects are skipped.
                val obj: JsonObject = element.asJsonObject
                // A missing customized_id counts as an empty string. Removed cards are matched by
                // that id together with custom_type written as a decimal string.
                if (!isRemovedLocally(obj.get("customized_id")?.asString ?: "", customData.custom_type.toString())) {
                    mPersonalItems.add(HomeContentMultiItemEntity(type, obj))
                }
            }
        }
    }

    /**
     * 未登录用户删掉的卡片只记在本地(id与type按位置成对保存),这里把它们滤掉
     */
    private fun isRemovedLocally(id: String, type: String): Boolean {
        // Both stored strings are split on commas and paired by index. With ids "12,34" and types
        // "3,1", card 34 of type 1 is hidden, but card 34 of type 3 is not.
        val ids = SharedPreferenceUtil.getInstance().removePersonalItemId.split(",")
        val types = SharedPreferenceUtil.getInstance().removePersonalItemType.split(",")
        for (i in ids.indices) {
            // The size check covers a stored type list shorter than the id list.
            if (ids[i] == id && i < types.size && types[i] == type) {
                return true
            }
        }
        return false
    }

    private fun showItems() {
        // A fresh list is built each time, so the adapter never holds either backing list.
        val items = ArrayList<HomeContentMultiItemEntity>()
        items.addAll(mModuleItems)
        items.addAll(mPersonalItems)
        mAdapter?.setNewData(items)
    }

    override fun onDestroyView() {
        // Disposing here stops RxBus events from reaching a fragment whose views are gone.
        subscribeGoTop?.dispose()
        subscribeLogin?.dispose()
        super.onDestroyView()
    }

    /**
     * Lookup tables used while building items. getProjectPageData keeps only modules whose numeric
     * style is in MODULE_TYPES. addPersonalItems maps custom_type through PERSONAL_TYPES, where
     * keys 6 to 9 are the ad, shop, activity and teacher cards.
     */
    companion object {
        /**
         * 模块的style值即为列表的item类型
         */
        private val MODULE_TYPES = setOf(
                HomeContentMultiItemEntity.BANNER, HomeContentMultiItemEntity.LIVE, HomeContentMultiItemEntity.COURSE_PACKAGE,
                HomeContentMultiItemEntity.ICON, HomeContentMultiItemEntity.NEWS, HomeContentMultiItemEntity.TEACHER,
                HomeContentMultiItemEntity.TOOL, HomeContentMultiItemEntity.BOOK, HomeContentMultiItemEntity.MORE_LIVE,
                HomeContentMultiItemEntity.ICON_THREE, HomeContentMultiItemEntity.ICON_FOUR, HomeContentMultiItemEntity.ICON_MORE)

        /**
         * 定制类型(custom_type)到item类型;1评论 2问答 3资讯 4笔记 5院校与删除接口的type一致
         */
        private val PERSONAL_TYPES = mapOf(
                1 to HomeContentMultiItemEntity.PERSONAL_COMMENT,
                2 to HomeContentMultiItemEntity.PERSONAL_QA,
                3 to HomeContentMultiItemEntity.PERSONAL_NEWS,
                4 to HomeContentMultiItemEntity.PERSONAL_NOTE,
                5 to HomeContentMultiItemEntity.PERSONAL_SCHOOL,
                6 to HomeContentMultiItemEntity.PERSONAL_AD,
                7 to HomeContentMultiItemEntity.PERSONAL_SHOP,
                8 to HomeContentMultiItemEntity.PERSONAL_ACTIVITY,
                9 to HomeContentMultiItemEntity.PERSONAL_TEACHER)
    }
}
