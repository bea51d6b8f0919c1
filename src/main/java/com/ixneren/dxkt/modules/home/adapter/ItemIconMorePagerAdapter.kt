/*
 * Splits one list of home icons across two fixed ViewPager pages, each a five-column grid driven
 * by an ItemIconAdapter over a sub-list view of the same data. Each page's key object is its
 * inflated view: instantiateItem adds it to the container, isViewFromObject matches it and
 * destroyItem removes it. Tapping an icon navigates through the parent fragment when a jump rule
 * exists and that fragment is a NewHomeFragment. Every tap also reports a Umeng event and a Piwik
 * impression tagged with projectName and the icon's bannertitle.
 */
package com.ixneren.dxkt.modules.home.adapter

import android.support.v4.view.PagerAdapter
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.modules.home.bean.HomeIconBean
import com.ixneren.dxkt.modules.home.ui.NewHomeFragment
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import org.piwik.sdk.extra.TrackHelper

class ItemIconMorePagerAdapter(
        val activity: BaseActivity,
        val projectName: String,
        val data: MutableList<HomeIconBean>,
        val parentFragment: BaseFragment
) : PagerAdapter() {

    // Page 0 shows the first five icons, page 1 the rest
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        when (position) {
            0 -> {
                val view = View.inflate(activity, R.layout.item_home_icon_container_layout, null)
                val rvIcon = view.findViewById<RecyclerView>(R.id.rv_icon)
                // subList(0, 5) is a view backed by data rather than a copy, and it throws
                // IndexOutOfBoundsException if data holds fewer than five icons.
                var adapter = ItemIconAdapter(activity, R.layout.item_home_icon_layout, data.subList(0, 5))
                rvIcon.layoutManager = GridLayoutManager(activity, 5)
                rvIcon.adapter = adapter
                // The position here is relative to this page's sub-list, so getItem resolves it
                // against that list, not the full data.
                adapter.setOnItemClickListener { adapter, view, position ->
                    var data = adapter.getItem(position) as HomeIconBean

                    // Navigation is skipped when app_jump_rule is null or the parent isn't a
                    // NewHomeFragment, but the analytics calls below still run.
                    if (data.app_jump_rule != null && parentFragment is NewHomeFragment) {
                        parentFragment.gotoAnywhere(data.app_jump_rule!!.value_format)
                    }

                    val map = mutableMapOf<String, String>()
                    map["project_name"] = projectName
                    map["bannertitle"] = data.bannertitle
                    MobclickAgent.onEvent(activity, "home_top_Shortcut_entrance", map)
                    // The Piwik piece joins the project and the icon title with "+"; for example,
                    // project "A" and title "B" give "A+B".
                    TrackHelper.track().impression("首页-顶部快捷入口").piece(projectName + "+" + data.bannertitle).with(MyApplication.getInstance().tracker)
                }
                // The view is both added to the pager and returned as the page key, which is what
                // isViewFromObject and destroyItem rely on.
                container.addView(view)
                return view
            }
            1 -> {
                val view = View.inflate(activity, R.layout.item_home_icon_container_layout, null)
                val rvIcon = view.findViewById<RecyclerView>(R.id.rv_icon)
                // This page holds every icon from index 5 on. It is empty when data has exactly
                // five icons and throws when data has fewer.
                var adapter = ItemIconAdapter(activity, R.layout.item_home_icon_layout, data.subList(5, data.size))
                rvIcon.layoutManager = GridLayoutManager(activity, 5)
                rvIcon.adapter = adapter
                adapter.setOnItemClickListener { adapter, view, position ->
                    var data = adapter.getItem(position) as HomeIconBean

                    if (data.app_jump_rule != null && parentFragment is NewHomeFragment) {
                        parentFragment.gotoAnywhere(data.app_jump_rule!!.value_format)
                    }

                    val map = mutableMapOf<String, String>()
                    map["project_name"] = projectName
                    map["bannertitle"] = data.bannertitle
                    MobclickAgent.onEvent(activity, "home_top_Shortcut_entrance", map)
                    TrackHelper.track().impression("首页-顶部快捷入口").piece(projectName + "+" + data.bannertitle).with(MyApplication.getInstance().tracker)
                }
                container.addView(view)
                return view
            }
        }
        // Only positions 0 and 1 are reachable given getCount. The base PagerAdapter
        // implementation throws UnsupportedOperationException for any other position.
        return super.instantiateItem(container, position)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The object is the view returned by instantiateItem, so removing it detaches that page.
        container.removeView(obj as View?)
    }

    override fun getCount(): Int {
        // The count is fixed at two regardless of data size, so both pages exist even when the
        // second one is empty.
        return 2
    }

}
