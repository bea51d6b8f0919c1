/*
 * Binds recommended courses to list rows, setting each row's title, a cover image loaded by Glide
 * through GlideRoundTransform with a default image while loading or on error, a price label and a
 * click handler. The price label uses the time-limited t_price while is_tlimit is "1" and the
 * current time lies strictly between starttime and endtime. Otherwise it reads v_price and falls
 * back to t_price. A click maps kctype to a numeric type extra and starts
 * CourseVideoCourseDetailActivity through the BaseActivity passed to the constructor.
 */
package com.ixneren.dxkt.modules.live.adapter

import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bokecc.livemodule.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.component.view.GlideRoundTransform
import com.ixneren.dxkt.modules.coursecenter.domain.CourseDetailSimpleBean
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity
import com.ixneren.dxkt.modules.main.ui.MyApplication
import java.math.BigDecimal
import java.util.ArrayList

/**
 * 推荐公开课列表
 */
class LiveRecommendCourseAdapter(layoutResId: Int, data: ArrayList<CourseDetailSimpleBean.DataBean>?,private val baseActivity: BaseActivity) :
        BaseQuickAdapter<CourseDetailSimpleBean.DataBean, BaseViewHolder>(layoutResId, data) {


    override fun convert(helper: BaseViewHolder, item: CourseDetailSimpleBean.DataBean) {
        helper.setText(R.id.tv_course_name,item.video_title)

        val options = RequestOptions()
        options.optionalTransform(GlideRoundTransform(4, 0))
        options.error(com.valtarix.ixneren.R.mipmap.image_default)
        options.placeholder(com.valtarix.ixneren.R.mipmap.image_default)
        Glide.with(mContext).load(item.cover_big_img).apply(options).into(
                helper.getView<ImageView>(R.id.iv_course_cover)
        )

        setPriceDiscounts(item, helper.getView(R.id.tv_course_price) as TextView)

        // The listener is replaced on every bind, so a recycled row always opens the course it
        // currently shows.
        helper.getView<RelativeLayout>(com.valtarix.ixneren.R.id.rl_root_view).setOnClickListener {
            processItemCourseClick(item)
        }
    }

    //设置价格显示
    private fun setPriceDiscounts(item: CourseDetailSimpleBean.DataBean, tvPrice: TextView) {
        var sPeroidPrice = ""
        if (!(item.is_tlimit == null || item.is_tlimit == "")) {
            if (item.is_tlimit == "1") {
                // Both bounds are compared in epoch seconds, which is why the millisecond clock is
                // divided by 1000. Both ends of the window are exclusive.
                if (item.starttime.toLong() < System.currentTimeMillis() / 1000) {
                    if (item.endtime.toLong() > System.currentTimeMillis() / 1000) {

                        // Inside the window only t_price counts: an empty value gives a blank
                        // label, "0" or "0.00" gives 免费, and "19.90" gives ¥19.9.
                        sPeroidPrice = if (!TextUtils.isEmpty(item.t_price)) {
                            if (item.t_price != "0" && item.t_price != "0.00") {
                                "¥" + extraZeros(item.t_price)
                            } else {
                                "免费"
                            }
                        } else {
                            ""
                        }
                        tvPrice.text = sPeroidPrice
                        // Returning here stops the regular-price logic below from overwriting the
                        // limited-time label.
                        return
                    }
                }
            }
        }
        // Outside the window a non-zero v_price wins. A zero v_price falls back to t_price and
        // treats an empty t_price as free. An empty v_price also uses t_price but leaves the label
        // blank when both are empty. Only the exact strings "0" and "0.00" count as zero.
        sPeroidPrice =
                if (!TextUtils.isEmpty(item.v_price)) {
                    if (item.v_price != "0" && item.v_price != "0.00") {
                        "¥" + extraZeros(item.v_price)
                    } else {
                        if (TextUtils.isEmpty(item.t_price)) {
                            "免费"
                        } else {
                            if (item.t_price != "0" && item.t_price != "0.00") {
                                "¥" + extraZeros(item.t_price)
                            } else {
                                "免费"
                            }
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(item.t_price)) {
                        ""
                    } else {
                        if (item.t_price != "0" && item.t_price != "0.00") {
                            "¥" + extraZeros(item.t_price)
                        } else {
                            "免费"
                        }
                    }
                }
        tvPrice.text = sPeroidPrice
    }

    //去掉小数点后面多余的0
    private fun extraZeros(price: String): String {
        // BigDecimal keeps the decimal exact: "199.50" becomes "199.5" and "200.00" becomes "200",
        // where toPlainString avoids the "2E+2" that stripTrailingZeros alone would print.
        return BigDecimal(price).stripTrailingZeros().toPlainString()
    }


    private fun processItemCourseClick(item: CourseDetailSimpleBean.DataBean) {
        val intent = Intent(
                MyApplication.getContext(),
                CourseVideoCourseDetailActivity::class.java
        )
        intent.putExtra("vid", item.id)
        // Each listed kctype maps to its own type extra, for example "5" to 2. Any other kctype
        // starts no activity.
        when (item.kctype) {
            "0" -> {//双师辅导
                intent.putExtra("type", 4)
                baseActivity.startActivity(intent)
            }
            "1" -> {//网络班
                intent.putExtra("type", 1)
                baseActivity.startActivity(intent)
            }
            "2" -> {//名师直播
                intent.putExtra("type", 5)
                baseActivity.startActivity(intent)
            }
            "3" -> {//专业课
                intent.putExtra("type", 3)
                baseActivity.startActivity(intent)
            }
            "5" -> {//高端外教辅导
                intent.putExtra("type", 2)
                baseActivity.startActivity(intent)
            }
        }

    }
}
