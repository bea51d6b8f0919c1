/*
 * Shows one written question and keeps its answer in step with the paper's shared record.
 * onActivityCreated reads the arguments and calls initView. initView fills the header, the mark
 * toggle and the question web view, then hands the answer widgets to an AnswerInputController,
 * which calls saveAnswer back with the text and picture list. saveAnswer writes through
 * QuestionRecords and the activity's static imgList, then asks the activity to persist. The static
 * DoProblemsActivity.isShowAnalysis flag both blocks these writes and switches the page to
 * read-only with the analysis shown.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.tiku.bean.ExamPaperBean;
import com.ixneren.dxkt.modules.tiku.listener.DoProblemsItemCallback;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.piwik.sdk.extra.TrackHelper;

/*解答题和填空题*/

/**
 * One written question of a paper (解答题, 填空题) in {@link DoProblemsActivity}: the question, and
 * an answer written as text or given as photos of the written work. The answer goes into the
 * paper's record ({@code recordList[big][small]}, pictures also in {@code imgList["big-small"]})
 * on every change and is saved with the paper. When the paper shows its analysis the answer is
 * read-only and the reference analysis and knowledge points appear below it.
 * <p>
 * Arguments as for the other question pages: "question", "big", "small", "index",
 * "question_count", and on the first question of a section "title", "type", "description";
 * "affiliation" names the paper.
 */
public class AnswerQuestionsFragment extends BaseFragment {
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.analysis_webview)
    WebView analysisWebview;
    @BindView(R.id.scroll_analysis)
    NestedScrollView scrollAnalysis;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.ll_subject_info)
    LinearLayout llSubjectInfo;
    @BindView(R.id.tv_text_input)
    TextView tvTextInput;
    @BindView(R.id.tv_image_input)
    TextView tvImageInput;
    @BindView(R.id.et_question)
    EditText etQuestion;
    @BindView(R.id.rl_answer)
    RelativeLayout rlAnswer;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_affiliation_title)
    TextView tvAffiliationTitle;
    @BindView(R.id.iv_mark)
    ImageView ivMark;
    @BindView(R.id.tv_order)
    TextView tvOrder;

    /**
     * Request code handed to the controller for picking pictures; results carrying it are consumed
     * in onActivityResult through the controller.
     */
    private static final int REQUEST_PICK_PICTURE = 0x51;

    private View rootView;
    private ExamPaperBean.DataBean.PaperBean.QuestionsBean questionsBean;
    /**
     * The section index and the question index inside it; joined as "big-small" they key the
     * activity's mark set and imgList, and they address the record in QuestionRecords.
     */
    private int bigIndex;
    private int smallIndex;
    private int index;
    private int questionCount;
    private String title;
    private String type;
    private String description;
    private String affiliation;
    private DoProblemsItemCallback doProblemsItemCallback;
    private AnswerInputController answerInput;

    public AnswerQuestionsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // lets getShareBitmap draw the whole question, not only its visible part
        WebView.enableSlowWholeDocumentDraw();
        rootView = inflater.inflate(R.layout.tiku_fragment_answer_questions, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // The "question" argument is required, because initView dereferences questionsBean without
        // a null check.
        questionsBean = (ExamPaperBean.DataBean.PaperBean.QuestionsBean) bundle.getSerializable("question");
        bigIndex = bundle.getInt("big");
        smallIndex = bundle.getInt("small");
        // A missing index or count defaults to 0, which leaves the order label empty.
        index = bundle.getInt("index", 0);
        questionCount = bundle.getInt("question_count", 0);
        title = bundle.getString("title");
        type = bundle.getString("type");
        description = bundle.getString("description");
        affiliation = bundle.getString("affiliation");
        initView();
    }

    private void initView() {
        // The section header needs all three texts, so a question that is not first in its section
        // gets no title and the header is hidden.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(type) || TextUtils.isEmpty(description)) {
            llSubjectInfo.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvType.setText(type);
            tvDescription.setText(description);
        }
        // For example index 3 of 10 questions shows "3/10", and if either value is 0 nothing is
        // shown.
        tvOrder.setText(index > 0 && questionCount > 0 ? index + "/" + questionCount : "");
        tvAffiliationTitle.setText(TextUtils.isEmpty(affiliation) ? "" : affiliation);
        if (getActivity() instanceof DoProblemsActivity) {
            // The initial mark state comes from the activity's set of marked keys, for example
            // "2-0" for the first question of section 2.
            ivMark.setSelected(((DoProblemsActivity) getActivity()).markQuestions.contains(bigIndex + "-" + smallIndex));
        }
        ivMark.setOnClickListener(view -> {
            // Marks are frozen while the analysis is shown.
            if (DoProblemsActivity.isShowAnalysis) {
                return;
            }
            if (doProblemsItemCallback != null) {
                // The callback receives the new state, the negation of the current one, before the
                // view itself toggles.
                doProblemsItemCallback.onMarkQuestion(bigIndex + "", smallIndex + "", null, !ivMark.isSelected());
            }
            ivMark.setSelected(!ivMark.isSelected());
            TrackHelper.track().event("frequency", "click").name("题目标记").with(MyApplication.getInstance().getTracker());
            MobclickAgent.onEvent(getActivity(), "tiku_Title_mark");
        });

        // A question without a type object passes null, so show draws no type label.
        String questionType = questionsBean.getQuestion_type() == null ? null : questionsBean.getQuestion_type().getQuestion_type();
        QuestionHtml.show(webview, questionsBean.getQuestion(), questionType);

        answerInput = new AnswerInputController(this, tvTextInput, tvImageInput, etQuestion, recyclerView,
                REQUEST_PICK_PICTURE, this::saveAnswer);
        ExamPaperBean.DataBean.LastSubmitBean.RecordBean record = QuestionRecords.single(bigIndex, smallIndex);
        // The saved answer is restored before setReadOnly is called, so the same answer is shown
        // whether or not it can be edited.
        answerInput.setAnswer(QuestionRecords.text(record), QuestionRecords.pictures(bigIndex + "-" + smallIndex));

        boolean showAnalysis = DoProblemsActivity.isShowAnalysis;
        answerInput.setReadOnly(showAnalysis);
        if (showAnalysis) {
            analysisWebview.setVisibility(View.VISIBLE);
            QuestionHtml.showAnalysis(analysisWebview, questionsBean.getAnalyze(), questionsBean.getPoints(),
                    getString(R.string.knowledge_point));
        } else {
            analysisWebview.setVisibility(View.GONE);
        }
    }

    /** Writes the answer into the paper's record and saves the paper. */
    private void saveAnswer(String text, ArrayList<String> pictures) {
        // Writes only happen inside DoProblemsActivity and never after the analysis is shown, so a
        // submitted paper's record is not changed.
        if (!(getActivity() instanceof DoProblemsActivity) || DoProblemsActivity.isShowAnalysis) {
            return;
        }
        // Only when putSingle returns true are the pictures copied into imgList and the paper
        // saved.
        if (QuestionRecords.putSingle(bigIndex, smallIndex, text, pictures)) {
            if (DoProblemsActivity.imgList != null) {
                DoProblemsActivity.imgList.put(bigIndex + "-" + smallIndex, pictures);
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
        // The controller gets the result first; the fragment's default handling runs only when the
        // controller is not yet created or does not consume the result.
        if (answerInput == null || !answerInput.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setDoProblemsItemCallback(DoProblemsItemCallback doProblemsItemCallback) {
        this.doProblemsItemCallback = doProblemsItemCallback;
    }

    /** The question as a picture, for sharing. */
    public Bitmap getShareBitmap() {
        float scale = webview.getScale();
        // Content height is in page units and is multiplied by the zoom scale to get pixels, for
        // example 800 × 2.0 gives 1600; the minimum of 1 is needed because createBitmap throws for
        // a zero width or height.
        int height = Math.max(1, (int) (webview.getContentHeight() * scale));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, webview.getWidth()), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        webview.draw(canvas);
        return bitmap;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onDestroyView() {
        if (answerInput != null) {
            // The controller is released before the views go away with super.onDestroyView.
            answerInput.dispose();
        }
        super.onDestroyView();
    }
}
