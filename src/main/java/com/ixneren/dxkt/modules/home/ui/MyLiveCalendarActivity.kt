/*
 * Shows a monthly calendar of the user's live courses and lists the courses of the selected day
 * below it. requestData fetches every broadcast date once and stores it in allDateList.
 * onMonthChange then colours the matching days of the shown month through setItemDaySchemeColor,
 * and onCalendarSelect swaps the adapter's data to the entries of the chosen day. isSameDay and
 * the theDayHaveCourse flag are shared by both paths, and both only produce results once
 * allDateList has been filled.
 */
package com.ixneren.dxkt.modules.home.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.common.utils.TimeUitl
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.home.adapter.MyLiveCalendarAdapter
import com.ixneren.dxkt.modules.home.bean.MyLiveCalendarBean
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.study_center_activity_live_calendar.*

import org.piwik.sdk.extra.TrackHelper

/**
 * @class MyLiveCalendarActivity 我的直播日历
 */
class MyLiveCalendarActivity : BaseActivity(), CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener {
    private var adapter: MyLiveCalendarAdapter? = null
    /**
     * Scratch values written by isSameDay on each call; they only hold the parts of the last date
     * string it parsed.
     */
    private var itemDay: Int = 0
    private var itemMonth: Int = 0
    private var itemYear: Int = 0
    /**
     * Shared flag reset by both setItemDaySchemeColor and onCalendarSelect; onCalendarSelect reads
     * it after its loop to decide whether to show the empty list.
     */
    private var theDayHaveCourse: Boolean = false
    private var itemDayCourseList: MutableList<MyLiveCalendarBean.DataBean.ItemDataBean> = ArrayList()
    /**
     * Passed to the adapter when the selected day has no course, so the adapter's empty view is
     * shown.
     */
    internal var emptyList: ArrayList<MyLiveCalendarBean.DataBean.ItemDataBean> = ArrayList()
    /**
     * Keyed by the toString of each marked Calendar, so a day with several matching entries keeps
     * only the last colour put for it.
     */
    private val schemeColorMap = HashMap<String, Calendar>()
    /**
     * Stays an empty list until the request succeeds, so month changes before that mark no days.
     */
    private var allDateList: List<MyLiveCalendarBean.DataBean>? = ArrayList()
    private var calendarDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.study_center_activity_live_calendar)
        this.initTitleCenterToolbar("直播日历")

        initView()
        initListener()

        //请求网络数据
        if (!isFinishing && loadingDialog != null) this.loadingDialog.setTitleText("正在加载...")
        // Runs after initView, because the response handler writes to views and the adapter that
        // initView sets up.
        requestData()

    }

    override fun onDestroy() {
        calendarDisposable?.dispose()
        super.onDestroy()
    }

    private fun initListener() {
        //上个月
        iv_prev_month?.apply {
            setOnClickListener {
                cv_calendar_view?.scrollToPre()
                //友盟统计-月份切换
                TrackHelper.track().event("livecalendar_monthchange", "click").name("直播日历-月份切换")
                        .with(MyApplication.getInstance().tracker)
                MobclickAgent.onEvent(this@MyLiveCalendarActivity, "livecalendar_monthchange")
            }
        }

        //下个月
        iv_next_month?.apply {
            setOnClickListener {
                cv_calendar_view?.scrollToNext()
                //友盟统计-月份切换
                TrackHelper.track().event("livecalendar_monthchange", "click").name("直播日历-月份切换")
                        .with(MyApplication.getInstance().tracker)
                MobclickAgent.onEvent(this@MyLiveCalendarActivity, "livecalendar_monthchange")

            }
        }

        //说明按钮
        iv_help.apply {
            setOnClickListener {
                // The dialog is shown through supportFragmentManager, tagged with this activity's
                // simple class name.
                var dialog = CalendarIntroductionDialog()//无参构造函数
                dialog.show(supportFragmentManager, this@MyLiveCalendarActivity.javaClass.simpleName)
                dialog.setCanceledOnTouchOutside(true)
                //友盟统计-说明
                TrackHelper.track().event("livecalendar_description", "click").name("直播日历-说明")
                        .with(MyApplication.getInstance().tracker)
                MobclickAgent.onEvent(this@MyLiveCalendarActivity, "livecalendar_description")
            }
        }
    }

    /**
     * Registers this activity as the calendar's select and month listener, then binds the adapter
     * to itemDayCourseList with an empty view for days without courses.
     */
    private fun initView() {
        cv_calendar_view?.apply {
            setOnCalendarSelectListener(this@MyLiveCalendarActivity)
            setOnMonthChangeListener(this@MyLiveCalendarActivity)
        }

        //设置当前选中的日期
        tv_selected_month?.apply {
            text = "${cv_calendar_view?.curYear}年${cv_calendar_view.curMonth}月"
        }

        //设置当天直播课程列表
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recycler_view?.apply {
            setLayoutManager(layoutManager)
        }
        // The adapter starts on itemDayCourseList, which is empty, so the empty view shows until
        // onCalendarSelect supplies a day's data.
        adapter = MyLiveCalendarAdapter(R.layout.live_calendar_recycle_item_course, itemDayCourseList, this)
        recycler_view?.apply {
            setAdapter(this@MyLiveCalendarActivity.adapter)
        }

        //设置adapter的空数据--今天没课
        val emptyView = LayoutInflater.from(this).inflate(R.layout.recycle_empty_view_live_calendar, null)
        emptyView.findViewById<TextView>(R.id.tv_empty_view).apply {
            text = "今天没有直播课，去学习其他课程吧"
        }
        adapter?.setEmptyView(emptyView)
    }

    //从服务器请求全部直播数据
    private fun requestData() {
        val params: MutableMap<String, String> = mutableMapOf()
        val time = System.currentTimeMillis().toString()
        params["api_version"] = "1"
        // The sign is generated while params holds only api_version, and time is passed
        // separately, so hash and time are added to the map only after signing.
        val hash = EncryptUtils.generateSign(params, time, "VIP_SALT_PLACEHOLDER")
        params["hash"] = hash
        params["time"] = time

        calendarDisposable = RetrofitSingleton.getInstance()
                .sApiService
                .getMyLiveCalendar(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    // The loading dialog is dismissed on error as well as on success.
                    loadingDismiss()
                }.subscribe({
                    loadingDismiss()
                    // A null body, null data or zero entries hides the calendar content, shows the
                    // no-course text and skips all marking and selection.
                    if (it == null || it.data == null || it.data.size == 0) {
                        tv_no_live_course?.apply {
                            visibility = View.VISIBLE
                        }
                        ll_content?.apply {
                            visibility = View.GONE
                        }

                        return@subscribe
                    }

                    ll_content?.apply {
                        visibility = View.VISIBLE
                    }

                    allDateList = it?.data
                    //首次加载时显示当前月份
                    val calendar = java.util.Calendar.getInstance()
                    // java.util.Calendar.MONTH counts from 0, hence the +1 to match the 1-based
                    // months used elsewhere here; a MONTH of 0 is shown as month 1.
                    tv_selected_month?.text="${calendar.get(java.util.Calendar.YEAR)}年${calendar.get(java.util.Calendar.MONTH)+1}月"

                    // Called by hand so the current month is coloured with the data that has just
                    // arrived, then the already selected day's list is filled.
                    this@MyLiveCalendarActivity.onMonthChange(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1)
                    this@MyLiveCalendarActivity.onCalendarSelect(cv_calendar_view.selectedCalendar, false)
                }, { })
    }

    //计算一个月有多少天，并对存在日装课的日期元素染色
    private fun setItemDaySchemeColor(year: Int, month: Int) {
        // Clears the marks of the previous month before rebuilding them for the new one.
        schemeColorMap?.clear()
        val days = TimeUitl.getDaysOfMonth(year, month)
        // day runs from 0 to days−1, so day + 1 is the real day of the month; for a 30-day month
        // it covers days 1 to 30. Every entry is checked against every day.
        for (day in 0..(days - 1)) {
            theDayHaveCourse = false
            allDateList?.apply {
                val allDateListSize = this.size
                for (index in 0..(allDateListSize - 1)) {
                    allDateList?.get(index)?.let {

                        val broadCastDate = it.broadcast_date
                        if (isSameDay(broadCastDate!!, year, month, day + 1)) {
                            theDayHaveCourse = true
                            // Current time in seconds, compared with the date's timestamp from
                            // MyTimeUtils.date2TimeStamp; a later current time marks the day grey,
                            // otherwise green.
                            val currentTime = System.currentTimeMillis() / 1000
                            val courseTime: Long = MyTimeUtils.date2TimeStamp(it.broadcast_date, "yyyy年MM月dd日")
                            if (currentTime > courseTime) {
                                schemeColorMap?.put(getSchemeCalendar(year, month, day + 1, UIUtils.getColor(R.color.color_E6E6E6), "").toString(), getSchemeCalendar(year, month, day + 1, UIUtils.getColor(R.color.color_E6E6E6), ""))//已过去的直播标记为灰色
                            } else {
                                schemeColorMap?.put(getSchemeCalendar(year, month, day + 1, UIUtils.getColor(R.color.color_1CB877), "").toString(), getSchemeCalendar(year, month, day + 1, UIUtils.getColor(R.color.color_1CB877), ""))//未开始的直播标记为绿色
                            }
                        }
                    }
                }
            }
        }
        //设置日历标记颜色
        cv_calendar_view?.apply {
            setSchemeDate(schemeColorMap)
        }

    }

    /**
     * Builds a library Calendar for one day carrying the colour; the same arguments produce two
     * equal instances, one for the map key and one for the value.
     */
    private fun getSchemeCalendar(year: Int, month: Int, day: Int, color: Int, text: String): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = color//如果单独标记颜色、则会使用这个颜色
        calendar.scheme = text
        // An empty Scheme is added, so the day counts as marked even though its text is empty.
        calendar.addScheme(Calendar.Scheme())
        return calendar
    }

    /**
     * 判断日期是否为同一天
     */
    private fun isSameDay(itemDate: String, year: Int, month: Int, day: Int): Boolean {
        // Compares by fixed character positions, so itemDate must follow the "yyyy年MM月dd日" layout:
        // year at indexes 0–3, month at 5–6, day at 8–9. A shorter string makes substring throw,
        // and non-digits make toInt throw.
        var isSameDay = false

        itemDate.apply {
            itemYear = itemDate.substring(0, 4).toInt()
            itemMonth = itemDate.substring(5, 7).toInt()
            itemDay = itemDate.substring(8, 10).toInt()

            if (itemYear == year && itemMonth == month && itemDay == day) {
                isSameDay = true
            }
        }
        return isSameDay
    }


    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
        tv_selected_month.apply {
            text = "${calendar.year}年${calendar.month}月"
        }

        //判断是否存在日装课
        theDayHaveCourse = false
        // Only the first entry whose broadcast_date matches the selected day is shown; the loop
        // breaks after it.
        allDateList?.apply {
            val allDateListSize = this.size
            for (index in 0..(allDateListSize - 1)) {
                var broadCastDate = allDateList!![index].broadcast_date
                if (isSameDay(broadCastDate!!, calendar.year, calendar.month, calendar.day)) {
                    adapter?.notifyDataSetChanged()
                    theDayHaveCourse = true
                    // Replaces the adapter's data with that day's data list; the !! makes this
                    // throw if the entry has no data list.
                    adapter?.setNewData(allDateList!![index].data!!)
                    break
                }
            }
        }

        // No matching entry means the day has no course, so the empty list is set and the adapter
        // shows its empty view.
        if (!theDayHaveCourse) {
            adapter?.setNewData(emptyList)
        }

        //友盟统计-日期切换
        TrackHelper.track().impression("直播日历-点击日期").piece(calendar.year.toString() + "-" + calendar.month.toString() +
                "-" + calendar.day.toString()).with(MyApplication.getInstance().getTracker())
        // The day is sent to analytics as year-month-day under the name key.
        val hahmap = HashMap<String, String>()
        hahmap?.put("name", calendar?.year.toString() + "-" + calendar?.month.toString() + "-" + calendar?.day.toString())
        MobclickAgent.onEvent(context, "livecalendar_datechange", hahmap)
    }

    override fun onCalendarOutOfRange(calendar: Calendar) {
    }

    /**
     * Called both by the calendar view when its month changes and by requestData once data
     * arrives; it recolours that month's days and updates the month title.
     */
    override fun onMonthChange(year: Int, month: Int) {
        setItemDaySchemeColor(year, month)

        tv_selected_month?.apply {
            text = "${year}年${month}月"
        }

        //友盟统计-月份切换
        TrackHelper.track().event("livecalendar_monthchange", "click").name("直播日历-月份切换")
                .with(MyApplication.getInstance().tracker)
        MobclickAgent.onEvent(this, "livecalendar_monthchange")
    }
}
