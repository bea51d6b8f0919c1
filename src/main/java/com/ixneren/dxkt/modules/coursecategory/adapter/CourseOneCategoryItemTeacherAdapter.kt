/*
 * Binds one teacher cell for each CourseOneCategoryItemCourseBean.Teacher: it shortens the name
 * and loads head_img5 into the cell's ImageView with Glide. The adapter has no fields, so each
 * bind uses only the holder's views and the item.
 */
package com.ixneren.dxkt.modules.coursecategory.adapter

import android.graphics.drawable.Drawable
import android.support.v7.widget.CardView
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.coursecategory.bean.CourseOneCategoryItemCourseBean
import com.valtarix.ixneren.R

class CourseOneCategoryItemTeacherAdapter(layoutResId: Int, data: MutableList<CourseOneCategoryItemCourseBean.Teacher>?) :
    BaseQuickAdapter<CourseOneCategoryItemCourseBean.Teacher, BaseViewHolder>(layoutResId, data) {
    /**
     * Nothing is bound when item is null, so that cell keeps whatever its recycled views last
     * showed.
     */
    override fun convert(helper: BaseViewHolder, item: CourseOneCategoryItemCourseBean.Teacher?) {
        var mTvTeacherName = helper.getView<TextView>(R.id.tv_teacher_name)
        var mCvHeadimg = helper.getView<CardView>(R.id.cv_headimg)
        var mIvHeadimg = helper.getView<ImageView>(R.id.iv_headimg)
        item?.run {

            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,  //进行布局
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The cell whose layout position equals data.size - 1 counts as last and params gets
            // no margin; every other cell's params gets a 16dp right margin.
            if (helper.layoutPosition == data.size - 1) {
                //最后一个不需要边距
                params.setMargins(0, 0, 0, 0)
            } else {
                params.setMargins(0, 0, UIUtils.dip2px(16), 0)
            }

            // A name longer than three characters keeps its first two characters plus "...", so
            // "ABCD" shows as "AB..."; a name of exactly three characters is shown whole.
            mTvTeacherName.text = if (name.length > 3) "${name.substring(0, 2)}..." else name

            // The head mipmap is shown while loading and when loading fails, and the result is
            // cropped to a circle.
            val requestOptions =
                RequestOptions.circleCropTransform().error(R.mipmap.head).placeholder(R.mipmap.head)

            //加载图片
            Glide.with(mContext).load(head_img5).apply(requestOptions).into(mIvHeadimg)

            //加载成功后给头像框设置内边距
            val options = RequestOptions()
            options.error(R.drawable.new_course_list_teacher_headimg_default);
            options.placeholder(R.drawable.new_course_list_teacher_headimg_default)
            // This second request targets the same ImageView. It uses the default-headimg drawable
            // as placeholder and error image, and its listener reacts to the outcome.
            Glide.with(mContext)
                .load(head_img5)
                .apply(options)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide go on to put the error drawable into the
                        // target itself.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Only a successful load adds 2dp of top content padding to the CardView;
                        // returning false still lets Glide set the drawable on the ImageView.
                        mCvHeadimg.setContentPadding(0, UIUtils.dip2px(2), 0, 0)
                        return false
                    }

                }).into(mIvHeadimg)
        }
    }
}
