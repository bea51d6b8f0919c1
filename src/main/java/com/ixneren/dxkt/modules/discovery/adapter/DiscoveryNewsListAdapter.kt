/*
 * Renders a mixed discovery feed in a RecyclerView. Each entity's item type selects one of five
 * registered layouts, and convert sends the bound holder to a matching filler. Types 1–3 show an
 * article with no image, one image or three images. Type 4 shows an album card, and type 5 shows a
 * swipeable carousel of hot albums. Each filler checks the runtime class of the entity's data
 * before casting and binding it. The article and album fillers first rebuild the item view's
 * layout params based on adapter position.
 */
package com.ixneren.dxkt.modules.discovery.adapter

import android.content.Context
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryAlbumListBean
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryHotAlbumListBean
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryNewsListBean
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryNewsMultiItemEntity
import com.ixneren.dxkt.modules.home.view.WarpContentHeightViewPager
import com.valtarix.ixneren.R

/**
 * The activity is kept only so it can be passed to DescoveryHotAlbumPagerAdapter for the carousel.
 */
class DiscoveryNewsListAdapter(private val activity:BaseActivity,data: MutableList<DiscoveryNewsMultiItemEntity>?) :
    BaseMultiItemQuickAdapter<DiscoveryNewsMultiItemEntity, BaseViewHolder>(data) {


    /**
     * These are view type to layout pairs. The base adapter inflates the layout registered for an
     * entity's item type, and convert branches on the same numbers, so any new type needs an entry
     * here and a branch in convert.
     */
    init {
        addItemType(1, R.layout.item_discovery_news_noimg_layout)
        addItemType(2, R.layout.item_discovery_news_oneimg_layout)
        addItemType(
            3,
            R.layout.item_discovery_news_threeimg_layout
        )
        addItemType(4, R.layout.item_discovery_album_layout)
        addItemType(5, R.layout.item_discovery_new_album_layout)

    }

    override fun convert(helper: BaseViewHolder, item: DiscoveryNewsMultiItemEntity?) {
        // The switch is on the holder's view type. A type outside 1–5 gets no binding at all.
        when (helper.itemViewType) {
            1 -> setNoImgData(helper, item)
            2 -> setOneImgData(helper, item)
            3 -> setThreeImgData(helper, item)
            4 -> setAlbumData(helper, item)
            5 -> setHotAlbumData(helper, item)
        }
    }

    private fun setHotAlbumData(
        helper: BaseViewHolder?,
        item: DiscoveryNewsMultiItemEntity?
    ) {
        val tvAaticleTitle = helper?.getView<TextView>(R.id.tv_album_title)
        val viewpager = helper?.getView<WarpContentHeightViewPager>(R.id.vp_album)
        // Type 5 data must be a List. If its first element is a hot-album Data_2, that element's
        // title is shown before any swipe happens.
        if (item?.data != null && item?.data is List<*>) {
            if ((item.data as List<*>).get(0) is DiscoveryHotAlbumListBean.Data.Data_2 ) {
                val data_2 = (item.data as List<*>).get(0) as DiscoveryHotAlbumListBean.Data.Data_2
                tvAaticleTitle?.text = data_2.album_title
            }
            // The pager adapter receives the same list, so page index i lines up with list index i
            // in the listener below.
            viewpager?.adapter = DescoveryHotAlbumPagerAdapter(activity, item.data as List<*>)
            // setOnPageChangeListener keeps a single listener. Rebinding a recycled holder
            // therefore replaces the previous item's listener instead of adding another one.
            viewpager?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                // On each page change, the title switches to the album_title of the element at
                // that position. A non-Data_2 element leaves the title unchanged.
                override fun onPageSelected(position: Int) {
                   var data_2:DiscoveryHotAlbumListBean.Data.Data_2?=null
                    if ((item.data as List<*>)[position] is DiscoveryHotAlbumListBean.Data.Data_2){
                          data_2 = (item.data as List<*>)[position] as DiscoveryHotAlbumListBean.Data.Data_2
                    }
                    data_2?.let {
                        tvAaticleTitle?.text = it.album_title
                    }
                }

            })
        }
    }

    private fun setAlbumData(helper: BaseViewHolder?, item: DiscoveryNewsMultiItemEntity?) {
        val tvAaticleCount = helper?.getView<TextView>(R.id.tv_article_count)
        val tvAaticleTitle = helper?.getView<TextView>(R.id.tv_article_title)
        val ivAlbumCover = helper?.getView<ImageView>(R.id.iv_album_cover)
        // Layout params are applied before the data check. The card therefore gets its 16:9 size
        // even when the data is not an album Data_2.
        setAlbumLayoutParams(helper)

        // The cover uses the album default drawable both while loading and on error.
        if (item?.data != null && item?.data is DiscoveryAlbumListBean.Data.Data_2) {
            val data_2 = item?.data as DiscoveryAlbumListBean.Data.Data_2
            // The count label places article_count between fixed text on both sides.
            tvAaticleCount?.text = "共" + data_2.article_count + "篇文章"
            tvAaticleTitle?.text = data_2.album_title
            val requestOptions =
                RequestOptions().error(R.drawable.new_news_album_default).placeholder(R.drawable.new_news_album_default)
            Glide.with(mContext).load(data_2.cover_large_img).apply(requestOptions)
                .into(ivAlbumCover!!)
        }
    }

    /**
     * 设置三张图片文章数据
     *
     */
    private fun setThreeImgData(helper: BaseViewHolder?, item: DiscoveryNewsMultiItemEntity?) {

        // These image views take the first three content images, in order.
        val ivNewsImg1 = helper?.getView<ImageView>(R.id.iv_news_img1)
        val ivNewsImg2 = helper?.getView<ImageView>(R.id.iv_news_img2)
        val ivNewsImg3 = helper?.getView<ImageView>(R.id.iv_news_img3)
        // tvNewsLabel is looked up from tv_news_title and receives article_title. tvNewsTitle
        // comes from tv_news_label and receives tag_name. The same pairing is used in the other
        // two article fillers.
        val tvNewsLabel = helper?.getView<TextView>(R.id.tv_news_title)
        val tvNewsTitle = helper?.getView<TextView>(R.id.tv_news_label)
        val tvNewsTime = helper?.getView<TextView>(R.id.tv_news_time)
        setNewsMargin(helper)

        // The as? cast yields null for any non-Article data, so this condition filters out both
        // null data and other classes before the plain casts below.
        if (item?.data != null && item?.data as? DiscoveryNewsListBean.Data.Article != null) {
            var article = (item.data as DiscoveryNewsListBean.Data.Article)
            tvNewsLabel?.text = article.article_title
            tvNewsTitle?.text = article.tag_name
            // ctime is converted to Long before it is passed to MyTimeUtils.howLong.
            tvNewsTime?.text = MyTimeUtils.howLong(article.ctime.toLong())
            // If content_imgs is null, all three URLs are null.
            val url = (item.data as DiscoveryNewsListBean.Data.Article).content_imgs?.get(0)
            val url1 = (item.data as DiscoveryNewsListBean.Data.Article).content_imgs?.get(1)
            val url2 = (item.data as DiscoveryNewsListBean.Data.Article).content_imgs?.get(2)
            // A single RequestOptions, with the news default drawable as both placeholder and
            // error, is shared by all three loads.
            val requestOptions = RequestOptions()
            requestOptions.error(R.drawable.new_news_default)
            requestOptions.placeholder(R.drawable.new_news_default)
            Glide.with(mContext).load(url).apply(requestOptions).into(ivNewsImg1!!)
            Glide.with(mContext).load(url1).apply(requestOptions).into(ivNewsImg2!!)
            Glide.with(mContext).load(url2).apply(requestOptions).into(ivNewsImg3!!)
        }

    }

    /**
     * 设置单张图片文章数据
     *
     */
    private fun setOneImgData(helper: BaseViewHolder?, item: DiscoveryNewsMultiItemEntity?) {
        val ivNewsImg = helper?.getView<ImageView>(R.id.iv_news_cover)
        val tvNewsLabel = helper?.getView<TextView>(R.id.tv_news_title)
        val tvNewsTitle = helper?.getView<TextView>(R.id.tv_news_label)
        val tvNewsTime = helper?.getView<TextView>(R.id.tv_news_time)
        // Margins are reset before the data check, so they apply even when the data is not an
        // Article.
        setNewsMargin(helper)

        if (item?.data != null && item?.data as? DiscoveryNewsListBean.Data.Article != null) {
            var article = (item.data as DiscoveryNewsListBean.Data.Article)
            tvNewsLabel?.text = article.article_title
            tvNewsTitle?.text = article.tag_name
            tvNewsTime?.text = MyTimeUtils.howLong(article.ctime.toLong())
            // big_img is preferred. When it is null or empty, the first content image is used
            // instead.
            val url: String?
            if (article.big_img.isNullOrEmpty()) {
                url = (item.data as DiscoveryNewsListBean.Data.Article).content_imgs?.get(0)
            } else {
                url = (item.data as DiscoveryNewsListBean.Data.Article).big_img
            }
            val requestOptions = RequestOptions()
            requestOptions.error(R.drawable.new_news_default)
            requestOptions.placeholder(R.drawable.new_news_default)

            Glide.with(mContext).load(url).apply(requestOptions).into(ivNewsImg!!)
        }
    }

    /**
     * 设置无图片文章数据
     */
    private fun setNoImgData(helper: BaseViewHolder?, item: DiscoveryNewsMultiItemEntity?) {
        val tvNewsLabel = helper?.getView<TextView>(R.id.tv_news_title)
        val tvNewsTitle = helper?.getView<TextView>(R.id.tv_news_label)
        val tvNewsTime = helper?.getView<TextView>(R.id.tv_news_time)
        setNewsMargin(helper)

        // This layout has no image views, so only the title, tag and relative time are bound.
        if (item?.data != null && item?.data as? DiscoveryNewsListBean.Data.Article != null) {
            var article = (item.data as DiscoveryNewsListBean.Data.Article)
            tvNewsLabel?.text = article.article_title
            tvNewsTitle?.text = article.tag_name
            tvNewsTime?.text = MyTimeUtils.howLong(article.ctime.toLong())
        }
    }

    /**
     * 设置文章布局的外边距
     * @param helper
     */
    private fun setNewsMargin(helper: BaseViewHolder?) {
        // A new params object is built on every bind. A recycled view that was once at position 0
        // therefore loses its extra top margin when it is reused at another position.
        val itemViewLayoutParams =
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Only the first item in the list gets a top margin of dip2px(12); all other items have no
        // margins.
        if (helper?.layoutPosition == 0) {
            itemViewLayoutParams.apply {
                setMargins(0, UIUtils.dip2px(12), 0, 0)
            }
        } else {
            itemViewLayoutParams.apply {
                setMargins(0, 0, 0, 0)
            }
        }
        helper?.itemView?.layoutParams = itemViewLayoutParams
    }

    /**
     * 设置专辑布局的外边距以及宽高16：9
     * @param helper
     */
    private fun setAlbumLayoutParams(helper: BaseViewHolder?) {
        // The width comes from the default display and falls back to 0 when the window service is
        // unavailable.
        val systemService = UIUtils.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val defaultDisplay = systemService?.defaultDisplay
        val width = defaultDisplay?.width ?: 0
        // The height is the width minus both side margins, multiplied by 0.5625 (9/16). For
        // example, with a 1080 px display and dip2px(12) returning 36, the height is (1080 − 72) ×
        // 0.5625 = 567.
        val height = (width - UIUtils.dip2px(12) * 2) * 0.5625
        val itemViewLayoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height.toInt())

        // Every card gets side margins of dip2px(12) and a bottom margin of dip2px(10). Only the
        // first card also gets a top margin of dip2px(20).
        if (helper?.layoutPosition == 0) {
            itemViewLayoutParams.apply {
                setMargins(UIUtils.dip2px(12), UIUtils.dip2px(20), UIUtils.dip2px(12), UIUtils.dip2px(10))
            }
        } else {
            itemViewLayoutParams.apply {
                setMargins(UIUtils.dip2px(12), 0, UIUtils.dip2px(12), UIUtils.dip2px(10))
            }
        }
        // Assigning these params replaces any params left on this recycled view by an earlier
        // bind.
        helper?.itemView?.layoutParams = itemViewLayoutParams
    }
}
