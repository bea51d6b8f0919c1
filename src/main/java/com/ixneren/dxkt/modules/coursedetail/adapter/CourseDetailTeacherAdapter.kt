/*
 * Binds each teacher entry of the course detail into a row with name, title and an avatar inside a
 * card. convert sets margins by position, fills the texts and loads the avatar through Glide,
 * using a bundled default drawable when there is no URL or the load fails. The card's top content
 * padding is shared between the bind and the Glide callback: every bind resets it to zero, and it
 * rises to 5dp only when an image arrives.
 */
package com.ixneren.dxkt.modules.coursedetail.adapter

import android.graphics.drawable.Drawable
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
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
import com.ixneren.dxkt.common.utils.UIUtils
import com.renraro.version.bean.TeacherBean
import com.valtarix.ixneren.R

/**
 * 课程详情-讲师适配器
 */
class CourseDetailTeacherAdapter(layoutResId: Int, data: List<TeacherBean.DataBean>?) : BaseQuickAdapter<TeacherBean.DataBean, BaseViewHolder>(layoutResId, data) {


    override fun convert(helper: BaseViewHolder, item: TeacherBean.DataBean?) {
        var cv_headimg =helper.getView<CardView>(R.id.cv_headimg)
        var iv_headimg =helper.getView<ImageView>(R.id.iv_headimg)
        val tv_teacher_name = helper.getView<TextView>(R.id.tv_teacher_name)
        val tv_teacher_tntro = helper.getView<TextView>(R.id.tv_teacher_tntro)

        if (item == null) return

        var params = helper.itemView.layoutParams as RecyclerView.LayoutParams
        // The first match wins, so in a one-item list that item takes the position 0 branch and
        // gets no right margin. With three items, position 0 gets 20dp left, 1 gets 30dp left, and
        // 2 gets 30dp left plus 20dp right.
        when(helper.layoutPosition){
            0->{
                params.setMargins(UIUtils.dip2px(20),0,0,0)
            }
            data.size -1 ->{
                params.setMargins(UIUtils.dip2px(30),0,UIUtils.dip2px(20),0)
            }
            else->{
                params.setMargins(UIUtils.dip2px(30),0,0,0)
            }
        }
        helper.itemView.layoutParams = params

        tv_teacher_name.text = item.name
        tv_teacher_tntro.text = item.title

        // Reset on every bind because a recycled card may still carry the 5dp top padding from an
        // earlier successful load.
        cv_headimg.setContentPadding(0,0,0,0)
        var url = item.head_img5
        if (!url.isNullOrEmpty()){
            if (!url!!.startsWith("http")){
                url = (if (url.startsWith("//")) "https:" else "https://") +url
            }
            var options = RequestOptions()
            options.error(R.drawable.course_detail_teacher_headimg_default)
            options.placeholder(R.drawable.course_detail_teacher_headimg_default)
            Glide.with(mContext).load(url).apply(options).listener(object : RequestListener<Drawable>{
                // Both callbacks return false, so Glide puts the image or the error drawable into
                // the view itself; only a successful load adds the 5dp top padding.
                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    cv_headimg.setContentPadding(0,UIUtils.dip2px(5),0,0)
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    return false
                }

            }).into(iv_headimg)
        }else{
            Glide.with(mContext).load(R.drawable.course_detail_teacher_headimg_default).into(iv_headimg)
        }
    }
}
