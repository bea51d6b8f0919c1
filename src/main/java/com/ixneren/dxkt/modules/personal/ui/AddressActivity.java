/*
 * Legacy address management ("管理" in SelectAddressActivity): lists the user's saved addresses,
 * opens UpdataAddressActivity to edit one (edit icon, or "编辑" after a tap), deletes one
 * ("删除" after a tap, then a confirmation), and opens EditAddressActicity from the bottom bar to
 * add a new one. The list is reloaded whenever the screen comes back to the front.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.renraro.version.adapter.SelectAddressAdapter;
import com.renraro.version.bean.AddressBean;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity {
    private SelectAddressAdapter adapter;
    /**
     * Each reload replaces this list, and the new one is handed to the adapter through setList,
     * because the adapter was built on the first, empty list.
     */
    private List<AddressBean.DataBean> list = new ArrayList<>();
    private ListView lvAddress;
    private TextView tvEmpty;
    /**
     * Read once in onCreate from the stored user and used for both loading and deleting.
     */
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        initToolbar("管理收货地址");
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        lvAddress = (ListView) findViewById(R.id.lv_address);
        tvEmpty = (TextView) findViewById(R.id.tv_empty_address);
        FrameLayout flCreateAddress = (FrameLayout) findViewById(R.id.fl_create_address);
        adapter = new SelectAddressAdapter(this, list);
        lvAddress.setAdapter(adapter);
        // A row tap opens the edit-or-delete choice, while the adapter's editAddress callback goes
        // straight to the edit screen.
        adapter.setOnAddressClick(new SelectAddressAdapter.OnAddressClickListener() {
            @Override
            public void itemClick(AddressBean.DataBean data) {
                chooseAction(data);
            }

            @Override
            public void editAddress(AddressBean.DataBean data) {
                AddressActivity.this.editAddress(data);
            }
        });
        flCreateAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 has no branch in onActivityResult; the new address appears
                // because onResume reloads the list on return.
                startActivityForResult(new Intent(AddressActivity.this, EditAddressActicity.class), 0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate covers the first load, since onResume follows
        // onCreate, and also refreshes after the edit and add screens close.
        getAddressList();
    }

    private void getAddressList() {
        RetrofitSingleton.getInstance().getsApiService().getAddressData(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // A null data array becomes an empty list, so the isEmpty check below holds
                    // and the empty label shows.
                    list = bean.getData() == null ? new ArrayList<AddressBean.DataBean>() : bean.getData();
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                }, throwable -> ToastUtil.showShort("地址列表获取失败"));
    }

    /**
     * Hands every field of the address to the edit screen as extras. Request code 1234 ties the
     * result to the success toast in onActivityResult.
     */
    private void editAddress(AddressBean.DataBean bean) {
        Intent intent = new Intent(this, UpdataAddressActivity.class);
        intent.putExtra("shouhuoren", bean.getConsignee());
        intent.putExtra("mobile", bean.getMobile());
        intent.putExtra("province", bean.getProvince_name());
        intent.putExtra("city", bean.getCity_name());
        intent.putExtra("area", bean.getArea_name());
        intent.putExtra("address", bean.getAddress());
        intent.putExtra("isDefault", bean.getIs_default());
        intent.putExtra("address_id", bean.getAddress_id());
        startActivityForResult(intent, 1234);
    }

    /** A tapped row offers editing or deleting that address. */
    private void chooseAction(final AddressBean.DataBean bean) {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"编辑", "删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is "编辑"; the only other item, 1, is "删除".
                        if (which == 0) {
                            editAddress(bean);
                        } else {
                            confirmDelete(bean);
                        }
                    }
                })
                .show();
    }

    private void confirmDelete(final AddressBean.DataBean bean) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定删除该地址？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAddress(bean);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void deleteAddress(AddressBean.DataBean bean) {
        // The dialog is dismissed on both the success and the error path.
        loadingDialog.show();
        RetrofitSingleton.getInstance().getsApiService().deleteAddress(uid, bean.getAddress_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    loadingDismiss();
                    // Only a flag present and equal to 1 counts as deleted; a missing flag or any
                    // other value shows the failure toast. The list is reloaded either way, so it
                    // matches the server.
                    boolean ok = jsonObject.has("flag") && jsonObject.get("flag").getAsInt() == 1;
                    ToastUtil.showShort(ok ? "删除成功" : "删除失败");
                    getAddressList();
                }, throwable -> {
                    loadingDismiss();
                    // A network error does not reload, so the row stays shown.
                    ToastUtil.showShort("删除失败");
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit screen's request with RESULT_OK shows the toast; the list itself is
        // refreshed by onResume.
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            ToastUtil.showShort("修改地址成功");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Only the toolbar's up arrow returns RESULT_OK; a back press keeps the default
            // result.
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
