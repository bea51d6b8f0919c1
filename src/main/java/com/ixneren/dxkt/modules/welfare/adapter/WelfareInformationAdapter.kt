/*
 * Binds the attachments of a welfare information detail into cards laid out two to a row. Each
 * card's width comes from the display width minus margins, and it shows the attachment name. Its
 * icon is chosen from the extension that StringUtils.getFileType reports for that name. The
 * display width is read again through getParentWidth on every bind.
 */
package com.ixneren.dxkt.modules.welfare.adapter

import android.content.Context
import android.support.v7.widget.CardView
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.StringUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.welfare.bean.WelfareInformationDetailBean
import com.valtarix.ixneren.R

class WelfareInformationAdapter(layoutResId:Int, data: List<WelfareInformationDetailBean.AttachInfo>?)
    : BaseQuickAdapter<WelfareInformationDetailBean.AttachInfo,BaseViewHolder>(layoutResId,data){

    override fun convert(helper: BaseViewHolder, item: WelfareInformationDetailBean.AttachInfo?) {
        val cvRoot = helper.getView<CardView>(R.id.cv_root)
        val ivFileImg = helper.getView<ImageView>(R.id.iv_file_img)
        val tvFileName = helper.getView<TextView>(R.id.tv_file_name)
        val width = getParentWidth()
        item?.run {
            // Two cards share a row, and integer division truncates. For example, with a 1080px
            // display, dip2px(12)=36 and dip2px(24)=72, getParentWidth gives 1044. Then
            // (1044-72)/2 = 486px wide, with a fixed height of dip2px(120).
            val params = RelativeLayout.LayoutParams((width - UIUtils.dip2px(24))/2, UIUtils.dip2px(120))
            // Centring inside the RelativeLayout cell keeps the leftover width from the halving
            // split evenly on both sides.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            cvRoot.layoutParams = params
            tvFileName.text = name
            // Only the listed extensions set an icon; any other type clears the image the
            // recycled view already held.
            when(StringUtils.getFileType(name)){
                ".jpg" ->{
                    ivFileImg.setImageResource(R.mipmap.welfare_jpg)
                }
                ".png" ->{
                    ivFileImg.setImageResource(R.mipmap.welfare_jpg)
                }
                ".doc" ->{
                    ivFileImg.setImageResource(R.mipmap.welfare_word)
                }
                ".docx" ->{
                    ivFileImg.setImageResource(R.mipmap.welfare_word)
                }
                ".xls" ->{
                    ivFileImg.setImageResource(R.mipmap.welfare_excel)
                }
                ".xlsx" ->{
                    ivFileImg.setImageResource(R.mipmap.welfare_excel)
                }
                ".pdf" ->{
                    ivFileImg.setImageResource(R.mipmap.welfare_pdf)
                }
                else ->{
                    ivFileImg.setImageDrawable(null)
                }
            }
        }
    }

    /**
     * Returns the display width minus a 12dp margin; the card width above subtracts a further 24dp
     * before halving.
     */
    private fun getParentWidth(): Int {
        val wm = UIUtils.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        var width = (wm?.defaultDisplay)?.width ?: 0
        width -= UIUtils.dip2px(12)
        return width
    }
}
