/*
 * Shows text as a toast built from a custom centered TextView with white text, a drawable
 * background and padding. The single stored toast is shared by every caller. Each show cancels the
 * previous one, so at most one of these toasts is visible at a time. The two-argument show drops a
 * null context or empty text, then delegates with the short duration.
 */
package com.ixneren.dxkt.common.utils

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import bokecc.livesdk.R

object StudyCenterToastUtil {

   private var mToast : Toast? = null

    fun  show(mContext:Context,msg:String,duration:Int){

        // Cancelling and clearing the earlier toast first stops a quick series of messages from
        // queuing one behind another.
        if(mToast!=null){
            mToast!!.cancel()
            mToast = null
        }

        mToast = Toast(mContext)

        var view = TextView(mContext)
        view.gravity = Gravity.CENTER
        view.setTextColor(mContext.resources?.getColor(R.color.white)!!)
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.resources?.getDimensionPixelSize(com.valtarix.ixneren.R.dimen.base15dp)!!.toFloat())


        view.setBackgroundResource(com.valtarix.ixneren.R.drawable.study_center_toast_bg)
        // Padding is converted from dp to pixels: 40 on the left and right, 20 on the top and
        // bottom.
        var vpadding = UIUtils.dip2px(20)
        var hpadding = UIUtils.dip2px(40)

        view.setPadding(hpadding,vpadding,hpadding,vpadding)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try
            {
                view.setFitsSystemWindows(false)
            } catch (e:Exception) {
                // ignored, the toast is shown without this setting

            }
        }
        mToast!!.setView(view)
        mToast!!.setDuration(duration)
        mToast!!.setGravity(Gravity.CENTER, 0, 0)
        view.setText(msg)
        mToast!!.show()
    }


    fun show(mContext:Context?,msg:String){
        if (mContext == null) {
            return
        }
        if (TextUtils.isEmpty(msg)) {
            return
        }
        show(mContext,msg,Toast.LENGTH_SHORT)
    }



}
