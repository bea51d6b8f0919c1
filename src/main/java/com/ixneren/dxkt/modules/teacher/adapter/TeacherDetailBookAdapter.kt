/*
 * Binds each book row on a teacher's detail page: cover image through Glide, title, a price chosen
 * by setPrice, and a follower count. setPrice sets both the price text and the RMB label's
 * visibility, trying group-buy, then time-limited, then regular pricing. It returns at the first
 * of these that applies.
 */
package com.ixneren.dxkt.modules.teacher.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.modules.teacher.domain.TeacherFreeCourseBean
import com.valtarix.ixneren.R

class TeacherDetailBookAdapter(
        val activity: Context,
        layoutResId: Int,
        data: List<TeacherFreeCourseBean>?,
        val name: String?
) : BaseQuickAdapter<TeacherFreeCourseBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: TeacherFreeCourseBean?) {
        val ivBookCover = helper.getView<ImageView>(R.id.iv_book_cover)
        val tvBookName = helper.getView<TextView>(R.id.tv_course_name)
        val tvBookPrice = helper.getView<TextView>(R.id.tv_price)
        val tvRmbLabel = helper.getView<TextView>(R.id.tv_rmb_label)
        if (item != null) {
            //加载封面
            Glide.with(mContext).load(item.big_img).into(ivBookCover)
            tvBookName.text = item.title
            setPrice(item, tvBookPrice, tvRmbLabel)

            // Counts over 10000 are shown in tens of thousands with one truncated decimal. For
            // example, 25300 gives 25300/10000 = 2 and (25300 - 20000)/1000 = 5, so the text is
            // "2.5w人关注". Exactly 10000 takes the else branch and shows "10000人关注".
            if (item.virtual_sale_count.toInt() > 10000) {
                val stringBuilder = StringBuilder()
                stringBuilder.append((item.virtual_sale_count.toInt() / 10000).toString())
                        .append(".")
                        .append((item.virtual_sale_count.toInt() - (item.virtual_sale_count.toInt() / 10000) * 10000) / 1000)
                        .append("w人关注")
                helper.setText(R.id.tv_follow_num, stringBuilder.toString())
            } else {
                helper.setText(R.id.tv_follow_num, item.virtual_sale_count + "人关注")
            }
        }
    }

    /**
     * The first active offer wins, and the method returns at once so later branches cannot
     * overwrite the price text.
     */
    private fun setPrice(
            item: TeacherFreeCourseBean,
            tvBookPrice: TextView,
            tvRmbLabel: TextView
    ) {

        var price = ""
        //团购
        if (item.group_data != null) {
            val startTime = item.group_data.start_time.toLong()
            val nowTime = System.currentTimeMillis() / 1000

            // Times are compared in Unix seconds with strict bounds, so the exact start and end
            // seconds do not count. With start 1000, end 2000 and now 1500, the group price is
            // shown with the label visible.
            if (startTime < nowTime && item.group_data.end_time.toLong() > System.currentTimeMillis() / 1000) {
                //团购
                tvRmbLabel.visibility = View.VISIBLE
                price = item.group_data.price
                tvBookPrice.text = price
                return
            }
        }

        //限时
        if (item.is_tlimit != null && item.is_tlimit == "1") {
            val startTime = item.starttime.toLong()
            val nowTime = System.currentTimeMillis() / 1000

            if (startTime < nowTime && item.endtime.toLong() > System.currentTimeMillis() / 1000) {
                if (item.t_price != null) {
                    //限时价
                    tvRmbLabel.visibility = View.VISIBLE
                    price = item.t_price
                } else {
                    tvRmbLabel.visibility = View.VISIBLE
                    tvBookPrice.text = price
                }
                tvBookPrice.text = price
                return
            }
        }

        // The regular price hides the RMB label, and the text stays empty when v_price is null.
        if (item.v_price != null) {
            tvRmbLabel.visibility = View.GONE
            price = item.v_price
        } else {
            tvRmbLabel.visibility = View.GONE
        }
        tvBookPrice.text = price
        return
    }
}
