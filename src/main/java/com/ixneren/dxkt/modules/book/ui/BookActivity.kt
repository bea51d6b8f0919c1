/*
 * Builds a book storefront screen from four independent signed network requests: category tabs, an
 * ad banner, a coupon pager and a horizontal top-sellers list. initData fires all four at once,
 * and each result is applied on the main thread by its matching set* method only when the response
 * reports success. The category id from the launching intent chooses the first tab shown. Banner
 * taps and results from child screens are turned into result codes for whoever started this
 * activity, and the activity then finishes.
 */
package com.ixneren.dxkt.modules.book.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.compont.appjump.AppJump
import com.ixneren.dxkt.modules.book.adapter.BookBannerImageLoader
import com.ixneren.dxkt.modules.book.adapter.BookCouponViewPagerAdapter
import com.ixneren.dxkt.modules.book.adapter.BookPagerAdapter
import com.ixneren.dxkt.modules.book.adapter.BookTopSellAdapter
import com.ixneren.dxkt.modules.book.bean.BookAdBean
import com.ixneren.dxkt.modules.book.bean.BookBean
import com.ixneren.dxkt.modules.book.bean.BookClassifyBean
import com.ixneren.dxkt.modules.book.bean.BookCouponBean
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent
import com.youth.banner.Banner
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_book.*
import org.piwik.sdk.extra.TrackHelper

class BookActivity : BaseActivity(), AppJump {

    /**
     * Intent extra keys: BOOK_CLASS_ID is read on launch to pick a tab, and PROJECT_ID carries a
     * project value back in result intents.
     */
    companion object {
        const val BOOK_CLASS_ID:String = "book_class_id"
        const val PROJECT_ID:String = "project_id"
    }

    /**
     * Category id from the launching intent; null when absent, in which case setBookList falls
     * back to the first tab.
     */
    private var mBookClassId:String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book)
        // Read before initData, because setBookList compares every category id against this value.
        mBookClassId = intent.getStringExtra(BOOK_CLASS_ID)
        initTitleCenterToolbar(UIUtils.getString(R.string.book))
        initView()
        initData()
    }

    private fun initView() {
        book_banner.setBannerHight()
    }

    /**
     * The four requests run concurrently and may finish in any order, since each one fills only
     * its own views.
     */
    private fun initData() {
        getClassifyData()
        gerBannerData()
        getCouponData()
        getTopSell()
    }

    private fun getClassifyData() {
        val params = HashMap<String,String>()
        val time = System.currentTimeMillis().toString()
        params["type"] = "0"
        // The sign is computed over params before "hash" and "time" are added, so it covers only
        // "type", with the timestamp passed to generateSign separately. The same pattern repeats
        // in the other request builders.
        params["hash"] = EncryptUtils.generateSign(params,time,"SIGN_KEY_PLACEHOLDER")
        params["time"] = time
        RetrofitSingleton.getInstance().sApiService
                .getBookClassifyData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if(it.status && it.data != null){
                        setBookList(it.data)
                    }
                }, { it.printStackTrace() })
    }

    private fun getTopSell() {
        val params = HashMap<String,String>()
        val time = System.currentTimeMillis().toString()
        params["top"] = "1"
        // The empty categoryid is still part of the signed params.
        params["categoryid"] = ""
        params["hash"] = EncryptUtils.generateSign(params,time,"SIGN_KEY_PLACEHOLDER")
        params["time"] = time

        RetrofitSingleton.getInstance().sApiService
                .getBookData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if(it.status && it.data != null){
                        setTopSell(it.data)
                    }
                }, { it.printStackTrace() })
    }

    private fun gerBannerData() {
        val params = HashMap<String,String>()
        val time = System.currentTimeMillis().toString()
        params["is_app"] = "1"
        params["ad_id"] = "181"
        params["hash"] = EncryptUtils.generateSign(params,time,"SIGN_KEY_PLACEHOLDER")
        params["time"] = time
        RetrofitSingleton.getInstance().sApiService
                .getAdData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if(it.status && it.data != null){
                        setBanner(it.data)
                    }
                }, { it.printStackTrace() })
    }

    private fun getCouponData() {
        val params = HashMap<String,String>()
        val time = System.currentTimeMillis().toString()
        params["limit"] = "5"
        params["application_type"] = "2"
        params["hash"] = EncryptUtils.generateSign(params,time,"SIGN_KEY_PLACEHOLDER")
        params["time"] = time
        RetrofitSingleton.getInstance().sApiService
                .getCouponData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Unlike the other callbacks, a null data list is passed on here, and
                    // setCoupon hides the pager for it.
                    if(it.status){
                        setCoupon(it.data)
                    }
                }, { it.printStackTrace() })
    }

    /**
     * Creates one BookListFragment per category and remembers the index whose id matches
     * mBookClassId. For example, with ids [3, 7, 9] and mBookClassId "7", tab 1 is selected; with
     * no match, pos stays at 0.
     */
    private fun setBookList(data: List<BookClassifyBean.Data>) {
        val fragments = ArrayList<BookListFragment>()
        var pos = 0
        for (i in 0 until data.size) {
            val fragment = BookListFragment()
            val bundle = Bundle()
            bundle.putString("list_id",data[i].id.toString())
            bundle.putInt("fragment_pos",i)
            fragment.arguments = bundle
            fragments.add(fragment)
            if(data[i].id.toString() == mBookClassId){
                pos = i
            }
        }
        // The adapter receives data together with fragments, whose indices line up one to one.
        vp_book_content.adapter = BookPagerAdapter(data,fragments,supportFragmentManager)
        stl_tab.setViewPager(vp_book_content)
        stl_tab.setCurrentTab(pos)
    }

    private fun setTopSell(data: List<BookBean.Data>) {
        cv_top_sell.visibility = View.VISIBLE
        val bookTopSellAdapter = BookTopSellAdapter(R.layout.item_book_top_sell_layout,data.toMutableList())
        rv_top_sell.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false)
        rv_top_sell.adapter = bookTopSellAdapter
        // A tap opens the detail screen with type 1 and the book's id as "vid", then logs the same
        // JSON content string (title, user id, price from getPrice) to both analytics calls.
        bookTopSellAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            if(item is BookBean.Data){
                val intent = Intent(this,CourseVideoCourseDetailActivity::class.java)
                intent.putExtra("vid", item.id)
                intent.putExtra("type" , 1)
                startActivity(intent)
                val map = LinkedHashMap<String,String>()
                map["content"] = "{\"title\":\"${item.video_title}\",\"type\":\"book\",\"userid\":\"${SharedPreferenceUtil.getInstance().user.uidString}\",\"price\":\"${getPrice(item)}\"}"
                MobclickAgent.onEvent(this@BookActivity,"home_selected_customized", map)
                TrackHelper.track().impression("首页-精选-为你定制").piece("{\"title\":\"${item.video_title}\",\"type\":\"book\",\"userid\":\"${SharedPreferenceUtil.getInstance().user.uidString}\",\"price\":\"${getPrice(item)}\"}").with(MyApplication.getInstance().tracker)
            }
        }
    }

    /**
     * Null or empty coupon data hides the pager entirely instead of leaving an empty view.
     */
    private fun setCoupon(data: List<BookCouponBean.Data>?) {
        if(data == null || data.isEmpty()){
            vp_coupon.visibility = View.GONE
            return
        }
        vp_coupon.visibility = View.VISIBLE
        vp_coupon.pageMargin = UIUtils.dip2px(12)
        // Only left padding is set, with the page margin of the same size, so pages start offset
        // from the left edge.
        vp_coupon.setPadding(UIUtils.dip2px(12),0,0,0)
        vp_coupon.adapter = BookCouponViewPagerAdapter(this,data.toMutableList())
    }

    private fun setBanner(data: List<BookAdBean.Data>?) {
        book_banner.setImageLoader(BookBannerImageLoader()).setImages(data)
        book_banner.setOnBannerListener {
            // The click index comes from the banner and refers back into data, which setImages was
            // given. Entries with no jump rule ignore the tap.
            val ruleBean = data!![it].app_jump_rule
            if(ruleBean != null){
                gotoAnywhere(ruleBean.value_format)
                val map = LinkedHashMap<String,String>()
                map["url"] = ruleBean.value_format
                MobclickAgent.onEvent(this,"home_book_ads", map)
                TrackHelper.track().impression("首页-教材教辅-广告").piece(ruleBean.value_format).with(MyApplication.getInstance().tracker)
            }
        }
        book_banner.start()
    }

    /**
     * Prices the book for analytics. A time-limited book (is_tlimit == 1) whose window strictly
     * contains the current time in seconds uses t_price. For example, starttime 100, endtime 200,
     * now 150 gives t_price. Otherwise v_price is used, unless it is "0", in which case t_price is
     * used.
     */
    private fun getPrice(data: BookBean.Data): String {
        if(data.is_tlimit == 1 && data.starttime.toLong() < System.currentTimeMillis()/1000 && data.endtime.toLong() > System.currentTimeMillis()/1000){
            return data.t_price
        }
        return if (data.v_price == "0") data.t_price else data.v_price
    }

    /**
     * Sets the banner height to 0.34188 times the screen width minus two 12dp margins. For
     * example, a width of 1080px with 12dp = 36px gives 0.34188 × 1008 ≈ 344px. A missing
     * WindowManager yields a width of 0, and the formula then goes negative.
     */
    private fun Banner.setBannerHight(){
        val wm : WindowManager? = UIUtils.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val width : Int = wm?.defaultDisplay?.width ?: 0
        val height : Int = (0.34188*(width - UIUtils.dip2px(12) * 2)).toInt()
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height)
        layoutParams.setMargins(0,UIUtils.dip2px(12),0,0)
        this.layoutParams = layoutParams
    }

    /**
     * Each of the three lambdas passed to jump sets a distinct result code (126 with PROJECT_ID,
     * 115, or 131) and finishes, so the caller learns which branch ran.
     */
    private fun gotoAnywhere(value: String) {
        jump(value,this,null,{
            setResult(126,Intent().putExtra(PROJECT_ID,it))
            finish()
        },{
            setResult(115)
            finish()
        },{
            setResult(131)
            finish()
        } , BookActivity::class)
    }

    /**
     * Relays child results upward regardless of requestCode. Codes 115, 130 and 131 are forwarded
     * unchanged, while 128 becomes 126 with the child's PROJECT_ID copied over. The caller
     * therefore sees the same codes gotoAnywhere produces. Any other code leaves this screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == 115){
            setResult(115)
            finish()
        }
        if(resultCode == 128){
            setResult(126,Intent().putExtra(PROJECT_ID,data?.getStringExtra(PROJECT_ID)))
            finish()
        }
        if(resultCode == 130){
            setResult(130)
            finish()
        }
        if(resultCode == 131){
            setResult(131)
            finish()
        }
    }
}
