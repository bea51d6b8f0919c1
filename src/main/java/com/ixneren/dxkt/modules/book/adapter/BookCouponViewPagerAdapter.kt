/*
 * Pager adapter that shows book coupons, with each page taking 55% of the pager width so the
 * neighbouring coupon shows at the edge. instantiateItem inflates a coupon card and fills in its
 * discount. When a minimum spend exists, it also shows the minimum-spend line and wires a claim
 * button. Tapping claim calls getCoupon and records Umeng and Piwik analytics events. getCoupon
 * sends a signed request with the coupon id for a logged-in user and toasts the server's message.
 * Otherwise it opens the login screen.
 */
package com.ixneren.dxkt.modules.book.adapter

import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.book.bean.BookCouponBean
import com.ixneren.dxkt.modules.book.bean.GetCouponBean
import com.ixneren.dxkt.modules.login.ui.LoginActivity
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.modules.personal.domain.User
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.piwik.sdk.extra.TrackHelper

class BookCouponViewPagerAdapter(private val activity: BaseActivity, private val data: MutableList<BookCouponBean.Data>) :
        PagerAdapter() {
    /**
     * 0.55f makes each page 55% of the pager width, so nearly two coupons are visible at once.
     */
    override fun getPageWidth(position: Int): Float {
        return 0.55f;
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Each page is keyed by its own root view, which instantiateItem returns and destroyItem
        // removes.
        return view == `object`
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container!!.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = View.inflate(activity, R.layout.item_book_coupon_layout, null)
        val tvPrice = view.findViewById<TextView>(R.id.tv_price)
        val tvMinExpense = view.findViewById<TextView>(R.id.tv_min_expense)
        val tvGetCoupon = view.findViewById<TextView>(R.id.tv_get_coupon_now)
         // The click listener below captures this item, so each claim button sends its own
         // coupon's id.
         val tempCouponData=data[position]
         tvPrice.text=tempCouponData.discount.toString()
        // With no min_expense, the minimum-spend text keeps its layout visibility and the claim
        // button gets no listener, so tapping it does nothing.
        if (tempCouponData.min_expense!=null ){
            tvMinExpense.visibility=View.VISIBLE
            tvMinExpense.text="满${tempCouponData.min_expense}可用"
            tvGetCoupon.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    getCoupon(tempCouponData.id)
                    val eventHashMap = LinkedHashMap<String, String>()
                    // The analytics content is the coupon rule string, a plus sign and the
                    // discount, e.g. rule text followed by "+20" for a discount of 20. Both Umeng
                    // and Piwik receive the same text.
                    eventHashMap["content"] = UIUtils.getString(R.string.book_coupon_rule)+"+"+ tempCouponData.discount
                    MobclickAgent.onEvent(activity,"home_book_coupons",eventHashMap)
                    TrackHelper.track()
                            .impression("首页-教材教辅-新人优惠券")
                            .piece(UIUtils.getString(R.string.book_coupon_rule)+"+"+ tempCouponData.discount)
                            .with(MyApplication.getInstance().tracker)
                }

            })
        }
        container.addView(view)
        return view
    }

    private fun getCoupon(id: String?) {
        val preferenceUtil: SharedPreferenceUtil = SharedPreferenceUtil.getInstance()
        val user: User = preferenceUtil.user
        // A uid above zero counts as logged in. Zero or a negative uid opens LoginActivity instead
        // of sending a request.
        if (user.uid > 0) {
            val params = HashMap<String, String>()
            // time is the current epoch milliseconds as a string. It feeds generateSign and is
            // then sent alongside the hash, so both must come from this one value.
            val time = System.currentTimeMillis().toString() + ""
            params.put("id", id.toString())
            // The sign is computed over a map that holds only the id. hash and time are added
            // afterwards, so they are not part of the signed map.
            val sign = EncryptUtils.generateSign(params, time, "YOUR_SIGN_KEY")
            params.put("hash", sign)
            params.put("time", time)
            Log.e("BookActivity", params.toString())
            RetrofitSingleton
                    .getInstance()
                    .sApiService
                    .getCoupon(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(object : Consumer<Throwable> {
                        // Any request failure shows a network-error toast through doOnError.
                        override fun accept(t: Throwable?) {
                            ToastUtils.showShort(activity, "网络异常")
                        }
                    })
                    .subscribe(object : Consumer<GetCouponBean> {
                        override fun accept(bean: GetCouponBean) {
                            // On success the server's own message is shown as-is, using
                            // ToastUtils.activityCenterToastStyle.
                            ToastUtils.showShort(activity,bean.message,ToastUtils.activityCenterToastStyle)

                        }
                    }, Consumer<Throwable> { })
        } else {
            val intent = Intent(activity, LoginActivity::class.java)
            activity.startActivity(intent)
        }
    }

}
