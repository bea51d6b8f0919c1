/*
 * Screen where the user rates a course with stars and text and submits the review. The intent's id
 * selects the course, and isStopLive picks the intro text. Submitting is enabled only once at
 * least two characters are typed. A success swaps the input panel for the success panel and sets
 * static comment flags on the two live screens. Leaving always returns result code 101 with
 * is_success to the caller.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.live.ui.LiveBeingActivity;
import com.ixneren.dxkt.modules.live.ui.LivePlayBackActivity;
import com.google.gson.JsonObject;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class EvaluateActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.et_evaluate)
    EditText etEvaluate;
    @BindView(R.id.til_evaluate)
    TextInputLayout tilEvaluate;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_input)
    LinearLayout llInput;
    @BindView(R.id.ll_success)
    LinearLayout llSuccess;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    /**
     * Course id from the "id" extra, passed to courseEvaluate with the review.
     */
    private String id;
    private Context context;
    /**
     * Returned to the caller as is_success; it becomes true only after the server accepts the
     * review.
     */
    private boolean isSuccess=false;
    /**
     * From the "isStopLive" extra, false by default; it only selects which intro text is shown.
     */
    private boolean isStopLive;
    private Disposable evaluateDisposable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        context=this;
        ButterKnife.bind(this);
        initToolbar("评价");
        Intent intent=getIntent();
        id=intent.getStringExtra("id");
        isStopLive=intent.getBooleanExtra("isStopLive",false);
        initView();
    }

    private void initView() {
        if(isStopLive){
            tvDescribe.setText("直播已结束，感谢您的观看，请对本次课程进行评价，以便于为您提供更好的服务");
        }else{
            tvDescribe.setText("感谢您的观看，请对本次课程进行评价，以便于为您提供更好的服务");
        }
        // Starts disabled. The watcher enables it once the text has two or more characters, so "好"
        // keeps it off and "很好" turns it on.
        btnSubmit.setEnabled(false);
        etEvaluate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()<2){
                    btnSubmit.setEnabled(false);
                }else{
                    btnSubmit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.btn_submit})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // The button needs two characters before it is enabled, so this empty check is a
                // second guard before the request.
                loadingDialog.setTitleText("提交中");
                if (TextUtils.isEmpty(etEvaluate.getText().toString())) {
                    ToastUtil.showShort("评价内容不能为空");
                    return;
                } else {
                    evaluate();
                }
                break;
        }
    }

    //点击提交，进行评价
    private void evaluate() {
        // Uses the stored user's uid. The rating is truncated to an integer, so 3.5 stars is sent
        // as "3".
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        evaluateDisposable = RetrofitSingleton.getInstance().getsApiService()
                .courseEvaluate(uid,
                        id,
                        etEvaluate.getText().toString(),
                        (int) ratingbar.getRating() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> loadingDialog.dismiss())
                .subscribe(jsonObject -> {
                    loadingDialog.dismiss();
                    // Flag 1 means accepted. The static flags tell both live screens that this
                    // user has commented, and otherwise the server's msg is toasted.
                    if (jsonObject.get("flag").getAsInt() == 1) {
                        ToastUtil.showShort("评价成功");
                        LiveBeingActivity.isUserComment=true;
                        LivePlayBackActivity.isUserComment=true;
                        isSuccess=true;
                        llSuccess.setVisibility(View.VISIBLE);
                        llInput.setVisibility(View.GONE);

                    }else{
                        isSuccess=false;
                        ToastUtil.showShort(jsonObject.get("msg").getAsString());
                    }
                }, throwable -> { });
    }

    @Override
    protected void onDestroy() {
        if (evaluateDisposable != null) {
            evaluateDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Hides the keyboard, then goes through onBackPressed so that the result is still
                // set.
                SystemUtils.hideKeyboard(etEvaluate);
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent1=new Intent();
        intent1.putExtra("is_success",isSuccess);
        setResult(101,intent1);
        finish();
    }
}
