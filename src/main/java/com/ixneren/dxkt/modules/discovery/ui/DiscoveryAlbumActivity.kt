/*
 * Shows one album as a list: an optional header built from the album's info, followed by pages of
 * its articles. onCreate reads the album id, sets up the adapter and starts loading. The info
 * request always passes control to the article request, so the header row lands before the first
 * page. Later pages come through the adapter's load-more callback. Tapping an article row reports
 * a click, opens the detail screen and logs analytics events.
 */
package com.ixneren.dxkt.modules.discovery.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.view.RecycleviewCustomLoadMoreView
import com.ixneren.dxkt.modules.discovery.adapter.DiscoveryAlbumListAdapter
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryAlbumArticleListBean
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryAlbumMultiItemEntity
import com.ixneren.dxkt.modules.discovery.lisener.OnNewsClickListener
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_discovery_album.*

import org.piwik.sdk.extra.TrackHelper

class DiscoveryAlbumActivity : BaseActivity(), BaseQuickAdapter.RequestLoadMoreListener,
    OnNewsClickListener {

    /**
     * Read from the intent. If it is null, initData makes no requests, and both request methods
     * depend on that because they use !!.
     */
    private var mAlbumId: String? = null
    /**
     * The page to request, starting at 1. It is raised only in onLoadMoreRequested, right before
     * the next fetch.
     */
    private var mPage: Int = 1
    /**
     * The size of the last fetched page, or 0 when that page had no data. onLoadMoreRequested
     * compares it with 10.
     */
    private var mCurrentCount: Int = 0
    /**
     * The backing list shared with the adapter. The adapter's addData calls append to it.
     */
    private val mAlbumList: MutableList<DiscoveryAlbumMultiItemEntity> = mutableListOf()
    private var mAlbumAdapter: DiscoveryAlbumListAdapter? = null
    private val mDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_discovery_album)
        initTitleCenterToolbar("精选专辑")

        mAlbumId = intent.getStringExtra(ALBUM_ID)

        initView()

        initData()
    }

    private fun initView() {
        mAlbumAdapter = DiscoveryAlbumListAdapter(mAlbumList)
        mAlbumAdapter?.setLoadMoreView(RecycleviewCustomLoadMoreView())
        // Registers this activity's onLoadMoreRequested, which is triggered by scrolling rv_album.
        mAlbumAdapter?.setOnLoadMoreListener(this, rv_album)
        mAlbumAdapter?.setEnableLoadMore(true)

        rv_album.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_album.adapter = mAlbumAdapter

        mAlbumAdapter?.setOnItemClickListener { adapter, _, position ->
            val data = adapter.getItem(position) as DiscoveryAlbumMultiItemEntity
            // Types 1 to 3 are the article rows made by packageNewsData. Type 4, the album header,
            // does nothing when tapped.
            when (adapter.getItemViewType(position)) {
                1, 2, 3 -> {
                    // This check guards every cast to Data_2 below.
                    if (data.data is DiscoveryAlbumArticleListBean.Data.Data_2) {
                        updateArticleClickCount((data.data as DiscoveryAlbumArticleListBean.Data.Data_2).article_id)
                        val intent = Intent(this, DiscoveryNewsDetailActivity::class.java).apply {
                            putExtra("article_id", (data.data as DiscoveryAlbumArticleListBean.Data.Data_2).article_id)
                            putExtra("article_img", (data.data as DiscoveryAlbumArticleListBean.Data.Data_2).big_img) }
                        startActivity(intent)
    
     //友盟统计 发现-专辑模块精选资讯阅读曝光次数
      var universalMap = mutableMapOf<String, String>()
    // The content is built as id, then "+", then title. For example, article 12 titled "A" gives
    // "12+A". The same string is used for both analytics calls.
    universalMap["content"] = "${(data.data as DiscoveryAlbumArticleListBean.Data.Data_2).article_id}+${(data.data as DiscoveryAlbumArticleListBean.Data.Data_2).article_title}"
    MobclickAgent.onEvent(UIUtils.getContext(),"discover_informations_albumread",universalMap)
    
    //Piwik 发现-资讯-专辑的精选资讯阅读数及用户数
    TrackHelper.track().impression("发现-资讯-${"查看专辑资讯"}")
            .piece("${(data.data as DiscoveryAlbumArticleListBean.Data.Data_2).article_id}+${(data.data as DiscoveryAlbumArticleListBean.Data.Data_2).article_title}")
            .with(MyApplication.getInstance().getTracker())
                        }
                }
            }

        }
    }

    private fun initData() {
        // Loading starts only when an album id was passed in.
        if (mAlbumId != null) {
            getAlbumInfoData()
        }
    }

    private fun getAlbumInfoData() {
        val params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        params["album_id"] = mAlbumId!!
        params["hash"] = EncryptUtils.generateSign(
            params,
            time,
            "YOUR_SIGN_KEY"
        )
        params["time"] = time
        // The info request goes first so that its header row is added before any article rows.
        RetrofitSingleton.getInstance().getsApiService().getDiscoveryAlbumInfoData(params)
            .subscribeOn(Schedulers.io())
            .doOnError {
                // This still loads the article list when the info request fails, so the page is
                // never left empty because the header failed.
                getAlbumArticleListsData()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.status && it.data != null) {
                    // The header is added as view type 4 only when the status is true and data is
                    // present.
                    mAlbumAdapter?.addData(DiscoveryAlbumMultiItemEntity(4, it.data))
                }
                // The article list is fetched whether or not a header was added.
                getAlbumArticleListsData()
            }, { })
    }

    private fun getAlbumArticleListsData() {
        val params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        params["album_id"] = mAlbumId!!
        params["page"] = mPage.toString()
        // The page size of 10 matches the threshold in onLoadMoreRequested that decides whether
        // more pages exist.
        params["pagesize"] = "10"
        params["hash"] = EncryptUtils.generateSign(
            params,
            time,
            "YOUR_SIGN_KEY"
        )
        params["time"] = time
        mDisposables.add(RetrofitSingleton.getInstance().getsApiService().getDiscoveryAlbumArticleListData(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.status) {
                    if (it.data?.data != null) {
                        mAlbumAdapter?.addData(packageNewsData(it.data.data))
                    }
                    // loadMoreComplete is called whether or not the page had data.
                    mAlbumAdapter?.loadMoreComplete()
                    // A missing data list counts as 0, so the next load-more call ends the list
                    // instead of requesting another page.
                    mCurrentCount = it?.data?.data?.size ?: 0
                } else {
                    if (mPage > 1) mPage--
                    mAlbumAdapter?.loadMoreFail()
                }
            }, {
                if (mPage > 1) mPage--
                mAlbumAdapter?.loadMoreFail()
            }))
    }

    /**
     * Picks a view type for each article from its images. More than 2 content images gives 3. One
     * or two content images give 2. No content images but a non-empty big_img gives 2, otherwise
     * 1. For example, 3 images give 3, a null list with big_img "a.jpg" gives 2, and a null list
     * with an empty big_img gives 1.
     */
    private fun packageNewsData(albumNewslist: List<DiscoveryAlbumArticleListBean.Data.Data_2>): MutableList<DiscoveryAlbumMultiItemEntity> {
        val newsMultiItemEntityList = mutableListOf<DiscoveryAlbumMultiItemEntity>()
        albumNewslist.forEach { item ->
            val newsMultiItemEntity: DiscoveryAlbumMultiItemEntity

            // A null content_imgs list is treated as size 0.
            if ((item.content_imgs?.size ?: 0) > 2) {
                newsMultiItemEntity =
                    DiscoveryAlbumMultiItemEntity(3,
                        item)
            } else if ((item.content_imgs?.size ?: 0) > 0) {
                newsMultiItemEntity =
                    DiscoveryAlbumMultiItemEntity(2, item)

            } else {
                if (item.big_img.isNullOrEmpty()) {
                    newsMultiItemEntity =
                        DiscoveryAlbumMultiItemEntity(1,
                            item)
                } else {
                    newsMultiItemEntity =
                        DiscoveryAlbumMultiItemEntity(2, item)
                }
            }

            newsMultiItemEntityList.add(newsMultiItemEntity)
        }
        return newsMultiItemEntityList
    }

    override fun onLoadMoreRequested() {
        // Waits 1000 ms on rv_album before deciding.
        rv_album.postDelayed({
            // A short last page means there are no more pages. For example, page 1 returns 10
            // items, so page 2 is requested. Page 2 returns 7, so the next call ends the list.
            if (mCurrentCount < 10) {
                mAlbumAdapter?.loadMoreEnd(false)
            } else {
                // The page number is raised before the fetch, so the request asks for the next
                // page.
                mPage++
                getAlbumArticleListsData()
            }
        }, 1000)
    }

    override fun onDestroy() {
        mDisposables.dispose()
        super.onDestroy()
    }

    companion object {
        /**
         * The intent extra key that onCreate reads the album id from.
         */
        const val ALBUM_ID = "album_id"
    }
}
