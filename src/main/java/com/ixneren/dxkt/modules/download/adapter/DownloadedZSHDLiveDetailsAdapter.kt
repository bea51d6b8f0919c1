/*
 * Binds downloaded live playback recordings into a list with the same normal and editing modes as
 * the course list. In editing mode a tap toggles the vod_id in selectedIdList and the bean in
 * selectedInfoList, then reports both lists to OnItemCheckClickListener. In normal mode a tap does
 * not use the bound item. It takes the VodDownLoadEntity at the same position in vodList and loads
 * the stored DownloadLivebackBean by its downLoadId. It then checks the local path, expiry and
 * login before starting LivePlayBackActivity. Analytics are then sent with titles built from that
 * stored bean.
 */
package com.ixneren.dxkt.modules.download.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.FileUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.common.utils.download.LivebackDBHlper
import com.ixneren.dxkt.modules.download.domain.DownloadLivebackBean
import com.ixneren.dxkt.modules.live.ui.LivePlayBackActivity
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.gensee.download.VodDownLoadEntity
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import org.piwik.sdk.extra.TrackHelper

class DownloadedZSHDLiveDetailsAdapter(layoutResId: Int, data: List<DownloadLivebackBean>?, private val context: Context) :
        BaseQuickAdapter<DownloadLivebackBean, BaseViewHolder>(layoutResId, data) {
    private var onItemCheckClickListener: OnItemCheckClickListener? = null
    private var isEditing = false
    private var selectedIdList: MutableList<String> = ArrayList()
    internal var selectedInfoList: MutableList<DownloadLivebackBean> = ArrayList()
    /**
     * Must be supplied through setVodList with an entry for every row position, in the same order
     * as the adapter data, because clicks index it by adapter position.
     */
    internal var vodList: List<VodDownLoadEntity> = ArrayList()

    fun setEditingStatus(isEditing: Boolean) {
        this.isEditing = isEditing
    }

    fun setSelectedIdList(selectedList: MutableList<String>) {
        this.selectedIdList = selectedList
    }

    fun setVodList(list: List<VodDownLoadEntity>) {
        this.vodList = list
    }

    fun setSelectedInfoList(selectedList: MutableList<DownloadLivebackBean>) {
        this.selectedInfoList = selectedList
    }

    fun setOnItemCheckClickListener(onItemCheckClickListener: OnItemCheckClickListener) {
        this.onItemCheckClickListener = onItemCheckClickListener
    }

    override fun convert(helper: BaseViewHolder, item: DownloadLivebackBean) {
        var section_title = item.section_title
        // Prefix chapter and section numbers unless the title already carries them
        if (!(section_title.contains(".") && item.section_title.contains(" "))) {
            // For section_title "Intro" with chapter_order "2" and section_order "3", the row
            // shows "2.3 Intro". A title of "2.3 Intro" already has a dot and a space, so it is
            // kept as is.
            section_title = item.chapter_order + "." + item.section_order + " " + item.section_title
        }
        helper.setText(R.id.tv_course_title, section_title)
        helper.setText(R.id.tv_duration, item.duration)
        // A zero size leaves the label empty, and any other size is formatted by
        // FileUtils.formetFileSize.
        helper.setText(R.id.tv_size, if (item.size.toInt() == 0) "" else FileUtils.formetFileSize(item.size))
        // Unlike the course list, the duration stays visible while editing.
        if (isEditing) {
            helper.setVisible(R.id.iv_check, true)
            helper.setBackgroundRes(R.id.iv_check, if (selectedIdList.contains(item.vod_id)) R.drawable.download_icon_checkbox_checked_red else R.drawable.download_icon_checkbox_nocheck_44)
        } else {
            helper.setGone(R.id.iv_check, false)
        }
        helper.getView<View>(R.id.rl_root_view).setOnClickListener { view ->
            if (isEditing) {
                if (selectedIdList.contains(item.vod_id)) {
                    selectedIdList.remove(item.vod_id)
                    selectedInfoList.remove(item)
                    helper.setBackgroundRes(R.id.iv_check, R.drawable.download_icon_checkbox_nocheck_44)
                } else {
                    selectedIdList.add(item.vod_id)
                    selectedInfoList.add(item)
                    helper.setBackgroundRes(R.id.iv_check, R.drawable.download_icon_checkbox_checked_red)
                    TrackHelper.track().event("mydownload_downloaded_edit_chooseone", "click")
                            .name("我的下载-已下载课程-编辑-选中小节")
                            .with(MyApplication.getInstance().tracker)
                    MobclickAgent.onEvent(context, "mydownload_downloaded_edit_chooseone")
                }
                if (onItemCheckClickListener != null) {
                    onItemCheckClickListener!!.resetSelectedIdList(selectedIdList)
                    onItemCheckClickListener!!.resetSelectedInfoList(selectedInfoList)
                }
            } else {
                val intent = Intent(context, LivePlayBackActivity::class.java)
                val livebackDBHlper = LivebackDBHlper.getIntance()
                // The record is fetched by downLoadId from the vodList entry at the clicked
                // position, so playback follows vodList order rather than the bound item.
                var bean: DownloadLivebackBean? = livebackDBHlper.getBean(vodList[helper.getAdapterPosition()].downLoadId)
                // A missing stored record or an empty localPath ends the click silently, with no
                // toast and no analytics.
                if (bean == null) {
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(bean!!.localPath)) {
                    return@setOnClickListener
                }
                // Because && binds tighter than ||, a non-empty expire_time blocks playback when
                // isBuy is 0, or when expire_time is positive and earlier than the current time in
                // epoch seconds. For example, "1000" counts as expired, while "0" with isBuy 1
                // plays.
                if (!TextUtils.isEmpty(bean!!.expire_time) && (bean!!.isBuy == 0 || bean!!.expire_time.toLong() > 0 && bean!!.expire_time.toLong() < System.currentTimeMillis() / 1000)) {
                    ToastUtil.showShort("课程已过期")
                    return@setOnClickListener
                }
                // The login check comes after the expiry check, so a logged-out user on an expired
                // recording sees the expiry message.
                val user = SharedPreferenceUtil.getInstance().getUser()
                if (user == null || user.getUid() <= 0) {
                    ToastUtil.showShort("请先登录")
                    return@setOnClickListener
                }
                intent.putExtra("localpath", bean!!.localPath)
                intent.putExtra("vod_id", bean!!.vod_id)
                intent.putExtra("id", bean!!.live_id)
                intent.putExtra("section_id", bean!!.section_id)
                intent.putExtra("zid", bean!!.chapter_id)
                // The liveback_url is sent under the "number" key, and start_time is always 0L on
                // this path.
                intent.putExtra("number", bean!!.liveback_url)
                // The title is rebuilt from the stored bean's order numbers and section_title
                // without the dot-and-space check used for the row label.
                intent.putExtra("title", bean!!.chapter_order + "." + bean!!.section_order + " " + bean!!.section_title)
                intent.putExtra("uidintent", bean!!.uid)
                intent.putExtra("start_time", 0L)
                context.startActivity(intent)
                // Analytics run only after a successful launch and describe the stored bean,
                // adding live_title between the numbering and the section title.
                TrackHelper.track().impression("我的下载-已下载课程-进入播放").piece(bean!!.chapter_order + "." + bean!!.section_order + " " + bean!!.live_title + " : " + bean!!.section_title).with(MyApplication.getInstance().getTracker())
                val map = HashMap<String, String>()
                map["name"] = bean!!.chapter_order + "." + bean!!.section_order + " " + bean!!.live_title + " : " + bean!!.section_title
                MobclickAgent.onEvent(context, "mydownload_downloaded", map)
            }
        }
    }

    /**
     * The parameters are read-only List types, but the adapter passes its own mutable lists, so
     * the listener holds the same instances the adapter keeps changing.
     */
    interface OnItemCheckClickListener {

        fun resetSelectedIdList(selectedList: List<String>)

        fun resetSelectedInfoList(selectedList: List<DownloadLivebackBean>)
    }
}
