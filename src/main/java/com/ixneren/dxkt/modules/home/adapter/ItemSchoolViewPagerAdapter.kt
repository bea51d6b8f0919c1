/*
 * Shows one school's data as three fixed ViewPager pages: admission information, a list of score
 * lines and a list of enrollment figures. instantiateItem inflates the page for a position, fills
 * it from the bean, adds it to the container and returns the view itself as the page key.
 * isViewFromObject then matches that key, and destroyItem removes it. Each list page gets its own
 * RecyclerView with an inner BaseQuickAdapter built from the bean's nullable lists, converted with
 * toMutableList.
 */
package com.ixneren.dxkt.modules.home.adapter

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.modules.home.bean.HomePersonalSchoolBean
import com.valtarix.ixneren.R

class ItemSchoolViewPagerAdapter(val context: Context,val data: HomePersonalSchoolBean) : PagerAdapter() {
    /**
     * Fixed at three whatever the data holds; each position maps to one branch of instantiateItem.
     */
    override fun getCount() = 3

    /**
     * Works because instantiateItem returns the inflated view itself as the key.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view == `object`

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) = container.removeView(`object` as View)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return when(position){
            0 -> {
                // Inflated without a parent. addView below attaches it, and destroyItem relies on
                // the key being this same view.
                val rootView = View.inflate(context, R.layout.school_admission_information_layout, null)
                val tvItemClass = rootView.findViewById<TextView>(R.id.tv_item_class)
                val tvSchoolSystem = rootView.findViewById<TextView>(R.id.tv_school_system)
                val tvEnrollmentCount = rootView.findViewById<TextView>(R.id.tv_enrollment_count)
                val tvTuition = rootView.findViewById<TextView>(R.id.tv_tuition)
                tvItemClass.text = getProject(data.project)
                tvSchoolSystem.text = data.studytime
                tvEnrollmentCount.text = data.studentcount
                // The tuition text is parsed as HTML, so its markup shows as styled text instead
                // of raw tags.
                tvTuition.text = Html.fromHtml(data.tuition)
                container.addView(rootView)
                rootView
            }
            1 -> {
                val rootView = View.inflate(context, R.layout.school_score_line_layout, null)
                val rvScoreLineContent = rootView.findViewById<RecyclerView>(R.id.rv_score_line_content)
                rvScoreLineContent.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
                // If scoreline is null, the safe call passes null as the adapter's data.
                rvScoreLineContent.adapter = ScoreLineAdapter(R.layout.item_school_score_line_layout,data.scoreline?.toMutableList())
                container.addView(rootView)
                rootView
            }
            2 -> {
                val rootView = View.inflate(context, R.layout.school_enrollment_data_layout, null)
                val rvEnrollmentDataContent = rootView.findViewById<RecyclerView>(R.id.rv_enrollment_data_content)
                rvEnrollmentDataContent.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
                // Same pattern as the score-line page, using the enrollment list and its own row
                // layout.
                rvEnrollmentDataContent.adapter = EnrollmentDataAdapter(R.layout.item_school_enrollment_data_layout,data.enrollment?.toMutableList())
                container.addView(rootView)
                rootView
            }
            else -> super.instantiateItem(container, position)
        }
    }

    /**
     * Joins the items with the Chinese enumeration comma, so ["A", "B", "C"] becomes "A、B、C". A
     * single item gets no separator, and an empty list gives an empty string.
     */
    private fun getProject(project: List<String>):String{
        var projectStr = ""
        (0 until project.size).forEach {
            projectStr += project[it]
            if (it != project.size - 1) projectStr += "、"
        }
        return projectStr
    }

    /**
     * Copies nianfeng, yingyu, zonghe and zongfen into the year, english, synthesize and
     * total-points views. A null item leaves the row's views as they were.
     */
    inner class ScoreLineAdapter(layoutResId: Int,data: MutableList<HomePersonalSchoolBean.Scoreline>?): BaseQuickAdapter<HomePersonalSchoolBean.Scoreline,BaseViewHolder>(layoutResId,data){
        override fun convert(helper: BaseViewHolder, item: HomePersonalSchoolBean.Scoreline?) {
            if (item != null){
                helper.setText(R.id.tv_score_line_year,item.nianfeng)
                helper.setText(R.id.tv_score_line_english,item.yingyu)
                helper.setText(R.id.tv_score_line_synthesize,item.zonghe)
                helper.setText(R.id.tv_score_line_total_points,item.zongfen)
            }
        }
    }

    /**
     * Fills five text views per row from year, applynum, realnum, admitnum and rate. A null item
     * leaves the row unchanged.
     */
    inner class EnrollmentDataAdapter(layoutResId: Int,data: MutableList<HomePersonalSchoolBean.Enrollment>?): BaseQuickAdapter<HomePersonalSchoolBean.Enrollment,BaseViewHolder>(layoutResId,data){
        override fun convert(helper: BaseViewHolder, item: HomePersonalSchoolBean.Enrollment?) {
            if (item != null){
                helper.setText(R.id.tv_enrollment_data_year,item.year)
                helper.setText(R.id.tv_enrollment_data_applynum,item.applynum)
                helper.setText(R.id.tv_enrollment_data_realnum,item.realnum)
                helper.setText(R.id.tv_enrollment_data_admitnum,item.admitnum)
                helper.setText(R.id.tv_enrollment_data_rate,item.rate)
            }
        }
    }
}
