/*
 * Shows the second step of the WeChat notification setup. It displays the icon passed from step
 * one, copies a fixed label to the clipboard, and offers a button that launches WeChat. When the
 * user returns to this screen, onResume asks the server whether the account now has a WeChat
 * openid. If it does, the success screen opens with type 1 and this screen closes. isFirstLoad
 * makes that check skip the first onResume, which comes straight after onCreate.
 */
package com.ixneren.dxkt.modules.wechatbind.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.component.ImageLoader
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.wechatbind.domain.UserInfoBean
import com.ixneren.dxkt.utils.UtilsKotlin
import com.valtarix.ixneren.R

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StartWeiChatNotificationStep2 : BaseActivity() {
    private var isFirstLoad = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start_wechat_notification_setp2)
        intent.getStringExtra("weiChatName")
        val weiChatUserIcon = intent.getStringExtra("weiChatUserIcon")
        // The icon comes from the extra set by step one, which substitutes an empty string when
        // the icon is missing.
        ImageLoader.loadHead(this, weiChatUserIcon, findViewById<CircleImageView>(R.id.cirWeiChatIcon))
        // The copy happens on every onCreate, and the toast confirms it to the user.
        val cm = getSystemService(Context.CLIPBOARD_SERVICE)as ClipboardManager
        val cd = ClipData.newPlainText("Label","示例书院")
        cm.setPrimaryClip(cd)
        ToastUtil.showLong("已复制【示例书院】")
        setListener()
    }

    private fun setListener() {
        findViewById<Button>(R.id.btnBind).setOnClickListener {
            // Nothing happens when WeChat is not installed. The explicit component targets
            // WeChat's launcher activity, and NEW_TASK starts it as its own task.
            if (isWeixinAvilible(context)) {
                val intent = Intent();
               val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.action = Intent.ACTION_MAIN
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.component = cmp
                startActivity(intent)
            }
        }
        findViewById<TextView>(R.id.tvProblem).setOnClickListener {
            UtilsKotlin.callPhone("4000000000", this)
        }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
    }
    // 判断微信是否安装
    fun isWeixinAvilible(context: Context): Boolean {
        // Scans the list of installed packages one by one for the WeChat package name. A null list
        // counts as not installed.
        val packageManager = context.packageManager;// 获取packagemanager
        val pinfo = packageManager.getInstalledPackages(0)// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (i in pinfo.indices) {
                val pn = pinfo[i].packageName
                if (pn == "com.tencent.mm") {
                    return true
                }
            }
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // The first resume follows onCreate before the user could have opened WeChat, so only
        // later resumes query the server.
        if (isFirstLoad) {
            isFirstLoad = false
            return
        }
        getdata()

    }

    private fun getdata() {
        // A missing user or a uid of 0 means there is no logged-in account, so no request is made.
        // This check also keeps the uid!! below from throwing.
        var uid = SharedPreferenceUtil.getInstance().user?.uid?.toString()
        if (TextUtils.isEmpty(uid) || "0" == uid) {
            return
        }
        RetrofitSingleton.getInstance().getsApiService().getUserInfoNew(uid!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean: UserInfoBean ->
                    val weixin_openid = bean.data?.weixin_openid
                    // A non-blank openid means the account now has WeChat attached. Otherwise the
                    // screen stays open and checks again on the next resume.
                    if (!weixin_openid.isNullOrBlank()) {
                        startActivity(Intent(this, OpenServiceSucActivity::class.java).putExtra("type", 1))
                        finish()
                    }
                }, { _: Throwable -> })
    }
}
