/*
 * Plays back a recorded live lesson. Launch-intent extras become the player fragment's arguments,
 * and the player sits in the upper frame. Three bottom tabs (chat, materials, notes) are built
 * from the same values in a view pager. An RxBus stream of AliReplayNextBean swaps in another
 * lesson's fields and pushes the new material link and note parameters into the existing tab
 * fragments. Orientation changes resize the player frame and toggle fullscreen, and finishing
 * returns the player's watch records to the caller as JSON.
 */
package com.ixneren.dxkt.modules.live.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.WindowManager

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.StatusBarUtil
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RxBus
import com.ixneren.dxkt.compont.aliyunlive.view.AliyunReplayPlayerLayout
import com.ixneren.dxkt.modules.live.bean.AliReplayNextBean
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.gson.Gson
import com.valtarix.ixneren.R

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_live_play_back_aliyun.*

class AliyunLivePlayBackActivity : BaseActivity() {
    // Tab titles in the same order as mBottomFragments, so index 2 is the note tab that the tab
    // listener and mIsFromMessage rely on.
    private val mTitles = arrayOf("聊天", "资料", "笔记")

    private val mBottomFragments = ArrayList<Fragment>()
    private var mPlayerFragment: AliyunReplayPlayerFragment? = null
    private var mIsFromMessage: Boolean = false
    private var mCourseTitle: String? = null
    private var mVideoTitle: String? = null

    private var mCourseId: String? = null
    private var mChapterId: String? = null
    private var mSectionId: String? = null
    private var mRecordId: String? = null
    // Playback start position; it stays 0 when the intent has no START_POS extra.
    private var mStartPos: Long = 0
    private var mBroadcastTime: String? = null
    private var mChatRoomId: String? = null
    private var mImageUrl: String? = null
    private var mExpireTime: String? = null
    private var mMaterialFileUrl: String? = null

    private var mChatFragment: AliYunPlayBackChatFragment? = null
    private var mMaterialFileFragment: LiveMaterialFileFragment? = null
    private var mNoteFragment: NoteFragment? = null

    // Kept so onDestroy can dispose the lesson-switch subscription.
    private var mNextPlaySubscribe: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_play_back_aliyun)

        // Intent data must be read first, because initPlayer and initTab build their fragments
        // from these fields.
        getIntentData()
        initRxBus()
        initView()
        initPlayer()
        initTab()
    }

    private fun initRxBus() {
        // Each event overwrites only the lesson-level fields; course id, chat room, cover image
        // and expire time keep their launch values. The fragment calls are safe-called, so an
        // event that arrives before initTab only updates the fields.
        mNextPlaySubscribe = RxBus.getDefault().toObservable(AliReplayNextBean::class.java).doOnNext {
            mVideoTitle = it.videoTitle
            mChapterId = it.chapterId
            mSectionId = it.sectionId
            mRecordId = it.recordId
            mBroadcastTime = it.broadcastTime
            mMaterialFileUrl = it.materialUrl
            mStartPos = it.startPos
            // A null or empty link is not pushed, so the material tab keeps showing the previous
            // link even though mMaterialFileUrl has been replaced.
            if (mMaterialFileUrl?.isNotEmpty() == true) {
                mMaterialFileFragment?.setMaterialUrl(mMaterialFileUrl, mVideoTitle)
            }
            // The note fragment needs a non-null course id, so without one the notes stay on the
            // old section.
            if (mCourseId!=null){
                mNoteFragment?.resetParam(mCourseId!!, it.chapterId, it.sectionId, userUid.toString(), it.videoTitle)
                mNoteFragment?.refresh()
            }
        }.subscribe()
    }

    private fun initView() {
        // The portrait branch of onConfigurationChanged restores the frame with the same factor,
        // so both must change together.
        UIUtils.setViewHeight(fl_player, 0.5625)

    }

    private fun initPlayer() {
        // The arguments are a snapshot of the fields at creation time, and later RxBus updates do
        // not change them.
        mPlayerFragment = AliyunReplayPlayerFragment().apply {
            val bundle = Bundle().apply {
                putString(COURSE_TITLE, mCourseTitle)
                putString(VIDEO_TITLE, mVideoTitle)
                putString(COURSE_ID, mCourseId)
                putString(CHAPTER_ID, mChapterId)
                putString(SECTION_ID, mSectionId)
                putString(RECORD_ID, mRecordId)
                putString(BROADCAST_TIME, mBroadcastTime)
                putString(IMAGE_URL, mImageUrl)
                putString(EXPIRE_TIME, mExpireTime)
                putLong(START_POS, mStartPos)
                putString(CHAT_ROOM_ID, mChatRoomId)
                putString(MATERIAL_FILE_URL, mMaterialFileUrl)
            }
            arguments = bundle
        }
        mPlayerFragment?.let {
            val ft = supportFragmentManager.beginTransaction()

            // replace leaves only this player fragment in fl_player, even if one was already
            // there.
            ft.replace(R.id.fl_player, it)
            ft.commit()

        }
    }

    private fun initTab() {
        val chatFragment = AliYunPlayBackChatFragment.create(mCourseId, mSectionId)
        val materialFileFragment = LiveMaterialFileFragment.create(mMaterialFileUrl, mVideoTitle)
        val noteFragment = NoteFragment.create(mCourseId, mChapterId, mSectionId, "" + userUid, mVideoTitle)

        mBottomFragments.add(chatFragment)
        mBottomFragments.add(materialFileFragment)
        mBottomFragments.add(noteFragment)
        mChatFragment = chatFragment
        mMaterialFileFragment = materialFileFragment
        mNoteFragment = noteFragment
        stl_tab.setViewPager(vp_page, mTitles, this, mBottomFragments)
        // There are only three pages, so this limit keeps every page alive instead of destroying
        // it when the user swipes away.
        vp_page.offscreenPageLimit = 3
        stl_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The note tab reloads every time it is selected, so notes saved elsewhere appear.
                if (position == 2)
                    noteFragment?.refresh()
            }

            override fun onTabReselect(position: Int) {

            }
        })

        // A launch from a message opens directly on the note tab.
        if (mIsFromMessage) {
            stl_tab.currentTab = 2
        }
    }

    override fun onBackPressed() {
        // In landscape the first back press only leaves full screen, and the activity closes on a
        // back press in portrait.
        if (!isPortrait){
            mPlayerFragment?.quitFullScreen()
        }else{
            super.onBackPressed()
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration matches no branch and leaves the layout unchanged.
        when (newConfig?.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                val layoutParams = fl_player.layoutParams
                // -1 is MATCH_PARENT, so the player frame fills the screen in landscape.
                layoutParams.width = -1
                layoutParams.height = -1
                fl_player.layoutParams = layoutParams

                StatusBarUtil.clearColor(this)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                UIUtils.setViewHeight(fl_player, 0.5625)
                StatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.statusbar) , 0)
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }

    // The result has to be set before super.finish so that it is delivered with this finish.
    override fun finish() {
        mPlayerFragment?.let {
            val watchRecords = it.watchRecords
            val json = Gson().toJson(watchRecords)
            val intent = Intent()
            intent.putExtra("video_to", json)
            // Result code 139 carries the watch records under "video_to". If there is no player
            // fragment, no result is set.
            setResult(139, intent)
        }
        super.finish()
    }

    companion object {
        const val COURSE_TITLE = "course_title" //课程名称

        const val VIDEO_TITLE = "video_title" //视频名称

        const val COURSE_ID = "course_id" //课程id

        const val CHAPTER_ID = "chapter_id" //章id

        const val SECTION_ID = "section_id" //节id

        const val RECORD_ID = "record_id" //直播记录id

        const val BROADCAST_TIME = "broadcast_time" //回放时长

        const val CHAT_ROOM_ID = "chat_room_id" //聊天室id

        const val IMAGE_URL = "image_url" //直播间封面图

        const val EXPIRE_TIME = "expire_time" //播放过期时间

        const val START_POS = "start_pos" //起始位置

        const val MATERIAL_FILE_URL = "material_file_url"//课件资料链接

        const val IS_FROM_MESSAGE = "is_from_message"

        /**
         * Only courseId, materialFileUrl, chatRoomId and imageUrl may be null, and isFromMessage
         * defaults to false.
         */
        fun start(
                context: Context,
                courseTitle: String,
                videoTitle: String,
                courseId: String?,
                chapterId: String,
                sectionId: String,
                recordId: String,
                startPos: Long,
                materialFileUrl: String?,
                broadcastTime: String,
                chatRoomId: String?,
                imageUrl: String?,
                expireTime: String,
                isFromMessage: Boolean = false
        ) {
            val intent = Intent(context, AliyunLivePlayBackActivity::class.java).apply {
                putExtra(COURSE_TITLE, courseTitle)
                putExtra(VIDEO_TITLE, videoTitle)
                putExtra(COURSE_ID, courseId)
                putExtra(CHAPTER_ID, chapterId)
                putExtra(SECTION_ID, sectionId)
                putExtra(RECORD_ID, recordId)
                putExtra(MATERIAL_FILE_URL, materialFileUrl)
                putExtra(BROADCAST_TIME, broadcastTime)
                putExtra(CHAT_ROOM_ID, chatRoomId)
                putExtra(IMAGE_URL, imageUrl)
                putExtra(IS_FROM_MESSAGE, isFromMessage)
                putExtra(START_POS, startPos)
                putExtra(EXPIRE_TIME, expireTime)
            }
            context.startActivity(intent)
        }
    }

    private fun getIntentData() {
        mCourseTitle = intent.getStringExtra(COURSE_TITLE)
        mVideoTitle = intent.getStringExtra(VIDEO_TITLE)
        mCourseId = intent.getStringExtra(COURSE_ID)
        mChapterId = intent.getStringExtra(CHAPTER_ID)
        mSectionId = intent.getStringExtra(SECTION_ID)
        mRecordId = intent.getStringExtra(RECORD_ID)
        // Missing extras give null strings, a start position of 0 and a false message flag.
        mStartPos = intent.getLongExtra(START_POS, 0)
        mMaterialFileUrl = intent.getStringExtra(MATERIAL_FILE_URL)
        mBroadcastTime = intent.getStringExtra(BROADCAST_TIME)
        mChatRoomId = intent.getStringExtra(CHAT_ROOM_ID)
        mImageUrl = intent.getStringExtra(IMAGE_URL)
        mExpireTime = intent.getStringExtra(EXPIRE_TIME)
        mIsFromMessage = intent.getBooleanExtra(IS_FROM_MESSAGE, false)
    }

    // Returns null until initPlayer has created the fragment.
    fun getReplayPlayer(): AliyunReplayPlayerLayout? {
        return mPlayerFragment?.let {
            it.getReplayPlayer()
        }
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy so that lesson-switch events stop reaching this
        // activity's fragments.
        mNextPlaySubscribe?.dispose()
        super.onDestroy()
    }
}
