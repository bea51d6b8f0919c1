/*
 * Presents subject tiles for intelligent exercise practice. A tile click asks the server for a
 * generated paper for a fixed subject id and reports the choice to two analytics services. On
 * success it opens the problem-solving screen in type 1 with the returned paper id. When the view
 * is created, getSubject fills subjectBean from a JSON copy cached in shared preferences or, when
 * none is cached, from the server, caching a successful result.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.tiku.bean.SubjectBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.piwik.sdk.extra.TrackHelper;

public class IntelligentExerciseFragment extends BaseFragment {


    private View rootView;
    private SubjectBean subjectBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.intelligent_exercise_fragment, container, false);
        ButterKnife.bind(this, rootView);
        getSubject();
        return rootView;
    }



    private void getSubject() {
        // An empty default stands for "not cached yet".
        String question_main_subject = SharedPreferenceUtil.getInstance().getString("question_main_subject", "");
        if (!TextUtils.isEmpty(question_main_subject)) {
            Gson gson = new Gson();
            // Once a value has been cached, this method returns it without contacting the server.
            subjectBean = gson.fromJson(question_main_subject, SubjectBean.class);
            return;
        }
        RetrofitSingleton.getInstance().getsApiService().getSubject(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(da -> {
                    // The response is stored even when its state is not 1; only a state-1 response
                    // with non-null data is written to the cache.
                    subjectBean = da;
                    if (da.getState() == 1) {
                        if (da.getData() == null) {
                            return;
                        } else {
                            Gson gson = new Gson();
                            SharedPreferenceUtil.getInstance().putString("question_main_subject", gson.toJson(da));
                        }
                    }
                }, throwable -> {
                });
    }

    /**
     * Nothing to load lazily here; getSubject already runs in onCreateView.
     */
    @Override
    protected void lazyLoad() {

    }


    @OnClick({R.id.rl_math, R.id.rl_logic, R.id.rl_english, R.id.rl_writing,R.id.rl_junior_account ,R.id.rl_economic_law})
    public void onClick(View view) {
        // Only the default branch leaves this empty, and that branch returns before the analytics
        // event is sent.
        String event="";
        switch (view.getId()) {
            case R.id.rl_math:
                getIntellegentPaper("5a66a308981494670b8b456c");
                TrackHelper.track().impression("做题-智能练习").piece("数学").with(MyApplication.getInstance().getTracker());
                event = "tiku_smart_math";
                break;
            case R.id.rl_logic:
                getIntellegentPaper("5a66a315981494e8068b4568");
                TrackHelper.track().impression("做题-智能练习").piece("逻辑").with(MyApplication.getInstance().getTracker());
                event = "tiku_smart_logic";
                break;
            case R.id.rl_english:
                getIntellegentPaper("5962f7dcc5e0dbb47c8b4567");
                TrackHelper.track().impression("做题-智能练习").piece("英语二").with(MyApplication.getInstance().getTracker());
                event = "tiku_smart_English2";
                break;
            case R.id.rl_writing:
                getIntellegentPaper("5a66a31d981494a8128b4567");
                TrackHelper.track().impression("做题-智能练习").piece("写作").with(MyApplication.getInstance().getTracker());
                event = "tiku_smart_writing";
                break;
            case R.id.rl_junior_account:
                getIntellegentPaper("5ce79c3dfe74e5f1375c7070");
                TrackHelper.track().impression("做题-智能练习").piece("初级会计实务").with(MyApplication.getInstance().getTracker());
                event = "tiku_smart_logic";
                break;
            case R.id.rl_economic_law:
                getIntellegentPaper("5d048590ffddc10d8520f415");
                TrackHelper.track().impression("做题-智能练习").piece("经济法基础").with(MyApplication.getInstance().getTracker());
                event = "tiku_smart_writing";
                break;
            default:
                return;
        }
        // The Umeng event is sent right after the paper request starts, without waiting for its
        // result.
        MobclickAgent.onEvent(getActivity(),event);
    }

    private void getIntellegentPaper(String id) {
        // With a uid of zero or less the device id is sent along with it; otherwise deviceId stays
        // null.
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        String deviceId = null;
        if(uid<=0){
            deviceId = SystemUtils.getDeviceId(getActivity());
        }

        RetrofitSingleton.getInstance().getsApiService().getIntelligentExercise(id,uid+"",deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Reads the nested data object only when state is 1, then passes the returned
                    // paper id and the clicked subject id on to DoProblemsActivity.
                    if (result.get("state").getAsInt() == 1) {
                        JsonObject data = result.get("data").getAsJsonObject();
                        String paper_id = data.get("paper_id").getAsString();
                        String record_id = data.get("record_id").getAsString();
                        Intent intent = new Intent(getActivity(), DoProblemsActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("id", paper_id);
                        intent.putExtra("subject_id", id);
                        startActivity(intent);
                    }else{
                        // Any other state shows the server's msg text as a toast.
                        ToastUtil.showShort(result.get("msg").getAsString());
                    }
                }, throwable -> {
                });

    }
}
