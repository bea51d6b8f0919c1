/*
 * Multi-type list adapter for the message center. Rows of type 1 show a normal message that opens
 * a course detail screen when tapped, and rows of type 2 show a note interaction with an avatar
 * and an optional image. convert dispatches on the view type registered in init. Both binders act
 * only when the entity's data is a MessageListBean.Data, casting it at each use. The hosting
 * BaseActivity serves as the Intent context and receives the result of the launched screen.
 */
package com.ixneren.dxkt.modules.messagecenter.adaper

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.view.GlideRoundTransform
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity
import com.ixneren.dxkt.modules.messagecenter.bean.MessageListBean
import com.ixneren.dxkt.modules.messagecenter.bean.MessageListMultiItemEntity
import com.valtarix.ixneren.R

import de.hdodenhof.circleimageview.CircleImageView

class MessageListAdapter(val activity: BaseActivity, data: MutableList<MessageListMultiItemEntity>?) : BaseMultiItemQuickAdapter<MessageListMultiItemEntity, BaseViewHolder>(data) {

    init {
        // 1: normal message, 2: note interaction
        addItemType(1, R.layout.item_message_list_normal_layout)
        addItemType(2, R.layout.item_message_interaction_layout)
    }

    override fun convert(helper: BaseViewHolder, item: MessageListMultiItemEntity?) {
        // View types other than 1 and 2 bind nothing.
        when (helper.itemViewType) {
            1 -> setNormalData(helper, item)
            2 -> setNoteData(helper, item)
        }
    }

    private fun setNoteData(helper: BaseViewHolder, item: MessageListMultiItemEntity?) {
        val headImg = helper.getView<CircleImageView>(R.id.civ_head)
        val ivImg = helper.getView<ImageView>(R.id.iv_img)
        val tvContent = helper.getView<TextView>(R.id.tv_content)
        val tvTime = helper.getView<TextView>(R.id.tv_time)
        if (item != null && item.data is MessageListBean.Data) {
            tvContent.text = (item.data as MessageListBean.Data).content
            tvTime.text = MyTimeUtils.TimeStamp2date("MM月dd日", (item.data as MessageListBean.Data).ctime.toLong())
            // Visibility is set in both branches because a recycled row may still show the
            // previous item's image.
            if (!(item.data as MessageListBean.Data).note_img.isNullOrEmpty()) {
                ivImg.visibility = View.VISIBLE
                // A GlideRoundTransform built from 2 dp converted to pixels is applied, and the
                // default image stands in while loading and on failure.
                val options = RequestOptions().optionalTransform(GlideRoundTransform(UIUtils.dip2px(2), 0))
                        .error(R.mipmap.image_default)
                        .placeholder(R.mipmap.image_default)
                Glide.with(mContext).load((item.data as MessageListBean.Data).note_img)
                        .apply(options)
                        .into(ivImg)
            } else {
                ivImg.visibility = View.GONE
            }
            // The avatar is always requested, falling back to the default teacher head image while
            // pending or on error.
            val options = RequestOptions()
                    .error(R.drawable.course_detail_teacher_headimg_default)
                    .placeholder(R.drawable.course_detail_teacher_headimg_default)
            Glide.with(mContext).load((item.data as MessageListBean.Data).headimg).apply(options).into(headImg)
        }
    }

    private fun setNormalData(helper: BaseViewHolder, item: MessageListMultiItemEntity?) {
        val tvMsgContent = helper.getView<TextView>(R.id.tv_msg_content)
        val tvMsgTitle = helper.getView<TextView>(R.id.tv_msg_title)
        val tvLookDetail = helper.getView<TextView>(R.id.tv_look)
        val tvMsgTime = helper.getView<TextView>(R.id.tv_msg_time)
        if (item != null && item.data is MessageListBean.Data) {
            tvMsgContent.text = (item.data as MessageListBean.Data).content
            tvMsgTitle.text = (item.data as MessageListBean.Data).title
            tvMsgTime.text = MyTimeUtils.TimeStamp2date("MM月dd日", (item.data as MessageListBean.Data).ctime.toLong())
            // The listener is replaced on every bind, so it captures the current item rather than
            // the one this recycled view last held.
            helper.itemView.setOnClickListener {
              //进入 视频课程详情/讲座详情
                val intent = Intent(activity, CourseVideoCourseDetailActivity::class.java)
                intent.putExtra("vid", (item.data as MessageListBean.Data).course_id)
                // video_type must equal the string "2" to pass type 2; any other value, such as
                // "1" or null, passes 1.
                intent.putExtra("type", if ( (item.data as MessageListBean.Data).video_type =="2") 2 else 1)
                // Request code 116 routes the result back to the hosting activity's
                // onActivityResult.
                activity.startActivityForResult(intent, 116)
            }

        }
    }

}
