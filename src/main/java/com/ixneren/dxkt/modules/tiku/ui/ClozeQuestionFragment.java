/*
 * Shows one cloze group: the passage in tvSubject with a clickable span per blank, and a ViewPager
 * with one ClozeOptiosFragment page per blank. onActivityCreated reads the arguments and then runs
 * initView, initData and initRxbus in that order, restoring earlier answers from the shared
 * DoProblemsActivity.recordList. An option event for this group and item writes the answer and
 * time into recordList, asks the activity to save, fills that blank's span and moves to the next
 * page. Tapping a blank or changing page scrolls the outer ScrollView to that blank, and both
 * RxBus subscriptions are disposed in onDestroyView.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.ixneren.dxkt.modules.tiku.bean.ExamPaperBean.DataBean.PaperBean.QuestionsBean;
import com.ixneren.dxkt.modules.tiku.bean.MarkBean;
import com.ixneren.dxkt.modules.tiku.listener.DoProblemsItemCallback;
import com.ixneren.dxkt.modules.tiku.view.ReplaceSpan;
import com.ixneren.dxkt.modules.tiku.view.SpanController;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gets blank taps through ReplaceSpan.OnClick. The pos it receives serves as both page index and
 * span index, so pages and spans must stay in the same order.
 */
public class ClozeQuestionFragment extends BaseFragment implements ReplaceSpan.OnClick {

    @BindView(2131820897)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.ll_subject_info)
    LinearLayout llSubjectInfo;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.rl_show_popup)
    RelativeLayout rlShowPopup;
    @BindView(R.id.rl_popup_bg)
    RelativeLayout rlPopupBg;
    @BindView(R.id.rl_drag)
    RelativeLayout rlDrag;
    @BindView(cn.hzw.doodle.R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.scroll_analysis)
    NestedScrollView scrollAnalysis;
    @BindView(com.bokecc.livemodule.R.id.viewpager)
    ViewPagerForScrollView viewpager;
    @BindView(R.id.tv_question_type)
    TextView tvQuestionType;
    @BindView(R.id.tv_question_count)
    TextView tvQuestionCount;

    /**
     * The group: getQuestions() gives one sub-question per blank, each with its own options, and
     * getQuestion() gives the passage text.
     */
    private QuestionsBean questionsBean;

    /**
     * Filled in initData with one record per blank set to time "0" and answer "-1", the value this
     * class treats as unanswered.
     */
    private ArrayList<ExamPaperBean.DataBean.LastSubmitBean.RecordBean> singlelist;
    private QuestionFragmentAdapter examPaperFragmentAdapter;

    private ArrayList<Fragment> mListfrsgment;
    private PopupWindowCloze popupWindowCloze;
    private String affiliation;
    /**
     * Position of this group and item in the paper. They pick this fragment's list in recordList
     * and filter RxBus events, which reach every subscribed fragment.
     */
    private int bigIndex, smallIndex;
    private View rootView;
    private DoProblemsItemCallback doProblemsItemCallback;
    /**
     * Holds the blank spans of tvSubject. The index given to setData and getSpan is the zero-based
     * blank number.
     */
    private SpanController mSpc;
    private String title,type,description;
    private String rightAnswer;
    private String option;
    private Disposable subscribe;
    private Disposable markEvent;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cloze_question, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // The creator must supply the keys "question", "big" and "small". A fragment without
        // arguments fails on the first getSerializable call.
        questionsBean = (QuestionsBean) bundle.getSerializable("question");
        bigIndex = bundle.getInt("big");
        smallIndex = bundle.getInt("small");
        title = bundle.getString("title");
        type= bundle.getString("type");
        description= bundle.getString("description");
        affiliation = bundle.getString("affiliation");
        // initView must run before initData, because the page listener added there reads mSpc.
        // initRxbus comes last so that events only fill spans that already exist.
        initView();
        initData();
        initRxbus();
    }

    /**
     * Subscribes on the main thread to option choices and mark events posted through RxBus.
     */
    private void initRxbus() {
        subscribe = RxBus.getDefault().toObservable(ClozeOptionsUserBean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> {
               // Only events for this group and item are handled; getSubIndex picks the blank. The
               // option position is stored as a string, so choosing option 2 saves "2", which
               // initView later turns back into options.get(2) with Integer.parseInt. The time is
               // saved in whole seconds.
               if(bigIndex==bean.getGroupIndex()&&smallIndex==bean.getItemIndex()){
                   ((ExamPaperBean.DataBean.LastSubmitBean.RecordBean)((ArrayList) DoProblemsActivity.recordList.get(bean.getGroupIndex()).get(bean.getItemIndex())).get(bean.getSubIndex())).setAnswer("" + bean.getPosition());
                   ((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) ((ArrayList) DoProblemsActivity.recordList.get(bean.getGroupIndex()).get(bean.getItemIndex())).get(bean.getSubIndex())).setTime("" + System.currentTimeMillis() / 1000);
                   ((DoProblemsActivity)getActivity()).saveUserRecord();
                   // The span label is the 1-based blank number, a dot and the option text, e.g.
                   // subIndex 2 with option "went" gives "3.went".
                   String option = questionsBean.getQuestions().get(bean.getSubIndex()).getOptions().get(bean.getPosition());
                   FillText((bean.getSubIndex() + 1) + "." + option, bean.getSubIndex());
                   nextPager();
               }
        });
        // Mark events for this group and item go to the callback as strings. They are dropped when
        // no callback has been set.
        markEvent = RxBus.getDefault().toObservable(MarkBean.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if(bigIndex==bean.getGroupIndex()&&smallIndex==bean.getItemIndex()){
                        if (doProblemsItemCallback!=null){
                        doProblemsItemCallback.onMarkQuestion(bean.getGroupIndex() + "", bean.getItemIndex() + "", bean.getSubIndex() + "", bean.isMark());
                    }}
                });
    }

    /**
     * Builds the pages. Each page's arguments carry group, item and blank as "i", "j" and "k", a
     * 1-based "index" and the total "question_count".
     */
    private void initData() {
        singlelist = new ArrayList<>();
        for (int i = 0; i < questionsBean.getQuestions().size(); i++) {
            ExamPaperBean.DataBean.LastSubmitBean.RecordBean recordBean = new ExamPaperBean.DataBean.LastSubmitBean.RecordBean();
            recordBean.setTime("0");
            recordBean.setAnswer("-1");
            singlelist.add(recordBean);
        }
        rlDrag.setVisibility(View.VISIBLE);
        scrollAnalysis.setVisibility(View.VISIBLE);
        mListfrsgment = new ArrayList<>();
        for (int i = 0; i < questionsBean.getQuestions().size(); i++) {
            ClozeOptiosFragment clozeOptiosFragment = new ClozeOptiosFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("options", (Serializable) questionsBean.getQuestions().get(i));
            bundle.putInt("i", bigIndex);
            bundle.putInt("j", smallIndex);
            bundle.putInt("k", i);
            bundle.putString("affiliation", affiliation);
            bundle.putInt("index", i + 1);
            bundle.putInt("question_count", questionsBean.getQuestions().size());
            bundle.putSerializable("statistics", questionsBean.getStatistics());
            bundle.putString("type", questionsBean.getQuestion_type().getQuestion_type());
            clozeOptiosFragment.setArguments(bundle);
            mListfrsgment.add(clozeOptiosFragment);
        }

        // The child fragment manager is used because the option pages are nested inside this
        // fragment.
        examPaperFragmentAdapter = new QuestionFragmentAdapter(getChildFragmentManager(), mListfrsgment);
        viewpager.setAdapter(examPaperFragmentAdapter);
        examPaperFragmentAdapter.notifyDataSetChanged();
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shows a 1-based counter, e.g. page 0 of 5 reads "1/5".
                tvQuestionCount.setText((position + 1) + "/" + examPaperFragmentAdapter.getCount());
                // Scrolls only when tvSubject has been laid out and a span exists for this page;
                // size()-1 >= position means position < size.
                if (tvSubject.getLayout() != null && mSpc.getSpanAll() != null && mSpc.getSpanAll().size()-1 >= position) {
                    RectF rectf = mSpc.drawSpanRect(tvSubject, mSpc.getSpan(position));
                    // Target offset = span bottom - rlDrag top + llSubjectInfo bottom + span
                    // height + one line height, e.g. 600 - 500 + 200 + 40 + 50 = 390.
                    // ScrollView.scrollTo clamps the result to the scrollable range.
                    scrollView.scrollTo(0, (int) rectf.bottom-rlDrag.getTop()+llSubjectInfo.getBottom()+(int) rectf.height()+tvSubject.getLineHeight());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Set here because onPageSelected is not called for the page shown first.
        tvQuestionCount.setText("1/" + examPaperFragmentAdapter.getCount());
        // Posted so it runs after layout: it resets the outer scroll to the top and shows page 0.
        viewpager.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
                viewpager.setCurrentItem(0);
            }
        });
    }

    /**
     * Hides the header when any of title, type or description is empty, then prepares the spans.
     */
    private void initView() {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(type) || TextUtils.isEmpty(description)) {
            llSubjectInfo.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvType.setText(type);
            tvDescription.setText(description);
        }
        mSpc = new SpanController();
        String option = "";
        for (int j = 0; j < questionsBean.getQuestions().size(); j++) {
            for (int k = 0; k < questionsBean.getQuestions().get(j).getOptions().size(); k++) {
				// Earlier answers are read only when the host activity exists and recordList holds
				// a list for this group and item. A stored answer other than "-1" is an option
				// index.
				if(((DoProblemsActivity) getActivity())!=null){
                if(((DoProblemsActivity)getActivity()).recordList!=null&&((DoProblemsActivity)getActivity()).recordList.size()>0
						&&((DoProblemsActivity)getActivity()).recordList.get(bigIndex)!=null
						&&((DoProblemsActivity)getActivity()).recordList.get(bigIndex).get(smallIndex)!=null)
                if (!(((ArrayList<ExamPaperBean.DataBean.LastSubmitBean.RecordBean>) ((DoProblemsActivity)getActivity()).recordList.get(bigIndex).get(smallIndex)).get(j).getAnswer()).equals("-1")) {
                    String option1 = questionsBean.getQuestions().get(j).getOptions().get(Integer.parseInt((String) (((ArrayList<ExamPaperBean.DataBean.LastSubmitBean.RecordBean>) ((DoProblemsActivity)getActivity()).recordList.get(bigIndex).get(smallIndex)).get(j).getAnswer())));
                    // This restores with j, the blank index.
                    // The second loop below sets each blank again by its own index.
                    mSpc.setData((j+1) + "." + option1, null, j);
                }
				}
                // Tracks the longest option across all blanks; with >= a later option of equal
                // length wins. The result goes to mWidthStr before makeData builds the spans.
                if (questionsBean.getQuestions().get(j).getOptions().get(k).length()>=option.length()){
                    option=questionsBean.getQuestions().get(j).getOptions().get(k);
                }
            }
        }
        mSpc.mWidthStr = option;
        // Highlight tags become "[" and "]" brackets before the spans are built. Line breaks and
        // &nbsp; entities are stripped.
        mSpc.makeData(this, tvSubject, questionsBean.getQuestion().replaceAll("<mark>", "[").replaceAll("</mark>", "]").replaceAll("\r\n", "").replaceAll("&nbsp;", ""));
        // The dim background rlPopupBg is hidden whenever the popup is dismissed.
        popupWindowCloze = new PopupWindowCloze(getActivity(), bigIndex, smallIndex);
        popupWindowCloze.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rlPopupBg.setVisibility(View.GONE);
            }
        });
        // Runs after makeData has built the spans and restores every answered blank by its own
        // index.
        for (int k = 0; k < questionsBean.getQuestions().size(); k++) {
			if(((DoProblemsActivity)getActivity()).recordList!=null
					&&((DoProblemsActivity)getActivity()).recordList.get(bigIndex)!=null
					&&((DoProblemsActivity)getActivity()).recordList.get(bigIndex).get(smallIndex)!=null&&
					((ArrayList<ExamPaperBean.DataBean.LastSubmitBean.RecordBean>) ((DoProblemsActivity)getActivity()).recordList.get(bigIndex).get(smallIndex)).get(k)!=null){
            if (!(((ArrayList<ExamPaperBean.DataBean.LastSubmitBean.RecordBean>) ((DoProblemsActivity)getActivity()).recordList.get(bigIndex).get(smallIndex)).get(k).getAnswer()).equals("-1")) {
                String option1 = questionsBean.getQuestions().get(k).getOptions().get(Integer.parseInt((String) (((ArrayList<ExamPaperBean.DataBean.LastSubmitBean.RecordBean>) ((DoProblemsActivity)getActivity()).recordList.get(bigIndex).get(smallIndex)).get(k).getAnswer())));
                mSpc.setData((k + 1) + "." + option1, null, k);
			}}
        }

    }

    /**
     * Receives mark events from initRxbus. While it is null, mark events are ignored.
     */
    public void setDoProblemsItemCallback(DoProblemsItemCallback doProblemsItemCallback) {
        this.doProblemsItemCallback = doProblemsItemCallback;
    }

    @Override
    protected void lazyLoad() {

    }


    /**
     * Disposing both subscriptions keeps later events from reaching views that have been released.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscribe != null) {
            subscribe.dispose();
        }
        if (markEvent!=null){
            markEvent.dispose();
        }
    }

    /**
     * Selects the tapped blank's page and scrolls the passage to that blank with the same offset
     * formula as onPageSelected.
     */
    @Override
    public void OnClick(TextView textView, int start, ReplaceSpan replaceSpan, int pos) {
        viewpager.setCurrentItem(pos);
        RectF rectf = mSpc.drawSpanRect(tvSubject, mSpc.getSpan(pos));
        scrollView.scrollTo(0, (int) rectf.bottom-rlDrag.getTop()+llSubjectInfo.getBottom()+(int) rectf.height()+tvSubject.getLineHeight());
    }

    /**
     * Copies the visible part of the scroll view from its drawing cache, then turns the cache off
     * again.
     */
    private Bitmap getscrollviewBitmap() {
        scrollView.setDrawingCacheEnabled(true);
        Bitmap mBitmap = Bitmap.createBitmap(scrollView.getDrawingCache());
        scrollView.setDrawingCacheEnabled(false);
        return mBitmap;
    }


    /**
     * After 100 ms, moves to the next blank's page. On the last page it asks the activity to go to
     * the next question instead.
     */
    public void nextPager() {

        viewpager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (viewpager.getCurrentItem()==examPaperFragmentAdapter.getCount()-1){
                    ((DoProblemsActivity)getActivity()).nextPager();
                }else {
                    viewpager.setCurrentItem(viewpager.getCurrentItem()+1);
                }
            }
        }, 100);
    }

    /**
     * Empty text is ignored, so a blank is never cleared through this method.
     */
    public void FillText(String option, int k) {
        if (TextUtils.isEmpty(option)) {
            return;
        }
        mSpc.setData(option, null, k);
    }


    /**
     * Returns at once when the views are unbound. The page switch is delayed by 100 ms, and the
     * scroll waits for the next layout of tvSubject so that the span's rectangle can be measured.
     */
    public void fragmentJump(final int position) {
        if(viewpager==null){return;}
        viewpager.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewpager.setCurrentItem(position);
            }
        }, 100);
        jumpPosition = position;
        isjump = true;
        // Each call adds a listener, which removes itself once it has run without error. isjump
        // keeps later layouts from scrolling again.
        tvSubject.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    // If getSpan throws IndexOutOfBoundsException, the listener stays registered
                    // and isjump stays true, so the scroll is tried again on the next layout.
                    if (isjump) {
                        RectF rectf = mSpc.drawSpanRect(tvSubject, mSpc.getSpan(jumpPosition));
                        scrollView.scrollTo(0, (int) rectf.bottom-rlDrag.getTop()+llSubjectInfo.getBottom()+(int) rectf.height()+tvSubject.getLineHeight());
                        isjump = false;
                    }
                    tvSubject.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Draws the whole scroll content, not only the visible part, into an opaque RGB_565 bitmap.
     * Its height is the sum of the children's heights, e.g. 800 + 1200 gives 2000 px at the scroll
     * view's width; the children are painted white first.
     */
    public Bitmap getShareBitmap() {
        int h = 0;
        // 获取scrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(
                    Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }
    /**
     * Shared between fragmentJump and its layout listener. If fragmentJump is called twice before
     * a layout, only the last position is scrolled to.
     */
    boolean isjump = false;
    private int jumpPosition;

}
