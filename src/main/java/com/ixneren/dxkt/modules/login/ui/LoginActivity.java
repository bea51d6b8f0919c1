/*
 * Shows the login screen by placing an AccountLoginFragment in fl_fragment. A back button hides
 * the keyboard and closes the screen, and a register link opens RegisterPhoneActivity with type 1.
 * onCreate binds the views, registers the activity with MyApplication, reads device details and
 * adds the fragment; onDestroy calls MyApplication.clearActivity. Umeng's MobclickAgent is told of
 * each resume and pause, and finish is overridden so every exit path hides the soft keyboard
 * first.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.tiku.adapter.ExamPaperFragmentAdapter;
import com.renraro.version.bean.ClearEditText;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * description :登录页
 */

public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";
    @BindView(R.id.fl_fragment)
    FrameLayout flFragment;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    private ClearEditText et_username;
    private ExamPaperFragmentAdapter fragmentAdapter;
    private ArrayList<Fragment> mListfrsgment = new ArrayList<>();
    private String username_type = "1";
    private Context context;
    private String device_message;
    private String osNumber;
    private String imsi;
    private String mtype;
    private String versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_new_login);
        ButterKnife.bind(this);
        // context must be set before getDeviceInfo, which passes it to SystemUtils.getVersionName.
        context = this;
        MyApplication.addActivity(this);
        getDeviceInfo();
        initView();
        initData();
    }

    private void getDeviceInfo() {
        // Read from Build and SystemUtils once per creation. The field named imsi holds the device
        // brand.
        osNumber = Build.VERSION.RELEASE;   //设备的系统版本
        imsi = Build.BRAND;                  //设备的品牌
        mtype = Build.MODEL; // 手机型号
        versionName = SystemUtils.getVersionName(context);                   //软件的版本号
        device_message = SystemUtils.getDeviceId(this);
    }

    /**
     * 设置布局
     */
    private void initView() {
        // Adds the fragment only when the container holds none; after recreation the restored
        // fragment is kept.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment) != null) {
            return;
        }
        // add is enough here because the check above ensures the container holds no fragment.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        AccountLoginFragment accountLoginFragment = new AccountLoginFragment();
        fragmentTransaction.add(R.id.fl_fragment, accountLoginFragment);
        fragmentTransaction.commit();
    }

    private void initData(){

    }

    @OnClick({R.id.iv_back, R.id.tv_register})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The keyboard is closed here and again in the overridden finish.
                SystemUtils.closeSoftInput(this);
                this.finish();
                break;
            case R.id.tv_register:
                Intent intent = new Intent(this, RegisterPhoneActivity.class);
                // RegisterPhoneActivity receives the int extra type set to 1.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }

    /**
     * 关闭键盘
     */
    @Override
    public void finish() {
        // peekDecorView returns null when no window content exists yet, and then there is no
        // window token to hide the keyboard from.
        View localView = getWindow().peekDecorView();
        if (localView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause reported in pairs; onPause below
        // supplies the other half.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    boolean isChecked = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with MyApplication.addActivity in onCreate.
        MyApplication.clearActivity();
    }

}
