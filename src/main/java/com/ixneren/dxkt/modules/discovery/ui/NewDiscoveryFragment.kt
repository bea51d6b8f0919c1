/*
 * Shows the discovery tab: a four-column grid of hot-key entries and a swipeable set of
 * news-category tabs, plus a dot that marks new messages. When the view is created, the adapter
 * and listeners are set up first, then two requests run. Their main-thread callbacks fill the grid
 * and build one page per category, plus a closing album page. The message count is fetched again
 * each time the fragment resumes or becomes visible to the user. Tapping an entry routes through
 * the host activity, which the code casts to MainActivity.
 */
package com.ixneren.dxkt.modules.discovery.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.compont.appjump.AppJump
import com.ixneren.dxkt.modules.discovery.adapter.DiscoveryHotKeyAdapter
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryHotKeyBean
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryNewsListBean
import com.ixneren.dxkt.modules.home.view.SlidingTabLayout
import com.ixneren.dxkt.modules.main.ui.MainActivity
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.modules.messagecenter.ui.MessageCenterActivity
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.piwik.sdk.extra.TrackHelper

/**
 * @文件描述:标签 : 发现
 */
class NewDiscoveryFragment : BaseFragment(), View.OnClickListener, AppJump {

    /**
     * Backing list handed to the adapter; the adapter's addData appends server entries into it.
     */
    private val mHotKeyList: MutableList<DiscoveryHotKeyBean.Data> = mutableListOf()
    private var mHotKeyAdapter: DiscoveryHotKeyAdapter? = null
    /**
     * Stays null until the news-list request succeeds; initTab does nothing while it is null.
     */
    private var mNewsListData: MutableList<DiscoveryNewsListBean.Data>? = null

    // tab 名字集合
    private val mTabList: MutableList<String> = mutableListOf()

    // fragment 集合
    private val mFragmentList: ArrayList<Fragment> = arrayListOf()

    /**
     * Left empty because loading starts from onViewCreated instead.
     */
    override fun lazyLoad() {}

    /**
     * 创建 view
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_new_discovery, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before initData, because the hot-key callback appends through mHotKeyAdapter
        // and drops the data if the adapter is still null.
        initView()

        initData()
    }

    /**
     * 初始化 view
     */
    private fun initView() {

        // 设置 adapter
        mHotKeyList.clear()
        // Cleared first so a recreated view does not show entries left over from the previous one.
        mHotKeyAdapter = DiscoveryHotKeyAdapter(R.layout.item_discovery_hot_key_layout, mHotKeyList)
        requireView().findViewById<RecyclerView>(R.id.rv_hot_key).layoutManager = GridLayoutManager(activity, 4)
        requireView().findViewById<RecyclerView>(R.id.rv_hot_key).adapter = mHotKeyAdapter

        // Called only after the adapter exists; otherwise the safe call below would silently skip
        // registering the item click.
        initListener()
    }

    private fun initData() {

        // 获取热门分类数据
        getHotKeyData()

        // 获取资讯列表数据
        getNewsListData()
    }

    /**
     * 初始化相关点击监听
     */
    private fun initListener() {

        requireView().findViewById<RelativeLayout>(R.id.rl_message).setOnClickListener(this@NewDiscoveryFragment)

        // item 点击
        mHotKeyAdapter?.setOnItemClickListener { adapter, _, position ->
            val data = adapter.getItem(position) as DiscoveryHotKeyBean.Data
            // Entries without a jump rule are ignored entirely, including the analytics events.
            // The host must be a MainActivity (and a BaseActivity), or the casts throw; the third
            // callback does nothing.
            data.app_jump_rule?.let {
                jump(
                    data.app_jump_rule.value_format,
                    activity as BaseActivity,
                    this@NewDiscoveryFragment,
                    {
                        (activity as MainActivity).goToHomeProject(it)
                    }, {
                        (activity as MainActivity).goToTiku(it)
                    }, {
                    }, NewDiscoveryFragment::class
                )
                // Reports the tapped entry's title to both analytics trackers.
                val map = mutableMapOf<String, String?>()
                map["type"] = data.title
                MobclickAgent.onEvent(UIUtils.getContext(), "discover_top_entrance", map)

                TrackHelper.track().impression("发现-顶部快捷入口").piece(data.title).with(MyApplication.getInstance().getTracker())
            }
        }
    }

    /**
     * 获取热门分类数据
     */
    private fun getHotKeyData() {
        val params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        // The signature is computed before hash and time are put into the map, so neither is part
        // of the map passed to generateSign; time is passed to it separately.
        params["hash"] = EncryptUtils.generateSign(params, time, "VIP_SALT_PLACEHOLDER")
        params["time"] = time
        RetrofitSingleton.getInstance().getsApiService().getDiscoveryHotKeyData(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                // On a false status, null data or a network error, the grid stays empty with no
                // retry.
                if (it.status && it.data != null) {
                    mHotKeyAdapter?.addData(it.data!!)
                }
            }, Consumer<Throwable> { })
    }

    /**
     *  获取所有的资讯分类数据
     */
    private fun getNewsListData() {
        val params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        params["hash"] = EncryptUtils.generateSign(params, time, "VIP_SALT_PLACEHOLDER")
        params["time"] = time
        RetrofitSingleton.getInstance().getsApiService().getDiscoveryNewsListData(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                // The view check matters because initTab calls requireView(), which throws if the
                // response arrives after the view is destroyed.
                if (it.status && it.data != null && view != null) {
                    mNewsListData = it.data!!.toMutableList()
                    initTab()
                }
            }, Consumer<Throwable> { })
    }

    /**
     * 初始化 tab 相关内容
     */
    private fun initTab() {
        // Builds the tab titles and pages as parallel lists. For example, three categories give
        // four tabs: positions 0–2 carry their category, with is_new true only at 0, and position
        // 3 is the album page.
        mNewsListData?.let {
            // Clearing both lists keeps them aligned and free of duplicates if initTab runs again.
            mTabList.clear()
            mFragmentList.clear()
            it.indices.forEach { i ->
                mTabList.add(it[i].name)
                val f = DiscoveryNewsListFragment()
                val b = Bundle()
                b.putParcelable("news_list_data", it[i])
                b.putBoolean("is_album", false)
                b.putBoolean("is_new", i == 0)
                f.arguments = b
                mFragmentList.add(f)
            }
            // The album tab is always appended last and carries no category parcel.
            mTabList.add("精选专辑")
            val f = DiscoveryNewsListFragment()
            val b = Bundle()
            b.putBoolean("is_album", true)
            b.putBoolean("is_new", false)
            f.arguments = b
            mFragmentList.add(f)

            // 创建 tab
            requireView().findViewById<SlidingTabLayout>(R.id.stl_discovery_tab).setViewPager(
                requireView().findViewById(R.id.vp_news),
                mTabList.toTypedArray(),
                this,
                mFragmentList
            )

            // 设置 viewpager 滑动监听的监听
            requireView().findViewById<ViewPager>(R.id.vp_news).addOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                // Looks up mTabList by page position, which relies on the titles and fragments
                // having been added in the same order.
                override fun onPageSelected(position: Int) {
                    val map = mutableMapOf<String, String>()
                    map["type"] = mTabList[position]
                    MobclickAgent.onEvent(UIUtils.getContext(), "discover_informations_change", map)
                    TrackHelper.track().impression("发现-资讯-切换资讯分类")
                        .piece(mTabList[position]).with(MyApplication.getInstance().getTracker())
                }
            })

        }
    }

    /**
     * 获取新消息数量
     */
    private fun getNewMessageCount() {
        val params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        // Unlike the other requests, is_new is placed in the map before signing, so it is included
        // in the map passed to generateSign.
        params["is_new"] = "1"
        val sign = EncryptUtils.generateSign(params, time, "VIP_SALT_PLACEHOLDER")
        params["hash"] = sign
        params["time"] = time
        RetrofitSingleton.getInstance().getsApiService().getMessageCount(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).doOnError {

            }.subscribe(Consumer {
                // Any missing or null status part, data or count leaves the dot as it was rather
                // than hiding it.
                if (!it["status"].asBoolean || !it.has("data") || it["data"].isJsonNull)
                    return@Consumer
                if (!it.getAsJsonObject("data").has("count") || it.getAsJsonObject("data")["count"].isJsonNull)
                    return@Consumer
                // 更新圆点显示状态
                view?.findViewById<View>(R.id.new_point)?.visibility =
                    if (it.getAsJsonObject("data")["count"].asInt > 0) View.VISIBLE else View.GONE
            }, Consumer<Throwable> { })

    }

    override fun onClick(v: View?) {
        // Only the message entry is handled; clicks from any other id are ignored.
        when (v?.id) {
            // 消息中心
            R.id.rl_message ->
                activity?.startActivity(Intent(activity, MessageCenterActivity::class.java))
        }
    }

    /**
     * Refreshes the dot on every resume, so it reflects messages read elsewhere.
     */
    override fun onResume() {
        super.onResume()

        // 获取消息数量信息
        getNewMessageCount()
    }

    /**
     * Can be called before the view exists, which is why the count callback reaches the view
     * through a safe call.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // 获取消息数量信息
            getNewMessageCount()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Branches on the result code, not the request code, so the result codes 126 or 128 from
        // any launched activity open the project named by the "project_id" extra.
        when (resultCode) {
            126, 128 -> {
                if (data != null) {
                    (activity as MainActivity).goToHomeProject(data.getStringExtra("project_id"))
                }
            }
        }
    }

}
