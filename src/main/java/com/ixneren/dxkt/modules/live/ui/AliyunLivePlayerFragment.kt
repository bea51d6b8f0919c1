/*
 * Hosts a live-stream player. It reads course, chapter, section, stream URL and chat-room ids from
 * its arguments, points the player at the stream URL and polls a server until the stream reports
 * online. Player events come back through PlayerActionCallback, which maps screen modes to
 * activity orientation, starts and stops the study-time timer on play-state changes, and opens
 * dialogs for errors, sharing, feedback, notes and chat. A bound UserStudyTimeRecordService drives
 * a timed study-score banner, and a connectivity receiver retries the player on mobile networks.
 * onCreate registers the receiver and binds the service before the view exists; onDestroyView
 * releases both, stops polling and destroys the player.
 */
package com.ixneren.dxkt.modules.live.ui

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Handler
import android.support.annotation.RequiresApi
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.aliyun.player.bean.ErrorCode
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.source.UrlSource
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.Constants
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.StringUtils
import com.ixneren.dxkt.common.utils.SystemUtils
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.compont.aliyunlive.interfaces.LivingPlayerActionCallback
import com.ixneren.dxkt.compont.aliyunlive.util.AliyunScreenMode
import com.ixneren.dxkt.compont.danmu.DanmuController
import com.ixneren.dxkt.compont.danmu.OnEditDanmuText
import com.ixneren.dxkt.modules.coursecenter.listener.PlayPageOrientationEventListener
import com.ixneren.dxkt.modules.coursecenter.service.UserStudyTimeRecordService
import com.ixneren.dxkt.modules.coursecenter.ui.CourseFeedbackActivity
import com.ixneren.dxkt.modules.coursecenter.ui.CourseNoteEditActivity
import com.ixneren.dxkt.modules.coursecenter.ui.LiveSendDanmuDialog
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.modules.note.bean.ShareBean
import com.ixneren.dxkt.modules.personal.ui.StudyRankingActivity
import com.ixneren.dxkt.modules.share.ui.VideoShareDialog
import com.ixneren.dxkt.utils.SaveBitmapUtils
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.UserInfo
import io.rong.message.TextMessage

import kotlinx.android.synthetic.main.fragment_aliyun_live_player.*

import org.piwik.sdk.extra.TrackHelper

class AliyunLivePlayerFragment : BaseFragment() {

	/**
	 * Last state number reported by the player; isPlaying treats 3 as playing, and leaveRoom uses
	 * that to decide whether to ask before exiting.
	 */
	var mPlayState: Int = 0
	/**
	 * Set by requestIsLiveStart from the server's online_state; while false, onError ignores
	 * player errors, so no error dialog appears before the stream has started.
	 */
	var isLiveStart: Boolean = false
	/**
	 * Lets closeStudyScore animate the banner away only when it is actually shown.
	 */
	private var mIsStudyScoreShow: Boolean = false
	/**
	 * Null until onServiceConnected and always called with ?., so timer calls made before binding
	 * are dropped; a state of 3 reached earlier is replayed on connect.
	 */
	var mStudyTimeRecordBinder: UserStudyTimeRecordService.MyBinder? = null
	/**
	 * Mirrors the server's favorite state; onCollect reads it to pick add or remove, and it
	 * changes only after a response with flag 1.
	 */
	private var mIsCollected: Boolean = false
	private var mVideoTitle: String? = null
	private var mCourseId: String? = null
	private var mChapterId: String? = null
	private var mSectionId: String? = null
	private var mLiveUrl: String? = null
	private var mChatRoomId: String? = null
	private var mImageUrl: String? = null
	var mBroadcastTime: String? = null
	private var mNetErrorDialog: LiveNetErrorDialog? = null
	private var mTimeOutDialog: ZSHDTimeOutDialog? = null
	private var mNetReceiver: NetChangedReceiver? = null
	private var mLiveSendDanmuDialog: LiveSendDanmuDialog? = null
	private var mLandOrientationListener: PlayPageOrientationEventListener? = null
	/**
	 * Owns every pending live-status poll, so onDestroyView can cancel them all with one
	 * removeCallbacksAndMessages call.
	 */
	private val mPollHandler = Handler()

	/**
	 * Bundle keys read by getArgumentsData; whoever builds this fragment's arguments must use
	 * them.
	 */
	companion object {
		const val VIDEO_TITLE = "video_title"
		const val COURSE_ID = "course_id"
		const val CHAPTER_ID = "chapter_id"
		const val SECTION_ID = "section_id"
		const val LIVE_URL = "live_url"
		const val CHAT_ROOM_ID = "chat_room_id"
		const val IMAGE_URL = "image_url"
		const val BROADCAST_TIME = "broadcast_time"
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Must run first, because initPlayer, initDataSource and the requests started in
		// onViewCreated all read these fields.
		getArgumentsData()
		//对网络连接状态进行监听
		mNetReceiver = NetChangedReceiver()
		val filter = IntentFilter()
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
		// Registered on the host activity and unregistered in onDestroyView.
		activity?.registerReceiver(mNetReceiver, filter)

		// Binding completes asynchronously; the binder becomes usable only in onServiceConnected.
		initService()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return inflater.inflate(R.layout.fragment_aliyun_live_player, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initOrientationEventListener()
		initView()
		// The player is set up before its config and source; the source is in place before
		// requestIsLiveStart, whose online result only calls reTry on it.
		initPlayer()
		initPlayerConfig()
		initDataSource()
		getLiveFavoriteData()
		requestIsLiveStart()
	}

	private fun initView() {
		tv_study_ranking.setOnClickListener { activity?.startActivity(Intent(context, StudyRankingActivity::class.java)) }
		iv_study_score_close.setOnClickListener {
			closeStudyScore()
		}
	}

	private fun initOrientationEventListener() {
		mLandOrientationListener = PlayPageOrientationEventListener(activity, context, 3)
		mLandOrientationListener?.enable()
	}

	private fun initPlayer() {
		alpl_player.setKeepScreenOn(true)
		// With auto-play on, setting the source in initDataSource starts loading at once.
		alpl_player.setAutoPlay(true)
		alpl_player.setVideoTitle(mVideoTitle)
		alpl_player.setLivingPlayerActionCallback(PlayerActionCallback())
	}

	private fun initPlayerConfig() {
		val config = alpl_player.getPlayerConfig()
		config?.let {
			// 30 * 1000 gives a 30000 ms timeout with one retry; a load that still fails reaches
			// onError, where a loading timeout opens the timeout dialog once the stream is live.
			it.mNetworkTimeout = 30 * 1000 //超时时间
			it.mNetworkRetryCount = 1 //重试次数
			alpl_player.setPlayerConfig(it)
		}
	}

	private fun initDataSource() {
		// Any network type other than 1 gets a long toast, but the source is still set and
		// playback continues.
		if (Constants.getNetworkType(context) != 1) {
			ToastUtils.showLong(getString(R.string.mobile_net_play_tips), ToastUtils.getPersonalCenterToastStyle())
		}
		val urlSource = UrlSource()
		urlSource.uri = mLiveUrl
		alpl_player.setSource(urlSource)
	}

	/**
	 * Left empty; all loading is done from onViewCreated.
	 */
	override fun lazyLoad() {

	}

	private fun getLiveFavoriteData() {
		// Asks whether the current user has favorited this section, with the uid turned into a
		// string by concatenation. Only flag 1 with data true marks it collected; otherwise the
		// default false stays, and errors are only printed.
		RetrofitSingleton.getInstance().sApiService
				.getCourseFavoriteData("" + SharedPreferenceUtil.getInstance().user.uid, mSectionId, "2", "dxkt")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({ jsonObject ->
					if (jsonObject.get("flag").asInt == 1) {
						if (jsonObject.get("data").asBoolean) {
							mIsCollected = true
							alpl_player?.setCollectState(mIsCollected)
						}
					}
				}, { e ->
					e.printStackTrace()
				})
	}

	private fun favoriteLiveData() {
		// Adds the favorite, passing mSectionId in two positions. Flag 1 updates the field and the
		// player's icon; any other flag leaves the state unchanged with no message.
		RetrofitSingleton.getInstance().sApiService
				.favoriteCourseData("" + SharedPreferenceUtil.getInstance().user.uid, mSectionId, mSectionId, "2", "dxkt")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({ jsonObject ->
					if (jsonObject.get("flag").asInt == 1) {
						ToastUtil.showShort("已收藏")
						mIsCollected = true
						alpl_player?.setCollectState(mIsCollected)
					}
				}, { e ->
					e.printStackTrace()
				})
	}

	private fun removeFavoriteLiveData() {
		// Counterpart of favoriteLiveData: only flag 1 clears the collected state and updates the
		// icon.
		RetrofitSingleton.getInstance().sApiService
				.removeFavoriteCourseData("" + SharedPreferenceUtil.getInstance().user.uid, mSectionId, "2", "dxkt")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({ jsonObject ->
					if (jsonObject.get("flag").asInt == 1) {
						ToastUtil.showShort("取消收藏")
						mIsCollected = false
						alpl_player?.setCollectState(mIsCollected)
					}
				}, { e ->
					e.printStackTrace()
				})
	}


	/**
	 * Receives the player's user and state events; as an inner class it reads and writes the
	 * fragment's fields directly.
	 */
	inner class PlayerActionCallback : LivingPlayerActionCallback {
		/**
		 * Only requests an orientation; the player's mode switches later in
		 * onConfigurationChanged.
		 */
		override fun onChangeScreen(mode: AliyunScreenMode) {
			when (mode) {
				AliyunScreenMode.Full -> activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
				AliyunScreenMode.Small -> activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				else -> {
				}
			}
		}

		/**
		 * Back in full screen returns to portrait first; otherwise leaveRoom may ask before
		 * finishing.
		 */
		override fun onBack() {
			if (alpl_player.mCurrentScreenMode == AliyunScreenMode.Full) {
				quitFullScreen()
			} else {
				leaveRoom()
			}
		}

		/**
		 * Locking pins the current orientation and tells the orientation listener. Unlocking
		 * restores sensor landscape only while the lock is still in effect, so an orientation
		 * requested in between is kept.
		 */
		override fun onScreenLock(isLock: Boolean) {
			mLandOrientationListener?.isLock = isLock
			if (isLock) {
				activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
			} else {
				if (activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LOCKED) {
					activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
				}
			}
		}

		/**
		 * State 3 starts the study-time timer and 7 stops it; the stored state also answers
		 * isPlaying.
		 */
		override fun onPlayState(state: Int) {
			mPlayState = state
			when (state) {
				3 -> {
					mStudyTimeRecordBinder?.startTime()
				}
				7 -> {
					mStudyTimeRecordBinder?.stopTime()
				}
			}
		}

		override fun onError(errorInfo: ErrorInfo?) {
			// Errors before the stream is known to be live are dropped, and a null errorInfo
			// returns at once; only loading-timeout and unknown-network codes open a dialog.
			if (!isLiveStart) return
			when (errorInfo?.code ?: return) {
				ErrorCode.ERROR_LOADING_TIMEOUT -> {
					showTimeOutDialog()
				}
				ErrorCode.ERROR_NETWORK_UNKNOWN -> {
					showNetErrorDialog()
				}
				else -> {
				}
			}
		}

		override fun onScreenShot(bitmap: Bitmap) {
			activity?.let {
				// The file name carries the current time, so each shot gets its own file. The note
				// editor opens only when the save returned a path and all three ids are present.
				val filePath = SaveBitmapUtils.saveImageToGallery(it, bitmap, "eduapp_" + System.currentTimeMillis(), true)
				if (!filePath.isNullOrEmpty() && !mCourseId.isNullOrEmpty() && !mChapterId.isNullOrEmpty() && !mSectionId.isNullOrEmpty()) {
					CourseNoteEditActivity.startActivity(it, mCourseId!!, mChapterId!!, mSectionId!!, "0", filePath)
				}
			}
		}

		override fun onCollect() {
			if (mIsCollected) {
				removeFavoriteLiveData()
			} else {
				favoriteLiveData()
			}
		}

		override fun onShare() {
			activity?.let {
				// Sharing does nothing unless title, broadcast time, section, course and image URL
				// are all non-empty. The broadcast time is parsed as a long timestamp and
				// formatted as month, day, hour and minute in the description.
				if (!mVideoTitle.isNullOrEmpty() && !mBroadcastTime.isNullOrEmpty() && !mSectionId.isNullOrEmpty() && !mCourseId.isNullOrEmpty() && !mImageUrl.isNullOrEmpty()) {
					val desc = "我在EduApp考研预约了${MyTimeUtils.TimeStamp2date("MM月dd日 HH:mm", StringUtils.stringToLong(mBroadcastTime))}的直播课:${mVideoTitle},快来一起学习吧"
					val link = "http://www.eduapp.example/m_live/detail/$mCourseId"
					val shareBean = ShareBean(mVideoTitle!!, desc, link, mImageUrl!!)
					VideoShareDialog(it, shareBean, mIsCollected, mSectionId!!).show()
				}
			}
		}

		override fun onFeedback() {
			activity?.let {
				// Passes the user and the three ids under the keys the feedback screen reads, then
				// logs an impression carrying the video title.
				val feedbackIntent = Intent(it, CourseFeedbackActivity::class.java)
				feedbackIntent.putExtra("uid", SharedPreferenceUtil.getInstance().user.uidString)
				feedbackIntent.putExtra("kid", mCourseId)
				feedbackIntent.putExtra("zid", mChapterId)
				feedbackIntent.putExtra("jid", mSectionId)
				it.startActivity(feedbackIntent)

				TrackHelper.track()
						.impression("直播播放页-工具-反馈")
						.piece(mVideoTitle)
						.with(MyApplication.getInstance().tracker)
			}
		}

		override fun onToChat() {
			activity?.let {
				// The dialog is created once and reused; text submitted in it goes to
				// sendChatMessage.
				if (mLiveSendDanmuDialog == null)
					mLiveSendDanmuDialog = LiveSendDanmuDialog(it, DanmuController.DanmuEmojiType.CC, object : OnEditDanmuText {
						override fun getDanmuText(danmuText: String, danmuColor: String) {
							sendChatMessage(danmuText, danmuColor)
						}
					})
				mLiveSendDanmuDialog?.show()
			}
		}
	}

	/**
	 * The configuration change that follows switches the player back to small mode through
	 * onConfigurationChanged.
	 */
	fun quitFullScreen() {
		activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
	}

	fun isPlaying(): Boolean {
		return mPlayState == 3
	}

	inner class NetChangedReceiver : BroadcastReceiver() {
		@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
		override fun onReceive(context: Context, intent: Intent) {
			// Each connectivity broadcast retries the player only when the active network is
			// mobile; Wi-Fi, other types and no active network do nothing.
			val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
			cm.allNetworks
			cm.activeNetworkInfo
			cm.activeNetworkInfo?.let {
				val netType: Int = it.type
				when (netType) {
					ConnectivityManager.TYPE_WIFI -> {//wifi不需要处理
					}
					ConnectivityManager.TYPE_MOBILE -> {
						alpl_player?.reTry()
					}
					else -> {
					}
				}
			}
		}
	}

	/**
	 * Sends the text as a chat-room TextMessage carrying the current user's id, name and avatar.
	 * On success the locally built message is added to the chat list when the host is
	 * AliyunLiveBeingActivity; on failure a toast shows the error code.
	 */
	fun sendChatMessage(danmuText: String, danmuColor: String?) {
		val conversationType: Conversation.ConversationType = Conversation.ConversationType.CHATROOM
		val targetId: String? = mChatRoomId
		val textMessage: TextMessage
		textMessage = TextMessage.obtain(danmuText)
		//加入用户信息
		val userInfo = UserInfo(SharedPreferenceUtil.getInstance().user.uidString,
				SharedPreferenceUtil.getInstance().user.uname, Uri.parse(SharedPreferenceUtil.getInstance().user.headimg))
		textMessage.userInfo = userInfo
		val message = Message.obtain(targetId, conversationType, textMessage)

		RongIMClient.getInstance().sendMessage(message, null, null, object : IRongCallback.ISendMessageCallback {
			override fun onAttached(m: Message) {

			}

			override fun onSuccess(msg: Message) {
				activity?.let {
					if (it is AliyunLiveBeingActivity) {
						val chatMessage = message
						it.addChatMessage(chatMessage)
					}
				}
			}

			override fun onError(m: Message, e: RongIMClient.ErrorCode) {
				ToastUtil.showShort("消息未发送成功$e")
			}
		})
	}

	fun addDanmu(danmuText: String, danmuColor: String) {
		// Draws the text over the video through the player, passing false as its third argument.
		alpl_player?.sendDanmu(danmuText, danmuColor, false)
	}

	private fun closeStudyScore() {
		// The null check covers the delayed close from showStudyScore firing after the view is
		// gone; the flag is cleared either way.
		if (rl_study_score != null) {
			if (mIsStudyScoreShow) {
				UIUtils.setViewVerticalUpVisibilityAnim(rl_study_score, View.GONE, 1500)
			}
		}
		mIsStudyScoreShow = false
	}

	fun showStudyScore(time: String) {
		mIsStudyScoreShow = true
		// The same number fills both places, so time "30" reads as 30 minutes watched and +30
		// study value. The banner slides in over 1500 ms and closes itself after 8000 ms.
		tv_study_score_info.text = Html.fromHtml("今日观看满${time}分钟，恭喜您获得学习值<font color='#1CB877'>+$time</font>")
		UIUtils.setViewVerticalUpVisibilityAnim(rl_study_score, View.VISIBLE, 1500)
		Handler().postDelayed({
			closeStudyScore()
		}, 8000)
	}

	private fun getArgumentsData() {
		// A missing argument leaves its field null; share, notes and favorites check or pass these
		// values as they are.
		mVideoTitle = arguments?.getString(VIDEO_TITLE)
		mCourseId = arguments?.getString(COURSE_ID)
		mChapterId = arguments?.getString(CHAPTER_ID)
		mSectionId = arguments?.getString(SECTION_ID)
		mLiveUrl = arguments?.getString(LIVE_URL)
		mChatRoomId = arguments?.getString(CHAT_ROOM_ID)
		mBroadcastTime = arguments?.getString(BROADCAST_TIME)
		mImageUrl = arguments?.getString(IMAGE_URL)
	}

	private val mStudyTimeRecordConnection: ServiceConnection = object : ServiceConnection {
		override fun onServiceDisconnected(name: ComponentName?) {
		}

		// Stores the binder, starts the timer if playback already reached state 3, and registers
		// the callback that shows the study-score banner.
		override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
			mStudyTimeRecordBinder = service as UserStudyTimeRecordService.MyBinder
			if (mPlayState == 3) {
				mStudyTimeRecordBinder?.startTime()
			}
			mStudyTimeRecordBinder?.setShowStudyRecordCallback(object : UserStudyTimeRecordService.ShowStudyRecordCallback {
				override fun onShowStudyRecord(time: Int) {
					showStudyScore(time.toString())
				}
			})
		}
	}

	private fun initService() {
		// With flags 0, bindService does not create the service, so it is started first when it
		// isn't running; binding then connects to the running instance.
		if (SystemUtils.isServiceRunning(context, UserStudyTimeRecordService::class.java.name)) {
			activity?.bindService(Intent(context, UserStudyTimeRecordService::class.java), mStudyTimeRecordConnection, 0)
		} else {
			activity?.startService(Intent(context, UserStudyTimeRecordService::class.java))
			activity?.bindService(Intent(context, UserStudyTimeRecordService::class.java), mStudyTimeRecordConnection, 0)
		}
	}

	fun leaveRoom() {
		// Asks for confirmation only while playing (state 3); otherwise the activity finishes at
		// once.
		if (isPlaying()) {
			dialogLeave()
		} else {
			activity?.finish()
		}
	}

	private fun dialogLeave() {
		activity?.let {
			val dialog = ExitLiveDialog(it, mCourseId, mSectionId)
			// The quit listener is set on ExitLiveDialog itself, not on this instance. Confirming
			// finishes the activity, and touching outside cannot dismiss the dialog.
			ExitLiveDialog.setOnOnSureQuitClickListener(object : ExitLiveDialog.OnSureQuitClickListener {
				override fun onSureClick() {
					it.finish()
				}
			})
			dialog.setCanceledOnTouchOutside(false)
			dialog.show()
		}
	}

	/**
	 * 处理暂无直播
	 */
	fun requestIsLiveStart() {
		var params = HashMap<String, String?>()
		var time = System.currentTimeMillis().toString()
		params["vid"] = mSectionId
		// When generateSign runs, the map holds only vid, with the timestamp passed separately;
		// time is added to the map only afterwards.
		params["hash"] = EncryptUtils.generateSign(params, time, "YOUR_SIGN_SECRET")
		params["time"] = time
		RetrofitSingleton.getInstance().sApiService.getAliYunIsLiveStart(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({ t ->
					if (t != null && t.data != null && t.data?.online_state == 1) {
						isLiveStart = true
						alpl_player?.reTry()
					} else {
						isLiveStart = false
						// While the stream is offline this polls again every 10 seconds and keeps
						// polling until online_state is 1 or the view is destroyed; each poll that
						// finds it offline schedules exactly one further poll.
						if (view != null) mPollHandler.postDelayed({
							requestIsLiveStart()
						}, 10000)
						alpl_player?.processNoStart(mBroadcastTime)
					}
				}, { e ->
					e.printStackTrace()
					// A failed request also schedules another poll after 10 s, so polling
					// continues through network errors.
					if (view != null) mPollHandler.postDelayed({
						requestIsLiveStart()
					}, 10000)
				})
	}

	/**
	 * 网络引起的播放超时*
	 **/
	private fun showTimeOutDialog() {
		activity?.let { activity ->
			if (mTimeOutDialog == null) {
				mTimeOutDialog = ZSHDTimeOutDialog()
				mTimeOutDialog?.setOnBtnClickListener(object : ZSHDTimeOutDialog.OnBtnClickListener {
					override fun retryClick() {
						alpl_player?.reTry()
					}

					override fun quit() {
						activity.finish()
					}
				})
			}
			try {
				if (mTimeOutDialog?.dialog?.isShowing == true) {
					return
				}
				mTimeOutDialog?.show(activity.supportFragmentManager, "")
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}

	/**
	 * 网络因素引起的播放错误*
	 **/
	private fun showNetErrorDialog() {
		activity?.let { activity ->
			if (mNetErrorDialog == null) {
				mNetErrorDialog = LiveNetErrorDialog()
				mNetErrorDialog?.setOnBtnClickListener(object : LiveNetErrorDialog.OnBtnClickListener {
					override fun retryClick() {
						alpl_player?.reTry()
					}

					override fun quit() {
						activity.finish()
					}
				})
			}
			try {
				if (mNetErrorDialog?.dialog?.isShowing == true) {
					return
				}
				mNetErrorDialog?.show(activity.supportFragmentManager, "")
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}

	override fun onConfigurationChanged(newConfig: Configuration?) {
		super.onConfigurationChanged(newConfig)
		// The chat dialog is dismissed on every configuration change. A null configuration returns
		// after that; landscape sets the player to Full and portrait to Small.
		mLiveSendDanmuDialog?.let {
			if (it.isShowing) {
				it.dismiss()
			}
		}
		when (newConfig?.orientation ?: return) {
			Configuration.ORIENTATION_LANDSCAPE -> alpl_player?.changeScreenMode(AliyunScreenMode.Full)
			Configuration.ORIENTATION_PORTRAIT -> alpl_player?.changeScreenMode(AliyunScreenMode.Small)
			else -> {
			}
		}
	}

	override fun onDestroyView() {
		// The timer stops before the service is unbound. Removing the poll callbacks stops
		// requestIsLiveStart from running again, and the player is destroyed before super tears
		// down the view.
		mStudyTimeRecordBinder?.stopTime()
		activity?.unregisterReceiver(mNetReceiver)
		activity?.unbindService(mStudyTimeRecordConnection)
		mLandOrientationListener?.disable()
		mPollHandler.removeCallbacksAndMessages(null)
		alpl_player.onDestroy()
		super.onDestroyView()
	}
}
