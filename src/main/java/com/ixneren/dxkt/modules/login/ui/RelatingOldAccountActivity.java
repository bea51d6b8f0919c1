/*
 * Links a phone-number account to the identity passed in by the launching screen, then logs the
 * user in. onCreate reads the userid and type extras and registers the screen with MyApplication.
 * intView formats the phone field into 3-4-4 digit groups and enables the confirm button only once
 * both fields are long enough. A confirm click hides the keyboard and calls bindUser, whose
 * success path hands the response to upUserInfo; that method stores the session, notifies other
 * screens and finishes the activity.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.LoginEvent;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.im.IMManager;
import com.ixneren.dxkt.modules.login.domain.EventBusMainActivityLoginState;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.ixneren.dxkt.modules.steps.ui.SelectProjectActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class RelatingOldAccountActivity extends BaseActivity {

    /**
     * Both extras are passed unchanged to bindPhone, and each is null if the launching Intent did
     * not supply it.
     */
    private String userid;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relating_old_account);
        ButterKnife.bind(this);
        initToolbar("返回");
        Intent intent = getIntent();
        userid = intent.getStringExtra("userid");
        type = intent.getStringExtra("type");
        // Paired with the MyApplication.clearActivity call at the end of upUserInfo.
        MyApplication.addActivity(RelatingOldAccountActivity.this);
        intView();
    }

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_confirm)
    Button tvConfirm;
    private String input_password;
    private String phone_number;
    String str_1 = "[-\\da-zA-Z`=\\\\\\[\\];',./~!@#$%^&*()_+|{}:\"<>?]{6,16}";

    private void intView() {
        // Starts disabled because the listeners below re-evaluate the button only when text
        // changes, which has not happened yet.
        tvConfirm.setEnabled(false);
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                if (s.length() == 0) {
                    return;
                }

                //下标3和8的字符原样保留，其余位置去掉空格；长度到4和9时在最后一个字符前插入空格
                StringBuilder str = new StringBuilder();
                // Example: typing a fourth digit gives s = "1381"; the loop appends 1, 3 and 8,
                // keeps index 3, and at length 4 inserts a space before it, giving "138 1". Eleven
                // digits end as "138 1234 5678". Because setText below fires this listener again,
                // the rebuilt text must equal its own input on that second pass, which is what
                // stops the recursion.
                for (int i = 0; i < s.length(); i++) {
                    if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                        str.append(s.charAt(i));
                        if (str.length() == 4 || str.length() == 9) {
                            if (str.charAt(str.length() - 1) != ' ') {
                                str.insert(str.length() - 1, ' ');
                            }
                        }
                    }
                }
                if (!str.toString().equals(s.toString())) {
                    // Cursor position after the rewrite: start+1 is just past the typed character.
                    // It moves one further right when a space was inserted there while typing
                    // (before == 0) and steps back when a character was removed. In the "1381"
                    // case start is 3, charAt(3) is the new space, and index becomes 5, the end of
                    // "138 1".
                    int index = start + 1;
                    if (str.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }
                    etUsername.setText(str.toString());
                    //Selection控制光标的位置
                    etUsername.setSelection(index);
                }

                phone_number = s.toString();
                // etUsername.length() counts the inserted spaces, so any single character
                // satisfies the username side; the password needs at least 6 characters.
                if (etUsername.length() >= 1 && etPassword.length() >= 6) {
                    tvConfirm.setEnabled(true);
                } else {
                    tvConfirm.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the username listener, repeated here so that editing either field
                // updates the button.
                if (etUsername.length() >= 1 && etPassword.length() >= 6) {
                    tvConfirm.setEnabled(true);
                } else {
                    tvConfirm.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // peekDecorView returns null while the window has no decor view, and the keyboard
                // can only be hidden when there is a window token to pass.
                View v = getWindow().peekDecorView();
                if (null != v) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                bindUser();
                break;
            default:
                break;
        }
    }


    private void bindUser() {
        loadingDialog.setTitleText("加载中...");
        // Spaces added by the formatter are stripped before sending, so "138 1234 5678" goes out
        // as 13812345678. The request runs on the io scheduler and results arrive on the main
        // thread, where the dialog and toasts are touched.
        RetrofitSingleton.getInstance().getsApiService()
                .bindPhone(etUsername.getText().toString().replaceAll(" ",""), null
                        , etPassword.getText().toString(), userid, type, "2", SystemUtils.getDeviceId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    loadingDismiss();
                    Logger.e(throwable.toString());
                })
                .subscribe(result -> {
                    // The server's msg is shown for every reply; only flag 1 continues into the
                    // login steps.
                    loadingDismiss();
                    ToastUtil.showShort(result.get("msg").getAsString());
                    int flag = result.get("flag").getAsInt();
                    if (flag == 1) {
                        upUserInfo(result);
                    }
                }, throwable -> {
                });
    }


    private void upUserInfo(JsonObject result) {
        // Expects data to hold user, token and sess_id; the token and sess_id are copied onto the
        // User parsed from data.user.
        Gson mGson = new Gson();
        JsonObject jsonObject = result.getAsJsonObject("data");
        User user = mGson.fromJson(jsonObject.get("user"), User.class);
        user.setToken(jsonObject.get("token").getAsString());
        user.setSess_id(jsonObject.get("sess_id").getAsString());

        //判断是否有选择过专业
        JsonObject Julatent= jsonObject.getAsJsonObject("user");
        String professional = Julatent.get("professional").getAsString();
        String profession = Julatent.get("profession").getAsString();
        String intention_college = Julatent.get("intention_college").getAsString();

        // An empty professional opens SelectProjectActivity, which is started before this screen
        // finishes.
        if(TextUtils.isEmpty(professional)){
            Intent intent = new Intent(RelatingOldAccountActivity.this,SelectProjectActivity.class);
            startActivity(intent);
        }
        // Saved as separate preference strings alongside the User object.
        SharedPreferenceUtil.getInstance().putString("professional",professional);
        SharedPreferenceUtil.getInstance().putString("profession",profession);
        SharedPreferenceUtil.getInstance().putString("intention_college",intention_college);

        SharedPreferenceUtil.getInstance().setUser(user);
        // Login state is posted on both RxBus and EventBus so that subscribers of either see it;
        // analytics records a native login between the two posts.
        RxBus.getDefault().post(new LoginStateEvent(true));
        com.ixneren.dxkt.common.utils.http.ToastUtil.showShortToast(RelatingOldAccountActivity.this,"登录成功");

        JAnalyticsInterface.onEvent(this, new LoginEvent("native", true));
        EventBus.getDefault().post(new EventBusMainActivityLoginState("500", true));
        // The IM token is requested only after the user has been stored; then this screen finishes
        // and MyApplication.clearActivity runs.
        IMManager.getInstance().getRongYunToken();
        finish();
        MyApplication.clearActivity();
    }
}
