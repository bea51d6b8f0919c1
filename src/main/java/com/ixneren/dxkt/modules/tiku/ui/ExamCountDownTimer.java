/*
 * Runs the countdown of a timed exam on the answering screen. Each tick writes the remaining
 * seconds and an m:ss label into the activity and shows the label. When time runs out, the answers
 * are submitted automatically and the reply goes to AutoSubmitConsumer. showAutoSubmitReport takes
 * such a reply and, on success, switches the activity into analysis mode and appends a test report
 * page after the questions.
 */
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

class ExamCountDownTimer extends CountDownTimer {
    final DoProblemsActivity activity;

    ExamCountDownTimer(DoProblemsActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The int cast and the division drop the milliseconds, for example 125400 ms left gives
        // remainingSeconds 125.
        this.activity.remainingSeconds = ((int) millisUntilFinished) / 1000;
        int minutes = this.activity.remainingSeconds / 60;
        String seconds = "" + (this.activity.remainingSeconds % 60);
        // Formats as m:ss with the seconds zero-padded, for example remainingSeconds=125 gives
        // "2:05" and minutes are not padded.
        String time = minutes + ":" + (seconds.length() == 1 ? "0" + seconds : seconds);
        this.activity.examTime = time;
        this.activity.setTime(time);
    }

    @Override
    public void onFinish() {
        String uidString = SharedPreferenceUtil.getInstance().getUser().getUidString();
        String resultId = null;
        // resultId stays null when the paper has no earlier submission; otherwise the last
        // submission is serialised and parsed again as LastSubmitBean to read its id.
        if (DoProblemsActivity.mExamPaperBean.getData().getLast_submit() != null) {
            resultId = new Gson().fromJson(new Gson().toJson(DoProblemsActivity.mExamPaperBean.getData().getLast_submit()), ExamPaperBean.DataBean.LastSubmitBean.class).get_id().get$id();
        }
        // Sends remainingSeconds as the time value. A failed request shows a short message.
        RetrofitSingleton.getInstance().getsApiService().submitQuestionRecord(uidString, this.activity.id, resultId, new Gson().toJson(DoProblemsActivity.recordList), "" + this.activity.remainingSeconds, "Android").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(AutoSubmitConsumer.create(this), new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtil.showShort("提交失败");
            }
        });
    }

    /**
     * A state of 1 counts as success; any other state only shows the server's message and leaves
     * the pages as they are.
     */
    static void showAutoSubmitReport(ExamCountDownTimer timer, SubmitRecordBackBean bean) throws Exception {
        if (bean.getState() == 1) {
            // The paper is marked submitted, deleteUserRecord runs and analysis mode is turned on
            // before the pages are rebuilt.
            timer.activity.paperHasSubmit = true;
            timer.activity.deleteUserRecord();
            DoProblemsActivity.isShowAnalysis = true;
            timer.activity.submitRecordBackBean = bean;
            // Append the report page after all questions and jump to it
            TestReportFragment fragment = new TestReportFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("submit_record", bean);
            bundle.putString("paper_title", DoProblemsActivity.mExamPaperBean.getData().getPaper().getPaper());
            bundle.putInt("use_time", timer.activity.getUseTime());
            fragment.setArguments(bundle);
            fragment.setDoProblemsItemCallback(timer.activity.mMyDoProblemsItemCallback);
            // The page list is rebuilt as every question followed by the report, so the report is
            // the last page; with 20 questions it sits at index 20, which setCurrentItem then
            // selects.
            timer.activity.mListfrsgment.clear();
            timer.activity.mListfrsgment.addAll(timer.activity.allQuestion);
            timer.activity.mListfrsgment.add(fragment);
            timer.activity.viewpager.getAdapter().notifyDataSetChanged();
            timer.activity.viewpager.setCurrentItem(timer.activity.mListfrsgment.size() - 1);
            return;
        }
        ToastUtil.showShort(bean.getMsg());
    }
}
