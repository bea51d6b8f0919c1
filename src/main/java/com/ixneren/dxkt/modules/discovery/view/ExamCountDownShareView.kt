/*
 * Renders this layout offscreen as one shareable image and saves it to the gallery.
 * createShareFile drives the flow: createBitmap measures and lays out this view from its
 * layoutParams, using the phone size for MATCH_PARENT. It draws the view, appends a separately
 * inflated bottom share area from getBottomView, and paints the joined image over a stretched
 * drawable background. The saved path, or a failure, goes to the DrawListener given to
 * setDrawListener, so set the listener before calling createShareFile.
 */
package com.ixneren.dxkt.modules.discovery.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.utils.SaveBitmapUtils
import com.valtarix.ixneren.R

import kotlin.math.max

class ExamCountDownShareView : RelativeLayout {

    private var mListener: DrawListener? = null

    interface DrawListener {

        fun onSuccess(path: String)

        fun onFail()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * 创建图片
     */
    fun createShareFile() {
        // createBitmap runs its own measure and layout pass, so the result does not depend on how
        // the view is currently shown on screen.
        val createScrollShotBitmap = createBitmap()
        val path: String? = SaveBitmapUtils.saveImageToGallery(context,
                createScrollShotBitmap, "ixneren_" + System.currentTimeMillis())

        // The bitmap is recycled whether or not saving succeeded, since nothing keeps it after
        // this method.
        if (!createScrollShotBitmap.isRecycled) {
            createScrollShotBitmap.recycle()
        }
        // A null or empty path counts as failure; with no listener set, both outcomes are dropped.
        if (path.isNullOrEmpty()) {
            mListener?.onFail()
        } else {
            mListener?.onSuccess(path)
        }
    }

    fun setDrawListener(l: DrawListener) {
        mListener = l
    }

    /**
     * 绘制百日倒数界面
     */
    private fun createBitmap(): Bitmap {
        // 百倒日界面
        measure(toMeasureSpec(layoutParams.width, UIUtils.getPhoneWid()),
                toMeasureSpec(layoutParams.height, UIUtils.getPhoneHei()))
        layout(0, 0, measuredWidth, measuredHeight)
        val backgroundView = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(backgroundView)
        draw(canvas)

        // Worked example: if this view is 400dp tall, top is 480dp, which is under 667dp, so the
        // bottom area gets a margin of 667 - 400 - 80 = 187dp.
        val top = this.height + UIUtils.dip2px(80)
        // 布局的调整，下拉对齐
        val bottomBitmap: Bitmap
        if (top < UIUtils.dip2px(667)) {
            bottomBitmap = getBottomView(UIUtils.dip2px(667) - this.height - UIUtils.dip2px(80))
        } else {
            bottomBitmap = getBottomView(0)
        }
        val newBitmap = addBitmap(backgroundView, bottomBitmap)
        val drawable: Drawable = UIUtils.getDrawable(R.drawable.exam_count_down_bg_2)
        // The background is stretched to the joined size, and the joined image is drawn over it at
        // 1:1, so transparent parts of the view show the background.
        val maxBitmap = drawableToBitmap(drawable, newBitmap.getWidth(), newBitmap.getHeight())

        val canvas1 = Canvas(maxBitmap)
        val src = Rect(0, 0, newBitmap.width, newBitmap.height)
        val dst = Rect(0, 0, newBitmap.width, newBitmap.height)
        canvas1.drawBitmap(newBitmap, src, dst, null)

        return maxBitmap
    }


    /**
     * 将bitmap合并到一起
     */
    private fun addBitmap(topBitmap: Bitmap, bottomBitmap: Bitmap): Bitmap {
        // The narrower bitmap is centred horizontally; widths 1080 and 1000 give the bottom bitmap
        // an x offset of 40.
        val width = max(topBitmap.width, bottomBitmap.width)
        val height = topBitmap.height + bottomBitmap.height
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        canvas.drawBitmap(topBitmap, 0f, 0f, null)
        canvas.drawBitmap(bottomBitmap, (width - bottomBitmap.width).toFloat() / 2, topBitmap
                .height.toFloat(), null)

        return bitmap
    }


    /**
     * 将底部的分享区域绘制出来
     */
    private fun getBottomView(margintop: Int): Bitmap {
        // The layout is inflated fresh on each call with no parent, so it has to be measured and
        // laid out by hand before it can draw.
        val shareBottomLayout=UIUtils.inflate(R.layout.share_exam_count_down_bottom) as RelativeLayout

        // The top padding is the alignment margin plus 22dp, so a margin of 187dp gives 209dp of
        // top padding and 22dp of bottom padding.
        shareBottomLayout.setPadding(0, margintop + UIUtils.dip2px(22), 0,
                UIUtils.dip2px(22))
        layoutView(shareBottomLayout)

        val createBitmap = Bitmap.createBitmap(shareBottomLayout.measuredWidth, shareBottomLayout
                .measuredHeight, Bitmap.Config.ARGB_8888)
        val bottomCanvas = Canvas(createBitmap)
        shareBottomLayout.draw(bottomCanvas)

        return createBitmap
    }

    private fun layoutView(v: View) {
        //整个View的大小 参数是左上角 和右下角的坐标

        val phoneWid = UIUtils.getPhoneWid()


        // This first layout is replaced by the layout after measure and only gives the view an
        // initial size.
        v.layout(0, 0, phoneWid, UIUtils.getPhoneHei())

        //当然，measure完后，并不会实际改变View的尺寸，需要调用View.layout方法去进行布局。
        //按照幕宽度计算尺寸
        val measuredWidth = View.MeasureSpec.makeMeasureSpec(phoneWid, View
                .MeasureSpec.EXACTLY)
        // AT_MOST with a large bound lets the content choose its own height while the width stays
        // fixed at the screen width.
        val measuredHeight = View.MeasureSpec.makeMeasureSpec(536870911, View
                .MeasureSpec.AT_MOST)

        v.measure(measuredWidth, measuredHeight)

        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
    }

    /**
     * An explicit size in pixels becomes EXACTLY, and WRAP_CONTENT becomes UNSPECIFIED, so the
     * view takes whatever height its children need.
     */
    private fun toMeasureSpec(size: Int, parentSize: Int): Int = when (size) {
        ViewGroup.LayoutParams.MATCH_PARENT ->
            View.MeasureSpec.makeMeasureSpec(parentSize, View.MeasureSpec.EXACTLY)
        ViewGroup.LayoutParams.WRAP_CONTENT ->
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        else -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
    }

    private fun drawableToBitmap(drawable: Drawable, width: Int, height: Int): Bitmap {

        drawable.setBounds(0, 0, width, height) // 这行一定要
        // Opaque drawables use RGB_565, which stores 2 bytes per pixel with no alpha, against 4
        // bytes for ARGB_8888.
        val config = if (drawable.opacity != PixelFormat.OPAQUE)
            Bitmap.Config.ARGB_8888
        else
            Bitmap.Config.RGB_565

        val bitmap = Bitmap.createBitmap(width, height, config)
        val canvas = Canvas(bitmap)
        drawable.draw(canvas) // 这一行也是一定要的

        return bitmap
    }

}
