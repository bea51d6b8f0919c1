/*
 * Shows the newly bound WeChat name and avatar from the intent extras, copies a fixed text to the
 * clipboard and offers to open WeChat so the user can follow. When the user comes back to this
 * screen, each resume after the first reloads the profile. Once a WeChat openid is present, it
 * replaces itself with OpenServiceSucActivity.
 */
package com.ixneren.dxkt.modules.wechatbind.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.component.ImageLoader
import com.ixneren.dxkt.component.RetrofitSingleton
import com.valtarix.ixneren.R
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DuxueFollowWeChatActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_duxue_follow_wechat)
        val weiChatName = intent.getStringExtra("weiChatName")
        val weiChatUserIcon = intent.getStringExtra("weiChatUserIcon")
        ImageLoader.loadHead(this, weiChatUserIcon, findViewById<CircleImageView>(R.id.cirWeiChatIcon))
        findViewById<TextView>(R.id.tvWeiChatName).text = weiChatName

        // This runs on every creation and replaces whatever the clipboard held before.
        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val mClipData = ClipData.newPlainText("Label", "示例账号")
        cm.setPrimaryClip(mClipData)

        setListener()
    }

    private fun setListener() {
        findViewById<Button>(R.id.btnFollow).setOnClickListener {
            // When WeChat is not installed, the button does nothing.
            if (isWeixinAvilible(context)) {
                val intent = Intent()
                // Starts WeChat's launcher activity directly by component. FLAG_ACTIVITY_NEW_TASK
                // lets it open in its own task.
                val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
                intent.action = Intent.ACTION_MAIN
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.component = cmp
                startActivity(intent)
            }
        }

        findViewById<TextView>(R.id.btnFollowLater).setOnClickListener {
            finish()
        }
    }

    /**
     * onResume also runs right after onCreate. This flag skips that first call, so the profile is
     * only checked when the user returns.
     */
    private var isFirstLoad = true
    override fun onResume() {
        super.onResume()
        if (!isFirstLoad) {
            getdata()
        } else {
            isFirstLoad = false
        }
    }

    //判断微信是否安装
    fun isWeixinAvilible(context: Context): Boolean {
        val packageManager = context.packageManager// 获取packagemanager
        val pinfo = packageManager.getInstalledPackages(0)// 获取所有已安装程序的包信息
        if (pinfo != null) {
            // Walks every installed package and returns true at the first match, or false for an
            // empty or null list.
            for (i in pinfo.indices) {
                val pn = pinfo[i].packageName
                if (pn == "com.tencent.mm") {
                    return true
                }
            }
        }
        return false
    }

    private fun getdata() {
        val uid = SharedPreferenceUtil.getInstance().user?.uid?.toString()
        // With no stored user, or a uid of 0, no request is made.
        if (uid.isNullOrEmpty() || "0"==uid) {
            return
        }
        RetrofitSingleton.getInstance().getsApiService().getUserInfoNew(uid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val weixin_openid = it.data?.weixin_openid
                // A null or blank openid leaves the screen open, and the next resume checks again.
                if (!weixin_openid.isNullOrBlank()) {
                    val intent = Intent(this, OpenServiceSucActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }, {
                // A failed request leaves the screen open, and the next resume checks again.
            })
    }
}
