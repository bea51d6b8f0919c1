/*
 * Edits one saved delivery address. The caller passes the current values as string extras, which
 * onCreate copies into the underscored fields before initView finds the views and initData fills
 * them. Choosing a new region opens ProvinceActivity, and the chosen region arrives as an
 * EventMessageChangeAddress event whose ids replace the original region on save. The activity is
 * registered with EventBus from onCreate until onDestroy, so region events reach it only during
 * that span.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.google.gson.JsonObject;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.PatternSyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdataAddressActivity extends BaseActivity implements  View.OnClickListener {
	private EditText et_shouhuoren;
	private EditText et_Mobile;
	private EditText et_xiangxidizhi;
	private TextView tv_city1;
	private RelativeLayout rl_pickCity;
	private Button btn_save;
	private SharedPreferences preferences;
	private String uid;
	private String shouhuoren, mobile, xiangxidizhi, isDefault;
	private SwitchCompat switchView;
	private RelativeLayout ll_isdefault;
	/**
	 * These hold the values received from the caller; the form starts with them, and the save
	 * falls back on them for the region when no new one was picked.
	 */
	private String _shouhuoren;
	private String _mobile;
	private String _province;
	private String _city;
	private String _area;
	private String _address;
	private String _isDefault;
	private String _address_id;
	// Region ids received from the area picker via EventMessageChangeAddress
	private String pid;
	private String cid;
	private String did;
	private String area;
	private String province;
	private String city;
	private String youbian;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updata_address);
		initToolbar("修改地址");
		// getStringExtra gives null for any key the caller left out, and those nulls are carried
		// into the fields.
		Intent intent = getIntent();	
			if(intent != null){
				_shouhuoren = intent.getStringExtra("shouhuoren");
				_mobile = intent.getStringExtra("mobile");
				_province = intent.getStringExtra("province");
				_city = intent.getStringExtra("city");
				_area = intent.getStringExtra("area");
				_address = intent.getStringExtra("address");
				_isDefault = intent.getStringExtra("isDefault");
				_address_id = intent.getStringExtra("address_id");
			}
		initView();
		initData();
		// Registration comes after initView, so tv_city1 already exists when an event handler sets
		// its text.
		EventBus.getDefault().register(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	@Subscribe(threadMode= ThreadMode.MAIN)
	public void hellEventBus(EventMessageChangeAddress message){
		String areaString = message.getMsg().split("#")[0];
		pid = message.getMsg().split("#")[1].split("@")[0];
		cid = message.getMsg().split("#")[1].split("@")[1];
		did = message.getMsg().split("#")[1].split("@")[2];
		tv_city1.setText(areaString);
	}

	private void initData() {
		preferences = getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);
		uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
		et_shouhuoren.setText(_shouhuoren);
		et_Mobile.setText(_mobile);
		et_xiangxidizhi.setText(_address);
		// Plain string concatenation, so any missing region extra shows up as the text null.
		tv_city1.setText(_province+_city+_area);
		// equals is called on _isDefault, so this throws when the caller did not pass isDefault.
		if (_isDefault.equals("1")) {
			ll_isdefault.setVisibility(View.GONE);
		} else {
			ll_isdefault.setVisibility(View.GONE);
		}
	}

	private void initView() {
		tv_city1 = (TextView) findViewById(R.id.tv_city1);
		rl_pickCity = (RelativeLayout) findViewById(R.id.rl_pickCity);
		ll_isdefault = (RelativeLayout) findViewById(R.id.ll_isdefault);
		et_shouhuoren = (EditText) findViewById(R.id.et_shouhuoren);
		et_Mobile = (EditText) findViewById(R.id.et_Mobile);
		et_xiangxidizhi = (EditText) findViewById(R.id.et_xiangxidizhi);
		btn_save = (Button) findViewById(R.id.btn_save);
		switchView = (SwitchCompat) findViewById(R.id.switch_view);
		btn_save.setOnClickListener(this);
		rl_pickCity.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_pickCity:
			Intent intent = new Intent(this, ProvinceActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_save:
			// The checks run in this order and stop at the first failure, so each tap shows at
			// most one toast.
			if (et_shouhuoren.getText().toString().isEmpty()) {
				Toast.makeText(this, "请输入收货人", Toast.LENGTH_SHORT).show();
			} else if (et_Mobile.getText().toString().isEmpty()) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
			} else if (!isChinaPhoneLegal(et_Mobile.getText().toString())) {
				Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
			} else if (tv_city1.getText().toString().isEmpty()) {
				Toast.makeText(this, "请输入所在地区", Toast.LENGTH_SHORT).show();
			} else if(et_xiangxidizhi.getText().toString().isEmpty()){
				Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
			}else{
				shouhuoren = et_shouhuoren.getText().toString();
				mobile = et_Mobile.getText().toString();
				xiangxidizhi = et_xiangxidizhi.getText().toString();
				Log.e("alex","所有信息"+shouhuoren+mobile+province+city+area+xiangxidizhi+isDefault);
				Log.e("alex","默认信息"+shouhuoren+mobile+_province+_city+_area+xiangxidizhi+isDefault);
				// Use the picked region ids if a new area was chosen, otherwise the original values
				RetrofitSingleton.getInstance().getsApiService().saveAddressData(uid, shouhuoren, _address_id, mobile,pid!=null?pid:_province, pid!=null?did:_area, pid!=null?cid:_city, xiangxidizhi, null)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(object->{
					// The reply is a JSON object: flag 1 closes the screen, and any other value
					// shows its msg field as a toast.
					if (object.get("flag").getAsInt() == 1) {
						// The RESULT_OK set here is what SelectAddressActivity turns into its success
						// toast for request code 1234.
						setResult(RESULT_OK);
						finish();
					} else {
						ToastUtil.showShort(object.get("msg").getAsString());
					}
				}, throwable->{
					Log.e("alex", "保存地址失败", throwable);
					Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
				});
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Home only closes the screen and sets no result.
		case android.R.id.home:
			finish();
			return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);

	}

	/**
	 * Checks only that the text starts with 1 and is exactly 11 characters long: 1 followed by ten
	 * more characters passes, while a 10-character string fails.
	 */
	public static boolean isChinaPhoneLegal(String str)
			throws PatternSyntaxException {
		if(str.startsWith("1") && str.length() == 11)
			return true;
		else return false;
	}
}
