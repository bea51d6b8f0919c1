/*
 * Turns a fetched Aliyun play auth for one selected section into a queued download. It builds the
 * media info from the section, the activity's course data and the stored user id, and passes both
 * to prepareDownload. The activity's downloadNum counts these callbacks across sections. Once the
 * count reaches the size of the selection list, the batch is done and the counter, id list,
 * section list and downloading count are reset.
 */
package com.ixneren.dxkt.modules.download.ui

import com.aliyun.player.source.VidAuth
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.compont.aliyunlive.download.AliyunDownloadManager
import com.ixneren.dxkt.compont.aliyunlive.download.AliyunDownloadMediaInfo
import com.renraro.version.bean.SectionBean

class AliyunDownloadPlayAuthCallback(val downloadManager: AliyunDownloadManager,
                                     val activity: DownloadMoreLiveActivity,
                                     val jielistBean:SectionBean.DataBean.DirBean.JielistBean):(VidAuth)->Unit {
    override fun invoke(playAuth: VidAuth) {
        activity.downloadNum++
        val info=AliyunDownloadMediaInfo()
        info.mCourseId = activity.vid
        info.mChapterId=jielistBean.chapterId
        info.mSectionId=jielistBean.id
        info.mCourseTitle=activity.courseDetailDataBean?.data?.video?.video_title
        info.mCoverUrl=activity.courseDetailDataBean?.data?.video?.imgurl
        info.mMaterialUrl = jielistBean.teach_material_file
        info.mUid=SharedPreferenceUtil.getInstance().getUser().getUidString()
        info.mTitle=jielistBean.video_title
        info.mBroadcastTime = jielistBean.broadcast_time
        downloadManager.prepareDownload(playAuth, info)
        // For example, with three selected ids the third callback resets everything; if list is
        // null the Int never equals null, so nothing is reset.
        if(activity.downloadNum==activity.list?.size){
            activity.downloadNum=0
            activity.list?.clear()
            activity.selectedJieList.clear()
            activity.resetDownloadingCount()
        }
    }
}
