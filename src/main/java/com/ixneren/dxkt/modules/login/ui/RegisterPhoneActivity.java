/*
 * Collects a mobile number for one of four flows chosen by the "type" extra (default 1), requests
 * a verification code for it, and opens RegisterVerCodeActivity. initView sets the title, button
 * text and protocol row for the type. It also adds a watcher that regroups the digits as 3-4-4 and
 * enables the button only at 13 characters. The button click strips the spaces and validates the
 * number. It then either calls getVerifyCode or, while CountDownService is running, reopens the
 * code screen with the phone and verify values that getVerifyCode saved in SharedPreferenceUtil.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.StringUtils;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.component.IxnerenApi;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.login.domain.RegisterPhoneExistEvent;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.utils.ToastUtils;
import com.google.gson.JsonObject;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.piwik.sdk.extra.TrackHelper;

/**
 * 手机号输入界面
 */
public class RegisterPhoneActivity extends BaseActivity {


    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.ll_protocol)
    LinearLayout llProtocol;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private int type;
    //1 为注册 2 为登录 3为忘记密码 4为第三方登录手机号绑定
    private Context context;
    /**
     * Token from the data object of a successful code request; it is passed to
     * RegisterVerCodeActivity and also saved to preferences.
     */
    private String verify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_phone);
        // Must run before initView, which uses the bound views; they are null until binding.
        ButterKnife.bind(this);
        // A missing extra falls back to 1, the registration flow.
        type = getIntent().getIntExtra("type", 1);
        context = this;
        MyApplication.addActivity(this);
        initView();
    }

    /**
     * 初始化视图,设置监听
     */
    private void initView() {
        // A type outside 1-4 leaves the layout's own title, button text and protocol visibility.
        if(type==1){
            tvTitle.setText("欢迎注册青禾考研");
            btnNext.setText("注册");
            llProtocol.setVisibility(View.VISIBLE);
        } else if (type==2) {
            tvTitle.setText("输入手机号");
            btnNext.setText("获取验证码");
            llProtocol.setVisibility(View.GONE);
        }
        else if(type==3){
            tvTitle.setText("手机号验证");
            btnNext.setText("获取验证码");
            llProtocol.setVisibility(View.GONE);
        }else if(type==4){
            tvTitle.setText("绑定手机号");
            btnNext.setText("获取验证码");
            llProtocol.setVisibility(View.GONE);
        }
        // Starts disabled; only afterTextChanged enables it, once the text reaches 13 characters.
        btnNext.setEnabled(false);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int index, int before, int count) {
                // Empty text is left alone, so deleting everything needs no reformatting.
                if (charSequence == null || charSequence.length() == 0) return;
                // Rebuilds the text as 3-4-4 groups. Spaces are dropped except at positions 3 and
                // 8, and when the builder reaches length 4 or 9 without a trailing space, one is
                // inserted before its last char. "13812345678" becomes "138 1234 5678".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < charSequence.length(); i++) {
                    if (i != 3 && i != 8 && charSequence.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(charSequence.charAt(i));
                        if ((sb.length() == 4 || sb.length() == 9)
                                && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                // Rewrites only when formatting changed something. setText fires this watcher
                // again, and that second pass finds the text already formatted, so it stops there.
                if (!sb.toString().equals(charSequence.toString())) {
                    // index is the edit start; the caret goes one past it, then skips forward over
                    // an inserted space when typing (before == 0) or back when deleting.
                    int index1 = index + 1;
                    // Example: typing '5' after "138 1234" gives "138 12345" with index 8. sb
                    // becomes "138 1234 5", sb[8] is a space and before is 0, so the caret moves
                    // to 10, after the '5'.
                    if (index < sb.length()) {
                        if (sb.charAt(index) == ' ') {
                            if (before == 0) {
                                index1++;
                            } else {
                                index1--;
                            }
                        } else {
                            if (before == 1) {
                                index1--;
                            }
                        }
                    }

                    etPhone.setText(sb.toString());
                    etPhone.setSelection(index1);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // 13 is 11 digits plus the two group spaces; any other length, including a partly
                // typed number, keeps the button off.
                if (editable.toString().length() != 13) {
                    btnNext.setEnabled(false);
                } else {
                    btnNext.setEnabled(true);
                }
            }
        });

    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.iv_close, R.id.btn_next,R.id.tv_user_protocol,R.id.ll_back})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.ll_back:
                SystemUtils.closeSoftInput(this);
                finish();
                break;

            case R.id.btn_next:
                // Removes the display spaces so validation and the request see bare digits.
                String phone = etPhone.getText().toString().replaceAll(" ", "");
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!StringUtils.isChinaPhoneLegal(phone)) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }

                // While the service named CountDownService is running, no new request is sent. The
                // verification screen reopens with the phone and verify last saved by
                // getVerifyCode, not with the number just typed.
                if (!SystemUtils.isServiceRunning(context, "com.ixneren.dxkt.modules.login.listener.CountDownService")) {
                    getVerifyCode(phone);
                } else {
                    // Analytics events are sent only on this branch, not when a new code is
                    // requested.
                    TrackHelper.track().event("frequency","click").name("注册").with(MyApplication.getInstance().getTracker());
                    MobclickAgent.onEvent(context,"register");

                    Intent intent = new Intent(context, RegisterVerCodeActivity.class);
                    intent.putExtra("phone", SharedPreferenceUtil.getInstance().getString("phone",""));
                    intent.putExtra("verify", SharedPreferenceUtil.getInstance().getString("verify",""));
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
                break;

            case R.id.tv_user_protocol:
                Intent intent=new Intent(context,RegisterInfoWebview.class);
                intent.putExtra("title","用户协议");
                intent.putExtra("url","http://m.studyapp.example/index/page/yonghuxieyi?type=1");
                startActivity(intent);
                break;
        }

    }


    /**
     * 获取验证码
     * @param phone
     */
    public void getVerifyCode(String phone) {
        loadingDialog.setTitleText("正在获取验证码...");
        IxnerenApi api = RetrofitSingleton.getInstance().getsApiService();
        Observable<JsonObject> observable = null;
        HashMap<String, String> map = new HashMap<>();
        // The same time string goes into the signature and into the request map.
        String time = String.valueOf(System.currentTimeMillis());
        map.put("phone", phone);
        // The signature is computed while the map holds only the phone, before hash and time are
        // added; moving those puts would change what is signed.
        String hash = EncryptUtils.generateSign(map, time, "SIGN_KEY_PLACEHOLDER");
        map.put("hash", hash);
        map.put("time", time);
        // The type picks the endpoint (1 registration, 2 quick login, 3 forgot password, 4
        // binding); the map sent is the same for each.
        if(type == 1){
            observable = api.getVerifyCode(map);
        }else if(type == 2){
            observable=api.getfastLoginVerfication(map);
        }else if(type == 3){		//忘记密码
            observable = api.getForgetVerifcode(map);
        }else if(type ==4){ //绑定手机号
            observable = api.getSharesdkVerify(map);
        }
        // The request runs on the io scheduler and the result on the main thread, because the
        // handler touches views and starts activities. On failure doOnError dismisses the dialog
        // and the error consumer only logs.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> loadingDismiss())
                .subscribe(jsonObject -> {
                    loadingDismiss();
                    Log.e("RegisterPhoneActivity", jsonObject.toString());
                    String flag = jsonObject.get("flag").toString();
                    String msg = jsonObject.get("msg").getAsString();
                    // On flag 1, verify and phone are stored so that a later click while the
                    // countdown service runs can reopen the code screen; then the screen is opened
                    // now.
                    if (flag.equals("1")) {
                        verify = jsonObject.get("data").getAsJsonObject().get("verify").getAsString();
                        SharedPreferenceUtil.getInstance().putString("verify", verify);
                        SharedPreferenceUtil.getInstance().putString("phone", phone);
                        Intent intent = new Intent(context, RegisterVerCodeActivity.class);
                        intent.putExtra("phone", phone);
                        intent.putExtra("verify", verify);
                        intent.putExtra("type", type);
                        startActivity(intent);
                    } else if(flag.equals("-2")&&type==1){
                        RxBus.getDefault().post(new RegisterPhoneExistEvent(phone));
                        ToastUtils.INSTANCE.showShort(this,"您输入的手机号码已注册，可直接登录",ToastUtils.INSTANCE.getPersonalCenterToastStyle());
                        SystemUtils.closeSoftInput(this);
                        finish();
                    }else{
                        ToastUtils.INSTANCE.showShort(this,msg,ToastUtils.INSTANCE.getPersonalCenterToastStyle());
                    }
                }, throwable -> Log.e("RegisterPhoneActivity", "getVerifyCode failed", throwable));
    }
}
