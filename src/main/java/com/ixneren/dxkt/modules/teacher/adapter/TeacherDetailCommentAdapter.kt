/*
 * Binds each comment row on a teacher's detail page: commenter name, text, purchased course title,
 * star rating from the score, formatted time, and an avatar that uses a default image while
 * loading and on error. Tapping the purchased-course line opens CourseVideoCourseDetailActivity
 * for that course. The comment's type code is translated into the detail screen's numeric type.
 */
package com.ixneren.dxkt.modules.teacher.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity
import com.ixneren.dxkt.modules.teacher.domain.TeacherDetailCommentListBean
import com.valtarix.ixneren.R

/**
 * 老师详情的评论列表
 */
class TeacherDetailCommentAdapter(
        val activity: BaseActivity,
        layoutResId: Int,
        data: List<TeacherDetailCommentListBean.DataBean.ItemCommentBean>?
) :
        BaseQuickAdapter<TeacherDetailCommentListBean.DataBean.ItemCommentBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: TeacherDetailCommentListBean.DataBean.ItemCommentBean?) {
        if(item == null) return
        val ratingbar = helper.getView<RatingBar>(R.id.rb_ratingbar)
        helper.setText(R.id.tv_nickname, item.uname)
        helper.setText(R.id.tv_content, item.content)
        helper.setText(R.id.tv_buy_course_name, "该学员购买了：" + item.title)
        ratingbar.rating = item.score.toFloat()
        helper.setText(R.id.tv_comment_time, MyTimeUtils.TimeStamp2date("yyyy.MM.dd HH:mm", item.ctime))

        val options = RequestOptions()
        options.error(R.mipmap.image_default)
        options.placeholder(R.mipmap.image_default)
        Glide.with(activity)
                .load(item.headimg)
                .apply(options)
                .into(helper.getView<View>(R.id.iv_header) as ImageView)

        // The listener is set again on every bind, so the captured item always matches the row's
        // current data.
        helper.getView<View>(R.id.tv_buy_course_name).setOnClickListener {
            val intent = Intent(activity, CourseVideoCourseDetailActivity::class.java)
            intent.putExtra("vid", item.kid)
            // The mapping is "0" to 4, "1" to 1, "2" to 5, "3" to 3 and "5" to 2. Any other code
            // adds no "type" extra at all.
            when (item.type) {
                "0" ->//录播
                    intent.putExtra("type", 4)
                "1" ->//直播
                    intent.putExtra("type", 1)
                "2" ->//测试
                    intent.putExtra("type", 5)
                "3" ->//集泡
                    intent.putExtra("type", 3)
                "5" ->//题库
                    intent.putExtra("type", 2)
            }

            // The screen is started for a result with request code 116, so the host BaseActivity
            // receives the outcome in its onActivityResult.
            activity.startActivityForResult(intent, 116)
        }
    }
}
