/*
 * Shows one cloze or reading-comprehension question: it reads question_id from its arguments,
 * fetches the question's details from the API off the main thread, renders the passage in
 * tvSubject and builds one child page per blank in the ViewPager. For the cloze type the passage
 * goes through SpanController, so its blanks become clickable spans. Tapping a blank, or dragging
 * to a page, scrolls the ScrollView toward that blank. mSpc and question_type are set only when a
 * successful response arrives, so the page and click handlers rely on data having loaded.
 * getShareBitmap renders the whole scroll content into one image.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.view.ViewPagerForScrollView;
import com.ixneren.dxkt.modules.tiku.adapter.QuestionFragmentAdapter;
import com.ixneren.dxkt.modules.tiku.bean.KnowledgePointSimpleBean;
import com.ixneren.dxkt.modules.tiku.bean.QuestionClozeReadBean;
import com.ixneren.dxkt.modules.tiku.bean.QuestionClozeReadOptionBean;
import com.ixneren.dxkt.modules.tiku.view.ReplaceSpan;
import com.ixneren.dxkt.modules.tiku.view.SpanController;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 实现功能：完型填空，阅读理解
 */

public class QuestionClozeReadFragment extends BaseFragment implements ReplaceSpan.OnClick {
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_question_type)
    TextView tvQuestionType;
    @BindView(R.id.tv_question_count)
    TextView tvQuestionCount;
    @BindView(R.id.viewpager)
    ViewPagerForScrollView viewpager;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.rl_drag)
    RelativeLayout rlDrag;
    /**
     * Created only for the cloze type and null for reading comprehension; both scroll handlers
     * test question_type first, so short-circuit evaluation keeps them from reaching a null mSpc.
     */
    private SpanController mSpc;
    private String question_id;
    private ArrayList<Fragment> mListfrsgment;
    private QuestionFragmentAdapter examPaperFragmentAdapter;
    /**
     * True from the moment a user drag starts until the pager is idle again, so only user-driven
     * page changes cause a scroll in onPageSelected.
     */
    private boolean isDrag = false;
    private String question_type;
    private View rootView;
    private Disposable disposable;

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry "question_id"; initData sends it with the detail request.
        question_id = getArguments().getString("question_id");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_question_clozeread, container, false);
        ButterKnife.bind(this, rootView);
        // The page listener is registered before initData later sets the adapter, so no page
        // selection is missed.
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // The size check keeps i below the number of spans, because the pager may hold
                // more pages than the passage has blanks.
                if (isDrag && question_type.equals("完形填空") && mSpc.getSpanAll().size() - 1 >= i) {
                    RectF rectF = mSpc.drawSpanRect(tvSubject, mSpc.getSpan(i));
                    // Traced example: a span rect with bottom 400 and height 40, rlDrag top 300
                    // and line height 30 gives a scroll y of 40 + 400 - 300 + 30 = 170.
                    scrollView.scrollTo(0, (int) rectF.height() + (int) rectF.bottom - rlDrag.getTop() + tvSubject.getLineHeight());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 is ViewPager's dragging state and 0 its idle state. State 2 (settling)
                // leaves the flag unchanged, so a fling's page selection still counts as user
                // driven.
                if (state == 1) {
                    isDrag = true;
                } else if (state == 0) {
                    isDrag = false;
                }
            }
        });
    }


    public void initData() {
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        // The request runs on the io scheduler and is delivered on the main thread. The disposable
        // is kept so onDestroyView can cancel it. Errors are only printed, leaving the passage and
        // pager empty.
        disposable = RetrofitSingleton.getInstance().getsApiService().getQuestionClozeDetails(uid, question_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(questionClozeReadBean -> {
                    if (questionClozeReadBean.getState() == 1) {
                        question_type = questionClozeReadBean.getData().getQuestion_type();
                        if (questionClozeReadBean.getData().getQuestion_type().equals("阅读理解")) {
                            // Reading comprehension is rendered as plain HTML text, with no
                            // clickable blanks.
                            tvSubject.setText(Html.fromHtml(questionClozeReadBean.getData().getContent()));
                        } else {
                            mSpc = new SpanController();
                            // The <mark> tags around each blank are rewritten to square brackets
                            // before SpanController.makeData builds the spans. This fragment is
                            // passed as the click callback.
                            mSpc.makeData(this, tvSubject, questionClozeReadBean.getData().getContent().replaceAll("<mark>", "[").replaceAll("</mark>", "]"));
                        }
                        getOptions(questionClozeReadBean);
                    }
                }, throwable -> throwable.printStackTrace());
    }

    /**
     * Builds one page per entry of option. analyse, correct_answer, knowledges and statistics
     * records are read with the same index i, so each must be at least as long as option.
     */
    public void getOptions(QuestionClozeReadBean questionClozeReadBean) {
        mListfrsgment = new ArrayList<>();
        // Maps a blank's index to the user's earlier wrong answer. A repeated key keeps the last
        // answer in the record list.
        HashMap<Integer, String> map = new HashMap<Integer, String>();
        if (questionClozeReadBean.getData().getFault() != null) {
            for (int y = 0; y < questionClozeReadBean.getData().getFault().getRecord().size(); y++) {
                map.put(questionClozeReadBean.getData().getFault().getRecord().get(y).getKey(), questionClozeReadBean.getData().getFault().getRecord().get(y).getAnswer());
            }
        }
        for (int i = 0; i < questionClozeReadBean.getData().getOption().size(); i++) {
            QuestionClozeReadOptionBean optionBean = new QuestionClozeReadOptionBean();
            optionBean.setAnalyse(questionClozeReadBean.getData().getAnalyse().get(i));
            optionBean.setCorrect_answer(questionClozeReadBean.getData().getCorrect_answer().get(i));
            // A null or empty items list gives every page an empty question string instead of
            // indexing into it.
            optionBean.setQuestion(questionClozeReadBean.getData().getItems() == null || questionClozeReadBean.getData().getItems().size() == 0 ? "" : questionClozeReadBean.getData().getItems().get(i));
            // The source title comes from the first paper only, and only when statistics lists at
            // least one paper.
            if (questionClozeReadBean.getData().getStatistics() != null && questionClozeReadBean.getData().getStatistics().getPaper() != null && questionClozeReadBean.getData().getStatistics().getPaper().size() > 0) {
                optionBean.setSource(questionClozeReadBean.getData().getStatistics().getPaper().get(0).getTitle());
            }
            ArrayList<String> options = new ArrayList<>();
            for (int j = 0; j < questionClozeReadBean.getData().getOption().get(i).size(); j++) {
                options.add(questionClozeReadBean.getData().getOption().get(i).get(j));
            }
            optionBean.setOption(options);
            ArrayList<KnowledgePointSimpleBean> knowledgePoints = new ArrayList<>();
            for (int j = 0; j < questionClozeReadBean.getData().getKnowledges().get(i).size(); j++) {
                knowledgePoints.add(new KnowledgePointSimpleBean(questionClozeReadBean.getData().getKnowledges().get(i).get(j).getPoint_id(),
                        questionClozeReadBean.getData().getKnowledges().get(i).get(j).getTitle()));
            }
            optionBean.setKnowledges(knowledgePoints);

            // Stays empty when there are no statistics; record_count, correct_count and unanswered
            // are then left unset as well.
            ArrayList<Integer> optionAnswerCount = new ArrayList<>();
            if (questionClozeReadBean.getData().getStatistics() != null) {
                for (int k = 0; k < questionClozeReadBean.getData().getStatistics().getRecord().get(i).getAnswer().size(); k++) {
                    optionAnswerCount.add(questionClozeReadBean.getData().getStatistics().getRecord().get(i).getAnswer().get(k));
                }
            }
            optionBean.setOptionAnswerCount(optionAnswerCount);
            if (questionClozeReadBean.getData().getStatistics() != null) {
                optionBean.setRecord_count(questionClozeReadBean.getData().getStatistics().getRecord_count());
                optionBean.setCorrect_count(questionClozeReadBean.getData().getStatistics().getRecord().get(i).getCorrect_count());
                optionBean.setUnanswered(questionClozeReadBean.getData().getStatistics().getRecord().get(i).getUnanswered());
            }
            // Blanks with no recorded wrong answer, or an empty one, get no error answer set.
            String errorAnswer = map.get(i);
            if (!TextUtils.isEmpty(errorAnswer)) {
                optionBean.setError_answer(errorAnswer);
            }
            // Each page receives its index and the assembled bean through its arguments.
            QuestionClozeReadOptiosFragment fragment = new QuestionClozeReadOptiosFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            bundle.putSerializable("options", optionBean);
            fragment.setArguments(bundle);
            mListfrsgment.add(fragment);
        }
        // Pages are hosted through the child fragment manager, so they belong to this fragment
        // rather than to the activity.
        examPaperFragmentAdapter = new QuestionFragmentAdapter(getChildFragmentManager(), mListfrsgment);
        viewpager.setAdapter(examPaperFragmentAdapter);
    }

    @Override
    public void onDestroyView() {
        // initData assigns the disposable during onCreateView, so it exists here. Disposing stops
        // a late response from writing into views of a destroyed view.
        disposable.dispose();
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void OnClick(TextView widget, int position, ReplaceSpan span, int spanCount) {
        // spanCount is used directly as the page index, so the page switches for both types; the
        // scroll happens only for a cloze blank that has a span.
        viewpager.setCurrentItem(spanCount);
        if (question_type.equals("完形填空") && mSpc.getSpanAll().size() - 1 >= spanCount) {
            RectF rectF = mSpc.drawSpanRect(tvSubject, mSpc.getSpan(spanCount));
            scrollView.scrollTo(0, (int) rectF.height() + (int) rectF.bottom - rlDrag.getTop() + tvSubject.getLineHeight());
        }
    }

    /**
     * The scroll content must be laid out: a total height of zero makes Bitmap.createBitmap throw.
     */
    public Bitmap getShareBitmap() {
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // The children's heights are summed to capture the full scrollable content, not just
            // the visible part. Each child is painted white, which stays on the view after the
            // call, because RGB_565 has no alpha channel.
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);

        // Drawing the ScrollView itself renders all of its children onto the full-height canvas.
        scrollView.draw(canvas);
        return bitmap;
    }
}
