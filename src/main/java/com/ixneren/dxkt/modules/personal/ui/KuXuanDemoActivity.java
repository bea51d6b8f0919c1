/*
 * Shows a learner's study-center page: name, avatar and five statistics. onCreate reads portrait,
 * username and uid from the launching intent's extras before initToolbar, initView and initData,
 * which use them for the title, header and requests. initData sends five getStudyCenterInfo
 * requests that differ only in their type key. Each runs on an IO thread, writes its part of the
 * view on the main thread and is held in disposables, which onDestroy clears. A failed request
 * only prints its stack trace.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.google.gson.JsonObject;
import com.valtarix.ixneren.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class KuXuanDemoActivity extends AppCompatActivity {

    private CoordinatorLayout coordinatorLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout appBarLayout;
    private RelativeLayout relativeLayout;
    private CircleImageView photo_image;
    private TextView tvUsername, mDidMokao, mStudydays, mStudyHours, mStudyEvolve, mTestNum, mCourseNum;
    private String headImg, username, uid;
    /**
     * Holds the five request subscriptions; clear disposes them while leaving the container
     * usable.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static final int TEST_APPLY = 101;
    public static final int STUDY_TIME = 102;
    public static final int STUDY_EVOLVE = 103;
    public static final int TEST_NUM = 104;
    public static final int COURSE_NUM = 105;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rankpersonal);
        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with the portrait, username and uid keys.
        Bundle bundle=getIntent().getExtras();
        headImg = bundle.getString("portrait");
        username =bundle.getString("username");
        uid=bundle.getString("uid");
        initToolbar();
        initView();
        initData();

    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy means a late reply cannot write to views of a destroyed
        // activity.
        disposables.clear();
        super.onDestroy();
    }

    private void initView() {
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinate);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        relativeLayout = (RelativeLayout) findViewById(R.id.rl_img);
        photo_image = (CircleImageView) findViewById(R.id.headimage);
        tvUsername = (TextView) findViewById(R.id.personal_username);
        mDidMokao = (TextView) findViewById(R.id.tv_didmokao);
        mStudydays = (TextView) findViewById(R.id.tv_studydays);
        mStudyHours = (TextView) findViewById(R.id.tv_study_hours);
        mStudyEvolve = (TextView) findViewById(R.id.tv_study_evolve);
        mTestNum = (TextView) findViewById(R.id.tv_test_num);
        mCourseNum = (TextView) findViewById(R.id.tv_course_buied);

        // Before Lollipop, fitsSystemWindows is turned off on all four header containers so they
        // add no system-window padding.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            coordinatorLayout.setFitsSystemWindows(false);
            collapsingToolbarLayout.setFitsSystemWindows(false);
            appBarLayout.setFitsSystemWindows(false);
            relativeLayout.setFitsSystemWindows(false);
        }
        tvUsername.setText(username);
        initPhoto(headImg);
    }

    private void initData() {
        // The test_apply reply has a data object with beikao and mokao flags and the registration
        // time user_ctime in seconds. Only a value of 1 selects the attended label; any other
        // value keeps the default. A missing key makes get return null, and the resulting
        // exception reaches the error callback.
        disposables.add(RetrofitSingleton.getInstance().getsApiService().getStudyCenterInfo("test_apply", uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((jsonObject) -> {
                    JsonObject json = jsonObject.getAsJsonObject("data");
                    int beikao = json.get("beikao").getAsInt();
                    int mokao = json.get("mokao").getAsInt();
                    String user_ctime = json.get("user_ctime").getAsString();
                    String jiaoshi_status = "公益教室:未參加";
                    if (beikao == 1) jiaoshi_status = "公益教室:已參加";
                    String morkao_status = "公益模考:未參加";
                    if (mokao == 1) morkao_status = "公益模考:已參加";
                    mDidMokao.setText(morkao_status + " " + jiaoshi_status);
                    // Turns the registration seconds into a whole-day count for the study-days
                    // text.
                    String timetimesmill = ctimeToDays(user_ctime);
                    mStudydays.setText("已在示例学堂学习" + timetimesmill + "天");
                }, Throwable::printStackTrace));
        disposables.add(RetrofitSingleton.getInstance().getsApiService().getStudyCenterInfo("study_time", uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((jsonObject) -> {
                    // This request and the next two expect data as a single primitive value.
                    String study_time = jsonObject.get("data").getAsString();
                    mStudyHours.setText(study_time);
                }, Throwable::printStackTrace));
        disposables.add(RetrofitSingleton.getInstance().getsApiService().getStudyCenterInfo("study_evolve", uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((jsonObject) -> {
                    // The value is shown as a percentage, e.g. 45 becomes "45%".
                    String study_evolve = jsonObject.get("data").getAsString()+"%";
                    mStudyEvolve.setText(study_evolve);
                }, Throwable::printStackTrace));
        disposables.add(RetrofitSingleton.getInstance().getsApiService().getStudyCenterInfo("test_questions_number", uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((jsonObject) -> {
                    //做题数目
                    String test_number = jsonObject.get("data").getAsString();
                    mTestNum.setText(test_number);
                }, Throwable::printStackTrace));
        disposables.add(RetrofitSingleton.getInstance().getsApiService().getStudyCenterInfo("get_user_course", uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((jsonObject) -> {
                    // The course count is read from the top-level count field, not from data;
                    // concatenating with "" turns the int into text.
                    int size = jsonObject.get("count").getAsInt();
                    mCourseNum.setText(""+size);
                }, Throwable::printStackTrace));
    }

    private void initToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_person_page);
        mToolbar.setNavigationIcon(R.drawable.back_ico02);
        CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // fully transparent white while expanded
        collapsingToolbar.setExpandedTitleColor(0x00FFFFFF);
        collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
        // The title shows only when collapsed, because the expanded colour above is fully
        // transparent.
        collapsingToolbar.setTitle(username + "的学习中心");
        // The navigation icon acts as back by finishing the activity.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mainpage, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == com.bokecc.livemodule.R.id.action_settings) {
            // The settings item is consumed with no action; every other item goes to the
            // superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initPhoto(String from) {
        // A null or empty portrait leaves the layout's default image in place.
        if (!TextUtils.isEmpty(from)) {
            ImageLoader.load(this, from, photo_image);
        }
    }

    /**
     * @param ctime 时间戳
     * @return 获取注册天数
     */
    public static String ctimeToDays(String ctime) {
        // Elapsed seconds since ctime are divided by 86400 and rounded up, so any part day counts
        // as a whole one. For example, 90000 seconds gives about 1.04 and returns "2", exactly
        // 86400 returns "1", and a ctime equal to now returns "0". A future ctime gives zero or a
        // negative count. Non-numeric text makes parseLong throw NumberFormatException, which in
        // initData lands in the error callback.
        long rtime = System.currentTimeMillis() / 1000;
        long days = Long.parseLong(ctime);
        long time = rtime - days;
        // The division is done in float, so very large gaps lose precision before ceil.
        double daze = time / 86400.0F;
        int data1 = (int) Math.ceil(daze);
        String day = String.valueOf(data1);
        return day;
    }

    static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
}
