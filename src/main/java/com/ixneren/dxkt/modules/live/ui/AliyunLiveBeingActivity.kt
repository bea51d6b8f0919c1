/*
 * Hosts a live lesson screen: a player fragment in the top frame and a tabbed pager below it with
 * chat, material and note fragments. Launch data arrives as intent extras through start, is copied
 * into fields by getIntentData, and is then handed on to the fragments as arguments or factory
 * parameters. The activity keeps references to the player and chat fragments so callers can
 * forward danmu and chat messages to them. It also handles the back key and orientation changes,
 * switching the player between full screen and a proportional portrait height.
 */
package com.ixneren.dxkt.modules.live.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.StatusBarUtil
import com.ixneren.dxkt.common.utils.UIUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.valtarix.ixneren.R

import io.rong.imlib.model.Message

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_live_being_aliyun.*

class AliyunLiveBeingActivity : BaseActivity() {
    companion object {
        const val VIDEO_TITLE: String = "video_title"
        const val COURSE_ID: String = "course_id"
        const val CHAPTER_ID: String = "chapter_id"
        const val SECTION_ID: String = "section_id"
        const val MATERIAL_FILE_URL: String = "material_file_url"
        const val BROADCAST_TIME: String = "broadcast_time"
        const val CHAT_ROOM_ID: String = "chat_room_id"

        const val LIVE_URL: String = "live_url"
        const val IMAGE_URL: String = "image_url"

        const val IS_FROM_MESSAGE: String = "is_from_message"

        /**
         * Packs every argument into the intent under the companion keys, so getIntentData must
         * read the same keys. Nullable values are stored as they are, and isFromMessage defaults
         * to false.
         */
        fun start(
            context: Context,
            videoTitle: String,
            courseId: String?,
            chapterId: String,
            sectionId: String,
            liveUrl: String,
            materialFileUrl: String?,
            broadcastTime: String,
            chatRoomId: String?,
            imageUrl: String?,
            isFromMessage: Boolean = false

        ) {
            val intent = Intent(context, AliyunLiveBeingActivity::class.java)
            intent.putExtra(VIDEO_TITLE, videoTitle)
            intent.putExtra(COURSE_ID, courseId)
            intent.putExtra(CHAPTER_ID, chapterId)
            intent.putExtra(SECTION_ID, sectionId)
            intent.putExtra(LIVE_URL, liveUrl)
            intent.putExtra(MATERIAL_FILE_URL, materialFileUrl)
            intent.putExtra(BROADCAST_TIME, broadcastTime)
            intent.putExtra(CHAT_ROOM_ID, chatRoomId)
            intent.putExtra(IMAGE_URL, imageUrl)
            intent.putExtra(IS_FROM_MESSAGE, isFromMessage)
            context.startActivity(intent)
        }
    }

    // These stay null until initPlayer and initTab assign them, so the forwarding methods below do
    // nothing if called earlier.
    private var mPlayerFragment: AliyunLivePlayerFragment? = null
    private var mChatFragment: AliYunLiveChatFragment? = null
    private var mMaterialFileFragment: Fragment? = null
    private var mNoteFragment: Fragment? = null

    private var mVideoTitle: String? = null
    private var mCourseId: String? = null
    private var mChapterId: String? = null
    private var mSectionId: String? = null
    private var mMaterialFileUrl: String? = null
    private var mChatRoomId: String? = null
    private var mBroadcastTime: String? = null

    private var mLiveUrl: String? = null
    private var mImageUrl: String? = null

    private var mIsFromMessage: Boolean = false

    // Tab order must match the order of mBottomFragments, because index 2 is treated as the note
    // tab in the select listener and in the notification case.
    private val mTitles = arrayOf("聊天", "资料", "笔记")

    private val mBottomFragments = ArrayList<Fragment>()

    // getIntentData must run before initPlayer and initTab, since both read the fields it fills;
    // before it runs, those fields are still null.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_being_aliyun)

        getIntentData()

        initView()

        initPlayer()

        initTab()
    }


    private fun initView() {
        val flPlayer = findViewById<FrameLayout>(R.id.fl_player)
        // Sizes the player frame relative to its width; onConfigurationChanged repeats this same
        // call when the screen returns to portrait.
        UIUtils.setViewHeight(flPlayer, 0.5625)

    }

    private fun initPlayer() {
        mPlayerFragment = AliyunLivePlayerFragment()
        val bundle = Bundle().apply {
            putString(VIDEO_TITLE, mVideoTitle)
            putString(COURSE_ID, mCourseId)
            putString(CHAPTER_ID, mChapterId)
            putString(SECTION_ID, mSectionId)
            putString(CHAT_ROOM_ID, mChatRoomId)
            putString(LIVE_URL, mLiveUrl)
            putString(BROADCAST_TIME, mBroadcastTime)
            putString(IMAGE_URL,mImageUrl )
        }

        if (mPlayerFragment != null){

            // Arguments are attached before the transaction commits, so the fragment can read them
            // when it is created.
            mPlayerFragment!!.arguments = bundle

            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.fl_player, mPlayerFragment!!)
            transaction.commit()
        }
    }

    private fun initTab() {
        val chatFragment = AliYunLiveChatFragment.create(mCourseId, mSectionId, mChatRoomId,mVideoTitle)
        val materialFileFragment = LiveMaterialFileFragment.create(mMaterialFileUrl, mVideoTitle)
        // The empty-string concatenation turns whatever getUserUid returns into a String for the
        // factory.
        val noteFragment = NoteFragment.create(mCourseId, mChapterId, mSectionId,"" + getUserUid(),mVideoTitle)
        mBottomFragments.add(chatFragment)
        mBottomFragments.add(materialFileFragment)
        mBottomFragments.add(noteFragment)
        mChatFragment = chatFragment
        mMaterialFileFragment = materialFileFragment
        mNoteFragment = noteFragment
        stl_tab.setViewPager(vp_page, mTitles, this, mBottomFragments)

        // With three pages and a limit of 3, the pager keeps every page's fragment attached while
        // the user swipes, so the chat fragment held in mChatFragment is not torn down.
        vp_page.offscreenPageLimit = 3

        //监听笔记
        stl_tab.setOnTabSelectListener(object : OnTabSelectListener{
            override fun onTabReselect(position: Int) {

            }

            // Reloads the notes each time the note tab (index 2) is selected; reselecting it does
            // nothing.
            override fun onTabSelect(position: Int) {
                if (position == 2){
                    noteFragment?.refresh()
                }
            }
        })

        // 如果是直播通知跳转
        if (mIsFromMessage){
            // Setting currentTab to 2 opens the pager on the note tab instead of chat.
            stl_tab.currentTab = 2
        }

    }


    // The activity finishes only after the user confirms in the dialog; touching outside the
    // dialog does not dismiss it.
    private fun dialogLeave() {
        val exitLiveDialog = ExitLiveDialog(context, mCourseId, mSectionId)
        // The listener is registered through the ExitLiveDialog class, not through the
        // exitLiveDialog instance created above.
        ExitLiveDialog.setOnOnSureQuitClickListener(object : ExitLiveDialog.OnSureQuitClickListener {

            override fun onSureClick() {
                finish()
            }
        })
        exitLiveDialog.setCanceledOnTouchOutside(false)
        exitLiveDialog.show()
    }

    // Forwards to the player fragment; it is dropped if the player has not been created yet.
    fun addDanmu(danmuText: String, danmuColor: String){
        mPlayerFragment?.addDanmu(danmuText,danmuColor)
    }

    // Forwards to the chat fragment; it is dropped if initTab has not run yet.
    fun addChatMessage(message: Message){
        mChatFragment?.addChatMessage(message)
    }

    // In landscape, back only leaves full screen and stops there. In portrait it asks for
    // confirmation while a player exists, and falls back to the default back behavior otherwise.
    override fun onBackPressed() {
        if (!isPortrait){
            mPlayerFragment?.quitFullScreen()
            return
        }

        if (mPlayerFragment != null) {
            dialogLeave()
        } else {
            super.onBackPressed()
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null config, or any orientation other than these two, leaves the layout unchanged.
        when (newConfig?.orientation) {

            // 横屏
            Configuration.ORIENTATION_LANDSCAPE -> {
                // 视频View全屏
                val flPlayer = findViewById<FrameLayout>(R.id.fl_player)
                // Edits the existing params and reassigns them, because changing them in place
                // alone does not relayout the frame.
                val layoutParams = flPlayer.layoutParams
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                findViewById<FrameLayout>(R.id.fl_player).layoutParams = layoutParams

                StatusBarUtil.clearColor(this)
                // Removes the status bar color and hides system decoration, so the player fills
                // the whole screen.
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                val flPlayer = findViewById<FrameLayout>(R.id.fl_player)
                UIUtils.setViewHeight(flPlayer, 0.5625)

                StatusBarUtil.setColor(this,ContextCompat.getColor(this,R.color.statusbar), 0)
                // Restores the status bar color and clears the full-screen flag, undoing the
                // landscape branch.
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

            }
        }
    }

    // Any extra missing from the intent leaves its field null, and the message flag falls back to
    // false.
    private fun getIntentData() {
        mVideoTitle = intent.getStringExtra(VIDEO_TITLE)
        mCourseId = intent.getStringExtra(COURSE_ID)
        mChapterId = intent.getStringExtra(CHAPTER_ID)
        mSectionId = intent.getStringExtra(SECTION_ID)
        mLiveUrl = intent.getStringExtra(LIVE_URL)
        mMaterialFileUrl = intent.getStringExtra(MATERIAL_FILE_URL)
        mBroadcastTime = intent.getStringExtra(BROADCAST_TIME)
        mChatRoomId = intent.getStringExtra(CHAT_ROOM_ID)
        mImageUrl = intent.getStringExtra(IMAGE_URL)
        mIsFromMessage = intent.getBooleanExtra(IS_FROM_MESSAGE,false)
    }
}
