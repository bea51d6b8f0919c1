/*
 * Shows one discovery feed tab as a vertical list of typed rows held by DiscoveryNewsListAdapter.
 * The arguments read in onCreate choose the mode. The album flag loads the album list from the
 * API. Otherwise the parcelled articles become typed rows, and the new flag also fetches hot
 * albums and splices them in before the rows reach the adapter. onViewCreated builds the adapter
 * before loading data, because every load path adds rows through it, and item clicks open the
 * article or album screen and report the view to two analytics trackers.
 */
package com.ixneren.dxkt.modules.discovery.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.discovery.adapter.DiscoveryNewsListAdapter
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryAlbumListBean
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryNewsListBean
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryNewsMultiItemEntity
import com.ixneren.dxkt.modules.discovery.lisener.OnNewsClickListener
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_discovery_news_list.*
import org.piwik.sdk.extra.TrackHelper

class DiscoveryNewsListFragment : BaseFragment(), OnNewsClickListener {
    companion object {
        const val NEWS_LIST_DATA = "news_list_data"
        const val IS_ALBUM = "is_album"
        const val IS_NEW = "is_new"
    }

    /**
     * Article payload from the arguments; it stays null when none was passed, and then
     * packageNewsData yields no rows.
     */
    private var mNewsListData: DiscoveryNewsListBean.Data? = null
    /**
     * When true, the article payload is ignored and rows come from the album list request instead.
     */
    private var mIsAlbum: Boolean = false
    /**
     * Only read in article mode; true adds the hot-album row fetched by getHotAlbumData.
     */
    private var mIsNew:Boolean = false
    private var mNewsListAdapter: DiscoveryNewsListAdapter? = null
    /**
     * Backing list handed to the adapter at construction; rows reach it through the adapter's
     * addData calls rather than direct edits here.
     */
    private val mNewsList: MutableList<DiscoveryNewsMultiItemEntity> = ArrayList()

    override fun lazyLoad() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mNewsListData = arguments?.getParcelable(NEWS_LIST_DATA)
        // A missing arguments bundle falls back to false for both flags.
        mIsAlbum = arguments?.getBoolean(IS_ALBUM) ?: false
        mIsNew = arguments?.getBoolean(IS_NEW) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_discovery_news_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first: every initData path adds rows via mNewsListAdapter, and while
        // that is null the safe calls drop the data without error.
        initView()
        initData()
    }

    private fun initView() {
        mNewsListAdapter = DiscoveryNewsListAdapter(activity as BaseActivity, mNewsList)
        rv_news_list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rv_news_list.adapter = mNewsListAdapter
        mNewsListAdapter?.setOnItemClickListener { adapter, _, position ->
            val item = adapter?.getItem(position) as DiscoveryNewsMultiItemEntity
            // View types match those set in packageNewsData and getAlbumListData; type 5, the
            // hot-album row, has no case here, so a click on it does nothing in this listener.
            when (adapter?.getItemViewType(position)) {
                // article items: text only, small image, three images
                1, 2, 3 -> {
                    // The type check guards the smart cast of the payload, so a row whose type
                    // number and data class disagree is ignored.
                    if (item.data is DiscoveryNewsListBean.Data.Article) {
                        updateArticleClickCount(item.data.article_id)
                        val intent = Intent(activity, DiscoveryNewsDetailActivity::class.java)
                        intent.putExtra("article_id", item.data.article_id)
                        intent.putExtra("article_img", item.data.big_img)
                        activity?.startActivity(intent)
                        val eventParams: MutableMap<String, String> = mutableMapOf()
                        // The event value joins id and title with a plus, e.g. id 12 and title Foo
                        // give 12+Foo.
                        eventParams["content"] = item.data.article_id + "+" + item.data.article_title
                        MobclickAgent.onEvent(UIUtils.getContext(), "discover_informations_read", eventParams)
                        TrackHelper.track()
                                .impression("发现-资讯-查看资讯").piece(item.data.article_id + "+"+item.data.article_title )
                                .with(MyApplication.getInstance().tracker)

                    }
                }
                // album item
                4 -> {
                    if (item.data is DiscoveryAlbumListBean.Data.Data_2) {
                        updateALbumClickCount(item.data.album_id)
                        val intent = Intent(activity, DiscoveryAlbumActivity::class.java)
                        intent.putExtra("album_id", item.data.album_id)
                        activity?.startActivity(intent)
                        val eventParams: MutableMap<String, String> = mutableMapOf()
                        eventParams["name"] = item.data.album_title
                        MobclickAgent.onEvent(UIUtils.getContext(), "discover_informations_album", eventParams)

                        TrackHelper.track()
                                .impression("发现-资讯-查看专辑")
                                .piece(item.data.album_title)
                                .with(MyApplication.getInstance().tracker)
                    }
                }
            }
        }
    }

    private fun initData() {
        // Album mode and article mode are exclusive; the early return keeps article rows out of an
        // album tab.
        if (mIsAlbum) {
            getAlbumListData()
            return
        }
        setNewsListData()
    }

    /**
     * 获取专辑列表
     */
    private fun getAlbumListData() {
        val commonParams: HashMap<String, String> = HashMap()
        val time: String = System.currentTimeMillis().toString()
        // The signature is computed over the map while it is still empty, with the timestamp
        // passed separately; time and hash are added afterwards and are not part of the signed
        // content.
        commonParams["hash"] = EncryptUtils.generateSign(commonParams, time, "YOUR_API_SIGN_KEY")
        commonParams["time"] = time
        RetrofitSingleton.getInstance().sApiService.getDiscoveryAlbumListData(commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Each album becomes its own type-4 row; a false status or missing list adds
                    // nothing, and the empty error handler leaves the tab empty on failure.
                    if (it.status && it.data?.data != null) {
                        for (data: DiscoveryAlbumListBean.Data.Data_2 in it.data.data) {
                            mNewsListAdapter?.addData(DiscoveryNewsMultiItemEntity(4, data))
                        }
                    }
                }, {})
    }

    private fun setNewsListData() {
        val newsList: MutableList<DiscoveryNewsMultiItemEntity> = packageNewsData()
        // In new mode the rows are held back until the hot-album request finishes, so they are
        // added once, together with the hot-album row.
        if (mIsNew) {
            getHotAlbumData(newsList)
            return
        }
        mNewsListAdapter?.addData(newsList)
    }

    /**
     * 获取热门专辑列表
     */
    private fun getHotAlbumData(newsList: MutableList<DiscoveryNewsMultiItemEntity>) {
        val commonParams: HashMap<String, String> = HashMap()
        val time: String = System.currentTimeMillis().toString()
        commonParams["page"] = 1.toString()
        commonParams["pagesize"] = 5.toString()
        // Here the signed content includes page 1 and pagesize 5, but not time or hash, which are
        // set after signing.
        commonParams["hash"] = EncryptUtils.generateSign(commonParams, time, "YOUR_API_SIGN_KEY")
        commonParams["time"] = time
        RetrofitSingleton.getInstance().sApiService.getDiscoveryHotAlbumListData(commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    // On a failed request the article rows are still shown, just without the
                    // hot-album row; the empty error consumer below then absorbs the error.
                    mNewsListAdapter?.addData(newsList)
                }
                .subscribe({
                    // For 10 articles the hot row lands at index 3; for 2 articles at index 2, the
                    // end; for none at index 0, making it the only row. All returned hot albums
                    // share one type-5 row.
                    if (it.status && it.data?.data != null) {
                        // hot albums go in as the fourth entry, or last when there are fewer articles
                        newsList.add(minOf(3, newsList.size), DiscoveryNewsMultiItemEntity(5, it.data.data))
                    }
                    mNewsListAdapter?.addData(newsList)
                }, {})
    }

    private fun packageNewsData(): MutableList<DiscoveryNewsMultiItemEntity> {
        val dataList: MutableList<DiscoveryNewsMultiItemEntity> = ArrayList()
        // Null or empty articles return an empty list, so the tab gets no article rows.
        if (mNewsListData?.articles != null && mNewsListData!!.articles!!.isNotEmpty()) {
            for (data: DiscoveryNewsListBean.Data.Article in mNewsListData!!.articles!!) {
                val contentImgSize: Int = data.content_imgs?.size ?: 0
                // 3: three images, 2: small image, 1: text only
                val item: DiscoveryNewsMultiItemEntity = when {
                    // Checks run in order: three or more content images give type 3, one or two
                    // give type 2, and with none the big image decides between type 2 and
                    // text-only type 1; e.g. zero content images and a non-empty big_img yield
                    // type 2.
                    contentImgSize > 2 -> DiscoveryNewsMultiItemEntity(3, data)
                    contentImgSize > 0 -> DiscoveryNewsMultiItemEntity(2, data)
                    data.big_img.isNullOrEmpty() -> DiscoveryNewsMultiItemEntity(1, data)
                    else -> DiscoveryNewsMultiItemEntity(2, data)
                }
                dataList.add(item)
            }
        }
        return dataList
    }
}
