/*
 * Runs the question-bank home screen: a four-page pager of exercise fragments kept in step with a
 * radio-button tab bar, three entry points (text search, camera search and exercise history), and
 * a panel that shows the user's study totals. onCreateView binds the views, builds the pager and
 * tabs, fetches the study summary, and subscribes to login events so the summary is fetched again
 * when the login state changes. That subscription is disposed in onDestroyView. When the fragment
 * becomes visible, a three-step overlay guide highlights the camera button, the guide text and the
 * "my" tab.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.main.adapter.MyFragmentAdapter;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.tiku.adapter.QuestionBankClassifyAdapter;
import com.ixneren.dxkt.modules.tiku.bean.QuestionToolBean;
import com.ixneren.dxkt.modules.tiku.bean.SubjectBean;
import com.ixneren.dxkt.modules.tiku.view.TikuViewPager;
import com.google.gson.JsonObject;
import com.valtarix.ixneren.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.piwik.sdk.extra.TrackHelper;

public class QuestionBankClassifyFragment extends BaseFragment {
    ArrayList<MultiItemEntity> list = new ArrayList<>();
    @BindView(R.id.tv_guide)
    TextView tvGuide;
    private int index = 1;

    private Context context;
    private View rootView;
    @BindView(R.id.ll_my_data)
    LinearLayout llMyTikuData;
    @BindView(R.id.tv_line_tikudata)
    TextView tvLineTikudata;
    @BindView(R.id.tv_total_num)
    TextView tvTotalNum;
    @BindView(R.id.tv_correct_rate)
    TextView tvCorrectRate;
    @BindView(R.id.tv_tiku_time)
    TextView tvTikuTime;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.viewpager)
    TikuViewPager viewpager;
    @BindView(R.id.rbtn_my_tiku)
    RadioButton rbtnMyTiku;

    public ArrayList<Fragment> fragments;
    @BindView(R.id.iv_take_photo)
    ImageView ivTakePhoto;

    private Disposable subscribe;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept because the camera branch of onclick builds its TakePhotoActivity intent from it.
        context=getActivity();
        toolList = new ArrayList<>();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_question_bank_classify, container, false);
        // Binding has to come before initView, which reads the bound radioGroup and viewpager, and
        // before getQuestionData, whose callback writes to the bound summary views.
        ButterKnife.bind(this, rootView);

        initView();
        // Fetched right away so the panel is filled on first display, not only after a login
        // event.
        getQuestionData();
        initRxBus();

        return rootView;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // Called on every visible transition. The "home_tiku" label with a show count of 1 is
            // what lets NewbieGuide keep the guide from reappearing.
            showGuide();

        }
        super.setUserVisibleHint(isVisibleToUser);

    }

    private void showGuide() {
        // The pages play in the order added: the camera button, then tvGuide, then the "my" tab.
        // Each page uses its own overlay layout.
        NewbieGuide.with(getActivity())
                .setLabel("home_tiku")
                .setShowCounts(1)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(ivTakePhoto, HighLight.Shape.ROUND_RECTANGLE, 10, 0, null)
                        .setLayoutRes(R.layout.guide_tiku_take_photo))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(tvGuide, HighLight.Shape.ROUND_RECTANGLE, 10, 0, null)
                        .setLayoutRes(R.layout.guide_tiku_other_three))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(rbtnMyTiku, HighLight.Shape.ROUND_RECTANGLE, 10, 0, null)
                        .setLayoutRes(R.layout.guide_tiku_mytiku))
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        ((MainActivity) getActivity()).setTipsDotHide(1);

                    }
                })
                .show();
    }

    private void initRxBus() {
        // Any LoginStateEvent triggers a fresh summary request; the event's contents are never
        // read.
        subscribe = RxBus.getDefault().toObservable(LoginStateEvent.class)
                .doOnNext(event -> getQuestionData())
                .subscribe();
    }

    private void initView() {
        fragments = new ArrayList<>();

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Turns the checked id into a child position. The radio buttons must sit in the
                // same order as the fragments list, so the first button shows
                // SpecialExerciseFragment and the fourth shows MyTikuFragment.
                View radioButton = group.findViewById(checkedId);
                int index = group.indexOfChild(radioButton);
                viewpager.setCurrentItem(index);
            }
        });


        // The order of these adds fixes the page indices used by both listeners.
        fragments.add(new SpecialExerciseFragment());
        fragments.add(new IntelligentExerciseFragment());
        fragments.add(new CoilingExerciseFragment());
        fragments.add(new MyTikuFragment());

        viewpager.setAdapter(new MyFragmentAdapter(getChildFragmentManager(), fragments));
        // With four pages, a limit of 4 keeps every page alive once it is created, so switching
        // tabs does not rebuild them.
        viewpager.setOffscreenPageLimit(4);
        viewpager.setCurrentItem(0);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Moves the tab when the user swipes. The two listeners do not loop, because
                // checking the already checked button and selecting the current page both leave
                // the state unchanged.
                radioGroup.check(radioGroup.getChildAt(position).getId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.tv_search_center, R.id.iv_take_photo, R.id.ll_exercise_history})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_center:
                Intent intentSearch = new Intent(getActivity(), SearchExamQuestionActivity.class);
                startActivity(intentSearch);
                MobclickAgent.onEvent(getActivity(), "tiku_search");
                TrackHelper.track().event("frequency", "click").name("做题-文字搜索").with(MyApplication.getInstance().getTracker());

                break;
            case R.id.iv_take_photo:
                new RxPermissions(getActivity()).request(Manifest.permission.CAMERA)
                        .doOnNext(aBoolean -> {
                            if (aBoolean) {
                                Intent intent = new Intent(context, TakePhotoActivity.class);
                                startActivity(intent);
                            } else {
                                ToastUtil.showShort("请在设置中打开相机权限");
                            }
                        }).subscribe();
                MobclickAgent.onEvent(getActivity(), "tiku_photosearch");
                TrackHelper.track().event("frequency", "click").name("做题-拍照搜索").with(MyApplication.getInstance().getTracker());

                break;
            case R.id.ll_exercise_history:

                // The history screen is opened by an ACTION_VIEW deep-link URI rather than an
                // explicit class, so whichever activity declares that scheme and path handles it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse("doxuewang://ky_ixneren/list/questions/exercise_history");
                intent.setData(uri);
                startActivity(intent);
                MobclickAgent.onEvent(getActivity(), "tiku_record");
                TrackHelper.track().event("frequency", "click").name("做题-做题记录").with(MyApplication.getInstance().getTracker());

                break;


        }
    }

    private void getQuestionData() {
        // A uid of 0 or less is treated as not logged in, and null is passed to the request
        // instead of a number.
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        String uid_ = null;
        if (uid > 0) {
            uid_ = uid + "";
        }
        RetrofitSingleton.getInstance().getsApiService().getHomeQuestionRecord(uid_)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonElements -> {
                    // If "data" is missing or JSON null, the callback ends and the panel keeps its
                    // current state.
                    JsonObject dataObject = jsonElements.get("data") == null || jsonElements.get("data").isJsonNull()
                            ? null : jsonElements.get("data").getAsJsonObject();

                    if (dataObject == null) {
                        return;
                    }
                    //判断是否有数据
                    if (dataObject.get("is_study").getAsInt() == 1) {
                        llMyTikuData.setVisibility(View.VISIBLE);
                        tvLineTikudata.setVisibility(View.VISIBLE);
                    } else {
                        llMyTikuData.setVisibility(View.GONE);
                        tvLineTikudata.setVisibility(View.GONE);
                        return;
                    }

                    int total_study_question_count = dataObject.get("total_study_question_count").getAsInt();
                    int total_correct_count = dataObject.get("total_correct_count").getAsInt();
                    int total_study_time = dataObject.get("total_study_time").getAsInt();

                    tvTotalNum.setText(total_study_question_count + "");

                    int correctRate;
                    // Gives a truncated integer percentage: 45 correct out of 60 gives 4500 / 60 =
                    // 75. The zero check on the total avoids dividing by zero.
                    if (total_correct_count != 0 && total_study_question_count != 0) {
                        correctRate = total_correct_count * 100 / total_study_question_count;
                    } else {
                        correctRate = 0;
                    }


                    tvCorrectRate.setText(correctRate + "");

                    // total_study_time is in seconds and is shown as hours plus hundredths of an
                    // hour, with leftover seconds dropped. 5430 s gives 1 h with 1830 s left,
                    // which is 30 min, which is 50, shown as "1.50". 3780 s gives 1 h and 3 min,
                    // which is 5, padded to "1.05".
                    int hours = total_study_time / 3600;
                    int sub = total_study_time % 3600;
                    int minute = sub / 60;
                    // hundredths of an hour, always two digits
                    int hourFraction = minute * 100 / 60;
                    tvTikuTime.setText(hours + "." + (hourFraction < 10 ? "0" : "") + hourFraction);

                }, Throwable::printStackTrace);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the login-event refreshes once the views are gone, because the refresh callback
        // writes to the bound views.
        subscribe.dispose();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private QuestionBankClassifyAdapter questionBankClassifyAdapter;
    private ArrayList<QuestionToolBean.DataBean> toolList;
    private SubjectBean subjectBean;
    private int subjectPosition = 0;


}
