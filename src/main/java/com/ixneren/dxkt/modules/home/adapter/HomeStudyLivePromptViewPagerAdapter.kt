/*
 * Pages through live-course prompts in a view pager that scrolls endlessly when there is more than
 * one item. getCount reports Int.MAX_VALUE, and every position is mapped back into the list with
 * position % data.size. Page views are recycled by hand: destroyItem detaches a view and stores it
 * in mViewCaches, and instantiateItem reuses the first cached view before inflating a new one.
 * Each page is then rebound with its cover, title, spectrum animation and click handler.
 */
package com.ixneren.dxkt.modules.home.adapter

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.compont.appjump.GoToPlayPage
import com.ixneren.dxkt.modules.home.bean.HomeStudyPromptBean
import com.ixneren.dxkt.modules.home.view.LiveSpectrumView
import com.ixneren.dxkt.utils.FastClickUtils
import com.ixneren.dxkt.utils.TrackUtils
import com.valtarix.ixneren.R

import java.util.ArrayList

class HomeStudyLivePromptViewPagerAdapter(private val activity:BaseActivity, private val data:List<HomeStudyPromptBean.Data.Living>) :PagerAdapter() ,GoToPlayPage{

    private val mViewCaches = ArrayList<View>()

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view == o
    }
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layout:View
        //创建View
        if (mViewCaches.isEmpty()) {
            layout = View.inflate(this.activity, R.layout.item_home_course_live_prompt_layout, null)
        } else{
            //取出保存在缓存在View集合的第一个View对象
            layout = mViewCaches.removeAt(0)
        }
        val lsv = layout.findViewById<LiveSpectrumView>(R.id.lsv)
        val iv = layout.findViewById<ImageView>(R.id.iv_cover)
        val tv = layout.findViewById<TextView>(R.id.tv_title)
        Glide.with(activity).load(data[position % data.size].cover)
                .into(iv)
        tv.text = data[position % data.size].title


        //启动频谱动画
        lsv.post(object : Runnable {
            override fun run() {
                lsv.statAnim()
            }
        })

        layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v:View) {
                // Rapid repeat taps are ignored. kctype "7" opens the player with the id, two
                // flags and the vid, while other types open it by vid only; each accepted tap also
                // records a tracking event with title, module and id.
                if(!FastClickUtils.isFastClick()){
                    if(data[position % data.size].kctype == "7") {
                        toPlayVideo(activity, data[position % data.size].id, false, true, data[position % data.size].vid)
                    }else{
                        toPlayVideo(activity, data[position % data.size].vid)
                    }
                    var map = mutableMapOf<String, String>()
                    map["title"] = "${data[position % data.size].title}"
                    map["module"] = "直播"
                    map["id"] = "${data[position % data.size].id}"
                    TrackUtils.homeKeepWatching(activity,map)
                }
            }
        })

        //当前item添加到容器
        container.addView(layout)
        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
        mViewCaches.add(`object`)
    }

    override fun getCount(): Int {
        // With one item the count is the real size, so there is no endless scrolling; an empty
        // list yields zero pages, so the modulo is never reached with a size of zero.
        return if (data.size > 1) {
            Int.MAX_VALUE
        } else data.size
    }

}
