/*
 * Handles taps on one section row of the download list, acting in one of two modes. With the
 * checkbox hidden, a bought, unexpired section with a record id toggles its download on the
 * platform given by live_platform: 1 uses the ZSHD manager, 2 the activity's Aliyun manager and 3
 * the CC task manager with FileDownloader. With the checkbox shown, the tap adds or removes the
 * section from the activity's selection and refreshes the select-all label and the download
 * button. The download state comes through Ref.ObjectRef boxes, so each click reads whatever
 * element the box holds at that moment.
 */
package com.ixneren.dxkt.modules.download.ui

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.aliyun.player.source.VidAuth
import com.ixneren.dxkt.common.utils.download.ZSHDDownloadManager
import com.ixneren.dxkt.compont.aliyunlive.download.AliyunDownloadMediaInfo
import com.ixneren.dxkt.modules.download.view.CircularProgressView
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManager
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManagerModel
import com.gensee.download.VodDownLoadEntity
import com.gensee.download.VodDownLoadStatus
import com.liulishuo.filedownloader.FileDownloader
import com.renraro.version.bean.SectionBean
import com.valtarix.ixneren.R
import kotlin.jvm.internal.Ref

class ChildViewClickListener(private val adapter:DownloadMoreLiveActivity.DownloadELVAdapter,
                             private val choiceCheckBox:CheckBox,
                             private val section:SectionBean.DataBean.DirBean.JielistBean,
							 private val recordId:String,
                             private val  zshdVodModel:Ref.ObjectRef<VodDownLoadEntity?>,
                             private val ivDownloaded:ImageView, private val flDownloadPause:FrameLayout, private val cpvDownload:CircularProgressView, private val aliMediaInfo:Ref.ObjectRef<AliyunDownloadMediaInfo?>, private val ccTasksModel:Ref.ObjectRef<TasksManagerModel?>):View.OnClickListener {
    override fun onClick(v: View?) {
        // The first three branches share the same purchase checks and differ only in platform; a
        // row that fails them, or a CC row without a model, does nothing on click.
        if (choiceCheckBox.visibility == View.INVISIBLE
                //已购买，未过期
                && section.isBuy == 1 && !TextUtils.isEmpty(recordId) && !section.isExpire
                //直播平台1（ZSHD）
                &&section.live_platform==1
        ){
            // No ZSHD entity yet means there is no download to pause or resume.
            if (zshdVodModel.element == null) {
                return
            }
            //正在下载或者等待中
            if(zshdVodModel.element?.getnStatus()==VodDownLoadStatus.BEGIN.status
                    ||zshdVodModel.element?.getnStatus()==VodDownLoadStatus.START.status){
                // Stopping swaps the progress ring for the continue icon, so the next tap takes
                // the resume branch.
                ZSHDDownloadManager.getIns().stop(zshdVodModel.element?.downLoadId)
                ivDownloaded.visibility = View.VISIBLE
                flDownloadPause.visibility = View.GONE
                ivDownloaded.setImageResource(R.drawable.download_icon_checkbox_continue_download)
            //下载失败，停止或者禁止
            }else if(zshdVodModel.element?.getnStatus()==VodDownLoadStatus.FAILED.status
                    ||zshdVodModel.element?.getnStatus()==VodDownLoadStatus.STOP.status
                    ||zshdVodModel.element?.getnStatus()==VodDownLoadStatus.DENY.status)
            {
                // Resuming shows the progress ring at the entity's current percent, or 0 if the
                // entity is null.
                ZSHDDownloadManager.getIns().download(zshdVodModel.element?.downLoadId)
                ivDownloaded.visibility = View.GONE
                flDownloadPause.visibility = View.VISIBLE
                cpvDownload.setProgress(zshdVodModel.element?.getnPercent() ?:0)

            }
        }else if (choiceCheckBox.visibility == View.INVISIBLE
                //已购买，未过期
                && section.isBuy == 1 && !TextUtils.isEmpty(recordId) && !section.isExpire
                //直播平台是阿里
                && section.live_platform==2
                ){
            // A null info or status falls to else and the tap does nothing.
            when(aliMediaInfo.element?.mStatus){
                AliyunDownloadMediaInfo.Status.Stop->{
                    Log.e(" ","click:${aliMediaInfo.element?.mStatus}--${(adapter.activity.mAliyunDownloadManager==null)}")
                    // A stopped download needs a fresh play auth before restarting; it is stored
                    // on the info and the download starts in the success callback, while failure
                    // is ignored.
                    aliMediaInfo.element?.mVid?.let { vid->
                        adapter.activity.getPlayAuth(vid
                                ,{playAuth:VidAuth->
                            aliMediaInfo.element?.vidAuth=playAuth
                            adapter.activity.mAliyunDownloadManager?.startDownload(aliMediaInfo.element)
                        }
                                ,{
                            })
                    }
                }
                AliyunDownloadMediaInfo.Status.Start->{
                    Log.e("DownloadLiveActivity","click:${aliMediaInfo.element?.mStatus}--${(adapter.activity.mAliyunDownloadManager==null)}")
                    adapter.activity.mAliyunDownloadManager?.stopDownload(aliMediaInfo.element)
                }
                // On error the section whose live_playback_url equals the info's vid is downloaded
                // again through aliyunDownload; only the first match is used, and with no match
                // nothing happens.
                AliyunDownloadMediaInfo.Status.Error->{

                    //重新下载
                    if(aliMediaInfo.element?.mVid!=null){
                        for(jielistBean in adapter.activity.allJieList){
                            if(jielistBean.live_playback_url == aliMediaInfo.element?.mVid){
                                adapter.activity.aliyunDownload(jielistBean)
                                break;
                            }
                        }
                        return
                    }
                }
                else -> {}
            }

        }else if(choiceCheckBox.visibility == View.INVISIBLE
                //已购买，未过期
                && section.isBuy == 1 && !TextUtils.isEmpty(recordId) && !section.isExpire
                //直播平台是CC
                && section.live_platform==3 && ccTasksModel.element!=null){
            // Only CC models whose taskStatus is 10 react, and only once TasksManager reports
            // ready.
            if(ccTasksModel.element?.taskStatus==10){
                if (TasksManager.getImpl().isReady) {
                    // Status codes -2, -1 and 5 start the task through the activity; 1, 2, 3 and 6
                    // pause it by id, falling back to 0; any other code is ignored.
                    when (TasksManager.getImpl()
                            .getStatus(ccTasksModel.element?.id ?: 0, ccTasksModel.element?.path)) {
                        -2, -1, 5 -> {
                            //开始下载任务
                            adapter.activity.ccStartDownloadTask(ccTasksModel.element!! )
                        }
                        1, 2, 3, 6 -> {
                            //暂停下载
                            FileDownloader.getImpl().pause(ccTasksModel.element?.id ?: 0)
                        }
                        else ->{

                        }
                    }
                }
            }

        }else if (choiceCheckBox.visibility != View.INVISIBLE){
            // list holds record ids and selectedJieList the matching sections, so both are updated
            // together; list must be non-null here or !! throws.
            if (adapter.activity.list!!.contains(recordId)) {
                choiceCheckBox.isChecked = false
                adapter.activity.list!!.remove(recordId)
                adapter.activity.selectedJieList.remove(section)
            } else {
                choiceCheckBox.isChecked = true
                adapter.activity.list!!.add(recordId)
                adapter.activity.selectedJieList.add(section)
            }
            // Selectable sections are all sections minus those in canotDownloadSectionMap; e.g. 10
            // sections with 2 blocked means 8 selected shows the deselect-all text.
            if(adapter.activity.list!!.size==adapter.activity.allJieList.size-adapter.activity.canotDownloadSectionMap.size){
                adapter.activity.findViewById<TextView>(R.id.tv_select_all)?.text=adapter.activity.getString(R.string.download_deselect_all)
            }else{
                adapter.activity.findViewById<TextView>(R.id.tv_select_all)?.text="全选"
            }

            // The download button is enabled only when at least one id is selected; a null list
            // counts as 0.
            adapter.activity.findViewById<TextView>(R.id.tv_download).isEnabled= adapter.activity.list?.size ?:0 >0
        }
    }
}
