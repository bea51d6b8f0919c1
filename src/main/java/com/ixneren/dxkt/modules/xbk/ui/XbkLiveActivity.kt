/*
 * Runs the small-class live room on top of CCRoomActivity. start packs the launch data into
 * extras; initRoom reads them back, builds the views and the video manager, hooks chat, picks the
 * pre-class state, binds the study-time service and subscribes the streams already in the room.
 * After that, room callbacks such as class start and stop, joins, stream changes, mic up and down
 * and teacher invitations drive the screen. Most SDK results are posted back with runOnUiThread
 * before they touch any view. mMaiStatus, mSelfStreamView and mIsStartLive are shared between
 * these callbacks, and releaseRoom and onDestroy undo the timers, dialogs, preview and service
 * binding.
 */
package com.ixneren.dxkt.modules.xbk.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.bokecc.sskt.base.bean.CCUserRoomStatus
import com.bokecc.sskt.base.bean.ChatMsgHistory
import com.bokecc.sskt.base.bean.SubscribeRemoteStream
import com.bokecc.sskt.base.bean.CCUser
import com.bokecc.sskt.base.bean.ChatMsg
import com.bokecc.sskt.base.callback.CCAtlasCallBack
import com.bokecc.sskt.base.common.exception.StreamException
import com.bokecc.stream.bean.CCStream
import com.example.ccbarleylibrary.CCBarLeyCallBack
import com.example.ccchatlibrary.CCChatCallBack
import com.example.ccchatlibrary.CCChatManager
import com.ixneren.dxkt.common.utils.StringUtils
import com.ixneren.dxkt.common.utils.SystemUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.compont.xbk.base.CCRoomActivity
import com.ixneren.dxkt.compont.xbk.chat.ChatListView
import com.ixneren.dxkt.compont.xbk.doc.CCDocView
import com.ixneren.dxkt.compont.xbk.model.ChatEntity
import com.ixneren.dxkt.compont.xbk.model.VideoStreamView
import com.ixneren.dxkt.compont.xbk.more.XbkMoreView
import com.ixneren.dxkt.compont.xbk.more.listener.XbkMoreItemClickListener
import com.ixneren.dxkt.compont.xbk.video.listener.VideoViewListener
import com.ixneren.dxkt.modules.coursecenter.service.UserStudyTimeRecordService
import com.ixneren.dxkt.modules.personal.ui.StudyRankingActivity
import com.ixneren.dxkt.modules.xbk.manager.LectureVideoManager
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R

/**
 * 小班课直播间
 *
 * Opened after GoToPlayPage has logged in and joined the CC classroom. The upper area shows the
 * teacher's document board or the grid of videos (teacher and the students on the mic), switchable
 * and with a fullscreen document; below are the chat and a bottom bar with the chat input and the
 * mic-link button (raise hand / cancel / on-mic menu). Before the class starts a countdown to the
 * scheduled time is shown. Watching time is counted by UserStudyTimeRecordService while the class
 * runs; when it ends the user is asked to rate the lesson.
 */
class XbkLiveActivity : CCRoomActivity(), VideoViewListener {

    /** Mic button states. */
    val MAI_STATUS_NORMAL = 0
    /**
     * Hand raised and waiting; a second tap cancels it through handsUpCancel.
     */
    val MAI_STATUS_QUEUE = 1
    /**
     * On the mic; a tap opens XbkMaiDialog instead of calling the mic manager.
     */
    val MAI_STATUS_ING = 2

    /** Video/document layout of the room. */
    var mVideoManager: LectureVideoManager? = null

    /** This user's own camera cell while on the mic. */
    var mSelfStreamView: VideoStreamView? = null

    /** Binder of the study-time service, set by [StudyTimeRecordConnection]. */
    var mStudyTimeRecordBinder: UserStudyTimeRecordService.MyBinder? = null

    /** Whether the class is running. */
    var mIsStartLive = false

    /**
     * Assigned only in updateMaiButton; onMaiButtonClick branches on it, and onClassStop checks it
     * to take the user off the mic.
     */
    private var mMaiStatus = MAI_STATUS_NORMAL
    /**
     * False shows the document board and true the video grid; onClickDocVideo flips it, and the
     * switch icon always shows the mode it would switch to.
     */
    private var mIsShowVideo = false

    private var mCourseId: String? = null
    private var mSectionId: String? = null
    private var mVideoTitle: String? = null
    private var mSectionTitle: String? = null
    private var mImageUrl: String? = null
    /**
     * Scheduled start in seconds, kept as text; initLiveState parses it and multiplies by 1000 to
     * compare it with the millisecond clock.
     */
    private var mBroadcastTime: String? = null
    private var mBroadcastEndTime: String? = null
    private var mIsFromMessage = false

    private var mDocView: CCDocView? = null
    private var mChatListView: ChatListView? = null
    private var mTvMai: TextView? = null
    private var mTvLiveTip: TextView? = null
    private var mTvOnlineCount: TextView? = null
    private var mIvChangePlayer: ImageView? = null
    private var mRlTitleBar: RelativeLayout? = null
    private var mLlBottomBar: LinearLayout? = null
    private var mXbkMoreView: XbkMoreView? = null
    private var mRlStudyScore: RelativeLayout? = null
    private var mTvStudyScoreInfo: TextView? = null

    /**
     * Exists only when the class has not started and the start time is still ahead; onClassStart
     * and releaseRoom cancel it.
     */
    private var mCountDownTimer: NoLiveCountDownTimer? = null
    /**
     * Created on the first permitted chat tap and reused afterwards.
     */
    private var mChatSendDialog: XbkChatSendDialog? = null
    /**
     * At most one invitation dialog is kept: onTeacherInvite dismisses the old one before building
     * a new one, and onUpMai and onTeacherInviteCancel dismiss it.
     */
    private var mInviteDialog: AlertDialog? = null
    /**
     * The join popup and its pending dismiss task are kept so a newer join can close the old popup
     * and cancel its timer before showing its own.
     */
    private var mUserJoinWindow: PopupWindow? = null
    private var mDismissUserJoin: DismissUserJoinWindow? = null
    /**
     * Guards closeStudyScore so the hide animation runs only while the banner is up; both the
     * close button and the 8-second timer call it.
     */
    private var mIsStudyScoreShow = false
    /**
     * Keeps the rating dialog to at most one showing per activity, even if onClassStop fires
     * again.
     */
    private var mEvaluateShowed = false
    /**
     * Main-looper handler for the delayed popup and banner dismissals; releaseRoom clears every
     * pending callback on it.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * One connection object for the activity's life, so bindService and unbindService receive the
     * same instance, as Android requires.
     */
    private val mStudyTimeRecordConnection = StudyTimeRecordConnection(this)
    /**
     * Result of bindService; onDestroy unbinds only when it is true and then resets it.
     */
    private var mServiceBound = false

    override fun getLayoutId(): Int = R.layout.activity_xbk_live

    /**
     * Order matters: the extras must be read before initView uses the titles, and initView must
     * run before initChat, initLiveState and subscribeExistingStreams, which write into the views
     * and into mVideoManager.
     */
    override fun initRoom(savedInstanceState: Bundle?) {
        // Without extras every field keeps its null or false default.
        intent.extras?.let {
            mCourseId = it.getString(COURSE_ID)
            mSectionId = it.getString(SECTION_ID)
            mVideoTitle = it.getString(VIDEO_TITLE)
            mSectionTitle = it.getString(SECTION_TITLE)
            mImageUrl = it.getString(IMAGE_URL)
            mBroadcastTime = it.getString(BROADCAST_TIME)
            mBroadcastEndTime = it.getString(BROADCAST_END_TIME)
            mIsFromMessage = it.getBoolean(IS_FROM_MESSAGE, false)
        }
        initView()
        initChat()
        initLiveState()
        initService()
        subscribeExistingStreams()
    }

    private fun initView() {
        mRlTitleBar = findViewById(R.id.rl_xbk_title_bar)
        mLlBottomBar = findViewById(R.id.ll_xbk_bottom_bar)
        // The section title wins; the video title is used only when the section title is null or
        // empty.
        findViewById<TextView>(R.id.tv_xbk_live_title).text =
                if (mSectionTitle.isNullOrEmpty()) mVideoTitle else mSectionTitle
        mTvOnlineCount = findViewById(R.id.tv_xbk_online_count)
        mTvLiveTip = findViewById(R.id.tv_xbk_live_tip)
        mTvMai = findViewById(R.id.tv_xbk_mai)
        mIvChangePlayer = findViewById(R.id.iv_xbk_change_player)
        mChatListView = findViewById(R.id.xbk_chat_list_view)
        mXbkMoreView = findViewById(R.id.xbk_more_view)
        mRlStudyScore = findViewById(R.id.rl_study_score)
        mTvStudyScoreInfo = findViewById(R.id.tv_study_score_info)

        // The video/document area is 16:9 of the screen width.
        mVideoManager = LectureVideoManager(this, findViewById<ViewStub>(R.id.vs_xbk_video), findViewById<FrameLayout>(R.id.fl_xbk_fullscreen))
        mVideoManager?.setVideoViewListener(this)
        val root = findViewById<RelativeLayout>(R.id.rl_root)
        root?.layoutParams?.let {
            // Height is the width times 9/16, truncated: a 1080 px wide screen gives 607 px from
            // 607.5. Nothing is resized when the root has no layout params.
            it.height = (resources.displayMetrics.widthPixels * 9f / 16f).toInt()
            root.layoutParams = it
        }
        mDocView = findViewById(R.id.doc_view)
        mDocView?.bindDocManager()
        // Called once with the initial false so the room opens on the document board, and the icon
        // is synced to match.
        mVideoManager?.changePlayer(mIsShowVideo)
        updateChangePlayerIcon()

        // All these clicks arrive in onClick, which dispatches on the view id.
        findViewById<View>(R.id.iv_xbk_back).setOnClickListener(this)
        findViewById<View>(R.id.iv_xbk_more).setOnClickListener(this)
        findViewById<View>(R.id.tv_xbk_chat_input).setOnClickListener(this)
        findViewById<View>(R.id.iv_study_score_close).setOnClickListener(this)
        findViewById<View>(R.id.tv_study_ranking).setOnClickListener(this)
        mIvChangePlayer?.setOnClickListener(this)
        mTvMai?.setOnClickListener(this)
        // A tap on the open more panel itself hides it again.
        mXbkMoreView?.setOnClickListener(this)
        mXbkMoreView?.setOnItemClickListener(object : XbkMoreItemClickListener {
            override fun onShareClick() {
                mXbkMoreView?.share(this@XbkLiveActivity, mVideoTitle, mCourseId, mImageUrl)
            }

            override fun onFeedback() {
                mXbkMoreView?.feedback(this@XbkLiveActivity, mCourseId)
            }
        })
        // Gives the mic button its raise-hand text and background at startup.
        updateMaiButton(MAI_STATUS_NORMAL)
    }

    /**
     * A null view or an id not listed here does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_xbk_back -> onBackPressed()
            R.id.iv_xbk_more -> mXbkMoreView?.visibility = View.VISIBLE
            R.id.xbk_more_view -> mXbkMoreView?.visibility = View.GONE
            R.id.tv_xbk_chat_input -> showChatSendDialog()
            R.id.iv_xbk_change_player -> onClickDocVideo()
            R.id.tv_xbk_mai -> onMaiButtonClick()
            R.id.iv_study_score_close -> closeStudyScore()
            R.id.tv_study_ranking -> startActivity(Intent(this, StudyRankingActivity::class.java))
        }
    }

    // ---------------------------------------------------------------- chat

    private fun initChat() {
        // Messages missing a user or a body are dropped; the rest are moved to the UI thread
        // before they touch the list, and onError leaves the screen unchanged.
        mccChatManager?.setOnChatListener(object : CCChatManager.OnChatListener {
            override fun onReceived(user: CCUser?, msg: ChatMsg?, self: Boolean) {
                if (user == null || msg == null) return
                runOnUiThread { addChat(user, msg, self) }
            }

            override fun onError(error: String?) {
            }
        })
        // Only the public chat history is replayed. An entry without a sender or a message is
        // skipped, and an entry counts as the user's own when its sender id equals the logged-in
        // interact user's id.
        mccChatManager?.getChatHistory(object : CCChatCallBack<ChatMsgHistory> {
            override fun onSuccess(result: ChatMsgHistory?) {
                val list = result?.chatPublics ?: return
                runOnUiThread {
                    for (chat in list) {
                        val from = chat.from ?: continue
                        val msg = chat.msg ?: continue
                        addChat(from, msg, from.userId == getMCCAtlasClient()?.interactBean?.userId)
                    }
                }
            }

            override fun onFailure(msg: String?) {
            }
        })
    }

    /**
     * Maps the SDK user and message into a ChatEntity; image messages keep the image type and
     * every other type becomes text. Nothing is added once the activity is finishing, because
     * callbacks can still arrive then.
     */
    private fun addChat(user: CCUser, msg: ChatMsg, self: Boolean) {
        if (isFinishing) return
        val entity = ChatEntity(
                userId = user.userId,
                userName = user.userName,
                userAvatar = user.userAvatar,
                userRole = user.userRole,
                msg = msg.msg,
                type = if (msg.type == ChatMsg.TYPE_IMAGE) ChatEntity.TYPE_IMAGE else ChatEntity.TYPE_TEXT,
                time = msg.time,
                isSelf = self)
        mChatListView?.updateChatList(entity)
    }

    private fun showChatSendDialog() {
        val client = getMCCAtlasClient()
        // The room-wide mute is checked first, so a user muted both ways sees the room-wide toast.
        if (mccChatManager?.isRoomGag == true) {
            ToastUtils.showShort(this, "老师已开启全体禁言", ToastUtils.personalCenterToastStyle)
            return
        }
        // Only an explicit false blocks; a missing client, bean or setting lets the dialog open.
        if (client?.interactBean?.userSetting?.isAllowChat == false) {
            ToastUtils.showShort(this, "您已被禁言", ToastUtils.personalCenterToastStyle)
            return
        }
        if (mChatSendDialog == null) {
            mChatSendDialog = XbkChatSendDialog(this)
        }
        mChatSendDialog?.show()
    }

    // ---------------------------------------------------------------- class state

    private fun initLiveState() {
        // There are three outcomes: class already live means no tip, a start time still ahead
        // means a countdown, and an unknown or past start means the waiting tip.
        mIsStartLive = getMCCAtlasClient()?.isRoomLive == true
        if (mIsStartLive) {
            showLiveTip(null)
            return
        }
        val startSeconds = StringUtils.stringToLong(mBroadcastTime)
        // If the start is 600 s after now, millis is 600000, so the timer runs ten minutes and
        // ticks once per second.
        val millis = startSeconds * 1000 - System.currentTimeMillis()
        // Both checks are needed: a start that parses to 0 or less counts as unknown, and a past
        // start would give a negative duration.
        if (startSeconds > 0 && millis > 0) {
            showLiveTip(null)
            mCountDownTimer = NoLiveCountDownTimer("距离上课还有", millis, 1000, this, false)
            mCountDownTimer?.start()
        } else {
            showLiveTip("老师还未开始上课，请耐心等待")
        }
    }

    /**
     * Null or empty text clears and hides the tip; any other text shows it.
     */
    private fun showLiveTip(tip: String?) {
        mTvLiveTip?.text = tip ?: ""
        mTvLiveTip?.visibility = if (tip.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Stops the pre-class countdown, hides its panel and starts study timing; while the service is
     * not yet connected the binder is null and no timing starts here.
     */
    override fun onClassStart() {
        mIsStartLive = true
        mCountDownTimer?.cancel()
        findViewById<LinearLayout>(R.id.ll_live_countdown)?.visibility = View.GONE
        showLiveTip(null)
        mStudyTimeRecordBinder?.startTime()
        ToastUtils.showShort(this, "老师开始上课了")
    }

    /**
     * Stops study timing. A user with a raised hand or on the mic gets only the local cleanup in
     * onDownMai, without a handsDown request, and then sees the end tip and the rating dialog.
     */
    override fun onClassStop() {
        mIsStartLive = false
        mStudyTimeRecordBinder?.stopTime()
        if (mMaiStatus != MAI_STATUS_NORMAL) {
            onDownMai()
        }
        showLiveTip("本节课已结束")
        showEvaluateDialog()
    }

    /**
     * Skipped without a section id, because the dialog takes it as its argument. The flag is set
     * before showing, so repeated stops cannot stack dialogs.
     */
    private fun showEvaluateDialog() {
        if (mEvaluateShowed || mSectionId.isNullOrEmpty() || isFinishing) return
        mEvaluateShowed = true
        val dialog = XbkEvaluateDialog()
        val bundle = Bundle()
        bundle.putString(XbkEvaluateDialog.SECTION_ID, mSectionId)
        dialog.arguments = bundle
        dialog.show(supportFragmentManager, javaClass.simpleName)
    }

    /**
     * Shows the sum of both counts: 3 in class and 17 in the audience give 20.
     */
    override fun onUserCountChanged(classCount: Int, audienceCount: Int) {
        mTvOnlineCount?.text = "${classCount + audienceCount}人在线"
    }

    /**
     * Joins by the user themself or by nameless users are ignored. Any previous popup is closed
     * and its timer cancelled first, so only the newest join is shown.
     */
    override fun onUserJoin(status: CCUserRoomStatus) {
        val name = status.userName
        if (name.isNullOrEmpty() || status.userId == getMCCAtlasClient()?.interactBean?.userId) return
        val anchor = mLlBottomBar ?: return
        mUserJoinWindow?.dismiss()
        mDismissUserJoin?.let { mHandler.removeCallbacks(it) }
        val tv = TextView(this)
        tv.text = "$name 进入了直播间"
        tv.setTextColor(UIUtils.getColor(R.color.xbk_user_join_text))
        tv.setBackgroundResource(R.drawable.xbk_user_join_bg)
        val padding = UIUtils.dip2px(8)
        tv.setPadding(padding, padding / 2, padding, padding / 2)
        val window = PopupWindow(tv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // If showing fails, the method returns before it stores the window or schedules a
        // dismissal.
        try {
            // The popup sits at the bottom start, 12 dp in, with a bottom offset of the bar's
            // height plus 8 dp, so it floats just above the bottom bar.
            window.showAtLocation(anchor, Gravity.START or Gravity.BOTTOM, UIUtils.dip2px(12), anchor.height + UIUtils.dip2px(8))
        } catch (e: Exception) {
            return
        }
        mUserJoinWindow = window
        val dismiss = DismissUserJoinWindow(window)
        mDismissUserJoin = dismiss
        // The dismiss task runs after 2000 ms; it is kept so a newer join can remove it, and
        // releaseRoom clears it with the handler's other callbacks.
        mHandler.postDelayed(dismiss, 2000)
    }

    // ---------------------------------------------------------------- streams

    private fun subscribeExistingStreams() {
        // Streams already in the room when the screen opens take the same path as newly announced
        // ones; nothing happens if the client or the list is missing.
        val streams = getMCCAtlasClient()?.subscribeRemoteStreams ?: return
        for (stream in streams) {
            onStreamAllowSub(stream)
        }
    }

    /**
     * Screen shares are subscribed in fit mode and handed to InteractStreamCallback. Camera
     * streams are cropped, and on success become a grid cell on the UI thread unless the activity
     * is finishing.
     */
    override fun onStreamAllowSub(stream: SubscribeRemoteStream) {
        val client = getMCCAtlasClient() ?: return
        val remote = stream.remoteStream ?: return
        try {
            if (remote.isScreenStream) {
                client.SubscribeStream(remote, RENDER_MODE_FIT, InteractStreamCallback(this, stream))
            } else {
                client.SubscribeStream(remote, RENDER_MODE_HIDDEN, object : CCAtlasCallBack<CCStream> {
                    override fun onSuccess(ccStream: CCStream?) {
                        runOnUiThread {
                            if (!isFinishing) {
                                // ccStream may be null, and the cell is then added with a null
                                // surface.
                                mVideoManager?.addVideoView(VideoStreamView(stream, ccStream?.surfaceView))
                            }
                        }
                    }

                    override fun onFailure(errCode: Int, errMsg: String?) {
                        runOnUiThread { ToastUtils.showShort(this@XbkLiveActivity, errMsg) }
                    }
                })
            }
        } catch (e: StreamException) {
            e.printStackTrace()
        }
    }

    /**
     * Screen streams go to dismissScreen with no unsubscribe here. Camera streams first lose their
     * grid cell and are then unsubscribed without a callback.
     */
    override fun onStreamRemoved(stream: SubscribeRemoteStream) {
        val remote = stream.remoteStream
        if (remote != null && remote.isScreenStream) {
            mVideoManager?.dismissScreen(stream)
            return
        }
        mVideoManager?.removeVideoViewByStream(stream)
        try {
            if (remote != null) getMCCAtlasClient()?.unSubscribeStream(remote, null)
        } catch (e: StreamException) {
            e.printStackTrace()
        }
    }

    /**
     * Passes the audio and video flags, either of which may be null, to the grid for that user's
     * cell.
     */
    override fun onUserMediaChanged(userId: String, allowAudio: Boolean?, allowVideo: Boolean?, isSelf: Boolean) {
        mVideoManager?.updateUserState(userId, allowAudio, allowVideo)
    }

    // ---------------------------------------------------------------- mic link

    /** Shows the mic button for a state: raise hand, cancel the raised hand, or the on-mic menu. */
    fun updateMaiButton(status: Int) {
        // The state is stored before the null check, so it changes even when the button view is
        // missing.
        mMaiStatus = status
        val tv = mTvMai ?: return
        when (status) {
            MAI_STATUS_QUEUE -> {
                tv.text = "取消举手"
                tv.setBackgroundResource(R.drawable.xbk_mai_queue_bg)
            }
            MAI_STATUS_ING -> {
                tv.text = "连麦中"
                tv.setBackgroundResource(R.drawable.xbk_mai_ing_bg)
            }
            else -> {
                tv.text = "举手"
                tv.setBackgroundResource(R.drawable.xbk_mai_normal_bg)
            }
        }
    }

    /**
     * Each state leads to one action: NORMAL raises a hand behind a loading dialog, QUEUE cancels
     * it without one, and ING opens the on-mic menu. Nothing happens while mCCBarLeyManager is
     * null.
     */
    private fun onMaiButtonClick() {
        val manager = mCCBarLeyManager ?: return
        when (mMaiStatus) {
            MAI_STATUS_NORMAL -> {
                loadingDialog.show()
                manager.handsup(object : CCBarLeyCallBack<Void> {
                    override fun onSuccess(result: Void?) {
                        runOnUiThread {
                            loadingDismiss()
                            // Only a successful raise moves to QUEUE; after a failure the state
                            // stays NORMAL and the error is shown.
                            updateMaiButton(MAI_STATUS_QUEUE)
                            ToastUtils.showShort(this@XbkLiveActivity, "举手成功，请等待老师同意")
                        }
                    }

                    override fun onFailure(err: String?) {
                        runOnUiThread {
                            loadingDismiss()
                            ToastUtils.showShort(this@XbkLiveActivity, err)
                        }
                    }
                })
            }
            MAI_STATUS_QUEUE -> {
                manager.handsUpCancel(object : CCBarLeyCallBack<Void> {
                    override fun onSuccess(result: Void?) {
                        runOnUiThread { updateMaiButton(MAI_STATUS_NORMAL) }
                    }

                    override fun onFailure(err: String?) {
                        runOnUiThread { ToastUtils.showShort(this@XbkLiveActivity, err) }
                    }
                })
            }
            MAI_STATUS_ING -> XbkMaiDialog(this).show()
        }
    }

    /** Goes down the mic on the user's own request (from the on-mic menu). */
    fun handDownMai() {
        // Unlike onClassStop, this first asks for handsDown and runs the local onDownMai cleanup
        // only after it succeeds; on failure the user stays on the mic.
        loadingDialog.show()
        mCCBarLeyManager?.handsDown(object : CCBarLeyCallBack<Void> {
            override fun onSuccess(result: Void?) {
                runOnUiThread {
                    loadingDismiss()
                    onDownMai()
                }
            }

            override fun onFailure(err: String?) {
                runOnUiThread {
                    loadingDismiss()
                    ToastUtils.showShort(this@XbkLiveActivity, err)
                }
            }
        })
    }

    /** Let onto the mic: start the camera preview, show it in the grid and publish it. */
    override fun onUpMai(type: Int) {
        val client = getMCCAtlasClient() ?: return
        mInviteDialog?.dismiss()
        // A cell left from an earlier, failed publish is replaced.
        mSelfStreamView?.let { mVideoManager?.removeVideoView(it) }
        // The local preview becomes the user's cell before publishing, so the user sees themself
        // while the publish is still pending.
        val surface = client.startPreview(this, RENDER_MODE_HIDDEN)
        val bean = client.interactBean
        val self = SubscribeRemoteStream()
        self.userId = bean?.userId
        self.userName = bean?.userName
        self.userRole = CCROLE_TALKER
        // Audio counts as allowed only when the room allows everyone's audio and the user's own
        // setting is not explicitly false; a null setting counts as allowed.
        self.isAllowAudio = bean?.isAllAllowAudio == true && bean.userSetting?.isAllowAudio != false
        // Any media mode other than MEDIA_MODE_BOTH marks the user's own cell as without video.
        self.isAllowVideo = client.mediaMode == MEDIA_MODE_BOTH
        val view = VideoStreamView(self, surface)
        // Kept so onDownMai, getMySelfVideoStreamView and a later onUpMai can find this cell.
        mSelfStreamView = view
        mVideoManager?.addVideoView(view)
        client.publish(PublishCallback(client, this))
    }

    /** Off the mic: stop publishing and the preview and drop the own cell. */
    override fun onDownMai() {
        // The cell and the button reset at once, before unpublish completes. stopPreview runs on
        // the UI thread whether unpublish succeeds or fails, so the preview stops either way.
        val client = getMCCAtlasClient()
        val self = mSelfStreamView
        // Cleared before removal, so a repeated call finds no cell and only resets the button.
        mSelfStreamView = null
        if (self != null) mVideoManager?.removeVideoView(self)
        updateMaiButton(MAI_STATUS_NORMAL)
        // Without a client nothing is unpublished, but the screen is still reset.
        client?.unpublish(object : CCAtlasCallBack<Void> {
            override fun onSuccess(result: Void?) {
                runOnUiThread { client.stopPreview() }
            }

            override fun onFailure(errCode: Int, errMsg: String?) {
                runOnUiThread { client.stopPreview() }
            }
        })
    }

    /**
     * The dialog cannot be cancelled, so the user must choose; accept and reject go to
     * ShowInviteClickListener's left and right handlers.
     */
    override fun onTeacherInvite() {
        mInviteDialog?.dismiss()
        val listener = ShowInviteClickListener(this)
        mInviteDialog = AlertDialog.Builder(this)
                .setMessage("老师邀请你连麦")
                .setCancelable(false)
                .setPositiveButton("接受") { _, _ -> listener.onLeftClickListener() }
                .setNegativeButton("拒绝") { _, _ -> listener.onRightClickListener() }
                .show()
    }

    /**
     * Closes a pending invitation; after onUpMai it is already dismissed.
     */
    override fun onTeacherInviteCancel() {
        mInviteDialog?.dismiss()
        mInviteDialog = null
    }

    // ---------------------------------------------------------------- video / document

    override fun onClickDocVideo() {
        // The manager and the icon are always updated together, so the icon cannot drift from the
        // shown mode.
        mIsShowVideo = !mIsShowVideo
        mVideoManager?.changePlayer(mIsShowVideo)
        updateChangePlayerIcon()
    }

    private fun updateChangePlayerIcon() {
        mIvChangePlayer?.setImageResource(if (mIsShowVideo) R.drawable.live_icon_change_to_doc else R.drawable.live_icon_change_to_video)
    }

    override fun fullScreen() {
        // Sensor landscape allows both landscape directions, and the fullscreen flag hides the
        // status bar.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun exitFullScreen() {
        // Returns to fixed portrait and shows the status bar again.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun getMySelfVideoStreamView(): VideoStreamView {
        // Never returns null: without a cell of its own the caller gets an empty VideoStreamView.
        return mSelfStreamView ?: VideoStreamView()
    }

    /**
     * Back first closes the more panel, then leaves fullscreen, and only then leaves the room
     * through the base class.
     */
    override fun onBackPressed() {
        if (mXbkMoreView?.visibility == View.VISIBLE) {
            mXbkMoreView?.visibility = View.GONE
            return
        }
        if (mVideoManager?.mIsFullscreen == true) {
            mVideoManager?.changeFullscreen(false)
            return
        }
        super.onBackPressed()
    }

    // ---------------------------------------------------------------- study time

    private fun initService() {
        // The service is started as well as bound, because binding with flags 0 does not create
        // it; it is started only when not already running.
        if (!SystemUtils.isServiceRunning(this, UserStudyTimeRecordService::class.java.name)) {
            startService(Intent(this, UserStudyTimeRecordService::class.java))
        }
        // The result decides whether onDestroy unbinds.
        mServiceBound = bindService(Intent(this, UserStudyTimeRecordService::class.java), mStudyTimeRecordConnection, 0)
    }

    /** Banner "today you watched N minutes, +N study points", closing itself after 8 s. */
    fun showStudyScore(minutes: String) {
        if (isFinishing) return
        mIsStudyScoreShow = true
        // The same string fills both numbers, so "30" shows 30 minutes and a green +30.
        mTvStudyScoreInfo?.text = Html.fromHtml("今日观看满" + minutes + "分钟，恭喜您获得学习值<font color='#1CB877'>+" + minutes + "</font>")
        mRlStudyScore?.let { UIUtils.setViewVerticalUpVisibilityAnim(it, View.VISIBLE, 1500) }
        // This timer is not tied to one showing; closeStudyScore checks the flag, so a late call
        // after a manual close changes nothing visible.
        mHandler.postDelayed({ closeStudyScore() }, 8000)
    }

    private fun closeStudyScore() {
        // The flag is cleared in every case; the hide animation runs only if the banner was shown.
        if (mIsStudyScoreShow) {
            mRlStudyScore?.let { UIUtils.setViewVerticalUpVisibilityAnim(it, View.GONE, 1500) }
        }
        mIsStudyScoreShow = false
    }

    // ---------------------------------------------------------------- leaving

    override fun releaseRoom() {
        // Undoes everything that could still fire or draw: the countdown, every delayed task (null
        // removes all callbacks and messages), the popups, study timing and its callback, the grid
        // cells, the camera preview and the document view.
        mCountDownTimer?.cancel()
        mHandler.removeCallbacksAndMessages(null)
        mUserJoinWindow?.dismiss()
        mInviteDialog?.dismiss()
        mStudyTimeRecordBinder?.stopTime()
        // Passing null clears any display callback set on the binder.
        mStudyTimeRecordBinder?.setShowStudyRecordCallback(null)
        mVideoManager?.clearVideoViews()
        getMCCAtlasClient()?.stopPreview()
        mDocView?.release()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard matters because unbinding a connection that is not bound throws
        // IllegalArgumentException.
        if (mServiceBound) {
            unbindService(mStudyTimeRecordConnection)
            mServiceBound = false
        }
    }

    companion object {
        /**
         * start writes the extras under these keys and initRoom reads them back, so both sides
         * stay in step.
         */
        private const val COURSE_ID = "course_id"
        private const val SECTION_ID = "section_id"
        private const val VIDEO_TITLE = "video_title"
        private const val SECTION_TITLE = "section_title"
        private const val IMAGE_URL = "image_url"
        private const val BROADCAST_TIME = "broadcast_time"
        private const val BROADCAST_END_TIME = "broadcast_end_time"
        private const val IS_FROM_MESSAGE = "is_from_message"

        /** Render modes of the stream SDK: 1 fills (crops), 2 fits the whole picture. */
        private const val RENDER_MODE_HIDDEN = 1
        private const val RENDER_MODE_FIT = 2
        private const val CCROLE_TALKER = 1
        private const val MEDIA_MODE_BOTH = 1

        /**
         * Every parameter is passed through as an extra. An Activity context is required, so the
         * new screen starts in the caller's task without a new-task flag.
         */
        fun start(context: Activity, courseId: String?, sectionId: String?, videoTitle: String?,
                  sectionTitle: String?, imageUrl: String?, broadcastTime: String?,
                  broadcastEndTime: String?, isFromMessage: Boolean) {
            val intent = Intent(context, XbkLiveActivity::class.java)
            intent.putExtra(COURSE_ID, courseId)
            intent.putExtra(SECTION_ID, sectionId)
            intent.putExtra(VIDEO_TITLE, videoTitle)
            intent.putExtra(SECTION_TITLE, sectionTitle)
            intent.putExtra(IMAGE_URL, imageUrl)
            intent.putExtra(BROADCAST_TIME, broadcastTime)
            intent.putExtra(BROADCAST_END_TIME, broadcastEndTime)
            intent.putExtra(IS_FROM_MESSAGE, isFromMessage)
            context.startActivity(intent)
        }
    }
}
