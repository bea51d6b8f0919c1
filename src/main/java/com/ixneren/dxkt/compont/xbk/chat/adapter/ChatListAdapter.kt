/*
 * Binds each ChatEntity to a chat row. The avatar source depends on userRole, the name line shows
 * a fixed label for role 0, and the content area shows either emoji-parsed text or an image loaded
 * from msg, depending on type. Both content views are hidden or shown on every bind because the
 * row holders are reused.
 */
package com.ixneren.dxkt.compont.xbk.chat.adapter

import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.compont.xbk.model.ChatEntity
import com.ixneren.dxkt.compont.xbk.utils.EmojiUtil
import com.valtarix.ixneren.R

class ChatListAdapter(layoutResId: Int, data: MutableList<ChatEntity>?) :
    BaseQuickAdapter<ChatEntity, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, chatItem: ChatEntity?) {

        var headView = helper.getView<ImageView>(R.id.iv_head)
        var userNameView = helper.getView<TextView>(R.id.tv_chat_username)
        val msgView = helper.getView<TextView>(R.id.tv_content)
        val msgImgView = helper.getView<ImageView>(R.id.iv_chat_img)


        if (chatItem != null) {

            // Avatars are circle-cropped, and the default teacher head appears both while loading
            // and when loading fails.
            val requestOptions = RequestOptions.bitmapTransform(CircleCrop())
                .error(R.drawable.course_detail_teacher_headimg_default)
                .placeholder(R.drawable.course_detail_teacher_headimg_default)
            // load receives a bundled drawable id for roles 0 and 4, and the userAvatar value for
            // every other role.
            Glide.with(mContext)
                .load(
                    when (chatItem.userRole) {
                        0 -> R.drawable.xbk_teacher_headimg
                        4 -> R.drawable.xbk_assist_headimg
                        else -> chatItem.userAvatar
                    }
                )
                .apply(requestOptions).into(headView)
            // Role 0 gets a fixed label instead of userName, matching its fixed avatar.
            userNameView.text = if (chatItem.userRole == 0) "老师" else chatItem.userName
            // Only type 0 is text, and any other type falls through to the image branch.
            if (chatItem.type == 0){
                msgView.visibility= View.VISIBLE
                msgImgView.visibility = View.GONE
                // The text is wrapped in a SpannableString before it goes to
                // EmojiUtil.parseFaceMsg, whose result becomes the shown text.
                val spanMsg = SpannableString(chatItem.msg)
                msgView.text = EmojiUtil.parseFaceMsg(mContext, spanMsg, 0)
            }else{
                msgView.visibility= View.GONE
                msgImgView.visibility = View.VISIBLE
                // Image messages use msg itself as the Glide source, without a circle crop, and
                // show the default image while loading or on failure.
                val requestOptions = RequestOptions()
                    .error(R.mipmap.image_default)
                    .placeholder(R.mipmap.image_default)
                Glide.with(mContext)
                    .load(chatItem.msg)
                    .apply(requestOptions)
                    .into(msgImgView)
            }

        }

    }

}
