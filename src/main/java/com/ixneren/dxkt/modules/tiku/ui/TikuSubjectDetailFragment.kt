/*
 * Shows one subject's practice screen: a banner, then a tab bar over a pager whose pages are built
 * from a signed subject-detail response. onViewCreated reads the arguments set by create(), shows
 * the banner, then starts the request. On the main thread, initFragment builds the exercise and
 * paper pages in tab order and fills four parallel arrays, indexed by tab position, with each
 * tab's titles and image URLs. The pager adapter and the tab listener read these arrays later, so
 * they must be filled before either runs. Selecting the intelligent-exercise tab can start a
 * second request that opens DoProblemsActivity.
 */
package com.ixneren.dxkt.modules.tiku.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import android.support.design.widget.AppBarLayout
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
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.SystemUtils
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.home.ui.ImageAdapterWebview
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.modules.tiku.domain.TikuHomeBean
import com.ixneren.dxkt.modules.tiku.domain.TikuSubjectDetailBean
import com.google.gson.JsonObject
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.piwik.sdk.extra.TrackHelper

class TikuSubjectDetailFragment : BaseFragment() {

    private lateinit var subjectId: String
    private var adapter: SubjectDetailPagerAdapter? = null
    /**
     * Pages in tab order. initFragment clears and refills this list, the adapter keeps this same
     * list object through setData, and getIntellegentPaper searches it for an intelligent-exercise
     * page.
     */
    internal var fragments = ArrayList<Fragment>()
    /**
     * Read from the arguments and passed to the intelligent-exercise page; when the 智能练习 tab is
     * selected, a null or empty list triggers getIntellegentPaper.
     */
    private var categoryList: ArrayList<TikuHomeBean.ItemSubjectBean.ItemChildBean.ItemCategoryBean>? = null
    /**
     * These four arrays are lateinit and are assigned only in initFragment, past its early return.
     * Reading them earlier, from the adapter or the tab listener, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tabTitles: Array<String?>// 顶部 tablayout 标题数组
    private lateinit var imgUrls: Array<String?>// 顶部 tablayout 图片数组
    private lateinit var selectedImgUrls: Array<String?>// 顶部 tablayout 选中时的图片数组
    private lateinit var tabEnglishTitles: Array<String?>// 顶部 tablayout 标题英文名
    /**
     * Index taken from the arguments, 0 if absent; sent to the server as type position + 1, so 0
     * goes out as "1", and passed on to each paper page.
     */
    private var position: Int = 0
    private lateinit var title: String
    private lateinit var tabTitle: String
    private lateinit var englishTitle: String
    private lateinit var tabEnglishTitle: String
    private var subjectDetailDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        // Disposing first stops a late detail response from reaching initFragment, which calls
        // requireView() and would throw once the view is gone.
        subjectDetailDisposable?.dispose()
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tiku_fragment_subject_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData must run first, because the request reads subjectId and position, which it
        // assigns.
        initData()
        requestSubjectDetail()
    }

    private fun initData() {
        // arguments!! throws if the fragment was not built with arguments; create() supplies every
        // key read here.
        categoryList = arguments!!.getSerializable(ARGUMENT_KEY_CATEGORY_LIST) as ArrayList<TikuHomeBean.ItemSubjectBean.ItemChildBean.ItemCategoryBean>?
        subjectId = arguments!!.getString(ARGUMENT_KEY_SUBJECT_ID)
        val bannerUrl = arguments!!.getString(ARGUMENT_KEY_BANNER_URL)
        val bannerImg = arguments!!.getString(ARGUMENT_KEY_BANNER_IMG)
        position = arguments!!.getInt(ARGUMENT_KEY_POSITION)
        // The banner is set up here, while the view exists, since setBanner looks up views through
        // requireView().
        setBanner(bannerUrl, bannerImg)
        title = arguments!!.getString(ARGUMENT_KEY_TITLE)
        englishTitle = arguments!!.getString(ARGUMENT_KEY_ENGLISH_TITLE)
        tabTitle = arguments!!.getString(ARGUMENT_KEY_TAB_TITLE)
        tabEnglishTitle = arguments!!.getString(ARGUMENT_KEY_TAB_ENGLISH_TITLE)
    }

    private fun requestSubjectDetail() {
        val paramsMap = HashMap<String, String>()
        // One millisecond timestamp string is used both to compute the sign and as the sent time
        // field, so the two must match.
        val time = "" + System.currentTimeMillis()
        paramsMap["type"] = "" + (position + 1)
        paramsMap["subject_id"] = subjectId
        paramsMap["category_id"] = ""
        paramsMap["source"] = "web"
        // The sign covers only the four params above; hash and time are put in the map after it is
        // computed, and the time goes to generateSign as its own argument.
        val sign: String = EncryptUtils.generateSign(paramsMap, time, "YOUR_VIP_SALT")
        paramsMap["hash"] = sign
        paramsMap["time"] = time
        // The call runs on the IO scheduler and results are observed on the main thread, because
        // initFragment changes views.
        subjectDetailDisposable = RetrofitSingleton.getInstance().getsApiService().getSubjectDetail(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<TikuSubjectDetailBean?> {
                    override fun accept(bean: TikuSubjectDetailBean?) {
                        // Only an explicit false status stops here, after showing the server
                        // message; a null bean or a null status falls through to the data check.
                        if (bean?.status != null && !bean.status) {
                            ToastUtil.showShort(bean.message)
                            return
                        }
                        // Only the first data element is used; an empty or missing list leaves the
                        // pager without an adapter.
                        if (bean?.data != null) {
                            if (bean.data!!.size > 0)
                                initFragment(bean.data!![0].exercise, bean.data!![0].papers)
                        }
                    }
                }, Consumer<Throwable> { })
    }

    private fun initFragment(exercise: List<TikuSubjectDetailBean.ItemExerciseBean>?, papers: List<TikuSubjectDetailBean.ItemPaperRootBean>?) {
        fragments.clear()
        // With no exercises and no papers, the method returns with fragments empty, the arrays
        // unassigned and no adapter set.
        if ((papers.isNullOrEmpty()) && (exercise.isNullOrEmpty())) return
        val exerciseSize = if ((exercise.isNullOrEmpty())) 0 else exercise.size
        val paperSize = if (papers.isNullOrEmpty()) 0 else papers.size
        // Exercise tabs take the first slots, one per page added, and paper tabs follow. For
        // example, 2 exercises and 3 papers give arrays of 5, with papers in slots 2, 3
        // and 4. The four arrays must keep this same order as fragments.
        tabTitles = arrayOfNulls(exerciseSize + paperSize)
        tabEnglishTitles = arrayOfNulls(exerciseSize + paperSize)
        imgUrls = arrayOfNulls(exerciseSize + paperSize)
        selectedImgUrls = arrayOfNulls(exerciseSize + paperSize)

        if (exercise != null && exercise.isNotEmpty()) {
            for (index in exercise.indices) {
                if (exercise[index].id != 1 && exercise[index].id != 2) continue
                // slot is the number of pages added so far, so it is the index the next page
                // takes.
                val slot = fragments.size
                tabTitles[slot] = exercise[index].paper_type
                tabEnglishTitles[slot] = exercise[index].english_title
                imgUrls[slot] = exercise[index].show
                selectedImgUrls[slot] = exercise[index].current
                // A page and a tab slot are added only for id 1 or 2, so tab titles and images
                // stay lined up with the pages.
                if (exercise[index].id == 1) {
                    // tabTitles[slot]!! requires paper_type and english_title to be non-null for
                    // ids 1 and 2, or this line throws.
                    fragments.add(NewSpecialExerciseFragment.create(subjectId, title, englishTitle, tabTitle, tabEnglishTitle, tabTitles[slot]!!, tabEnglishTitles[slot]!!))
                }
                if (exercise[index].id == 2) {
                    fragments.add(NewIntelligentExerciseFragment.create(categoryList, title, englishTitle, tabTitle, tabEnglishTitle, tabTitles[slot]!!, tabEnglishTitles[slot]!!))
                }
            }
        }
        if (papers != null && papers.isNotEmpty()) {
            for (index in papers.indices) {
                val bean = papers[index]
                // Each paper group becomes its own ExamPaperFragment, carrying this screen's
                // titles plus the group's titles as the second-level tab.
                val fragment = ExamPaperFragment()
                val args = Bundle()
                // The paper list is passed as the string form of getPapers(), not as an object.
                args.putString(PAPER_LIST, bean.getPapers().toString() + "")
                args.putString(PAPER_CATEGORY, bean.paper_type)
                args.putString(ARGUMENT_KEY_SUBJECT_ID, subjectId)
                args.putInt(ARGUMENT_KEY_POSITION, position)
                args.putString(ARGUMENT_KEY_TITLE, title)
                args.putString(ARGUMENT_KEY_ENGLISH_TITLE, englishTitle)
                args.putString(ARGUMENT_KEY_TAB_TITLE, tabTitle)
                args.putString(ARGUMENT_KEY_TAB_ENGLISH_TITLE, tabEnglishTitle)
                args.putString(ARGUMENT_KEY_SECOND_TAB_TITLE, bean.paper_type)
                args.putString(ARGUMENT_KEY_SECOND_TAB_ENGLISH_TITLE, bean.en_paper_type)
                fragment.arguments = args
                fragments.add(fragment)

                // fragments.size - 1 is the slot of the page just added, so the tab data lines up
                // with it.
                tabTitles[fragments.size - 1] = bean.paper_type
                tabEnglishTitles[fragments.size - 1] = bean.en_paper_type
                imgUrls[fragments.size - 1] = bean.show
                selectedImgUrls[fragments.size - 1] = bean.current
            }
        }

        // childFragmentManager nests the pages inside this fragment, so they follow its lifecycle.
        adapter = SubjectDetailPagerAdapter(childFragmentManager)
        // setData must come before the adapter is attached below, because getCount and getItem
        // dereference the list with !!.
        adapter!!.setData(fragments)
        requireView().findViewById<ViewPager>(R.id.vp_view_pager).adapter = adapter
        // setupWithViewPager makes one tab per page. The adapter does not override getPageTitle,
        // so the tab text comes only from the custom views set next.
        requireView().findViewById<TabLayout>(R.id.tl_tablayout).setupWithViewPager(requireView().findViewById(R.id.vp_view_pager))
        requireView().findViewById<TabLayout>(R.id.tl_tablayout).setSelectedTabIndicatorColor(ContextCompat.getColor(requireContext(), R.color.color_green_fonts))

        // The listener is added only after this loop, so it never fires for the first tab, which
        // is selected at start. Tab 0 is therefore given its selected colour, line and image here
        // by hand, and the other tabs get plain custom views.
        for (i in 0 until requireView().findViewById<TabLayout>(R.id.tl_tablayout).tabCount) {
            val tab = requireView().findViewById<TabLayout>(R.id.tl_tablayout).getTabAt(i)
            if (tab != null) {
                if (i == 0) {
                    val customView = adapter!!.getTabView(i)
                    customView.findViewById<TextView>(R.id.customText).setTextColor(resources.getColor(R.color.theme))
                    val blueLine = customView.findViewById<View>(R.id.view_line)
                    blueLine.visibility = View.VISIBLE
                    Glide.with(activity as BaseActivity).load(selectedImgUrls[0]).into(customView.findViewById<View>(R.id.customImg) as ImageView)
                    tab.setCustomView(customView)
                } else {
                    tab.setCustomView(adapter!!.getTabView(i))
                }
            }
        }

        // Registered after the custom views are in place, because onTabUnselected and
        // onTabSelected restyle those views.
        initListener()
        //上报数据
        // 第一次-进入做题一级 tab
        TrackHelper.track().event("tiku_$englishTitle" + "_$tabEnglishTitle" + "_" + tabEnglishTitles[0], "click")
                .name("做题-$title" + "-$tabTitle" + "-" + tabTitles[0]).with(MyApplication.getInstance().tracker)
        MobclickAgent.onEvent(activity, "tiku_$englishTitle" + "_$tabEnglishTitle" + "_" + tabEnglishTitles[0])
    }

    private fun initListener() {
        requireView().findViewById<TabLayout>(R.id.tl_tablayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Moves the pager to the tab, inflates a custom view if the tab has none, then applies
            // the selected text colour, line and selected image, with a default image as
            // placeholder and on error.
            override fun onTabSelected(tab: TabLayout.Tab) {
                requireView().findViewById<ViewPager>(R.id.vp_view_pager).currentItem = tab.position
                if (tab.customView == null)
                    tab.setCustomView(R.layout.tiku_tab_layout_subject_title)
                val customTv = tab.customView!!.findViewById<TextView>(R.id.customText)
                customTv.text = tabTitles[tab.position]
                tab.customView!!.findViewById<View>(R.id.view_line).visibility = View.VISIBLE
                customTv.setTextColor(resources.getColor(R.color.theme))

                val options = RequestOptions().error(R.mipmap.image_default).placeholder(R.mipmap.image_default)
                Glide.with(activity as BaseActivity).load(selectedImgUrls[tab.position]).apply(options).into(tab.customView!!.findViewById<View>(R.id.customImg) as ImageView)

                // A null or empty categoryList reaches the else branch and requests the
                // intelligent paper; a non-empty list does nothing here.
                if ("智能练习" == tabTitles[tab.position]) {
                    if (categoryList != null && categoryList!!.size != 0)
                    else
                        getIntellegentPaper(subjectId)
                }
                // 进入做题-各 一级 tab
                TrackHelper.track().event("tiku_$englishTitle" + "_$tabEnglishTitle" + "_" + tabEnglishTitles[tab.position], "click")
                        .name("做题-$title" + "-$tabTitle" + "-" + tabTitles[tab.position])
                        .with(MyApplication.getInstance().tracker)
                MobclickAgent.onEvent(activity, "tiku_$englishTitle" + "_$tabEnglishTitle" + "_" + tabEnglishTitles[tab.position])
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null)
                    tab.setCustomView(R.layout.tiku_tab_layout_subject_title)
                val customTv = tab.customView!!.findViewById<TextView>(R.id.customText)
                // The index checks keep positions outside the arrays from being read; the tab then
                // keeps its current text and image.
                if (tab.position <= tabTitles.size - 1) {
                    customTv.text = tabTitles[tab.position]
                    tab.customView!!.findViewById<View>(R.id.view_line).visibility = View.GONE
                    customTv.setTextColor(resources.getColor(R.color.color_33))
                }
                if (tab.position <= imgUrls.size - 1)
                    // Restores the unselected image URL for the tab.
                    Glide.with(activity as BaseActivity).load(imgUrls[tab.position]).into(tab.customView!!.findViewById<View>(R.id.customImg) as ImageView)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
    }

    private fun setBanner(bannerUrl: String?, bannerImg: String?) {
        // The banner is shown only when an image URL is given; otherwise it keeps its visibility
        // from the layout.
        if (!TextUtils.isEmpty(bannerImg)) {
            requireView().findViewById<FrameLayout>(R.id.fl_banner).visibility = View.VISIBLE
            showBannerImage(bannerImg, requireView().findViewById(R.id.iv_banner))
            requireView().findViewById<FrameLayout>(R.id.fl_banner).setOnClickListener {
                // An empty link shows a toast; otherwise the link opens in ImageAdapterWebview
                // under the "url" extra.
                if (TextUtils.isEmpty(bannerUrl)) ToastUtil.showShort("地址为空")
                else {
                    val intent = Intent(activity, ImageAdapterWebview::class.java)
                    intent.putExtra("url", bannerUrl)
                    startActivity(intent)
                }
            }
        }
    }

    private fun showBannerImage(url: String?, imageView: ImageView) {// 按图片宽高比设置 banner 高度
        Glide.with(this).asBitmap().load(url).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // activity!! throws if the fragment has been detached by the time the bitmap
                // arrives.
                val wm = activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = wm.defaultDisplay
                val measuredWidth = display.width
                // The height keeps the image's aspect ratio at the screen width minus 24 dp. With
                // a 1080 px screen, 24 dp as 72 px and a 750 x 300 image: (1080 - 72) * 300 / 750
                // = 302400 / 750 = 403 after integer division. Multiplying before dividing avoids
                // truncating the ratio to 0.
                val layoutHeight = (measuredWidth - UIUtils.dip2px(24)) * resource.height / resource.width
                val param = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, layoutHeight)
                imageView.layoutParams = param
                // FIT_XY fills the box exactly; since the box already has the image's ratio, the
                // image is not distorted.
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                imageView.setImageBitmap(resource)
            }
        })
    }

    /*** 请求智能练习的 paper id */
    private fun getIntellegentPaper(subjectId: String) {// 智能练习
        val uid = SharedPreferenceUtil.getInstance().user.uid
        // A uid above 0 means a known user, and then no device id is sent; otherwise the device id
        // is sent, along with the uid as a string such as "0".
        val deviceId = if (uid > 0) null else SystemUtils.getDeviceId(activity!!)
        RetrofitSingleton.getInstance().getsApiService().getIntelligentExercise(subjectId, "" + uid, deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<JsonObject> {
                    override fun accept(jsonObject: JsonObject) {
                        // A missing "state" or "data.paper_id" key throws inside accept, and the
                        // error consumer below only logs it.
                        val state = jsonObject.get("state").asInt
                        // State 1 opens the practice screen in mode 1 with the returned paper id
                        // and records the enter-practice event.
                        if (state == 1) {
                            val intellegentPaperId = jsonObject.get("data").asJsonObject.get("paper_id").asString
                            val intent = Intent(activity, DoProblemsActivity::class.java)
                            intent.putExtra("type", 1)
                            intent.putExtra("id", intellegentPaperId)
                            intent.putExtra("subject_id", subjectId)
                            startActivity(intent)
                            //进入做题-智能练习 进入做题
                            TrackHelper.track().event("tiku_$englishTitle" + "_" + tabEnglishTitle + "_smart_enterpractice", "click")
                                    .name("做题-$title" + "-$tabTitle" + "-智能练习-进入做题")
                                    .with(MyApplication.getInstance().tracker)
                            MobclickAgent.onEvent(activity, "tiku_$englishTitle" + "_$tabEnglishTitle" + "_smart_enterpractice")
                        } else {
                            // The empty view is shown on the first intelligent-exercise page,
                            // wherever it sits, if there is one.
                            fragments.filterIsInstance<NewIntelligentExerciseFragment>().firstOrNull()?.showEmptyView()
                        }
                    }
                }, Consumer<Throwable> { it.printStackTrace() })
    }

    override fun lazyLoad() {
    }

    /**
     * Pages come from the prebuilt list, so getItem returns the same instances every time instead
     * of creating new ones.
     */
    inner class SubjectDetailPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
            // A NullPointerException thrown while restoring saved pager state is caught and
            // dropped.
            try {
                super.restoreState(state, loader)
            } catch (ignored: NullPointerException) {
            }
        }

        private var list: List<Fragment>? = null

        fun setData(list: List<Fragment>) {
            this.list = list
        }

        override fun getItem(position: Int): Fragment {
            return list!![position]
        }

        override fun getCount(): Int {
            return list!!.size
        }

        fun getTabView(position: Int): View {
            // The tab view is inflated without a parent and shows the tab's title and its
            // unselected image, both looked up by position in the shared arrays.
            val view = LayoutInflater.from(context).inflate(R.layout.tiku_tab_layout_subject_title, null)
            val customTv = view.findViewById<TextView>(R.id.customText)
            customTv.text = tabTitles[position]
            Glide.with(activity as BaseActivity).load(imgUrls[position]).into(view.findViewById<View>(R.id.customImg) as ImageView)
            return view
        }
    }


    /**
     * 设置 bannerView 不能滚动 及 可滚动
     */
    fun setFlBannerNoScrol() {
        // The cast requires fl_banner's layout params to be AppBarLayout.LayoutParams; any other
        // type throws ClassCastException. Setting the params back makes the new flags take effect.
        val params = requireView().findViewById<FrameLayout>(R.id.fl_banner).layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags = 0// 0：不能滚动
        requireView().findViewById<FrameLayout>(R.id.fl_banner).layoutParams = params
    }

    fun setFlBannerCanScrol() {
        val params = requireView().findViewById<FrameLayout>(R.id.fl_banner).layoutParams as AppBarLayout.LayoutParams
        // With scroll and enter-always set, the banner scrolls away with the content and comes
        // back on any downward scroll.
        params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
        requireView().findViewById<FrameLayout>(R.id.fl_banner).layoutParams = params
    }

    companion object {
        const val ARGUMENT_KEY_SUBJECT_ID = "subject_id"// 当前科目 id
        val ARGUMENT_KEY_CATEGORY_LIST = "category_list"// 当前科目的分类列表
        val ARGUMENT_KEY_BANNER_URL = "banner_url"// banner_url
        val ARGUMENT_KEY_BANNER_IMG = "banner_img"// banner_img
        const val ARGUMENT_KEY_POSITION = "position"
        const val PAPER_LIST = "paper_list"// 当前 tab的套卷列表
        const val ARGUMENT_KEY_TITLE = "title"// 一级 tab 的中文名
        const val ARGUMENT_KEY_ENGLISH_TITLE = "english_title"// 一级 tab 的英文名
        const val ARGUMENT_KEY_TAB_TITLE = "tab_title"// 二级 tab 的中文名
        const val ARGUMENT_KEY_TAB_ENGLISH_TITLE = "tab_english_title"// 二级 tab 的英文名
        const val ARGUMENT_KEY_SECOND_TAB_TITLE = "second_tab_title"// 三级 tab 的中文名
        const val ARGUMENT_KEY_SECOND_TAB_ENGLISH_TITLE = "second_tab_english_title"// 三级 tab 的英文名
        const val PAPER_CATEGORY = "paper_category"// 当前 Tab 的套卷分类
        /**
         * Builds the fragment with every argument key that initData reads.
         */
        fun create(subjectId: String?, categoryList: ArrayList<TikuHomeBean.ItemSubjectBean.ItemChildBean.ItemCategoryBean>?, bannerUrl: String?, bannerImg: String?, position: Int, title: String, englishTitle: String, tabTitle: String, tabEnglishTitle: String): TikuSubjectDetailFragment {
            val fragment = TikuSubjectDetailFragment()
            val args = Bundle()
            args.putString(ARGUMENT_KEY_SUBJECT_ID, subjectId)
            args.putSerializable(ARGUMENT_KEY_CATEGORY_LIST, categoryList)
            args.putString(ARGUMENT_KEY_BANNER_URL, bannerUrl)
            args.putString(ARGUMENT_KEY_BANNER_IMG, bannerImg)
            args.putInt(ARGUMENT_KEY_POSITION, position)
            args.putString(ARGUMENT_KEY_TITLE, title)
            args.putString(ARGUMENT_KEY_ENGLISH_TITLE, englishTitle)
            args.putString(ARGUMENT_KEY_TAB_TITLE, tabTitle)
            args.putString(ARGUMENT_KEY_TAB_ENGLISH_TITLE, tabEnglishTitle)
            fragment.arguments = args
            return fragment
        }
    }
}
