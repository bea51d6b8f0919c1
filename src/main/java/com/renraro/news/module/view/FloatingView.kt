/*
 * Shows a floating playback control: the constructor inflates floating_view_layout into this
 * FrameLayout, gives the icon a fixed size and wires click handling. Clicks on the icon, pause and
 * close views go to one FloatingWindow.OnControlListener. Until setOnControlListener is called,
 * that listener is null and clicks are dropped. setIcon loads a circle-cropped cover with Glide,
 * with a default image as placeholder and on error.
 */
package com.renraro.news.module.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixneren.dxkt.common.utils.UIUtils
import com.valtarix.ixneren.R

class FloatingView : FrameLayout, View.OnClickListener {

    //浮窗view的监听
    private var mOnControlListener: FloatingWindow.OnControlListener? = null

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attributeSet, defStyleAttr) {
        initView()
    }

    /**
     * 初始化布局
     */

    private fun initView() {
        View.inflate(context, R.layout.floating_view_layout, this)
        val parasm = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        // The WRAP_CONTENT sizes given above are overwritten at once, leaving the icon a fixed
        // 38dp square with an 8dp start margin, converted to pixels by UIUtils.dip2px.
        parasm.width = UIUtils.dip2px(38)
        parasm.height = UIUtils.dip2px(38)
        parasm.setMargins(UIUtils.dip2px(8), 0, 0, 0)
        findViewById<ImageView>(R.id.iv_icon).layoutParams = parasm
        // Listeners are set only after inflate, because findViewById needs the inflated children
        // to be present.
        initLisenner()
    }

    /**
     * 初始化点击事件
     */
    private fun initLisenner() {
        findViewById<View>(R.id.iv_icon).setOnClickListener(this)
        findViewById<View>(R.id.iv_pause).setOnClickListener(this)
        findViewById<View>(R.id.iv_close).setOnClickListener(this)
    }

    /**
     * 设置封面
     */
    fun setIcon(imgUrl: String) {
        val options = RequestOptions.circleCropTransform()
                .error(R.mipmap.voice_img_defualt)
                .placeholder(R.mipmap.voice_img_defualt)
        // This is the same iv_icon ImageView that FloatingWindow rotates.
        Glide.with(context).load(imgUrl).apply(options).into(findViewById<View>(R.id.iv_icon) as ImageView)
    }

    /**
     * 设置监听
     */
    fun setOnControlListener(onControlListener: FloatingWindow.OnControlListener) {
        this.mOnControlListener = onControlListener
    }


    /**
     * Each child id maps to exactly one listener method, and the close view reports onStopClick. A
     * null view or any other id does nothing.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.iv_icon -> mOnControlListener?.onIconClick(v)
                R.id.iv_pause -> mOnControlListener?.onPauseClick(v)
                R.id.iv_close -> mOnControlListener?.onStopClick(v)
            }
        }
    }
}
