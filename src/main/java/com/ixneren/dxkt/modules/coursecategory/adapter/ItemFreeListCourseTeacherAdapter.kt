/*
 * Binds the teacher cells of the nested list that each FreeCourseListAdapter row builds. Each cell
 * gets a right margin unless it is last, a shortened name and a head image loaded by Glide. The
 * adapter has no fields, so each bind uses only the holder's views and the item.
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
import com.ixneren.dxkt.modules.coursecategory.bean.FreeCourseListBean
import com.valtarix.ixneren.R

class ItemFreeListCourseTeacherAdapter(layoutResId: Int, data:MutableList<FreeCourseListBean.Data.Data_2.Teacher>?) :
    BaseQuickAdapter<FreeCourseListBean.Data.Data_2.Teacher, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: FreeCourseListBean.Data.Data_2.Teacher?) {
        var mCvHeadimg =  helper.getView<CardView>(R.id.cv_headimg)
        var mIvHeadimg = helper.getView<ImageView>(R.id.iv_headimg)
        var mTvTeacherName = helper.getView<TextView>(R.id.tv_teacher_name)

            // A null item leaves the recycled cell unchanged.
            item?.let {
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,  //进行布局
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The last cell gets no right margin; the margins are copied onto the item
                // view's own layout params.
                if (helper.layoutPosition == data.size - 1) {
                    //最后一个不需要边距
                    params.setMargins(
                        0, 0, 0, 0
                    )
                } else {
                    // Every cell but the last gets a 16dp right margin, so four teachers give
                    // three 16dp gaps.
                    params.setMargins(0, 0, UIUtils.dip2px(16), 0)
                }
                (helper.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
                    lp.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin)
                    // Margins are applied only when the item view already has MarginLayoutParams;
                    // otherwise its layout params are left as they are.
                    helper.itemView.layoutParams = lp
                }

                // A name longer than three characters becomes its first two characters plus "...",
                // so "ABCD" shows as "AB...".
                mTvTeacherName.text = if (item.name.length > 3) "${item.name.substring(0, 2)}..." else item.name

                //加载成功后给头像框设置内边距
                val options = RequestOptions()
                // The head mipmap is shown while loading and on failure; unlike
                // CourseOneCategoryItemTeacherAdapter, no circle crop is applied.
                options.error(R.mipmap.head);
                options.placeholder(R.mipmap.head)
                // head_img5 is loaded with the listener below, and both of its callbacks return
                // false so that Glide sets the result on the ImageView itself.
                Glide.with(mContext)
                    .load(it.head_img5)
                    .apply(options)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Only a successful load adds 2dp of top content padding to the
                            // CardView.
                            mCvHeadimg.setContentPadding(0, UIUtils.dip2px(2), 0, 0)
                            return false
                        }

                    }).into(mIvHeadimg)
            }

    }
}
