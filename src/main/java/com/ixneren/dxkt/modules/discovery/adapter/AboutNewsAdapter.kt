/*
 * Binds discovery news entries into a RecyclerView and picks one of three row layouts by item
 * type: text only, text with one cover image, or text with three thumbnails. convert dispatches on
 * the view type the base adapter resolved from the item. Each setter fills the shared title, tag
 * and relative-time views, then loads any images with Glide, using a default image as both
 * placeholder and error drawable. Before binding, every setter calls setUnderLine, which reads the
 * size of the adapter's data list to hide the divider under the final row.
 */
package com.ixneren.dxkt.modules.discovery.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryAboutNewsBean
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryAboutNewsMultiItemEntity
import com.valtarix.ixneren.R

class AboutNewsAdapter(data: MutableList<DiscoveryAboutNewsMultiItemEntity>?) : BaseMultiItemQuickAdapter<DiscoveryAboutNewsMultiItemEntity, BaseViewHolder>(data) {
    /**
     * Item type codes coming from DiscoveryAboutNewsMultiItemEntity must match these numbers,
     * since convert switches on the same 1, 2 and 3 to choose a setter.
     */
    init {
        addItemType(1, R.layout.item_discovery_news_noimg_layout);
        addItemType(2, R.layout.item_discovery_news_oneimg_layout);
        addItemType(3, R.layout.item_discovery_news_threeimg_layout);
    }

    /**
     * A view type outside 1 to 3 matches no branch, so that row is left unbound.
     */
    override fun convert(helper: BaseViewHolder, item: DiscoveryAboutNewsMultiItemEntity?) {
        when (helper.getItemViewType()) {
            1 -> setNoImgData(helper, item)
            2 -> setOneImgData(helper, item)
            3 -> setThreeImgData(helper, item)
        }
    }

    private fun setThreeImgData(helper: BaseViewHolder, item: DiscoveryAboutNewsMultiItemEntity?) {
        val img1 = helper.getView<ImageView>(R.id.iv_news_img1)
        val img2 = helper.getView<ImageView>(R.id.iv_news_img2)
        val img3 = helper.getView<ImageView>(R.id.iv_news_img3)
        val title = helper.getView<TextView>(R.id.tv_news_title)
        val label = helper.getView<TextView>(R.id.tv_news_label)
        val time = helper.getView<TextView>(R.id.tv_news_time)
        setUnderLine(helper)
        // If the item is null or its data is not a DiscoveryAboutNewsBean.Data, only the divider
        // is updated and the recycled row keeps its previous text and images.
        if (item != null) {
            if (item.data is DiscoveryAboutNewsBean.Data) {
                title.text = item.data.article_title
                label.text = item.data.tag_name
                time.text = MyTimeUtils.howLong(item.data.ctime.toLong())
                // The three thumbnails map to content_imgs entries 0, 1 and 2 by position; a null
                // list gives null URLs, so Glide shows the default image.
                val url1 = item.data.content_imgs?.get(0)
                val url2 = item.data.content_imgs?.get(1)
                val url3 = item.data.content_imgs?.get(2)
                // A single options object, with the default image as the loading placeholder and
                // the failure image, is shared by all three loads.
                val options = RequestOptions()
                options.error(R.mipmap.image_default)
                        .placeholder(R.mipmap.image_default)
                Glide.with(mContext).load(url1).apply(options).into(img1)
                Glide.with(mContext).load(url2).apply(options).into(img2)
                Glide.with(mContext).load(url3).apply(options).into(img3)
            }
        }
    }

    private fun setOneImgData(helper: BaseViewHolder, item: DiscoveryAboutNewsMultiItemEntity?) {
        val img = helper.getView<ImageView>(R.id.iv_news_cover)
        val title = helper.getView<TextView>(R.id.tv_news_title)
        val label = helper.getView<TextView>(R.id.tv_news_label)
        val time = helper.getView<TextView>(R.id.tv_news_time)
        setUnderLine(helper)
        if (item != null) {
            if (item.data is DiscoveryAboutNewsBean.Data) {
                title.text = item.data.article_title
                label.text = item.data.tag_name
                time.text = MyTimeUtils.howLong(item.data.ctime.toLong())
                // Prefers big_img and falls back to the first content image when big_img is null
                // or empty; for example, big_img = "" with content_imgs = [a, b] loads a.
                val url = if (item.data.big_img.isNullOrEmpty()) item.data.content_imgs?.get(0) else item.data.big_img
                val options = RequestOptions()
                options.error(R.mipmap.image_default)
                        .placeholder(R.mipmap.image_default)
                Glide.with(mContext).load(url).apply(options).into(img)

            }
        }
    }

    private fun setNoImgData(helper: BaseViewHolder, item: DiscoveryAboutNewsMultiItemEntity?) {
        val title = helper.getView<TextView>(R.id.tv_news_title)
        val label = helper.getView<TextView>(R.id.tv_news_label)
        val time = helper.getView<TextView>(R.id.tv_news_time)
        setUnderLine(helper)
        if (item != null) {
            if (item.data is DiscoveryAboutNewsBean.Data) {
                title.text = item.data.article_title
                label.text = item.data.tag_name
                time.text = MyTimeUtils.howLong(item.data.ctime.toLong())
            }
        }
    }

    /**
     * Sets the divider's visibility on every bind because rows are recycled, so a row that was
     * hidden as the last item must be shown again at other positions.
     */
    private fun setUnderLine(helper: BaseViewHolder) {
        val line = helper.getView<View>(R.id.line)
        // With 5 items, position 4 gets GONE and positions 0 to 3 get VISIBLE.
        val linePosition = if (helper.layoutPosition == data.size - 1) View.GONE else View.VISIBLE
        line.visibility = linePosition
    }
}
