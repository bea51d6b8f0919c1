/*
 * Binds a list of teachers. Each row shows a name, title and avatar over a rotating card
 * background, plus a nested vertical list of that teacher's free videos. Tapping a video calls
 * toPlayVideo with the video's id. toPlayVideo shows the host activity's loading dialog and signs
 * a request for that id. It fetches section data on the io scheduler, and on a successful response
 * with data it starts SectionPlayerActivity for a result. The BaseActivity passed in supplies the
 * Glide context, the loading dialog and the activity that launches playback.
 */
package com.ixneren.dxkt.modules.teacher.adapter

import android.content.Intent
import android.graphics.drawable.Drawable
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.coursecenter.domain.PlayVideoBean
import com.ixneren.dxkt.modules.coursecenter.ui.SectionPlayerActivity
import com.ixneren.dxkt.modules.scan.bean.VideoPlayBean
import com.ixneren.dxkt.modules.teacher.domain.TeacherFreeCourseBean
import com.ixneren.dxkt.modules.teacher.domain.TeacherFreeCourseListBean
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

class TeacherFreeCourseListAdapter(
    layoutResId: Int,
    data: List<TeacherFreeCourseListBean.DataBean>?,
    private val activity: BaseActivity
) : BaseQuickAdapter<TeacherFreeCourseListBean.DataBean, BaseViewHolder>(layoutResId, data) {

    /**
     * Four card backgrounds, picked by layout position modulo 4. Position 5 gives 5 % 4 = 1, which
     * selects the second drawable. The modulus must stay equal to the array size.
     */
    private val backgroundDrawables = intArrayOf(
        R.drawable.teacher_item_teacher_headimg_bg_eed2ca,
        R.drawable.teacher_item_teacher_headimg_bg_d2e6eb,
        R.drawable.teacher_item_teacher_headimg_bg_f3ceb4,
        R.drawable.teacher_item_teacher_headimg_bg_d4e3d2)

    override fun convert(helper: BaseViewHolder, item: TeacherFreeCourseListBean.DataBean) {
        val cardView = helper.getView<CardView>(R.id.cv_layout)
        val ivHead = helper.getView<ImageView>(R.id.iv_head)
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_title, item.title)
        val requestOptions = RequestOptions()
        requestOptions.error(R.mipmap.image_default)
        requestOptions.placeholder(R.mipmap.image_default)
        cardView.setBackgroundResource(backgroundDrawables[helper.layoutPosition % 4])
        // After the avatar loads, the card gets a 4dp top content padding. Returning false in both
        // callbacks lets Glide still put the drawable, or the error image, into ivHead.
        Glide.with(activity).load(item.head_img5).apply(requestOptions).listener(object : RequestListener<Drawable> {
            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                cardView.setContentPadding(0, UIUtils.dip2px(4), 0, 0)
                return false
            }

            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                return false
            }
        }).into(ivHead)
        // The nested list is cleared first so that a recycled row never shows the previous
        // teacher's videos.
        helper.getView<RecyclerView>(R.id.rv).adapter = null
        if (item.free_videos != null) {
            val freeVideos: List<TeacherFreeCourseBean> = item.free_videos
            // With a null or empty list the rv is left with no adapter.
            if (freeVideos.size > 0) {
                val rv = helper.getView<RecyclerView>(R.id.rv)
                // A new nested adapter and layout manager are created on each bind, and each
                // receives this teacher's name and avatar.
                val adapter = TeacherDetailFreeCourseAdapter(activity, R.layout.teacher_detail_item_free_videos, item.free_videos, item.name, item.head_img5)
                rv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                rv.adapter = adapter
                // The click position i indexes item.free_videos. This is the same list given to
                // the nested adapter, so positions line up.
                adapter.setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(adapter1: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, i: Int) {
                        toPlayVideo(item.free_videos[i].id)
                    }
                })
            }
        }
    }

    /**
     * The sign is computed over a map that holds only vid, together with the millisecond timestamp
     * string. hash and time are added to the map afterwards, so they are not part of the signed
     * content.
     */
    private fun toPlayVideo(id: String) {
        activity.loadingDialog.show()
        val map = HashMap<String, String>()
        val currentTimeMillis = System.currentTimeMillis().toString()
        map["vid"] = id
        val sign = EncryptUtils.generateSign(map, currentTimeMillis, "YOUR_SIGN_KEY")
        map["hash"] = sign
        map["time"] = currentTimeMillis
        // doOnError dismisses the dialog; the error consumer then ends a failed request quietly.
        RetrofitSingleton.getInstance().sApiService.getSectionData(map)
            .subscribeOn(Schedulers.io())
            .doOnError { activity.loadingDialog.dismiss() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<JsonObject> {
                @Throws(Exception::class)
                override fun accept(jsonObject: JsonObject) {
                    activity.loadingDialog.dismiss()
                    val videoPlayBean = Gson().fromJson(jsonObject, VideoPlayBean::class.java)
                    // A false status or null data does nothing beyond dismissing the dialog.
                    if (videoPlayBean.status) {
                        if (videoPlayBean.data != null) {
                            val playIntent = Intent(activity, SectionPlayerActivity::class.java)
                            // The bean carries the course id (null when course is null), the zhang
                            // id, the section id, the title and the video id.
                            val playVideoBean = PlayVideoBean(
                                videoPlayBean.data.course?.id,
                                videoPlayBean.data.zhang.id,
                                videoPlayBean.data.id,
                                videoPlayBean.data.video_title,
                                videoPlayBean.data.video_id
                            )
                            // The cast selects the Serializable overload of putExtra.
                            playIntent.putExtra("videoplay", playVideoBean as Serializable?)
                            playIntent.putExtra("video_title", videoPlayBean.data.course?.video_title)
                            playIntent.putExtra("imageurl", videoPlayBean.data.course?.big_img)
                            // The host activity's onActivityResult receives the result under
                            // request code 117.
                            activity.startActivityForResult(
                                playIntent, 117)
                        }
                    }
                }
            }, Consumer<Throwable> { })
    }
}
