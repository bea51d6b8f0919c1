/*
 * Binds a mixed list of advert rows and study-note rows for a RecyclerView. The init block maps
 * each type code to a layout, and convert hands each row to the binder for its type. Note rows
 * fill in the user, course, price and study-count text, load the avatar and cover images with
 * Glide, and open a share dialog built from the note's fields. Advert rows set the row's size from
 * the screen width before loading the banner image. Each binder checks the payload's class and
 * binds nothing when it does not match.
 */
package com.ixneren.dxkt.modules.note.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.StringUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.book.bean.BookAdBean
import com.ixneren.dxkt.modules.note.bean.ShareBean
import com.ixneren.dxkt.modules.note.bean.StudyNoteBean
import com.ixneren.dxkt.modules.note.bean.StudyNoteMultiItemEntity
import com.ixneren.dxkt.modules.note.ui.StudyNoteShareDialog
import com.valtarix.ixneren.R

/**
 * activity hosts the share dialog; list may be null and is passed straight to the base adapter.
 */
class StudyNoteAdapter(val activity: BaseActivity,list: MutableList<StudyNoteMultiItemEntity>?) : BaseMultiItemQuickAdapter<StudyNoteMultiItemEntity, BaseViewHolder>(list) {

    override fun convert(helper: BaseViewHolder, item: StudyNoteMultiItemEntity?) {
        // Dispatches on the view type taken from the entity's getItemType; a type other than AD or
        // NOTE binds nothing.
        when (helper.itemViewType) {
            StudyNoteMultiItemEntity.AD->setAdData(helper,item)
            StudyNoteMultiItemEntity.NOTE->setNoteData(helper,item)
        }
    }

    /**
     * Registers the layout inflated for each type code from StudyNoteMultiItemEntity.
     */
    init {
        addItemType(StudyNoteMultiItemEntity.AD,R.layout.item_study_note_ad_layout)
        addItemType(StudyNoteMultiItemEntity.NOTE,R.layout.item_study_note_layout)
    }

    private fun setNoteData(helper: BaseViewHolder, item: StudyNoteMultiItemEntity?) {
        val headImage = helper.getView<ImageView>(R.id.iv_avatar)
        val tvUserName = helper.getView<TextView>(R.id.tv_name)
        val tvNote = helper.getView<TextView>(R.id.tv_note)
        val courseCover = helper.getView<ImageView>(R.id.iv_course_cover)
        val tvCourseName = helper.getView<TextView>(R.id.tv_course_name)
        val tvCoursePrice = helper.getView<TextView>(R.id.tv_course_price)
        val tvStudyCount = helper.getView<TextView>(R.id.tv_study_count)
        val tvCourseLabel = helper.getView<TextView>(R.id.tv_course_label)
        val shareIcon = helper.getView<ImageView>(R.id.iv_share)
        if (item?.data is StudyNoteBean.Data) {
            tvUserName.text = (item.data as StudyNoteBean.Data).uname
            tvCourseName.text = (item.data as StudyNoteBean.Data).title
            tvNote.text = (item.data as StudyNoteBean.Data).content
            // price must parse as a number. Any value above zero gets a yuan-sign prefix, and zero
            // or less shows the free label, e.g. "19.9" shows ￥19.9 and "0" shows 免费.
            tvCoursePrice.text = if ((item.data as StudyNoteBean.Data).price.toFloat()>0) "￥"+(item.data as StudyNoteBean.Data).price else "免费"
            tvCourseLabel.text = (item.data as StudyNoteBean.Data).subject
            // study_count must be an integer string; StringUtils turns it into the display text.
            tvStudyCount.text = StringUtils.formatStudyCount((item.data as StudyNoteBean.Data).study_count.toInt())
            // Crops the avatar to a circle and shows the default head image while loading or on
            // error.
            val requestOption = RequestOptions.circleCropTransform().error(R.mipmap.head).placeholder(R.mipmap.head)
            Glide.with(mContext).load((item.data as StudyNoteBean.Data).headimg).apply(requestOption).into(headImage)
            val requestOptions = RequestOptions()
            requestOptions.error(R.mipmap.image_default).placeholder(R.mipmap.image_default)
            Glide.with(mContext).load((item.data as StudyNoteBean.Data).image).apply(requestOptions).into(courseCover)
            // The listener is replaced on every bind, so a recycled row always shares the note it
            // currently shows. The share title, message, course link and image all come from that
            // note.
            shareIcon.setOnClickListener {
                val shareBean = ShareBean((item.data as StudyNoteBean.Data).title,"我正在知行考研app观看课程："+(item.data as StudyNoteBean.Data).title+"，快来一起学习吧~", "https://www.studyapp.example/course-"+(item.data as StudyNoteBean.Data).course_id+".html", (item.data as StudyNoteBean.Data).image)
                val shareDialog = StudyNoteShareDialog(activity,shareBean)
                shareDialog.show()
            }        }
    }

    /**
     * 数据和视图绑定
     */
    private fun setAdData(helper: BaseViewHolder, item: StudyNoteMultiItemEntity?) {
        val iv_ad = helper.getView<ImageView>(R.id.iv_ad)
        val itemView = helper.itemView
        // Resizes the row on every bind, before the banner image starts loading.
        setBannerHight(itemView)
        if (item?.data is BookAdBean.Data) {
            val options = RequestOptions()
            options.error(R.drawable.new_banner_default).placeholder(R.drawable.new_banner_default)
            Glide.with(mContext).load((item.data as BookAdBean.Data).mobile_banner).apply(options).into(iv_ad)
        }
    }
    private fun setBannerHight(view: View) {

        // Uses the default display width, or 0 when the window service or display is unavailable.
        val width = (UIUtils.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager?)?.defaultDisplay?.width?:0
        // Takes the width minus both side margins and scales it by 0.34188. For example, width
        // 1080 with dip2px(12)=36 gives (1080−72)×0.34188 ≈ 344.6, which toInt truncates to 344
        // px.
        val height = (width - UIUtils.dip2px(12) * 2) * 0.34188
        val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height.toInt())
        // Uses the same 12dp margin on every side, matching the two side margins subtracted above.
        params.setMargins(UIUtils.dip2px(12), UIUtils.dip2px(12), UIUtils.dip2px(12), UIUtils.dip2px(12))
        view.layoutParams = params
    }

}
