/*
 * Inflates an options panel with share and feedback entries and forwards each tap to a registered
 * XbkMoreItemClickListener instead of acting on it directly. The actions themselves live in
 * feedback and share, which take the hosting XbkLiveActivity, launch a screen or dialog, and then
 * hide the panel. Taps arriving before setOnItemClickListener is called are dropped, because the
 * listener is still null.
 */
package com.ixneren.dxkt.compont.xbk.more

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.compont.xbk.more.listener.XbkMoreItemClickListener
import com.ixneren.dxkt.modules.coursecenter.ui.CourseFeedbackActivity
import com.ixneren.dxkt.modules.note.bean.ShareBean
import com.ixneren.dxkt.modules.personal.domain.User
import com.ixneren.dxkt.modules.share.ui.ShareDialog
import com.ixneren.dxkt.modules.xbk.ui.XbkLiveActivity
import com.valtarix.ixneren.R

class XbkMoreView : RelativeLayout {
    private var mLlShare: LinearLayout? = null
    private var mLlFeedback: LinearLayout? = null
    private var mTvCollect: TextView ?= null
    constructor(context: Context) : super(context){
        initView(context)
    }

    constructor(context: Context ,attrs: AttributeSet?): super(context, attrs){
        initView(context)
    }

    constructor(context: Context ,attrs: AttributeSet? ,defStyle: Int): super(context, attrs, defStyle){
        initView(context)
    }

    private fun initView(context: Context){
        View.inflate(context, R.layout.xbk_more_layout, this)
        val llMore = findViewById<LinearLayout>(R.id.ll_more)
        // The cast requires ll_more's parent to be a RelativeLayout; any other parent type makes
        // this throw a ClassCastException when the view is constructed.
        val layoutParams = llMore.layoutParams as RelativeLayout.LayoutParams
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        // Assigning the params back requests a new layout, so the centering rule takes effect.
        llMore.layoutParams = layoutParams

        mLlShare = findViewById(R.id.ll_share)
        mLlFeedback = findViewById(R.id.ll_feedback)
        mTvCollect = findViewById(R.id.tv_collect)

        // The safe call means a tap does nothing until a listener is set.
        mLlShare?.setOnClickListener {
            mItemClickListener?.onShareClick()

        }

        mLlFeedback?.setOnClickListener {
            mItemClickListener?.onFeedback()
        }
    }

    /**
     * Opens the course feedback screen with the stored user id and the course id, sending "0" for
     * zid and jid, and then hides this panel.
     */
    fun feedback(currentActivity: XbkLiveActivity, courseId: String?) {
        val intent = Intent(currentActivity, CourseFeedbackActivity::class.java)
        // The result is typed as a non-null User, so the stored user must exist or this line
        // throws.
        val user: User = SharedPreferenceUtil.getInstance().user
        intent.putExtra("uid",user.uidString)
        intent.putExtra("kid",courseId)
        intent.putExtra("zid","0")
        intent.putExtra("jid","0")
        currentActivity.startActivity(intent)
        setVisibility(View.GONE)
    }

    fun share(currentActivity: XbkLiveActivity, title: String?, courseId: String?, imageurl: String?){
        // The dialog appears only when all three values are non-null and non-empty; with title
        // "A", courseId "" and any image, nothing is shown, but the panel is still hidden below.
        if(!(title.isNullOrEmpty()||courseId.isNullOrEmpty()||imageurl.isNullOrEmpty())){
            var shareBeen = ShareBean(title,"我正在都学考研app观看课程："+title+"，快来一起学习吧~","http://www.course-portal.example/course/detail/"+courseId,imageurl)
            ShareDialog(currentActivity, shareBeen).show()
        }

        setVisibility(View.GONE)
    }

    private var mItemClickListener: XbkMoreItemClickListener? = null
    fun setOnItemClickListener(itemClickListener: XbkMoreItemClickListener){
        mItemClickListener = itemClickListener
    }
}
