/*
 * Lets the user pick a coupon for an order and returns the choice to the calling activity with
 * result code 300. onCreate reads the order details from the intent, then getRequest is called
 * with no code to load the usable coupons. Pressing the use-coupon button calls getRequest again
 * with the typed code, and each response replaces unusedlist and refreshes the adapter. unusedlist
 * and isselected are shared by the response handler, the list click and the no-coupon row, and the
 * adapter is handed those same lists, so list positions match unusedlist indexes.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.home.ui.ImageAdapterWebview;
import com.ixneren.dxkt.modules.mycourse.domain.OrderUseabledCouponsBean;
import com.ixneren.dxkt.modules.personal.adapter.CouponAdapter;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * 点击非红包
     */
    @BindView(R.id.rl_non_red)
    RelativeLayout rlNonRed;
    /**
     * 可用红包张数
     */
    @BindView(R.id.tv_number_red_packet)
    TextView tvNumberRedPacket;
    /**
     * listview控件
     */
    @BindView(R.id.lv_coupon)
    ListView lvCoupon;
    /**
     * 未选中状态
     */
    @BindView(R.id.iv_non_red_packet)
    ImageView ivNonRedPacket;
    @BindView(R.id.et_input_couponid)
    EditText etInputCouponid;
    /**
     * 使用优惠券
     */
    @BindView(R.id.tv_use_coupon)
    TextView tvUseCoupon;

    /**
     * Largest discount among the loaded coupons, recomputed on every non-empty response; e.g.
     * discounts "5", "20" and "10" give 20.0.
     */
    public double maxmoney;
    private String totalPrice;
    private String goodsIds;
    private String categoryArr;
    private String uid;
    /**
     * Id of the coupon the caller had already chosen; when set, the matching loaded coupon is
     * preselected.
     */
    private String couponId;
    private String couponCode;

    /**
     * Coupons from the latest response, replaced rather than merged each time; onItemClick indexes
     * it by list position.
     */
    private List<OrderUseabledCouponsBean.DataBean> unusedlist = new ArrayList<>();
    public CouponAdapter couponAdapter;
    /**
     * Current selection; it is cleared and refilled in place rather than replaced, so the adapter
     * keeps seeing the same list object.
     */
    private List<OrderUseabledCouponsBean.DataBean> isselected = new ArrayList<>();
    /**
     * Holds the request subscriptions so onDestroy can drop pending responses before the views go
     * away.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    @BindView(R.id.btn_back)
    ImageView ivBack;
    @BindView(R.id.coupon_rule)
    LinearLayout llCouponRule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
        // The adapter is attached before any data arrives; setList in getRequest fills it later.
        couponAdapter = new CouponAdapter(this);
        lvCoupon.setAdapter(couponAdapter);
        Intent intent = getIntent();
        totalPrice = intent.getStringExtra("total_price");
        uid = intent.getStringExtra("uid");
        goodsIds = intent.getStringExtra("goods_id");
        categoryArr = intent.getStringExtra("category_arr");
        couponId = intent.getStringExtra("coupon_id");
        initData();
        //监听事件
        lvCoupon.setOnItemClickListener(this);
    }

    @OnClick({R.id.btn_back, R.id.coupon_rule, R.id.rl_non_red, R.id.tv_use_coupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.coupon_rule://查看优惠券不可用规则
                Intent intent = new Intent(this, ImageAdapterWebview.class);
                intent.putExtra("url", "http://www.coursesite.example/baike/stale_dated_discount");
                startActivity(intent);
                break;
            case R.id.rl_non_red://不使用优惠券
                // Marks the no-coupon row and clears the selection, then returns "0" as
                // couponPrice and sends no couponId extra.
                ivNonRedPacket.setBackgroundResource(R.drawable.coupon_selected_bg);
                isselected.clear();
                couponAdapter.notifyDataSetChanged();
                Intent intent1 = new Intent();
                intent1.putExtra("couponPrice", "0");
                // Result code 300 is shared with onItemClick; this path differs only in its
                // extras.
                setResult(300, intent1);
                finish();
                break;
            case R.id.tv_use_coupon:
                // Trimmed, so input made only of spaces counts as empty and no request is sent.
                couponCode = etInputCouponid.getText().toString().trim();
                if (TextUtils.isEmpty(couponCode)) {
                    ToastUtil.showShort("优惠码不能为空");
                    return;
                }
                //隐藏软键盘
                hintKbTwo();
                // The response goes through the same handler as the first load, so the list then
                // shows whatever the server returns for this code.
                getRequest(couponCode);
                break;
        }

    }

    /**
     * 隐藏软键盘
     */
    private void hintKbTwo() {
        // Hides the keyboard only when the input method is active and a focused view with a window
        // token exists; each check avoids a call on a null view or a null token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        boolean isOpen = imm.isActive();
        if (isOpen) {
            if (getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }


    private void initData() {
        // Passes null as the code, the case in which getRequest shows no wrong-code toast when
        // nothing comes back.
        getRequest(null);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    private void getRequest(String couponCode) {
        // The user id is read from the stored user on each request.
        String uidString = SharedPreferenceUtil.getInstance().getUser().getUidString();
        // Runs the request on the io scheduler and delivers the result on the main thread, where
        // the views are updated.
        disposables.add(RetrofitSingleton.getInstance().getsApiService().getCoupons(uidString, totalPrice, goodsIds, categoryArr, couponCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    Log.e("error", "error....");
                    ToastUtil.showShort(throwable.toString());
                })
                .subscribe(couponBean -> {
                    unusedlist = couponBean.getData();//未使用的
                    Log.e("subscribe", "cousubscibe..." + unusedlist);
                    if (unusedlist != null && unusedlist.size() > 0) {
                        Log.e("subscribe li", "cousubscibe li...");
                        maxmoney = 0.0;
                        for (OrderUseabledCouponsBean.DataBean dataBean : unusedlist) {
                            // The discount arrives as a string and is parsed here; a value that is
                            // not a number makes parseDouble throw.
                            double discount = Double.parseDouble(dataBean.getDiscount());
                            if (discount > maxmoney) {
                                maxmoney = discount;
                            }
                        }
                        // With no caller-supplied id nothing is preselected; otherwise every
                        // loaded coupon whose id equals couponId is added.
                        if (TextUtils.isEmpty(couponId)) {//默认未选择
                            isselected.clear();
                        } else {
                            //选中传入的优惠券
                            isselected.clear();
                            for (OrderUseabledCouponsBean.DataBean dataBean : unusedlist) {
                                if (dataBean.getId().equals(couponId)) {
                                    isselected.add(dataBean);
                                }
                            }
                        }
                        // The count shown is the number of coupons in this response.
                        tvNumberRedPacket.setText(unusedlist.size() + "");
                        couponAdapter.setList(unusedlist, isselected);
                        couponAdapter.notifyDataSetChanged();
                    } else {
                        Log.e("else", "else....");
                        // A null list is replaced by an empty one so the adapter and onItemClick
                        // never see null.
                        unusedlist = new ArrayList<>();
                        couponAdapter.setList(unusedlist, isselected);
                        couponAdapter.notifyDataSetChanged();
                        tvNumberRedPacket.setText("0");
                        // An empty result after a typed code means the code matched nothing; the
                        // first load, with a null code, stays silent.
                        if (!TextUtils.isEmpty(couponCode)) {
                            ToastUtil.showShort("请输入正确的优惠码");
                        }
                    }
                }, throwable -> Log.e("error", throwable.toString())));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selection is replaced by the tapped coupon; the position is valid for unusedlist
        // because the adapter shows that same list.
        isselected.clear();
        isselected.add(unusedlist.get(position));
        couponAdapter.setIsselected(isselected);
        ivNonRedPacket.setBackgroundResource(R.drawable.coupon_nocheck_mark);
        couponAdapter.notifyDataSetChanged();
        Intent intent = new Intent();
        intent.putExtra("couponPrice", isselected.get(0).getDiscount());
        // Returns the coupon's code when it has one and its id otherwise; e.g. a coupon with code
        // "" and id "7" sends "7".
        intent.putExtra("couponId", !TextUtils.isEmpty(isselected.get(0).getCode()) ? isselected.get(0).getCode() : isselected.get(0).getId());
        setResult(300, intent);
        finish();
    }
}
