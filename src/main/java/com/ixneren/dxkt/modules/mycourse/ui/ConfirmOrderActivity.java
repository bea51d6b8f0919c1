/*
 * Drives one checkout from the goods to the payment. onCreate picks the goods source: either an
 * unpaid order from its extras, or the detail page's static fields, which are read once and
 * cleared. Then initPayMethods and updatePrice fix the visible methods and the amount kept in
 * price. submit pays an existing order at once; otherwise it goes through creatOrder and
 * onOrderCreated, which store rechargeid before pay dispatches on payType. Alipay and the UnionPay
 * server report through payHandler, the UnionPay plugin through onActivityResult, and instalments
 * continue on an in-app page. Retrofit and fromCallable work runs on the io scheduler, and
 * onDestroy clears it along with the handler's queue.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.PayUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.view.GlideRoundTransform;
import com.ixneren.dxkt.modules.coursecenter.domain.AllowPayTypesFormatBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CmbcFenQiBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CmbcSignBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CmbcStageBean;
import com.ixneren.dxkt.modules.coursecenter.domain.OrderCreateBean;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.home.ui.ImageAdapterWebview;
import com.ixneren.dxkt.modules.mycourse.adapter.ConfirmOrderManyGoodsAdapter;
import com.ixneren.dxkt.modules.mycourse.domain.EventRefreshBuyCourse;
import com.ixneren.dxkt.modules.personal.domain.OrderInfoBean;
import com.ixneren.dxkt.modules.personal.ui.CouponActivity;
import com.ixneren.dxkt.modules.personal.ui.NewMyOrderFragment;
import com.ixneren.dxkt.modules.personal.ui.SelectAddressActivity;
import com.renraro.version.bean.SelectCourseBean;
import com.renraro.version.ixneren.CacheActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.valtarix.ixneren.R;

import net.sourceforge.simcpux.Util;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import butterknife.ButterKnife;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 确认订单: shows what is bought (one course / book / package, the sections picked for a course, or
 * an unpaid order of "my orders"), the shipping address when the goods are mailed, a coupon, a
 * note and the pay methods the goods allow (Alipay, WeChat, Cloud QuickPass / Android Pay through
 * UnionPay, CMBC instalments of 6 or 12), then creates the order and pays it.
 * <p>
 * Entry points: the course detail page (goods from CourseVideoCourseDetailActivity's static
 * fields; extras goods_num / is_show_num for books and O2O), MultiCourseBuyActivity (extras price,
 * frommulti = "yes"; sections in MultiCourseBuyActivity.selectedJieIds), and the order list
 * (extras NewMyOrderFragment.ORDER_INFO and, for a child order, CHILD_INFO).
 * <p>
 * Results come back through the payment handler {@code OrderPayHandler}: what 1 = Alipay
 * SDK result, 6 = reply of the order creation for Alipay (paid on DoAlipayActivity),
 * 2001 / 2002 = UnionPay paid / failed.
 */
public class ConfirmOrderActivity extends BaseActivity {

    private static final String TAG = "ConfirmOrderActivity";

    /** Pay methods, in the order of the radio buttons. */
    private static final int PAY_ALIPAY = 1;
    /**
     * The value kept in payType. payTypeName maps each one to the server's name, and PAY_UNION and
     * PAY_ANDROID both pay through payUnion.
     */
    private static final int PAY_WECHAT = 2;
    private static final int PAY_CMBC = 3;
    private static final int PAY_UNION = 4;
    private static final int PAY_ANDROID = 5;

    /**
     * These codes are matched in onActivityResult; the address screen answers with RESULT_OK, but
     * the coupon screen answers with result code 300.
     */
    private static final int REQUEST_ADDRESS = 201;
    private static final int REQUEST_COUPON = 202;
    /** Request code UPPay answers with (its own constant in the SDK demo). */
    private static final int REQUEST_UNION_PAY = 10;

    // Views bound by ConfirmOrderActivity_ViewBinding.
    ImageView ivLogo;
    TextView tvName;
    TextView tvScores;
    TextView tvCountBuy;
    TextView tvUnitPrice;
    TextView tvAmount;
    ListView lvList;
    TextView tvDiscountCoupon;
    RelativeLayout rlDiscountCoupon;
    TextView tvPriceCalculation;
    TextView tvDeduction;
    TextView tvPayable;
    TextView tvTotalPrice1;
    TextView tvSubmit;
    RadioButton rbtnZhifubaoPay;
    RadioButton rbtnWechatPay;
    RadioButton rbtnCmbcPay;
    RadioButton rbtnYinlianPay;
    RadioButton rbtnAndroidPay;
    RadioGroup RadioGroupPay;
    FrameLayout flAlipayText;
    FrameLayout flWxpayText;
    LinearLayout llCmbcTitle;
    FrameLayout flUnionpay;
    FrameLayout flAndroidpay;
    TextView tvAndroidPayName;
    FrameLayout flAlipayUnionIcon;
    FrameLayout flWeixinUnionIcon;
    RelativeLayout rlYunshanfuUnionIcon;
    RelativeLayout rlAndroidpayUnionIcon;
    FrameLayout flAndroidpayIcon;
    DisableChildRelativeLayout rlPayMethod;
    ImageView ivAndroidpayIcon;
    RelativeLayout rlGoodsInfo;
    RecyclerView rvManyGoods;
    LinearLayout llNote;
    TextView tvEachPay6;
    TextView tvRateFee6;
    TextView tvEachPay12;
    TextView tvRateFee12;
    TextView tvCmbcActivity;
    LinearLayout llCmbcfq6;
    LinearLayout llCmbcfq12;
    LinearLayout llCmbcLayout;
    RelativeLayout rlCmbcPayRightIcon;
    FrameLayout flCmbcPayFlagIcon;
    FrameLayout flAlipayIcon;
    FrameLayout flWxpayIcon;
    FrameLayout flUnionIcon;
    LinearLayout llUnionTextView;
    LinearLayout llUnionRightIcon;
    RelativeLayout rlAddAddress;
    RelativeLayout rlAddressInfo;
    TextView tvConsignee;
    TextView tvPhone;
    TextView tvAddress;
    RelativeLayout rlWholeAddress;
    EditText etNote;
    LinearLayout llCoupon;
    TextView tvYunshanfuUnionpayDiscounts;
    TextView tvAndroidPayUnionpayDiscounts;
    TextView tvOldPrice;

    // State read by the payment handler OrderPayHandler.
    /** Id of the order (recharge record) being paid; empty until the order exists. */
    String rechargeid = "";
    /** Amount to pay, in yuan. */
    float price;
    /** The signed-in user's uid as text. */
    String uid;
    /**
     * Always this screen; it is set in onCreate.
     */
    ConfirmOrderActivity instance;
    /** Id of the bought course / package. */
    String vid;
    /** True when single sections (not the whole course) are bought. */
    boolean isdanjiegoumai;
    /** Order id of the running UnionPay payment. */
    String unionOrderId = "";
    /** Text of the last payment result. */
    String ixnerenMsg = "";
    /**
     * Shown while UnionPay or instalment requests run, and not cancellable. It is dismissed by
     * their callbacks or in onActivityResult.
     */
    ProgressDialog progressDialog;

    /**
     * Receives message 1 from the Alipay thread, 6 from onOrderCreated and 2001 / 2002 from
     * postUnionResult; onDestroy drops anything still queued.
     */
    private final Handler payHandler = new OrderPayHandler(this);
    /**
     * Every request adds itself here, so a single clear in onDestroy stops callbacks from reaching
     * a destroyed screen.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Starts at Alipay even before any radio button is checked. The group's listener in
     * initPayMethods keeps it in step with the checked button.
     */
    private int payType = PAY_ALIPAY;
    /** Instalments chosen for CMBC: "6" or "12". */
    private String cmbcStage = "6";
    /**
     * The goods' total before the coupon. updatePrice subtracts couponPrice from it to get price.
     */
    private float totalPrice;
    private float couponPrice;
    /**
     * Empty means no coupon; otherwise it is sent as the single entry of the order's coupon array.
     */
    private String couponId = "";
    /**
     * Empty until an address is shown. submit refuses to go on while it is empty and needAddress
     * is true.
     */
    private String addressId = "";
    private boolean needAddress;
    /**
     * Never below 1, since showNewOrder clamps it; the order only sends a number when it is above
     * 1.
     */
    private int goodsNum = 1;
    private String goodsTitle = "";
    /** Sections bought one by one (copied, the buy screen clears its list when it closes). */
    private final List<SelectCourseBean> sections = new ArrayList<>();
    /** Group buy and invitation of the detail page's button that opened this screen (taken once, like the sections). */
    private String groupId;
    /**
     * Both may be null; they are passed to createOrderData as they are.
     */
    private String invitationId;
    /** Unpaid order from "my orders", or null for a new order. */
    private OrderInfoBean.OrderInfoData.OrderData orderData;
    /**
     * When set, its id and money replace the parent order's in showExistingOrder.
     */
    private OrderInfoBean.OrderInfoData.OrderData.ChildOrderInfo childOrder;
    /**
     * Built with the app id from a system property, which defaults to empty.
     */
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        // Binding must happen before any method below touches a view field.
        ButterKnife.bind(this);
        initToolbar("确认订单");
        instance = this;
        // Read once here; every request and the coupon screen reuse this value.
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在支付...");
        progressDialog.setCancelable(false);
        // Registered with CacheActivity, whose finishPayActivity is called after a free order.
        CacheActivity.addActivity(this);
        wxApi = WXAPIFactory.createWXAPI(this, System.getProperty("ixneren.wxpay.appId", ""));

        Intent intent = getIntent();
        // Only an extra of the order type selects the existing-order path; anything else, or
        // nothing, means a new order.
        Parcelable order = intent.getParcelableExtra(NewMyOrderFragment.Companion.getORDER_INFO());
        if (order instanceof OrderInfoBean.OrderInfoData.OrderData) {
            orderData = (OrderInfoBean.OrderInfoData.OrderData) order;
            Parcelable child = intent.getParcelableExtra(NewMyOrderFragment.Companion.getCHILD_INFO());
            if (child instanceof OrderInfoBean.OrderInfoData.OrderData.ChildOrderInfo) {
                childOrder = (OrderInfoBean.OrderInfoData.OrderData.ChildOrderInfo) child;
            }
            showExistingOrder();
        } else {
            showNewOrder(intent);
        }
        // initPayMethods reads orderData or the detail page's flags, so it must run after the
        // goods are set. updatePrice comes last because the totals are final only then.
        initPayMethods();
        updatePrice();
    }

    /** Goods of a new order, from the detail page or the section picker. */
    private void showNewOrder(Intent intent) {
        // Goods come from the detail page's static fields, whatever screen opened this one.
        vid = CourseVideoCourseDetailActivity.vid;
        goodsTitle = CourseVideoCourseDetailActivity.title == null ? "" : CourseVideoCourseDetailActivity.title;
        // An extra of 0 or below becomes 1.
        goodsNum = Math.max(1, intent.getIntExtra("goods_num", 1));
        boolean showNum = intent.getBooleanExtra("is_show_num", false);
        boolean fromMulti = "yes".equals(intent.getStringExtra("frommulti"));
        // The sections are copied before the shared list may be cleared below, so this screen
        // keeps them either way.
        sections.addAll(MultiCourseBuyActivity.selectedJieIds);
        if (!fromMulti) {
            // the detail page adds its course's sections to the shared list and never empties it;
            // the picker (frommulti) keeps its own selection while it is open and clears it itself
            MultiCourseBuyActivity.selectedJieIds.clear();
        }
        // the detail page's buttons set these (and 全部购买 the owned sections, childids) for the screen they
        // open: taken once, so a screen opened without them (the catalogue's 全部购买) orders at the course's
        // own price, with no group
        boolean ownsSome = !CourseVideoCourseDetailActivity.childids.isEmpty();
        // ownsSome was read just before, because clearing first would always leave it false.
        CourseVideoCourseDetailActivity.childids.clear();
        String orderPrice = CourseVideoCourseDetailActivity.toOrderPrice;
        groupId = CourseVideoCourseDetailActivity.toOrderGroupId;
        invitationId = CourseVideoCourseDetailActivity.toInvitationId;
        // One chained assignment nulls all three, so the next screen opened from the detail page
        // starts without them.
        CourseVideoCourseDetailActivity.toOrderPrice = CourseVideoCourseDetailActivity.toOrderGroupId = CourseVideoCourseDetailActivity.toInvitationId = null;
        // From the detail page, a course with sections listed counts as single-section buying; a
        // package with sections does not, and is ordered as a whole.
        isdanjiegoumai = fromMulti || (!sections.isEmpty() && CourseVideoCourseDetailActivity.type == CourseVideoCourseDetailActivity.COURSE);

        float unit;
        if (fromMulti) {
            CharSequence p = intent.getCharSequenceExtra("price");
            // A missing price extra becomes null, which parse turns into 0.
            totalPrice = parse(p == null ? null : p.toString());
            unit = parse(CourseVideoCourseDetailActivity.unitPrice);
        } else {
            // A button's price (for example, a group price) takes the place of the course's
            // t_price when one was set.
            unit = parse(!TextUtils.isEmpty(orderPrice) ? orderPrice : CourseVideoCourseDetailActivity.t_price);
            if (isdanjiegoumai && ownsSome && !TextUtils.isEmpty(CourseVideoCourseDetailActivity.remain_price)) {
                // some sections are owned already: only the rest is paid
                totalPrice = parse(CourseVideoCourseDetailActivity.remain_price);
            } else {
                // For example, a unit of 30 and goodsNum 3 give a total of 90.
                totalPrice = unit * goodsNum;
            }
        }

        rvManyGoods.setVisibility(View.GONE);
        rlGoodsInfo.setVisibility(View.VISIBLE);
        tvName.setText(goodsTitle);
        tvUnitPrice.setText("￥" + format(unit));
        tvAmount.setText("X" + goodsNum);
        // The count is shown when the caller asks for it or when more than one copy is bought.
        tvAmount.setVisibility(showNum || goodsNum > 1 ? View.VISIBLE : View.GONE);
        // The score is shown only for courses that have one.
        if (CourseVideoCourseDetailActivity.type == CourseVideoCourseDetailActivity.COURSE && !TextUtils.isEmpty(CourseVideoCourseDetailActivity.starNumber)) {
            tvScores.setText(CourseVideoCourseDetailActivity.starNumber + "分");
        } else {
            tvScores.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(CourseVideoCourseDetailActivity.countBuy)) {
            tvCountBuy.setText(CourseVideoCourseDetailActivity.countBuy + "人购买");
        } else {
            tvCountBuy.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(CourseVideoCourseDetailActivity.oldPrice)) {
            tvOldPrice.setText("￥" + CourseVideoCourseDetailActivity.oldPrice);
            // The strike-through flag is added to the existing paint flags so the old price reads
            // as crossed out.
            tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tvOldPrice.setVisibility(View.GONE);
        }
        loadCover(CourseVideoCourseDetailActivity.imageurl);

        // Each row reads "<group_child> <childName>", and the summary counts sections instead of
        // copies.
        if (isdanjiegoumai && !sections.isEmpty()) {
            List<String> names = new ArrayList<>();
            for (SelectCourseBean bean : sections) {
                names.add(bean.getGroup_child() + " " + bean.getChildName());
            }
            lvList.setAdapter(new ArrayAdapter<>(this, R.layout.item_confirm_order_section, R.id.tv_section_name, names));
            lvList.setVisibility(View.VISIBLE);
            tvPriceCalculation.setText("共" + sections.size() + "节");
        } else {
            lvList.setVisibility(View.GONE);
            tvPriceCalculation.setText("共" + goodsNum + "件");
        }

        // Books always ship, and other goods ship when the detail page's isAddress is 1.
        needAddress = CourseVideoCourseDetailActivity.isAddress == 1
                || CourseVideoCourseDetailActivity.type == CourseVideoCourseDetailActivity.BOOK;
        llCoupon.setVisibility(View.VISIBLE);
        llNote.setVisibility(View.VISIBLE);
        rlPayMethod.setVisibility(View.VISIBLE);
        if (needAddress) {
            rlWholeAddress.setVisibility(View.VISIBLE);
            // The address arrives asynchronously; until it fills addressId, submit asks the user
            // to add one.
            loadDefaultAddress();
        } else {
            rlWholeAddress.setVisibility(View.GONE);
        }
    }

    /** An order of "my orders" that is not paid yet: the goods are fixed, only the payment is left. */
    private void showExistingOrder() {
        List<OrderInfoBean.OrderInfoData.OrderData.VideoData> goods = orderData.getVideodata();
        // A missing goods list becomes an empty one, so the count below is 0 and no vid or title
        // is taken.
        if (goods == null) {
            goods = new ArrayList<>();
        }
        if (childOrder != null) {
            // A child order pays only its own money, with no coupon part.
            rechargeid = childOrder.getId();
            totalPrice = parse(childOrder.getMoney());
        } else {
            rechargeid = orderData.getId();
            // the goods' price before the order's discount (oprice) and the discount off it
            totalPrice = Math.max(parse(orderData.getOprice()), parse(orderData.getMoney()));
            // For example, oprice 120 and money 100 give a total of 120 and a deduction of 20, so
            // 100 is paid. With no oprice, the total is 100 and the deduction is 0.
            couponPrice = totalPrice - parse(orderData.getMoney());
        }
        int count = 0;
        // For example, rows with book_number "3" and "" count as 3 + 1 = 4.
        for (OrderInfoBean.OrderInfoData.OrderData.VideoData g : goods) {
            count += Math.max(1, (int) parse(g.getBook_number()));   // a book row's copies, shown "X<n>" on its row
        }
        if (!goods.isEmpty()) {
            OrderInfoBean.OrderInfoData.OrderData.VideoData first = goods.get(0);
            // A row that belongs to a package uses the package id, and other rows use their video
            // id.
            vid = first.getAlbum() != null ? first.getAlbum().getId() : first.getVideo_id();
            goodsTitle = first.getVideo_title();
        }
        rlGoodsInfo.setVisibility(View.GONE);
        lvList.setVisibility(View.GONE);
        rvManyGoods.setVisibility(View.VISIBLE);
        rvManyGoods.setLayoutManager(new LinearLayoutManager(this));
        rvManyGoods.setNestedScrollingEnabled(false);
        rvManyGoods.setAdapter(new ConfirmOrderManyGoodsAdapter(R.layout.item_confirm_order_many_goods, goods));
        tvPriceCalculation.setText("共" + count + "件");
        llCoupon.setVisibility(View.GONE);
        llNote.setVisibility(View.GONE);
        // the address was chosen when the order was made
        rlWholeAddress.setVisibility(View.GONE);
        // The order already carries its address, so submit must not ask for one.
        needAddress = false;
    }

    /** Shows only the pay methods the goods allow; UnionPay discount texts when there is one. */
    private void initPayMethods() {
        // Without pay-type data, Alipay, WeChat and UnionPay are offered and instalments are not.
        int alipay = 1;
        int weixin = 1;
        int union = 1;
        int cmbc = 0;
        int yinlianDiscount = 0;
        String discountTitle = "";
        if (orderData != null) {
            List<OrderInfoBean.OrderInfoData.OrderData.VideoData> goods = orderData.getVideodata();
            if (goods != null && !goods.isEmpty()) {
                OrderInfoBean.OrderInfoData.OrderData.VideoData first = goods.get(0);
                if (first.getAllow_pay_types_format() != null) {
                    alipay = first.getAllow_pay_types_format().getAlipay_is_active();
                    weixin = first.getAllow_pay_types_format().getWeixin_is_active();
                    union = first.getAllow_pay_types_format().getUnionpay_is_active();
                    cmbc = first.getAllow_pay_types_format().getCmbc_is_active();
                }
                // A missing flag counts as no discount.
                yinlianDiscount = first.is_yinlian_discount() == null ? 0 : first.is_yinlian_discount();
                discountTitle = first.getYinlian_discount_title();
            }
        } else {
            AllowPayTypesFormatBean allow = CourseVideoCourseDetailActivity.allowPayTypesBean;
            if (allow != null) {
                alipay = allow.getAlipay_is_active();
                weixin = allow.getWeixin_is_active();
                union = allow.getUnionpay_is_active();
                cmbc = allow.getCmbc_is_active();
            }
            yinlianDiscount = CourseVideoCourseDetailActivity.isYinlianDiscount;
            discountTitle = CourseVideoCourseDetailActivity.yinlianDiscountTitle;
        }
        show(alipay == 1, rbtnZhifubaoPay, flAlipayText, flAlipayIcon, flAlipayUnionIcon);
        show(weixin == 1, rbtnWechatPay, flWxpayText, flWxpayIcon, flWeixinUnionIcon);
        show(union == 1, rbtnYinlianPay, flUnionpay, flUnionIcon, rlYunshanfuUnionIcon, llUnionTextView, llUnionRightIcon);
        // Android Pay has no flag of its own; it follows UnionPay's.
        show(union == 1, rbtnAndroidPay, flAndroidpay, flAndroidpayIcon, rlAndroidpayUnionIcon);
        show(cmbc == 1, rbtnCmbcPay, llCmbcTitle, rlCmbcPayRightIcon, flCmbcPayFlagIcon);
        // The instalment panel stays hidden until instalments are picked; the listener shows it.
        llCmbcLayout.setVisibility(View.GONE);
        tvAndroidPayName.setText("Android Pay");
        ivAndroidpayIcon.setImageResource(R.drawable.confirm_order_pay_icon);
        // The discount line is shown only when UnionPay is offered, the discount flag is 1 and a
        // title exists.
        boolean discount = union == 1 && yinlianDiscount == 1 && !TextUtils.isEmpty(discountTitle);
        tvYunshanfuUnionpayDiscounts.setVisibility(discount ? View.VISIBLE : View.GONE);
        tvAndroidPayUnionpayDiscounts.setVisibility(discount ? View.VISIBLE : View.GONE);
        if (discount) {
            tvYunshanfuUnionpayDiscounts.setText(discountTitle);
            tvAndroidPayUnionpayDiscounts.setText(discountTitle);
        }

        // The listener is registered before setChecked below, so the initial check already sets
        // payType. If instalments are the only method, that check also loads the rates.
        RadioGroupPay.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rbtn_zhifubao_Pay) {
                payType = PAY_ALIPAY;
            } else if (checkedId == R.id.rbtn_wechat_Pay) {
                payType = PAY_WECHAT;
            } else if (checkedId == R.id.rbtn_cmbc_Pay) {
                payType = PAY_CMBC;
            } else if (checkedId == R.id.rbtn_yinlian_Pay) {
                payType = PAY_UNION;
            } else if (checkedId == R.id.rbtn_android_Pay) {
                payType = PAY_ANDROID;
            }
            llCmbcLayout.setVisibility(payType == PAY_CMBC ? View.VISIBLE : View.GONE);
            if (payType == PAY_CMBC) {
                getCmbcStage();
            }
        });
        // The first offered method in this order is checked. When none is offered nothing is
        // checked, payType stays Alipay, and submit refuses unless the amount is 0.
        RadioButton first = alipay == 1 ? rbtnZhifubaoPay : weixin == 1 ? rbtnWechatPay
                : union == 1 ? rbtnYinlianPay : cmbc == 1 ? rbtnCmbcPay : null;
        if (first != null) {
            first.setChecked(true);
        }
        // Instalments default to 6 payments.
        selectCmbcStage("6");
    }

    private static void show(boolean visible, View... views) {
        for (View v : views) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Recomputes the coupon deduction and the amount to pay. */
    private void updatePrice() {
        // The amount never goes below 0; for example, a total of 100 with a 120 coupon gives 0 to
        // pay.
        float payable = totalPrice - couponPrice;
        if (payable < 0) {
            payable = 0;
        }
        price = payable;
        tvDeduction.setText("-￥" + format(couponPrice));
        tvDiscountCoupon.setText(couponPrice > 0 ? "-￥" + format(couponPrice) : "不使用优惠券");
        // tvPayable shows the total before the coupon, and tvTotalPrice1 shows what is actually
        // paid.
        tvPayable.setText("￥" + format(totalPrice));
        tvTotalPrice1.setText("￥" + format(payable));
        // The monthly amounts depend on price, so they are redrawn on every price change.
        updateCmbcTexts();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_discount_coupon:
                Intent coupon = new Intent(this, CouponActivity.class);
                // The coupon screen gets the total before any coupon, so it can judge which
                // coupons apply.
                coupon.putExtra("total_price", format(totalPrice));
                coupon.putExtra("uid", uid);
                coupon.putExtra("goods_id", goodsIds());
                // Packages are sent as category "2", and everything else as "1".
                coupon.putExtra("category_arr", CourseVideoCourseDetailActivity.type == CourseVideoCourseDetailActivity.PACKAGE ? "2" : "1");
                // The current coupon is passed along so the coupon screen can show it as chosen.
                coupon.putExtra("coupon_id", couponId);
                startActivityForResult(coupon, REQUEST_COUPON);
                break;
            case R.id.rl_add_address:
            case R.id.rl_address_info:
                startActivityForResult(new Intent(this, SelectAddressActivity.class), REQUEST_ADDRESS);
                break;
            case R.id.ll_cmbcfq_6:
                selectCmbcStage("6");
                break;
            case R.id.ll_cmbcfq_12:
                selectCmbcStage("12");
                break;
            case R.id.tv_submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // A free order can go ahead with no method checked.
        if (RadioGroupPay.getCheckedRadioButtonId() == -1 && price > 0) {
            ToastUtil.showShort("请选择支付方式");
            return;
        }
        if (needAddress && TextUtils.isEmpty(addressId)) {
            ToastUtil.showShort("请添加收货地址");
            return;
        }
        // Stored before paying: "2" for WeChat and "1" for every other method.
        SharedPreferenceUtil.getInstance().putString("paystate", payType == PAY_WECHAT ? "2" : "1");
        // An order from the list already has rechargeid, so it skips creation.
        if (orderData != null) {
            pay();
        } else {
            creatOrder();
        }
    }

    /** Ids of the goods: the sections bought one by one, or the course / package. */
    private String goodsIds() {
        // For example, sections with child ids 11 and 12 give "11,12".
        if (isdanjiegoumai && !sections.isEmpty()) {
            StringBuilder ids = new StringBuilder();
            for (SelectCourseBean bean : sections) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(bean.getChildId());
            }
            return ids.toString();
        }
        return vid == null ? "" : vid;
    }

    /**
     * Any value not listed here falls back to the Alipay name.
     */
    private String payTypeName() {
        switch (payType) {
            case PAY_WECHAT:
                return "android_wechat";
            case PAY_CMBC:
                return "android_cmbc";
            case PAY_UNION:
                return "android_unionpay";
            case PAY_ANDROID:
                return "android_androidpay";
            default:
                return "android_alipay";
        }
    }

    /** Creates the order on the server, then pays it with the chosen method. */
    private void creatOrder() {
        JsonObject vids = new JsonObject();
        JsonArray ids = new JsonArray();
        // The same choice of ids as goodsIds, but collected as a JSON array.
        if (isdanjiegoumai && !sections.isEmpty()) {
            for (SelectCourseBean bean : sections) {
                ids.add(bean.getChildId());
            }
        } else if (vid != null) {
            ids.add(vid);
        }
        // A whole package is sent under "album", and everything else under "course". For example,
        // a course with sections 11 and 12 gives {"album":[],"course":["11","12"],"coupon":[]}.
        if (CourseVideoCourseDetailActivity.type == CourseVideoCourseDetailActivity.PACKAGE && !isdanjiegoumai) {
            vids.add("album", ids);
            vids.add("course", new JsonArray());
        } else {
            vids.add("album", new JsonArray());
            vids.add("course", ids);
        }
        JsonArray coupons = new JsonArray();
        if (!TextUtils.isEmpty(couponId)) {
            coupons.add(couponId);
        }
        vids.add("coupon", coupons);
        if (!TextUtils.isEmpty(addressId)) {
            vids.addProperty("address_id", addressId);
        }
        // The number is sent only for more than one copy; one copy leaves the key out.
        if (goodsNum > 1) {
            vids.addProperty("number", goodsNum);
        }
        String note = etNote.getText().toString().trim();
        String vidsJson = new Gson().toJson(vids);
        Log.e(TAG, "recharge_id=0,vids=" + vidsJson + ",uid=" + uid + ",pay_type=" + payTypeName());
        // Disabled so a second tap cannot create a second order; onOrderCreated and
        // showOrderCreateError enable it again.
        tvSubmit.setEnabled(false);
        if (loadingDialog != null) {
            loadingDialog.setTitleText("正在提交订单...");
            loadingDialog.show();
        }
        // "0" is passed as recharge_id for a new order, and a blank note is sent as null.
        disposables.add(RetrofitSingleton.getInstance().getsApiService()
                .createOrderData("0", vidsJson, uid, payTypeName(), TextUtils.isEmpty(note) ? null : note,
                        groupId, invitationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOrderCreated, OrderCreateErrorConsumer.create(this)));
    }

    private void onOrderCreated(OrderCreateBean bean) {
        loadingDismiss();
        tvSubmit.setEnabled(true);
        // A non-1 flag or missing data shows the server's message, or a default text when it is
        // blank.
        if (bean.getFlag() != 1 || bean.getData() == null) {
            ToastUtil.showShort(TextUtils.isEmpty(bean.getMsg()) ? "创建订单失败" : bean.getMsg());
            return;
        }
        // This id is what every pay method charges, so it is set before any of them runs.
        rechargeid = bean.getData().getRechargeid() == null ? "" : bean.getData().getRechargeid();
        // The order counts as done without paying only when both the server's price and the local
        // amount are 0.
        if (bean.getData().getPrice() == 0 && price == 0) {
            ToastUtil.showShort("课程购买成功");
            EventBus.getDefault().post(new EventRefreshBuyCourse("refreshCourse"));
            // Code 134 is the same result displayPaySuccess sets after a paid order.
            setResult(134);
            CacheActivity.finishPayActivity();
            return;
        }
        if (payType == PAY_ALIPAY) {
            // the order reply goes to the payment handler, which opens the Alipay screen
            JsonObject data = new JsonObject();
            data.addProperty("rechargeid", rechargeid);
            data.addProperty("price", format(price));
            JsonObject reply = new JsonObject();
            reply.addProperty("flag", String.valueOf(bean.getFlag()));
            reply.addProperty("msg", bean.getMsg() == null ? "" : bean.getMsg());
            // data is nested as a string, not as an object. For example:
            // {"flag":"1","msg":"","data":"{\"rechargeid\":\"88\",\"price\":\"90.00\"}"}.
            reply.addProperty("data", data.toString());
            Message msg = Message.obtain(payHandler, 6, reply.toString());
            payHandler.sendMessage(msg);
            return;
        }
        pay();
    }

    /**
     * Static so that an error consumer can call it with the screen; it re-enables the submit
     * button so the user can try again.
     */
    static void showOrderCreateError(ConfirmOrderActivity activity, Throwable throwable) {
        Log.e(TAG, "creatOrder: " + throwable.getMessage());
        activity.loadingDismiss();
        activity.tvSubmit.setEnabled(true);
        ToastUtil.showShort("创建订单失败");
    }

    /** Pays the existing order (rechargeid) with the chosen method. */
    private void pay() {
        // Every method charges rechargeid, so nothing is started without one.
        if (TextUtils.isEmpty(rechargeid)) {
            ToastUtil.showShort("订单信息有误");
            return;
        }
        // Instalments first fetch a signed page, and both UnionPay choices share payUnion.
        switch (payType) {
            case PAY_WECHAT:
                payWeChat();
                break;
            case PAY_CMBC:
                getCmbcSign();
                break;
            case PAY_UNION:
            case PAY_ANDROID:
                payUnion();
                break;
            default:
                payAlipay();
                break;
        }
    }

    /** Alipay SDK payment; the result reaches the handler as message 1. */
    private void payAlipay() {
        String subject = TextUtils.isEmpty(goodsTitle) ? "课程" : goodsTitle;
        // The amount is sent in yuan with two decimals, for example "90.00".
        String orderInfo = PayUtils.getOrderInfo(subject, subject, format(price), rechargeid);
        String sign = PayUtils.sign(orderInfo);
        try {
            // If encoding fails, the sign is used unencoded.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The sign and its type are appended to the order text as quoted parameters.
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
        // PayTask.pay waits for the payment to end, so it runs on its own thread; the result
        // string goes back to the main thread as message 1.
        new Thread(() -> {
            PayTask payTask = new PayTask(ConfirmOrderActivity.this);
            String result = payTask.pay(payInfo, true);
            payHandler.sendMessage(Message.obtain(payHandler, 1, result));
        }).start();
    }

    /** WeChat Pay: unified order for a prepay id, then the signed request to the WeChat app. */
    private void payWeChat() {
        // Without a supported WeChat app nothing is requested.
        if (!PayUtils.isWXAppInstalledAndSupported(this)) {
            ToastUtil.showShort("尚未安装微信客户端");
            return;
        }
        // Amount and order id are captured now, so later changes to the fields do not alter this
        // request.
        final String money = format(price);
        final String orderId = rechargeid;
        disposables.add(Observable.fromCallable(() -> {
            // The unified order is posted off the main thread; a null reply becomes "", which
            // leads to the failure toast below.
            byte[] buf = Util.httpPost("https://api.mch.weixin.qq.com/pay/unifiedorder",
                    PayUtils.genProductArgs(getApplicationContext(), money, orderId));
            return buf == null ? "" : new String(buf, "UTF-8");
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(content -> {
                    Map<String, String> xml = PayUtils.decodeXml(content);
                    // The prepay id comes from the XML reply; a missing map or missing key both
                    // count as failure.
                    String prepayId = xml == null ? null : xml.get("prepay_id");
                    if (TextUtils.isEmpty(prepayId)) {
                        ToastUtil.showShort("微信下单失败");
                        return;
                    }
                    sendWeChatPayReq(prepayId);
                }, throwable -> ToastUtil.showShort("微信下单失败")));
    }

    private void sendWeChatPayReq(String prepayId) {
        PayReq req = new PayReq();
        req.appId = System.getProperty("ixneren.wxpay.appId", "");
        req.partnerId = System.getProperty("ixneren.wxpay.mchId", "");
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = PayUtils.genNonceStr();
        // The timestamp is in seconds.
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The six pairs mirror the request fields just set, with keys in ascending order. A req
        // field changed after this line would no longer match the sign.
        List<NameValuePair> signParams = new LinkedList<>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
        req.sign = PayUtils.genSign(signParams);
        // The app id is registered before the request is sent, and a false return from sendReq is
        // reported to the user.
        wxApi.registerApp(req.appId);
        if (!wxApi.sendReq(req)) {
            ToastUtil.showShort("无法打开微信支付");
        }
    }

    /** UnionPay (Cloud QuickPass / Android Pay): transaction number from the server, then the UPPay plugin. */
    private void payUnion() {
        // The dialog stays up until onActivityResult answers, or until an error below dismisses
        // it.
        progressDialog.show();
        disposables.add(RetrofitSingleton.getInstance().getsApiService()
                .getTNcode2(rechargeid, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    String tn = "";
                    // The first reply shape has "tn" at the top level; in this case unionOrderId
                    // keeps its earlier value, or falls back to rechargeid just below.
                    if (jsonObject.has("tn") && !jsonObject.get("tn").isJsonNull()) {
                        tn = jsonObject.get("tn").getAsString();
                    } else if (jsonObject.has("data") && jsonObject.get("data").isJsonObject()) {
                        // The second shape nests tn and orderId under data; a missing orderId
                        // means rechargeid is used.
                        JsonObject data = jsonObject.getAsJsonObject("data");
                        tn = data.has("tn") ? data.get("tn").getAsString() : "";
                        unionOrderId = data.has("orderId") ? data.get("orderId").getAsString() : rechargeid;
                    }
                    // This guarantees postUnionResult always sends an order id.
                    if (TextUtils.isEmpty(unionOrderId)) {
                        unionOrderId = rechargeid;
                    }
                    if (TextUtils.isEmpty(tn)) {
                        progressDialog.dismiss();
                        ToastUtil.showShort("获取银联交易流水号失败");
                        return;
                    }
                    // Kept for postUnionResult, which runs later from onActivityResult.
                    unionTn = tn;
                    // The plugin answers in onActivityResult with REQUEST_UNION_PAY. When it is
                    // not installed, nothing will answer, so the dialog is closed here.
                    int ret = UPPayAssistEx.startPay(this, null, null, tn, "00");
                    if (ret == UPPayAssistEx.PLUGIN_NOT_FOUND) {
                        progressDialog.dismiss();
                        ToastUtil.showShort("未安装银联支付控件");
                    }
                }, throwable -> {
                    progressDialog.dismiss();
                    ToastUtil.showShort("获取银联交易流水号失败");
                }));
    }

    /**
     * The transaction number of the running UnionPay payment; it is empty until payUnion gets one.
     */
    private String unionTn = "";

    /** Reports the UnionPay result to the server, then tells the handler (2001 paid / 2002 failed). */
    private void postUnionResult(final String statusCode) {
        // The report time is the device's local time, for example 20240105093000 for 09:30:00 on 5
        // January 2024.
        final String orderTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        // Android Pay and Cloud QuickPass report under different channel names.
        final String unionpay = payType == PAY_ANDROID ? "androidpay" : "unionpay";
        disposables.add(Observable.fromCallable(() -> {
            // execute is a blocking call, which is allowed here because fromCallable runs on the
            // io scheduler.
            retrofit2.Response<JsonObject> response = RetrofitSingleton.getInstance().getsApiService()
                    .postUnionResult(unionTn, orderTime, unionOrderId, statusCode, unionpay, payTypeName(), uid)
                    .execute();
            JsonObject body = response.body();
            // Only a body whose flag reads "1" counts as confirmed by the server.
            return body != null && body.has("flag") && "1".equals(body.get("flag").getAsString());
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(paid -> payHandler.sendEmptyMessage(paid && "success".equals(statusCode) ? 2001 : 2002),
                        throwable -> payHandler.sendEmptyMessage(2002)));
    }

    // ---- CMBC instalments ----

    private List<CmbcFenQiBean> cmbcStages = new ArrayList<>();

    private void getCmbcStage() {
        // Rates are fetched once; an empty reply leaves the list empty, so the next time
        // instalments are picked the fetch is tried again.
        if (!cmbcStages.isEmpty()) {
            return;
        }
        disposables.add(RetrofitSingleton.getInstance().getsApiService()
                .getCmbcStaging()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CmbcStageSuccessConsumer.create(this), CmbcStageErrorConsumer.create()));
    }

    /**
     * Logs only; without rates the monthly texts say the fee is set by the bank.
     */
    static void logCmbcStageError(Throwable throwable) {
        Log.e(TAG, "getCmbcStage: " + throwable.getMessage());
    }

    static void showCmbcStages(ConfirmOrderActivity activity, CmbcStageBean bean) {
        // A false status or missing data shows the server's message, or a default text.
        if (!bean.isStatus() || bean.getData() == null) {
            ToastUtil.showShort(TextUtils.isEmpty(bean.getMessage()) ? "获取分期信息失败" : bean.getMessage());
            return;
        }
        // The whole list is replaced; updateCmbcTexts reads it.
        activity.cmbcStages = bean.getData();
        // The same message field doubles as the promotion text above the instalment options.
        activity.tvCmbcActivity.setText(TextUtils.isEmpty(bean.getMessage()) ? "" : bean.getMessage());
        activity.updateCmbcTexts();
    }

    /** Each-month amount and fee for 6 and 12 instalments of the amount to pay. */
    private void updateCmbcTexts() {
        for (int n : new int[]{6, 12}) {
            String rate = null;
            // When several entries share a count, the last one wins.
            for (CmbcFenQiBean stage : cmbcStages) {
                if (String.valueOf(n).equals(stage.getFqNum())) {
                    rate = stage.getRate();
                }
            }
            BigDecimal total = BigDecimal.valueOf(price);
            // For example, price 600 at rate "0.045" gives a fee of 27.00, so 6 payments of
            // 104.50. At rate "0.075", 12 payments give a fee of 45.00 and payments of 53.75.
            BigDecimal fee = rate == null ? BigDecimal.ZERO
                    : total.multiply(new BigDecimal(rate)).setScale(2, BigDecimal.ROUND_HALF_UP);
            // Each payment is rounded half up to cents, so 6 payments can differ from the sum by a
            // cent.
            BigDecimal each = total.add(fee).divide(BigDecimal.valueOf(n), 2, BigDecimal.ROUND_HALF_UP);
            TextView eachView = n == 6 ? tvEachPay6 : tvEachPay12;
            TextView feeView = n == 6 ? tvRateFee6 : tvRateFee12;
            eachView.setText("￥" + each.toPlainString() + " x " + n + "期");
            // With no rate for a count, the fee counts as 0 and the text defers to the bank.
            feeView.setText(rate == null ? "手续费以银行为准" : "含手续费￥" + fee.toPlainString());
        }
    }

    private void selectCmbcStage(String stage) {
        // Stored for getCmbcSign; the two rows only show which count is selected.
        cmbcStage = stage;
        llCmbcfq6.setSelected("6".equals(stage));
        llCmbcfq12.setSelected("12".equals(stage));
    }

    private void getCmbcSign() {
        // The dialog stays up until openCmbcPayPage or showCmbcSignError closes it.
        progressDialog.show();
        disposables.add(RetrofitSingleton.getInstance().getsApiService()
                .getCmbcPaySign(rechargeid, cmbcStage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CmbcSignSuccessConsumer.create(this), CmbcSignErrorConsumer.create(this)));
    }

    /**
     * Logs the error and tells the user; the order stays unpaid.
     */
    static void showCmbcSignError(ConfirmOrderActivity activity, Throwable throwable) {
        Log.e(TAG, "getCmbcSign: " + throwable.getMessage());
        activity.progressDialog.dismiss();
        ToastUtil.showShort("招行分期下单失败");
    }

    /** The signed CMBC request is a pay page: opened in the in-app browser. */
    static void openCmbcPayPage(ConfirmOrderActivity activity, CmbcSignBean bean) {
        activity.progressDialog.dismiss();
        // A false status, missing data or JSON null all end here.
        if (!bean.isStatus() || bean.getData() == null || bean.getData().isJsonNull()) {
            ToastUtil.showShort(TextUtils.isEmpty(bean.getMessage()) ? "招行分期下单失败" : bean.getMessage());
            return;
        }
        JsonElement data = bean.getData();
        String url = null;
        // The URL comes either as a bare string or as the "url" field of an object.
        if (data.isJsonPrimitive()) {
            url = data.getAsString();
        } else if (data.isJsonObject() && data.getAsJsonObject().has("url")) {
            url = data.getAsJsonObject().get("url").getAsString();
        }
        // Empty or opaque URIs (such as mailto:x) are refused before a page is opened.
        if (TextUtils.isEmpty(url) || !Uri.parse(url).isHierarchical()) {
            ToastUtil.showShort("招行分期下单失败");
            return;
        }
        Intent intent = new Intent(activity, ImageAdapterWebview.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    // ---- address, coupon ----

    /** The user's default shipping address, if any. */
    private void loadDefaultAddress() {
        disposables.add(RetrofitSingleton.getInstance().getsApiService()
                .getAddress(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // With no usable entry, the "add address" row is shown.
                    JsonObject chosen = null;
                    JsonElement data = bean.getData();
                    if (bean.getFlag() == 1 && data != null) {
                        // An array reply holds all addresses, and an object reply is the chosen
                        // one itself.
                        if (data.isJsonArray()) {
                            for (JsonElement e : data.getAsJsonArray()) {
                                if (!e.isJsonObject()) {
                                    continue;
                                }
                                // The first entry is kept unless a later one has is_default "1".
                                // For example, [A, B(default), C] picks B, and with no default A
                                // is picked.
                                if (chosen == null || "1".equals(str(e.getAsJsonObject(), "is_default"))) {
                                    chosen = e.getAsJsonObject();
                                }
                            }
                        } else if (data.isJsonObject()) {
                            chosen = data.getAsJsonObject();
                        }
                    }
                    if (chosen == null) {
                        showAddress(null, null, null, null);
                    } else {
                        // The shown address joins province, city, area and street without
                        // separators; missing parts count as "".
                        showAddress(str(chosen, "consignee"), str(chosen, "mobile"),
                                str(chosen, "province_name") + str(chosen, "city_name") + str(chosen, "area_name") + str(chosen, "address"),
                                str(chosen, "address_id"));
                    }
                }, throwable -> showAddress(null, null, null, null)));
    }

    /**
     * A missing key or JSON null gives "" instead of throwing.
     */
    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private void showAddress(String consignee, String mobile, String address, String id) {
        // An empty id clears addressId, so submit asks for an address again.
        if (TextUtils.isEmpty(id)) {
            addressId = "";
            rlAddAddress.setVisibility(View.VISIBLE);
            rlAddressInfo.setVisibility(View.GONE);
            return;
        }
        addressId = id;
        rlAddAddress.setVisibility(View.GONE);
        rlAddressInfo.setVisibility(View.VISIBLE);
        tvConsignee.setText("收货人: " + consignee);
        tvPhone.setText(mobile);
        tvAddress.setText("收货地址: " + address);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address screen returns its region and street separately, and they are joined here.
        if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK && data != null) {
            showAddress(data.getStringExtra("shouhuoren"), data.getStringExtra("mobile"),
                    data.getStringExtra("suozaidiqu") + data.getStringExtra("address"),
                    data.getStringExtra("address_id"));
        } else if (requestCode == REQUEST_COUPON && resultCode == 300 && data != null) {
            // A coupon price that cannot be parsed counts as 0.
            couponPrice = parse(data.getStringExtra("couponPrice"));
            couponId = data.getStringExtra("couponId") == null ? "" : data.getStringExtra("couponId");
            updatePrice();
        } else if (requestCode == REQUEST_UNION_PAY && data != null && data.getExtras() != null) {
            // "success" and "fail" are reported to the server first; any other value means the
            // user cancelled.
            String payResult = data.getExtras().getString("pay_result");
            if ("success".equalsIgnoreCase(payResult)) {
                postUnionResult("success");
            } else if ("fail".equalsIgnoreCase(payResult)) {
                postUnionResult("fail");
            } else {
                progressDialog.dismiss();
                ToastUtil.showShort("取消支付");
            }
        } else if (requestCode == REQUEST_UNION_PAY) {
            // An answer without data only closes the dialog.
            progressDialog.dismiss();
        }
    }

    // ---- results ----

    /** Payment done: says so, then closes the order flow. */
    void displayPaySuccess(String msg) {
        // The result is set before the dialog so the caller sees it once this screen finishes.
        setResult(134);
        new AlertDialog.Builder(this)
                .setTitle("支付结果")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(context, PaymentStatusActivity.class);
                    // The status screen gets the order id as text and state 0.
                    intent.putExtra("rechargeid", rechargeid + "");
                    intent.putExtra("state", 0);
                    startActivity(intent);
                    finish();
                })
                .show();
    }

    /** Payment failed: says so; the order stays unpaid and can be paid again. */
    void displayPayResult(String msg) {
        // The dialog is cancellable and nothing else changes, so the same order can be paid again.
        new AlertDialog.Builder(this)
                .setTitle("支付结果")
                .setMessage(msg)
                .setPositiveButton("确定", (dialog, which) -> dialog.dismiss())
                .show();
    }

    private void loadCover(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        RequestOptions options = new RequestOptions();
        // The cover gets rounded corners, with a default image shown while loading and on error.
        options.optionalTransform(new GlideRoundTransform(12, 0));
        options.error(R.mipmap.image_default);
        options.placeholder(R.mipmap.image_default);
        Glide.with(this).load(url).apply(options).into(ivLogo);
    }

    /**
     * Currency signs and spaces are stripped first. For example, "￥12.50" gives 12.5, while null,
     * "" or "abc" give 0.
     */
    private static float parse(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0f;
        }
        try {
            return Float.parseFloat(s.replace("￥", "").replace("¥", "").trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * A float is widened to a double first, and rounding absorbs the error: 9.9f widens to
     * 9.899999618530273 and prints as "9.90".
     */
    private static String format(float value) {
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    @Override
    protected void onDestroy() {
        // Disposing here stops any pending reply from touching views that are gone.
        disposables.clear();
        // Drops queued pay messages so none of them opens a dialog on a finished screen.
        payHandler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
