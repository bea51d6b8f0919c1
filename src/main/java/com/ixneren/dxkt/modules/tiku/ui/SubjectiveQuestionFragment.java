/*
 * Shows one subjective question: its material is rendered into a WebView, and below it comes
 * either a pager of sub-question pages or a single answer area. onActivityCreated reads the
 * arguments, then initView picks the layout. Answers given in the single area come back through
 * the AnswerInputController callback to saveAnswer. saveAnswer writes the record through
 * QuestionRecords, mirrors the pictures into imgList under "big-small" and asks the activity to
 * save. The static flag DoProblemsActivity.isShowAnalysis, also read by the sub-question pages,
 * makes the answer read-only and decides whether the analysis appears.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.modules.tiku.adapter.QuestionFragmentAdapter;
import com.ixneren.dxkt.modules.tiku.bean.ExamPaperBean;
import com.ixneren.dxkt.modules.tiku.view.TikuViewPager;
import com.valtarix.ixneren.R;

import java.util.ArrayList;
import java.util.List;

/*主观题*/

/**
 * A subjective question (主观题) of a paper in {@link DoProblemsActivity}: the material on top and
 * the answers below. A question with sub-questions pages through them, one
 * {@link SubjectiveWriteQuestionFragment} each, whose answers go into
 * {@code recordList[big][small][sub]}; a question without answers as a whole in its own answer
 * area ({@code recordList[big][small]}). Answers are text or photos of the written work. When the
 * paper shows its analysis the answers are read-only and the analysis appears.
 * <p>
 * Arguments: "question", "big", "small", and on the first question of a section "title", "type",
 * "description".
 */
public class SubjectiveQuestionFragment extends BaseFragment {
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
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.viewpager)
    TikuViewPager viewpager;

    /**
     * Request code handed to this fragment's answer controller; the sub-question pages use a
     * different code.
     */
    private static final int REQUEST_PICK_PICTURE = 0x52;

    private View rootView;
    private ExamPaperBean.DataBean.PaperBean.QuestionsBean questionsBean;
    private int bigIndex;
    private int smallIndex;
    private String title;
    private String type;
    private String description;
    /**
     * Stays null when the question has sub-questions, because then each page owns its own
     * controller; onclick, onActivityResult and onDestroyView all check for this.
     */
    private AnswerInputController answerInput;

    public SubjectiveQuestionFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Has to run before any WebView exists in the process so that the whole page is drawn and
        // not only its visible part; getShareBitmap depends on this when it draws the full content
        // height.
        WebView.enableSlowWholeDocumentDraw();
        rootView = inflater.inflate(R.layout.tiku_fragment_subjective_question, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments must not be null: the fragment has to be created with at least "question",
        // "big" and "small" set.
        questionsBean = (ExamPaperBean.DataBean.PaperBean.QuestionsBean) bundle.getSerializable("question");
        bigIndex = bundle.getInt("big");
        smallIndex = bundle.getInt("small");
        title = bundle.getString("title");
        type = bundle.getString("type");
        description = bundle.getString("description");
        initView();
    }

    private void initView() {
        // The section header shows only when title, type and description are all non-empty; if any
        // one of them is missing, the whole header is hidden.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(type) || TextUtils.isEmpty(description)) {
            llSubjectInfo.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvType.setText(type);
            tvDescription.setText(description);
        }
        String questionType = questionsBean.getQuestion_type() == null ? null : questionsBean.getQuestion_type().getQuestion_type();
        QuestionHtml.show(webview, questionsBean.getQuestion(), questionType);

        boolean showAnalysis = DoProblemsActivity.isShowAnalysis;
        List<ExamPaperBean.DataBean.PaperBean.QuestionsBeanX> subQuestions = questionsBean.getQuestions();
        if (subQuestions != null && !subQuestions.isEmpty()) {
            rlAnswer.setVisibility(View.GONE);
            viewpager.setVisibility(View.VISIBLE);
            ArrayList<Fragment> pages = new ArrayList<>();
            // Each page receives the same big and small indices plus its own sub index and the
            // total count, so it can address recordList[big][small][sub] and number itself.
            for (int i = 0; i < subQuestions.size(); i++) {
                SubjectiveWriteQuestionFragment page = new SubjectiveWriteQuestionFragment();
                Bundle args = new Bundle();
                args.putSerializable("question", subQuestions.get(i));
                args.putInt("big", bigIndex);
                args.putInt("small", smallIndex);
                args.putInt("sub", i);
                args.putInt("count", subQuestions.size());
                page.setArguments(args);
                pages.add(page);
            }
            viewpager.setOffscreenPageLimit(pages.size());
            viewpager.setAdapter(new QuestionFragmentAdapter(getChildFragmentManager(), pages));
        } else {
            viewpager.setVisibility(View.GONE);
            rlAnswer.setVisibility(View.VISIBLE);
            answerInput = new AnswerInputController(this, tvTextInput, tvImageInput, etQuestion, recyclerView,
                    REQUEST_PICK_PICTURE, this::saveAnswer);
            // Prefills the area from the saved record. A record of "-1", or no record at all,
            // gives empty text; the pictures come from imgList, or an empty list when there are
            // none.
            answerInput.setAnswer(QuestionRecords.text(QuestionRecords.single(bigIndex, smallIndex)),
                    QuestionRecords.pictures(bigIndex + "-" + smallIndex));
            answerInput.setReadOnly(showAnalysis);
        }
        // the question's own analysis; sub-questions show theirs on their pages
        if (showAnalysis && (!TextUtils.isEmpty(questionsBean.getAnalyze()) || subQuestions == null || subQuestions.isEmpty())) {
            analysisWebview.setVisibility(View.VISIBLE);
            // The knowledge-point label comes from resources. A question without sub-questions
            // shows this view even when its analysis is empty; a question with sub-questions shows
            // it only when its own analysis is non-empty.
            QuestionHtml.showAnalysis(analysisWebview, questionsBean.getAnalyze(), questionsBean.getPoints(),
                    getString(R.string.knowledge_point));
        } else {
            analysisWebview.setVisibility(View.GONE);
        }
    }

    private void saveAnswer(String text, ArrayList<String> pictures) {
        // Nothing is written while the analysis is shown, or when the host is not
        // DoProblemsActivity, since the cast and saveUserRecord below need that activity.
        if (!(getActivity() instanceof DoProblemsActivity) || DoProblemsActivity.isShowAnalysis) {
            return;
        }
        // putSingle returns false when recordList has no slot at [big][small], and then imgList
        // and the saved record stay untouched. Empty text with no pictures is stored as "-1".
        if (QuestionRecords.putSingle(bigIndex, smallIndex, text, pictures)) {
            if (DoProblemsActivity.imgList != null) {
                // imgList keeps the list exactly as passed, while the record holds a copy made by
                // QuestionRecords; for big 2 and small 5 the key is "2-5".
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
        // The default handling runs when there is no controller, or when the controller reports
        // that the result is not its own.
        if (answerInput == null || !answerInput.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The question's material as a picture, for sharing. */
    public Bitmap getShareBitmap() {
        // Content height is measured in CSS pixels, so it is multiplied by the current zoom; a
        // content height of 1500 at scale 2.0 gives a bitmap 3000 pixels high.
        float scale = webview.getScale();
        int height = Math.max(1, (int) (webview.getContentHeight() * scale));
        // Math.max(1, …) stops createBitmap from throwing when the view is not laid out yet and
        // its width or height is 0.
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
            answerInput.dispose();
        }
        super.onDestroyView();
    }
}
