/*
 * Shows a user's favorited questions for one subject as swipeable pages, loaded ten at a time from
 * the favorites API, with one question fragment built for each supported question type. onCreate
 * reads the subject and total count from the intent, builds the pager and menu, and then requests
 * the first page. Selecting a page near the end requests the next page. The list of question beans
 * and the list of fragments are kept index-aligned: notifyFragment appends to both,
 * cancelCollection removes from both, and the pager position indexes both. The toolbar menu shares
 * a screenshot of the current question or opens the feedback or consult dialogs.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.DrawableUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.share.ui.TikuShareDialog;
import com.ixneren.dxkt.modules.tiku.adapter.CollectFragmentAdapter;
import com.ixneren.dxkt.modules.tiku.bean.CollectionLiseBean;
import com.ixneren.dxkt.modules.tiku.view.TikuViewPager;
import com.ixneren.dxkt.utils.TikuScreenshotUtils;
import com.google.gson.JsonObject;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class QuestionCollectionListActivity extends BaseActivity {



    private Context context;
    @BindView(R.id.back) ImageView back;
    @BindView(R.id.viewpager) TikuViewPager viewpager;
    @BindView(R.id.tv_collect_count) TextView tvCollectCount;
    @BindView(R.id.menu_bg) View menuBg;
    private PopupWindowQuestionMenu popupWindowQuestionMenu;
    @BindView(R.id.toolbar) Toolbar toolbar;
    /**
     * Next page number to request; it starts at 1 and grows only after a response that carries
     * data.
     */
    private int page = 1;
    private String subject_id;
    /**
     * Total shown after the slash in the counter; when it stays 0 the counter text is never set.
     */
    private int collectCount = 0;
    /**
     * Fragments handed to the adapter; entry i is the page for bean i in list.
     */
    ArrayList<Fragment> mListfrsgment = new ArrayList<>();
    private CollectFragmentAdapter examPaperFragmentAdapter;
    /**
     * Beans for the loaded questions, in the same order as mListfrsgment, so a pager position can
     * index either list.
     */
    private ArrayList<CollectionLiseBean.DataBean> list = new ArrayList<>();
    private TikuConsultDialog tikuConsultDialog;
    /**
     * isLoaded becomes true once a page comes back empty and stops all further requests; isLoading
     * blocks a second request while one is still pending.
     */
    private boolean isLoaded=false;
    private boolean isLoading=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_collection_list);
        ButterKnife.bind(this);
        context = this;
        Intent intent = getIntent();
        subject_id = intent.getStringExtra("subject_id");
        // A missing question_count defaults to 0, which keeps the position counter from being
        // updated.
        collectCount = intent.getIntExtra("question_count", 0);
        initView();
        // Must run after initView, because the response appends to the adapter that initView
        // creates.
        getData();
    }




    private void initView() {
        initPopupWindow();
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Prefetch rule: with 10 questions loaded, selecting position 7 (7 >= 10 - 3)
                // calls getData, which ignores the call if a request is pending or the end was
                // reached.
                if (position >= list.size()-3){
                    getData();
                }
                if (collectCount > 0) {
                    // The position is 0-based, so position 4 of 25 shows "5/25".
                    tvCollectCount.setText((position + 1) + "/" + collectCount);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        examPaperFragmentAdapter = new CollectFragmentAdapter(getSupportFragmentManager(), mListfrsgment, list);
        viewpager.setAdapter(examPaperFragmentAdapter);
        // Keeps five pages on each side of the current one alive, so their fragments persist for
        // screenshots while the user swipes nearby.
        viewpager.setOffscreenPageLimit(5);
    }



    private void initPopupWindow() {
        popupWindowQuestionMenu = new PopupWindowQuestionMenu(context);
        // The mode entry is hidden here, and onChangeMode below only closes the menu.
        popupWindowQuestionMenu.setChangeModeVisibility(false);
        // menuBg is shown in onclick when the menu opens, and this hides it whenever the menu
        // closes.
        popupWindowQuestionMenu.setOnDismissListener(() -> menuBg.setVisibility(View.GONE));
        popupWindowQuestionMenu.setOnClickItemListener(new PopupWindowQuestionMenu.OnClickItemListener() {
            @Override
            public void onShareListener() {
                popupWindowQuestionMenu.dismiss();
                shareImage();
            }

            @Override
            public void onFeedbackListener() {
                popupWindowQuestionMenu.dismiss();
                // The current item can lie outside list, so the bean is read only when the index
                // is valid.
                if (viewpager.getCurrentItem() <list.size()) {
                    String questionId =list.get(viewpager.getCurrentItem()).getQuestion_id();
                    TikuFeedBackDialog tikuFeedBackDialog=new TikuFeedBackDialog(context);
                    tikuFeedBackDialog.setData(questionId);
                }

            }

            @Override
            public void onChangeMode(boolean night) {
                popupWindowQuestionMenu.dismiss();
            }

            @Override
            public void onConsultListener() {
                // Created on first use and then reused for later consult clicks.
                if (tikuConsultDialog==null)
                    tikuConsultDialog=new TikuConsultDialog(QuestionCollectionListActivity.this);
                tikuConsultDialog.show();
                popupWindowQuestionMenu.dismiss();
            }
        });
    }

    /**
     * Takes the bitmap from the current page's fragment, passes it with the question type and id
     * to TikuScreenshotUtils, and saves the result as question_share.png. It then opens the share
     * dialog on a file of that name under external storage. If the fragment matches none of the
     * five classes, nothing is saved but the dialog still opens.
     */
    private void shareImage() {
        if (viewpager.getCurrentItem() < list.size()) {
            String questionId = list.get(viewpager.getCurrentItem()).getQuestion_id();
            String type = list.get(viewpager.getCurrentItem()).getQuestion_type();
            // Asks the adapter for the fragment at the current position; the instanceof chain
            // picks the matching getShareBitmap, because each fragment class provides its own.
            Fragment item = examPaperFragmentAdapter.getItem(viewpager.getCurrentItem());
            if (item != null) {
                if (item instanceof QuestionSingleChoiceFragment) {   //单选题
                    DrawableUtils.saveImageToPhotos(context, TikuScreenshotUtils.INSTANCE.createBitmap(((QuestionSingleChoiceFragment) item).getShareBitmap(), type, questionId), "question_share.png");
                } else if (item instanceof QusetionAnswerFragment) {   //解答题
                    DrawableUtils.saveImageToPhotos(context, TikuScreenshotUtils.INSTANCE.createBitmap(((QusetionAnswerFragment) item).getShareBitmap(), type, questionId), "question_share.png");
                } else if (item instanceof QusetionSubjectiveFragment) {  //主观题
                    DrawableUtils.saveImageToPhotos(context, TikuScreenshotUtils.INSTANCE.createBitmap(((QusetionSubjectiveFragment) item).getShareBitmap(), type, questionId), "question_share.png");
                } else if (item instanceof QuestionMultiChoiceFragment) {   //多选题
                    DrawableUtils.saveImageToPhotos(context, TikuScreenshotUtils.INSTANCE.createBitmap(((QuestionMultiChoiceFragment) item).getShareBitmap(), type, questionId), "question_share.png");
                } else if (item instanceof QuestionClozeReadFragment) {      //阅读题，完型题
                    DrawableUtils.saveImageToPhotos(context, TikuScreenshotUtils.INSTANCE.createBitmap(((QuestionClozeReadFragment) item).getShareBitmap(), type, questionId), "question_share.png");
                }
            }

            // The dialog receives a path built from the external storage directory plus
            // douxue/question_share.png, together with the question id.
            TikuShareDialog tikuShareDialog = new TikuShareDialog(QuestionCollectionListActivity.this, Environment.getExternalStorageDirectory() + "/douxue/question_share.png", questionId);
            tikuShareDialog.show();
        }
    }



    /**
     * Fetches the next page of 10 favorites for the stored user and this subject on the io
     * scheduler and handles the result on the main thread. A non-empty page is appended through
     * notifyFragment.
     */
    private void getData() {
        if (isLoaded||isLoading)
            return;
        // Set before the request, so page selections made while it is pending do not start a
        // duplicate.
        isLoading=true;
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        RetrofitSingleton
                .getInstance()
                .getsApiService()
                .getFavoriteList(uid, subject_id, page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((CollectionLiseBean bean) -> {
                    isLoading=false;
                    // The first response sets the counter to "1/N", because onPageSelected does
                    // not fire for the initial page.
                    if (page == 1&&collectCount>0) {
                        tvCollectCount.setText("1/" + collectCount);
                    }
                    // A null or empty page marks the end of the favorites, so later calls return
                    // at once.
                    if (bean.getData() == null||bean.getData().size()==0) {
                        isLoaded=true;
                        return;
                    }
                    notifyFragment(bean);
                    // Advances only after data arrives, so a failed request retries the same page.
                    page++;
                    // Chains another request while the user is still near the end. For example, if
                    // the types of only 2 questions are recognised, position 0 >= 2 - 3, so the
                    // next page loads at once; the chain stops at an empty page.
                    if (viewpager.getCurrentItem() >= list.size()-3)
                        getData();
                }, (Throwable throwable) -> isLoading=false);
    }

    /**
     * Maps each question_type to a fragment class and passes question_id in its arguments. The
     * bean is added to list only in a matched case, so list and mListfrsgment grow together. The
     * default case skips both and keeps them aligned.
     */
    private void notifyFragment(CollectionLiseBean questionCollectList) {
        Fragment fragment=null;
        for (int i = 0; i < questionCollectList.getData().size(); i++) {
            switch (questionCollectList.getData().get(i).getQuestion_type()) {
                case "单选题":
                case "选择题":
                case "是非题":
                    list.add(questionCollectList.getData().get(i));
                    QuestionSingleChoiceFragment singleChoice = new QuestionSingleChoiceFragment();
                    fragment=singleChoice;
                    Bundle bundle = new Bundle();
                    bundle.putString("question_id",questionCollectList.getData().get(i).getQuestion_id());
                    singleChoice.setArguments(bundle);
                    break;
                case "多选题":
                    list.add(questionCollectList.getData().get(i));
                    QuestionMultiChoiceFragment multiChoice = new QuestionMultiChoiceFragment();
                    fragment=multiChoice;
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("question_id",questionCollectList.getData().get(i).getQuestion_id());
                    multiChoice.setArguments(bundle1);
                    break;
                case "填空题":
                case "解答题":
                    list.add(questionCollectList.getData().get(i));
                    QusetionAnswerFragment subjectiveQuestion = new QusetionAnswerFragment();
                    fragment=subjectiveQuestion;
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("question_id",questionCollectList.getData().get(i).getQuestion_id());
                    subjectiveQuestion.setArguments(bundle2);
                    break;
                case "主观题":
                    list.add(questionCollectList.getData().get(i));
                    QusetionSubjectiveFragment subjectiveQuestion1 = new QusetionSubjectiveFragment();
                    fragment=subjectiveQuestion1;
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("question_id",questionCollectList.getData().get(i).getQuestion_id());
                    subjectiveQuestion1.setArguments(bundle3);
                    break;
                case "完形填空":
                case "阅读理解":
                    list.add(questionCollectList.getData().get(i));
                    QuestionClozeReadFragment clozeRead = new QuestionClozeReadFragment();
                    fragment=clozeRead;
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("question_id",questionCollectList.getData().get(i).getQuestion_id());
                    clozeRead.setArguments(bundle4);
                    break;
                default:
                    // unknown question types are skipped
                    continue;
            }
            // Reached only after a matching case, so fragment always belongs to this iteration.
            mListfrsgment.add(fragment);
        }
        // The adapter is notified once per batch, after all new fragments are added.
        examPaperFragmentAdapter.notifyDataSetChanged();
    }


    /**
     * A single handler for the three views bound in the ViewBinding class, selected by view id.
     */
    @OnClick({R.id.back,R.id.toolbar_right,R.id.iv_del})
    public void onclick(View view){
        switch (view.getId()){
            case R.id.back:
                onBackPressed();
                break;
            case R.id.iv_del:
                cancelCollection();
                break;
            case R.id.toolbar_right:
                // Opens the menu under the toolbar and shows the dimmed background, which the
                // dismiss listener hides again.
                popupWindowQuestionMenu.showAsDropDown(toolbar);
                menuBg.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Removes the current question from favorites on the server by its favorite_id and, once the
     * server confirms, removes its bean and fragment locally.
     */
    public void cancelCollection () {
        if (viewpager.getCurrentItem()<0)
            return;
        // The lookup is done at click time, and the callback removes the entry at that same
        // index, so a swipe while the request is in flight does not change which one is removed.
        if ((viewpager.getCurrentItem()<list.size())){
            int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
            int curItem = viewpager.getCurrentItem();
            RetrofitSingleton.getInstance().getsApiService().removeFavorite(uid + "", list.get(curItem).getFavorite_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((JsonObject json) -> {
                        // A state of 1 means success; any other value or an error only shows a
                        // failure toast and leaves the lists unchanged.
                        if (json.get("state").getAsInt() == 1) {
                            ToastUtil.showShort("取消收藏");
                            // Removes the same index from both lists to keep beans and fragments
                            // aligned.
                            list.remove(curItem);
                            mListfrsgment.remove(curItem);
                            examPaperFragmentAdapter.notifyDataSetChanged();
                            if (collectCount>0) {
                                collectCount--;
                                // The total drops by one and the position is read again after the
                                // adapter refresh, so "3/10" can become "3/9".
                                tvCollectCount.setText((1 + viewpager.getCurrentItem()) + "/" + collectCount);
                            }
                            // The screen closes when the last loaded question is removed.
                            if (list.size()==0)
                                finish();
                        } else {
                            ToastUtil.showShort("取消失败");
                        }
                    }, (Throwable throwable) -> ToastUtil.showShort("取消失败"));
        }
    }

}
