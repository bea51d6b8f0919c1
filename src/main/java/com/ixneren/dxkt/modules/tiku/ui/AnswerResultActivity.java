/*
 * Shows the result of a submitted paper: the score, elapsed time and accuracy at the top, and
 * below them a six-column grid of per-question answer records grouped under section headers.
 * onCreate reads the submission bean, elapsed seconds and title from the intent extras, binds the
 * views and creates the adapter over the shared list. It then fills that list from the static
 * recordList and mExamPaperBean held by DoProblemsActivity, which must still be populated. Each
 * exit returns its own result code to the caller and finishes.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.LogUtils;
import com.ixneren.dxkt.modules.tiku.adapter.AnswerResultAdapter;
import com.ixneren.dxkt.modules.tiku.bean.AnswerCordBean;
import com.ixneren.dxkt.modules.tiku.bean.ExamPaperBean;
import com.ixneren.dxkt.modules.tiku.bean.SubmitRecordBackBean;
import com.ixneren.dxkt.modules.tiku.bean.TestReportSection;
import com.valtarix.ixneren.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 作答结果界面
 */

public class AnswerResultActivity extends BaseActivity {


    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.tv_use_time)
    TextView tvUseTime;
    @BindView(R.id.tv_accuracy)
    TextView tvAccuracy;
    @BindView(R.id.tv_beat_num)
    TextView tvBeatNum;
    @BindView(R.id.tv_again)
    TextView tvAgain;
    @BindView(R.id.tv_check_analysis)
    TextView tvCheckAnalysis;
    @BindView(R.id.tv_paper_title)
    TextView tvPaperTitle;
    @BindView(R.id.tv_score)
    TextView tvScore;
    private SubmitRecordBackBean submitRecordBackBean;
    private Context context;
    private AnswerResultAdapter adapter;
    /**
     * Backing list handed to the adapter by reference; initData appends headers and items to it
     * and then notifies the adapter, so the field must not be replaced by another list.
     */
    private ArrayList<TestReportSection> list = new ArrayList<>();
    //用时
    private int time;
    //比例
    private String accuracy;
    private int score;
    private String paperTitle;
    /**
     * Numerals put in front of section headers, indexed by section position, so only the first ten
     * sections have one.
     */
    private String [] titleSort={"一","二","三", "四","五","六",  "七","八",  "九","十"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_result);
        context = this;
        ButterKnife.bind(this);
        Bundle bundle=getIntent().getExtras();
        submitRecordBackBean= (SubmitRecordBackBean) bundle.getSerializable("submit_record");
        time=bundle.getInt("use_time");
        paperTitle=bundle.getString("paper_title");
        initView();
        initData();
    }

    private void initData() {
        tvPaperTitle.setText(paperTitle);
        tvScore.setText(submitRecordBackBean.getData().getExamine_result().getTotal_score()+"");
        // Elapsed time is shown as minutes and zero-padded seconds; for example, 125 s gives "2"
        // and "5", which is padded to "05", so the text is "2:05".
        String seconds = "" + time % 60;
        seconds = seconds.length() == 1 ? ("0" + seconds) : seconds;
        String min = time / 60 + "";
        tvUseTime.setText(min+":"+seconds);
        // The cast applies to the correct count before the division, so the division is floating
        // point; for example, 7 of 9 gives 77.77..., which the int cast below truncates to 77%.
        double acc = (double) submitRecordBackBean.getData().getExamine_result().getTotal_correct_count() /
                submitRecordBackBean.getData().getExamine_result().getTotal_question_count()* 100;
        tvAccuracy.setText((int)acc + "%");
        // Running question number across all sections. Each plain question and each sub-question
        // of a compound one adds one; for example, a section of 3 plain questions followed by a
        // compound question of 2 sub-questions numbers them 1 to 5.
        int num=0;
        List<ArrayList<Object>> examRecordList = DoProblemsActivity.recordList;
        // recordList and the paper's sections and questions are walked with the same indices i and
        // j, so they must line up. Any exception stops the build and is logged, and whatever was
        // already added is still shown.
        try {
        for (int i = 0; i < examRecordList.size(); i++) {
            //加标题
            list.add(
                    new TestReportSection(true,
                            titleSort[i]+"、"+
                             DoProblemsActivity.mExamPaperBean
                                .getData().getPaper().getPaper_template().getSections().get(i).getTitle()));

            for (int j = 0; j < examRecordList.get(i).size(); j++) {
                //非复合题型
                if (examRecordList.get(i).get(j) instanceof ExamPaperBean.DataBean.LastSubmitBean.RecordBean) {
                    num++;
                    Object answer = null;
                    // Questions with a null or empty answers list get "-1" as their key answer
                    // instead.
                    if (DoProblemsActivity.mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getAnswers() != null &&
                            DoProblemsActivity.mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getAnswers().size() != 0) {
                        answer =  DoProblemsActivity.mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getAnswers();
                    } else {
                        answer = "-1";
                    }
                    Object answerStu=((ExamPaperBean.DataBean.LastSubmitBean.RecordBean)examRecordList.get(i).get(j)).getAnswer();
                    list.add(new TestReportSection(new AnswerCordBean(answer,answerStu,false,""+num,false)));
                } else {
                    //复合题型的每个小题
                    for (int k = 0; k < ((ArrayList) examRecordList.get(i).get(j)).size(); k++) {
                        num++;
                        // For sub-questions, the key comes from the k-th nested question's single
                        // answer and is paired with the k-th record.
                        Object answer= DoProblemsActivity.mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getQuestions().
                                get(k).getAnswer();
                        Object answerStu=(   (ExamPaperBean.DataBean.LastSubmitBean.RecordBean)((ArrayList)examRecordList.get(i).get(j)).get(k)).getAnswer();

                        list.add(new TestReportSection(new AnswerCordBean(answer,answerStu,false,""+num,false)));
                    }
                }
            }
        }
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.i(e.getMessage());
        }
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        GridLayoutManager manager=new GridLayoutManager(context,6);
        recycleview.setLayoutManager(manager);
        adapter = new AnswerResultAdapter(R.layout.item_answer_result, R.layout.item_test_report_header, list,this);
        recycleview.setAdapter(adapter);

    }

    /**
     * Single handler for the three clickable views, wired up through ButterKnife's OnClick.
     */
    @OnClick({R.id.back, R.id.tv_again, R.id.tv_check_analysis})
    public void onclick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.back:
                onBackPressed();
                break;
            //再来一套
            case R.id.tv_again:
                // Each exit sets a different result code (200 for back, 300 for view analysis, 400
                // for another paper), so the starting activity can tell which action was chosen.
                setResult(400,new Intent());
                finish();
                break;
            //查看解析
            case R.id.tv_check_analysis:
                setResult(300,new Intent());
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(200, new Intent());
        finish();
    }
}
