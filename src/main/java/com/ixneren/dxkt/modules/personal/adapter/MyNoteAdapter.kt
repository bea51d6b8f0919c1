/*
 * Binds note cards in which both view types share one layout. Type 1 shows the first attached
 * image in a 16:9 card that opens a PhotoViewDialog when tapped, and type 2 hides that card.
 * convert also fills the author, content, counts, like and collect icons, and times. Remove,
 * collect and support taps go to listeners set through the setters, with the holder's layout
 * position, so the caller finds the note in its own list. The context must be a BaseActivity,
 * because convert casts it to read userUid.
 */
package com.ixneren.dxkt.modules.personal.adapter

import android.content.Context
import android.support.v7.widget.CardView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.ImageLoader
import com.ixneren.dxkt.component.view.GlideRoundTransform
import com.ixneren.dxkt.component.view.PhotoViewDialog
import com.ixneren.dxkt.modules.personal.domain.MyNoteMultiItem
import com.ixneren.dxkt.utils.FastClickUtils
import com.valtarix.ixneren.R
import de.hdodenhof.circleimageview.CircleImageView
import java.text.SimpleDateFormat
import java.util.Date

class MyNoteAdapter(
    noteData: MutableList<MyNoteMultiItem>,
    private val context: Context
) : BaseMultiItemQuickAdapter<MyNoteMultiItem, BaseViewHolder>(noteData) {
    /**
     * Each listener is optional, and a tap is ignored while its listener is null.
     */
    private var mOnCollectListener: OnCollectListener? = null
    private var mOnSupportListener: OnSupportListener? = null
    private var mOnRemoveListerner: OnRemoveListerner? = null

    /**
     * Both types inflate the same layout, so the whole difference between them lives in the when
     * inside convert.
     */
    init {
        // 1: note with an image, 2: text-only note
        addItemType(2, R.layout.item_course_new_note_layout)
        addItemType(1, R.layout.item_course_new_note_layout)
    }

    /**
     * The views are looked up before the null check, and a null item leaves the recycled row
     * showing its previous content.
     */
    override fun convert(helper: BaseViewHolder, item: MyNoteMultiItem?) {
        val civHead = helper.getView<CircleImageView>(R.id.civ_head)
        val tvNickname = helper.getView<TextView>(R.id.tv_nickname)
        val tvTime = helper.getView<TextView>(R.id.tv_time)
        val tvContent = helper.getView<TextView>(R.id.tv_content)
        val tvCollectCount = helper.getView<TextView>(R.id.tv_collect_count)
        val tvSupportCount = helper.getView<TextView>(R.id.tv_support_count)
        val ivRemoveNote = helper.getView<ImageView>(R.id.iv_remove_note)
        val ivCollect = helper.getView<ImageView>(R.id.iv_collect)
        val ivSupport = helper.getView<ImageView>(R.id.iv_support)
        val cvImg = helper.getView<CardView>(R.id.cv_img)
        val image = helper.getView<ImageView>(R.id.image)
        item?.let {
            when (helper.getItemViewType()) {
                1 -> {
                    // Resizes the card before the image loads, so the placeholder already has the
                    // final 16:9 size.
                    setImageHight(cvImg)
                    cvImg.visibility = View.VISIBLE
                    val options = RequestOptions()
                    options.optionalTransform(GlideRoundTransform(UIUtils.dip2px(4), 0))
                    options.error(R.mipmap.image_default)
                    options.placeholder(R.mipmap.image_default)
                    // Only the first entry of attach_imgs is shown; a null list throws at !!, and
                    // an empty list throws an index error.
                    Glide.with(mContext).load(item.dataBean.attach_imgs!![0]).apply(options).into(image)
                    image.setOnClickListener {

                        context.let {
                            val dialog =
                                PhotoViewDialog(it, item.dataBean.attach_imgs!![0] as String)
                            dialog.show()
                        }


                    }
                }
                2 -> {
                    cvImg.visibility = View.GONE
                }
            }
            val content = item.dataBean.content
            if (!content.isNullOrEmpty()) {
                tvContent.visibility = View.VISIBLE
                tvContent.text = item.dataBean.content
            } else {
                tvContent.visibility = View.GONE
            }

            // Only the note's author sees the remove icon, found by comparing note_uid with the
            // activity's userUid as text. Visibility is set in both branches because holders are
            // reused across notes.
            if (item.dataBean.note_uid == (context as BaseActivity).userUid.toString() + "") {
                ivRemoveNote.visibility = View.VISIBLE
                ivRemoveNote.setOnClickListener {
                    if (mOnRemoveListerner != null) {
                        // layoutPosition is read when the tap happens, not when the row was bound,
                        // so it stays correct after items move.
                        mOnRemoveListerner!!.onRemoveClick(helper.layoutPosition)
                    }
                }
            }else{
                ivRemoveNote.visibility = View.GONE
            }
            tvCollectCount.text = "${(item.dataBean.collect_count)}人"
            tvSupportCount.text = "${(item.dataBean.zan_count)}人"
            // Any nonzero state counts as selected, both for the like icon and for the collect
            // icon below.
            ivSupport.setImageResource(if (item.dataBean.note_zan_state != 0) R.drawable.course_note_support_icon_select else R.drawable.course_note_support_icon_normal)
            ivCollect.setImageResource(if (item.dataBean.note_collect_state != 0) R.drawable.course_note_collect_icon_select else R.drawable.course_note_collect_icon_normal)
            ivCollect.setOnClickListener {

                // FastClickUtils throttles repeated taps; the listener owns any change to counts
                // or state, and this adapter does not update them itself.
                if (!FastClickUtils.isFastClick() && mOnCollectListener != null) {
                    mOnCollectListener!!.onCollectClick(helper.layoutPosition)
                }
            }
            ivSupport.setOnClickListener {
                if (!FastClickUtils.isFastClick() && mOnSupportListener != null) {
                    mOnSupportListener!!.onSupportClick(helper.layoutPosition)
                }
            }
            if (!item.dataBean.note_headimg.isNullOrEmpty()) {
                ImageLoader.load(context, item.dataBean.note_headimg, civHead)
            } else {
                civHead.setImageResource(R.drawable.defaultuser)
            }
            tvNickname.text = item.dataBean.note_name
            val tvBottomTime = helper.getView<TextView>(R.id.tv_bottom_time)
            // Zero or negative seconds hide the label. Above 3600 the hour formatter is used, so
            // 4000 gets the hour form while exactly 3600 or 600 get the minute form.
            if (item.dataBean.video_time_sec.toLong() > 0) {
                tvBottomTime.visibility = View.VISIBLE
                if (item.dataBean.video_time_sec.toLong() > 3600) {
                    tvBottomTime.text = MyTimeUtils.secondToDataHour(item.dataBean.video_time_sec.toLong())
                } else {
                    tvBottomTime.text = MyTimeUtils.secondsToMinute(item.dataBean.video_time_sec.toLong())
                }
            } else {
                tvBottomTime.visibility = View.GONE
            }
            // ctime is in seconds and is multiplied by 1000 for Date, so a ctime of 60 becomes
            // 60000 ms; the text uses the device's default time zone.
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val d = Date(item.dataBean.ctime.toLong() * 1000)
            tvTime.text = sdf.format(d)
        }
    }

    /**
     * Width is the screen width minus 10dp on each side, and height is that width times 0.5625
     * (9/16), truncated. For a 1080 px screen at 3x density: 1080 − 60 = 1020, giving a height of
     * 573. The card's parent must be a LinearLayout, or the params cast throws.
     */
    private fun setImageHight(view: View) {
        val wm = UIUtils.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val width: Int = (wm.defaultDisplay.width - (UIUtils.dip2px(10) * 2))
        val heightImg = (width * 0.5625).toInt()
        val params = view.layoutParams as LinearLayout.LayoutParams
        params.height = heightImg
        params.width = LinearLayout.LayoutParams.MATCH_PARENT
        view.layoutParams = params
    }

    /**
     * Each setter replaces any earlier listener, because only one is held per event.
     */
    fun setOnCollectListener(mOnCollectListener: OnCollectListener) {
        this.mOnCollectListener = mOnCollectListener
    }

    fun setOnSupportListener(mOnSupportListener: OnSupportListener) {
        this.mOnSupportListener = mOnSupportListener
    }

    interface OnSupportListener {
        fun onSupportClick(position: Int)
    }

    interface OnCollectListener {
        fun onCollectClick(position: Int)
    }

    fun setOnRemoveListerner(mOnRemoveListerner: OnRemoveListerner) {
        this.mOnRemoveListerner = mOnRemoveListerner
    }

    interface OnRemoveListerner {
        fun onRemoveClick(position: Int)
    }
}
