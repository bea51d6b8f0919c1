/*
 * Connection to the study-time record service. When the service binds, its binder is stored on the
 * activity, and the timer starts at once if the live session has already begun. A callback is also
 * registered so that each study-time value the service reports is shown as a score on the
 * activity.
 */
package com.ixneren.dxkt.modules.xbk.ui

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import com.ixneren.dxkt.modules.coursecenter.service.UserStudyTimeRecordService

/**
 * <pre>
 * desc   :服务连接
</pre> *
 */
class StudyTimeRecordConnection : ServiceConnection{

    private var activity : XbkLiveActivity?= null

    constructor(activity :XbkLiveActivity){
        this.activity = activity
    }
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        activity?.mStudyTimeRecordBinder = service as UserStudyTimeRecordService.MyBinder
        // The binder only arrives after binding, so a live session that started earlier has its
        // timer started here.
        if (activity?.mIsStartLive == true){
            activity?.mStudyTimeRecordBinder?.startTime()
        }

        // The service reports an Int, which is converted to text before it reaches showStudyScore.
        activity?.mStudyTimeRecordBinder?.setShowStudyRecordCallback(object : UserStudyTimeRecordService.ShowStudyRecordCallback{
            override fun onShowStudyRecord(time: Int) {
                activity?.showStudyScore(time.toString())
            }
        })
    }

    override fun onServiceDisconnected(name: ComponentName) {
    }

}
