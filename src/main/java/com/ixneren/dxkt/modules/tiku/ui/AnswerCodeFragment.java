/*
 * Shows an answer sheet: a six-column grid of question numbers under section headers, plus a
 * submit button. The grid is built from the host DoProblemsActivity's recordList, markQuestions
 * and mExamPaperBean. onActivityCreated builds it once. After the first onResume,
 * setUserVisibleHint rebuilds it each time the page becomes visible, so answers and marks changed
 * elsewhere show up. Both builds recount answered and unanswered questions, and a submit click
 * compares the answered count with question_count to choose between submitting at once and asking
 * for confirmation. Submission goes through the DoProblemsItemCallback set by the host, and a
 * login bus subscription lives from onActivityCreated to onDestroyView.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.StringUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.tiku.adapter.AnswerCodeAdapter;
import com.ixneren.dxkt.modules.tiku.bean.AnswerCodeSection;
import com.ixneren.dxkt.modules.tiku.bean.ExamPaperBean;
import com.ixneren.dxkt.modules.tiku.bean.QuestionResultBean;
import com.ixneren.dxkt.modules.tiku.listener.DoProblemsItemCallback;
import com.orhanobut.logger.Logger;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AnswerCodeFragment extends BaseFragment {
    @BindView(R.id.recycleview_result)
    RecyclerView recycleviewResult;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_paper_title)
    TextView tvPaperTitle;
    private View rootView;
    /**
     * Total read from question_count; the submit click skips the confirmation dialog only when
     * this equals alreadAnsweredCount.
     */
    private int questionCount;
    private String id;
    private int type;
    private AnswerCodeAdapter adapter;
    /**
     * Adapter rows mixing section headers and question cells; each build clears and refills this
     * same list before notifying the adapter, instead of assigning a new list.
     */
    private ArrayList<AnswerCodeSection> list = new ArrayList<>();
    private String[] titleSort = {"一", "二", "三", "四", "五", "六", "七", "八",
            "九", "十", "十一", "十二"};
    /**
     * Number of questions whose recorded answer is anything other than "-1"; it is reset to zero
     * and recounted on every build of the grid.
     */
    private int alreadAnsweredCount;
    private int noAnswerCount;  //未作答的数量
    private ExamPaperBean mExamPaperBean;
    private Disposable subscribeLogin;
    private DoProblemsItemCallback doProblemsItemCallback;
    /**
     * Becomes true on the first onResume and is never reset, so setUserVisibleHint ignores
     * visibility changes that arrive before the fragment has resumed once.
     */
    private boolean isOnResume = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_answer_result, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();

        // getInt without a default reads a missing question_count as 0, and type falls back to 0
        // explicitly.
        questionCount = bundle.getInt("question_count");
        id = bundle.getString("paper_id");
        type = bundle.getInt("type", 0);
        initView();
        initRxbus();
    }

    private void initRxbus() {
        // Login results are handled on the main thread; after a login started from the submit
        // click succeeds, the user is only told to press submit again, and nothing is resubmitted
        // automatically.
        subscribeLogin = RxBus.getDefault()
                .toObservable(LoginStateEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginStateEvent -> {
                    if (loginStateEvent.isLogin()) {
                        ToastUtil.showShort("登录成功,请重新提交");
                    }
                });
    }

    private void initView() {
        // While the activity is showing analysis, the submit button is hidden and the grid only
        // serves for navigation.
        if (DoProblemsActivity.isShowAnalysis) {
            tvSubmit.setVisibility(View.GONE);
        } else {
            tvSubmit.setVisibility(View.VISIBLE);
        }
        mExamPaperBean = ((DoProblemsActivity) getActivity()).mExamPaperBean;
        // With no paper data the method stops before the adapter is created, so adapter stays
        // null; setUserVisibleHint checks for that.
        if (mExamPaperBean == null) {
            Logger.e("null");
            return;
        }
        tvPaperTitle.setText(mExamPaperBean.getData().getPaper().getPaper());
        list.clear();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 6);
        recycleviewResult.setLayoutManager(gridLayoutManager);
        recycleviewResult.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        adapter = new AnswerCodeAdapter(R.layout.item_answer_result, R.layout.item_test_report_header, list, getActivity());
        recycleviewResult.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows carry no question; a cell's sort is 1-based, so tapping number 4
                // jumps to position 3.
                if (list.get(position).isHeader) return;
                ((DoProblemsActivity) getActivity()).fragmentJump(list.get(position).t.getSort() - 1);
            }
        });
        // Mark keys are strings: "i-j" for a standalone question and "i-j-k" for the k-th question
        // of a group in slot j of section i.
        HashSet markQuestions = null;
        if (getActivity() instanceof DoProblemsActivity) {
            markQuestions = ((DoProblemsActivity) getActivity()).markQuestions;
        }
        List<ArrayList<Object>> recordLists = ((DoProblemsActivity) getActivity()).recordList;
        alreadAnsweredCount = 0;
        noAnswerCount = 0;
        int sort = 0;
        // The loop stops at whichever is shorter, the record list or the template's sections, so
        // record sections beyond the template get no header or cells here.
        for (int i = 0; i < recordLists.size() && i < mExamPaperBean.getData().getPaper().getPaper_template().getSections().size(); i++) {
            list.add(new AnswerCodeSection(true, StringUtils.num2Chinese(i + 1) + "、" + mExamPaperBean.getData().getPaper().getPaper_template().getSections().get(i).getTitle()));
            // Each slot is either a single RecordBean or an ArrayList of RecordBeans for a grouped
            // question, and "-1" counts as unanswered. sort runs across all sections and groups:
            // two single questions in section one and a group of three in section two give numbers
            // 1, 2, then 3, 4, 5.
            for (int j = 0; j < recordLists.get(i).size(); j++) {
                if (recordLists.get(i).get(j) instanceof ExamPaperBean.DataBean.LastSubmitBean.RecordBean) {
                    if ("-1".equals(((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) recordLists.get(i).get(j)).getAnswer())) {
                        noAnswerCount++;
                    } else
                        alreadAnsweredCount++;
                    boolean isMarked = markQuestions == null ? false : markQuestions.contains(i + "-" + j);
                    list.add(new AnswerCodeSection(new QuestionResultBean(++sort, isMarked, ((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) recordLists.get(i).get(j)).getAnswer())));
                } else {
                    for (int k = 0; k < ((ArrayList) recordLists.get(i).get(j)).size(); k++) {
                        if ("-1".equals(((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) ((ArrayList) recordLists.get(i).get(j)).get(k)).getAnswer())) {
                            noAnswerCount++;
                        } else
                            alreadAnsweredCount++;
                        boolean isMarked = markQuestions == null ? false : markQuestions.contains(i + "-" + j + "-" + k);
                        list.add(new AnswerCodeSection(new QuestionResultBean(++sort, isMarked, ((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) ((ArrayList) recordLists.get(i).get(j)).get(k)).getAnswer())));
                    }
                }

            }

        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_submit)
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // A uid of 0 or less means no logged-in user; the login dialog opens, and
                // submission waits until the user taps again after logging in.
                if (SharedPreferenceUtil.getInstance().getUser().getUid() <= 0) {
                    new TikuLoginDialog(getActivity()).show();
                    return;
                }

                // When every question has an answer, submission goes straight to the callback;
                // otherwise, or when no callback is set, the dialog is shown with the total and
                // answered counts.
                if (questionCount == alreadAnsweredCount && doProblemsItemCallback != null) {
                    doProblemsItemCallback.onSubmitQuestionRecord();
                    return;
                }
                SubmitAnswerDialog dialog = new SubmitAnswerDialog(getActivity(), questionCount, alreadAnsweredCount);
                dialog.show();
                dialog.setOnSureListener(new SubmitAnswerDialog.OnSureListener() {
                    @Override
                    public void sure() {
                        // Confirming while no callback is set does nothing.
                        if (doProblemsItemCallback != null) {
                            doProblemsItemCallback.onSubmitQuestionRecord();
                        }
                    }
                });
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        isOnResume = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isOnResume) {
            return;
        }
        // Rebuilding on each show picks up answers and marks changed on the question pages since
        // the last build, and refreshes the counts the submit click relies on.
        if (isVisibleToUser) {
            list.clear();
            HashSet markQuestions = null;
            if (getActivity() instanceof DoProblemsActivity) {
                markQuestions = ((DoProblemsActivity) getActivity()).markQuestions;
            }
            List<ArrayList<Object>> recordLists = ((DoProblemsActivity) getActivity()).recordList;
            alreadAnsweredCount = 0;
            noAnswerCount = 0;
            int sort = 0;
            // Unlike initView, this loop walks every record section and is not capped by the
            // template's section count.
            for (int i = 0; i < recordLists.size(); i++) {
                // Without paper data every section is skipped, so the sheet ends up empty with
                // both counts at zero, rather than showing bare headers.
                if (mExamPaperBean == null || mExamPaperBean.getData() == null) {
                    continue;
                }
                // A record section one past the template's last section gets a header with no
                // title: with three template sections, the fourth record section shows only the
                // numeral for 4 followed by "、".
                if (mExamPaperBean.getData().getPaper().getPaper_template().getSections().size() == i) {
                    list.add(new AnswerCodeSection(true, StringUtils.num2Chinese(i + 1) + "、"));
                } else {
                    list.add(new AnswerCodeSection(true, StringUtils.num2Chinese(i + 1) + "、" + mExamPaperBean.getData().getPaper().getPaper_template().getSections().get(i).getTitle()));
                }
                for (int j = 0; j < recordLists.get(i).size(); j++) {
                    if (recordLists.get(i).get(j) instanceof ExamPaperBean.DataBean.LastSubmitBean.RecordBean) {
                        if ("-1".equals(((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) recordLists.get(i).get(j)).getAnswer())) {
                            noAnswerCount++;
                        } else
                            alreadAnsweredCount++;
                        boolean isMarked = markQuestions == null ? false : markQuestions.contains(i + "-" + j);
                        list.add(new AnswerCodeSection(new QuestionResultBean(++sort, isMarked, ((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) recordLists.get(i).get(j)).getAnswer())));
                    } else {
                        for (int k = 0; k < ((ArrayList) recordLists.get(i).get(j)).size(); k++) {
                            if ("-1".equals(((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) ((ArrayList) recordLists.get(i).get(j)).get(k)).getAnswer())) {
                                noAnswerCount++;
                            } else
                                alreadAnsweredCount++;
                            boolean isMarked = markQuestions == null ? false : markQuestions.contains(i + "-" + j + "-" + k);
                            list.add(new AnswerCodeSection(new QuestionResultBean(++sort, isMarked, ((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) ((ArrayList) recordLists.get(i).get(j)).get(k)).getAnswer())));
                        }
                    }

                }
            }
            // adapter is null when initView returned early because paper data was missing.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The host must set this before a submit can reach onSubmitQuestionRecord; until then the
     * direct path is skipped and confirming the dialog has no effect.
     */
    public void setDoProblemsItemCallback(DoProblemsItemCallback doProblemsItemCallback) {
        this.doProblemsItemCallback = doProblemsItemCallback;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each time the view is recreated, onActivityCreated subscribes again, so disposing here
        // keeps one login subscription per view.
        subscribeLogin.dispose();
    }
}
