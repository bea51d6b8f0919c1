/*
 * Shows one sub-question page: a numbered title built from the sub-question's HTML, an answer area
 * driven by AnswerInputController and, when DoProblemsActivity.isShowAnalysis is set, a read-only
 * answer together with the sub-question's analysis. onActivityCreated reads the arguments before
 * initView builds the view. The controller's callback reaches saveAnswer, which writes
 * recordList[big][small][sub] through QuestionRecords.putSub, mirrors the pictures into imgList
 * under key() and asks the activity to save.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.modules.tiku.bean.ExamPaperBean;
import com.valtarix.ixneren.R;

import java.util.ArrayList;

/**
 * One sub-question of a subjective question (a page of {@link SubjectiveQuestionFragment}): its
 * text and its answer, written or photographed, kept in {@code recordList[big][small][sub]} and
 * {@code imgList["big-small-sub"]}. When the paper shows its analysis the answer is read-only and
 * the sub-question's analysis appears.
 * <p>
 * Arguments: "question" (the sub-question), "big", "small", "sub" (its number, from 0), "count".
 */
public class SubjectiveWriteQuestionFragment extends BaseFragment {
    @BindView(R.id.tv_question_title)
    TextView tvQuestionTitle;
    @BindView(R.id.analysis_webview)
    WebView analysisWebview;
    @BindView(R.id.tv_text_input)
    TextView tvTextInput;
    @BindView(R.id.tv_image_input)
    TextView tvImageInput;
    @BindView(R.id.et_question)
    EditText etQuestion;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Differs from the request code of SubjectiveQuestionFragment, so the two kinds of answer area
     * do not share one.
     */
    private static final int REQUEST_PICK_PICTURE = 0x53;

    private View rootView;
    private ExamPaperBean.DataBean.PaperBean.QuestionsBeanX question;
    private int bigIndex;
    private int smallIndex;
    private int subIndex;
    private int count;
    private AnswerInputController answerInput;

    public SubjectiveWriteQuestionFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tiku_fragment_subjective_write_question, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        question = (ExamPaperBean.DataBean.PaperBean.QuestionsBeanX) bundle.getSerializable("question");
        bigIndex = bundle.getInt("big");
        smallIndex = bundle.getInt("small");
        subIndex = bundle.getInt("sub");
        count = bundle.getInt("count");
        initView();
    }

    private void initView() {
        // A missing sub-question, or one with no text, gives an empty body instead of passing null
        // to Html.fromHtml.
        String text = question == null || question.getQuestion() == null ? "" : question.getQuestion();
        // Counting starts at 1, so sub 0 of 3 reads "(1/3) "; with a count of 0 the prefix is left
        // out.
        String order = count > 0 ? "(" + (subIndex + 1) + "/" + count + ") " : "";
        // TextUtils.concat keeps the styling spans from Html.fromHtml, which joining plain strings
        // would lose.
        tvQuestionTitle.setText(TextUtils.concat(order, Html.fromHtml(text)));

        answerInput = new AnswerInputController(this, tvTextInput, tvImageInput, etQuestion, recyclerView,
                REQUEST_PICK_PICTURE, this::saveAnswer);
        // A record of "-1", or no record, gives empty text; the pictures are read under the same
        // key that saveAnswer writes.
        answerInput.setAnswer(QuestionRecords.text(QuestionRecords.sub(bigIndex, smallIndex, subIndex)),
                QuestionRecords.pictures(key()));
        boolean showAnalysis = DoProblemsActivity.isShowAnalysis;
        answerInput.setReadOnly(showAnalysis);
        // When the analysis is on but there is no sub-question bean, the analysis view stays
        // hidden.
        if (showAnalysis && question != null) {
            analysisWebview.setVisibility(View.VISIBLE);
            QuestionHtml.showAnalysis(analysisWebview, question.getAnalyze(), question.getPoints(),
                    getString(R.string.knowledge_point));
        } else {
            analysisWebview.setVisibility(View.GONE);
        }
    }

    private String key() {
        // For big 1, small 4 and sub 0 this gives "1-4-0".
        return bigIndex + "-" + smallIndex + "-" + subIndex;
    }

    private void saveAnswer(String text, ArrayList<String> pictures) {
        // Nothing is written while the analysis is shown or when the host is not
        // DoProblemsActivity, since the cast and saveUserRecord below need it.
        if (!(getActivity() instanceof DoProblemsActivity) || DoProblemsActivity.isShowAnalysis) {
            return;
        }
        // putSub fails when [big][small] is not a list or sub is out of range, and then imgList
        // and the saved record are left alone.
        if (QuestionRecords.putSub(bigIndex, smallIndex, subIndex, text, pictures)) {
            if (DoProblemsActivity.imgList != null) {
                DoProblemsActivity.imgList.put(key(), pictures);
            }
            ((DoProblemsActivity) getActivity()).saveUserRecord();
        }
    }

    public void onclick(View view) {
        if (answerInput != null) {
            answerInput.onClick(view);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The default handling runs only when there is no controller or the controller does not
        // take the result.
        if (answerInput == null || !answerInput.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onDestroyView() {
        if (answerInput != null) {
            answerInput.dispose();
        }
        super.onDestroyView();
    }
}
