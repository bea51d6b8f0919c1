/*
 * Shows one reading-comprehension question: an optional header, the shared passage, and a nested
 * pager with one cloze-option page per sub-question. Arguments are read once the activity exists,
 * then the header and passage are filled, the sub-question pages are built and two event-bus
 * subscriptions start. An answer event for this question writes the choice and a timestamp into
 * the host activity's record list, saves it and moves to the next sub-question, or hands over to
 * the activity's pager after the last one. Mark events for this question are forwarded to the
 * registered callback. Both subscriptions are disposed when the view is destroyed.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.component.view.ViewPagerForScrollView;
import com.ixneren.dxkt.modules.tiku.adapter.QuestionFragmentAdapter;
import com.ixneren.dxkt.modules.tiku.bean.ClozeOptionsUserBean;
import com.ixneren.dxkt.modules.tiku.bean.ExamPaperBean;
import com.ixneren.dxkt.modules.tiku.bean.MarkBean;
import com.ixneren.dxkt.modules.tiku.listener.DoProblemsItemCallback;
import com.ixneren.dxkt.modules.tiku.view.ReplaceSpan;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;

public class ComprehensionQuestionFragment extends BaseFragment implements ReplaceSpan.OnClick {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.ll_subject_info)
    LinearLayout llSubjectInfo;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.viewpager)
    ViewPagerForScrollView viewpager;
    @BindView(R.id.tv_question_type)
    TextView tvQuestionType;
    @BindView(R.id.tv_question_count)
    TextView tvQuestionCount;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    private View rootView;
    /**
     * The parent question; its sub-questions become the pages of the nested pager.
     */
    private ExamPaperBean.DataBean.PaperBean.QuestionsBean questionsBean;
    /**
     * groupIndex and itemIndex locate this question in the host activity's record list and are the
     * keys used to filter bus events.
     */
    private int groupIndex;
    private int itemIndex;
    private QuestionFragmentAdapter examPaperFragmentAdapter;
    private ArrayList<ExamPaperBean.DataBean.LastSubmitBean.RecordBean> singlelist;
    private Disposable subscribe;
    private String rightAnswer;
    private String option;
    /**
     * One option page per sub-question, in the same order as questionsBean's sub-questions.
     */
    private ArrayList<Fragment> mListfrsgment;
    /**
     * Optional; mark events are dropped while it is unset.
     */
    private DoProblemsItemCallback doProblemsItemCallback;
    private Disposable markEvent;
    private String title;
    private String type;
    private String description;
    private String affiliation;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_comprehension_question, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle arguments = getArguments();
        // Must be read before initView and initData, which both dereference questionsBean.
        questionsBean = (ExamPaperBean.DataBean.PaperBean.QuestionsBean) arguments.getSerializable("question");
        groupIndex = arguments.getInt("big");
        itemIndex = arguments.getInt("small");
        title = arguments.getString("title");
        type = arguments.getString("type");
        description = arguments.getString("description");
        affiliation = arguments.getString("affiliation");
        initView();
        initData();
        initRxbus();
    }

    private void initRxbus() {
        // Events are delivered on the main thread because the handler changes the pager page.
        subscribe = RxBus.getDefault().toObservable(ClozeOptionsUserBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ClozeOptionsUserBean>() {
                    @Override
                    public void accept(final ClozeOptionsUserBean bean) throws Exception {
                        // Only events for this question are handled; other instances on the same
                        // bus ignore them. The chosen position is stored as a string and the time
                        // in whole seconds, e.g. 1700000000500 ms becomes "1700000000".
                        if (groupIndex == bean.getGroupIndex() && itemIndex == bean.getItemIndex()) {
                            ((ArrayList<ExamPaperBean.DataBean.LastSubmitBean.RecordBean>) ((DoProblemsActivity) getActivity()).recordList.get(bean.getGroupIndex()).get(bean.getItemIndex())).get(bean.getSubIndex()).setAnswer("" + bean.getPosition());
                            ((ArrayList<ExamPaperBean.DataBean.LastSubmitBean.RecordBean>) ((DoProblemsActivity) getActivity()).recordList.get(bean.getGroupIndex()).get(bean.getItemIndex())).get(bean.getSubIndex()).setTime("" + System.currentTimeMillis() / 1000);
                            ((DoProblemsActivity) getActivity()).saveUserRecord();
                            // Advances only after the record has been saved.
                            nextPager();
                        }
                    }
                });
        markEvent = RxBus.getDefault().toObservable(MarkBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MarkBean>() {
                    @Override
                    public void accept(MarkBean markBean) throws Exception {
                        // Same filter as the answer events; the indices are passed on as strings
                        // together with the mark flag.
                        if (groupIndex == markBean.getGroupIndex() && itemIndex == markBean.getItemIndex()) {
                            if (doProblemsItemCallback != null){
                                doProblemsItemCallback.onMarkQuestion(markBean.getGroupIndex()+"",markBean.getItemIndex()+"",markBean.getSubIndex()+"",markBean.isMark());

                            }
                        }
                    }
                });
    }

    private void initData() {
        singlelist = new ArrayList<>();
        mListfrsgment = new ArrayList<>();
        for (int i = 0; i < questionsBean.getQuestions().size(); i++) {
            ClozeOptiosFragment params = new ClozeOptiosFragment();
            Bundle bedldder = new Bundle();
            // Each page gets its own sub-question, the group, item and sub indices (i, j, k) that
            // its answer events carry back, a 1-based index and the total count for display.
            bedldder.putSerializable("options", (Serializable) questionsBean.getQuestions().get(i));
            bedldder.putInt("i", groupIndex);
            bedldder.putInt("j", itemIndex);
            bedldder.putInt("k", i);
            bedldder.putString("affiliation",affiliation);
            bedldder.putInt("index",i+1);
            bedldder.putInt("question_count", questionsBean.getQuestions().size());
            bedldder.putSerializable("statistics", questionsBean.getStatistics());
            params.setArguments(bedldder);
            mListfrsgment.add(params);
            // One placeholder record per sub-question, with time "0" and answer "-1".
            ExamPaperBean.DataBean.LastSubmitBean.RecordBean singledata = new ExamPaperBean.DataBean.LastSubmitBean.RecordBean();
            singledata.setTime("0");
            singledata.setAnswer("-1");
            singlelist.add(singledata);
        }
        examPaperFragmentAdapter = new QuestionFragmentAdapter(getChildFragmentManager(), mListfrsgment);
        viewpager.setAdapter(examPaperFragmentAdapter);
        examPaperFragmentAdapter.notifyDataSetChanged();

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Counter is 1-based: page 0 of 4 shows "1/4".
                tvQuestionCount.setText((position + 1) + "/" + examPaperFragmentAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tvQuestionCount.setText("1" + "/" + examPaperFragmentAdapter.getCount());
        // Posted so it runs after layout; it resets the outer scroll to the top and shows the
        // first sub-question.
        viewpager.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0,0);
                viewpager.setCurrentItem(0);
            }
        });
    }

    private void initView() {
        // The header appears only when title, type and description are all non-empty; otherwise
        // the whole block is hidden.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(description)) {
            tvTitle.setText(title);
            tvType.setText(type);
            tvDescription.setText(description);
        }else {
            llSubjectInfo.setVisibility(View.GONE);
        }
        // The passage text is parsed as HTML.
        tvSubject.setText(Html.fromHtml(questionsBean.getQuestion()));
        tvQuestionType.setText(questionsBean.getQuestion_type().getQuestion_type());
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Receives mark events for this question; see the mark subscription in initRxbus.
     */
    public void setDoProblemsItemCallback(DoProblemsItemCallback callback){
        this.doProblemsItemCallback = callback;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscribe != null) {
            subscribe.dispose();
        }
        if (markEvent != null) {
            markEvent.dispose();
        }
    }

    @Override
    public void OnClick(TextView textView, int method, ReplaceSpan replaceSpan, int selectIndex) {
        viewpager.setCurrentItem(selectIndex);
    }

    /**
     * 跳转下一页
     */
    public void nextPager() {
        // Runs after a 100 ms delay. With 3 sub-questions, current page 2 equals 3 - 1, so control
        // passes to the activity's pager; pages 0 and 1 step forward by one.
        viewpager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (viewpager.getCurrentItem() == examPaperFragmentAdapter.getCount() - 1) {
                    ((DoProblemsActivity) getActivity()).nextPager();
                } else {
                    viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
                }
            }
        }, 100);
    }

    public void fragmentJump(final int position) {
        // Jumps to a given sub-question page after the same 100 ms delay used by nextPager.
        viewpager.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewpager.setCurrentItem(position);
            }
        },100);
    }

    /**
     * 截图分享使用
     */
    public Bitmap getShareBitmap() {
        // The bitmap height is the sum of the scroll view's children heights, so content scrolled
        // out of view is included; the width is the scroll view's own width.
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // Children get a white background before drawing because the RGB_565 bitmap has no
            // alpha channel.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }
}
