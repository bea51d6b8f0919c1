/*
 * Shows one tiku subject as a row of tabs, with one page per child subject. On create it builds
 * the "more" popup and fetches the subject list through a signed Retrofit request. It picks one
 * entry of the response using the position extra and turns each child of that entry into a
 * TikuSubjectDetailFragment page in a ViewPager linked to the TabLayout. The header buttons either
 * finish the activity (with or without result 137), open scanning once camera permission is
 * granted, or open the popup. Its four rows go through goToAnyModule, so only a logged-in user
 * reaches them and anyone else is sent to LoginActivity. The fragments list must be filled before
 * initFragment hands it to the adapter.
 */
package com.ixneren.dxkt.modules.tiku.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.login.ui.LoginActivity
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.modules.scan.ui.CaptureActivity
import com.ixneren.dxkt.modules.tiku.domain.TikuHomeBean
import com.valtarix.ixneren.R
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.tiku_activity_subject_detail.*

import org.piwik.sdk.extra.TrackHelper

/**
 *  题库科目详情界面
 */
class TikuSubjectDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Stays null until a request succeeds, and initFragment creates a new one on every successful
     * load.
     */
    private var adapter: TikuPagerAdapter? = null

    /**
     * Inflated when the activity object is constructed, because it is a property initializer; the
     * window wraps this same view, and initMorePopupWindow later replaces the wrap-content size
     * with a fixed dp size.
     */
    private val tikuMorePopRootView = UIUtils.inflate(R.layout.pw_tiku_more_layout)
    private val tikuMoreWindow = PopupWindow(tikuMorePopRootView, WRAP_CONTENT, WRAP_CONTENT)

    /**
     * Filled by requestTikuSubjectByType and handed to the adapter by reference in setData, so
     * clearing or refilling it changes what the adapter pages over.
     */
    private val fragments = ArrayList<Fragment>()

    /**
     * Request code for the CaptureActivity launched from the camera button.
     */
    internal val REQUEST_CODE = 1

    companion object {

        /**
         * The position and banner keys are read by this activity, but start does not set them; a
         * missing position defaults to 0.
         */
        val INTENT_KEY_CHILD_LIST = "child_list"
        val INTENT_KEY_TITLE = "title"
        val INTENT_KEY_ENGLISH_TITLE = "english_title"

        val INTENT_KEY_BANNER_URL = "banner_url"
        val INTENT_KEY_BANNER_IMG = "banner_img"
        val INTENT_KEY_POSITION = "position"

        /**
         * Wraps the child list as a Serializable extra (ArrayList is Serializable) along with both
         * titles, and launches this activity with an explicit intent.
         */
        fun start(context: Context, list: ArrayList<TikuHomeBean.ItemSubjectBean.ItemChildBean>, title: String,
                  englishTitle: String) {
            val intent = Intent(context, TikuSubjectDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(INTENT_KEY_CHILD_LIST, list)
            bundle.putString(INTENT_KEY_TITLE, title)
            bundle.putString(INTENT_KEY_ENGLISH_TITLE, englishTitle)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before anything touches the synthetic view references, such
        // as tv_title or vp_view_pager.
        setContentView(R.layout.tiku_activity_subject_detail)
        initMorePopupWindow()
        // The request is asynchronous, so the listeners are attached before any pages exist.
        requestTikuSubjectByType(intent.getIntExtra(INTENT_KEY_POSITION, 0))
        initListener()
    }

    private fun initListener() {
        tv_title.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                MobclickAgent.onEvent(this@TikuSubjectDetailActivity, "tiku_change")
                TrackHelper.track().event("tiku_change", "click").name("做题-切换项目")
                        .with(MyApplication.getInstance().tracker)
                // Result 137 is set only on this path, while iv_back finishes without setting any
                // result.
                setResult(137)
                finish()
            }
        })
        iv_back.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                MobclickAgent.onEvent(this@TikuSubjectDetailActivity, "tiku_change")
                TrackHelper.track().event("tiku_change", "click").name("做题-切换项目")
                        .with(MyApplication.getInstance().tracker)
                finish()
            }
        })
        iv_take_photo.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                //申请相机权限
                val rxPermissions = RxPermissions(this@TikuSubjectDetailActivity)
                // The permission observable emits whether CAMERA was granted; the scanner opens
                // with is_search=true only on a grant, otherwise a toast asks the user to enable
                // the permission in settings.
                rxPermissions.request(Manifest.permission.CAMERA).doOnNext(object : Consumer<Boolean> {
                    override fun accept(t: Boolean?) {
                        if (t!!) {
                            val intent = Intent(this@TikuSubjectDetailActivity, CaptureActivity::class.java)
                            intent.putExtra("is_search", true)
                            startActivityForResult(intent, REQUEST_CODE)
                        }else{
                            ToastUtil.showShort("请在设置中打开相机权限")
                        }
                    }
                }).subscribe()
                // These analytics calls sit outside the permission callback, so they fire on every
                // tap whether or not permission is granted.
                MobclickAgent.onEvent(this@TikuSubjectDetailActivity, "tiku_photosearch")
                TrackHelper.track().event("tiku_photosearch", "click").name("做题-拍照搜索")
                        .with(MyApplication.getInstance().tracker)

            }
        })
        iv_more.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Drops below the button, shifted up by 4dp so the popup slightly overlaps it.
                tikuMoreWindow.showAsDropDown(v, 0, -UIUtils.dip2px(4))
                MobclickAgent.onEvent(this@TikuSubjectDetailActivity, "tiku_more")
                TrackHelper.track().event("tiku_more", "click").name("做题-更多功能")
                        .with(MyApplication.getInstance().tracker)
            }
        })
    }

    /**
     * 根据项目类型获取题库科目信息
     */
    private fun requestTikuSubjectByType(type: Int) {
        // The dialog title is touched only when the activity is still alive and BaseActivity has
        // provided a loadingDialog.
        if (!isFinishing && loadingDialog != null) loadingDialog.setTitleText("正在加载...")
        var params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        // The sign is computed over a map that holds only "type", with the timestamp and salt as
        // extra inputs; "hash" and "time" are added afterwards, so they are not part of the signed
        // map.
        params["type"] = ""
        val sign = EncryptUtils.generateSign(params, time, com.ixneren.dxkt.common.utils.Constants.VIP_SALT)
        params["hash"] = sign
        params["time"] = time
        RetrofitSingleton.getInstance().sApiService.getTikuSubjects(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnError { loadingDismiss() }
                .subscribe({ bean ->
                    loadingDismiss()
                    if (bean?.data != null) {
                        if (bean.data!!.size > 0) {
                                // The response index is the position plus one, so position 0
                                // selects data[1] and position 2 selects data[3].
                                val itemBean = bean.data!![type + 1]
                                var list = itemBean.child
                                tv_title.text = itemBean.title
                                // Both arrays are sized to the child count with empty placeholders
                                // and overwritten one by one in the loop below.
                                var tabTitles = Array<String>(list!!.size, { i -> "" })
                                var tabEnglishTitles = Array<String>(list.size, { i -> "" })
                                var bannerUrl = ""
                                var bannerImg = ""
                                // Banner values are optional extras that fall back to empty
                                // strings, and the same pair is passed to every page.
                                if (intent.hasExtra(INTENT_KEY_BANNER_URL)){
                                    bannerUrl = intent.getStringExtra(INTENT_KEY_BANNER_URL)
                                }
                                if (intent.hasExtra(INTENT_KEY_BANNER_IMG)){
                                    bannerImg = intent.getStringExtra(INTENT_KEY_BANNER_IMG)
                                }

                                // Cleared first so a repeated load replaces the pages instead of
                                // appending duplicates.
                                fragments.clear()
                                for (i in 0 until list.size) {
                                    // Strips both ASCII and full-width parentheses, so "Math (I)"
                                    // becomes "Math I" for the tab label.
                                    tabTitles[i] = list[i].title!!.replace("(", "").replace(")", "")
                                            .replace("（", "").replace("）", "")
                                    tabEnglishTitles[i] = list[i].english_title!!
                                    // Each page gets its own subject_id, category and tab titles,
                                    // plus the shared banner values, the position and the parent
                                    // entry's titles.
                                    fragments.add(TikuSubjectDetailFragment.create(list[i].subject_id,
                                            list[i].category, bannerUrl, bannerImg, type,
                                            itemBean.title!!, itemBean.english_title!!, tabTitles[i],
                                            tabEnglishTitles[i]))
                                }
                                initFragment(tabTitles, tabEnglishTitles, itemBean.english_title)
                        }
                    }
                }, { e -> e.printStackTrace() })

    }

    /**
     * The selection listener is added before setupWithViewPager, which then builds one tab per
     * adapter page.
     */
    private fun initFragment(tabTitles: Array<String>, tabEnglishTitles: Array<String>, englishTitle: String?) {
        adapter = TikuPagerAdapter(supportFragmentManager)
        adapter!!.setData(fragments, tabTitles)
        vp_view_pager.adapter = adapter
        tl_tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Keeps the pager in step when a tab is tapped; the custom text view is created
                // lazily on the first selection or unselection so the style can be applied to it.
                vp_view_pager.currentItem = tab.position
                if (tab.customView == null) tab.setCustomView(R.layout.tab_layout_text)
                tab.customView!!.findViewById<TextView>(android.R.id.text1)
                        .setTextAppearance(context, R.style.tab_layout_selected_text_style)

                // The event key joins the parent's and tab's English titles, so "math" and "a"
                // give "tiku_math_a"; the name uses the activity's getTitle(), not the tv_title
                // text.
                TrackHelper.track().event("tiku_${englishTitle}_${tabEnglishTitles[tab.position]}", "click")
                        .name("做题-${getTitle()}-${tabTitles[tab.position]}")
                        .with(MyApplication.getInstance().getTracker());
                MobclickAgent.onEvent(this@TikuSubjectDetailActivity, "tiku_${englishTitle}_${tabEnglishTitles[tab.position]}")
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) tab.setCustomView(R.layout.tab_layout_text)
                tab.customView!!.findViewById<TextView>(android.R.id.text1)
                        .setTextAppearance(context, R.style.tab_layout_unselect_text_style)

            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // Tab labels come from the adapter's getPageTitle.
        tl_tablayout.setupWithViewPager(vp_view_pager)

        tl_tablayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.color_green_fonts))
    }

    /**
     * Serves the prebuilt fragments from the shared list rather than creating them, while the base
     * class saves and restores page state by position.
     */
    inner class TikuPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        private var list: List<Fragment>? = null
        private lateinit var tabTitles: Array<String>

        /**
         * Must run before the adapter is attached to the pager, because getCount and getItem
         * dereference list with !!.
         */
        fun setData(list: List<Fragment>, tabTitles: Array<String>) {
            this.list = list
            this.tabTitles = tabTitles

        }

        override fun getItem(position: Int): Fragment {
            return list!![position]
        }

        override fun getCount(): Int {
            return list!!.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return if (tabTitles != null) tabTitles!![position] else ""
        }

        /**
         * A NullPointerException thrown while restoring saved page state is caught here, so it
         * does not propagate out of restoreState.
         */
        override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
            try {
                super.restoreState(state, loader)
            } catch (e: NullPointerException) {

            }

        }
    }

    /**
     * Gives the popup a fixed 132x230dp size, plus a background drawable and focus, which
     * PopupWindow needs before an outside tap or the back key closes it.
     */
    private fun initMorePopupWindow() {
        val llMistake = tikuMorePopRootView.findViewById<LinearLayout>(R.id.ll_mistake)
        val llMyPaper = tikuMorePopRootView.findViewById<LinearLayout>(R.id.ll_my_paper)
        val llQuestionCollect = tikuMorePopRootView.findViewById<LinearLayout>(R.id.ll_question_collect)
        val llDoRecord = tikuMorePopRootView.findViewById<LinearLayout>(R.id.ll_do_record)
        tikuMoreWindow.width = UIUtils.dip2px(132)
        tikuMoreWindow.height = UIUtils.dip2px(230)
        tikuMoreWindow.setBackgroundDrawable(ColorDrawable())
        tikuMoreWindow.isFocusable = true

        // All four rows share the activity's onClick, which dispatches on view id.
        llMistake.setOnClickListener(this)
        llMyPaper.setOnClickListener(this)
        llQuestionCollect.setOnClickListener(this)
        llDoRecord.setOnClickListener(this)

    }

    /**
     * Runs the given navigation only when the stored user's uid is positive; otherwise it opens
     * login instead.
     */
    private fun goToAnyModule(modulePage: () -> Unit) {
        if (SharedPreferenceUtil.getInstance().user.uid > 0) {
            modulePage()
        } else {
            goToLogin()
        }
    }

    private fun goToLogin() {
        // Login is started for a result, with request code 119.
        startActivityForResult(Intent(this, LoginActivity::class.java), 119)
    }

    /**
     * Each row runs its navigation through the login check and then always dismisses the popup;
     * the analytics calls sit inside the lambda, so they fire only when navigation actually
     * happens.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            when(v.id){
                R.id.ll_mistake->{
                    goToAnyModule {
                        val intent1 = Intent(Intent.ACTION_VIEW,
                                Uri.parse("doxuewang://ky_ixneren/list/questions/error"))
                        startActivity(intent1)

                        TrackHelper.track().event("tiku_more_mywrong", "click").name("做题-更多功能-我的错题")
                                .with(MyApplication.getInstance().tracker)
                        MobclickAgent.onEvent(this, "tiku_more_mywrong")
                    }
                    tikuMoreWindow.dismiss()
                }
                R.id.ll_my_paper ->{
                    goToAnyModule {
                        // Unlike the other rows, this one opens MyExaminationActivity directly
                        // with an explicit intent.
                        val intent2 = Intent(this, MyExaminationActivity::class.java)
                        startActivity(intent2)
                        TrackHelper.track().event("tiku_more_papers", "click").name("做题-更多功能-我的试卷")
                                .with(MyApplication.getInstance().tracker)
                        MobclickAgent.onEvent(this, "tiku_more_papers")
                    }
                    tikuMoreWindow.dismiss() }
                R.id.ll_question_collect ->{
                    goToAnyModule {
                        // Same deep-link scheme as the mistake list, pointing at the question
                        // collection path.
                        val intent3 = Intent(Intent.ACTION_VIEW,
                                Uri.parse("doxuewang://ky_ixneren/list/questions/collection"))
                        startActivity(intent3)
                        TrackHelper.track().event("tiku_more_mycollect", "click").name("做题-更多功能-题目收藏")
                                .with(MyApplication.getInstance().tracker)
                        MobclickAgent.onEvent(this, "tiku_more_mycollect")
                    }
                    tikuMoreWindow.dismiss() }
                R.id.ll_do_record ->{
                    goToAnyModule {
                        // Opens the exercise-history path of the same deep-link scheme.
                        val intent4 = Intent(Intent.ACTION_VIEW,
                                Uri.parse("doxuewang://ky_ixneren/list/questions/exercise_history"))
                        startActivity(intent4)
                        TrackHelper.track().event("tiku_more_myrecord", "click").name("做题-更多功能-做题数据")
                                .with(MyApplication.getInstance().tracker)
                        MobclickAgent.onEvent(this, "tiku_more_myrecord")
                    }
                    tikuMoreWindow.dismiss() }
            }

        }
    }
}
