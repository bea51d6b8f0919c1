/*
 * Shows one day of a staged study plan. The launch intent supplies a stage and a date, and a blank
 * date becomes today. onCreate fires two signed requests, one for the day's plan and one for
 * allotment info, and each callback updates the screen on the main thread. The plan callback
 * either shows an empty-state message or builds three tabs (courses, papers, homework) and may pop
 * up to two once-a-day dialogs. The allotment callback reveals an entrance-test banner when a
 * paper id is present; the my-VIP and entrance-test clicks read the fields these callbacks store,
 * so they do nothing until the matching response has arrived.
 */
package com.ixneren.dxkt.modules.vipwritten.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.TimeUitl;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.vipwritten.bean.VipAllotInfoBean;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenOneDayPlanBean;
import com.ixneren.dxkt.modules.vipwritten.ui.fragment.VipPlanCourseListFragment;
import com.ixneren.dxkt.modules.vipwritten.ui.fragment.VipPlanHomeworkFragment;
import com.ixneren.dxkt.modules.vipwritten.ui.fragment.VipPlanPaperListFragment;
import com.ixneren.dxkt.modules.vipwritten.ui.fragment.VipWrittenAddExamCollegeDialog;
import com.ixneren.dxkt.modules.vipwritten.ui.fragment.VipWrittenContinueLearnDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Also serves as the continue-learning dialog's listener, whose callback reopens this screen for
 * the previous day.
 */
public class VipWrittenOneDayPlanActivity extends BaseActivity implements VipWrittenContinueLearnDialog.OnLearnClickListener {

    private SlidingTabLayout slidingTabLayout;
    private TextView tvDayCount;
    private ViewPager viewPager;
    /**
     * Set only after a successful plan response with a non-null event; it stays null before that,
     * which onClick and onLearnPreClick check for.
     */
    private VipWrittenOneDayPlanBean.DataBean dataBean;
    /**
     * Sent as the stage parameter of the plan request and passed on to the calendar screen.
     */
    private String planStage;
    /**
     * A yyyy-MM-dd day sent as the day parameter; it is also parsed to midnight for the
     * plan-window check and handed to the homework tab.
     */
    private String date;
    private FrameLayout flEmptyView;
    private TextView tvEmptyView;
    private static final String BUNDLE_KEY_FROM_DIALOG = "from_dialog";
    private static final String BUNDLE_KEY_FROM_CALENDAR = "from_calendar";
    /**
     * True when opened from the continue-learning dialog, which keeps that dialog from showing
     * again on the reopened screen.
     */
    private boolean isFromDialog;
    private VipAllotInfoBean vipAllotInfoBean;
    /**
     * These two flags limit each dialog to one showing per activity instance, on top of the
     * once-per-day dates kept in preferences.
     */
    private boolean continueLearnDialogShowed;
    private boolean selectCollegeDialogShowed;
    /**
     * Kept so onDestroy can dispose the plan request and its callback does not touch views after
     * the screen is gone.
     */
    private Disposable planDisposable;


    /**
     * Packs the arguments into extras that initView reads back; a null or empty date there falls
     * back to today.
     */
    public static void start(@NonNull Context context, String planStage, String date, boolean isFromDialog, boolean isFromCalendar) {
        Intent intent = new Intent(context, VipWrittenOneDayPlanActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("stage_plan", planStage);
        bundle.putString("date", date);
        bundle.putBoolean(BUNDLE_KEY_FROM_DIALOG, isFromDialog);
        bundle.putBoolean(BUNDLE_KEY_FROM_CALENDAR, isFromCalendar);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_written_activity_one_day_plan);
        context = this;
        initView();
        // The two requests run independently and their callbacks may arrive in either order.
        requestData();
        requestVipAllotInfo();
    }

    @Override
    protected void onDestroy() {
        if (planDisposable != null) {
            planDisposable.dispose();
        }
        super.onDestroy();
    }

    private void initView() {
        setBgTitle();
        slidingTabLayout = findViewById(R.id.slidingTabLayout);
        tvDayCount = findViewById(R.id.tv_day_count);
        viewPager = findViewById(R.id.viewpager);
        TextView tvMyVip = findViewById(R.id.tv_my_vip);
        flEmptyView = findViewById(R.id.fl_empty_view);
        tvEmptyView = findViewById(R.id.tv_empty_view);
        tvMyVip.setOnClickListener(this);
        planStage = getIntent().getStringExtra("stage_plan");
        date = getIntent().getStringExtra("date");
        isFromDialog = getIntent().getBooleanExtra(BUNDLE_KEY_FROM_DIALOG, false);
        boolean isFromCalendar = getIntent().getBooleanExtra(BUNDLE_KEY_FROM_CALENDAR, false);
        TextView tvDate = findViewById(R.id.tv_date);
        // Defaults to today in the same yyyy-MM-dd form that requestData turns into midnight of
        // that day.
        if (TextUtils.isEmpty(date)) {
            date = TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyy-MM-dd"));
        }
        tvDate.setText(date);

        // From the calendar, the link back to the calendar is hidden and the plan-detail title is
        // used instead of the service title.
        if (isFromCalendar) {
            tvMyVip.setVisibility(View.GONE);
            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText(getString(R.string.vip_written_plan_detail));
        } else {
            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText(getString(R.string.vip_written_service));
        }
        findViewById(R.id.tv_entrance_test).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    /**
     * Fragments are added in a fixed order that must line up with the three tab titles passed
     * next: course videos, papers, then homework built from the event description, the task flag
     * and the date.
     */
    private void setFragment(VipWrittenOneDayPlanBean.DataBean dataBean) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(VipPlanCourseListFragment.create(dataBean.getVideo()));
        fragments.add(VipPlanPaperListFragment.create(dataBean.getPaper()));
        fragments.add(VipPlanHomeworkFragment.create(dataBean.getEvent().getEvent_desc(), dataBean.getIs_task(), date));
        slidingTabLayout.setViewPager(viewPager, new String[]{"看课", "做题", "作业"}, this, fragments);
        // The count is always written, but its tip, value and unit views are made visible only
        // when the day is positive; a day of 0 leaves them untouched.
        tvDayCount.setText(dataBean.getEvent().getThe_day() + "");
        if (dataBean.getEvent().getThe_day() > 0) {
            findViewById(R.id.tv_day_count_tip).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_day_count).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_day_count_unit).setVisibility(View.VISIBLE);
        }
    }

    /***
     * 请求一天的计划
     */
    private void requestData() {
        HashMap<String, String> params = new HashMap<>();
        String ts = String.valueOf(System.currentTimeMillis());
        params.put("day", date);
        params.put("stage", planStage);


        // The hash covers only day and stage plus the timestamp; hash and time are added after
        // signing, so neither is part of the signed map.
        params.put("hash", EncryptUtils.generateSign(params, ts, "YOUR_SIGN_KEY"));
        params.put("time", ts);


        planDisposable = RetrofitSingleton.getInstance()
                .getsApiService()
                .getOneDayPlan(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result == null) {
                        return;
                    } else {
                        // Success needs both a true status and an empty message; any other
                        // response just toasts its message.
                        if (result.isStatus() && TextUtils.isEmpty(result.getMessage())) {
                            if (result.getData() == null) {
                                return;
                            }
                            if (result.getData().getEvent() == null) {
                                return;
                            }
                            dataBean = result.getData();
                            // The event's start and end times are in seconds, so this midnight
                            // value is divided by 1000 below, e.g. 1,700,000,000,000 ms becomes
                            // 1,700,000,000 s.
                            long nowTimeMill = TimeUtils.string2Millis(date + " 00:00:00");
                            // A stage of zero or less means there is no active plan, so the empty
                            // view is shown and no tabs are built.
                            if (Integer.parseInt(dataBean.getEvent().getStage()) <= 0) {
                                // 未处于计划阶段
                                flEmptyView.setVisibility(View.VISIBLE);
                                tvEmptyView.setText("今日暂无学习计划, 去放松一下吧~");
                                return;
                            } else {
                                long nowTimeSeconds = nowTimeMill / 1000;
                                // Both bounds are inclusive; a date whose midnight falls outside
                                // the window gets the same empty message as a stage of zero.
                                if (nowTimeSeconds >= dataBean.getEvent().getStart_time() &&
                                        nowTimeSeconds <= dataBean.getEvent().getEnd_time()) {
                                    // 日期在计划起止时间内
                                    setFragment(dataBean);
                                    // Dialogs are only considered on this path, after the tabs
                                    // exist and dataBean is set.
                                    showDialog();
                                } else {
                                    flEmptyView.setVisibility(View.VISIBLE);
                                    tvEmptyView.setText("今日暂无学习计划, 去放松一下吧~");
                                    return;
                                }
                            }

                        } else {
                            ToastUtils.showShort(result.getMessage());
                        }
                    }
                }, throwable -> {
                });
    }


    private void requestVipAllotInfo() {
        HashMap<String, String> params = new HashMap<>();
        String ts = String.valueOf(System.currentTimeMillis());
        params.put("service_type", "1");
        // Signs in the same order as requestData, with service_type as the only signed field.
        params.put("hash", EncryptUtils.generateSign(params, ts, "YOUR_SIGN_KEY"));
        params.put("time", ts);

        RetrofitSingleton.getInstance()
                .getsApiService()
                .getVipAllotInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null && result.getData() != null) {
                        // Stored before the paper checks, which is why onClick repeats those
                        // checks before opening the test.
                        vipAllotInfoBean = result;
                        if (result.getData().getWritten_student() == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(result.getData().getWritten_student().getPapers())) {
                            return;
                        }
                        // Reveals the entrance-test banner together with its close button and
                        // shadow; the iv_close case in onClick hides all three again.
                        findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_entrance_test).setVisibility(View.VISIBLE);
                        findViewById(R.id.view_shadow).setVisibility(View.VISIBLE);
                        findViewById(R.id.iv_close).setOnClickListener(this);
                        findViewById(R.id.tv_entrance_test).setOnClickListener(this);
                    } else {
                        if (TextUtils.isEmpty(result.getMessage())) {
                            return;
                        }
                        ToastUtil.showShort(result.getMessage());
                    }
                }, throwable -> {
                });
    }

    /**
     * 显示弹窗
     */
    private void showDialog() {
        // The continue-learning dialog needs previous-day data, must not have been opened from
        // that dialog, and must not already have been shown on today's stored date.
        if (!continueLearnDialogShowed && !isFromDialog && dataBean.getPrev_day_state() != null
                && !TimeUitl.isSameToday(SharedPreferenceUtil.getInstance().getVipContinueLearnShowTime())) {
            VipWrittenContinueLearnDialog dialog = new VipWrittenContinueLearnDialog();
            dialog.setOnAddQRCodeDialogListener(this);
            dialog.show(getSupportFragmentManager(), getClass().getSimpleName());
            dialog.setCanceledOnTouchOutside(true);
            continueLearnDialogShowed = true;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String dateStr = format.format(new Date(System.currentTimeMillis()));
            // Saving today's date makes isSameToday block this dialog for the rest of the day,
            // even in new instances of the screen.
            SharedPreferenceUtil.getInstance().setVipContinueLearnShowTime(dateStr);
        }
        // The college dialog depends only on apply_exam being 0 and its own date, so both dialogs
        // can open in one call; they share the same fragment tag.
        if (!selectCollegeDialogShowed && dataBean.getApply_exam() == 0
                && !TimeUitl.isSameToday(SharedPreferenceUtil.getInstance().getVipCollegeShowTime())){
            VipWrittenAddExamCollegeDialog dialog = new VipWrittenAddExamCollegeDialog();
            dialog.show(getSupportFragmentManager(), getClass().getSimpleName());
            dialog.setCanceledOnTouchOutside(true);
            selectCollegeDialogShowed = true;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String dateStr = format.format(new Date(System.currentTimeMillis()));
            SharedPreferenceUtil.getInstance().setVipCollegeShowTime(dateStr);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_my_vip:
                if (dataBean == null) {
                    return;
                }
                if (dataBean.getEvent() == null) {
                    return;
                }
                // Passes the current day number so the calendar can open at it.
                VipWrittenStagePlanCalendarActivity.start(this, planStage, dataBean.getEvent().getThe_day());
                break;
            case R.id.tv_entrance_test:
                if (vipAllotInfoBean == null) {
                    return;
                }
                if (vipAllotInfoBean.getData() == null) {
                    return;
                }
                if (vipAllotInfoBean.getData().getWritten_student() == null) {
                    return;
                }
                if (TextUtils.isEmpty(vipAllotInfoBean.getData().getWritten_student().getPapers())) {
                    return;
                }
                Intent intent = new Intent(this, VipWrittenEntranceTestActivity.class);
                // The papers string is passed to the test screen as its paper id.
                intent.putExtra("paper_id", vipAllotInfoBean.getData().getWritten_student().getPapers());
                startActivity(intent);
                break;
            case R.id.iv_close:
                findViewById(R.id.iv_close).setVisibility(View.GONE);
                findViewById(R.id.ll_entrance_test).setVisibility(View.GONE);
                findViewById(R.id.view_shadow).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLearnPreClick() {
        if (dataBean == null || dataBean.getPrev_day_state() == null) {
            ToastUtils.showShort("获取数据失败");
            return;
        }
        // Reopens this screen for the previous day's stage and date with isFromDialog true, so the
        // continue dialog is not offered again, then finishes this instance.
        start(this, dataBean.getPrev_day_state().getStage(),
                TimeUitl.getDateStrWithLine(dataBean.getPrev_day_state().getPrev_day()), true, false);
        finish();
    }

    /**
     * 设置背景以及title的位置
     */
    private void setBgTitle() {
        // Makes the status bar translucent over rl_bg, then sizes the title background to the
        // status bar height plus 44dp so the title row sits below the bar.
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(R.id.rl_bg));
        ImageView ivBgTitle = findViewById(R.id.iv_bg_title);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivBgTitle.getLayoutParams();
        layoutParams.height = DensityUtil.getStatusBarHeight(this) + SizeUtils.dp2px(44);
        ivBgTitle.setLayoutParams(layoutParams);
    }
}
