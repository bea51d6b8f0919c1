/*
 * Legacy "优惠券" screen of PersonalCenterFragment: loads the user's unused coupons with
 * getMyCoupon and lists them with MyUnuseCouponAdapter (value, type, validity, days left). The
 * rules link opens the coupon rules page. Leaving returns RESULT_OK so the caller can refresh.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.personal.adapter.MyUnuseCouponAdapter;
import com.ixneren.dxkt.modules.personal.domain.MyUnuseCoupon;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends BaseActivity {

    /** Status value asking getMyCoupon for the coupons not used yet. */
    private static final String STATUS_UNUSED = "0";

    private MyUnuseCouponAdapter adapter;
    /**
     * Shown when the reply holds no coupons or the request fails, and hidden when at least one
     * coupon arrives.
     */
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        initTitleCenterToolbar(getString(R.string.personal_my_coupon));
        ListView lvCoupon = (ListView) findViewById(R.id.lv_my_coupon);
        tvEmpty = (TextView) findViewById(R.id.tv_coupon_empty);
        adapter = new MyUnuseCouponAdapter(this);
        lvCoupon.setAdapter(adapter);
        findViewById(R.id.tv_coupon_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyCouponActivity.this, CouponUseRulesActivity.class));
            }
        });
        // The request starts only after the adapter and the empty view exist, because the reply
        // handlers write to both.
        getCoupons();
    }

    /**
     * Asks for the logged-in user's unused coupons on an io thread and handles the reply on the
     * main thread, where the adapter and views may be touched.
     */
    private void getCoupons() {
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        // Both the reply handler and the error handler dismiss this dialog as their first step.
        loadingDialog.show();
        RetrofitSingleton.getInstance().getsApiService().getMyCoupon(uid, STATUS_UNUSED)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    loadingDismiss();
                    // Example: a reply of {"data": []} gives an empty list, so the adapter is
                    // cleared and the empty text appears.
                    List<MyUnuseCoupon.DataBean> coupons = parse(jsonObject);
                    adapter.setList(coupons);
                    adapter.notifyDataSetChanged();
                    tvEmpty.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
                }, throwable -> {
                    loadingDismiss();
                    // On failure the adapter keeps whatever it already held, and only the empty
                    // text and a toast report the error.
                    tvEmpty.setVisibility(View.VISIBLE);
                    ToastUtil.showShort("优惠券获取失败");
                });
    }

    /** The coupons are the "data" array of the reply; anything else counts as none. */
    private List<MyUnuseCoupon.DataBean> parse(JsonObject jsonObject) {
        // A null reply or one with no "data" key yields an empty list rather than null, so the
        // caller can call isEmpty() without a check.
        JsonElement data = jsonObject == null ? null : jsonObject.get("data");
        // Also covers "data" sent as an object, a string or a JSON null, none of which can be read
        // as a list.
        if (data == null || !data.isJsonArray()) {
            return new ArrayList<>();
        }
        List<MyUnuseCoupon.DataBean> list = new Gson().fromJson(data,
                new TypeToken<List<MyUnuseCoupon.DataBean>>() { }.getType());
        return list == null ? new ArrayList<MyUnuseCoupon.DataBean>() : list;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Only the toolbar home arrow sets RESULT_OK in this class. Other ways of leaving the
            // screen are not handled here.
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
