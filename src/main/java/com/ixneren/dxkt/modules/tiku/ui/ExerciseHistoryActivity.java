/*
 * onCreate finds the views, starts the refresh spinner and calls loadData, which the
 * pull-to-refresh listener also calls. loadData disposes any earlier request so that only the
 * latest reply reaches showData. showData stops the spinner and either fills the three figures or
 * falls back to showEmpty. Every figure is read through intOf, so a missing, null or non-numeric
 * field counts as 0. onDestroy disposes a pending request so it cannot touch the views afterwards.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.tiku.bean.DoQusetionInfoBean;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 做题数据: the signed-in user's question-bank figures, opened by
 * {@code doxuewang://ky_ixneren/list/questions/exercise_history} from the "more" menus of the
 * question bank. It asks {@code getDoQusetionsInfo} for the study info and shows how many
 * questions were done, the share answered right and the time spent; a user who has not practised
 * yet sees a note instead. Pull down to load again.
 */
public class ExerciseHistoryActivity extends BaseActivity {

    private SwipeRefreshLayout srlRefreshLayout;
    private LinearLayout llData;
    private TextView tvEmpty;
    private TextView tvTotalNum;
    private TextView tvCorrectRate;
    private TextView tvStudyTime;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tiku_activity_exercise_history);
        initTitleCenterToolbar("做题数据");
        srlRefreshLayout = findViewById(R.id.srl_refresh_layout);
        llData = findViewById(R.id.ll_data);
        tvEmpty = findViewById(R.id.tv_empty_view);
        tvTotalNum = findViewById(R.id.tv_total_num);
        tvCorrectRate = findViewById(R.id.tv_correct_rate);
        tvStudyTime = findViewById(R.id.tv_study_time);
        srlRefreshLayout.setColorSchemeResources(R.color.theme);
        srlRefreshLayout.setOnRefreshListener(this::loadData);
        srlRefreshLayout.setRefreshing(true);
        loadData();
    }

    private void loadData() {
        // Cancels a request still running, so a second pull does not end with two replies writing
        // to the views.
        if (disposable != null) {
            disposable.dispose();
        }
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        disposable = RetrofitSingleton.getInstance().getsApiService().getDoQusetionsInfo(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showData, throwable -> {
                    srlRefreshLayout.setRefreshing(false);
                    ToastUtil.showShort("数据加载失败，请下拉重试");
                });
    }

    private void showData(DoQusetionInfoBean bean) {
        srlRefreshLayout.setRefreshing(false);
        JsonElement data = bean == null ? null : bean.getData();
        if (data == null || !data.isJsonObject()) {
            // With no usable data object, the server's message is shown when there is one,
            // otherwise the default note.
            showEmpty(bean == null || TextUtils.isEmpty(bean.getMsg()) ? null : bean.getMsg());
            return;
        }
        JsonObject info = data.getAsJsonObject();
        // Only is_study equal to 1 counts as having practised; a missing or unreadable flag reads
        // as 0 and shows the note.
        if (intOf(info, "is_study") != 1) {
            showEmpty(null);
            return;
        }
        int questions = intOf(info, "total_study_question_count");
        int correct = intOf(info, "total_correct_count");
        int seconds = intOf(info, "total_study_time");
        llData.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);
        tvTotalNum.setText(String.valueOf(questions));
        // a truncated whole percent, 0 while nothing was done
        tvCorrectRate.setText((questions > 0 ? correct * 100 / questions : 0) + "%");
        // For example 3725 seconds gives 3725 / 3600 = 1 hour and 125 / 60 = 2 minutes, shown as
        // "1小时2分钟"; leftover seconds are dropped.
        tvStudyTime.setText(seconds / 3600 + "小时" + seconds % 3600 / 60 + "分钟");
    }

    private void showEmpty(String message) {
        llData.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setText(TextUtils.isEmpty(message) ? "你还没有做过题哟，快去练一练吧~" : message);
    }

    private static int intOf(JsonObject object, String key) {
        JsonElement value = object.get(key);
        if (value == null || value.isJsonNull()) {
            return 0;
        }
        try {
            return value.getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
