/*
 * Draws and handles a pill-shaped on/off switch that implements Checkable. Colours come from theme
 * resources and can be overridden by four styled attributes read by index. onMeasure fixes the
 * size and the knob radius, and onDraw uses them to paint the track and a knob on the left or
 * right side. A tap (ACTION_UP) and setChecked both flip or set mChecked and notify the optional
 * listener. toggle goes through setChecked.
 */
package com.ixneren.dxkt.modules.personal.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable

import com.ixneren.dxkt.common.utils.UIUtils
import com.valtarix.ixneren.R

class AppleCheckBoxView @JvmOverloads constructor(context:Context,attributeSet: AttributeSet?=null,defStyleAttr:Int=0):View(context,attributeSet,defStyleAttr),Checkable {

    private val mBackgroundPaintTrue=Paint()
    private val mBackgroundPaintFalse=Paint()
    private val mSlidePaint=Paint()
    /**
     * Read by onDraw to pick the track paint and knob side; set from attribute index 3, by touch,
     * or by setChecked.
     */
    private var mChecked:Boolean = false
    /**
     * Square end boxes of side viewHeight, created on the first draw from the size measured then
     * and reused on every later draw.
     */
    private var mLeftRectF:RectF?=null
    private var mRightRectF:RectF?=null
    private var viewWidth:Int=0
    private var viewHeight:Int=0
    /**
     * Knob radius in px: half the height minus a 1.5dp inset, so the knob sits inside the track
     * with a gap all round.
     */
    private var radius:Int=0
    init {
        mBackgroundPaintTrue.apply {
            isAntiAlias = true
            color= UIUtils.getColor(R.color.theme)
            style= Paint.Style.FILL
        }
        mBackgroundPaintFalse.apply {
            isAntiAlias = true
            color= UIUtils.getColor(R.color.color_E9E9EB)
            style= Paint.Style.FILL
        }
        mSlidePaint.apply {
            isAntiAlias = true
            color= UIUtils.getColor(bokecc.livesdk.R.color.white)
            style= Paint.Style.FILL
        }
        // Attributes are read by position in the styleable array, so their order there must match
        // indexes 0 to 3; the fallback off colour differs from the one set above.
        if (attributeSet!=null){
            val typedArray=context.obtainStyledAttributes(attributeSet,R.styleable.AppleCheckBoxView)
            val colorOn=typedArray.getColor(0, UIUtils.getColor(R.color.theme))
            val colorOff=typedArray.getColor(1, UIUtils.getColor(R.color.color_F8F9FA))
            val colorSlide=typedArray.getColor(2, UIUtils.getColor(bokecc.livesdk.R.color.white))
            mChecked=typedArray.getBoolean(3,false)
            typedArray.recycle()
            mBackgroundPaintTrue.color=colorOn
            mBackgroundPaintFalse.color=colorOff
            mSlidePaint.color=colorSlide
        }
    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth=myMeasure(UIUtils.dip2px(51),widthMeasureSpec)
        viewHeight=myMeasure(UIUtils.dip2px(31),heightMeasureSpec)
        // Example at density 2 with a 102x62 px view: dip2px(1.5f) is (3.0+0.5) truncated to 3, so
        // radius = 31 - 3 = 28, the knob centre y is 31 and the knob x is 31 off or 71 on.
        radius = viewHeight/2 - dip2px(1.5f)
        setMeasuredDimension(viewWidth,viewHeight)
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (mLeftRectF==null)mLeftRectF=RectF(0f,0f,viewHeight.toFloat(),viewHeight.toFloat())
        if (mRightRectF==null)mRightRectF=RectF(viewWidth-viewHeight.toFloat(),0f,viewWidth.toFloat(),viewHeight.toFloat())
        if (mChecked){
            // Each wedge starts at 90° or 270° and sweeps 180°, giving the left and right
            // half-discs; useCenter=true fills them as solid wedges.
            canvas?.drawArc(mLeftRectF,90f,180f,true,mBackgroundPaintTrue)
            canvas?.drawArc(mRightRectF,270f,180f,true,mBackgroundPaintTrue)
            // Fills the middle between the two half-discs; it overlaps them slightly because
            // radius is below half the height.
            canvas?.drawRect(radius.toFloat(),0f,viewWidth-radius.toFloat(),viewHeight.toFloat(),mBackgroundPaintTrue)
            //滑块靠右，与边缘留出1.5dp间距
            val cx=viewWidth - radius - dip2px(1.5f)
            canvas?.drawCircle(cx.toFloat(),radius+dip2px(1.5f).toFloat(),radius.toFloat(),mSlidePaint)
        }else{
            canvas?.drawArc(mLeftRectF,90f,180f,true,mBackgroundPaintFalse)
            canvas?.drawArc(mRightRectF,270f,180f,true,mBackgroundPaintFalse)
            canvas?.drawRect(radius.toFloat(),0f,viewWidth-radius.toFloat(),viewHeight.toFloat(),mBackgroundPaintFalse)
            //滑块靠左，与边缘留出1.5dp间距
            val cx=radius+ dip2px(1.5f)
            canvas?.drawCircle(cx.toFloat(), radius + dip2px(1.5f).toFloat(), radius.toFloat(), mSlidePaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Every event is consumed so that the gesture keeps arriving here; only ACTION_UP changes
        // state.
        when(event?.action){
            MotionEvent.ACTION_DOWN->{return true}
            MotionEvent.ACTION_UP->{
                checkedChange()
                invalidate()
                return true
            }
            MotionEvent.ACTION_MOVE->{return true}
        }
        return true
    }

    /**
     * Used only by the touch path; it redraws through the caller's invalidate(), not on its own.
     */
    private fun checkedChange() {
        mChecked=!mChecked
        // The isInitialized check avoids touching the lateinit field before any listener is set.
        if (::mOnCheckedChangeListener.isInitialized){
            mOnCheckedChangeListener.onCheckedChanged(this,mChecked)
        }
    }

    override fun isChecked(): Boolean = mChecked

    override fun toggle() {
        setChecked(!mChecked)
    }

    /**
     * Fires the listener even when checked equals the current value.
     */
    override fun setChecked(checked: Boolean) {
        mChecked = checked
        invalidate()
        if (::mOnCheckedChangeListener.isInitialized){
            mOnCheckedChangeListener.onCheckedChanged(this,mChecked)
        }
    }

    interface OnCheckedChangeListener{
        fun onCheckedChanged(buttonView: AppleCheckBoxView, isChecked: Boolean)
    }

    private lateinit var mOnCheckedChangeListener:OnCheckedChangeListener

    fun setOnCheckedChangeListener(listener:OnCheckedChangeListener){
        mOnCheckedChangeListener=listener
    }

    /**
     * AT_MOST and UNSPECIFIED both return the dp default, ignoring the parent's limit; only
     * EXACTLY uses the given size.
     */
    private fun myMeasure(defaultSize:Int,measureSpec:Int):Int{
        var result=0
        val mode=MeasureSpec.getMode(measureSpec)
        val size=MeasureSpec.getSize(measureSpec)
        when(mode){
            MeasureSpec.AT_MOST->{
                result=defaultSize
            }
            MeasureSpec.EXACTLY->{
                result=size
            }
            MeasureSpec.UNSPECIFIED->{
                result=defaultSize
            }
        }
        return result
    }

    private fun dip2px(dpValue: Float): Int {
        val scale: Float = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }
}
