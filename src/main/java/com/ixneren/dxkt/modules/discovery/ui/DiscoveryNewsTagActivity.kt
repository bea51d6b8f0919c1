/*
 * Shows the article list for one news tag. The tag id comes in through the intent under TAG_ID. A
 * signed request fetches the tag info, whose header item is added before the first article page is
 * requested. Each later page is fetched only when the adapter asks for more and the previous page
 * came back full. Articles are sorted into view types by image count. All items go into
 * mNewsTagList through the adapter.
 */
package com.ixneren.dxkt.modules.discovery.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.view.RecycleviewCustomLoadMoreView
import com.ixneren.dxkt.modules.discovery.adapter.DiscoveryNewsTagListAdapter
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryNewsTagArticleListBean
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryNewsTagInfoBean
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryNewsTagMultiItemEntity
import com.ixneren.dxkt.modules.discovery.lisener.OnNewsClickListener
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

import kotlinx.android.synthetic.main.activity_discovery_news_tag.*

import org.piwik.sdk.extra.TrackHelper

/**
 * Describe: 发现--资讯标签列表
 */
class DiscoveryNewsTagActivity : BaseActivity(), BaseQuickAdapter.RequestLoadMoreListener, OnNewsClickListener {
    /**
     * Wraps mNewsTagList, so addData on the adapter appends to that same list; the adapter is only
     * null before initView runs.
     */
    private var mNewsTagAdapter: DiscoveryNewsTagListAdapter? = null
    private val mNewsTagList: MutableList<DiscoveryNewsTagMultiItemEntity> = ArrayList()
    private var mTagId: String? = null
    /**
     * One-based page number sent as "page"; it only grows, in onLoadMoreRequested.
     */
    private var mPage = 1
    /**
     * Size of the last article page received, checked against the page size of 10 to decide
     * whether more pages may exist.
     */
    private var mCurrentCount = 0

    companion object {
        const val TAG_ID = "tag_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_discovery_news_tag)

        // When the extra is absent, mTagId stays null and initData loads nothing, leaving an empty
        // list.
        mTagId = intent.getStringExtra(TAG_ID)
        initView()
        initData()
    }

    private fun initView() {
        mNewsTagAdapter = DiscoveryNewsTagListAdapter(mNewsTagList)
        mNewsTagAdapter?.setLoadMoreView(RecycleviewCustomLoadMoreView())
        // Binding the listener to rv_news lets the adapter call onLoadMoreRequested when the user
        // scrolls to the end of the list.
        mNewsTagAdapter?.setOnLoadMoreListener(this, rv_news)
        mNewsTagAdapter?.setEnableLoadMore(true)
        rv_news.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_news.adapter = mNewsTagAdapter
        mNewsTagAdapter?.setOnItemClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as DiscoveryNewsTagMultiItemEntity
            var dataBean: DiscoveryNewsTagArticleListBean.Data.Data_2
            // Types 1 to 3 are articles; the type 4 tag header matches no branch, so tapping it
            // does nothing.
            when (adapter.getItemViewType(position)) {
                // article item view types
                1, 2, 3 -> {
                    // The type check guards the cast, since the entity's data field can also hold
                    // the tag info object.
                    if (data.data is DiscoveryNewsTagArticleListBean.Data.Data_2) {
                        dataBean = data.data as DiscoveryNewsTagArticleListBean.Data.Data_2
                        // The click count is reported before the detail screen opens, so it is
                        // sent even if the user backs out at once.
                        updateArticleClickCount(dataBean.article_id)
                        //跳转到新闻详情页
                        val intent = Intent(this, DiscoveryNewsDetailActivity::class.java)
                        intent.putExtra("article_id", dataBean.article_id)
                        intent.putExtra("article_img", dataBean.big_img)
                        startActivity(intent)
                        //统计发现--资讯--查看单条资讯
                        val hashMap: MutableMap<String, String> = LinkedHashMap()
                        // The analytics value joins id and title with "+", for example "12+Title".
                        hashMap["content"] = dataBean.article_id + "+" + dataBean.article_title
                        MobclickAgent.onEvent(UIUtils.getContext(), "discover_informations_read", hashMap)
                        TrackHelper.track()
                                .impression("发现-资讯-查看资讯")
                                .piece(dataBean.article_id + "+" + dataBean.article_title)
                                .with(MyApplication.getInstance().tracker)
                    }
                }
            }
        }


        iv_back.setOnClickListener { finish() }
    }

    private fun initData() {
        if (mTagId != null) {
            getTagInfoData()
        }
    }

    private fun getTagInfoData() {
        //封装请求数据
        val params: HashMap<String, String?> = hashMapOf()
        // The same timestamp feeds the signature and is sent as "time", so both must come from
        // this one value.
        val hashTime = System.currentTimeMillis().toString()
        params["tag_id"] = mTagId
        // The hash is computed before "time" is put into the map, so it covers only tag_id, with
        // the time passed in separately.
        params["hash"] = EncryptUtils.generateSign(params, hashTime, "API_SIGN_KEY_PLACEHOLDER")
        params["time"] = hashTime


        RetrofitSingleton
                .getInstance()
                .getsApiService().getNewsTagInfoData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<DiscoveryNewsTagInfoBean> {
                    override fun accept(bean: DiscoveryNewsTagInfoBean?) {
                        // Whatever the status, the article list is still requested below, so a
                        // failed tag lookup only loses the header and title.
                        if (bean!!.status) {
                            if (bean!!.data != null) {
                                val tagInfo = bean.data!!
                                tv_page_title.text = tagInfo.name
                                // 4: tag info header item
                                mNewsTagAdapter?.addData(DiscoveryNewsTagMultiItemEntity(4, tagInfo))
                            }
                        }
                        // Chaining here, not in initData, keeps the header ahead of the articles.
                        getTagArticleListsData()
                    }

                }, Consumer<Throwable> {
                    // A failed tag lookup only loses the header and title.
                    getTagArticleListsData()
                })
    }

    private fun getTagArticleListsData() {
        //封装请求数据
        val params: HashMap<String, String?> = hashMapOf()
        val hashTime = System.currentTimeMillis().toString()
        params["tag_id"] = mTagId
        // Page and pagesize are set before signing, so they are part of the hash.
        params["page"] = mPage.toString()
        params["pagesize"] = "10"
        params["hash"] = EncryptUtils.generateSign(params, hashTime, "API_SIGN_KEY_PLACEHOLDER")
        params["time"] = hashTime

        RetrofitSingleton
                .getInstance()
                .getsApiService().getNewsTagArticleListData(params)
                //2.制定上游的请求工作线程，一般在子线程做网络请求
                .subscribeOn(Schedulers.io())
                //5.制定回调settle订阅的线程,一般在主线程做ui操作
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<DiscoveryNewsTagArticleListBean> {
                    override fun accept(bean: DiscoveryNewsTagArticleListBean?) {
                        if (bean!!.status) {
                            if (bean.data != null && bean.data.data != null) {
                                mNewsTagAdapter?.addData(packageNewsData(bean.data.data))
                                // A full page sets this to 10, which lets the next load-more fetch
                                // another page; a short page stops paging.
                                mCurrentCount = bean.data.data.size
                            } else {
                                mCurrentCount = 0
                            }
                            // Releases the adapter's loading state so it can ask again. On a false
                            // status the load is marked failed instead.
                            mNewsTagAdapter?.loadMoreComplete()
                        } else {
                            if (mPage > 1) mPage--
                            mNewsTagAdapter?.loadMoreFail()
                        }


                    }
                }, Consumer<Throwable> {
                    if (mPage > 1) mPage--
                    mNewsTagAdapter?.loadMoreFail()
                })
    }

    /**
     * Maps each article to a view type by its images. For example, 4 content images give type 3, 1
     * image gives type 2, and 0 images with a big_img also give 2. With neither, the type is 1.
     */
    private fun packageNewsData(newsTaglist: List<DiscoveryNewsTagArticleListBean.Data.Data_2>): List<DiscoveryNewsTagMultiItemEntity> {
        val list: MutableList<DiscoveryNewsTagMultiItemEntity> = mutableListOf()
        for (bean in newsTaglist) {
            // A null content_imgs counts as zero images.
            val imgNum = bean.content_imgs?.size ?: 0
            // 3: three images, 2: image on the left, 1: text only
            when {
                imgNum > 2 -> list.add(DiscoveryNewsTagMultiItemEntity(3, bean))
                imgNum > 0 -> list.add(DiscoveryNewsTagMultiItemEntity(2, bean))
                else -> if (bean.big_img.isNullOrEmpty()) {
                    list.add(DiscoveryNewsTagMultiItemEntity(1, bean))
                } else {
                    list.add(DiscoveryNewsTagMultiItemEntity(2, bean))
                }
            }
        }
        return list
    }


    /**
     * Paging decision: a last page with fewer than 10 items, say 7, ends loading. A full page
     * advances mPage and fetches the next one.
     */
    override fun onLoadMoreRequested() {
        // The one-second delay runs on the view's handler, so the decision and the request start
        // on the main thread.
        rv_news.postDelayed({
            if (mCurrentCount < 10) {
                // Passing false keeps the end-of-list footer visible instead of hiding it.
                mNewsTagAdapter?.loadMoreEnd(false)
            } else {
                mPage++
                getTagArticleListsData()
            }
        }, 1000L)

    }
}
