/*
 * Builds an article detail screen as one list with four row types: a header with title, tag and
 * time, a Markdown body with images and in-app links, up to three related articles, and a paged
 * comment section. convert sends each row to a set* method by its view type. The comment section
 * keeps shared state: page number, total count, a "more" flag and view references. setCommentData
 * captures that state when it binds the row, and getCommentData updates it after each response. A
 * successful comment event on RxBus resets the section to page 1 and reloads it.
 */
package com.ixneren.dxkt.modules.discovery.adapter

import android.content.Intent
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.RxBus
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryAboutNewsBean
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryAboutNewsMultiItemEntity
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryMewsDetailBean
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryNewsDetailCommentBean
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryNewsDetailMultiItemEntity
import com.ixneren.dxkt.modules.discovery.event.NewsDetailCommentEvent
import com.ixneren.dxkt.modules.discovery.lisener.OnNewsClickListener
import com.ixneren.dxkt.modules.discovery.ui.DiscoveryNewsDetailActivity
import com.ixneren.dxkt.modules.discovery.ui.DiscoveryNewsTagActivity
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.modules.main.ui.PublicWebViewActivity
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.LinkResolver
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.image.AsyncDrawable
import io.noties.markwon.image.ImageSizeResolver
import io.noties.markwon.image.ImagesPlugin
import io.noties.markwon.image.gif.GifMediaDecoder
import io.noties.markwon.image.network.OkHttpNetworkSchemeHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient

import org.piwik.sdk.extra.TrackHelper

/**
 * Rows carry view types 1 to 4, which are registered in init. articleId is sent with every comment
 * request this adapter makes.
 */
class DiscoveryNewsDetailAdapter(val activity: BaseActivity, private val articleId: String, data: MutableList<DiscoveryNewsDetailMultiItemEntity>?) :
        BaseMultiItemQuickAdapter<DiscoveryNewsDetailMultiItemEntity, BaseViewHolder>(data), OnNewsClickListener {

    /**
     * Delegates to the inherited implementation without adding anything.
     */
    override fun updateALbumClickCount(albumId: String) {
        super.updateALbumClickCount(albumId)
    }

    /**
     * Called when a related article is tapped, before its detail screen opens. It only delegates
     * to the inherited implementation.
     */
    override fun updateArticleClickCount(articleId: String) {
        super.updateArticleClickCount(articleId)
    }

    /**
     * Built once in init and shared by every body row bound by setBodyData.
     */
    private val mMarkwon: Markwon
    /**
     * Handed to NewsCommentAdapter when that adapter is created. setCommentData starts a page load
     * whenever this list is empty at bind time.
     */
    private val mCommentList = ArrayList<DiscoveryNewsDetailCommentBean.Data.Data_2>()
    private var mCommentAdapter: NewsCommentAdapter? = null
    /**
     * Page of comments to request next. Load-more increments it before fetching, and a successful
     * comment event sets it back to 1.
     */
    private var mPage = 1
    /**
     * Null until the comment row is first bound. getCommentData writes through these references,
     * so it updates the row's views only after that bind.
     */
    private var tvCommentCount: TextView? = null
    /**
     * Set only from a page-1 response, so the count shown on a rebind is the one reported by the
     * latest first-page load.
     */
    private var mCommentTotalCount: Int = 0
    private var llLoadMore: LinearLayout? = null
    private var rlEmpty: RelativeLayout? = null
    /**
     * Remembers whether the last page was full, so a rebound comment row can restore the load-more
     * visibility without a request.
     */
    private var mIsCommentMore = false
    // Disposed by the host activity's onDestroy, so a closed screen no longer reloads comments.
    val subscribeComment: Disposable

    /**
     * Steps run in order: build the Markdown renderer, register the four row layouts, then
     * subscribe to comment events.
     */
    init {
        val builder = object : AbstractMarkwonPlugin() {
            override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
                // Scale images to the full canvas width, keeping their aspect ratio
                builder.imageSizeResolver(object : ImageSizeResolver() {
                    override fun resolveImageSize(drawable: AsyncDrawable): Rect {
                        return resolveImageSize(drawable.result.bounds, drawable.lastKnownCanvasWidth)
                    }

                    // Stretches the image to the canvas width and scales the height by the same
                    // ratio. For example, a 400x300 image on a 1080 canvas gives ratio 400/1080 ≈
                    // 0.3704, and 300/0.3704 + 0.5 rounds to a height of 810.
                    private fun resolveImageSize(imageBounds: Rect, canvasWidth: Int): Rect {
                        val width = imageBounds.width().toFloat()
                        val ratio = width / canvasWidth
                        return Rect(0, 0, canvasWidth, ((imageBounds.height().toFloat() / ratio) + .5f).toInt())
                    }
                })

                // Every link tapped in the body opens PublicWebViewActivity with the link as its
                // "url" extra, instead of a handler outside the app.
                builder.linkResolver(object : LinkResolver {
                    override fun resolve(view: View, link: String) {
                        val intent = Intent(activity, PublicWebViewActivity::class.java)
                        intent.putExtra("url", link)
                        activity.startActivity(intent)
                    }
                })
            }
        }
        mMarkwon = Markwon.builder(activity)
                .usePlugin(builder)
                .usePlugin(ImagesPlugin.create(object : ImagesPlugin.ImagesConfigure {
                    override fun configureImages(plugin: ImagesPlugin) {
                        plugin.addSchemeHandler(OkHttpNetworkSchemeHandler.create(OkHttpClient()))
                        plugin.addMediaDecoder(GifMediaDecoder.create(true))
                    }
                }))
                .build()
        // These type numbers must match the branches in convert. A row whose type has no layout
        // here, or no branch there, is not bound.
        addItemType(1, R.layout.news_detail_head_layout)
        addItemType(2, R.layout.news_detail_body_layout)
        addItemType(3, R.layout.news_detail_about_layout)
        addItemType(4, R.layout.news_detail_comment_layout)
        // Only successful events reload the comments, starting from page 1. Other events are
        // ignored.
        subscribeComment = RxBus.getDefault().toObservable(NewsDetailCommentEvent::class.java)
                .doOnNext {
                    if (it.isSuccess) {
                        mPage = 1
                        getCommentData()
                    }
                }.subscribe()
    }

    protected override fun convert(helper: BaseViewHolder, item: DiscoveryNewsDetailMultiItemEntity?) {
        when (helper.itemViewType) {
            1 -> setHeadData(helper, item)
            2 -> setBodyData(helper, item)
            3 -> setAboutData(helper, item)
            4 -> setCommentData(helper, item)
        }
    }

    /**
     * The comment row is filled only when its item data is a String, and the text of that String
     * is not used. Each bind replaces the stored view references with this row's views.
     */
    private fun setCommentData(helper: BaseViewHolder, item: DiscoveryNewsDetailMultiItemEntity?) {
        val rvComment = helper.getView<RecyclerView>(R.id.rv_comment)
        tvCommentCount = helper.getView<TextView>(R.id.tv_comment_count)
        llLoadMore = helper.getView<LinearLayout>(R.id.ll_load_more)
        rlEmpty = helper.getView<RelativeLayout>(R.id.rl_comment_empty)
        val data = item?.data
        if (data is String) {
            tvCommentCount?.text = "评论(" + mCommentTotalCount + ")"
            // Created once, so comments that have already loaded survive the row being recycled
            // and bound again.
            if (mCommentAdapter == null)
                mCommentAdapter = NewsCommentAdapter(activity, R.layout.item_news_detail_comment_layout, mCommentList)
            rvComment.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            rvComment.adapter = mCommentAdapter
            if (mCommentList.isNotEmpty()) {
                rlEmpty?.visibility = View.GONE
                llLoadMore?.visibility = if (mIsCommentMore) View.VISIBLE else View.GONE
            } else {
                // An empty list at bind time triggers a fetch using the current mPage.
                getCommentData()
            }
            llLoadMore?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The page is increased before the request, so the response is appended as a
                    // later page.
                    mPage++
                    getCommentData()
                    TrackHelper.track().event("frequency", "click").name("资讯详情-评论加载更多")
                            .with(MyApplication.getInstance().tracker)
                    MobclickAgent.onEvent(activity, "information_discussmore")
                }

            })
        }
    }

    /**
     * Requests one page of three comments for articleId. The hash is computed over article_id,
     * page and pagesize plus the timestamp, and "time" is added only after signing. Moving that
     * put above the signing line would include it in the signed map.
     */
    private fun getCommentData() {
        val param = HashMap<String, String>()
        val timeStamp = System.currentTimeMillis().toString()
        param.put("article_id", articleId)
        param.put("page", mPage.toString())
        param.put("pagesize", "3")
        param.put("hash", EncryptUtils.generateSign(param, timeStamp, "YOUR_SIGN_SECRET"))
        param.put("time", timeStamp)
        Log.e("NewsDetailAdapter", param.toString())
        RetrofitSingleton.getInstance().sApiService.getNewsCommentData(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A response with false status changes nothing, so the load-more button keeps
                    // its current state.
                    if (it.status) {
                        if (it.data?.data != null) {
                            // Page 1 sets the total and the empty state and replaces the list.
                            // Later pages only append.
                            if (mPage == 1) {
                                mCommentTotalCount = it.data!!.total_count
                                tvCommentCount?.text = "评论(" + mCommentTotalCount + ")"
                                rlEmpty?.visibility = if (it.data!!.data!!.isEmpty()) View.VISIBLE else View.GONE
                                mCommentAdapter?.replaceData(it.data!!.data!!.toMutableList())
                            } else {
                                mCommentAdapter?.addData(it.data!!.data!!.toMutableList())
                            }
                            // A full page of three suggests more remain. With 6 comments, page 2
                            // returns 3 and the button stays. Page 3 then returns 0, which is
                            // fewer than 3, so the button hides.
                            if (it.data!!.data!!.size >= 3) {
                                llLoadMore?.visibility = View.VISIBLE
                                mIsCommentMore = true
                            } else {
                                llLoadMore?.visibility = View.GONE
                                mIsCommentMore = false
                            }
                        } else {
                            llLoadMore?.visibility = View.GONE
                            mIsCommentMore = false
                        }

                    }
                }, {
                    // Failures are only logged. The page number, list and views keep their values.
                    Log.e("NewsDetailAdapter", "comment request failed", it)
                })
    }

    /**
     * The related row is filled only when its data is a List. A new AboutNewsAdapter is built on
     * every bind.
     */
    private fun setAboutData(helper: BaseViewHolder, item: DiscoveryNewsDetailMultiItemEntity?) {
        val rvAbout = helper.getView<RecyclerView>(R.id.rv_about)
        val data = item?.data
        if (data is List<*>) {
            val aboutList = ArrayList<DiscoveryAboutNewsMultiItemEntity>()
            for (i in data.indices) {
                // Caps the list at the first three entries. Entries that are not
                // DiscoveryAboutNewsBean.Data are skipped but still count toward the three.
                if (i == 3) {
                    break
                }
                val entity = data[i]
                if (entity is DiscoveryAboutNewsBean.Data) {
                    // Layout choice: more than two content images gives type 3. One or two images
                    // gives type 2. No images but a big_img also gives type 2, and no images at
                    // all gives type 1.
                    if ((entity.content_imgs?.size ?: 0) > 2)
                        aboutList.add(DiscoveryAboutNewsMultiItemEntity(3, entity))
                    else if ((entity.content_imgs?.size ?: 0) > 0)
                        aboutList.add(DiscoveryAboutNewsMultiItemEntity(2, entity))
                    else
                        if (entity.big_img.isNullOrEmpty())
                            aboutList.add(DiscoveryAboutNewsMultiItemEntity(1, entity))
                        else
                            aboutList.add(DiscoveryAboutNewsMultiItemEntity(2, entity))
                }
            }
            val aboutAdapter = AboutNewsAdapter(aboutList)
            rvAbout.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            rvAbout.adapter = aboutAdapter
            // A tap records the click and opens another detail screen with the article's id and
            // big image. It then logs the article id and title to both analytics trackers.
            aboutAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    val data = adapter?.getItem(position) as DiscoveryAboutNewsMultiItemEntity
                    val bean = data.data
                    if (bean is DiscoveryAboutNewsBean.Data) {
                        updateArticleClickCount(bean.article_id)
                        val intent = Intent(activity, DiscoveryNewsDetailActivity::class.java)
                        intent.putExtra("article_id", bean.article_id)
                        intent.putExtra("article_img", bean.big_img)
                        activity.startActivity(intent)
                        val values = LinkedHashMap<String, String>()
                        values.put("content", bean.article_id + "+" + bean.article_title)
                        MobclickAgent.onEvent(activity, "information_recommend", values)
                        TrackHelper.track().impression("资讯详情-查看推荐资讯").piece(bean.article_id + "+" + bean.article_title)
                                .with(MyApplication.getInstance().tracker)
                    }
                }
            }

        }
    }

    /**
     * Renders article_content as Markdown with mMarkwon, so images and links follow the rules set
     * in init.
     */
    private fun setBodyData(helper: BaseViewHolder, item: DiscoveryNewsDetailMultiItemEntity?) {
        val tvBody = helper.getView<TextView>(R.id.tv_body)
        val tvTag = helper.getView<TextView>(R.id.tv_news_tag)
        val data = item?.data
        if (data is DiscoveryMewsDetailBean.Data) {
            mMarkwon.setMarkdown(tvBody, data.article_content)
            tvTag.text = data.tag_name
            // A tag tap opens the tag list for data.catid and logs tag_name to both analytics
            // trackers.
            tvTag.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val intent = Intent(activity, DiscoveryNewsTagActivity::class.java)
                    intent.putExtra("tag_id", data.catid)
                    activity.startActivity(intent)
                    val values = LinkedHashMap<String, String>()
                    values.put("type", data.tag_name)
                    MobclickAgent.onEvent(activity, "information_label", values)
                    TrackHelper.track().impression("资讯详情-资讯标签").piece(data.tag_name).with(MyApplication.getInstance().tracker)
                }
            })
        }
    }


    private fun setHeadData(helper: BaseViewHolder, item: DiscoveryNewsDetailMultiItemEntity?) {
        val tvTitle = helper.getView<TextView>(R.id.tv_news_title)
        val tvInfo = helper.getView<TextView>(R.id.tv_news_info)
        val data = item?.data
        if (data is DiscoveryMewsDetailBean.Data) {
            tvTitle.text = data.article_title
            // ctime must be a decimal number string, because toLong throws on anything else. The
            // tag name and formatted time are joined with " | ".
            tvInfo.text = data.tag_name + " | " + MyTimeUtils.TimeStamp2date("yyyy年MM月dd日 HH:mm", data.ctime.toLong())
        }
    }

}
