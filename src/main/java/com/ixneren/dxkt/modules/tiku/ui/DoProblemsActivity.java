package com.ixneren.dxkt.modules.tiku.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.DrawableUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.database.QuestionRecordDBHlper;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.share.ui.TikuShareDialog;
import com.ixneren.dxkt.modules.tiku.adapter.QuestionFragmentAdapter;
import com.ixneren.dxkt.modules.tiku.bean.ExamPaperBean;
import com.ixneren.dxkt.modules.tiku.bean.QuestionRecordDBBean;
import com.ixneren.dxkt.modules.tiku.bean.SubmitRecordBackBean;
import com.ixneren.dxkt.modules.tiku.listener.DoProblemsItemCallback;
import com.ixneren.dxkt.modules.tiku.view.TikuViewPager;
import com.ixneren.dxkt.utils.TikuScreenshotUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.piwik.sdk.extra.TrackHelper;

/**
 * description: 做题界面
 */

public class DoProblemsActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(cn.hzw.doodle.R.id.title)
    TextView title;
    @BindView(com.bokecc.livemodule.R.id.viewpager)
    TikuViewPager viewpager;

    private int questionCount;
    /**
     * java.util.Timer that fires every second on its own thread to measure elapsed time for every
     * practice type; it is replaced on each initTimer call and cancelled in deleteUserRecord and
     * onDestroy.
     */
    private Timer positiveTimer;
    /**
     * Wall-clock milliseconds taken when initTimer last ran, so the elapsed time restarts from
     * zero whenever the clocks are rebuilt, for example on a redo.
     */
    Long startTime;
    private Long endTime;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    /**
     * Whole seconds left on the countdown, written by each onTick; getCountDownTime returns it for
     * normal practice, and it is sent as the countdown in temporary saves and final submissions.
     */
    public int remainingSeconds;
    /**
     * Only created for type 0, and created unstarted; it is started by the start-answer dialog,
     * directly in onExamPaperLoaded, or by againDoProblem.
     */
    CountDownTimer downTimer;
    /**
     * Boxed elapsed seconds, set on the UI thread by each positiveTimer tick and unboxed by
     * getUseTime for the report's use_time and for non-normal countdown values.
     */
    Long durationTime;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.ll_question_code)
    LinearLayout llQuestionCode;
    /**
     * Typed copy of the server's last submission; its countdown decides the resumed totalTime and
     * its index decides the page restored after loading.
     */
    private ExamPaperBean.DataBean.LastSubmitBean lastSubmitBean;
    private QuestionFragmentAdapter examPaperFragmentAdapter;
    private Context context;
    /**
     * Sum of every section's total_score, shown in the start-answer and exit dialogs; reset and
     * recomputed on each paper load.
     */
    private int totalScore = 0;
    /**
     * Page index sent by temporarySubmit; only saveUserRecord sets it for type 0, and
     * againDoProblem resets it to 0.
     */
    private int index = 0;
    private int totalTime;
    /**
     * Page that back or the answer-card return goes to when the user is on the last page; set by
     * the answer-result button and whenever the second-to-last page is selected.
     */
    private int currentItem;
    /**
     * Full starting time formatted as m:ss, for example 5400 seconds gives "90:00"; setTime shows
     * it right after the time display is toggled.
     */
    String examTime = "";
    private boolean isShowTime = false;
    /**
     * When true, nextPager does not move on automatically after an answer; toggled from the popup
     * menu's mode switch.
     */
    public boolean isSingleMode = false;
    public String id;//试卷id
    int type = 0;//0-正常练习 1-智能练习 2-专项训练
    public static ExamPaperBean mExamPaperBean;//试卷
    /**
     * Outer index is the section; each inner entry is either one RecordBean for a question without
     * sub-questions (or a 填空题) or an ArrayList of RecordBean with one per sub-question, all
     * starting as answer "-1" and time "0".
     */
    public static List<ArrayList<Object>> recordList;//记录试卷的每道题
    /**
     * Keys have the form "section-question-sub", for example "1-0-2"; the lists come from the
     * "pic" fields of a saved record.
     */
    public static HashMap<String, ArrayList<String>> imgList;//记录图片的地址
    /**
     * The list shown by the pager adapter. After loading, its last element is the
     * AnswerCodeFragment or a TestReportFragment, and the earlier pages are either allQuestion or
     * the mistake subset.
     */
    ArrayList<Fragment> mListfrsgment;//试卷的所有fragment
    private ArrayList<Fragment> mistakeQuestion = new ArrayList<>();//错误题目分析界面的fragment集合
    MyDoProblemsItemCallback mMyDoProblemsItemCallback;//传递fragment及activity交互的数据
    /**
     * Index-aligned with questionIds: element i of each describes the same question, because
     * onExamPaperLoaded appends to both in the same step.
     */
    ArrayList<Fragment> allQuestion=new ArrayList<>();//所有题目界面的Fragment
    private PopupWindowQuestionMenu popupWindowQuestionMenu;//右上角弹出菜单
    private TikuConsultDialog tikuConsultDialog;//咨询菜单弹出框
    private EndAnswerDialog exitdialog;//结束答题弹出框
    /**
     * Passed to EndAnswerDialog when the dialog is first built in onBackPressed, so a later
     * submission does not change the dialog already created.
     */
    boolean paperHasSubmit;//试卷是否已经交卷的标识
    private boolean isRedo;//标示重新做题
    private String subject_id, point_id, point;//智能练习和专项训练的参数
    public static boolean isShowAnalysis;//显示解析
    SubmitRecordBackBean submitRecordBackBean;
    public static QuestionRecordDBBean questionRecordDBBean;//记录做题的数据库

    /**
     * Keys are "big-small" or "big-small-sub" built by onMarkQuestion; being a set, marking the
     * same question twice stores it once.
     */
    public HashSet<String> markQuestions = new HashSet<>();//标记的题目
    /**
     * A missing or empty value means the question is not favorited; collectQuestion and
     * onPageSelected both read it this way.
     */
    private HashMap<String, String> collectStates = new HashMap<>();//key问题id，value收藏id
    /**
     * Server question ids in pager order of allQuestion; collectQuestion and the favorite
     * callbacks look ids up by allQuestion index.
     */
    private ArrayList<String> questionIds = new ArrayList<>();
    /**
     * Cleared whenever a fill-in, answer, subjective, cloze or reading fragment is built, so it
     * stays true only when every built question is a choice kind; it decides whether the menu
     * offers the mode switch.
     */
    private boolean isIncludeOnlyChoice = true;
    public int totalScoreNoSubjective;//去除主观题的总分数

    /**
     * Click handler for the toolbar buttons bound by ButterKnife.
     */
    @OnClick({R.id.iv_collect, R.id.iv_menu_item, R.id.img_back, R.id.tv_count_down, R.id.iv_answer_result})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_menu_item:
                //右上角菜单
                popupWindowQuestionMenu.showAsDropDown(rlToolbar);
                // Dims the screen behind the menu; the popup's dismiss listener in initView hides
                // it again.
                rlMenuBg.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_collect:
                //收藏
                if (mListfrsgment.size() > 0) {
                    if (SharedPreferenceUtil.getInstance().getUser().getUid() > 0)
                        collectQuestion();
                    else
                        ToastUtil.showShort("未登录");
                }
                break;

            case R.id.tv_count_down:
                // Toggling shows examTime at once or the placeholder; while shown, the next clock
                // tick replaces it with the live countdown or elapsed time.
                isShowTime = !isShowTime;
                setTime(examTime);
                // Reports the time-view click to two analytics trackers.
                TrackHelper.track().event("frequency", "click").name("查看时间").with(MyApplication.getInstance().getTracker());
                MobclickAgent.onEvent(DoProblemsActivity.this, "tiku_View_time");
                break;
            case R.id.img_back:
                onBackPressed();
                break;

            case R.id.iv_answer_result:
                // Remembers the current question so back from the answer card returns here.
                currentItem = viewpager.getCurrentItem();
                // Passing the list size, one past the last index, lands on the last page because
                // ViewPager clamps an item beyond its count to the final page.
                viewpager.setCurrentItem(mListfrsgment.size(), false);
                break;
        }
    }
    @BindView(R.id.iv_collect)
    ImageView ivCollect;

    @BindView(R.id.rl_menu_bg)
    RelativeLayout rlMenuBg;

    /**
     * 点击收藏
     */
    private void collectQuestion() {
        // The answer-card and report pages map to -1 and fall outside the bounds check, so
        // clicking collect there does nothing.
        int position = questionIndex(viewpager.getCurrentItem());
        if (position >= 0 && position < questionIds.size()) {
            String id = questionIds.get(position);
            // No stored favorite id means add a favorite by question id; otherwise the removal
            // request needs the stored favorite id, not the question id.
            if (TextUtils.isEmpty(collectStates.get(id)))
                addCollection(id);
            else
                cancelCollection(collectStates.get(id), id);
        }
    }

    /** The page's index in allQuestion (and questionIds), or -1; the mistake-only pages hold a subset. */
    private int questionIndex(int page) {
        // Fragments are matched by identity, so in the mistake view pages [q2, q5, report] page 1
        // maps to q5's position in allQuestion, while the report page is not in allQuestion and
        // gives -1.
        return page < mListfrsgment.size() ? allQuestion.indexOf(mListfrsgment.get(page)) : -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initView, and mListfrsgment must exist before initView hands
        // it to the adapter, which is why these steps come in this order.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_problems);
        ButterKnife.bind(this);
        context = DoProblemsActivity.this;
        Intent intent = getIntent();
        // Paper to load; for intelligent and special practice a redo replaces it with the new
        // paper id returned by the server.
        id = intent.getStringExtra("id");
        type = intent.getIntExtra("type", 0);
        subject_id = intent.getStringExtra("subject_id");
        point_id = intent.getStringExtra("point_id");
        point = intent.getStringExtra("point");
        isRedo = intent.getBooleanExtra("is_redo", false);
        // Static flag, so it is overwritten for every screen that is opened; analysis mode
        // suppresses the countdown start in onExamPaperLoaded.
        isShowAnalysis = intent.getBooleanExtra("is_show_analysis", false);
        mListfrsgment = new ArrayList<>();
        // imgList is static, so a new map here drops images from any earlier screen.
        imgList = new HashMap<>();
        mMyDoProblemsItemCallback = new MyDoProblemsItemCallback();
        initView();
        getData();
    }

    private void getData() {
        // Reset before each load because the fragment-building loop can only clear it.
        isIncludeOnlyChoice = true;
        final int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        // A logged-out user, uid 0 or less, uses the request without a user id, so no last
        // submission can come back.
        Observable<ExamPaperBean> observable = uid <= 0 ? RetrofitSingleton.getInstance().getsApiService().getExamPaper(id) : RetrofitSingleton.getInstance().getsApiService().getExamPaper(id, uid + "");
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ExamPaperErrorConsumer.create())
                .subscribe(ExamPaperSuccessConsumer.create(this), throwable -> { });
    }

    /**
     * Puts the label shown as a question's source: the paper title for type 0, a fixed 智能练习 label
     * for type 1 and the knowledge point from the intent for type 2; other types leave it unset.
     */
    private void setAffiliation(Bundle bundle, String paper) {
        switch (type) {
            case 0:
                bundle.putString("affiliation", paper);
                break;
            case 1:
                bundle.putString("affiliation", "智能练习");
                break;
            case 2:
                bundle.putString("affiliation", point);
                break;
            default:
                break;
        }
    }

    final void setTime(String time) {
        // For example, with the time shown and "90:00" as the time, the text becomes "90:00";
        // hiding it or passing an empty string shows 查看时间.
        tvCountDown.setText(isShowTime && !TextUtils.isEmpty(time) ? time : "查看时间");
    }

    public void saveUserRecord() {
        // For normal practice only the page is remembered, to be sent with temporarySubmit; the
        // answers themselves go to the server.
        if (type == 0) {
            index = viewpager.getCurrentItem();
        } else {
            // For other types the whole answer state, recordList and imgList as JSON, plus the
            // page and a seconds timestamp, goes into the local database, and onExamPaperLoaded
            // restores it when the server also has a last submission.
            Gson gson = new Gson();
            questionRecordDBBean = new QuestionRecordDBBean();
            questionRecordDBBean.setPaperID(id);
            questionRecordDBBean.setIndex(viewpager.getCurrentItem());
            questionRecordDBBean.setRecodeData(gson.toJson(recordList));
            questionRecordDBBean.setRecodeImage(gson.toJson(imgList));
            questionRecordDBBean.setTime(System.currentTimeMillis() / 1000);
            questionRecordDBBean.setPaperTitle(mExamPaperBean.getData().getPaper().getPaper());
            questionRecordDBBean.setType(type);
            QuestionRecordDBHlper.getIntance().insertRecord(questionRecordDBBean);
        }
    }

    public void deleteUserRecord() {
        // Called after a successful submission: drops the saved local record and stops both
        // clocks.
        if (questionRecordDBBean != null)
            QuestionRecordDBHlper.getIntance().delete(questionRecordDBBean);
        if (downTimer != null)
            downTimer.cancel();
        if (positiveTimer != null)
            positiveTimer.cancel();
    }

    /**
     * Turns a flat sub-question number from the report into a pager page. A question without
     * sub-questions uses one number and one page; a question with k sub-questions uses k numbers
     * but one page. Example: section 0 has two plain questions (numbers 0 and 1, pages 0 and 1)
     * and section 1 has a reading with three sub-questions (numbers 2 to 4, page 2); index 3
     * selects page 2 and tells the fragment to open sub-question 1.
     */
    public void fragmentJump(int index) {
        int i2 = 0;
        int current = 0;
        for (int i = 0; i < mExamPaperBean.getData().getPaper().getQuestions().size(); i++) {
            // A section without a template entry is skipped entirely and adds nothing to the page
            // or number counters.
            if (i >= mExamPaperBean.getData().getPaper().getPaper_template().getSections().size())
                continue;
            String questionType = mExamPaperBean.getData().getPaper().getPaper_template().getSections().get(i).getQuestion_type().getQuestion_type();
            for (int j = 0; j < mExamPaperBean.getData().getPaper().getQuestions().get(i).size(); j++) {
                if (mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getQuestions() == null || mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getQuestions().size() == 0) {
                    if (current == index) {
                        // Plain questions jump without animation, while questions with
                        // sub-questions below use the animated jump.
                        viewpager.setCurrentItem(i2, false);
                        return;
                    } else {
                        i2++;
                        current += 1;
                    }
                } else {
                    for (int k = 0; k < mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getQuestions().size(); k++) {
                        if (current == index) {
                            viewpager.setCurrentItem(i2);
                            // Only reading and cloze pages are told which inner sub-question to
                            // open; other multi-part pages are just selected.
                            if ("阅读理解".equals(questionType)) {
                                if (examPaperFragmentAdapter.getItem(i2) instanceof ComprehensionQuestionFragment) {
                                    ComprehensionQuestionFragment comprehensionQuestionFragment = (ComprehensionQuestionFragment) examPaperFragmentAdapter.getItem(i2);
                                    comprehensionQuestionFragment.fragmentJump(k);
                                }
                            } else if ("完形填空".equals(questionType)) {
                                if (examPaperFragmentAdapter.getItem(i2) instanceof ClozeQuestionFragment) {
                                    ClozeQuestionFragment clozeQuestionFragment = (ClozeQuestionFragment) examPaperFragmentAdapter.getItem(i2);
                                    clozeQuestionFragment.fragmentJump(k);
                                }
                            }
                            return;
                        } else {
                            current += 1;
                        }
                    }
                    // The whole multi-part question occupied one page, so the page counter
                    // advances once after its sub-questions are counted.
                    i2++;
                }
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Builds the popup menu and the pager; called from onCreate before any paper data exists.
        popupWindowQuestionMenu = new PopupWindowQuestionMenu(context);
        popupWindowQuestionMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rlMenuBg.setVisibility(View.GONE);
            }
        });
        popupWindowQuestionMenu.setOnClickItemListener(new PopupWindowQuestionMenu.OnClickItemListener() {
            @Override
            public void onShareListener() {
                popupWindowQuestionMenu.dismiss();
                shareImage();
            }

            @Override
            public void onFeedbackListener() {
                popupWindowQuestionMenu.dismiss();
                // The id lookup counts one page per question across all sections; on the
                // answer-card or report page no question matches and setData is not called.
                TikuFeedBackDialog tikuFeedBackDialog = new TikuFeedBackDialog(context);
                if (mExamPaperBean == null || mExamPaperBean.getData() == null || mExamPaperBean.getData().getPaper() == null || mExamPaperBean.getData().getPaper().getQuestions() == null)
                    return;
                int position = 0;
                EXIT_OUT:
                for (int i = 0; i < mExamPaperBean.getData().getPaper().getQuestions().size(); i++) {
                    for (int j = 0; j < mExamPaperBean.getData().getPaper().getQuestions().get(i).size(); j++) {
                        if (viewpager.getCurrentItem() == position) {
                            tikuFeedBackDialog.setData(mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).get_id().get$id());
                            break EXIT_OUT;
                        }
                        position++;
                    }
                }
            }

            @Override
            public void onChangeMode(boolean isSingleModel) {
                isSingleMode = isSingleModel;
                // Notifies the adapter so the pages can react to the new mode; nextPager reads
                // isSingleMode on the next answer.
                viewpager.getAdapter().notifyDataSetChanged();
                popupWindowQuestionMenu.dismiss();
            }

            @Override
            public void onConsultListener() {
                // Created on first use and reused afterwards.
                if (tikuConsultDialog == null)
                    tikuConsultDialog = new TikuConsultDialog(DoProblemsActivity.this);
                tikuConsultDialog.show();
                popupWindowQuestionMenu.dismiss();
            }
        });

        // Later changes are made to this same mListfrsgment object followed by
        // notifyDataSetChanged, rather than by setting a new adapter.
        examPaperFragmentAdapter = new QuestionFragmentAdapter(getSupportFragmentManager(), mListfrsgment);
        // Keeps up to three pages on each side of the current one alive while swiping.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(examPaperFragmentAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reaching the second-to-last page, the last question, records it as the return
                // page; with 21 pages, selecting page 19 stores 19.
                if (position == examPaperFragmentAdapter.getCount() - 2) {
                    currentItem = examPaperFragmentAdapter.getCount() - 2;
                }

                // The last page is the answer card or the report: the question-code bar and timer
                // are hidden there, and the title appears only for the report.
                if (position == examPaperFragmentAdapter.getCount() - 1) {
                    llQuestionCode.setVisibility(View.GONE);
                    tvCountDown.setVisibility(View.GONE);
                    if (position<mListfrsgment.size()&&mListfrsgment.get(position) instanceof TestReportFragment){
                        title.setVisibility(View.VISIBLE);
                    }
                } else {
                    title.setVisibility(View.GONE);
                    llQuestionCode.setVisibility(View.VISIBLE);
                    tvCountDown.setVisibility(View.VISIBLE);
                }

                // Keeps the collect icon in step with the page; on the last page the index is -1
                // and the icon keeps its previous state.
                int question = questionIndex(position);
                if (question >= 0 && question < questionIds.size())
                    ivCollect.setSelected(!TextUtils.isEmpty(collectStates.get(questionIds.get(question))));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
    }

    /**
     * 分享当前题目截图
     */
    private void shareImage() {
        // The page's fragment comes from the adapter; the loop below finds the same page's
        // question id and type by counting one page per question.
        Fragment fragment = examPaperFragmentAdapter.getItem(viewpager.getCurrentItem());
        if (fragment == null)
            return;
        int position = 0;
        String typeId = "", questionType = "";
        EXIT_OUT:
        for (int i = 0; i < mExamPaperBean.getData().getPaper().getQuestions().size(); i++) {
            for (int j = 0; j < mExamPaperBean.getData().getPaper().getQuestions().get(i).size(); j++) {
                if (viewpager.getCurrentItem() == position) {
                    if (mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).get_id() != null)
                        typeId = mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).get_id().get$id();
                    questionType = mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getQuestion_type().getQuestion_type();
                    break EXIT_OUT;
                }
                position++;
            }
        }

        // On the answer-card page, or when the id or type is missing, nothing is shared.
        if (TextUtils.isEmpty(typeId) || TextUtils.isEmpty(questionType))
            return;
        // Each known question-fragment class supplies its own bitmap, which is framed with the
        // question type and id and saved as question_share.png; a fragment of any other class,
        // such as MultipleChoiceQuestionFragment, saves no new image, but the dialog below still
        // opens.
        if (fragment instanceof ChoiceQuestionFragment) {
            ChoiceQuestionFragment choiceQuestionFragment = (ChoiceQuestionFragment) fragment;
            DrawableUtils.saveImageToPhotos(context, TikuScreenshotUtils.INSTANCE.createBitmap(choiceQuestionFragment.getShareBitmap(), questionType, typeId), "question_share.png");
        } else if (fragment instanceof AnswerQuestionsFragment) {
            AnswerQuestionsFragment answerQuestionsFragment = (AnswerQuestionsFragment) fragment;
            DrawableUtils.saveImageToPhotos(context, TikuScreenshotUtils.INSTANCE.createBitmap(answerQuestionsFragment.getShareBitmap(), questionType, typeId), "question_share.png");
        } else if (fragment instanceof SubjectiveQuestionFragment) {
            SubjectiveQuestionFragment subjectiveQuestionFragment = (SubjectiveQuestionFragment) fragment;
            DrawableUtils.saveImageToPhotos(context, TikuScreenshotUtils.INSTANCE.createBitmap(subjectiveQuestionFragment.getShareBitmap(), questionType, typeId), "question_share.png");
        } else if (fragment instanceof ClozeQuestionFragment) {
            ClozeQuestionFragment clozeQuestionFragment = (ClozeQuestionFragment) fragment;
            DrawableUtils.saveImageToPhotos(context, TikuScreenshotUtils.INSTANCE.createBitmap(clozeQuestionFragment.getShareBitmap(), questionType, typeId), "question_share.png");
        } else if (fragment instanceof ComprehensionQuestionFragment) {
            ComprehensionQuestionFragment comprehensionQuestionFragment = (ComprehensionQuestionFragment) fragment;
            DrawableUtils.saveImageToPhotos(context, TikuScreenshotUtils.INSTANCE.createBitmap(comprehensionQuestionFragment.getShareBitmap(), questionType, typeId), "question_share.png");
        }

        // The dialog receives a path under external storage whose file name is the one just saved.
        new TikuShareDialog(DoProblemsActivity.this, Environment.getExternalStorageDirectory() + "/douxue/question_share.png", typeId).show();
    }

    /**
     * description: 添加收藏
     */
    private void addCollection(String questionID) {
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        // questionID travels with the consumer, so the result is applied to the right question
        // even if the user has paged on meanwhile.
        RetrofitSingleton.getInstance().getsApiService().addFavorite(uid, questionID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AddFavoriteConsumer.create(this, questionID));
    }

    /**
     * description: 取消收藏
     */
    public void cancelCollection(String favorite_id, final String questionID) {
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        // The server removes by favorite id; questionID is only used afterwards to update
        // collectStates and the icon.
        RetrofitSingleton.getInstance().getsApiService().removeFavorite(uid, favorite_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RemoveFavoriteConsumer.create(this, questionID));
    }

    /**
     * Two clocks run. positiveTimer counts elapsed seconds from now for every type. downTimer
     * counts down totalTime seconds for normal practice only. Any old countdown and any older
     * positiveTimer are cancelled here.
     */
    private void initTimer(final long totalTime) {
        // Makes the timer text visible even if an earlier analysis view had hidden it.
        tvCountDown.setVisibility(View.VISIBLE);
        if (downTimer != null) {
            downTimer.cancel();
        }

        startTime = System.currentTimeMillis();
        if (positiveTimer != null) {
            positiveTimer.cancel();
        }
        // A new Timer, with its own thread, is created on every call; its task runs first at once
        // and then every 1000 ms.
        positiveTimer = new Timer();
        positiveTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Measured on the Timer thread, then used on the UI thread, where durationTime and
                // the text view are updated.
                endTime = System.currentTimeMillis();
                runOnUiThread(() -> {
                    // The elapsed time is updated every second even while hidden, so getUseTime
                    // stays current. Only the display depends on isShowTime, and normal practice
                    // displays the countdown instead.
                    durationTime = (endTime - startTime) / 1000;
                    if (!isShowTime || type == 0) {
                        return;
                    }
                    // For example, 125 elapsed seconds show as 2:05.
                    int min = (int) (durationTime / 60);
                    int sec = (int) (durationTime % 60);
                    tvCountDown.setText(min + ":" + (sec < 10 ? "0" + sec : sec));
                });
            }
        }, 0, 1000);
        if (type == 0) {
            // Counts totalTime seconds with one-second ticks but is not started here; callers
            // decide when, so the countdown can wait for the start dialog.
            downTimer = new CountDownTimer(totalTime * 1000, 1000) {

                public void onTick(long millisUntilFinished) {
                    // remainingSeconds is updated on every tick, whether or not the time is shown.
                    remainingSeconds = (int) (millisUntilFinished / 1000);
                    if (!isShowTime) {
                        return;
                    }
                    // For example, 3599000 ms left gives 59 minutes and 59 seconds, shown as
                    // 59:59.
                    int min = (int) ((millisUntilFinished / 1000) / 60);
                    int sec = (int) ((millisUntilFinished / 1000) % 60);
                    tvCountDown.setText(min + ":" + (sec < 10 ? "0" + sec : sec));
                }

                // When the time runs out, the answers are submitted automatically.
                public void onFinish() {
                    ToastUtil.showShort("时间到");
                    submitQuestionRecord();
                }
            };
        }
    }

    public int getCountDownTime() {
        // The countdown value sent to the server: seconds left for normal practice and seconds
        // used for the other types. A 90-minute paper saved with 3000 seconds left sends "3000",
        // which the next load resumes as totalTime.
        return type == 0 ? remainingSeconds : getUseTime();
    }

    public int getUseTime() {
        return durationTime.intValue();
    }

    public void nextPager() {
        // In single mode the page stays put after an answer; otherwise the move waits 100 ms
        // before advancing one page.
        if (!isSingleMode)
            viewpager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
                }
            }, 100);
    }

    /**
     * Resets answers, marks and the report for a new attempt on the same screen; reached from the
     * report callback or a result code of 400.
     */
    public void againDoProblem() {
        isShowAnalysis = false;
        mistakeQuestion.clear();
        // recordList is cleared and refilled in place, since fragments and static users hold this
        // same list. As in getData, 填空题 questions get a single record.
        recordList.clear();
        markQuestions.clear();
        submitRecordBackBean = null;
        for (int i = 0; i < mExamPaperBean.getData().getPaper().getQuestions().size(); i++) {
            ArrayList<Object> topic = new ArrayList<>();
            for (int j = 0; j < mExamPaperBean.getData().getPaper().getQuestions().get(i).size(); j++) {
                if (mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getQuestions() == null || mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getQuestion_type().getQuestion_type().equals("填空题")) {
                    topic.add(new ExamPaperBean.DataBean.LastSubmitBean.RecordBean("-1", "0"));
                } else {
                    ArrayList<ExamPaperBean.DataBean.LastSubmitBean.RecordBean> recordBeanArrayList = new ArrayList<>();
                    for (int k = 0; k < mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getQuestions().size(); k++) {
                        recordBeanArrayList.add(new ExamPaperBean.DataBean.LastSubmitBean.RecordBean("-1", "0"));
                    }
                    topic.add(recordBeanArrayList);
                }
            }
            recordList.add(topic);
        }
        // Returns to the first page.
        viewpager.setCurrentItem(0, false);
        imgList.clear();
        index = 0;
        // Normal practice reuses the existing question fragments with a new answer card and
        // restarts the countdown at the paper's full duration; types 1 and 2 clear all pages and
        // ids and ask the server for a new paper, which getData then loads.
        switch (type) {
            case 0:
                totalTime = Integer.parseInt(mExamPaperBean.getData().getPaper().getDuration()) * 60;
                initTimer(totalTime);
                // downTimer is not null here because initTimer creates it when type is 0.
                downTimer.start();

                AnswerCodeFragment answerCodeFragment = new AnswerCodeFragment();
                Bundle bundle = new Bundle();
                String child_question_count = mExamPaperBean.getData().getPaper().getChild_question_count();
                // An empty child question count becomes 0 instead of failing to parse.
                bundle.putInt("question_count", Integer.parseInt(TextUtils.isEmpty(child_question_count) ? "0" : child_question_count));
                bundle.putString("paper_id", id);
                bundle.putInt("type", type);
                answerCodeFragment.setDoProblemsItemCallback(mMyDoProblemsItemCallback);
                answerCodeFragment.setArguments(bundle);

                mListfrsgment.clear();
                mListfrsgment.addAll(allQuestion);
                mListfrsgment.add(answerCodeFragment);
                viewpager.getAdapter().notifyDataSetChanged();
                break;
            case 1:
                collectStates.clear();
                allQuestion.clear();
                mListfrsgment.clear();
                questionIds.clear();
                ivCollect.setSelected(false);
                viewpager.getAdapter().notifyDataSetChanged();
                getIntellegentPaper();
                break;
            case 2:
                collectStates.clear();
                allQuestion.clear();
                mListfrsgment.clear();
                questionIds.clear();
                ivCollect.setSelected(false);
                viewpager.getAdapter().notifyDataSetChanged();
                intoSpecialExercise();
                break;
        }
    }

    /**
     * One shared instance is given to the question, answer-card and report fragments, so every
     * page drives the same activity state.
     */
    class MyDoProblemsItemCallback implements DoProblemsItemCallback {
        @Override
        public void onNextPage() {
            viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
        }

        @Override
        public void onUpdatePage() {
            viewpager.getAdapter().notifyDataSetChanged();
        }

        @Override
        public void onAgainDoProblem() {
            againDoProblem();
        }

        //调用submitQuestionRecord显示报告
        @Override
        public void onSubmitQuestionRecord() {
            submitQuestionRecord();
        }

        @Override
        public void onShowAnalysis() {
            // Works only after a successful submission, since the report needs
            // submitRecordBackBean.
            if (submitRecordBackBean != null) {
                TestReportFragment testReportFragment = new TestReportFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("submit_record", submitRecordBackBean);
                bundle3.putString("paper_title", mExamPaperBean.getData().getPaper().getPaper());
                bundle3.putInt("use_time", getUseTime());
                testReportFragment.setArguments(bundle3);
                testReportFragment.setDoProblemsItemCallback(mMyDoProblemsItemCallback);

                mistakeQuestion.clear();
                isShowAnalysis = true;
                tvCountDown.setVisibility(View.GONE);
                // Analysis of all questions: every question page comes back, followed by a new
                // report page, and the pager returns to the first page.
                mListfrsgment.clear();
                mListfrsgment.addAll(allQuestion);
                mListfrsgment.add(testReportFragment);
                viewpager.getAdapter().notifyDataSetChanged();
                viewpager.setCurrentItem(0, false);
            }
        }

        @Override
        public void onShowMistakeAnalysis(List<Boolean> flag) {
            // flag holds one entry per allQuestion position and false marks a wrong answer; flags
            // [true, false, false] give pages [q2, q3, report]. Entries past the end of
            // allQuestion are ignored.
            mistakeQuestion.clear();
            for (int i = 0; i < flag.size(); i++) {
                if (!flag.get(i) && i < allQuestion.size()) {
                    mistakeQuestion.add(allQuestion.get(i));
                }
            }
            // With no wrong answers, or before a submission, the pages are left unchanged.
            if (!mistakeQuestion.isEmpty() && submitRecordBackBean != null) {
                TestReportFragment testReportFragment = new TestReportFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("submit_record", submitRecordBackBean);
                bundle3.putString("paper_title", mExamPaperBean.getData().getPaper().getPaper());
                bundle3.putInt("use_time", getUseTime());
                testReportFragment.setArguments(bundle3);
                testReportFragment.setDoProblemsItemCallback(mMyDoProblemsItemCallback);

                //加载错误题目
                isShowAnalysis = true;
                tvCountDown.setVisibility(View.GONE);
                mListfrsgment.clear();
                mListfrsgment.addAll(mistakeQuestion);
                mListfrsgment.add(testReportFragment);
                viewpager.getAdapter().notifyDataSetChanged();
                viewpager.setCurrentItem(0, false);
            }
        }

        @Override
        public void onReportGoToQuestion(int index) {
            // Rebuilds the full analysis view and then opens the given flat sub-question number
            // through fragmentJump.
            if (submitRecordBackBean != null) {
                TestReportFragment testReportFragment = new TestReportFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("submit_record", submitRecordBackBean);
                bundle3.putString("paper_title", mExamPaperBean.getData().getPaper().getPaper());
                bundle3.putInt("use_time", getUseTime());
                testReportFragment.setArguments(bundle3);
                testReportFragment.setDoProblemsItemCallback(mMyDoProblemsItemCallback);

                mistakeQuestion.clear();
                isShowAnalysis = true;
                tvCountDown.setVisibility(View.GONE);
                mListfrsgment.clear();
                mListfrsgment.addAll(allQuestion);
                mListfrsgment.add(testReportFragment);
                viewpager.getAdapter().notifyDataSetChanged();
                fragmentJump(index);
            }
        }

        @Override
        public void onMarkQuestion(String big, String small, String sub, boolean isMark) {
            if (isMark) {
                // Example: big "1", small "2" and an empty sub give "1-2"; sub "3" gives "1-2-3".
                // Removal builds the same key, so a mark and its unmark must use the same three
                // values.
                markQuestions.add(TextUtils.isEmpty(sub) ? big + "-" + small : big + "-" + small + "-" + sub);
            } else {
                markQuestions.remove(TextUtils.isEmpty(sub) ? big + "-" + small : big + "-" + small + "-" + sub);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Timer thread keeps firing until cancelled, so both clocks are stopped when the
        // screen is destroyed.
        if (downTimer != null)
            downTimer.cancel();
        if (positiveTimer != null)
            positiveTimer.cancel();
    }

    @Override
    public void onBackPressed() {
        // On the last page, the answer card or report, back returns to the remembered question
        // instead of leaving.
        if (viewpager.getCurrentItem() == examPaperFragmentAdapter.getCount() - 1) {
            viewpager.setCurrentItem(currentItem, false);
        } else {
            // The exit dialog is built once, and only after a paper has loaded; the paper title,
            // question count, score and submitted flag are captured at that moment.
            if (exitdialog == null && mExamPaperBean != null) {
                exitdialog = new EndAnswerDialog(context, mExamPaperBean.getData().getPaper().getPaper(), Integer.parseInt(TextUtils.isEmpty(mExamPaperBean.getData().getPaper().getChild_question_count()) ? "0" : mExamPaperBean.getData().getPaper().getChild_question_count()), totalScore, paperHasSubmit);
                exitdialog.setOnSureListener(new EndAnswerDialog.OnSureListener() {
                    @Override
                    public void sure() {
                        // Saving finishes the screen only if the server accepts the temporary
                        // save; onTemporarySubmitted decides this.
                        temporarySubmit();
                        TrackHelper.track().impression("套卷退出-保存到我的试卷").piece(mExamPaperBean.getData().getPaper().getPaper()).with(MyApplication.getInstance().getTracker());
                        HashMap<String, String> map = new HashMap<>();
                        map.put("name", mExamPaperBean.getData().getPaper().getPaper());
                        MobclickAgent.onEvent(DoProblemsActivity.this, "tiku_volumeexit_save", map);
                    }

                    @Override
                    public void exit() {
                        finish();
                        TrackHelper.track().event("frequency", "click").name("套卷退出-直接退出").with(MyApplication.getInstance().getTracker());
                        MobclickAgent.onEvent(DoProblemsActivity.this, "tiku_volumeexit_exit");
                    }
                });
            }
            // Only normal practice with a loaded paper asks before leaving; the other types, or a
            // screen without a paper, close at once.
            if (type == 0 && exitdialog != null)
                exitdialog.show();
            else
                finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Decided by result code alone, whatever the request code: 200 closes this screen and 400
        // starts the paper again.
        switch (resultCode) {
            case 200:
                finish();
                break;
            case 400:
                againDoProblem();
                break;
        }
    }

    private void getIntellegentPaper() {
        final int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        String deviced = null;
        // Logged-out users are identified by device id instead; the uid is still sent as text, for
        // example "0".
        if (uid <= 0) {
            deviced = SystemUtils.getDeviceId(context);
        }
        // On success onIntelligentPaperCreated stores the new paper id and calls getData; failures
        // are swallowed by the empty error lambda.
        RetrofitSingleton.getInstance().getsApiService().getIntelligentExercise(subject_id, uid + "", deviced)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(IntelligentPaperConsumer.create(this), throwable -> { });
    }

    private void intoSpecialExercise() {
        final int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        String deviced = null;
        if (uid <= 0) {
            deviced = SystemUtils.getDeviceId(context);
        }
        // The result is handled by onSpecialExercisePaperCreated, which loads the new paper
        // through getData.
        RetrofitSingleton.getInstance().getsApiService().getSpecialExercise(uid + "", subject_id, point_id, deviced)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SpecialExercisePaperConsumer.create(this));
    }

    /**
     * 临时提交
     */
    private void temporarySubmit() {
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        // The previous result id is read from a Gson round trip of last_submit, and is null when
        // nothing was submitted before.
        String resultId = mExamPaperBean.getData().getLast_submit() == null ? null : new Gson().fromJson((new Gson().toJson(mExamPaperBean.getData().getLast_submit())), ExamPaperBean.DataBean.LastSubmitBean.class).get_id().get$id();
        loadingDialog.show();
        // Sends the full answer state as JSON, the countdown value from getCountDownTime and the
        // saved page index; success closes the screen and failure only hides the loading dialog.
        RetrofitSingleton.getInstance().getsApiService().temporarySubmit(uid, id, resultId, new Gson().toJson(recordList), getCountDownTime() + "", index, "Android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(TemporarySubmitErrorConsumer.create(this))
                .subscribe(TemporarySubmitSuccessConsumer.create(this), throwable -> { });
    }

    /**
     * 提交答题记录
     */
    private void submitQuestionRecord() {
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        String resultId = null;
        // Passes the previous result id so the server can tie this submission to the earlier save.
        if (mExamPaperBean.getData().getLast_submit() != null)
            resultId = new Gson().fromJson((new Gson().toJson(mExamPaperBean.getData().getLast_submit())), ExamPaperBean.DataBean.LastSubmitBean.class).get_id().get$id();
        if (loadingDialog != null)
            loadingDialog.show();
        // On success onRecordSubmitted swaps the answer card for the report; on failure the
        // loading dialog is only dismissed.
        RetrofitSingleton.getInstance().getsApiService().submitQuestionRecord(uid, id, resultId, new Gson().toJson(recordList), getCountDownTime() + "", "Android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(SubmitRecordErrorConsumer.create(this))
                .subscribe(SubmitRecordSuccessConsumer.create(this), throwable -> { });
    }

    // Bodies of this screen's callbacks: the Consumer classes beside this one (ExamPaperSuccessConsumer
    // and the others) forward to these static methods, which run them on the activity.
    static void logExamPaperError(Throwable throwable) {
        Logger.e(throwable.toString());
    }

    static void showExamPaper(DoProblemsActivity activity, ExamPaperBean examPaper) {
        activity.onExamPaperLoaded(examPaper);
    }

    static void markFavoriteAdded(DoProblemsActivity activity, String questionID, JsonObject result) {
        activity.onFavoriteAdded(questionID, result);
    }

    static void markFavoriteRemoved(DoProblemsActivity activity, String questionID, JsonObject result) {
        activity.onFavoriteRemoved(questionID, result);
    }

    static void openIntelligentPaper(DoProblemsActivity activity, JsonObject result) {
        activity.onIntelligentPaperCreated(result);
    }

    static void openSpecialExercisePaper(DoProblemsActivity activity, JsonObject result) {
        activity.onSpecialExercisePaperCreated(result);
    }

    static void endTemporarySubmitOnError(DoProblemsActivity activity, Throwable throwable) {
        activity.onTemporarySubmitError(throwable);
    }

    static void endTemporarySubmit(DoProblemsActivity activity, JsonObject result) {
        activity.onTemporarySubmitted(result);
    }

    static void endSubmitOnError(DoProblemsActivity activity, Throwable throwable) {
        activity.onSubmitRecordError(throwable);
    }

    static void showSubmitReport(DoProblemsActivity activity, SubmitRecordBackBean result) {
        activity.onRecordSubmitted(result);
    }

    private void onExamPaperLoaded(ExamPaperBean examPaper) {
                    // A state other than 1 shows the server's message and closes the screen.
                    if (examPaper.getState() != 1) {
                        ToastUtil.showShort(examPaper.getMsg());
                        finish();
                        return;
                    }
                    mExamPaperBean = examPaper;

                    if (mExamPaperBean == null)
                        return;
                    // last_submit is serialized and read back with Gson into a typed
                    // LastSubmitBean, whatever form it was parsed in.
                    if (mExamPaperBean.getData().getLast_submit() == null)
                        lastSubmitBean = null;
                    else {
                        String date = new Gson().toJson(mExamPaperBean.getData().getLast_submit());
                        lastSubmitBean = new Gson().fromJson(date, ExamPaperBean.DataBean.LastSubmitBean.class);
                    }

                    // Intelligent and special practice restore from the local database, but only
                    // when the server also reports a last submission; the database's record JSON
                    // then replaces the server's record field.
                    if (type == 1 || type == 2) {
                        questionRecordDBBean = QuestionRecordDBHlper.getIntance().getData(id);
                        if (questionRecordDBBean != null && mExamPaperBean.getData().getLast_submit() != null) {
                            Gson gson = new Gson();
                            Type listType = new TypeToken<HashMap<String, ArrayList<String>>>() {
                            }.getType();
                            // imgList is replaced by the map saved with the local record.
                            imgList = gson.fromJson(questionRecordDBBean.getRecodeImage(), listType);
                            JsonArray recodeData = gson.fromJson(questionRecordDBBean.getRecodeData(), JsonArray.class);
                            JsonObject lastSubmit = gson.fromJson(gson.toJson(mExamPaperBean.getData().getLast_submit()), JsonObject.class);
                            lastSubmit.add("record", recodeData);
                            ExamPaperBean.DataBean.LastSubmitBean bean = new Gson().fromJson(lastSubmit, ExamPaperBean.DataBean.LastSubmitBean.class);
                            mExamPaperBean.getData().setLast_submit(bean);
                            // Gson leaves untyped record entries as LinkedTreeMap for a single
                            // answer, or as a list of such maps for sub-questions, and each one is
                            // rebuilt as a RecordBean; in this branch the pic list is kept inside
                            // the RecordBean.
                            List<List<Object>> record = bean.getRecord();
                            recordList = new ArrayList<>();
                            for (int i = 0; i < record.size(); i++) {
                                ArrayList<Object> objectArrayList = new ArrayList<>();
                                for (int j = 0; j < record.get(i).size(); j++) {
                                    if (record.get(i).get(j) instanceof LinkedTreeMap) {
//                                            第一层
                                        LinkedTreeMap<String, Object> linkedTreeMap = (LinkedTreeMap<String, Object>) record.get(i).get(j);
                                        objectArrayList.add(new ExamPaperBean.DataBean.LastSubmitBean.RecordBean(linkedTreeMap.get("answer"), (String) linkedTreeMap.get("time")));
                                    } else {
                                        ArrayList<ExamPaperBean.DataBean.LastSubmitBean.RecordBean> recordBeanArrayList = new ArrayList<>();
                                        for (int k = 0; k < ((ArrayList) record.get(i).get(j)).size(); k++) {
                                            LinkedTreeMap<String, Object> linkedTreeMap = (LinkedTreeMap<String, Object>) ((ArrayList) record.get(i).get(j)).get(k);
                                            recordBeanArrayList.add(new ExamPaperBean.DataBean.LastSubmitBean.RecordBean(linkedTreeMap.get("answer"), (String) linkedTreeMap.get("time"), (ArrayList<String>) linkedTreeMap.get("pic")));
                                        }
                                        objectArrayList.add(recordBeanArrayList);
                                    }
                                }
                                recordList.add(objectArrayList);
                            }
                        } else {
                            // No usable local record: a fresh skeleton is built. A section
                            // [choice, reading with 4 sub-questions] becomes [Record, [R, R, R,
                            // R]], each starting as answer "-1" and time "0".
                            recordList = new ArrayList<>();
                            for (int i = 0; i < mExamPaperBean.getData().getPaper().getQuestions().size(); i++) {
                                ArrayList<Object> topic = new ArrayList<>();
                                for (int j = 0; j < mExamPaperBean.getData().getPaper().getQuestions().get(i).size(); j++) {
                                    if (mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getQuestions() == null || mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getQuestion_type().getQuestion_type().equals("填空题")) {
                                        topic.add(new ExamPaperBean.DataBean.LastSubmitBean.RecordBean("-1", "0"));
                                    } else {
                                        ArrayList<ExamPaperBean.DataBean.LastSubmitBean.RecordBean> recordBeanArrayList = new ArrayList<>();
                                        for (int k = 0; k < mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getQuestions().size(); k++) {
                                            recordBeanArrayList.add(new ExamPaperBean.DataBean.LastSubmitBean.RecordBean("-1", "0"));
                                        }
                                        topic.add(recordBeanArrayList);
                                    }
                                }
                                recordList.add(topic);
                            }
                        }
                    } else {
                        // Normal practice starts fresh when there is no previous submission or
                        // when a redo was requested; a redo also drops any loaded local record.
                        if (mExamPaperBean.getData().getLast_submit() == null || isRedo) {
                            //初始化recordList
                            questionRecordDBBean = null;
                            recordList = new ArrayList<>();
                            for (int i = 0; i < mExamPaperBean.getData().getPaper().getQuestions().size(); i++) {
                                ArrayList<Object> topic = new ArrayList<>();
                                for (int j = 0; j < mExamPaperBean.getData().getPaper().getQuestions().get(i).size(); j++) {
                                    if (mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getQuestions() == null || mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getQuestion_type().getQuestion_type().equals("填空题")) {
                                        topic.add(new ExamPaperBean.DataBean.LastSubmitBean.RecordBean("-1", "0"));
                                    } else {
                                        ArrayList<ExamPaperBean.DataBean.LastSubmitBean.RecordBean> recordBeanArrayList = new ArrayList<>();
                                        for (int k = 0; k < mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getQuestions().size(); k++) {
                                            recordBeanArrayList.add(new ExamPaperBean.DataBean.LastSubmitBean.RecordBean("-1", "0"));
                                        }
                                        topic.add(recordBeanArrayList);
                                    }
                                }
                                recordList.add(topic);
                            }
                        } else {
                            // Resumes from the server's saved record.
                            String date = new Gson().toJson(mExamPaperBean.getData().getLast_submit());
                            ExamPaperBean.DataBean.LastSubmitBean lastSubmitBean = new Gson().fromJson(date, ExamPaperBean.DataBean.LastSubmitBean.class);
                            mExamPaperBean.getData().setLast_submit(lastSubmitBean);
                            List<List<Object>> record = lastSubmitBean.getRecord();
                            recordList = new ArrayList<>();
                            for (int i = 0; i < record.size(); i++) {
                                ArrayList<Object> objectArrayList = new ArrayList<>();
                                for (int j = 0; j < record.get(i).size(); j++) {
                                    if (record.get(i).get(j) instanceof LinkedTreeMap) {//有内容
                                        LinkedTreeMap<String, Object> linkedTreeMap = (LinkedTreeMap<String, Object>) record.get(i).get(j);
                                        objectArrayList.add(new ExamPaperBean.DataBean.LastSubmitBean.RecordBean(linkedTreeMap.get("answer"), (String) linkedTreeMap.get("time")));
                                    } else {//没内容
                                        ArrayList<ExamPaperBean.DataBean.LastSubmitBean.RecordBean> recordBeanArrayList = new ArrayList<>();
                                        for (int k = 0; k < ((ArrayList) record.get(i).get(j)).size(); k++) {
                                            LinkedTreeMap<String, Object> linkedTreeMap = (LinkedTreeMap<String, Object>) ((ArrayList) record.get(i).get(j)).get(k);
                                            recordBeanArrayList.add(new ExamPaperBean.DataBean.LastSubmitBean.RecordBean((String) linkedTreeMap.get("answer"), (String) linkedTreeMap.get("time")));
                                            // Unlike the branch above, picture lists are moved
                                            // into imgList, keyed by section, question and
                                            // sub-question, for example "1-0-2".
                                            if (linkedTreeMap.get("pic") != null)
                                                imgList.put(i + "-" + j + "-" + k, (ArrayList) linkedTreeMap.get("pic"));
                                        }
                                        objectArrayList.add(recordBeanArrayList);
                                    }
                                }
                                recordList.add(objectArrayList);
                            }
                        }
                    }

                    questionCount = examPaper.getData().getPaper().getQuestion_count();
                    // Uses the paper's duration in minutes times 60 unless the last submission has
                    // a non-zero countdown, where "0" and "0.0" count as none. Duration "90" gives
                    // 5400 seconds; a saved countdown "1200" gives 1200.
                    totalTime = lastSubmitBean == null || lastSubmitBean.getCountdown() == null || lastSubmitBean.getCountdown().equals("0") || lastSubmitBean.getCountdown().equals("0.0") ? Integer.parseInt(examPaper.getData().getPaper().getDuration()) * 60 : Integer.parseInt(lastSubmitBean.getCountdown());
                    int minute = totalTime / 60;
                    String second = "" + totalTime % 60;
                    // 65 seconds give minute 1 and second "5", padded to "1:05".
                    examTime = minute + ":" + (second.length() == 1 ? "0" + second : second);
                    setTime(examTime);
                    // Builds both clocks; the elapsed clock starts at once, while the countdown
                    // waits for one of the starts below.
                    initTimer(totalTime);

                    // Every section's total_score is added to totalScore, and non-主观题 sections are
                    // also added to totalScoreNoSubjective. Both fields are reset first, so a
                    // reloaded paper starts from zero.
                    totalScore = 0;
                    totalScoreNoSubjective = 0;
                    for (int i = 0; i < mExamPaperBean.getData().getPaper().getPaper_template().getSections().size(); i++) {
                        ExamPaperBean.DataBean.PaperBean.PaperTemplateBean.SectionsBean sectionsBean = mExamPaperBean.getData().getPaper().getPaper_template().getSections().get(i);
                        totalScore += Integer.parseInt(sectionsBean.getTotal_score());
                        if (!"主观题".equals(sectionsBean.getQuestion_type().getQuestion_type()))
                            totalScoreNoSubjective += Integer.parseInt(sectionsBean.getTotal_score());
                    }
                    // For a normal, non-analysis attempt, the countdown starts only when the start
                    // dialog is confirmed, unless the user chose not to see that dialog.
                    if (type == 0 && !isShowAnalysis) {
                        if (!SharedPreferenceUtil.getInstance().getNoShowStartAnswerTip()) {
                            StartAnswerDialog answerDialog = new StartAnswerDialog(context, mExamPaperBean.getData().getPaper().getPaper(), Integer.parseInt(mExamPaperBean.getData().getPaper().getChild_question_count()), totalScore);
                            answerDialog.show();
                            answerDialog.setOnSureListener(() -> {
                                if (downTimer != null) {
                                    downTimer.start();
                                }
                            });
                            // Swallows the back key so the start dialog cannot be closed without
                            // confirming, which would leave the countdown stopped.
                            answerDialog.setOnKeyListener((dialog, keyCode, event) -> {
                                if (keyCode == KeyEvent.KEYCODE_BACK)
                                    return true;
                                return false;
                            });
                        } else {
                            if (downTimer != null)
                                downTimer.start();
                        }
                    } else {
                        // In analysis mode the countdown never starts; for types 1 and 2 initTimer
                        // created no downTimer, so the null check skips it.
                        if (!isShowAnalysis) {
                            if (downTimer != null)
                                downTimer.start();
                        }
                    }
                    // Builds one page per question, in section order. A section without a question
                    // list and a question without a type get no page, and each page added to
                    // mListfrsgment is also added to allQuestion with its id added to questionIds,
                    // keeping the three aligned.
                    for (int j = 0; j < mExamPaperBean.getData().getPaper().getPaper_template().getSections().size(); j++) {
                        if (j >= mExamPaperBean.getData().getPaper().getQuestions().size())
                            continue;
                        for (int k = 0; k < mExamPaperBean.getData().getPaper().getQuestions().get(j).size(); k++) {
                            if (mExamPaperBean.getData().getPaper().getQuestions().get(j).get(k).getQuestion_type() == null)
                                continue;
                            // Any question type not listed below gets no page and no id.
                            switch (mExamPaperBean.getData().getPaper().getQuestions().get(j).get(k).getQuestion_type().getQuestion_type()) {
                                case "单选题":
                                case "选择题":
                                case "是非题":
                                    ChoiceQuestionFragment choiceQuestionFragment = new ChoiceQuestionFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("question", mExamPaperBean.getData().getPaper().getQuestions().get(j).get(k));
                                    bundle.putInt("big", j);
                                    bundle.putInt("small", k);
                                    // Position within the section counts from 1, and
                                    // question_count is the section's size.
                                    bundle.putInt("index", k + 1);
                                    bundle.putInt("question_count", mExamPaperBean.getData().getPaper().getQuestions().get(j).size());
                                    // Only a section's first question carries the paper title, the
                                    // section heading and its description; choice headings are
                                    // numbered, so section j = 1 is shown as "2、" followed by its
                                    // title.
                                    if (k == 0) {
                                        bundle.putString("title", mExamPaperBean.getData().getPaper().getPaper());
                                        bundle.putString("type", j + 1 + "、" + mExamPaperBean.getData().getPaper().getPaper_template().getSections().get(j).getTitle());
                                        bundle.putString("description", mExamPaperBean.getData().getPaper().getPaper_template().getSections().get(j).getDescription());
                                    }
                                    setAffiliation(bundle, examPaper.getData().getPaper().getPaper());
                                    choiceQuestionFragment.setArguments(bundle);
                                    choiceQuestionFragment.setDoProblemsItemCallback(mMyDoProblemsItemCallback);
                                    mListfrsgment.add(choiceQuestionFragment);
                                    allQuestion.add(choiceQuestionFragment);
                                    questionIds.add(mExamPaperBean.getData().getPaper().getQuestions().get(j).get(k).get_id().get$id());
                                    break;
                                case "多选题":
                                    MultipleChoiceQuestionFragment multipleChoiceQuestionFragment = new MultipleChoiceQuestionFragment();
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putSerializable("question", mExamPaperBean.getData().getPaper().getQuestions().get(j).get(k));
                                    bundle1.putInt("big", j);
                                    bundle1.putInt("small", k);
                                    bundle1.putInt("index", k + 1);
                                    bundle1.putInt("question_count", mExamPaperBean.getData().getPaper().getQuestions().get(j).size());
                                    if (k == 0) {
                                        bundle1.putString("title", mExamPaperBean.getData().getPaper().getPaper());
                                        bundle1.putString("type", j + 1 + "、" + mExamPaperBean.getData().getPaper().getPaper_template().getSections().get(j).getTitle());
                                        bundle1.putString("description", mExamPaperBean.getData().getPaper().getPaper_template().getSections().get(j).getDescription());
                                    }
                                    setAffiliation(bundle1, examPaper.getData().getPaper().getPaper());
                                    multipleChoiceQuestionFragment.setArguments(bundle1);
                                    multipleChoiceQuestionFragment.setDoProblemsItemCallback(mMyDoProblemsItemCallback);
                                    mListfrsgment.add(multipleChoiceQuestionFragment);
                                    allQuestion.add(multipleChoiceQuestionFragment);
                                    questionIds.add(mExamPaperBean.getData().getPaper().getQuestions().get(j).get(k).get_id().get$id());
                                    break;
                                // Answer and fill-in questions share one fragment class, and any
                                // such question turns off the mode switch.
                                case "解答题":
                                case "填空题":
                                    isIncludeOnlyChoice = false;
                                    AnswerQuestionsFragment answerQuestionsFragment = new AnswerQuestionsFragment();
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putSerializable("question", mExamPaperBean.getData().getPaper().getQuestions().get(j).get(k));
                                    bundle2.putInt("big", j);
                                    bundle2.putInt("small", k);
                                    bundle2.putInt("index", k + 1);
                                    bundle2.putInt("question_count", mExamPaperBean.getData().getPaper().getQuestions().get(j).size());
                                    if (k == 0) {
                                        bundle2.putString("title", mExamPaperBean.getData().getPaper().getPaper());
                                        bundle2.putString("type", mExamPaperBean.getData().getPaper().getPaper_template().getSections().get(j).getTitle());
                                        bundle2.putString("description", mExamPaperBean.getData().getPaper().getPaper_template().getSections().get(j).getDescription());
                                    }
                                    setAffiliation(bundle2, examPaper.getData().getPaper().getPaper());
                                    answerQuestionsFragment.setArguments(bundle2);
                                    answerQuestionsFragment.setDoProblemsItemCallback(mMyDoProblemsItemCallback);
                                    mListfrsgment.add(answerQuestionsFragment);
                                    allQuestion.add(answerQuestionsFragment);
                                    questionIds.add(mExamPaperBean.getData().getPaper().getQuestions().get(j).get(k).get_id().get$id());
                                    break;
                                // Subjective pages receive no position, question count, source
                                // label or callback.
                                case "主观题":
                                    isIncludeOnlyChoice = false;
                                    SubjectiveQuestionFragment subjectiveQuestionFragment = new SubjectiveQuestionFragment();
                                    Bundle bundle3 = new Bundle();
                                    bundle3.putSerializable("question", mExamPaperBean.getData().getPaper().getQuestions().get(j).get(k));
                                    bundle3.putInt("big", j);
                                    bundle3.putInt("small", k);
                                    if (k == 0) {
                                        bundle3.putString("title", mExamPaperBean.getData().getPaper().getPaper());
                                        bundle3.putString("type", mExamPaperBean.getData().getPaper().getPaper_template().getSections().get(j).getTitle());
                                        bundle3.putString("description", mExamPaperBean.getData().getPaper().getPaper_template().getSections().get(j).getDescription());
                                    }
                                    subjectiveQuestionFragment.setArguments(bundle3);
                                    mListfrsgment.add(subjectiveQuestionFragment);
                                    allQuestion.add(subjectiveQuestionFragment);
                                    questionIds.add(mExamPaperBean.getData().getPaper().getQuestions().get(j).get(k).get_id().get$id());
                                    break;
                                // Cloze and reading pages hold their own sub-questions, which
                                // fragmentJump reaches through their fragmentJump methods.
                                case "完形填空":
                                    isIncludeOnlyChoice = false;
                                    ClozeQuestionFragment clozeQuestionFragment = new ClozeQuestionFragment();
                                    Bundle bundle4 = new Bundle();
                                    bundle4.putSerializable("question", mExamPaperBean.getData().getPaper().getQuestions().get(j).get(k));
                                    bundle4.putInt("big", j);
                                    bundle4.putInt("small", k);
                                    if (k == 0) {
                                        bundle4.putString("title", mExamPaperBean.getData().getPaper().getPaper());
                                        bundle4.putString("type", mExamPaperBean.getData().getPaper().getPaper_template().getSections().get(j).getTitle());
                                        bundle4.putString("description", mExamPaperBean.getData().getPaper().getPaper_template().getSections().get(j).getDescription());
                                    }
                                    setAffiliation(bundle4, examPaper.getData().getPaper().getPaper());
                                    clozeQuestionFragment.setArguments(bundle4);
                                    clozeQuestionFragment.setDoProblemsItemCallback(mMyDoProblemsItemCallback);
                                    mListfrsgment.add(clozeQuestionFragment);
                                    allQuestion.add(clozeQuestionFragment);
                                    questionIds.add(mExamPaperBean.getData().getPaper().getQuestions().get(j).get(k).get_id().get$id());
                                    break;
                                case "阅读理解":
                                    isIncludeOnlyChoice = false;
                                    ComprehensionQuestionFragment comprehensionQuestionFragment = new ComprehensionQuestionFragment();
                                    Bundle bundle5 = new Bundle();
                                    bundle5.putSerializable("question", mExamPaperBean.getData().getPaper().getQuestions().get(j).get(k));
                                    bundle5.putInt("big", j);
                                    bundle5.putInt("small", k);
                                    if (k == 0) {
                                        bundle5.putString("title", mExamPaperBean.getData().getPaper().getPaper());
                                        bundle5.putString("type", mExamPaperBean.getData().getPaper().getPaper_template().getSections().get(j).getTitle());
                                        bundle5.putString("description", mExamPaperBean.getData().getPaper().getPaper_template().getSections().get(j).getDescription());
                                    }
                                    setAffiliation(bundle5, examPaper.getData().getPaper().getPaper());
                                    comprehensionQuestionFragment.setArguments(bundle5);
                                    comprehensionQuestionFragment.setDoProblemsItemCallback(mMyDoProblemsItemCallback);
                                    mListfrsgment.add(comprehensionQuestionFragment);
                                    allQuestion.add(comprehensionQuestionFragment);
                                    questionIds.add(mExamPaperBean.getData().getPaper().getQuestions().get(j).get(k).get_id().get$id());
                                    break;
                            }
                        }
                    }

                    // The single-mode switch is offered only for non-normal practice made entirely
                    // of choice questions.
                    popupWindowQuestionMenu.setChangeModeVisibility(isIncludeOnlyChoice && type != 0);

                    // The answer card is appended after all question pages, so it is always the
                    // pager's last page after a load.
                    AnswerCodeFragment answerCodeFragment = new AnswerCodeFragment();
                    Bundle bundle = new Bundle();
                    String child_question_count = examPaper.getData().getPaper().getChild_question_count();
                    bundle.putInt("question_count", Integer.parseInt(TextUtils.isEmpty(child_question_count) ? "0" : child_question_count));
                    bundle.putString("paper_id", id);
                    bundle.putInt("type", type);
                    answerCodeFragment.setDoProblemsItemCallback(mMyDoProblemsItemCallback);
                    answerCodeFragment.setArguments(bundle);
                    mListfrsgment.add(answerCodeFragment);
                    viewpager.getAdapter().notifyDataSetChanged();
                    // Resumes at the page saved in the local record for types 1 and 2, otherwise
                    // at the server's saved index when one is present.
                    if (type != 0 && questionRecordDBBean != null) {
                        viewpager.setCurrentItem(questionRecordDBBean.getIndex());
                    } else if (lastSubmitBean != null && !TextUtils.isEmpty(lastSubmitBean.getIndex())) {
                        viewpager.setCurrentItem(Integer.parseInt(lastSubmitBean.getIndex()));
                    }
                }

    private void onFavoriteAdded(String questionID, JsonObject result) {
                    // A favorite id is stored only on success with a non-null favorite_id; the
                    // server's message is shown in every case.
                    if (result.get("state").getAsInt() == 1) {
                        if (!result.get("favorite_id").isJsonNull()) {
                            String favoriteId = result.getAsJsonObject("favorite_id").get("$id").getAsString();
                            collectStates.put(questionID, favoriteId);
                            // The icon changes only if the user is still on the favorited
                            // question.
                            if (questionIndex(viewpager.getCurrentItem()) == questionIds.indexOf(questionID))
                                ivCollect.setSelected(true);
                        }
                    }
                    ToastUtil.showShort(result.get("msg").getAsString());
                }

    private void onFavoriteRemoved(String questionID, JsonObject result) {
                    String msg = "取消失败";
                    // Only a state of 1 clears the stored favorite id; anything else shows 取消失败.
                    if (result.get("state").getAsInt() == 1) {
                        msg = "取消收藏";
                        collectStates.remove(questionID);
                        if (questionIndex(viewpager.getCurrentItem()) == questionIds.indexOf(questionID))
                            ivCollect.setSelected(false);
                    }
                    ToastUtil.showShort(msg);
                }

    private void onIntelligentPaperCreated(JsonObject result) {
                    if (result.get("state").getAsInt() != 1) {
                        ToastUtil.showShort(result.get("msg").getAsString());
                        return;
                    }
                    // The created paper's id replaces id and the new paper is loaded; on failure
                    // only the server's message is shown and the current pages stay cleared.
                    id = result.get("data").getAsJsonObject().get("paper_id").getAsString();
                    getData();
                }

    private void onSpecialExercisePaperCreated(JsonObject result) {
                    if (result.get("state").getAsInt() != 1) {
                        ToastUtil.showShort(result.get("msg").getAsString());
                        return;
                    }
                    id = result.get("data").getAsJsonObject().get("paper_id").getAsString();
                    getData();
                }

    private void onTemporarySubmitError(Throwable throwable) {
        loadingDismiss();
    }

    private void onTemporarySubmitted(JsonObject result) {
                    loadingDismiss();
                    // A successful save closes the screen; otherwise the server's message is shown
                    // and the user stays.
                    if (result.get("state").getAsInt() == 1) {
                        ToastUtil.showShort("保存成功");
                        finish();
                        return;
                    }
                    ToastUtil.showShort(result.get("msg").getAsString());
                }

    private void onSubmitRecordError(Throwable throwable) {
                    // Dismisses the loading dialog only if it exists and is showing.
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                }

    private void onRecordSubmitted(SubmitRecordBackBean result) {
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    // On success the paper is marked submitted, the local record is dropped and
                    // the clocks stop; the result is kept for rebuilding the report later, and the
                    // answer card is replaced by the report page without changing the current
                    // page.
                    if (result.getState() == 1) {//提交成功
                        paperHasSubmit = true;
                        deleteUserRecord();
                        isShowAnalysis = true;
                        submitRecordBackBean = result;
                        TestReportFragment testReportFragment = new TestReportFragment();
                        Bundle bundle3 = new Bundle();
                        bundle3.putSerializable("submit_record", result);
                        bundle3.putString("paper_title", mExamPaperBean.getData().getPaper().getPaper());
                        bundle3.putInt("use_time", getUseTime());
                        testReportFragment.setArguments(bundle3);
                        testReportFragment.setDoProblemsItemCallback(mMyDoProblemsItemCallback);

                        mListfrsgment.clear();
                        mListfrsgment.addAll(allQuestion);
                        mListfrsgment.add(testReportFragment);
                        viewpager.getAdapter().notifyDataSetChanged();
                        title.setVisibility(View.VISIBLE);
                    } else
                        ToastUtil.showShort(result.getMsg());
                }
}
