/*
 * Drives a replay player view from fragment arguments. onCreate copies the arguments into fields,
 * and onViewCreated attaches the callback and then starts playback, the favorite lookup and the
 * section lookup. The m-prefixed fields are shared state: playNext overwrites them with the next
 * section's values and repeats those three calls, so every later request uses the new section.
 * Progress callbacks feed mCurrentPosition in milliseconds, which keepWatchRecord and
 * commitStudyVideoTo turn into seconds.
 */
package com.ixneren.dxkt.modules.live.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidAuth
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.StringUtils
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.RxBus
import com.ixneren.dxkt.component.database.AliyunDownloadDbHelper
import com.ixneren.dxkt.compont.aliyunlive.download.AliyunDownloadMediaInfo
import com.ixneren.dxkt.compont.aliyunlive.interfaces.AliyunPlayParams
import com.ixneren.dxkt.compont.aliyunlive.interfaces.ReplayPlayerActionCallback
import com.ixneren.dxkt.compont.aliyunlive.util.AliyunScreenMode
import com.ixneren.dxkt.compont.aliyunlive.view.AliyunReplayPlayerLayout
import com.ixneren.dxkt.modules.coursecenter.ui.CourseFeedbackActivity
import com.ixneren.dxkt.modules.coursecenter.ui.CourseNoteEditActivity
import com.ixneren.dxkt.modules.download.ui.DownloadMoreLiveActivity
import com.ixneren.dxkt.modules.live.bean.AliReplayNextBean
import com.ixneren.dxkt.modules.live.domain.LiveSectionBean
import com.ixneren.dxkt.modules.note.bean.ShareBean
import com.ixneren.dxkt.modules.share.ui.VideoShareDialog
import com.ixneren.dxkt.utils.SaveBitmapUtils
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_aliyun_replay_player.*

/**
 * Plays an Aliyun live replay (the record id is an Aliyun video id): a finished download is
 * played from its file, otherwise online with a play auth. Shares, collects, feedback, screenshot
 * notes and danmu sending go through the player's callbacks. The course's section list tells
 * whether a next replay exists; "next" (or the end of a replay with a next one) switches to it and
 * announces it with an AliReplayNextBean on the RxBus. Watch positions per section are kept in
 * watchRecords (section id to seconds) for the caller, and sent as the resume position.
 */
class AliyunReplayPlayerFragment : BaseFragment(), AliyunPlayParams {

    /** Section id to last watched second, returned to the caller when the activity finishes. */
    val watchRecords = HashMap<String, String>()

    private var mCourseTitle: String? = null
    private var mVideoTitle: String? = null
    private var mCourseId: String? = null
    private var mChapterId: String? = null
    private var mSectionId: String? = null
    private var mRecordId: String? = null
    private var mBroadcastTime: String? = null
    private var mImageUrl: String? = null
    private var mExpireTime: String? = null
    // Start position handed to setSource on every playCurrent. playNext replaces it with the next
    // section's value, and onReplay sets it back to 0.
    private var mStartPos: Long = 0
    private var mIsCollected = false
    // Updated only by onProgressChange and reset to 0 by playCurrent, so a position from the
    // previous source is never recorded under a new section id.
    private var mCurrentPosition = 0
    private var mDuration = 0
    // Stays null until the section list arrives, and also when no later section has a replay. It
    // drives both setHaveNext and playNext.
    private var mNextBean: AliReplayNextBean? = null
    // Holds the favorite and section requests so that onDestroyView can drop them together.
    private val mDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are read here, before onViewCreated runs, so the title and ids are already
        // set when the player and the first requests use them.
        getArgumentsData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_aliyun_replay_player, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alrpl_player.keepScreenOn = true
        alrpl_player.setAutoPlay(true)
        alrpl_player.setVideoTitle(mVideoTitle)
        // The callback is registered before playCurrent, so progress from the first source already
        // reaches the fragment.
        alrpl_player.setReplayPlayerActionCallback(PlayerActionCallback())
        playCurrent()
        getFavoriteData()
        getSectionList()
    }

    private fun getArgumentsData() {
        arguments?.let {
            mCourseTitle = it.getString(AliyunLivePlayBackActivity.COURSE_TITLE)
            mVideoTitle = it.getString(AliyunLivePlayBackActivity.VIDEO_TITLE)
            mCourseId = it.getString(AliyunLivePlayBackActivity.COURSE_ID)
            mChapterId = it.getString(AliyunLivePlayBackActivity.CHAPTER_ID)
            mSectionId = it.getString(AliyunLivePlayBackActivity.SECTION_ID)
            mRecordId = it.getString(AliyunLivePlayBackActivity.RECORD_ID)
            mBroadcastTime = it.getString(AliyunLivePlayBackActivity.BROADCAST_TIME)
            mImageUrl = it.getString(AliyunLivePlayBackActivity.IMAGE_URL)
            mExpireTime = it.getString(AliyunLivePlayBackActivity.EXPIRE_TIME)
            // A missing start position defaults to 0, which starts playback from the beginning.
            mStartPos = it.getLong(AliyunLivePlayBackActivity.START_POS, 0)
        }
    }

    /** Local file when the replay was downloaded completely, otherwise online. */
    private fun playCurrent() {
        val recordId = mRecordId
        // Without a record id the method shows a toast and starts nothing. The caller's favorite
        // and section requests still run afterwards.
        if (recordId.isNullOrEmpty()) {
            ToastUtil.showShort("回放参数有误")
            return
        }
        mCurrentPosition = 0
        mDuration = 0
        alrpl_player.setVideoTitle(mVideoTitle)
        val bean = AliyunDownloadDbHelper.getIntance().getBean(recordId)
        // Only a download with Complete status and a save path is played locally. Partial or
        // failed downloads fall through to online playback with a play auth.
        if (bean != null && bean.mStatus == AliyunDownloadMediaInfo.Status.Complete && !bean.mSavePath.isNullOrEmpty()) {
            val source = UrlSource()
            source.uri = bean.mSavePath
            alrpl_player.setSource(source, mStartPos)
        } else {
            // getPlayAuth gets a success lambda and a failure lambda. The success path uses a safe
            // call on the view because the auth can arrive after the view has been destroyed.
            getPlayAuth(recordId, { auth: VidAuth ->
                alrpl_player?.setSource(auth, mStartPos)
            }, { msg: String? ->
                ToastUtil.showShort("获取播放凭证失败")
            })
        }
    }

    // Returns null when the fragment has no view, that is, before onCreateView or after
    // onDestroyView.
    fun getReplayPlayer(): AliyunReplayPlayerLayout? {
        return alrpl_player
    }

    // Only requests portrait orientation. The resulting configuration change is what switches the
    // player to Small in onConfigurationChanged.
    fun quitFullScreen() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    private fun keepWatchRecord() {
        val sectionId = mSectionId ?: return
        // Converts milliseconds to whole seconds; for example, 125400 becomes "125". A position of
        // 0 never overwrites a stored value.
        if (mCurrentPosition > 0) {
            watchRecords[sectionId] = (mCurrentPosition / 1000).toString()
        }
    }

    private fun uid(): Int {
        // Falls back to 0 when no user is stored. commitStudyVideoTo treats 0 as "do not report".
        return SharedPreferenceUtil.getInstance().user?.uid ?: 0
    }

    private fun getFavoriteData() {
        if (mSectionId.isNullOrEmpty()) return
        // Only a response with flag 1 updates the collected state. Errors are ignored and leave
        // the previous state as it was.
        mDisposables.add(RetrofitSingleton.getInstance().getsApiService()
                .getCourseFavoriteData("" + uid(), mSectionId, "2", "dxkt")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ jsonObject ->
                    if (jsonObject.get("flag").asInt == 1) {
                        mIsCollected = jsonObject.get("data").asBoolean
                        alrpl_player?.setCollectState(mIsCollected)
                    }
                }, { }))
    }

    private fun changeFavorite() {
        val api = RetrofitSingleton.getInstance().getsApiService()
        // The request is chosen from the current state. mIsCollected flips only on flag 1, so the
        // error toast reads the state before the attempt.
        val request = if (mIsCollected)
            api.removeFavoriteCourseData("" + uid(), mSectionId, "2", "dxkt")
        else
            api.favoriteCourseData("" + uid(), mSectionId, mSectionId, "2", "dxkt")
        mDisposables.add(request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ jsonObject ->
                    if (jsonObject.get("flag").asInt == 1) {
                        mIsCollected = !mIsCollected
                        ToastUtil.showShort(if (mIsCollected) "已收藏" else "取消收藏")
                        alrpl_player?.setCollectState(mIsCollected)
                    }
                }, { ToastUtil.showShort(if (mIsCollected) "取消收藏失败" else "收藏失败") }))
    }

    /** Loads the course's sections to find the replay that follows the current one. */
    private fun getSectionList() {
        // Without a course id, mNextBean stays as it was and the next button is not updated.
        val courseId = mCourseId ?: return
        mDisposables.add(RetrofitSingleton.getInstance().getsApiService()
                .getLiveSections(courseId, uid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    mNextBean = findNext(bean)
                    alrpl_player?.setHaveNext(mNextBean != null)
                }, { }))
    }

    /** The first section after the current one (in chapter order) that has a replay. */
    private fun findNext(bean: LiveSectionBean?): AliReplayNextBean? {
        // Walks the chapters in order. Sections up to and including the current one are skipped.
        // After that, the first section with a non-empty playback url wins, even if it is in a
        // later chapter.
        val dirs = bean?.data?.dir ?: return null
        var passed = false
        for ((i, chapter) in dirs.withIndex()) {
            val sections = chapter.jielist ?: continue
            for (section in sections) {
                if (passed) {
                    if (!section.live_playback_url.isNullOrEmpty()) {
                        // The resume position comes from the section's study.video_to, converted
                        // with stringToLong.
                        val startPos = StringUtils.stringToLong(section.study?.video_to)
                        // The title joins the one-based chapter number, the section order and the
                        // title; for example, chapter index 1, order "3" and title "Intro" give
                        // "2.3 Intro".
                        return AliReplayNextBean(
                                (i + 1).toString() + "." + section.order + " " + section.video_title,
                                chapter.id ?: "",
                                section.id ?: "",
                                section.live_playback_url,
                                section.broadcast_time ?: "",
                                section.teach_material_file,
                                section.expire_time ?: "",
                                startPos)
                    }
                } else if (section.id == mSectionId) {
                    passed = true
                }
            }
        }
        // Null when the current section id was not found or no later section has a replay.
        return null
    }

    private fun playNext() {
        val next = mNextBean ?: return
        // The position is saved and reported before mSectionId is overwritten, so it is stored
        // under the old section.
        keepWatchRecord()
        commitStudyVideoTo()
        mVideoTitle = next.videoTitle
        mChapterId = next.chapterId
        mSectionId = next.sectionId
        mRecordId = next.recordId
        mBroadcastTime = next.broadcastTime
        mExpireTime = next.expireTime
        mStartPos = next.startPos
        // Collection is shown as off until getFavoriteData returns the new section's state.
        mIsCollected = false
        alrpl_player?.setCollectState(false)
        // The next bean is posted on the RxBus before playback switches, so subscribers learn of
        // the change right away.
        RxBus.getDefault().post(next)
        playCurrent()
        getFavoriteData()
        // The next replay is searched again relative to the new section. If the new section is the
        // last one with a replay, next is disabled.
        getSectionList()
    }

    /** The resume position of the current section, in seconds. */
    private fun commitStudyVideoTo() {
        val sectionId = mSectionId ?: return
        // Nothing is reported before any progress or when no user is stored.
        if (mCurrentPosition <= 0 || uid() <= 0) return
        val params = HashMap<String, String>()
        val timeStamp = System.currentTimeMillis().toString()
        params["vid"] = sectionId
        params["video_to"] = (mCurrentPosition / 1000).toString()
        // The sign is computed over vid and video_to only. The hash and time entries are added
        // afterwards.
        params["hash"] = EncryptUtils.generateSign(params, timeStamp, "YOUR_SIGN_SALT")
        params["time"] = timeStamp
        // This subscription is not added to mDisposables, so the clear in onDestroyView does not
        // cancel it.
        RetrofitSingleton.getInstance().getsApiService()
                .recordUserStudyVideoTo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { })
    }

    inner class PlayerActionCallback : ReplayPlayerActionCallback {
        override fun onPlayState(state: Int) {
        }

        override fun onProgressChange(currentPosition: Int, duration: Int) {
            mCurrentPosition = currentPosition
            mDuration = duration
            // Each progress tick refreshes watchRecords, so the map holds the latest position even
            // if the fragment ends without a later save.
            keepWatchRecord()
        }

        override fun onShare() {
            val act = activity ?: return
            if (mVideoTitle.isNullOrEmpty() || mCourseId.isNullOrEmpty()) return
            // The broadcast time string is parsed with stringToLong and formatted into the share
            // text. Sharing is skipped above when the title or course id is missing.
            val desc = "我在EduApp考研观看了${MyTimeUtils.TimeStamp2date("MM月dd日 HH:mm", StringUtils.stringToLong(mBroadcastTime))}的直播回放:${mVideoTitle},快来一起学习吧"
            val link = "http://www.eduapp.example/m_live/detail/$mCourseId"
            VideoShareDialog(act, ShareBean(mVideoTitle!!, desc, link, mImageUrl ?: ""), mIsCollected, mSectionId ?: "").show()
        }

        override fun onFeedback() {
            val act = activity ?: return
            val intent = Intent(act, CourseFeedbackActivity::class.java)
            intent.putExtra("uid", "" + uid())
            intent.putExtra("kid", mCourseId)
            intent.putExtra("zid", mChapterId)
            intent.putExtra("jid", mSectionId)
            act.startActivity(intent)
        }

        override fun onError(errorInfo: ErrorInfo?) {
            ToastUtil.showShort("播放出错" + (errorInfo?.msg ?: ""))
        }

        override fun onCollect() {
            if (!mSectionId.isNullOrEmpty()) changeFavorite()
        }

        override fun onDownload() {
            val act = activity ?: return
            if (TextUtils.isEmpty(mCourseId)) return
            val intent = Intent(act, DownloadMoreLiveActivity::class.java)
            intent.putExtra("vid", mCourseId)
            act.startActivity(intent)
        }

        override fun onScreenLock(isLock: Boolean) {
            // Locking freezes the current orientation; unlocking returns to sensor landscape.
            activity?.requestedOrientation = if (isLock) ActivityInfo.SCREEN_ORIENTATION_LOCKED
            else ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }

        override fun onScreenShot(bitmap: Bitmap) {
            val act = activity ?: return
            val filePath = SaveBitmapUtils.saveImageToGallery(act, bitmap, "eduapp_" + System.currentTimeMillis(), true)
            // A note is opened only when the screenshot was saved and the course, chapter and
            // section ids are all present. The note receives the position in seconds.
            if (!filePath.isNullOrEmpty() && !mCourseId.isNullOrEmpty() && !mChapterId.isNullOrEmpty() && !mSectionId.isNullOrEmpty()) {
                CourseNoteEditActivity.startActivity(act, mCourseId!!, mChapterId!!, mSectionId!!, "" + (mCurrentPosition / 1000), filePath!!)
            }
        }

        override fun onChangeScreen(mode: AliyunScreenMode) {
            when (mode) {
                AliyunScreenMode.Full -> activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                AliyunScreenMode.Small -> activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                else -> {
                }
            }
        }

        override fun onBack() {
            // In full screen, back only leaves full screen; otherwise it finishes the activity.
            if (alrpl_player?.mCurrentScreenMode == AliyunScreenMode.Full) {
                quitFullScreen()
            } else {
                activity?.finish()
            }
        }

        override fun onToChat() {
        }

        override fun onNext() {
            playNext()
        }

        override fun onReplay() {
            // The start position is reset so the replay starts from the beginning instead of the
            // resume point.
            mStartPos = 0
            playCurrent()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration returns early. Orientations other than landscape or portrait leave
        // the screen mode unchanged.
        when (newConfig?.orientation ?: return) {
            Configuration.ORIENTATION_LANDSCAPE -> alrpl_player?.changeScreenMode(AliyunScreenMode.Full)
            Configuration.ORIENTATION_PORTRAIT -> alrpl_player?.changeScreenMode(AliyunScreenMode.Small)
            else -> {
            }
        }
    }

    override fun onDestroyView() {
        // The position is saved and reported first, while the fields still describe the current
        // section. Requests are cleared and the player is destroyed only after that.
        keepWatchRecord()
        commitStudyVideoTo()
        mDisposables.clear()
        alrpl_player?.onDestroy()
        super.onDestroyView()
    }
}
