/*
 * Shows a countdown to a chosen exam: a whole-day count plus a ticking hours, minutes and seconds
 * clock, and the list of related activities under it. Entries are fetched once from a signed
 * request. The first entry is shown by default, and later choices arrive as
 * ExamCountDownChangeEvent positions over RxBus. setCountDownData is the one place that redraws
 * the screen and replaces the timer, and mCurrentData tracks the entry on screen so the share
 * action can render a static image of it on a background thread.
 */
package com.ixneren.dxkt.modules.discovery.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.RxBus
import com.ixneren.dxkt.modules.discovery.adapter.ExamCountDownActivityAdapter
import com.ixneren.dxkt.modules.discovery.bean.ExamCountDownBean
import com.ixneren.dxkt.modules.discovery.event.ExamCountDownChangeEvent
import com.ixneren.dxkt.modules.discovery.view.ExamCountDownShareView
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.utils.FastClickUtils
import com.ixneren.dxkt.utils.ThreadUtils
import com.ixneren.dxkt.utils.ToastUtils
import com.jaeger.library.StatusBarUtil
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_exam_count_down.*
import org.piwik.sdk.extra.TrackHelper

class ExamCountdownActivity:BaseActivity() {
    /**
     * Holds every entry from the server, in server order; RxBus event positions index into this
     * list.
     */
    private var mExamCountDownData = mutableListOf<ExamCountDownBean.Data>()
    /**
     * Handed to the adapter as its starting list; later refreshes go through replaceData.
     */
    private var mExamActivityList = mutableListOf<ExamCountDownBean.Data.Data_2>()
    private lateinit var mCountDownAdapter: ExamCountDownActivityAdapter
    /**
     * Only one timer may run at a time; it is cancelled before a new one is made and again in
     * onDestroy.
     */
    private var mCountDownTimer: CountDownTimer? = null
    private var subscribeRx: Disposable? = null
    private var subscribeData: Disposable? = null
    /**
     * Set at the same moments setCountDownData runs, so sharing always uses the entry that is on
     * screen.
     */
    private var mCurrentData: ExamCountDownBean.Data? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exam_count_down)
        StatusBarUtil.setTranslucentForImageView(this,0,ll_root)
        // Subscribes before the first load, so a change event is handled even while the request is
        // still pending.
        initRxBus()
        initView()
        initData()
    }

    private fun initRxBus() {
        subscribeRx =
                RxBus.getDefault().toObservable(ExamCountDownChangeEvent::class.java)
                        .doOnNext {
                            // A negative position changes nothing, but the arrow below is still
                            // reset.
                            if (it.position >= 0) {
                                setCountDownData(mExamCountDownData[it.position])
                                mCurrentData = mExamCountDownData[it.position]
                            }
                            // Turns back the up arrow that ll_change_exam sets when it opens the
                            // chooser dialog.
                            iv_change_arrow.setImageResource(R.mipmap.exam_count_down_arrow_down)
                        }.subscribe()
    }

    private fun initView() {
        // Made after the RxBus subscription, which is why setCountDownData checks isInitialized
        // before using it.
        mCountDownAdapter =
            ExamCountDownActivityAdapter(R.layout.item_exam_count_down_activity_layout, mExamActivityList)
        rv_activity.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_activity.adapter = mCountDownAdapter
        initListener()
    }

    private fun initData() {
        getCountDownData()
    }

    private fun getCountDownData() {
        val map: MutableMap<String, String> = mutableMapOf()
        val time: String = System.currentTimeMillis().toString()
        // The sign is built while the map is still empty, with time passed in separately; hash and
        // time are added only after signing.
        val hash: String = EncryptUtils.generateSign(map, time, "YOUR_SIGN_KEY")
        map["hash"] = hash
        map["time"] = time
        subscribeData = RetrofitSingleton.getInstance().sApiService.getExamCountDownData(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                it.data?.apply {
                    // Nothing is shown unless status is true and the list is non-null; entries are
                    // appended, and the first one becomes the default.
                    if (it.status && this != null && this.isNotEmpty()) {
                        mExamCountDownData.addAll(this)
                        mCurrentData = this[0]
                        setCountDownData(this[0])
                    }
                }
            }, Consumer<Throwable> { })
    }

    private fun setCountDownData(data: ExamCountDownBean.Data) {
        // Stops the previous entry's timer so two timers never write to tv_time at once.
        mCountDownTimer?.cancel()
        tv_count_down_title.text = data.nav_name
        // countdown_time is in seconds, so it is scaled to milliseconds, and the time left is
        // divided by 86400000, the number of milliseconds in a day, giving whole days.
        tv_day.text = ((data.countdown_time.toLong() * 1000L - System.currentTimeMillis()) / 86400000L).toString()
        if (data.countdown_time.toLong()*1000L-System.currentTimeMillis() >= 0){
            tv_tips.visibility = View.GONE
            tv_time.visibility = View.VISIBLE
            ll_day.visibility = View.VISIBLE
            // Example: with 90061000 ms left, dividing by 86400000 gives 1 day, and the remainder
            // 3661000 ms drives the timer below, shown as 1时1分1秒.
            tv_day.text = ((data.countdown_time.toLong()*1000L-System.currentTimeMillis())/86400000L).toString()
            // counts down the part of the remaining time below one whole day
            mCountDownTimer = object :CountDownTimer((data.countdown_time.toLong()*1000L-System.currentTimeMillis())%86400000L,1000){
                override fun onFinish() {
                    this.cancel()
                    setCountDownData(data)
                }

                override fun onTick(millisUntilFinished: Long) {
                    // millisUntilFinished is the milliseconds left in the remainder; it is split
                    // into hours, minutes within the hour and seconds within the minute.
                    tv_time.text ="${millisUntilFinished/1000/60/60}时${millisUntilFinished/1000/60%60}分${millisUntilFinished/1000%60}秒"
                }
                }.start()

        }else{
            tv_tips.visibility = View.VISIBLE
            ll_day.visibility = View.GONE
            tv_time.visibility = View.GONE
        }
        // The chooser arrow appears only once some entry has been shown.
        iv_change_arrow.visibility = View.VISIBLE
            // The activity card is shown only when the entry has an activity list; otherwise it is
            // hidden.
            if (data.data != null) {
                cv_activity.visibility = View.VISIBLE
                if (::mCountDownAdapter.isInitialized){
                    mCountDownAdapter.replaceData(data.data)
                }
            }else{
                cv_activity.visibility = View.GONE
            }
    }

    private fun initListener() {
        // All three clicks go to the activity's own onClick, which branches on the view id.
        iv_back.setOnClickListener(this)
        ll_change_exam.setOnClickListener(this)
        iv_share.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_back ->{
                finish()
            }
            R.id.iv_share ->{
                // Rapid repeated taps are ignored, so only one share image is built per tap.
                if (!FastClickUtils.isFastClick()){
                    // Takes a copy of the reference, so switching exams while the image builds
                    // does not change which entry is drawn.
                    var data = mCurrentData
                    data?.let {cData->
                        object :Thread(){
                            override fun run() {
                                // The share image has a fixed 375 dp width, and its height follows
                                // the content.
                                var llp = ViewGroup.LayoutParams(UIUtils.dip2px(375), ViewGroup.LayoutParams.WRAP_CONTENT)
                                val inflate = UIUtils.inflate(R.layout.share_exam_count_down) as ExamCountDownShareView
                                inflate.layoutParams = llp
                                var tvCountDownTitle = inflate.findViewById<TextView>(R.id.tv_count_down_title)
                                var tvDay = inflate.findViewById<TextView>(R.id.tv_day)
                                var tvTime = inflate.findViewById<TextView>(R.id.tv_time)
                                var rvActivity = inflate.findViewById<RecyclerView>(R.id.rv_activity)
                                var cvActivity = inflate.findViewById<CardView>(R.id.cv_activity)
                                tvCountDownTitle.text = cData.nav_name
                                // Uses the same day and remainder arithmetic as setCountDownData,
                                // but as one fixed snapshot instead of a ticking timer.
                                tvDay.text = ((cData.countdown_time.toLong() * 1000L - System.currentTimeMillis()) / 86400000L).toString()
                                tvTime.text = "${(cData.countdown_time.toLong() * 1000L - System.currentTimeMillis()) %86400000L /3600000L }时${(cData.countdown_time.toLong() * 1000L - System.currentTimeMillis()) %86400000L %3600000L /60000L}分${(cData.countdown_time.toLong() * 1000L - System.currentTimeMillis()) %86400000L %3600000L %60000L/1000L}秒"

                                // Gets its own adapter over a copy of the entry's list, so the
                                // on-screen adapter's data is left untouched.
                                if (cData.data !=null) {
                                    cvActivity.visibility = View.VISIBLE
                                    var adapter = ExamCountDownActivityAdapter(
                                        R.layout.item_share_exam_count_down_activity_layout,
                                        cData.data.toMutableList()
                                    )
                                    rvActivity.layoutManager = LinearLayoutManager(this@ExamCountdownActivity, LinearLayoutManager.VERTICAL, false)
                                    rvActivity.adapter = adapter
                                }
                                // The callbacks can run off the UI thread, so dialog and toast
                                // work is posted back with runOnUiThread.
                                inflate.setDrawListener(object : ExamCountDownShareView.DrawListener{
                                    override fun onSuccess(path: String) {
                                        ThreadUtils.runOnUiThread(object :Runnable{
                                            override fun run() {
                                                if (loadingDialog.isShowing){
                                                    loadingDialog.dismiss()}
                                                // path is the rendered image file, which is passed
                                                // to the share dialog.
                                                ExamCountDownShareDialog(this@ExamCountdownActivity,path).show()
                                            }
                                        })
                                        // Analytics events are sent only after a successful
                                        // render.
                                        TrackHelper.track().event("frequency","click").name("发现-倒计时-分享").with(MyApplication.getInstance().tracker)
                                        MobclickAgent.onEvent(this@ExamCountdownActivity, "discover_countdown_share")
                                    }

                                    override fun onFail() {
                                        ThreadUtils.runOnUiThread(object :Runnable{
                                            override fun run() {
                                                if (loadingDialog.isShowing){
                                                    loadingDialog.dismiss()}
                                                ToastUtils.showShort(this@ExamCountdownActivity,"图片生成失败")
                                            }
                                        })
                                    }

                                })
                                // The loading dialog is posted to show before rendering starts,
                                // and each callback dismisses it if it is still showing.
                                ThreadUtils.runOnUiThread(object :Runnable{
                                    override fun run() {
                                        loadingDialog.show()
                                    }
                                })
                                // Renders the prepared view to a file and reports the result
                                // through the listener set above.
                                inflate.createShareFile()

                            }
                        }.start()
                    }
                }
            }
            R.id.ll_change_exam ->{
                // Opens the chooser only after data has loaded; the arrow points up until the
                // RxBus handler resets it.
                if (!FastClickUtils.isFastClick() && mExamCountDownData.isNotEmpty()){
                        iv_change_arrow.setImageResource(R.mipmap.exam_count_down_arrow_up)
                        ExamCountDownClassifyDialog(this,mExamCountDownData).show()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the ticking timer so it no longer updates views after the screen is destroyed.
        mCountDownTimer?.cancel()
        // Ends the RxBus subscription so later change events no longer reach this destroyed
        // activity.
        subscribeRx?.dispose()
        subscribeData?.dispose()
    }
}
