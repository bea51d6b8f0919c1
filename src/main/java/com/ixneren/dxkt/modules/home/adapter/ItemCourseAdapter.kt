/*
 * Binds a home-screen list that mixes activity cards (item type 1) and course cards (item type 2);
 * convert dispatches each holder by view type to setActivityData or setCourseData. An activity
 * card shows its schedule and a join button. Clicking it opens a join dialog when cat_id is 3,
 * calls activitySignUp for a user with a positive uid, or otherwise opens ActivityDetailActivity;
 * each success path sets is_sign to 1 and swaps the button for the confirmation view. A course
 * card shows its title, start info, up to four teacher avatars and a price. setPriceDiscounts may
 * start a CountDownTimer that is kept both in mTimerList and as a tag on the discount view, so it
 * can be cancelled when the holder is rebound or when the adapter leaves the RecyclerView.
 */
package com.ixneren.dxkt.modules.home.adapter

import android.content.Intent
import android.os.CountDownTimer
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.MyTimeUtils.TimeStamp2date
import com.ixneren.dxkt.common.utils.MyTimeUtils.date2TimeStamp
import com.ixneren.dxkt.common.utils.MyTimeUtils.secondToDataHour
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.StringUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.acitivty.ui.ActivityDetailActivity
import com.ixneren.dxkt.modules.home.bean.HomeCourseBean
import com.ixneren.dxkt.modules.home.bean.ItemCourseMultiItemEntity
import com.ixneren.dxkt.modules.home.bean.JoinActivityBean
import com.ixneren.dxkt.modules.home.bean.ProjectInfoBean.ProjectInfoData.Modules.Activity
import com.ixneren.dxkt.modules.home.ui.JoinActivityDialog
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.piwik.sdk.extra.TrackHelper
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * The activity serves as the Context for toasts, intents and dialogs, and also supplies the
 * loading dialog and the fragment manager for JoinActivityDialog.
 */
class ItemCourseAdapter(val activity: BaseActivity, data:MutableList<ItemCourseMultiItemEntity>?)
    :BaseMultiItemQuickAdapter<ItemCourseMultiItemEntity,BaseViewHolder>(data){

    init {
        // Keys 1 and 2 must match the itemType values of the entities and the branches in convert.
        addItemType(1,R.layout.item_home_activity_layout)
        addItemType(2,R.layout.item_home_course_layout)
    }

    override fun convert(helper: BaseViewHolder, item: ItemCourseMultiItemEntity?) {
        // Any view type other than 1 or 2 leaves the holder unbound, so it keeps whatever it
        // showed before.
        when(helper.itemViewType){
            1 ->
                setActivityData(helper, item)
            2 ->
                setCourseData(helper, item)
        }
    }

    private fun setActivityData(helper: BaseViewHolder, item: ItemCourseMultiItemEntity?) {
        var tvTitle = helper.getView<TextView>(R.id.tv_title)
        var tvMonth = helper.getView<TextView>(R.id.tv_month)
        var tvDay = helper.getView<TextView>(R.id.tv_day)
        var tvTime = helper.getView<TextView>(R.id.tv_time)
        var tvLocation = helper.getView<TextView>(R.id.tv_location)
        var tvAuthor = helper.getView<TextView>(R.id.tv_author)
        var tvJoin = helper.getView<TextView>(R.id.tv_join)
        var tvJoinOk = helper.getView<TextView>(R.id.tv_join_ok)

        // If data is not an Activity, nothing is set and the recycled views keep their previous
        // text and visibility.
        if (item?.data is Activity){
            tvTitle.text = (item?.data as Activity).title
            // Each time is parsed with the pattern yyyy-MM-dd HH:mm:ss and then reformatted. "M"
            // gives the month with no leading zero, "dd" gives a two-digit day, and a start of
            // 14:30 with an end of 16:00 becomes "14:30-16:00".
            tvMonth.text = TimeStamp2date("M",date2TimeStamp((item?.data as Activity).start_time,"yyyy-MM-dd HH:mm:ss"))+"月"
            tvDay.text = TimeStamp2date("dd",date2TimeStamp((item?.data as Activity).start_time,"yyyy-MM-dd HH:mm:ss"))
            tvTime.text = TimeStamp2date("HH:mm",date2TimeStamp((item?.data as Activity).start_time,"yyyy-MM-dd HH:mm:ss")) +
                "-" + TimeStamp2date("HH:mm",date2TimeStamp((item?.data as Activity).end_time,"yyyy-MM-dd HH:mm:ss"))
            tvLocation.text = (item?.data as Activity).address
            tvAuthor.text = (item?.data as Activity).contacts

            // A positive is_sign means the user has already signed up, so the confirmation view
            // replaces the join button.
            if ((item?.data as Activity).is_sign > 0){
                tvJoinOk.visibility = View.VISIBLE
                tvJoin.visibility = View.GONE
            }else{
                tvJoinOk.visibility = View.GONE
                tvJoin.visibility = View.VISIBLE
                // date2TimeStamp is compared with the current time in seconds. Once end_time has
                // passed, the button is greyed out, but the listener below is still attached.
                if (date2TimeStamp((item?.data as Activity).end_time,"yyyy-MM-dd HH:mm:ss") < System.currentTimeMillis()/1000){
                    tvJoin.setTextColor(UIUtils.getColor(R.color.color_969696))
                    tvJoin.setBackgroundResource(R.drawable.shape_rectangle_color_f2f5f7_corner15)
                }else{
                    tvJoin.setTextColor(UIUtils.getColor(bokecc.livesdk.R.color.white))
                    tvJoin.setBackgroundResource(R.drawable.item_home_activity_join_bg_normal)
                }
            }

            // The listener reads item again when clicked, so it uses the current end time and
            // is_sign rather than the values seen at bind time.
            tvJoin.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (date2TimeStamp((item?.data as Activity).end_time,"yyyy-MM-dd HH:mm:ss") < System.currentTimeMillis()/1000){
                        ToastUtils.showShort(activity,"活动已过期",ToastUtils.activityCenterToastStyle)
                    }else{
                        if ((item?.data as Activity).is_sign > 0){
                            ToastUtils.showShort(activity,"已报名",ToastUtils.activityCenterToastStyle)
                        }else{
                            // For cat_id 3, sign-up goes through JoinActivityDialog instead of the
                            // direct API call.
                            if ((item?.data as Activity).cat_id == 3){       //报名Dialog
                                var joinDialog = JoinActivityDialog()
                                // The success callback is registered on JoinActivityDialog itself,
                                // not on the joinDialog instance. It sets is_sign to 1 so that a
                                // later rebind shows the confirmation view, and it also updates
                                // the two captured views at once.
                                JoinActivityDialog.setOnJoinActivitySuccess(object : JoinActivityDialog.OnJoinActivitySuccess{
                                    override fun joinActivitySuccess(phone: String) {
                                        ToastUtils.showShort(activity, "预约成功", ToastUtils.activityCenterToastStyle)
                                        (item?.data as Activity).is_sign = 1

                                        tvJoinOk.visibility = View.VISIBLE
                                        tvJoin.visibility = View.GONE
                                    }
                                })
                                // A uid that is not positive is passed as an empty user id; a null
                                // user or uid throws because of the !! operators.
                                var userId = if (SharedPreferenceUtil.getInstance()!!.user.uid!! > 0) {
                                    SharedPreferenceUtil.getInstance()!!.user.uid!!.toString()
                                }else{
                                    ""
                                }
                                joinDialog.setParams(userId, (item?.data as Activity).id.toString())
                                joinDialog.show(activity.supportFragmentManager,"")
                            }else{
                                // A user with a positive uid signs up directly. Any other user is
                                // sent to ActivityDetailActivity with the activity id as a string
                                // extra under "activity_id".
                                if (SharedPreferenceUtil.getInstance()!!.user.uid!! > 0){
                                    activitySignUp(tvJoin,tvJoinOk,item?.data as Activity)
                                }else{
                                    var intent = Intent(activity, ActivityDetailActivity::class.java)
                                    intent.putExtra("activity_id",(item?.data as Activity).id.toString())
                                    activity.startActivity(intent)
                                }
                            }
                        }
                    }

                    // The analytics event is sent on every click, whichever branch ran above,
                    // including the expired and already-signed cases.
                    var map = LinkedHashMap<String,String>()
                    map.put("content", (item?.data as Activity).title + "+立即预约")
                    MobclickAgent.onEvent(activity,"home_Selected_activity",map)

                    // The Piwik impression carries the same title-based label as the Umeng event,
                    // reported through the application's tracker.
                    val tr = TrackHelper.track().impression("首页-精选-活动").piece((item?.data as Activity).title + "+立即预约");
                    tr.with(MyApplication.getInstance()!!.getTracker());
                }
            })
        }
    }

    private fun setCourseData(helper: BaseViewHolder, item: ItemCourseMultiItemEntity?) {
        var tvTitle = helper.getView<TextView>(R.id.tv_title)
        var tvClassifyLabel = helper.getView<TextView>(R.id.tv_classify_label)
        var tvStartTime = helper.getView<TextView>(R.id.tv_start_time)
        var tvDiscounts = helper.getView<TextView>(R.id.tv_discounts)
        var rvTeachers = helper.getView<RecyclerView>(R.id.rv_teachers)
        var tvPrice = helper.getView<TextView>(R.id.tv_price)
        var tvRmb = helper.getView<TextView>(R.id.tv_rmb_label)
        var tvStudyCount = helper.getView<TextView>(R.id.tv_study_count)
        var startTime = ""

        if (item?.data is HomeCourseBean){
            // Because holders are recycled, the discount label and currency sign are hidden first
            // and any countdown still attached to this view is cancelled. setPriceDiscounts then
            // shows them again only if a discount applies.
            tvDiscounts.visibility = View.GONE       //限时优惠是否显示
            tvRmb.visibility = View.GONE
            (tvDiscounts.getTag(R.id.tv_discounts) as? CountDownTimer)?.cancel()

            tvTitle.text = (item?.data as HomeCourseBean).title
            tvClassifyLabel.text = (item?.data as HomeCourseBean).show_tag_name
            // sold_count_with_virtual must be non-null and numeric, otherwise the !! or toInt
            // throws.
            tvStudyCount.text = StringUtils.formatStudyCount((item?.data as HomeCourseBean).sold_count_with_virtual!!.toInt())
                // A non-empty duration other than "0" takes priority. Next comes a non-zero
                // broadcast_time, formatted as month, day and time plus the start label. If
                // neither applies, the text is left empty.
                if ((item?.data as HomeCourseBean).duration != null && (item?.data as HomeCourseBean).duration != "0"  && (item?.data as HomeCourseBean).duration!!.length >0 ){
                    startTime = (item?.data as HomeCourseBean).duration!!
                }else if((item?.data as HomeCourseBean).broadcast_time != "0" && (item?.data as HomeCourseBean).broadcast_time.length >0 ){
                    startTime = TimeStamp2date("MM月dd日 HH:mm",(item?.data as HomeCourseBean).broadcast_time.toLong()) + "开课"                    //开课时间
                }
            tvStartTime.text = startTime

            setPriceDiscounts((item?.data as HomeCourseBean), tvRmb, tvDiscounts, tvPrice)

            // The avatar strip is capped at four entries: a list of six teachers keeps indices 0
            // to 3 only.
            var teachers = ArrayList<HomeCourseBean.Teacher>()
            if ((item.data as HomeCourseBean).teachers != null){
                if ((item.data as HomeCourseBean).teachers!!.size > 4){
                    for (index in 0..3) {
                        teachers.add((item.data as HomeCourseBean).teachers!![index])
                    }
                }else{
                    teachers.addAll((item.data as HomeCourseBean).teachers!!)
                }
            }else{           //储备老师头像
                // With no teacher list at all, a single placeholder teacher with the default
                // avatar image is shown.
                teachers.add(HomeCourseBean.Teacher("","","",
                        R.mipmap.item_home_course_teacher_null_headimg,"","待定",""))
            }
            // A new teacher adapter and horizontal layout manager are created on every bind of
            // this holder.
            var adapter = ItemCourseTeacherAdapter(R.layout.item_home_course_teacher_layout,teachers)
            rvTeachers.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false)
            rvTeachers.adapter = adapter
        }
    }

    private val mTimerList = ArrayList<CountDownTimer>()
    /**
     * Every started countdown is added to mTimerList, and the list is never trimmed. When a view
     * holder is rebound, its old timer, kept as a tag on tvDiscounts, is cancelled first. The
     * list is only cancelled as a whole in onDetachedFromRecyclerView.
     */
    private fun setPriceDiscounts(item: HomeCourseBean, tvRmb: TextView, tvDiscounts: TextView, tvPrice: TextView) {
        // Pricing is checked in priority order: an active group buy first, then an active
        // time-limited discount, then the regular v_price/t_price rule. Each of the first two
        // branches returns once it applies.
        var discounts = ""
        var price = ""
        // The group-buy window applies only while the current time in seconds is strictly between
        // group_data's start_time and end_time, both parsed with toLong.
        if (item.group_data != null && item.group_data.start_time.toLong() < System.currentTimeMillis()/1000 && item.group_data.end_time.toLong() > System.currentTimeMillis()/1000){
            tvRmb.visibility = View.VISIBLE

            tvDiscounts.visibility = View.VISIBLE
            tvDiscounts.setTextColor(UIUtils.getColor(R.color.color_white_fonts))
            tvDiscounts.setBackgroundResource(R.drawable.item_home_discounts_bg_red)
            price = item.group_data.price
            tvPrice.text = price

            // The remaining time is in milliseconds: an end_time 90 seconds ahead gives 90000,
            // ticking once per second.
            var countdown =  item.group_data.end_time.toLong()*1000 - System.currentTimeMillis()
            var countDownTimer = object : CountDownTimer(countdown, 1000) {
                override fun onTick(millisInFuture: Long) {
                    // dayHour counts whole days left. 216000000 ms (2.5 days) gives 2 and a "2
                    // days left" label, 30 or more days gives the generic group-buy label, and
                    // under one day the remaining seconds are formatted by secondToDataHour.
                    var dayHour = millisInFuture/86400000
                    if (dayHour >= 30){
                        discounts = "限时团购"
                    }else if (dayHour >= 1){
                        discounts = "团购仅剩"+ dayHour.toInt() + "天"
                    }else{
                        discounts = "团购仅剩" + secondToDataHour(millisInFuture/1000)
                    }
                    tvDiscounts.text = discounts
                }
                // When the countdown ends, only the label is hidden; the price and currency sign
                // stay as they were set.
                override fun onFinish() {
                    tvDiscounts.visibility = View.GONE
                    cancel()
                }
            }.start()
            mTimerList.add(countDownTimer)
            // The timer is stored under the view's own id as the tag key, so the next
            // setCourseData call on this holder can find it and cancel it.
            tvDiscounts.setTag(R.id.tv_discounts, countDownTimer)
            return
        }

        // A time-limited discount needs is_tlimit equal to "1" and the current time in seconds
        // inside the starttime–endtime window.
        if (item.is_tlimit != null && item.is_tlimit == "1" && item.starttime.toLong() < System.currentTimeMillis()/1000 && item.endtime.toLong() > System.currentTimeMillis()/1000){
            tvDiscounts.visibility = View.VISIBLE
            tvDiscounts.setTextColor(UIUtils.getColor(R.color.color_33))
            tvDiscounts.setBackgroundResource(R.drawable.item_home_discounts_bg_yellow)
            var countdown =  item.endtime.toLong()*1000 - System.currentTimeMillis()
            var countDownTimer = object : CountDownTimer(countdown, 1000) {
                override fun onTick(millisInFuture: Long) {
                    var dayHour = millisInFuture/86400000
                    if (dayHour >= 30){
                        discounts = "限时优惠"
                    }else if (dayHour >= 1){
                        discounts = "优惠仅剩"+ dayHour.toInt() + "天"
                    }else{
                        discounts = "优惠仅剩" + secondToDataHour(millisInFuture/1000)
                    }
                    tvDiscounts.text = discounts
                }
                override fun onFinish() {
                    tvDiscounts.visibility = View.GONE
                    cancel()
                }
            }.start()
            mTimerList.add(countDownTimer)
            tvDiscounts.setTag(R.id.tv_discounts, countDownTimer)
            // Within the discount window, a t_price of "0" shows the free label without the
            // currency sign. Any other t_price is shown with the sign. A null t_price leaves the
            // price text empty.
            if (item.t_price != null){
                if (item.t_price == "0"){
                    price = "免费"
                    tvPrice.text = price
                    return
                }else{
                    tvRmb.visibility = View.VISIBLE
                    price  = item.t_price
                    tvPrice.text = price
                    return
                }
            }else{
                tvPrice.text = price
            }
            return
        }

        // Outside both promotions, a non-zero v_price is shown with the currency sign. A v_price
        // of "0" defers to t_price, so both being "0" shows free. If v_price is null, the price is
        // left empty.
        if (item.v_price != null){
            if (item.v_price == "0"){
                if(item.t_price == "0"){
                    price = "免费"
                }else if (item.t_price != null){
                    tvRmb.visibility = View.VISIBLE
                    price  = item.t_price!!
                }
            }else{
                tvRmb.visibility = View.VISIBLE
                price  = item.v_price
            }
        }
        tvPrice.text = price
    }

    private fun activitySignUp(tvJoin: TextView, tvJoinOk: TextView, data: Activity) {
        // The loading dialog is dismissed both on error and on a response. An error is handled by
        // the subscribe call's error consumer after the dismiss.
        activity.loadingDialog.show()
        // The request sends the activity id, the stored phone and uid, and the fixed source "app".
        // A null phone or uid throws before any request is made.
        var map = HashMap<String, String>()
        map["activity_id"] = data.id.toString()
        map["phone"] = SharedPreferenceUtil.getInstance()!!.user.phone!!
        map["uid"] = SharedPreferenceUtil.getInstance()!!.user.uid!!.toString()
        map["source"] = "app"
        // The call runs on the io scheduler, and its result is delivered on the main thread so the
        // toasts and visibility changes happen on the UI thread.
        RetrofitSingleton.getInstance().getsApiService().activitySignUp(map)
        .subscribeOn(Schedulers.io())
                .doOnError { activity.loadingDismiss() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ joinData: JoinActivityBean? ->
                    activity.loadingDismiss()

                    // A status of 1 means success, and any other status shows the server's data
                    // field as the message. A null body counts as a failure.
                    if (joinData != null){
                        if (joinData.status == 1) {
                            ToastUtils.showShort(activity, "预约成功", ToastUtils.activityCenterToastStyle)
                            // Setting is_sign keeps the model in step with the views, so a later
                            // rebind or click sees the user as already signed up.
                            data.is_sign = 1
                            tvJoinOk.visibility = View.VISIBLE
                            tvJoin.visibility = View.GONE
                        }else{
                            ToastUtils.showShort(activity, joinData.data, ToastUtils.activityCenterToastStyle)
                        }
                    }else{
                        ToastUtils.showShort(activity, "预约失败", ToastUtils.activityCenterToastStyle)
                    }
                }, { _: Throwable ->
                    ToastUtils.showShort(activity, "预约失败", ToastUtils.activityCenterToastStyle)
                })
    }

    /**
     * Detaching cancels every timer ever started by this adapter, so no onTick keeps writing to
     * views after the list is gone.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        //将CountDownTimer释放掉
        for (i in mTimerList) {
            if (i != null) {
                i.cancel()
            }
        }
    }
}
