/*
 * Supplies album pages to a ViewPager from a list of hot albums, and each page shows a cover image
 * and an article-count caption. instantiateItem inflates a fresh page, adds it to the container
 * and returns the view itself as the page key. isViewFromObject compares that key by equality, and
 * destroyItem removes it again. Tapping a page calls updateALbumClickCount, opens
 * DiscoveryAlbumActivity for that album_id, then logs the album title to Umeng and Piwik.
 */
package com.ixneren.dxkt.modules.discovery.adapter

import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryHotAlbumListBean
import com.ixneren.dxkt.modules.discovery.lisener.OnNewsClickListener
import com.ixneren.dxkt.modules.discovery.ui.DiscoveryAlbumActivity
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import org.piwik.sdk.extra.TrackHelper

class DescoveryHotAlbumPagerAdapter(private val activity: BaseActivity, private val data: List<*>) : PagerAdapter(), OnNewsClickListener {

    /**
     * Each page takes 94% of the pager width, so roughly 6% of the neighbouring page shows at the
     * edge.
     */
    override fun getPageWidth(position: Int): Float {
        return 0.94f
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = View.inflate(activity, R.layout.discover_new_album_layout, null)
        val image = view.findViewById<ImageView>(R.id.iv_album_cover)
        val paperCount = view.findViewById<TextView>(R.id.tv_paper_count)
        // The list is untyped, so an entry that is not a Data_2 still gets an inflated page, but
        // with no cover, caption or click handler.
        val bean = data[position] as? DiscoveryHotAlbumListBean.Data.Data_2
        if (bean != null) {
            // Reads as "N articles in total"; for example, article_count 12 gives 共12篇文章.
            paperCount.text = "共" + bean.article_count + "篇文章"
            val options = RequestOptions()
                    .error(R.drawable.new_news_album_default)
                    .placeholder(R.drawable.new_news_album_default)
            Glide.with(activity).load(bean.cover_large_img).apply(options).into(image)
            view.setOnClickListener {
                updateALbumClickCount(bean.album_id)
                val intent = Intent(activity, DiscoveryAlbumActivity::class.java)
                // DiscoveryAlbumActivity receives the album under the extra key album_id.
                intent.putExtra("album_id", bean.album_id)
                activity.startActivity(intent)
                // 友盟统计
                val map = mutableMapOf<String, String>()
                // The Umeng event carries the album title under the key name.
                map.put("name", bean.album_title)
                MobclickAgent.onEvent(UIUtils.getContext(), "discover_informations_album", map)

                TrackHelper.track().impression("发现-资讯-查看专辑").piece(bean.album_title).with(MyApplication.getInstance().getTracker())

            }
        }
        // The pager expects instantiateItem itself to attach the page to the container before
        // returning its key.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
