package com.ixneren.dxkt.utils

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.ixneren.dxkt.base.BaseApplication
import com.ixneren.dxkt.common.utils.UIUtils
import com.valtarix.ixneren.R

/**
 * Toasts with a chosen look. A [ToastSytle] gives the gravity, offsets and, optionally, the view
 * to show; the message goes into that view (the view itself when it is a TextView, else the first
 * TextView inside it). Without a view a rounded dark label is used. Only one toast is on screen at
 * a time, and calls from other threads are moved to the main thread.
 */
object ToastUtils {

    open class ToastSytle(val gravity: Int, val xOffset: Int, val yOffset: Int, val view: View?)

    /** Centred dark label, used by the activity screens. */
    @JvmField
    val activityCenterToastStyle: ToastSytle = ToastSytle(Gravity.CENTER, 0, 0, null)

    /** Centred dark label, used by the personal-centre screens. */
    @JvmField
    val personalCenterToastStyle: ToastSytle = ToastSytle(Gravity.CENTER, 0, 0, null)

    private val mainHandler = Handler(Looper.getMainLooper())
    private var toast: Toast? = null

    @JvmStatic
    fun getActivityCenterToastStyle(): ToastSytle = activityCenterToastStyle

    @JvmStatic
    fun getPersonalCenterToastStyle(): ToastSytle = personalCenterToastStyle

    @JvmStatic
    @JvmOverloads
    fun showShort(context: Context?, msg: String?, style: ToastSytle? = null) {
        show(context, msg, style, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    @JvmOverloads
    fun showShort(msg: String?, style: ToastSytle? = null) {
        show(BaseApplication.getAppContext(), msg, style, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    @JvmOverloads
    fun showLong(context: Context?, msg: String?, style: ToastSytle? = null) {
        show(context, msg, style, Toast.LENGTH_LONG)
    }

    @JvmStatic
    @JvmOverloads
    fun showLong(msg: String?, style: ToastSytle? = null) {
        show(BaseApplication.getAppContext(), msg, style, Toast.LENGTH_LONG)
    }

    private fun show(context: Context?, msg: String?, style: ToastSytle?, duration: Int) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { show(context, msg, style, duration) }
            return
        }
        toast?.cancel()
        val appContext = context.applicationContext ?: context
        val newToast: Toast
        if (style == null) {
            newToast = Toast.makeText(appContext, msg, duration)
        } else {
            newToast = Toast(appContext)
            var content = style.view
            // A style's view can only be on screen once; while an earlier toast still holds it, a
            // plain label is shown instead.
            if (content != null && content.parent != null) {
                val parent = content.parent
                if (parent is ViewGroup) {
                    parent.removeView(content)
                } else {
                    content = null
                }
            }
            if (content == null) {
                content = label(appContext)
            }
            findText(content)?.text = msg
            newToast.view = content
            newToast.duration = duration
            newToast.setGravity(style.gravity, style.xOffset, style.yOffset)
        }
        toast = newToast
        newToast.show()
    }

    private fun label(context: Context): TextView {
        val label = TextView(context)
        label.gravity = Gravity.CENTER
        label.setTextColor(Color.WHITE)
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        label.setBackgroundResource(R.drawable.base_loading_bg)
        val vertical = UIUtils.dip2px(14)
        val horizontal = UIUtils.dip2px(24)
        label.setPadding(horizontal, vertical, horizontal, vertical)
        return label
    }

    private fun findText(view: View): TextView? {
        if (view is TextView) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val found = findText(view.getChildAt(i))
                if (found != null) {
                    return found
                }
            }
        }
        return null
    }
}
