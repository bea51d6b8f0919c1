/*
 * Displays one question chosen by the question_id and question_type intent extras, placing a
 * fragment for that question type into fl_question, with a toolbar popup menu and a collect
 * toggle. onCreate reads the extras and builds the popup. It then either looks up the fragment the
 * FragmentManager restored or calls setData to create one. shareImage later asks that held
 * fragment for a bitmap. favoriteId is set by a successful add-favorite response and cleared by a
 * successful removal, and it decides which call the collect button makes. Network calls subscribe
 * on the io scheduler and handle results on the main thread, where toasts and the icon's selected
 * state change.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.DrawableUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.share.ui.TikuShareDialog;
import com.google.gson.JsonObject;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

//扫码结果页面
public class TikuQrResultActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.fl_question)
    FrameLayout flQuestion;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.menu_bg)
    View menuBg;

    /**
     * Created on the first consult tap and reused on later taps.
     */
    private TikuConsultDialog tikuConsultDialog;
    private PopupWindowQuestionMenu popupWindowQuestionMenu;
    /**
     * Both are null when the extra is absent; an empty questionId makes setData finish the
     * activity and turns share, feedback and collect into no-ops.
     */
    private String questionId, questionType;
    /**
     * Empty or null means this screen has not collected the question; otherwise it holds the id
     * from the add-favorite response, which removeFavorite needs.
     */
    private String favoriteId;
    /**
     * The fragment shown in fl_question; shareImage reads its bitmap, and it stays null if no type
     * matched.
     */
    private Fragment questionFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiku_qr_result);
        ButterKnife.bind(this);
        questionId = getIntent().getStringExtra("question_id");
        questionType = getIntent().getStringExtra("question_type");
        // The popup must exist before any click reaches onclick, so it is built on every create,
        // restored or not.
        initPopupWindow();
        if (savedInstanceState != null) {
            // After recreation the FragmentManager re-adds the fragment committed earlier, so it
            // is only looked up here; calling setData again would stack a second fragment in the
            // container.
            questionFragment = getSupportFragmentManager().findFragmentById(R.id.fl_question);
        } else {
            setData();
        }
    }


    private void initPopupWindow() {
        popupWindowQuestionMenu = new PopupWindowQuestionMenu(context);
        //不需要切换阅读模式
        popupWindowQuestionMenu.setChangeModeVisibility(false);
        // onclick shows menuBg when the popup opens; every dismissal hides it again.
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
                if (!TextUtils.isEmpty(questionId)) {
                    // The feedback dialog opens only when there is an id to report.
                    new TikuFeedBackDialog(context).setData(questionId);
                }
            }

            @Override
            public void onChangeMode(boolean b) {
                // Mode switching is hidden for this screen, so this callback only closes the menu.
                popupWindowQuestionMenu.dismiss();
            }

            @Override
            public void onConsultListener() {
                if (tikuConsultDialog == null) {
                    tikuConsultDialog = new TikuConsultDialog(TikuQrResultActivity.this);
                }
                tikuConsultDialog.show();
                popupWindowQuestionMenu.dismiss();
            }
        });
    }


    /**
     * Picks the fragment class from questionType and passes question_id as its argument; for
     * example "多选题" gives QuestionMultiChoiceFragment with question_id set. A type matching no
     * case adds nothing and leaves the container empty.
     */
    private void setData() {
        if (!TextUtils.isEmpty(questionId)) {
            switch (questionType) {
                // True/false, single-choice and choice questions share the single-choice fragment.
                case "是非题":
                case "单选题":
                case "选择题":
                    questionFragment = new QuestionSingleChoiceFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("question_id", questionId);
                    questionFragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_question, questionFragment).commit();
                    break;
                case "多选题":
                    questionFragment = new QuestionMultiChoiceFragment();
                    Bundle muiBundle = new Bundle();
                    muiBundle.putString("question_id", questionId);
                    questionFragment.setArguments(muiBundle);
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_question, questionFragment).commit();

                    break;
                // Answer and fill-in-the-blank questions share one fragment.
                case "解答题":
                case "填空题":
                    questionFragment = new QusetionAnswerFragment();
                    Bundle fillBundle = new Bundle();
                    fillBundle.putString("question_id", questionId);
                    questionFragment.setArguments(fillBundle);
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_question, questionFragment).commit();
                    break;
                // Cloze and reading-comprehension questions share one fragment.
                case "完形填空":
                case "阅读理解":
                    questionFragment = new QuestionClozeReadFragment();
                    Bundle clozeBundle = new Bundle();
                    clozeBundle.putString("question_id", questionId);
                    questionFragment.setArguments(clozeBundle);
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_question, questionFragment).commit();
                    break;
                case "主观题":
                    questionFragment = new QusetionSubjectiveFragment();
                    Bundle subjectBundle = new Bundle();
                    subjectBundle.putString("question_id", questionId);
                    questionFragment.setArguments(subjectBundle);
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_question, questionFragment).commit();
                    break;
            }
        } else {
            //启动获取是空的
            finish();
            return;
        }
    }

    /**
     * One handler serves three views and dispatches on the clicked view's id; ivMenu has no field
     * and is bound only for clicks.
     */
    @OnClick({R.id.back, R.id.iv_collect, R.id.ivMenu})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.iv_collect:
                collectQuestion();
                break;
            case R.id.ivMenu:
                // The popup opens anchored below the toolbar, and menuBg stays visible until the
                // popup's dismiss listener hides it.
                popupWindowQuestionMenu.showAsDropDown(toolbar);
                menuBg.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Needs both an id and a fragment. It asks the fragment for its share bitmap through that
     * type's own getShareBitmap, saves it as question_share.png, then opens the share dialog. A
     * fragment of none of the five types saves nothing, yet the dialog still opens.
     */
    private void shareImage() {
        if (TextUtils.isEmpty(questionId)) {
            //必传questionID
            return;
        }
        //分享截图,跳转分享页面
        if (questionFragment != null) {
            // Each question fragment type saves its own share bitmap before the dialog opens.
            if (questionFragment instanceof QuestionSingleChoiceFragment) {
                Bitmap bitmap = ((QuestionSingleChoiceFragment) questionFragment).getShareBitmap();
                DrawableUtils.saveImageToPhotos(context, bitmap, "question_share.png");
            } else if (questionFragment instanceof QusetionSubjectiveFragment) {
                Bitmap bitmap = ((QusetionSubjectiveFragment) questionFragment).getShareBitmap();
                DrawableUtils.saveImageToPhotos(context, bitmap, "question_share.png");
            } else if (questionFragment instanceof QuestionMultiChoiceFragment) {
                Bitmap bitmap = ((QuestionMultiChoiceFragment) questionFragment).getShareBitmap();
                DrawableUtils.saveImageToPhotos(context, bitmap, "question_share.png");
            } else if (questionFragment instanceof QuestionClozeReadFragment) {
                Bitmap bitmap = ((QuestionClozeReadFragment) questionFragment).getShareBitmap();
                DrawableUtils.saveImageToPhotos(context, bitmap, "question_share.png");
            } else if (questionFragment instanceof QusetionAnswerFragment) {
                Bitmap bitmap = ((QusetionAnswerFragment) questionFragment).getShareBitmap();
                DrawableUtils.saveImageToPhotos(context, bitmap, "question_share.png");
            }
            // The dialog gets a path built from the external storage root plus
            // "/douxue/question_share.png", together with the question id.
            new TikuShareDialog(this, Environment.getExternalStorageDirectory() + "/douxue/question_share.png", questionId).show();
        }
    }


    private void collectQuestion() {
        if (TextUtils.isEmpty(questionId)) {
            //必传questionID
            return;
        }
        // The collect button toggles: with no favoriteId it adds, otherwise it removes using the
        // stored id.
        if (TextUtils.isEmpty(favoriteId)) {
            addCollection(questionId);
        } else {
            //如果是取消收藏需要favoriteID
            cancelCollection(favoriteId);
        }
    }


    /**
     * The uid comes from the stored user. A response counts as success only when state is 1 and
     * favorite_id is a non-null object. Its "$id" string is kept for later removal. For example
     * {"state":1,"favorite_id":{"$id":"a1"},"msg":"ok"} stores "a1", selects the icon and toasts
     * "ok". The msg toast shows for any response, whatever its state.
     */
    private void addCollection(String questionId) {
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        RetrofitSingleton.getInstance().getsApiService().addFavorite(uid, questionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    if (jsonObject.get("state").getAsInt() == 1 && !jsonObject.get("favorite_id").isJsonNull()) {
                        //如果是收藏题目，请保存返回的favorite_id，取消收藏需要用到
                        JsonObject child = jsonObject.getAsJsonObject("favorite_id");
                        String favoriteId = child.get("$id").getAsString();
                        // Assigns the field, not the same-named local just above it.
                        TikuQrResultActivity.this.favoriteId = favoriteId;
                        ivCollect.setSelected(true);
                    }
                    ToastUtil.showShort(jsonObject.get("msg").getAsString());
                }, throwable -> ToastUtil.showShort("收藏失败"));

    }

    /**
     * Only state 1 clears favoriteId, so the next tap adds again. Any other state or an error
     * keeps the id, so the next tap retries the removal.
     */
    private void cancelCollection(String favoriteId) {
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        RetrofitSingleton.getInstance().getsApiService().removeFavorite(uid, favoriteId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    String msg = "取消失败";
                    if (jsonObject.get("state").getAsInt() == 1) {
                        TikuQrResultActivity.this.favoriteId = null;
                        ivCollect.setSelected(false);
                        msg = "取消收藏";
                    }
                    ToastUtil.showShort(msg);
                }, throwable -> ToastUtil.showShort("取消失败"));

    }


    /**
     * The extra keys must match the ones onCreate reads, or the activity finishes at once.
     */
    public static void start(Context context, String questionId, String questionType) {
        Intent starter = new Intent(context, TikuQrResultActivity.class);
        starter.putExtra("question_id", questionId);
        starter.putExtra("question_type", questionType);
        context.startActivity(starter);
    }
}
