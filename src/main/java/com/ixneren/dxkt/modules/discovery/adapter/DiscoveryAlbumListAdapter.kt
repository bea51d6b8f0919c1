/*
 * Binds an album detail list made of an album header row plus news rows in the same three layouts
 * as the discovery news list: text only, one image or three images. convert dispatches on the item
 * type resolved by the base adapter. The header setter reads DiscoveryAlbumInfoBean.Data, while
 * the news setters read DiscoveryAlbumArticleListBean.Data.Data_2, so each entity's data must
 * match its type code. News rows replace their layout params through setNewsMargin to add a top
 * gap when a news row comes first in the list, and their images fall back to the album default
 * drawable.
 */
package com.ixneren.dxkt.modules.discovery.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryAlbumArticleListBean
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryAlbumInfoBean
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryAlbumMultiItemEntity
import com.valtarix.ixneren.R

class DiscoveryAlbumListAdapter(data: MutableList<DiscoveryAlbumMultiItemEntity>?) : BaseMultiItemQuickAdapter<DiscoveryAlbumMultiItemEntity, BaseViewHolder>(data) {
    init {
        addItemType(1, R.layout.item_discovery_news_noimg_layout);
        addItemType(2, R.layout.item_discovery_news_oneimg_layout);
        addItemType(3, R.layout.item_discovery_news_threeimg_layout);
        // Type 4 is the album header, and it is the only type that does not go through
        // setNewsMargin.
        addItemType(4, R.layout.item_discovery_album_head_layout);
    }

    /**
     * A view type outside 1 to 4 matches no branch, so that row is left unbound.
     */
    override fun convert(helper: BaseViewHolder, item: DiscoveryAlbumMultiItemEntity?) {
        when (helper.getItemViewType()) {
            1 -> setNoImgData(helper, item)
            2 -> setOneImgData(helper, item)
            3 -> setThreeImgData(helper, item)
            4 -> setHeadData(helper, item)
        }
    }

    private fun setHeadData(helper: BaseViewHolder, item: DiscoveryAlbumMultiItemEntity?) {
        val title = helper.getView<TextView>(R.id.tv_album_title)
        val count = helper.getView<TextView>(R.id.tv_article_count)
        if (item != null) {
            // A header whose item is null or carries other data keeps the text its recycled view
            // last showed.
            if (item.data is DiscoveryAlbumInfoBean.Data) {
                title.text = item.data.album_title
                // Appends the word for "articles" to the count; for example, 7 becomes 7篇文章.
                count.text = "${item.data.article_count}篇文章"
            }
        }

    }

    private fun setThreeImgData(helper: BaseViewHolder, item: DiscoveryAlbumMultiItemEntity?) {
        val img1 = helper.getView<ImageView>(R.id.iv_news_img1)
        val img2 = helper.getView<ImageView>(R.id.iv_news_img2)
        val img3 = helper.getView<ImageView>(R.id.iv_news_img3)
        val title = helper.getView<TextView>(R.id.tv_news_title)
        val label = helper.getView<TextView>(R.id.tv_news_label)
        val time = helper.getView<TextView>(R.id.tv_news_time)
        setNewsMargin(helper)
        if (item != null) {
            // News setters bind only Data_2 payloads, so an article entity carrying header data
            // gets just its margin set.
            if (item.data is DiscoveryAlbumArticleListBean.Data.Data_2) {
                title.text = item.data.article_title
                label.text = item.data.tag_name
                time.text = MyTimeUtils.howLong(item.data.ctime.toLong())
                // The thumbnails map to content_imgs entries 0, 1 and 2 by position; a null list
                // gives null URLs, so Glide shows the album default drawable.
                val url1 = item.data.content_imgs?.get(0)
                val url2 = item.data.content_imgs?.get(1)
                val url3 = item.data.content_imgs?.get(2)
                val options = RequestOptions()
                options.error(R.drawable.new_news_album_default)
                        .placeholder(R.drawable.new_news_album_default)
                Glide.with(mContext).load(url1).apply(options).into(img1)
                Glide.with(mContext).load(url2).apply(options).into(img2)
                Glide.with(mContext).load(url3).apply(options).into(img3)
            }
        }
    }

    private fun setOneImgData(helper: BaseViewHolder, item: DiscoveryAlbumMultiItemEntity?) {
        val img = helper.getView<ImageView>(R.id.iv_news_cover)
        val title = helper.getView<TextView>(R.id.tv_news_title)
        val label = helper.getView<TextView>(R.id.tv_news_label)
        val time = helper.getView<TextView>(R.id.tv_news_time)
        setNewsMargin(helper)
        if (item != null) {
            if (item.data is DiscoveryAlbumArticleListBean.Data.Data_2) {
                title.text = item.data.article_title
                label.text = item.data.tag_name
                time.text = MyTimeUtils.howLong(item.data.ctime.toLong())
                // Uses big_img unless it is null or empty, then takes the first content image
                // instead; for example, big_img = null with content_imgs = [x] loads x.
                val url = if (item.data.big_img.isNullOrEmpty()) item.data.content_imgs?.get(0) else item.data.big_img
                val options = RequestOptions()
                options.error(R.drawable.new_news_album_default)
                        .placeholder(R.drawable.new_news_album_default)
                Glide.with(mContext).load(url).apply(options).into(img)

            }
        }
    }

    private fun setNoImgData(helper: BaseViewHolder, item: DiscoveryAlbumMultiItemEntity?) {
        val title = helper.getView<TextView>(R.id.tv_news_title)
        val label = helper.getView<TextView>(R.id.tv_news_label)
        val time = helper.getView<TextView>(R.id.tv_news_time)
        setNewsMargin(helper)
        if (item != null) {
            if (item.data is DiscoveryAlbumArticleListBean.Data.Data_2) {
                title.text = item.data.article_title
                label.text = item.data.tag_name
                time.text = MyTimeUtils.howLong(item.data.ctime.toLong())
            }
        }
    }

    /**
     * Builds fresh LayoutParams on every bind, full width and wrap-content height, which replaces
     * whatever params and margins the inflated layout had.
     */
    private fun setNewsMargin(helper: BaseViewHolder) {
        val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The header row never calls this, so the 8dp top gap applies only when a news row sits at
        // position 0.
        if (helper.layoutPosition == 0) {
            params.setMargins(0, UIUtils.dip2px(8), 0, 0)
        }else{
            // Every other position gets explicit zero margins, so a recycled view that was once
            // first does not keep the gap.
            params.setMargins(0, 0, 0, 0)
        }
        val itemView = helper.itemView
        itemView.layoutParams = params
    }
}
