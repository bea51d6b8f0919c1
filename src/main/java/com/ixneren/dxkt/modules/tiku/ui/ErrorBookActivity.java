/*
 * Shows the user's wrong-answer questions for one subject as swipeable pages, fetched from the
 * server ten at a time. getData requests a page, and notifyFragment turns each returned item into
 * a fragment chosen by its question type, appending the item to list and the fragment to
 * mListfrsgment so both stay index-aligned with the pager. A page-change listener asks for the
 * next page near the end and refreshes the counter and collect icon. The menu, collect and delete
 * actions all act on the item at the pager's current position, and collected state is kept locally
 * in collectStates.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.ixneren.dxkt.modules.tiku.adapter.ErrorFragmentAdapter;
import com.ixneren.dxkt.modules.tiku.bean.ErrorLiseBean;
import com.ixneren.dxkt.modules.tiku.view.TikuViewPager;
import com.ixneren.dxkt.utils.TikuScreenshotUtils;
import com.google.gson.JsonObject;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class ErrorBookActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.menu_bg)
    View menuBg;
    @BindView(R.id.viewpager)
    TikuViewPager viewpager;
    @BindView(R.id.tv_error_count)
    TextView tvErrorCount;
    /**
     * Next server page to request, starting at 1; it advances only after a page that returned
     * items.
     */
    private int page = 1;
    /**
     * Total reported by the server with the first page, shown as the counter's denominator and
     * lowered by one on each successful delete.
     */
    private int errorCount = 0;

    /**
     * Pages shown by the pager, one per entry of list at the same index; the adapter holds this
     * same list, so changing it and calling notifyDataSetChanged changes the pages.
     */
    ArrayList<Fragment> mListfrsgment = new ArrayList<>();
    private ErrorFragmentAdapter examPaperFragmentAdapter;

    private TikuConsultDialog tikuConsultDialog;
    private Context context;
    private String subject_id;
    private PopupWindowQuestionMenu popupWindowQuestionMenu;
    /**
     * Fault items backing each page, used to resolve the current page's question id and fault id.
     */
    private ArrayList<ErrorLiseBean.DataBean.FaultBean> list = new ArrayList<>();
    /**
     * Set once a page comes back empty, which stops all later fetches for this screen.
     */
    private boolean isLoaded = false;
    /**
     * Blocks overlapping requests; set before a request and cleared on success or error.
     */
    private boolean isLoading = false;
    /**
     * Maps question id to the favorite id the server returned; a non-empty value means collected,
     * and that favorite id is what removal needs.
     */
    private HashMap<String,String> collectStates = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_book);
        ButterKnife.bind(this);
        context = this;
        // Subject id passed to every error-list request.
        subject_id = getIntent().getStringExtra("subject_id");
        initView();
        // Shown before the first fetch; both getData callbacks dismiss it.
        loadingDialog.show();
        getData();
    }


    /**
     * 获取数据
     */
    private void getData() {

        // Repeated page selections near the end therefore cause at most one request at a time, and
        // none after the last page.
        if (isLoaded || isLoading)
            return;
        isLoading = true;
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        // Requests page number `page` with a page size of 10 on an io thread and handles the
        // result on the main thread, where the views and lists are touched.
        RetrofitSingleton.getInstance().getsApiService().getErrorList(uid, subject_id, page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> {
                    isLoading = false;
                    loadingDismiss();
                })
                .subscribe(e -> {
                    isLoading = false;
                    loadingDismiss();
                    // Only the first page sets the total and shows "1/total", since the pager
                    // starts at position 0.
                    if (page == 1) {
                        errorCount = e.getData().getCount();
                        tvErrorCount
                                .setText(1 + "/" + e.getData().getCount());
                    }
                    // A missing or empty fault list marks the end, and page is not advanced.
                    if (e.getData().getFault() == null
                            || e.getData().getFault().size() == 0) {
                        isLoaded = true;
                        return;
                    }
                    notifyFragment(e);
                    // For example, after pages 1 and 2 return items, the next request asks for
                    // page 3.
                    page++;
                }, throwable -> {});
    }

    /**
     * 通知Fragment
     */
    private void notifyFragment(ErrorLiseBean e) {
        // Items are appended in server order; each matched item goes into list in the same step
        // its fragment goes into mListfrsgment, keeping the indexes aligned.
        for (int i = 0; i < e.getData().getFault().size(); i++) {
            BaseFragment fragment = null;
            // The question-type label selects the fragment class, several labels sharing one
            // class; each fragment gets only the question_id argument.
            switch (e.getData().getFault().get(i).getQuestion_type()) {
                case "单选题":
                case "是非题":
                case "选择题":
                    QuestionSingleChoiceFragment questionChoiceFragment = new QuestionSingleChoiceFragment();
                    fragment = questionChoiceFragment;
                    list.add(e.getData().getFault().get(i));
                    Bundle bundle = new Bundle();
                    bundle.putString("question_id", e
                            .getData().getFault().get(i).getQuestion_id());
                    questionChoiceFragment.setArguments(bundle);
                    mListfrsgment.add(fragment);
                    break;
                case "多选题":
                    QuestionMultiChoiceFragment fragment2 = new QuestionMultiChoiceFragment();
                    fragment = fragment2;
                    list.add(e.getData().getFault().get(i));
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("question_id", e
                            .getData().getFault().get(i).getQuestion_id());
                    fragment2.setArguments(bundle2);
                    mListfrsgment.add(fragment);
                    break;
                case "填空题":
                case "解答题":
                    QusetionAnswerFragment questionFillFragment = new QusetionAnswerFragment();
                    fragment = questionFillFragment;
                    list.add(e.getData().getFault().get(i));
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("question_id", e
                            .getData().getFault().get(i).getQuestion_id());
                    questionFillFragment.setArguments(bundle4);
                    mListfrsgment.add(fragment);
                    break;
                case "主观题":
                    QusetionSubjectiveFragment fragment3 = new QusetionSubjectiveFragment();
                    fragment = fragment3;
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("question_id", e
                            .getData().getFault().get(i).getQuestion_id());
                    list.add(e.getData().getFault().get(i));
                    fragment3.setArguments(bundle3);
                    mListfrsgment.add(fragment);
                    break;
                case "完形填空":
                case "阅读理解":
                    QuestionClozeReadFragment readFragment = new QuestionClozeReadFragment();
                    fragment = readFragment;
                    Bundle bundle2_1 = new Bundle();
                    bundle2_1.putString("question_id", e
                            .getData().getFault().get(i).getQuestion_id());
                    list.add(e.getData().getFault().get(i));
                    readFragment.setArguments(bundle2_1);
                    mListfrsgment.add(fragment);
                    break;
                // An unrecognised type is added to neither list, so it gets no page and shifts no
                // indexes.
                default:
                    break;
            }
        }

        // Tells the adapter that mListfrsgment grew so the new pages appear.
        examPaperFragmentAdapter.notifyDataSetChanged();
    }

    private void initView() {
        initPopupWindow();
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Loads the next page when the user reaches the third item from the end. With 10
                // items loaded, selecting position 7 triggers the fetch. Any later position also
                // triggers it, so a page that adds fewer than three items cannot be skipped past.
                if (position >= list.size() - 3) {
                    getData();
                }
                // The collect icon is selected when collectStates holds a non-empty favorite id
                // for the question on this page.
                if(position<list.size()){
                    ivCollect.setSelected(!TextUtils.isEmpty(collectStates.get(list.get(position).getQuestion_id())));
                }

                // Shows the 1-based position over the total, e.g. position 4 with 37 errors shows
                // "5/37".
                tvErrorCount
                        .setText(position + 1 + "/" + errorCount);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // The adapter gets the same list instances that notifyFragment and delErrorQuestion
        // change.
        examPaperFragmentAdapter = new ErrorFragmentAdapter(
                getSupportFragmentManager(), mListfrsgment,list);
        viewpager.setAdapter(examPaperFragmentAdapter);
        // Keeps up to four pages on each side of the current one alive.
        viewpager.setOffscreenPageLimit(4);
    }

    private void initPopupWindow() {
        // The popup is built once with its change-mode entry hidden; its dismiss listener hides
        // the dim background that onclick shows.
        popupWindowQuestionMenu = new PopupWindowQuestionMenu(context);
        popupWindowQuestionMenu.setChangeModeVisibility(false);
        popupWindowQuestionMenu.setOnDismissListener(() -> {
            menuBg.setVisibility(View.GONE);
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
                // Feedback opens only when the current position has a backing item; the dialog
                // receives that question's id.
                if(viewpager.getCurrentItem()<list.size()){
                    String questionId = list.get(viewpager.getCurrentItem()).getQuestion_id();
                    new TikuFeedBackDialog(context).setData(questionId);
                }

            }

            @Override
            public void onChangeMode(boolean isExerciseMode) {
                // With the mode entry hidden, this callback only closes the menu.
                popupWindowQuestionMenu.dismiss();
            }

            @Override
            public void onConsultListener() {
                // The consult dialog is created on first use and reused after that.
                if (null == tikuConsultDialog) {
                    tikuConsultDialog = new TikuConsultDialog(ErrorBookActivity.this);
                }
                tikuConsultDialog.show();
                popupWindowQuestionMenu.dismiss();
            }
        });
    }

    /**
     * 分享
     */
    private void shareImage() {
        // Works only when the current position has a backing item; the question type and id are
        // passed into the composed share image.
        if(viewpager.getCurrentItem()<list.size()){
            String questionId = list.get(viewpager.getCurrentItem()).getQuestion_id();
            String question_type = list.get(viewpager.getCurrentItem()).getQuestion_type();

            // The chain covers the five fragment classes notifyFragment creates; each supplies its
            // own share bitmap, which is composed and saved as question_share.png.
            Fragment fragment = examPaperFragmentAdapter.getItem(viewpager.getCurrentItem());
            if(fragment!=null){
                if(fragment instanceof QuestionSingleChoiceFragment){
                    DrawableUtils.saveImageToPhotos(context,
                            TikuScreenshotUtils.INSTANCE.createBitmap(((QuestionSingleChoiceFragment)fragment).getShareBitmap(),question_type,questionId),
                            "question_share.png");
                }else if(fragment instanceof QusetionAnswerFragment){
                    DrawableUtils.saveImageToPhotos(context,
                            TikuScreenshotUtils.INSTANCE.createBitmap(((QusetionAnswerFragment)fragment).getShareBitmap(),question_type,questionId),
                            "question_share.png");
                }else if(fragment instanceof QusetionSubjectiveFragment){
                    DrawableUtils.saveImageToPhotos(context,
                            TikuScreenshotUtils.INSTANCE.createBitmap(((QusetionSubjectiveFragment)fragment).getShareBitmap(),question_type,questionId),
                            "question_share.png");
                } else if(fragment instanceof QuestionMultiChoiceFragment){
                    DrawableUtils.saveImageToPhotos(context,
                            TikuScreenshotUtils.INSTANCE.createBitmap(((QuestionMultiChoiceFragment)fragment).getShareBitmap(),question_type,questionId),
                            "question_share.png");
                }else if(fragment instanceof QuestionClozeReadFragment){
                    DrawableUtils.saveImageToPhotos(context,
                            TikuScreenshotUtils.INSTANCE.createBitmap(((QuestionClozeReadFragment)fragment).getShareBitmap(),question_type,questionId),
                            "question_share.png");
                }
            }
            // The share dialog opens with a fixed path under external storage and the question id,
            // whichever branch above ran.
            new TikuShareDialog(ErrorBookActivity.this,
                    Environment.getExternalStorageDirectory()+"/douxue/question_share.png"
                    ,questionId).show();
        }
    }

    @OnClick({R.id.back, R.id.menu, R.id.iv_del_error,R.id.iv_collect})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu:
                // Shows the menu under the toolbar and reveals the dim background, which the
                // popup's dismiss listener hides again.
                popupWindowQuestionMenu.showAsDropDown(toolbar);
                menuBg.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_del_error:
                delErrorQuestion();
                break;
            case R.id.iv_collect:
                collectQuestion();
                break;
        }
    }

    private void collectQuestion() {
        if(viewpager.getCurrentItem()<list.size()){
            String currentFaultId = list.get(viewpager.getCurrentItem()).getQuestion_id();
            // Toggles: with no stored favorite id the question is added, otherwise it is removed
            // using the stored favorite id.
            if(TextUtils.isEmpty(collectStates.get(currentFaultId))){
                addCollection(currentFaultId);
            }else{
                cancelCollection(collectStates.get(currentFaultId),currentFaultId);
            }
        }
    }

    private void addCollection(String id){
        String uidString = SharedPreferenceUtil.getInstance().getUser().getUidString();
        RetrofitSingleton.getInstance().getsApiService().addFavorite(uidString,id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object->{
                    // Success needs state 1 and a non-null favorite_id, whose "$id" field is the
                    // favorite id stored for later removal; the server's msg is shown either way.
                    if(object.get("state").getAsInt()==1&&!object.get("favorite_id").isJsonNull()){
                        String favoriteId = object.getAsJsonObject("favorite_id").get("$id").getAsString();
                        collectStates.put(id,favoriteId);
                        int currentItem = viewpager.getCurrentItem();
                        // The icon changes only if the user is still on the same question when the
                        // response arrives.
                        if(currentItem<list.size()&&id==list.get(currentItem).getQuestion_id()){
                            //当前收藏题目为正在查看的题目
                            ivCollect.setSelected(true);
                        }
                    }
                    ToastUtil.showShort(object.get("msg").getAsString());
                }, throwable -> {});
    }

    private void cancelCollection(String favoriteId,String id){
        String uidString = SharedPreferenceUtil.getInstance().getUser().getUidString();
        RetrofitSingleton.getInstance().getsApiService().removeFavorite(uidString,favoriteId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(msg->{
                    // The failure text is the default and is replaced only when state is 1.
                    String s="取消失败";
                    if(msg.get("state").getAsInt()==1){
                        //取消收藏
                        collectStates.remove(id);
                        int currentItem = viewpager.getCurrentItem();
                        if(currentItem<list.size()&&id==list.get(currentItem).getQuestion_id()){
                            //当前收藏题目为正在查看的题目
                            ivCollect.setSelected(false);
                        }
                        s="取消收藏";
                    }
                    ToastUtil.showShort(s);
                }, throwable -> {});
    }

    /**
     * 删除错题
     */
    public void delErrorQuestion() {
        // Nothing to delete when the current position has no backing item.
        if(viewpager.getCurrentItem()>=list.size()){
            return;
        }
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        // The fault is captured before the request so the callback can find it again with indexOf.
        ErrorLiseBean.DataBean.FaultBean fault = list.get(viewpager.getCurrentItem());
        RetrofitSingleton.getInstance().getsApiService().delErrorQuestion(uid + "", fault.getFault_id())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> {
                    if (e.get("state").getAsInt() == 1) {
                        ToastUtil.showShort("移除成功");
                        // Looks up the requested item's index inside the callback, because the user
                        // may have moved to another page while the request was running.
                        int currenIndex = list.indexOf(fault);
                        if (currenIndex < 0) {
                            return;
                        }
                        // Removing at the same index from both lists keeps them aligned before the
                        // adapter refreshes.
                        list.remove(currenIndex);
                        mListfrsgment.remove(currenIndex);
                        examPaperFragmentAdapter.notifyDataSetChanged();
                        errorCount--;
                        // The counter is rebuilt from the pager's position, e.g. deleting at
                        // "3/20" then shows the new position plus one over 19.
                        tvErrorCount.setText(1 + viewpager.getCurrentItem() + "/" + errorCount);
                        // When every loaded item has been removed, a notice is shown and the
                        // screen closes, since no further page is fetched from here.
                        if(list.size()==0){
                            ToastUtil.showShort("每次最多连续移除十条数据");
                            finish();
                        }
                    } else {
                            ToastUtil.showShort("移除失败");
                    }
                }, throwable -> ToastUtil.showShort("移除失败"));
    }
}
