/*
 * Binds news rows: article title, category name, a year.month.day date from ctime and a cover
 * image. The cover is loaded through Glide with the same default drawable as placeholder and error
 * image. The divider is hidden on the last row only.
 */
package com.ixneren.dxkt.modules.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.modules.home.bean.HomeNewsBean
import com.valtarix.ixneren.R

class ItemNewsAdapter(val activity: BaseActivity, layoutResId: Int, data: List<HomeNewsBean>?) : BaseQuickAdapter<HomeNewsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: HomeNewsBean?) {
        val ivCover = helper.getView<ImageView>(R.id.iv_news_cover)
        val tvNewsTitle = helper.getView<TextView>(R.id.tv_news_title)
        val tvNewsLabel = helper.getView<TextView>(R.id.tv_news_label)
        val tvNewsTime = helper.getView<TextView>(R.id.tv_news_time)
        // The divider id comes from cn.hzw.doodle.R, while the other views use the app's R.
        val line = helper.getView<View>(cn.hzw.doodle.R.id.line)
        item?.run {
            tvNewsTitle.text = article_title
            tvNewsLabel.text = category_name
            tvNewsTime.text = MyTimeUtils.TimeStamp2date("yyyy.MM.dd", ctime.toLong())
            // With ten items, position 9 hides the divider and positions 0 to 8 show it.
            line.visibility = if (helper.layoutPosition == data.size - 1) View.GONE else View.VISIBLE
            val optios = RequestOptions()
            optios.error(R.drawable.new_news_default) // 加载出错则显示默认图
            optios.placeholder(R.drawable.new_news_default)
            // Loading into the recycled ivCover replaces the previous row's image, and the
            // placeholder shows until the new cover arrives.
            Glide.with(mContext).load(big_img).apply(optios).into(ivCover)
        }

    }
}
