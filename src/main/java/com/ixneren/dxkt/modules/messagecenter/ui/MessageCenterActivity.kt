/*
 * Shows the message center: a list of message categories loaded from the server, and a banner
 * asking the user to turn on notifications. onCreate sets up the list, the item click handler and
 * the banner buttons, then requests the categories. onResume checks notification permission on
 * every return to the screen and shows or hides the banner. Tapping a category opens either
 * WelfareActivity or MessageListActivity for that type, and any activity result reloads the
 * categories. Requests are signed with a timestamp hash, run on the io scheduler and deliver
 * results on the main thread.
 */
package com.ixneren.dxkt.modules.messagecenter.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.app.NotificationManagerCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.modules.messagecenter.adaper.MessageClassifyAdapter
import com.ixneren.dxkt.modules.messagecenter.bean.MessageClassifyBean
import com.ixneren.dxkt.modules.welfare.ui.WelfareActivity
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_message_center.*

import org.piwik.sdk.extra.TrackHelper

class MessageCenterActivity : BaseActivity(), View.OnClickListener {
    /**
     * Closing the banner only hides it for now; onResume checks permission again, so the banner
     * returns on the next resume while notifications stay off.
     */
    override fun onClick(v: View?) {
        v?.run {
            when (v.id) {
                R.id.iv_close_remind -> {
                    rl_message_permission.visibility = View.GONE
                }
                R.id.tv_go_open -> {
                    val intent = Intent()
                    // On O and above this opens the app details settings page for this package.
                    // From Lollipop to before O it opens the notification settings screen, passing
                    // app_package and app_uid as extras. Below Lollipop the button does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                        intent.data = Uri.fromParts("package", packageName, null)
                        startActivity(intent)
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                        intent.putExtra("app_package", packageName)
                        intent.putExtra("app_uid", applicationInfo.uid)
                        startActivity(intent)
                    }
                }
                else -> {
                }
            }
            // Runs after the branches for every clicked view, so BaseActivity's click handling
            // also applies to these ids.
            super.onClick(v)
        }

    }

    /**
     * Shared with the adapter; replaceData swaps its contents on each successful fetch.
     */
    private val mMessageClassifyList = mutableListOf<MessageClassifyBean.Data>()
    private val mMessageClassifyAdapter = MessageClassifyAdapter(R.layout.item_message_classify_layout, mMessageClassifyList)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_center)
        initTitleCenterToolbar(UIUtils.getString(R.string.message_center))
        initView()
        initData()


    }

    private fun initView() {
        rv_message_classify.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_message_classify.adapter = mMessageClassifyAdapter
        mMessageClassifyAdapter.setOnItemClickListener { adapter, _, position ->
            val classifyData = adapter.getItem(position) as MessageClassifyBean.Data
            // Only a category with type 4 and item_type 1 goes to WelfareActivity; every other
            // category opens MessageListActivity with its type and title.
            if (classifyData.type == 4 && classifyData.item_type == 1) {
                startActivityForResult(Intent(this@MessageCenterActivity, WelfareActivity::class.java), 129)
                getMessageListData()
            } else {
                startActivityForResult(Intent(this@MessageCenterActivity, MessageListActivity::class.java).apply {
                    putExtra(MessageListActivity.MSG_TYPE, classifyData.type)
                    putExtra(MessageListActivity.LIST_TITLE, classifyData.title)
                }, 124)

            }
            // Every tap is reported to both Umeng and Piwik, keyed by the category title.
            MobclickAgent.onEvent(this@MessageCenterActivity, "home_news_classification", mutableMapOf("classification" to classifyData.title))
            TrackHelper.track().impression("首页-消息-分类").piece(classifyData.title).with(MyApplication.getInstance().tracker)


        }
        initListener()
    }

    private fun initListener() {
        iv_close_remind.setOnClickListener(this)
        tv_go_open.setOnClickListener(this)
    }

    private fun initData() {
        getMessageClassifyData()
    }

    private fun getMessageClassifyData() {
        val parames = hashMapOf<String, String>()
        val timestamp = System.currentTimeMillis().toString()
        // The hash is built while the map is still empty, so generateSign gets no entries and only
        // the separate timestamp argument. The same timestamp is then sent as time.
        parames["hash"] = EncryptUtils.generateSign(parames, timestamp, "VIP_SALT_PLACEHOLDER")
        parames["time"] = timestamp
        RetrofitSingleton.getInstance().sApiService.getMessageClassify(parames).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // If status is false or data is null, the current list is kept unchanged.
            if (it.status && it.data != null)
                mMessageClassifyAdapter.replaceData(it.data)
        }, { it.printStackTrace() })

    }

    /**
     * This runs on every resume, so returning from the settings screen updates the banner.
     */
    override fun onResume() {
        super.onResume()
        checkNotificationPermission()
    }

    /**
     * 检查通知权限功能
     */
    private fun checkNotificationPermission() {
        val manager = NotificationManagerCompat.from(this)
        val areNotificationsEnabled = manager.areNotificationsEnabled()
        if (areNotificationsEnabled) {
            rl_message_permission.visibility = View.GONE
        } else {
            rl_message_permission.visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Categories reload for any result, whatever the requestCode (124 or 129) or resultCode,
        // including a cancelled return.
        getMessageClassifyData()
    }

    /**
     * Requests page 1 with 10 items of typeid 4, signed the same way as getMessageClassifyData.
     */
    private fun getMessageListData() {
        val parames = hashMapOf<String, String>()
        val timestamp = System.currentTimeMillis().toString()
        parames["typeid"] = "4"
        parames["page"] = "1"
        parames["pagesize"] = "10"
        parames["hash"] = EncryptUtils.generateSign(parames, timestamp, "VIP_SALT_PLACEHOLDER")
        parames["time"] = timestamp
        RetrofitSingleton.getInstance().sApiService.getMessageList(parames).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({

        }, { it.printStackTrace() })
    }
}
