/*
 * A bound service counts a logged-in user's study seconds for the current day, stores the count
 * per user in a local database and reports new whole minutes to the server. Clients bind to get
 * MyBinder, call startTime to resume today's stored count (or reset it when the record is from an
 * earlier day) and start a one-second Timer, and call stopTime to cancel the timer and submit. The
 * timer thread passes minute totals through a Handler to the registered callback. Each
 * submit-then-save pair runs while holding a lock on the service instance.
 */
package com.ixneren.dxkt.modules.coursecenter.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Message

import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.database.UserStudyTimeRecordDbHelper
import com.ixneren.dxkt.component.database.data.UserStudyTimeRecordDbData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

class UserStudyTimeRecordService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return mBinder
    }

    //记录
    private val mBinder = MyBinder()

    inner class MyBinder : Binder() {

        /**
         * 开始学习
         */
        fun startTime() {
            // A uid of zero or below means no logged-in user, so no counting starts.
            if (SharedPreferenceUtil.getInstance().user.uid <= 0)
                return
            //初始化
            val dbBean = UserStudyTimeRecordDbHelper.getIntance().getBean(SharedPreferenceUtil.getInstance().user.uid.toString())
            // Resumes from the stored seconds only when the record was saved today; otherwise it
            // writes a zeroed record and starts from 0.
            mStudyTime = if(dbBean == null){
                initStudyRecordData()
                0
            }else{
                if(MyTimeUtils.isToday(dbBean.update_time.toLong())){
                    dbBean.study_time
                }else{
                    initStudyRecordData()
                    0
                }
            }

            //取消学习时间记录，并置空
            if (mTimer != null) {
                // Cancelling any earlier timer keeps repeated startTime calls from running two
                // counters that would each add a second every tick.
                mTimer?.cancel()
                mTimer = null
            }


            //开启学习时长记录
            mTimer = Timer()
            //开启一个timer任务
            mTimer?.schedule(object : TimerTask() {
                override fun run() {
                    mStudyTime++
                    if (mStudyTime == mFirstTime * 60) {
                        if (SharedPreferenceUtil.getInstance().user.uid <= 0){
                            return
                        }

                        //第一次上传时间
                        val msg = Message()
                        msg.what = 0
                        msg.arg1 = mStudyTime / 60
                        mHandler.sendMessage(msg)

                        // Submission runs before the local save because submitStudyScore measures
                        // new minutes against the stored count. Saving first would leave a
                        // difference of zero.
                        synchronized(this@UserStudyTimeRecordService) {
                            submitStudyScore(true)
                            updateLocalRecordData()
                        }

                    } else if (mStudyTime > mFirstTime * 60 && mStudyTime % (mSecondTime * 60) == 0) {
                        if (SharedPreferenceUtil.getInstance().user.uid <= 0){
                            return
                        }

                        //按照学习时间上传
                        val msg1 = Message()
                        msg1.what = 0
                        msg1.arg1 = mStudyTime / 60
                        mHandler.sendMessage(msg1)

                        synchronized(this@UserStudyTimeRecordService) {
                            submitStudyScore(false)
                            updateLocalRecordData()
                        }
                    }
                }
            }, 0, 1000)
        }

        /**
         * 暂停学习
         */
        fun stopTime() {
            // Only acts while a timer is running, so a second stopTime call submits nothing.
            if (mTimer != null) {
                mTimer?.cancel()
                mTimer = null

                //停止的时候判断是否满足提交时间
                if(SharedPreferenceUtil.getInstance().user.uid > 0){
                    synchronized(this@UserStudyTimeRecordService) {
                        submitStudyScore(false)
                        updateLocalRecordData()
                    }
                }

            }
        }

        /**
         * 播放上报回调
         */
        fun setShowStudyRecordCallback(callback: UserStudyTimeRecordService.ShowStudyRecordCallback?) {
            mShowStudyRecordCallback = callback
        }

        private fun initStudyRecordData() {
            val updateDbBean = UserStudyTimeRecordDbData()
            updateDbBean.user_id = SharedPreferenceUtil.getInstance().user.uid.toString()
            updateDbBean.study_time = 0
            // Stored in epoch seconds, the same unit the same-day check in startTime reads back.
            updateDbBean.update_time = (System.currentTimeMillis() / 1000).toInt()
            UserStudyTimeRecordDbHelper.getIntance().insert(updateDbBean)
        }

        private fun updateLocalRecordData() {
            val updateDbBean = UserStudyTimeRecordDbData()
            updateDbBean.user_id = SharedPreferenceUtil.getInstance().user.uid.toString()
            updateDbBean.study_time = mStudyTime
            updateDbBean.update_time = (System.currentTimeMillis() / 1000).toInt()

            UserStudyTimeRecordDbHelper.getIntance().insert(updateDbBean)
        }

        /**
         * 回传学习记录
         */
        private fun submitStudyScore(isFirst : Boolean = false) {
            val dbBean = UserStudyTimeRecordDbHelper.getIntance().getBean(SharedPreferenceUtil.getInstance().user.uid.toString())
            if(dbBean != null){

                if(mStudyTime < mFirstTime * 60)
                    return
                // Requires at least one whole new minute beyond the stored count, rounded down to
                // a minute. With 1290 stored (rounded to 1260) and mStudyTime 1300, the difference
                // is 40, so nothing is sent.
                if((mStudyTime - if(isFirst) 0 else (dbBean.study_time - dbBean.study_time % 60)) < 60){
                    return
                }

                val params = HashMap<String, String>()
                val time = System.currentTimeMillis().toString()
                // Minutes are truncated. With 1200 stored and mStudyTime 3600, (3600 - 1200) / 60
                // sends 40. A first report sends mStudyTime / 60 in full, which is 20.
                params["minutes"] = ((mStudyTime - if(isFirst) 0 else (dbBean.study_time - dbBean.study_time % 60)) / 60).toString()
                // The signature is computed while params holds only minutes, before hash and time
                // are added, and the timestamp is passed to it separately.
                params["hash"] = EncryptUtils.generateSign(params, time, "YOUR_SIGN_KEY")
                params["time"] = time
                RetrofitSingleton.getInstance().getsApiService().recordStudyCount(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError {

                        }
                        .subscribe({

                        }, {

                        })
            }
        }
    }

    /**
     * 上报回调
     */
    private var mShowStudyRecordCallback: UserStudyTimeRecordService.ShowStudyRecordCallback? = null
    interface ShowStudyRecordCallback {
        fun onShowStudyRecord(time: Int)
    }

    //当日累计学习时长（秒）
    private var mStudyTime: Int = 0
    private var mTimer: Timer? = null              //实现定时任务

    /**
     * Both thresholds are in minutes and are multiplied by 60 to compare with the seconds count.
     */
    private val mFirstTime = 20
    private val mSecondTime = 60
    /**
     * The Handler is built on the thread that constructs the service, so the callback runs there
     * instead of on the Timer thread.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when(msg?.what) {
                // Only message code 0 is handled, and arg1 carries the total minutes studied
                // today.
                0-> if (null != mShowStudyRecordCallback){
                    mShowStudyRecordCallback?.onShowStudyRecord(msg!!.arg1)
                }
            }
        }
    }

}
