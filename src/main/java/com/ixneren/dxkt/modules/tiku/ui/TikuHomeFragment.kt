/*
 * Shows the question-bank home screen: it fetches the subject catalogue, picks one exam project by
 * its type index, and builds one pager page and one tab for each child subject. onResume compares
 * the stored profession with the one last loaded and fetches again when it differs or after the
 * view was rebuilt. The project picker's result also triggers a fetch with its chosen type. The
 * fetch subscription lives in subjectDisposables, which onDestroyView clears together with the
 * loaded flag. A drop-down popup offers four personal pages, each needing a logged-in user, and
 * most taps are reported to two analytics trackers.
 */
package com.ixneren.dxkt.modules.tiku.ui

import android.Manifest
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
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.RxBus
import com.ixneren.dxkt.modules.login.ui.LoginActivity
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.modules.personal.event.ChangeProjectEvent
import com.ixneren.dxkt.modules.scan.ui.CaptureActivity
import com.ixneren.dxkt.modules.tiku.domain.TikuHomeBean
import com.valtarix.ixneren.R
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import org.piwik.sdk.extra.TrackHelper

class TikuHomeFragment : BaseFragment(), View.OnClickListener {
    /**
     * Recreated on each successful load in initSubjectDetailFragment and null until the first
     * fetch returns.
     */
    private var pagerAdapter: TikuHomeFragment.TikuPagerAdapter? = null
    /**
     * requestTikuSubjectByType clears and refills this list, and setData hands the adapter this
     * same list rather than a copy.
     */
    private val fragments: java.util.ArrayList<Fragment> = ArrayList()
    internal val REQUEST_CODE_SCAN = 0x01
    private val REQUEST_CODE_TIKU_CATEGORY = 0x02
    /**
     * Set in onResume before the request is sent, so a failed request is not retried until the
     * profession changes or the view is destroyed.
     */
    private var loaded = false
    /**
     * Profession of the last load, held as "" when none is stored; a first onResume with no stored
     * profession still loads because loaded starts false.
     */
    private var currentProfession: String = ""
    /**
     * Only the subject request is added here, so clearing it drops a pending catalogue response
     * before it can reach the destroyed view.
     */
    private val subjectDisposables = CompositeDisposable()
    /**
     * Inflated when the fragment object is constructed, before onCreateView; initMorePopupWindow
     * later replaces the wrap-content size given here.
     */
    private val tikuMorePopRootView: View = UIUtils.inflate(R.layout.pw_tiku_more_layout)
    private val tikuMoreWindow = PopupWindow(tikuMorePopRootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tiku_fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        initMorePopupWindow()
    }

    /**
     * Clearing first keeps a late response from calling view!! after the view is gone; resetting
     * loaded makes the next onResume fetch again even if the profession is unchanged.
     */
    override fun onDestroyView() {
        subjectDisposables.clear()
        loaded = false
        super.onDestroyView()
    }

    /**
     * Left empty; loading runs from onResume instead.
     */
    override fun lazyLoad() {
    }

    override fun onResume() {
        super.onResume()
        var profession = SharedPreferenceUtil.getInstance().getString("profession", "")
        // TextUtils.isEmpty also accepts null, so a missing value is compared as "" against
        // currentProfession.
        if (TextUtils.isEmpty(profession)) {
            profession = ""
        }
        // Example: stored profession "会计" against a current "" reloads; returning to the screen
        // with the same profession and loaded true sends no request.
        if (currentProfession != profession || !loaded) {
            loaded = true
            currentProfession = profession
            // Resume always asks for type 1, whatever type the project picker last returned.
            requestTikuSubjectByType(1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result code of 0x88 triggers a reload, using the "type" extra or 1 when absent;
        // other codes, including those from the scan and login requests, are ignored here. The
        // pick has stored its profession, so onResume does not take it for a change made elsewhere.
        if (resultCode == 0x88) {
            // With a null Intent nothing happens, even for result 0x88.
            data?.let {
                currentProfession = SharedPreferenceUtil.getInstance().getString("profession", "")
                requestTikuSubjectByType(it.getIntExtra("type", 1))
            }
        }
    }

    private fun initListener() {
        // The title names the exam project shown; tapping it opens the project grid, whose pick
        // comes back as result 0x88 with its "type".
        view!!.findViewById<TextView>(R.id.tv_title).setOnClickListener {
            startActivityForResult(Intent(activity, TikuCategoryActivity::class.java), REQUEST_CODE_TIKU_CATEGORY)
        }
        // Camera permission is requested on every tap; if granted, the scanner opens with
        // is_search set, otherwise a toast asks the user to enable camera permission in settings.
        view!!.findViewById<ImageView>(R.id.iv_take_photo).setOnClickListener {
            RxPermissions(activity as BaseActivity)
                .request(Manifest.permission.CAMERA)
                .doOnNext { isGranted ->
                    if (isGranted) {
                        val intent = Intent(activity, CaptureActivity::class.java).apply {
                            putExtra("is_search", true)
                        }
                        startActivityForResult(intent, REQUEST_CODE_SCAN)
                    } else {
                        ToastUtil.showShort("请在设置中打开相机权限")
                    }
                }
                .subscribe()
            // These analytics events run right after the permission request is subscribed, so they
            // fire whether or not permission is granted.
            MobclickAgent.onEvent(activity, "tiku_photosearch")
            TrackHelper.track().event("tiku_photosearch", "click").name("做题-拍照搜索").with(MyApplication.getInstance().tracker)

        }

        view!!.findViewById<ImageView>(R.id.iv_more).setOnClickListener {
            // Drops the popup below the icon, shifted up by 4dp.
            tikuMoreWindow.showAsDropDown(it, 0, -UIUtils.dip2px(4))
            MobclickAgent.onEvent(activity, "tiku_more")
            TrackHelper.track().event("tiku_more", "click").name("做题-更多功能").with(MyApplication.getInstance().tracker)
        }
    }

    /**
     * Maps a displayed project title to the profession name sent to the server; any title other
     * than the six listed returns before a request, and two titles map to the same value.
     */
    private fun editLearnTarget(title: String) {
        val sub = when (title) {
            "管理类联考" -> "MBA等管理类联考"
            "考研公共课" -> "其他考研"
            "基金从业" -> "基金从业考试"
            "法律职业资格" -> "法律职业资格考试"
            "初级会计职称" -> "会计职称"
            "注册会计师" -> "会计职称"
            else -> {
                return
            }
        }
        val params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        params["profession"] = sub
        params["professional"] = ""
        // The signature covers only profession and professional, since hash and time are added
        // afterwards; time is passed to generateSign separately.
        val hash = EncryptUtils.generateSign(params, time, "YOUR_VIP_SALT")
        params["hash"] = hash
        params["time"] = time
        // On a true status a ChangeProjectEvent is posted on RxBus; doOnError shows the failure
        // toast, and the empty error callback keeps the error from surfacing as unhandled.
        RetrofitSingleton.getInstance().getsApiService()
            .editUserInfo(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                ToastUtil.showShort("数据提交失败")
            }
            .subscribe({ bean ->
                if (bean != null && bean.isStatus) {
                    RxBus.getDefault().post(ChangeProjectEvent())

                }
            }, { })
    }

    //根据type请求科目分类
    fun requestTikuSubjectByType(type: Int) {
        val params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        // The signature covers only type and source; the type argument is not sent and only
        // chooses which catalogue entry is read below.
        params["type"] = ""
        params["source"] = "web"
        val hash = EncryptUtils.generateSign(params, time, "YOUR_VIP_SALT")
        params["hash"] = hash
        params["time"] = time
        subjectDisposables.add(RetrofitSingleton.getInstance().getsApiService()
            .getTikuSubjects(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean: TikuHomeBean? ->
                if (bean != null && bean.data != null) {
                    val datas = bean.data!!
                    // Example: with three entries and type 2, 3 > 3 fails and the screen keeps its
                    // current pages; with five entries and type 3, index 4 is read.
                    if (datas.size > type + 1) {
                        // The subject list is indexed by type + 1, so type 1 reads the third
                        // entry; the list must hold at least type + 2 entries, which the check
                        // above ensures.
                        val classify = bean.data!![type + 1]
                        val children = classify.child
                        val primaryTitle = classify.title
                        val primaryTitleEn = classify.english_title
                        val classifyType = type
                        // The title view shows the chosen project's title, the same view whose tap
                        // opens the project picker.
                        view!!.findViewById<TextView>(R.id.tv_title)!!.text = primaryTitle
                        // A null child list throws here; the exception goes to the empty error
                        // callback before fragments is cleared, so the previous pages stay.
                        val tabTitles = arrayOfNulls<String>(children!!.size)
                        val tabEnglishTitles = arrayOfNulls<String>(children.size)
                        //子科目多于3个滚动
                        if (children.size > 3) {
                            view!!.findViewById<TabLayout>(R.id.tl_tablayout).tabMode = TabLayout.MODE_SCROLLABLE
                        } else {
                            view!!.findViewById<TabLayout>(R.id.tl_tablayout).tabMode = TabLayout.MODE_FIXED
                        }
                        fragments.clear()
                        for (i in children.indices) {
                            // Strips ASCII and full-width parentheses but keeps the text inside
                            // them, so "数学(一)" becomes "数学一".
                            tabTitles[i] = children[i].title!!.replace("(", "").replace(")", "").replace("（", "")
                                .replace("）", "")
                            tabEnglishTitles[i] = children[i].english_title
                            // Each page gets its subject_id, category, the type, and both-language
                            // titles for the project and the tab; a null title throws at its !!.
                            fragments.add(TikuSubjectDetailFragment.create(
                                children[i].subject_id, children[i].category, "", "", classifyType,
                                primaryTitle!!, primaryTitleEn!!, tabTitles[i]!!, tabEnglishTitles[i]!!
                            ))
                        }
                        // The project's English title is passed on only to build analytics event
                        // names.
                        initSubjectDetailFragment(tabTitles, tabEnglishTitles, primaryTitleEn)
                    }
                }
            }, { }))

    }

    private fun initSubjectDetailFragment(
        tabTitles: Array<String?>,
        tabEnglishTitles: Array<String?>,
        englishTitle: String?
    ) {
        // A new adapter and a new tab listener are added on every load; earlier listeners are
        // removed from the TabLayout first, so a later selection runs only the newest one.
        pagerAdapter = TikuPagerAdapter(childFragmentManager)
        // Must follow construction directly, because getCount and getItem dereference the list
        // with !! when the ViewPager queries them.
        pagerAdapter!!.setData(fragments, tabTitles)
        view!!.findViewById<ViewPager>(R.id.vp_view_pager)!!.adapter = pagerAdapter
        view!!.findViewById<TabLayout>(R.id.tl_tablayout).clearOnTabSelectedListeners()
        view!!.findViewById<TabLayout>(R.id.tl_tablayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // A tab without a custom view gets tab_layout_text, so its text1 exists before the
                // style is switched.
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.tab_layout_text)
                }
                // Unselected tabs return to the 16dp text style; onTabSelected applies the
                // selected style.
                tab.customView!!.findViewById<TextView>(android.R.id.text1).setTextAppearance(context, R.style.tab_layout_text_16dp_style)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Keeps the pager on the page of the tapped tab.
                view!!.findViewById<ViewPager>(R.id.vp_view_pager).currentItem = tab.position
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.tab_layout_text)
                }
                val tv = tab.customView!!.findViewById<TextView>(android.R.id.text1)
                tv.setTextAppearance(context, R.style.tiku_tab_layout_selected_text_style)
                // Analytics run only when the position fits tabEnglishTitles; with englishTitle
                // "kaoyan" and tab "math" the event is "tiku_kaoyan_math".
                if (tab.position <= tabEnglishTitles.size - 1 && tab.position <= tabTitles.size) {
                    TrackHelper.track().event("tiku_" + englishTitle + "_" + tabEnglishTitles[tab.position], "click")
                        .name("做题-" + tv.text + "-" + tabTitles[tab.position]).with(MyApplication.getInstance().tracker)
                    MobclickAgent.onEvent(activity, "tiku_" + englishTitle + "_" + tabEnglishTitles[tab.position])
                }
            }
        })
        // Rebuilds the tabs from the adapter's page titles and links tab and pager selection.
        view!!.findViewById<TabLayout>(R.id.tl_tablayout)!!.setupWithViewPager(view!!.findViewById<ViewPager>(R.id.vp_view_pager))


        // The indicator color is set again on each load.
        view!!.findViewById<TabLayout>(R.id.tl_tablayout)!!.setSelectedTabIndicatorColor(ContextCompat.getColor(context!!, R.color.color_green_fonts))
    }

    /**
     * 初始化题库更多弹窗
     */
    private fun initMorePopupWindow() {
        val llMyWrong = tikuMorePopRootView.findViewById<LinearLayout>(R.id.ll_my_wrong)
        val llMyPapers = tikuMorePopRootView.findViewById<LinearLayout>(R.id.ll_my_paper)
        val llMyCollect = tikuMorePopRootView.findViewById<LinearLayout>(R.id.ll_question_collect)
        val llDoRecord = tikuMorePopRootView.findViewById<LinearLayout>(R.id.ll_do_record)

        // Fixed at 132 by 230 dp; a background drawable with focus set lets an outside touch or
        // the back key close the popup.
        tikuMoreWindow.width = UIUtils.dip2px(132)
        tikuMoreWindow.height = UIUtils.dip2px(230)
        tikuMoreWindow.setBackgroundDrawable(ColorDrawable())
        tikuMoreWindow.isFocusable = true

        // All four rows go to this fragment's onClick, which tells them apart by view id.
        llMyWrong.setOnClickListener(this)
        llMyPapers.setOnClickListener(this)
        llMyCollect.setOnClickListener(this)
        llDoRecord.setOnClickListener(this)
    }

    /**
     * Each row runs its page only for a logged-in user and otherwise opens login; the popup is
     * dismissed in both cases, and the analytics events fire only after the page starts.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_my_wrong -> {
                goToAnyModule {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("doxuewang://ky_ixneren/list/questions/error"))
                    startActivity(intent)
                    TrackHelper.track().event("tiku_more_mywrong", "click").name("做题-更多功能-我的错题").with(MyApplication.getInstance().tracker)
                    MobclickAgent.onEvent(activity, "tiku_more_mywrong")
                }
                tikuMoreWindow.dismiss()
            }
            // Unlike the other three rows, which start an ACTION_VIEW Intent for a URI, this one
            // opens MyPaperListActivity directly.
            R.id.ll_my_paper -> {
                goToAnyModule {
                    val intent = Intent(activity, MyPaperListActivity::class.java)
                    startActivity(intent)
                    TrackHelper.track().event("tiku_more_papers", "click").name("做题-更多功能-我的试卷").with(MyApplication.getInstance().tracker)
                    MobclickAgent.onEvent(activity, "tiku_more_papers")
                }
                tikuMoreWindow.dismiss()
            }
            R.id.ll_question_collect -> {
                goToAnyModule {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("doxuewang://ky_ixneren/list/questions/collection"))
                    startActivity(intent)
                    TrackHelper.track().event("tiku_more_mycollect", "click").name("做题-更多功能-题目收藏").with(MyApplication.getInstance().tracker)
                    MobclickAgent.onEvent(activity, "tiku_more_mycollect")
                }
                tikuMoreWindow.dismiss()
            }
            R.id.ll_do_record -> {
                goToAnyModule {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("doxuewang://ky_ixneren/list/questions/exercise_history"))
                    startActivity(intent)
                    TrackHelper.track().event("tiku_more_myrecord", "click").name("做题-更多功能-做题数据").with(MyApplication.getInstance().tracker)
                    MobclickAgent.onEvent(activity, "tiku_more_myrecord")
                }
                tikuMoreWindow.dismiss()
            }
            else -> {
            }
        }
    }

    /**
     * A uid above zero counts as logged in; zero or a negative uid goes to login instead.
     */
    private fun goToAnyModule(modulePage: () -> Unit) {
        val user = SharedPreferenceUtil.getInstance().getUser()
        if (user.uid > 0) {
            modulePage()
        } else {
            goToLogin()
        }
    }

    private fun goToLogin() {
        val intent = Intent(activity, LoginActivity::class.java)
        // The request code 119 is not matched in onActivityResult, which only checks the result
        // code.
        startActivityForResult(intent, 119)
    }

    /**
     * Inner, so it keeps a reference to the fragment; being a state adapter, it can destroy
     * off-screen page fragments and save their state.
     */
    inner class TikuPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {

        private var list: List<Fragment>? = null
        private lateinit var tabTitles: Array<String?>

        fun setData(list: List<Fragment>, tabTitles: Array<String?>) {
            this.list = list
            this.tabTitles = tabTitles
        }

        /**
         * Returns the prebuilt fragment at that position instead of creating one.
         */
        override fun getItem(position: Int): Fragment {
            return list!![position]
        }

        override fun getCount(): Int {
            return list!!.size
        }

        /**
         * Titles come from the same array used for the analytics names, with parentheses already
         * removed.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return if (tabTitles != null) tabTitles!![position] else ""
        }

        /**
         * 忽略状态恢复时抛出的空指针异常
         */
        override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
            // Only NullPointerException is swallowed; any other exception from the superclass
            // still propagates.
            try {
                super.restoreState(state, loader)
            } catch (e: NullPointerException) {
            }

        }
    }
}
