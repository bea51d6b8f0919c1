/*
 * Binds free-course rows on a teacher's detail page: the course's title, tag, a duration or
 * start-time text, and a formatted study count. The teacher name and avatar come from the
 * constructor rather than from each item. The avatar load uses a listener only to adjust the
 * surrounding CardView's padding once an image arrives.
 */
package com.ixneren.dxkt.modules.teacher.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v7.widget.CardView
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.common.utils.StringUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.teacher.domain.TeacherFreeCourseBean
import com.valtarix.ixneren.R

class TeacherDetailFreeCourseAdapter(
        val activity: Context,
        layoutResId: Int,
        data: List<TeacherFreeCourseBean>?,
        val name : String?,
        val headImg:String?
) : BaseQuickAdapter<TeacherFreeCourseBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: TeacherFreeCourseBean?) {
        val tvCourseName = helper.getView<TextView>(R.id.tv_course_name)
        val tvClassifyLabel = helper.getView<TextView>(R.id.tv_classify_label)
        val tvStartTime = helper.getView<TextView>(R.id.tv_start_time)
        val tvTeacherName = helper.getView<TextView>(R.id.tv_teacher_name)
        val cardView = helper.getView<CardView>(R.id.cv_headimg)
        val ivHeader = helper.getView<ImageView>(R.id.iv_headimg)
        val tvStudyCount = helper.getView<TextView>(R.id.tv_study_count)
        if (item != null) {
            tvCourseName.text = item.title
            tvClassifyLabel.text = item.show_tag_name
            // A duration that is non-null, non-empty and not "0" is shown as it is. Otherwise, a
            // non-empty broadcast_time other than "0" is formatted as month, day and time plus
            // "开课". A null duration skips both and shows nothing.
            val startTime = when {
                item.duration != null ->
                    when {
                        item.duration != "0" && item.duration.isNotEmpty() -> item.duration
                        !TextUtils.isEmpty(item.broadcast_time) && item.broadcast_time != "0" -> MyTimeUtils.TimeStamp2date("MM月dd日 HH:mm", item.broadcast_time.toLong()) + "开课"
                        else -> ""
                    }
                else -> ""
            }

            tvStartTime.text = startTime
            // The count is parsed with toInt, which throws on non-numeric text.
            tvStudyCount.text = StringUtils.formatStudyCount(item.virtual_sale_count.toInt())
            tvTeacherName.text = name

            //加载头像
            val options = RequestOptions()
            options.error(R.mipmap.image_default)
            options.placeholder(R.mipmap.image_default)
            // The same headImg is loaded for every row, with the default image as both placeholder
            // and error fallback.
            Glide.with(activity).load(headImg).apply(options).listener(object : RequestListener<Drawable>{
                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    // On success the card gets 2dp of top content padding. Returning false still
                    // lets Glide put the drawable into ivHeader.
                    cardView.setContentPadding(0,UIUtils.dip2px(2),0,0)
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    // Returning false leaves failure handling to Glide, which then shows the error
                    // image.
                    return false
                }

            }).into(ivHeader)
        }
    }
}
