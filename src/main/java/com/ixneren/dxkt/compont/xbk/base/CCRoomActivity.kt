package com.ixneren.dxkt.compont.xbk.base

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.WindowManager

import com.bokecc.sskt.base.CCAtlasClient
import com.bokecc.sskt.base.bean.CCUserRoomStatus
import com.bokecc.sskt.base.bean.SubscribeRemoteStream
import com.bokecc.sskt.base.callback.CCAtlasCallBack
import com.bokecc.sskt.base.callback.OnClassStatusListener
import com.bokecc.sskt.base.callback.OnMediaListener
import com.bokecc.sskt.base.callback.OnNotifyStreamListener
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener
import com.bokecc.sskt.base.callback.OnUserRoomStatus
import com.bokecc.stream.bean.CCStreamQuality
import com.example.ccbarleylibrary.CCBarLeyManager
import com.example.ccchatlibrary.CCChatManager
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.utils.ToastUtils

/**
 * 小班课直播间基类
 *
 * Owns the room's SDK objects (CCAtlasClient, the mic-link manager CCBarLeyManager and the chat
 * manager CCChatManager) for a user who has already logged in and joined the room, registers the
 * room callbacks and hands them to the subclass on the main thread: streams that may be
 * subscribed or were removed, class start/stop, going up/down the mic, teacher invitations,
 * media switches, users joining/leaving, and being forced out. Leaving goes through [exitRoom],
 * which leaves the room before the page closes; the back key asks first.
 */
abstract class CCRoomActivity : BaseActivity() {

    private var mAtlasClient: CCAtlasClient? = null

    /** Mic-link (raise hand / invite / go down) manager of the room. */
    var mCCBarLeyManager: CCBarLeyManager? = null

    /** Chat manager of the room. */
    var mccChatManager: CCChatManager? = null

    /** Set once the page is leaving; callbacks arriving afterwards are dropped. */
    @Volatile
    protected var mIsRoomReleased = false

    private var mExitDialog: AlertDialog? = null

    fun getMCCAtlasClient(): CCAtlasClient? = mAtlasClient

    /** Layout of the room page. */
    protected abstract fun getLayoutId(): Int

    /** Called after the content view is set and the SDK objects exist. */
    protected abstract fun initRoom(savedInstanceState: Bundle?)

    /** A remote stream may be subscribed now. */
    protected abstract fun onStreamAllowSub(stream: SubscribeRemoteStream)

    /** A remote stream has ended. */
    protected abstract fun onStreamRemoved(stream: SubscribeRemoteStream)

    /** The teacher started the class. */
    protected abstract fun onClassStart()

    /** The teacher ended the class. */
    protected abstract fun onClassStop()

    /** This user was let onto the mic (type: the link state before, see CCBarLeyManager). */
    protected abstract fun onUpMai(type: Int)

    /** This user was taken off the mic. */
    protected abstract fun onDownMai()

    /** The teacher invites this user onto the mic. */
    protected abstract fun onTeacherInvite()

    /** The teacher withdrew the invitation. */
    protected abstract fun onTeacherInviteCancel()

    /** Audio/video of a user was switched (null: unchanged). */
    protected open fun onUserMediaChanged(userId: String, allowAudio: Boolean?, allowVideo: Boolean?, isSelf: Boolean) {}

    /** New number of users in the room. */
    protected open fun onUserCountChanged(classCount: Int, audienceCount: Int) {}

    /** A user entered the room. */
    protected open fun onUserJoin(status: CCUserRoomStatus) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mAtlasClient = CCAtlasClient.getInstance()
        mCCBarLeyManager = CCBarLeyManager.getInstance()
        mccChatManager = CCChatManager.getInstance()
        setContentView(getLayoutId())
        initRoom(savedInstanceState)
        registerRoomListeners()
    }

    private fun ui(block: () -> Unit) {
        runOnUiThread {
            if (!mIsRoomReleased && !isFinishing) {
                block()
            }
        }
    }

    private fun registerRoomListeners() {
        val client = mAtlasClient ?: return
        client.setOnNotifyStreamListener(object : OnNotifyStreamListener {
            override fun onReloadPreview() {}
            override fun onPublishQuality(ccStreamQuality: CCStreamQuality?) {}
            override fun onPlayQuality(mStreamId: String?, ccStreamQuality: CCStreamQuality?) {}
            override fun onStreamError() {
                ui { ToastUtils.showShort(this@CCRoomActivity, "音视频连接异常") }
            }

            override fun onStreamAllowSub(sub: SubscribeRemoteStream?) {
                if (sub != null) ui { onStreamAllowSub(sub) }
            }

            override fun onStreamRemoved(sub: SubscribeRemoteStream?) {
                if (sub != null) ui { onStreamRemoved(sub) }
            }

            override fun onStartRouteOptimization() {}
            override fun onStopRouteOptimization() {}
            override fun onRouteOptimizationError(s: String?) {}
            override fun onServerReconnect() {
                ui { ToastUtils.showShort(this@CCRoomActivity, "网络已恢复") }
            }

            override fun onServerConnected() {}
            override fun onServerDisconnected() {
                ui { ToastUtils.showShort(this@CCRoomActivity, "网络连接已断开，正在重连") }
            }

            override fun onServerInitSuccess() {}
            override fun onServerInitFail() {
                ui { ToastUtils.showShort(this@CCRoomActivity, "直播间连接失败") }
            }

            override fun onStudentDownMai() {
                ui { onDownMai() }
            }
        })
        client.setOnClassStatusListener(object : OnClassStatusListener {
            override fun onStart() {
                ui { onClassStart() }
            }

            override fun onStop() {
                ui { onClassStop() }
            }
        })
        client.setOnMediaListener(object : OnMediaListener {
            override fun onAudio(userId: String?, isAllowAudio: Boolean, isSelf: Boolean) {
                if (userId != null) ui { onUserMediaChanged(userId, isAllowAudio, null, isSelf) }
            }

            override fun onVideo(userId: String?, isAllowVideo: Boolean, isSelf: Boolean) {
                if (userId != null) ui { onUserMediaChanged(userId, null, isAllowVideo, isSelf) }
            }
        })
        client.setOnUserCountUpdateListener(object : OnUserCountUpdateListener {
            override fun onUpdate(classCount: Int, audienceCount: Int) {
                ui { onUserCountChanged(classCount, audienceCount) }
            }
        })
        client.setOnUserRoomStatus(object : OnUserRoomStatus {
            override fun OnJoinRoomUser(status: CCUserRoomStatus?) {
                if (status != null) ui { onUserJoin(status) }
            }

            override fun OnExitRoomUser(status: CCUserRoomStatus?) {}
        })

        mCCBarLeyManager?.setOnNotifyMaiStatusLisnter(object : CCBarLeyManager.OnNotifyMaiStatusLisnter {
            override fun onUpMai(type: Int) {
                ui { this@CCRoomActivity.onUpMai(type) }
            }

            override fun onDownMai() {
                ui { this@CCRoomActivity.onDownMai() }
            }
        })
        mCCBarLeyManager?.setOnNotifyInviteListener(object : CCBarLeyManager.OnNotifyInviteListener {
            override fun onInvite() {
                ui { onTeacherInvite() }
            }

            override fun onCancel() {
                ui { onTeacherInviteCancel() }
            }
        })
        mCCBarLeyManager?.setOnKickOutListener(object : CCBarLeyManager.OnKickOutListener {
            override fun onForceOut() {
                ui {
                    ToastUtils.showShort(this@CCRoomActivity, "您的账号已在其他设备进入直播间")
                    exitRoom()
                }
            }

            override fun onKickOut() {
                ui {
                    ToastUtils.showShort(this@CCRoomActivity, "您已被老师移出直播间")
                    exitRoom()
                }
            }
        })
    }

    private fun unregisterRoomListeners() {
        val client = mAtlasClient ?: return
        client.mClientObserver = null
        client.setOnClassStatusListener(null)
        client.setOnMediaListener(null)
        client.setOnUserCountUpdateListener(null)
        client.setOnUserRoomStatus(null)
        mCCBarLeyManager?.setOnNotifyMaiStatusLisnter(null)
        mCCBarLeyManager?.setOnNotifyInviteListener(null)
        mCCBarLeyManager?.setOnKickOutListener(null)
        mccChatManager?.cancelChatListener()
    }

    /** Frees what the page holds in the room (document, streams) before leaving; default nothing. */
    protected open fun releaseRoom() {}

    /**
     * Leaves the room (stops the own stream, leaves the channel) and closes the page; the page
     * closes also when leaving fails.
     */
    fun exitRoom() {
        if (mIsRoomReleased) return
        mIsRoomReleased = true
        mExitDialog?.dismiss()
        releaseRoom()
        unregisterRoomListeners()
        val client = mAtlasClient
        if (client == null) {
            finish()
            return
        }
        loadingDialog.show()
        client.leave(object : CCAtlasCallBack<Void> {
            override fun onSuccess(result: Void?) {
                runOnUiThread {
                    loadingDismiss()
                    finish()
                }
            }

            override fun onFailure(errCode: Int, errMsg: String?) {
                runOnUiThread {
                    loadingDismiss()
                    finish()
                }
            }
        })
    }

    override fun onBackPressed() {
        if (mIsRoomReleased) {
            super.onBackPressed()
            return
        }
        mExitDialog = AlertDialog.Builder(this)
                .setMessage("确定要退出直播间吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("退出") { _, _ -> exitRoom() }
                .show()
    }

    override fun onDestroy() {
        if (!mIsRoomReleased) {
            // Closed by the system: leave the room without waiting for the answer.
            mIsRoomReleased = true
            releaseRoom()
            unregisterRoomListeners()
            mAtlasClient?.leave(null)
        }
        mExitDialog?.dismiss()
        super.onDestroy()
    }
}
