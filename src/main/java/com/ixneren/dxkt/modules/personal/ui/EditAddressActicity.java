/*
 * Collects a new delivery address, checks it and saves it to the server, then returns to the
 * caller. The region arrives as an EventMessageChangeAddress over EventBus after rl_pickCity opens
 * ProvinceActivity; hellEventBus shows the names and keeps the province, city and district ids in
 * pid, cid and did. Pressing save checks the fields in order and stops at the first failing one
 * with a toast; the save request is sent only when all pass. The activity registers with EventBus
 * in onCreate and unregisters in onDestroy, so messages are received only while it exists.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.PatternSyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditAddressActicity extends BaseActivity implements View.OnClickListener {
    private TextView tv_city1;
    private RelativeLayout rlPickCity;
    private EditText et_shouhuoren;
    private EditText et_Mobile;
    private EditText et_youbian;
    private EditText et_xiangxidizhi;
    private Button btn_save;
    private SharedPreferences preferences;
    private CheckBox cb_select;
    private String shouhuoren;
    private String mobile;
    private String xiangxidizhi;
    private String province;
    private String city;
    private String area;
    private String uid;
    private SwitchCompat switchView;
    private String isDefault;
    /**
     * Province, city and district ids from the last address message; null until one arrives, then
     * sent with the save request.
     */
    String pid;
    String cid;
    String did;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address_acticity);
        initToolbar("增加新地址");
        //注册eventbus
        EventBus.getDefault().register(this);
        initView();
        initData();

    }

    /**
     * Runs on the main thread because it sets tv_city1. The message must look like
     * "names#pid@cid@did"; e.g. "ABC#1@2@3" shows "ABC" and sets pid 1, cid 2 and did 3. A message
     * without '#' or with fewer than three ids throws ArrayIndexOutOfBoundsException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hellEventBus(EventMessageChangeAddress msgString) {

        String s = msgString.getMsg().split("#")[0];
        pid = msgString.getMsg().split("#")[1].split("@")[0];
        cid = msgString.getMsg().split("#")[1].split("@")[1];
        did = msgString.getMsg().split("#")[1].split("@")[2];
        tv_city1.setText(s);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消注册EventBus
        EventBus.getDefault().unregister(this);
    }


    private void initData() {

        preferences = getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);
        // The user id is read once here and reused for every save request.
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();

    }

    private void initView() {
        tv_city1 = (TextView) findViewById(R.id.tv_city1);
        rlPickCity = (RelativeLayout) findViewById(R.id.rl_pickCity);
        et_shouhuoren = (EditText) findViewById(R.id.et_shouhuoren);
        et_Mobile = (EditText) findViewById(R.id.et_Mobile);
        // The phone input type only changes the keyboard; isChinaPhoneLegal still checks the text
        // on save.
        et_Mobile.setInputType(InputType.TYPE_CLASS_PHONE);
        et_xiangxidizhi = (EditText) findViewById(R.id.et_xiangxidizhi);
        btn_save = (Button) findViewById(R.id.btn_save);
        switchView = (SwitchCompat) findViewById(R.id.switch_view);
        rlPickCity.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_pickCity:
                Intent intent = new Intent(this, ProvinceActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_save:
                // Set on every save press, before the checks, so it changes even when a check
                // fails.
                Constants.IS_SELECT_ADDRESS="0";
                //判断若是收货人手机的为空，则弹出Toast提示
                if (et_shouhuoren.getText().toString().isEmpty()) {
                    Toast.makeText(EditAddressActicity.this, "请输入收货人", Toast.LENGTH_SHORT).show();

                } else if (et_Mobile.getText().toString().isEmpty()) {
                    Toast.makeText(EditAddressActicity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (!isChinaPhoneLegal(et_Mobile.getText().toString())) {
                    Toast.makeText(EditAddressActicity.this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                } else if (tv_city1.getText().toString().isEmpty()) {
                    Toast.makeText(EditAddressActicity.this, "请输入所在地区", Toast.LENGTH_SHORT).show();
                } else if (et_xiangxidizhi.getText().toString().isEmpty()) {
                    Toast.makeText(EditAddressActicity.this, "请输入详细地址", Toast.LENGTH_SHORT).show();
                } else {
                    shouhuoren = et_shouhuoren.getText().toString();
                    mobile = et_Mobile.getText().toString();
                    xiangxidizhi = et_xiangxidizhi.getText().toString();
                    //是否设为默认地址
                    if (switchView.isChecked()) {
                        isDefault = "1";
                    } else {
                        isDefault = "2";
                    }
                    //保存地址到服务器
                    RetrofitSingleton.getInstance().getsApiService().saveAddressData(uid, shouhuoren, null, mobile, pid, did, cid, xiangxidizhi, isDefault)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(jsonObject -> {
                                Log.e("EditAddressActicity", jsonObject.toString());
                                Intent data = new Intent();
                                // A flag of 1 means saved and any other value is reported as a
                                // failure. Both cases close with RESULT_OK, so the caller has to
                                // read isSaveSuccess to tell them apart.
                                if (jsonObject.get("flag").getAsInt() == 1) {
                                    ToastUtil.showShort("保存成功");
                                    data.putExtra("isSaveSuccess", true);
                                } else {
                                    ToastUtil.showShort("保存失败");
                                    data.putExtra("isSaveSuccess", false);
                                }
                                setResult(RESULT_OK, data);
                                finish();
                            }, throwable -> {
                                // On a request error the activity stays open and the user can
                                // press save again.
                                Log.e("EditAddressActicity", "saveAddressData failed", throwable);
                                ToastUtil.showShort("保存失败");
                            });
                }
                break;

        }
    }


    // 上一个页面返回
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation goes through onBackPressed so both ways out return the same
                // result.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * 验证手机是否符合格式
     */
    public static boolean isChinaPhoneLegal(String str) throws PatternSyntaxException {

        // Only the first character and the length are checked: "13800000000" passes, while
        // "1380000000" (10 characters) and "23800000000" fail. A null str throws
        // NullPointerException.
        if(str.startsWith("1")){
            if (str.length() == 11) {
                return true;
            } else {
                //手机号码位数不对
                return false;
            }
        }
       else {
            return false ;
        }


    }

    @Override
    public void onBackPressed() {

        // Returns RESULT_OK with no data intent, unlike a save, which attaches isSaveSuccess.
        setResult(RESULT_OK);
        finish();
    }
}
