/*
 * Lets the user pick a delivery address from the saved addresses loaded from the server for the
 * stored user id. Tapping an address writes its details into this activity's launching intent and
 * returns that intent as the result. The edit action opens UpdataAddressActivity, the bottom bar
 * opens EditAddressActicity and the menu item opens AddressActivity. The list is requested in
 * onCreate and again in every onResume, so it shows changes made in those screens when the user
 * comes back.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.renraro.version.adapter.SelectAddressAdapter;
import com.renraro.version.bean.AddressBean;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressActivity extends BaseActivity {
	private SelectAddressAdapter adapter;
	/**
	 * Starts as an empty list shared with the adapter; each response replaces this reference and
	 * passes the new list to the adapter.
	 */
	List<AddressBean.DataBean> list;
	private ListView lv;
	private FrameLayout flCreateAddress;
	private SharedPreferences preferences;
	private String uid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_address);
		initToolbar("选择收货地址");
		// initView has to run before initListener and initData, because both use the adapter it
		// creates.
		initView();
		initListener();
		initData();
	}

	private void initData() {
		preferences = getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);
		// getRequest sends this uid, so it must be set before the first request.
		uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
		getRequest();
	}

	private void getRequest() {
		// Called from both onCreate and onResume, so a newly started activity sends the request
		// twice.
		RetrofitSingleton.getInstance().getsApiService().getAddressData(uid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(bean -> {
					list = bean.getData();
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}, throwable -> Toast.makeText(this, "获取地址失败", Toast.LENGTH_SHORT).show());
	}

	private void initView() {
		list = new ArrayList<>();
		lv = (ListView) findViewById(R.id.lv_address);
		flCreateAddress = (FrameLayout) findViewById(R.id.fl_create_address);
		adapter = new SelectAddressAdapter(this, list);
		lv.setAdapter(adapter);
	}

	private void initListener() {
		adapter.setOnAddressClick(new SelectAddressAdapter.OnAddressClickListener() {
			@Override
			public void itemClick(AddressBean.DataBean data) {
				// Set to 1 on a pick and to 0 on toolbar home.
				Constants.IS_SELECT_ADDRESS = "1";
				// Reusing the intent that started this activity means any extras the caller put
				// there travel back with the result alongside these.
				Intent intent = SelectAddressActivity.this.getIntent();
				intent.putExtra("shouhuoren", data.getConsignee());
				intent.putExtra("mobile", data.getMobile());
				// The region is joined into one string with no separator: province A, city B and
				// area C give ABC.
				intent.putExtra("suozaidiqu", data.getProvince_name()+data.getCity_name()+data.getArea_name());
				intent.putExtra("address", data.getAddress());
				intent.putExtra("isDefault", data.getIs_default());
				intent.putExtra("address_id", data.getAddress_id());
				setResult(RESULT_OK, intent);
				finish();
			}

			@Override
			public void editAddress(AddressBean.DataBean bean) {
				Intent intent = new Intent(SelectAddressActivity.this,UpdataAddressActivity.class);
				intent.putExtra("shouhuoren", bean.getConsignee());
				intent.putExtra("mobile", bean.getMobile());
				intent.putExtra("province", bean.getProvince_name());
				intent.putExtra("city", bean.getCity_name());
				intent.putExtra("area", bean.getArea_name());
				intent.putExtra("address", bean.getAddress());
				intent.putExtra("isDefault", bean.getIs_default());
				intent.putExtra("address_id", bean.getAddress_id());
				// Request code 1234 lets onActivityResult tell an edit apart from the create and
				// manage screens, which both use 0.
				startActivityForResult(intent, 1234);
			}
		});
		flCreateAddress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SelectAddressActivity.this, EditAddressActicity.class);
				startActivityForResult(intent, 0);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// onOptionsItemSelected checks for item id 1.
		menu.add(Menu.NONE, 1, 100, "管理").setShowAsAction(
				MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			Intent intent = new Intent(this, AddressActivity.class);	
			startActivityForResult(intent, 0);
			break;
		case android.R.id.home:
			// Home marks that no address was picked, then leaves through onBackPressed, so the
			// result matches a back press.
			Constants.IS_SELECT_ADDRESS = "0";
			onBackPressed();
			return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Every exit other than a pick returns RESULT_OK with no data, so a caller tells a pick from a
	 * back by the extras or by the flag.
	 */
	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the edit screen shows a toast; results with request code 0 need
		// nothing here because onResume reloads the list.
		switch (requestCode) {		
		case 1234:
			if(resultCode == RESULT_OK){
				Toast.makeText(this, "修改地址成功", Toast.LENGTH_SHORT).show();
			}			
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		getRequest();
	}
}
