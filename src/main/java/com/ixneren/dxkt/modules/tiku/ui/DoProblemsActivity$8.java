package com.ixneren.dxkt.modules.tiku.ui;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.tiku.bean.ExamPaperBean;
import com.ixneren.dxkt.modules.tiku.bean.SubmitRecordBackBean;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Exam countdown that shows the remaining time and submits the answers automatically when it
 * reaches zero.
 */
class DoProblemsActivity$8 extends CountDownTimer {
    final DoProblemsActivity this$0;

    DoProblemsActivity$8(DoProblemsActivity doProblemsActivity, long j, long j2) {
        super(j, j2);
        this.this$0 = doProblemsActivity;
    }

    @Override
    public void onTick(long j) {
        // Seconds remaining; the long is cast to int first, which is exact only below about 24.8
        // days.
        this.this$0.t = ((int) j) / 1000;
        int i = this.this$0.t / 60;
        String str = "" + (this.this$0.t % 60);
        // Formats as m:ss with the seconds zero-padded, for example t=125 gives "2:05" and minutes
        // are not padded.
        StringBuilder append = new StringBuilder().append("").append(i).append(":").append(str.length() == 1 ? "0" + str : str).append("");
        DoProblemsActivity doProblemsActivity = this.this$0;
        String stringBuilder = append.toString();
        doProblemsActivity.examTime = stringBuilder;
        this.this$0.setTime(stringBuilder);
    }

    @Override
    public void onFinish() {
        String uidString = SharedPreferenceUtil.getInstance().getUser().getUidString();
        String str = null;
        // A last_submit object is present only when there was a previous submission; its id is
        // recovered through a Gson round-trip, and otherwise null is sent.
        if (DoProblemsActivity.mExamPaperBean.getData().getLast_submit() != null) {
            str = new Gson().toJson(DoProblemsActivity.mExamPaperBean.getData().getLast_submit());
            str = new Gson().fromJson(str, ExamPaperBean.DataBean.LastSubmitBean.class).get_id().get$id();
        }
        // Sends the remaining seconds t as the time value. A failed request shows a short message.
        RetrofitSingleton.getInstance().getsApiService().submitQuestionRecord(uidString, this.this$0.id, str, new Gson().toJson(DoProblemsActivity.recordList), "" + this.this$0.t, "Android").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(DoProblemsActivity$8$$Lambda$1.lambdaFactory$(this), new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtil.showShort("提交失败");
            }
        });
    }

    static void _lambda$onFinish$0(DoProblemsActivity$8 timer, SubmitRecordBackBean bean) throws Exception {
        // State 1 means success; any other state shows the server message and leaves the pages
        // unchanged.
        if (bean.getState() == 1) {
            timer.this$0.paperHasSubmit = true;
            timer.this$0.deleteUserRecord();
            DoProblemsActivity.isShowAnalysis = true;
            timer.this$0.submitRecordBackBean = bean;
            // Append the report page after all questions and jump to it
            TestReportFragment fragment = new TestReportFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("submit_record", bean);
            bundle.putString("paper_title", DoProblemsActivity.mExamPaperBean.getData().getPaper().getPaper());
            bundle.putInt("use_time", timer.this$0.getUseTime());
            fragment.setArguments(bundle);
            fragment.setDoProblemsItemCallback(timer.this$0.mMyDoProblemsItemCallback);
            // Rebuilds the page list as all questions followed by the report fragment, so a report
            // added earlier is not duplicated.
            timer.this$0.mListfrsgment.clear();
            timer.this$0.mListfrsgment.addAll(timer.this$0.allQuestion);
            timer.this$0.mListfrsgment.add(fragment);
            timer.this$0.viewpager.getAdapter().notifyDataSetChanged();
            // The report is the last page.
            timer.this$0.viewpager.setCurrentItem(timer.this$0.mListfrsgment.size() - 1);
            return;
        }
        ToastUtil.showShort(bean.getMsg());
    }
}
