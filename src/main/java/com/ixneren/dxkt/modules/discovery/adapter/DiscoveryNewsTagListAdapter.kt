/*
 * Binds a mixed list for a news tag page: one header row showing the tag's name and article count,
 * and article rows with zero, one or three images. Each entity's item type picks both its layout,
 * registered in init, and the setter that convert calls to fill the row. Each setter checks that
 * the entity's data is the expected bean class before casting it. If the data is null or of
 * another class, the recycled views keep whatever they showed before. The three article setters
 * first call setNewsMargin, so that only the row at layout position 0 gets a top gap. Images load
 * through Glide, using one default drawable as both placeholder and error image.
 */
package com.ixneren.dxkt.modules.discovery.adapter

import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryNewsTagArticleListBean
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryNewsTagInfoBean
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryNewsTagMultiItemEntity
import com.valtarix.ixneren.R

/**
 * The numbers 1 to 4 must match the itemType values the entities carry, because the base adapter
 * picks the layout from that value.
 */
class DiscoveryNewsTagListAdapter(data: MutableList<DiscoveryNewsTagMultiItemEntity>?) : BaseMultiItemQuickAdapter<DiscoveryNewsTagMultiItemEntity, BaseViewHolder>(data) {
    init {
        addItemType(1, R.layout.item_discovery_news_noimg_layout)//无图
        addItemType(2, R.layout.item_discovery_news_oneimg_layout)//有一张图
        addItemType(3, R.layout.item_discovery_news_threeimg_layout)//有三张图
        addItemType(4, R.layout.item_discovery_news_tag_head_layout)//标签头部
    }

    override fun convert(helper: BaseViewHolder, item: DiscoveryNewsTagMultiItemEntity?) {
        // itemViewType is the entity's item type, so the same codes choose the setter, and any
        // other value binds nothing.
        when (helper.itemViewType) {
            1 -> setNoImgData(helper, item)
            2 -> setOneImgData(helper, item)
            3 -> setThreeImgData(helper, item)
            4 -> setHeadData(helper, item)
        }
    }

    private fun setHeadData(helper: BaseViewHolder, item: DiscoveryNewsTagMultiItemEntity?) {
        val tvAlbumTitle = helper.getView<TextView>(R.id.tv_album_title)
        val tvArticleCount = helper.getView<TextView>(R.id.tv_article_count)
        // Header rows carry DiscoveryNewsTagInfoBean.Data rather than an article bean, so the type
        // check is what separates the two kinds of row.
        if (item?.data != null && item.data is DiscoveryNewsTagInfoBean.Data) {
            tvAlbumTitle.text = (item.data as DiscoveryNewsTagInfoBean.Data).name
            // For example, article_count 12 gives "12篇文章".
            tvArticleCount.text = "${(item.data as DiscoveryNewsTagInfoBean.Data).article_count}篇文章"

        }
    }

    private fun setThreeImgData(helper: BaseViewHolder, item: DiscoveryNewsTagMultiItemEntity?) {
        val ivNewsImg1 = helper.getView<ImageView>(R.id.iv_news_img1)
        val ivNewsImg2 = helper.getView<ImageView>(R.id.iv_news_img2)
        val ivNewsImg3 = helper.getView<ImageView>(R.id.iv_news_img3)
        val tvNewsTitle = helper.getView<TextView>(R.id.tv_news_title)
        val tvNewsLabel = helper.getView<TextView>(R.id.tv_news_label)
        val tvNewsTime = helper.getView<TextView>(R.id.tv_news_time)
        // The margin is applied before the data check, so even a row whose data fails the check
        // gets the layout params for its position.
        setNewsMargin(helper)
        if (item?.data != null && item.data is DiscoveryNewsTagArticleListBean.Data.Data_2) {
            tvNewsTitle.text = (item.data as DiscoveryNewsTagArticleListBean.Data.Data_2).article_title
            tvNewsLabel.text = (item.data as DiscoveryNewsTagArticleListBean.Data.Data_2).tag_name
            // ctime goes through toLong() before MyTimeUtils.howLong, so it must convert to a
            // number.
            tvNewsTime.text = MyTimeUtils.howLong((item.data as DiscoveryNewsTagArticleListBean.Data.Data_2).ctime.toLong())
            // The row takes the first three entries of content_imgs. If content_imgs is null, each
            // URL is null and Glide shows the error drawable instead.
            val url1 = (item.data as DiscoveryNewsTagArticleListBean.Data.Data_2).content_imgs?.get(0)
            val url2 = (item.data as DiscoveryNewsTagArticleListBean.Data.Data_2).content_imgs?.get(1)
            val url3 = (item.data as DiscoveryNewsTagArticleListBean.Data.Data_2).content_imgs?.get(2)
            //使用Glide加载网络图片
            val options = RequestOptions()
            options.error(R.drawable.new_news_album_default)
            options.placeholder(R.drawable.new_news_album_default)
            Glide.with(mContext).load(url1).apply(options).into(ivNewsImg1)
            Glide.with(mContext).load(url2).apply(options).into(ivNewsImg2)
            Glide.with(mContext).load(url3).apply(options).into(ivNewsImg3)
        }
    }

    private fun setOneImgData(helper: BaseViewHolder, item: DiscoveryNewsTagMultiItemEntity?) {
        val ivNewsCover = helper.getView<ImageView>(R.id.iv_news_cover)
        val tvNewsTitle = helper.getView<TextView>(R.id.tv_news_title)
        val tvNewsLabel = helper.getView<TextView>(R.id.tv_news_label)
        val tvNewsTime = helper.getView<TextView>(R.id.tv_news_time)
        setNewsMargin(helper)
        if (item?.data != null && item.data is DiscoveryNewsTagArticleListBean.Data.Data_2) {
            tvNewsTitle.text = (item.data as DiscoveryNewsTagArticleListBean.Data.Data_2).article_title
            tvNewsLabel.text = (item.data as DiscoveryNewsTagArticleListBean.Data.Data_2).tag_name
            tvNewsTime.text = MyTimeUtils.howLong((item.data as DiscoveryNewsTagArticleListBean.Data.Data_2).ctime.toLong())
            // big_img is preferred. Only when it is null or empty does the cover fall back to the
            // first content image; for example, big_img "" with content_imgs [a, b] loads a.
            val url = if ((item.data as DiscoveryNewsTagArticleListBean.Data.Data_2).big_img.isNullOrEmpty()) {
                (item.data as DiscoveryNewsTagArticleListBean.Data.Data_2).content_imgs?.get(0)
            } else {
                (item.data as DiscoveryNewsTagArticleListBean.Data.Data_2).big_img
            }
            //使用Glide加载网络图片
            val options = RequestOptions()
            options.error(R.drawable.new_news_album_default)
            options.placeholder(R.drawable.new_news_album_default)
            Glide.with(mContext).load(url).apply(options).into(ivNewsCover)
        }
    }

    private fun setNoImgData(helper: BaseViewHolder, item: DiscoveryNewsTagMultiItemEntity?) {
        val tvNewsTitle = helper.getView<TextView>(R.id.tv_news_title)
        val tvNewsLabel = helper.getView<TextView>(R.id.tv_news_label)
        val tvNewsTime = helper.getView<TextView>(R.id.tv_news_time)
        setNewsMargin(helper)
        if (item?.data != null && item.data is DiscoveryNewsTagArticleListBean.Data.Data_2) {
            tvNewsTitle.text = (item.data as DiscoveryNewsTagArticleListBean.Data.Data_2).article_title
            tvNewsLabel.text = (item.data as DiscoveryNewsTagArticleListBean.Data.Data_2).tag_name
            tvNewsTime.text = MyTimeUtils.howLong((item.data as DiscoveryNewsTagArticleListBean.Data.Data_2).ctime.toLong())
        }
    }

    /**
     * Fresh MATCH_PARENT/WRAP_CONTENT params are built on every bind, and both branches set the
     * margins explicitly. Holders are recycled, so without this a row reused from position 0 would
     * keep the 8dp top margin.
     */
    private fun setNewsMargin(helper: BaseViewHolder) {
        val params = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        if (helper.layoutPosition == 0) {
            params.setMargins(0, UIUtils.dip2px(8), 0, 0)
        } else {
            params.setMargins(0, 0, 0, 0)
        }
        helper.itemView.layoutParams = params
    }
}
