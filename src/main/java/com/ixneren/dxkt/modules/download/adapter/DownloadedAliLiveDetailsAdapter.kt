/*
 * Binds downloaded Aliyun live-playback entries to list rows and handles row taps in two modes. In
 * editing mode, a tap toggles the entry in two parallel selections: one holds mVid strings and the
 * other holds the media objects. It then redraws the check icon on the spot and reports both lists
 * to the registered listener. Otherwise, a tap checks expiry and login before opening
 * AliyunLivePlayBackActivity with the entry's details and logging the visit to two analytics
 * services. The editing flag and both selections are read again on every bind, so the host changes
 * what rows show by replacing them and rebinding.
 */
package com.ixneren.dxkt.modules.download.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.FileUtils
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.StringUtils
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.compont.aliyunlive.download.AliyunDownloadMediaInfo
import com.ixneren.dxkt.modules.live.ui.AliyunLivePlayBackActivity
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import java.util.ArrayList
import java.util.HashMap

import org.piwik.sdk.extra.TrackHelper

class DownloadedAliLiveDetailsAdapter(layoutResId: Int, data: List<AliyunDownloadMediaInfo>?, private val context: Context) : BaseQuickAdapter<AliyunDownloadMediaInfo, BaseViewHolder>(layoutResId, data) {

    /**
     * Read in convert and again inside each tap handler. Changing it redraws nothing by itself, so
     * rows reflect a new value only after they are bound again.
     */
    private var isEditing = false

    /**
     * Selection keyed by mVid. Rows pick their checked icon from this list, and an entry with a
     * null mVid can never enter it.
     */
    private var selectedIdList: MutableList<String> = mutableListOf()
    /**
     * Kept in step with selectedIdList: each tap adds or removes the id and the object together,
     * so both lists describe the same entries.
     */
    internal var selectedInfoList = ArrayList<AliyunDownloadMediaInfo>()

    private var onItemCheckClickListener: OnItemCheckClickListener? = null

    /**
     * Receives the adapter's live selection lists, not copies, after every toggle in editing mode.
     */
    interface OnItemCheckClickListener {
        fun resetSelectedIdList(selectedList: MutableList<String>)
        fun resetSelectedInfoList(selectedList: ArrayList<AliyunDownloadMediaInfo>)
    }

    fun setEditingStatus(isEditing: Boolean) {
        this.isEditing = isEditing
    }

    override fun convert(helper: BaseViewHolder, item: AliyunDownloadMediaInfo) {

        helper.setText(R.id.tv_title,item.mTitle)
        // mDuration is divided by 1000 before formatting, so it is taken as milliseconds; for
        // example 90500 becomes 90 seconds.
        helper.setText(R.id.tv_duration, MyTimeUtils.secondsToMinute(item.mDuration / 1000))
        // A size of zero leaves the label blank instead of showing a formatted zero.
        helper.setText(R.id.tv_size, if (item.mSize.toInt()==0) "" else FileUtils.formetFileSize(item.mSize))
        helper.setVisible(R.id.tv_duration,true)

        if (isEditing) {
            helper.setVisible(R.id.iv_check,true)

            item.mVid?.let {
                helper.setBackgroundRes(R.id.iv_check,
                    if (selectedIdList.contains(it)) R.drawable.download_icon_checkbox_checked_red
                    else R.drawable.download_icon_checkbox_nocheck_44)
            }

        } else {
            helper.setGone(R.id.iv_check,false)
        }

        // The click listener is set anew on each bind and captures this row's item and holder. The
        // isEditing check therefore happens at tap time, not bind time.
        helper.getView<View>(R.id.rl_root_view).setOnClickListener {

            if (isEditing) {
                item.mVid?.let {
                    if (this.selectedIdList.contains(it)) {
                        this.selectedIdList.remove(it)
                        this.selectedInfoList.remove(item)
                        // The icon is changed on the holder directly because no rebind is
                        // requested here; the next convert recomputes it from selectedIdList.
                        helper.setBackgroundRes(R.id.iv_check,R.drawable.download_icon_checkbox_nocheck_44)
                    } else {
                        this.selectedIdList.add(it)
                        this.selectedInfoList.add(item)
                        helper.setBackgroundRes(R.id.iv_check, R.drawable.download_icon_checkbox_checked_red)

                        //打点
                        TrackHelper.track().event("mydownload_downloaded_edit_chooseone", "click")
                                .name("我的下载-已下载课程-编辑-选中小节").with(MyApplication.getInstance().tracker)
                        MobclickAgent.onEvent(context, "mydownload_downloaded_edit_chooseone")
                    }
                }

                // Both lists are reported after every tap in editing mode, including deselects and
                // taps on entries without an mVid. The analytics events above fire only on select.
                this.onItemCheckClickListener?.resetSelectedIdList(selectedIdList)
                this.onItemCheckClickListener?.resetSelectedInfoList(selectedInfoList)

            } else {
                // The checks run in order and the first match wins: expiry, then login, then
                // playback. An entry counts as expired only when stringToLong gives a value above
                // 0 that is below the current epoch second, so a value of 0 never blocks.
                when {
                    (!TextUtils.isEmpty(item.mExpireTime) && StringUtils.stringToLong(item.mExpireTime) > 0 && StringUtils.stringToLong(item.mExpireTime) < System.currentTimeMillis() / 1000) -> ToastUtil.showShort("课程已过期,请重新购买")
                    // A missing user or a uid of 0 or below counts as logged out.
                    SharedPreferenceUtil.getInstance().user.let { it == null || it.uid <= 0 } -> ToastUtil.showShort("请先登录")
                    else -> {

                        // An entry without an mVid opens nothing and logs nothing.
                        if (!item.mVid.isNullOrEmpty()) {

                            val intent = Intent(context, AliyunLivePlayBackActivity::class.java)
                            intent.putExtra("course_title", item.mCourseTitle)
                            intent.putExtra("video_title", item.mTitle)
                            intent.putExtra("course_id", item.mCourseId)
                            intent.putExtra("chapter_id", item.mChapterId)
                            intent.putExtra("section_id", item.mSectionId)
                            intent.putExtra("record_id", item.mVid)
                            intent.putExtra("material_file_url", item.mMaterialUrl)
                            intent.putExtra("broadcast_time", item.mBroadcastTime)
                            intent.putExtra("chat_room_id", item.mChatRoomId)
                            intent.putExtra("image_url", item.mCoverUrl)
                            intent.putExtra("expire_time", item.mExpireTime)
                            // Playback starts from position 0, the beginning of the recording.
                            intent.putExtra("start_pos", 0.toLong())
                            context.startActivity(intent)

                            //统计集合 进入播放
                            TrackHelper.track().impression("我的下载-已下载课程-进入播放")
                                    .piece(item.mTitle).with(MyApplication.getInstance().tracker)

                            //umeng统计
                            val map = HashMap<String, String>()
                            // The event label joins the course title and the section title with "
                            // : ".
                            map.put("name", item.mCourseTitle + " : " + item.mTitle)
                            MobclickAgent.onEvent(context, "mydownload_downloaded", map)
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the caller's list object itself, so later toggles mutate the caller's list. The host
     * can reset the selection by passing a new list and rebinding.
     */
    fun setSelectedIdList(selectedList: MutableList<String>) {
        this.selectedIdList = selectedList
    }

    /**
     * Same sharing as setSelectedIdList; pass a list matching the id list so the two selections
     * stay parallel.
     */
    fun setSelectedInfoList(selectedList: ArrayList<AliyunDownloadMediaInfo>) {
        this.selectedInfoList = selectedList
    }

    fun setOnItemCheckClickListener(onItemCheckClickListener: OnItemCheckClickListener) {
        this.onItemCheckClickListener = onItemCheckClickListener
    }

}
