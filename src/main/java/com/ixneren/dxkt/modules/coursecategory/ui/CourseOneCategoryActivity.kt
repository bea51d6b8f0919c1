/*
 * Shows a list of courses filtered by a drop-down menu with up to three tabs: second-level
 * category, third-level category and major. onCreate reads the launch extras and calls
 * requestAllCategory. setCategoryData flattens the fetched category tree into per-level lists and
 * picks the slice for the requested first-level code. It then runs initData, initView,
 * initListener and filterCourse, in that order, because each step uses indices, adapters or views
 * set up by the one before. Menu clicks change the shared code fields (firstCode, secondCode,
 * thirdCode, majorCode) and call filterCourse again, which replaces the course adapter's data.
 */
package com.ixneren.dxkt.modules.coursecategory.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.coursecategory.adapter.CourseOneCategoryCourseListRootAdapter
import com.ixneren.dxkt.modules.coursecategory.adapter.CourseOneCategoryDropDownLeftAdapter
import com.ixneren.dxkt.modules.coursecategory.adapter.CourseOneCategoryDropDownMiddleAdapter
import com.ixneren.dxkt.modules.coursecategory.adapter.CourseOneCategoryDropDownRightAdapter
import com.ixneren.dxkt.modules.coursecategory.bean.CourseAllCategoryBean
import com.ixneren.dxkt.modules.coursecategory.bean.CourseAllCategoryFirstCategoryBean
import com.ixneren.dxkt.modules.coursecategory.bean.CourseAllCategoryRightAdapterRootBean
import com.ixneren.dxkt.modules.coursecategory.bean.CourseAllCategorySecondCategoryBean
import com.ixneren.dxkt.modules.coursecategory.bean.CourseAllCategoryThirdCategoryBean
import com.ixneren.dxkt.modules.coursecategory.bean.CourseOneCategoryCourseListBean
import com.ixneren.dxkt.modules.coursecategory.view.DropDownMenu
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Arrays

class CourseOneCategoryActivity : BaseActivity() {

    private var showMajor: String? = null
    /**
     * Forced to "0" in onCreate, and again on the fallback path in setCategoryData, whenever the
     * first-level code is "9". In filterCourse, "0" decides which code is sent as the category
     * code.
     */
    private var showThirdCategory = "1" //显示第3级分类  0-不显示  1-显示

    companion object {
        /**
         * Puts both flags and all four codes into the extras. showThirdCategory and title go in
         * only when non-empty, so in that case onCreate keeps the field defaults ("1" and "").
         * start never puts fromHome, so activities launched here keep fromHome at "0".
         */
        fun start(
            context: android.content.Context,
            firstCode: String,
            secondCode: String,
            thirdCode: String,
            majorCode: String,
            showMajor: String,
            showThirdCategory: String,
            title: String?
        ) {
            val intent = Intent(context, CourseOneCategoryActivity::class.java)
            val bundle = Bundle()
            bundle.putString("showMajor", showMajor)    // 0-不显示  1-显示
            bundle.putString("majorCode", majorCode)
            bundle.putString("firstCode", firstCode)
            bundle.putString("secondCode", secondCode)
            bundle.putString("thirdCode", thirdCode)
            if (!TextUtils.isEmpty(showThirdCategory)){
                bundle.putString("showThirdCategory", showThirdCategory)
            }

            if (!TextUtils.isEmpty(title)) {
                bundle.putString("title", title)
            }

            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private lateinit var leftMenuAdapter: CourseOneCategoryDropDownLeftAdapter
    private lateinit var middleMenuAdapter: CourseOneCategoryDropDownMiddleAdapter
    private lateinit var rightMenuAdapter: CourseOneCategoryDropDownRightAdapter
    private lateinit var courseListAdapter: CourseOneCategoryCourseListRootAdapter


    private var majorCode: String? = ""
    private var firstCode: String? = ""
    private var secondCode: String? = ""
    private var thirdCode: String? = ""
    /**
     * "1" changes how initData matches the middle list and how the first filterCourse request
     * builds its codes. It is set only from an intent extra.
     */
    private var fromHome = "0"

    private var title: String? = ""

    /**
     * Index into secondList and thirdList of the selected second-level entry. initData keeps the
     * previous value when no code matches, which is 0 on first load.
     */
    private var leftIndex = 0
    /**
     * Index into thirdList[leftIndex]. It is used for the middle adapter's checked position and
     * its tab text.
     */
    private var middleIndex = 0
    private var majorIndex = 0
    /**
     * Tab passed to setTabSelected at the end of initView. It is 0 when the matched entry sits in
     * the first tab, and 1 when a third-level match exists and the third tab is shown.
     */
    private var selecedTabIndex = 0

    /**
     * Stays false until the first filterCourse call sets it to true. After that, a fromHome launch
     * builds codes the same way as a normal launch.
     */
    var firstRequested = false
    /**
     * Set when firstCode matches a fetched first-level category. If it stays false,
     * setCategoryData falls back to the first category.
     */
    var find = false


    /**
     * Every header starts as the same placeholder text; only the count matters. initView picks the
     * array whose length equals the number of views it adds to popViews.
     */
    private val threeHeaders = arrayOf("全部", "全部", "全部")
    private val twoHeaders = arrayOf("全部", "全部")
    private val oneHeaders = arrayOf("全部")
    var headers: Array<String> = arrayOf()
    /**
     * Order decides each tab's index. Tab 0 is the left list when the third level is shown,
     * otherwise the middle list, and the major list is always last.
     */
    private val popViews = ArrayList<View>()

    private val lefts = ArrayList<String>()
    private val middles = ArrayList<String>()
    private val rights = ArrayList<String>()
    private var secondList = ArrayList<CourseAllCategorySecondCategoryBean>()//二级列表
    private val firstCategoryList = ArrayList<CourseAllCategoryFirstCategoryBean>()//一级分类原始数据
    private val secondCategoryList = ArrayList<ArrayList<CourseAllCategorySecondCategoryBean>>()//二级分类原始数据
    private val thirdCategoryList = ArrayList<ArrayList<ArrayList<CourseAllCategoryThirdCategoryBean>>>()//三级分类原始数据
    /**
     * Third-level entries of the chosen first-level category, grouped per second-level entry and
     * indexed with leftIndex. It is reassigned, not copied, from thirdCategoryList.
     */
    private var thirdList = ArrayList<ArrayList<CourseAllCategoryThirdCategoryBean>>()//三级分类
    private var majorList = ArrayList<CourseAllCategoryBean.MajorsBean>()//专业
    /**
     * The same list instance is given to courseListAdapter, and setCourseData clears and refills
     * it in place.
     */
    private var courseDataList = ArrayList<CourseOneCategoryCourseListBean.DataBean>()//课程列表原始
    private val courseDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_one_category)

        //传递参数
        majorCode = intent.getStringExtra("majorCode")
        firstCode = intent.getStringExtra("firstCode")
        secondCode = intent.getStringExtra("secondCode")
        thirdCode = intent.getStringExtra("thirdCode")
        showMajor = intent.getStringExtra("showMajor")
        if (intent.hasExtra("showThirdCategory")) {
            showThirdCategory = intent.getStringExtra("showThirdCategory")
        }

        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title")
            initTitleCenterToolbar(title)
        }

        if (intent.hasExtra("fromHome")) {
            fromHome = intent.getStringExtra("fromHome")
        }

        //一级分类为9时不显示三级分类
        if (firstCode.equals("9")) {
            showThirdCategory = "0"
        }

        // Every menu and adapter is built only after this asynchronous response arrives, so the
        // lateinit adapters are still unset until then.
        requestAllCategory()
    }


    /**
     * Rebuilds the label lists and works out which entry in each menu matches the incoming codes.
     * initView later uses these indices for checked positions and tab texts.
     */
    private fun initData() {
        lefts.clear()
        middles.clear()
        rights.clear()

        //添加左侧二级分类列表
        for (a in secondList.indices) {
            this.lefts.add(secondList[a].name!!)
            if (secondCode == secondList[a].code.toString()) {
                leftIndex = a
                selecedTabIndex = 0
            }
        }

        //添加中间三级分类列表
        for (b in thirdList[leftIndex].indices) {
            middles.add(thirdList[leftIndex][b].thirdName!!)
            // In this mode, secondCode is compared against the middle entries' codes, not
            // thirdCode. Example: a third-level entry with code 12 is selected when secondCode is
            // "12".
            if (showThirdCategory == "0" && fromHome == "1") {
                if (secondCode == thirdList[leftIndex][b].thirdCode.toString()) {
                    middleIndex = b
                    if (showThirdCategory == "0") {
                        selecedTabIndex = 0
                    } else {
                        selecedTabIndex = 1
                    }
                }
            } else {
                if (thirdCode == thirdList[leftIndex][b].thirdCode.toString()) {
                    middleIndex = b
                    if (showThirdCategory == "0") {
                        selecedTabIndex = 0
                    } else {
                        selecedTabIndex = 1
                    }
                }
            }
        }

        //添加专业列表
        if (majorList.size > 0) {
            for (c in majorList.indices) {
                rights.add(majorList[c].name!!)
                if (majorCode == majorList[c].code.toString()) {
                    majorIndex = c
                }
            }
        }
    }

    /**
     * Builds the three drop-down lists and the course list, then hands them to DropDownMenu. Tabs
     * are preset from the indices computed in initData.
     */
    private fun initView() {
        //判断headers
        if (!TextUtils.isEmpty(showMajor) && showMajor != "0") {
            if (TextUtils.isEmpty(showThirdCategory) || showThirdCategory == "0") {
                headers = twoHeaders
            } else {
                headers = threeHeaders
            }
        } else {
            if (TextUtils.isEmpty(showThirdCategory) || showThirdCategory == "0") {
                headers = oneHeaders
            } else {
                headers = twoHeaders
            }
        }

        //处理数据显示
        val leftView = RecyclerView(this)
        leftView.layoutManager = LinearLayoutManager(this)
        val leftViewRecycleAdapterDataList: MutableList<String> = lefts
        leftMenuAdapter = CourseOneCategoryDropDownLeftAdapter(
            R.layout.course_one_category_recycle_item_category,
            leftViewRecycleAdapterDataList,
            this@CourseOneCategoryActivity
        )
        leftView.adapter = leftMenuAdapter

        val middleView = RecyclerView(this)
        middleView.layoutManager = LinearLayoutManager(this)
        val middleViewRecycleAdapterDataList: MutableList<CourseAllCategoryThirdCategoryBean> = thirdList[leftIndex]
        middleMenuAdapter = CourseOneCategoryDropDownMiddleAdapter(
            R.layout.course_one_category_recycle_item_category,
            middleViewRecycleAdapterDataList,
            this@CourseOneCategoryActivity
        )
        middleView.adapter = middleMenuAdapter

        val rightView = RecyclerView(this)
        rightView.layoutManager = LinearLayoutManager(this)
        val rightViewRecycleAdapterDataList: MutableList<CourseAllCategoryBean.MajorsBean> = majorList
        rightMenuAdapter = CourseOneCategoryDropDownRightAdapter(
            R.layout.course_one_category_recycle_item_category,
            rightViewRecycleAdapterDataList,
            this@CourseOneCategoryActivity
        )
        rightView.adapter = rightMenuAdapter
        rightMenuAdapter.setNewData(majorList)

        val courseListView = findViewById<RecyclerView>(R.id.rv_course_list)
        courseListView.layoutManager = LinearLayoutManager(this)
        //添加课程列表，关闭条目变化动画
        (findViewById<RecyclerView>(R.id.rv_course_list).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        courseListAdapter = CourseOneCategoryCourseListRootAdapter(
            R.layout.course_one_category_recyce_item_course_container,
            courseDataList,
            this@CourseOneCategoryActivity
        )
        findViewById<RecyclerView>(R.id.rv_course_list).adapter = courseListAdapter

        if (!TextUtils.isEmpty(showThirdCategory) && showThirdCategory != "0") {
            popViews.add(leftView)
            popViews.add(middleView)
        } else {
            popViews.add(middleView)
        }


        if (!TextUtils.isEmpty(showMajor) && showMajor?.equals("1", ignoreCase = false)!!) {
            popViews.add(rightView)
        }

        // The course list is detached from its layout parent before DropDownMenu takes it as its
        // content view, because an Android view can have only one parent.
        val parent = findViewById<RecyclerView>(R.id.rv_course_list).parent as LinearLayout
        parent.removeView(findViewById(R.id.rv_course_list))
        //添加content
        try {
            findViewById<DropDownMenu>(R.id.dd_dropdownmenu)
                .setDropDownMenu(Arrays.asList(*headers), popViews, courseListView)
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        // Chooses tab indices by the layout of popViews. With the third level shown, left is tab
        // 0, middle tab 1 and major tab 2. Without it, middle is tab 0 and major tab 1.
        if (!TextUtils.isEmpty(showThirdCategory) && showThirdCategory.equals("1")) {
            leftMenuAdapter.setCheckItemPosition(leftIndex)
            findViewById<DropDownMenu>(R.id.dd_dropdownmenu).setTabText(0, lefts[leftIndex])
            middleMenuAdapter.setCheckItemPosition(middleIndex)
            findViewById<DropDownMenu>(R.id.dd_dropdownmenu).setTabText(1, middles[middleIndex])
            if (!TextUtils.isEmpty(showMajor) && showMajor?.equals("1", ignoreCase = false)!!) {
                rightMenuAdapter.setCheckItemPosition(majorIndex)
                findViewById<DropDownMenu>(R.id.dd_dropdownmenu).setTabText(2, rights[majorIndex])
            }

        } else {
            middleMenuAdapter.setCheckItemPosition(middleIndex)
            findViewById<DropDownMenu>(R.id.dd_dropdownmenu).setTabText(0, middles[middleIndex])
            if (!TextUtils.isEmpty(showMajor) && showMajor?.equals("1", ignoreCase = false)!!) {
                rightMenuAdapter.setCheckItemPosition(majorIndex)
                findViewById<DropDownMenu>(R.id.dd_dropdownmenu).setTabText(1, rights[majorIndex])
            }
        }

        findViewById<DropDownMenu>(R.id.dd_dropdownmenu).setTabSelected(selecedTabIndex)
    }

    /**
     * Needs the adapters created in initView. Each handler updates the checked item, the tab text
     * and one code field, closes the menu, then calls filterCourse.
     */
    private fun initListener() {
        //各个分类监听

        leftMenuAdapter.setOnItemClickListener { adapter, view, position ->
            leftMenuAdapter.setCheckItemPosition(position)
            findViewById<DropDownMenu>(R.id.dd_dropdownmenu).setTabText(0, lefts[position])
            middles.clear()
            //重组middle数据列表
            for (i in thirdList[position].indices) {
                middles.add(thirdList[position][i].thirdName!!)
            }
            findViewById<DropDownMenu>(R.id.dd_dropdownmenu).setTabText(1, middles[0])
            middleMenuAdapter.setNewData(thirdList[position])
            middleMenuAdapter.setCheckItemPosition(0)

            secondCode = secondList[position].code.toString()
            leftIndex = position
            thirdCode = thirdList[leftIndex][0].thirdCode.toString()
            findViewById<DropDownMenu>(R.id.dd_dropdownmenu).closeMenu()

            filterCourse()
        }



        // When the third level is hidden, the middle list is the only category tab, so its label
        // goes on tab 0. Otherwise tab 0 is refreshed with the current left label and the choice
        // goes on tab 1.
        middleMenuAdapter.setOnItemClickListener { adapter, view, position ->
            middleMenuAdapter.setCheckItemPosition(position)
            if (showThirdCategory == "0") {
                findViewById<DropDownMenu>(R.id.dd_dropdownmenu).setTabText(0, middles[position])
            } else {
                findViewById<DropDownMenu>(R.id.dd_dropdownmenu).setTabText(0, lefts[leftIndex])
                findViewById<DropDownMenu>(R.id.dd_dropdownmenu).setTabText(1, middles[position])
            }

            thirdCode = thirdList[leftIndex][position].thirdCode.toString()
            findViewById<DropDownMenu>(R.id.dd_dropdownmenu).closeMenu()
            filterCourse()
        }

        //各个分类监听
        rightMenuAdapter.setOnItemClickListener { adapter, view, position ->
            rightMenuAdapter.setCheckItemPosition(position)
            if (showThirdCategory == "0") {
                findViewById<DropDownMenu>(R.id.dd_dropdownmenu).setTabText(1, rights[position])
            } else {
                findViewById<DropDownMenu>(R.id.dd_dropdownmenu).setTabText(2, rights[position])
            }

            majorCode = majorList[position].code.toString()
            findViewById<DropDownMenu>(R.id.dd_dropdownmenu).closeMenu()
            filterCourse()
        }
    }


    /**
     * 获取全部分类
     */
    private fun requestAllCategory() {
        val params = HashMap<String, String>()
        val timeStamp = System.currentTimeMillis().toString()
        params["is_app"] = "1"
        params["is_new"] = "1"
        // The sign is computed while the map holds only is_app and is_new. hash and time are added
        // afterwards, so they are sent but are not part of the signed input.
        val sign = EncryptUtils.generateSign(params, timeStamp, "VIP_SALT_PLACEHOLDER")
        params["hash"] = sign
        params["time"] = timeStamp
        courseDisposables.add(RetrofitSingleton.getInstance()
            .sApiService
            .getCourseCategory(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { majorBean ->
                if (majorBean?.data != null) {
                    setCategoryData(majorBean.data!!)
                }
            }, Consumer<Throwable> { it.printStackTrace() }))
    }

    /**
     * Converts the server tree into parallel per-level lists, chooses the active first-level
     * slice, and then starts the init chain.
     */
    private fun setCategoryData(data: CourseAllCategoryBean.DataBean) {
        var thirdCategory: CourseAllCategoryThirdCategoryBean
        var rightItem: CourseAllCategoryRightAdapterRootBean
        var childIndex: Int
        majorList.clear()
        firstCategoryList.clear()
        secondCategoryList.clear()

        //获取一级列表名
        for (i in data.category!!.indices) {
            val secondListTemp = ArrayList<CourseAllCategorySecondCategoryBean>()
            val rightList = ArrayList<CourseAllCategoryRightAdapterRootBean>()
            val thirdListItemTemp = ArrayList<ArrayList<CourseAllCategoryThirdCategoryBean>>()
            val bean = data.category!![i]
            if (bean.children != null) firstCategoryList.add(
                CourseAllCategoryFirstCategoryBean(
                    bean.code,
                    bean.name!!
                )
            )
            // First-level categories without children add no entries to secondCategoryList or
            // thirdCategoryList. They add none to firstCategoryList either.
            if (bean.children != null) {
                // For a category flagged as having no third level, a synthetic second-level entry
                // with code 0 is created, and every real child becomes a third-level entry under
                // it. Example: children [全部, A, B] give secondList [课程分类] and thirdList [[A, B]],
                // where A and B keep their original indices 1 and 2.
                if (bean.show_third_category == 0) {
                    //只有二级
                    rightList.add(
                        CourseAllCategoryRightAdapterRootBean(
                            true,
                            "课程分类"
                        )
                    )
                    secondListTemp.add(CourseAllCategorySecondCategoryBean(0, "课程分类", 0))
                    val thirdListTemp = ArrayList<CourseAllCategoryThirdCategoryBean>()
                    for (temp in bean.children?.data!!.indices) {
                        if (bean.children?.data!![temp].name!! == "全部") {
                            continue
                        }
                        thirdCategory = CourseAllCategoryThirdCategoryBean(
                            bean.children?.data!![temp].code,
                            bean.children?.data!![temp].name!!,
                            bean.code,
                            0,
                            "课程分类",
                            0, temp
                        )
                        rightItem = CourseAllCategoryRightAdapterRootBean(thirdCategory)
                        rightList.add(rightItem)
                        thirdListTemp.add(
                            CourseAllCategoryThirdCategoryBean(
                                bean.children?.data!![temp].code,
                                bean.children?.data!![temp].name!!,
                                bean.code,
                                0,
                                "课程分类",
                                0, temp
                            )
                        )
                    }
                    thirdListItemTemp.add(thirdListTemp)
                } else {
                    // Otherwise each child with a child not named as itself, but "全部" (left out as CourseAllCategoryActivity's
                    // removeOptionAll does: its only child is itself) becomes a second-level entry,
                    // and its own children become the third-level group. A grandchild with the same
                    // name as its parent is skipped.
                    childIndex = 0
                    while (childIndex < bean.children?.data!!.size) {
                        if (bean.children?.data!![childIndex].name == "全部") { childIndex++; continue }
                        val thirdListTemp = ArrayList<CourseAllCategoryThirdCategoryBean>()
                        val item1 = bean.children?.data!![childIndex].name!!
                        rightList.add(
                            CourseAllCategoryRightAdapterRootBean(
                                true,
                                item1
                            )
                        )
                        secondListTemp.add(
                            CourseAllCategorySecondCategoryBean(
                                bean.children?.data!![childIndex].code,
                                bean.children?.data!![childIndex].name!!,
                                childIndex
                            )
                        )

                        // A second-level entry with no children, or only one named as itself (skipped
                        // below), adds no third-level group and is removed from the second-level list again.
                        if (bean.children?.data!![childIndex].children != null && bean.children?.data!![childIndex].children!!.data != null
                            && bean.children?.data!![childIndex].children!!.data!!.size != 0) {
                            for (grandchildIndex in bean.children?.data!![childIndex].children!!.data!!.indices) {

                                if (bean.children?.data!![childIndex].children!!.data!![grandchildIndex].name == bean.children?.data!![childIndex].name) {
                                    continue
                                }
                                thirdCategory = CourseAllCategoryThirdCategoryBean(
                                    bean.children?.data!![childIndex].children!!.data!![grandchildIndex].code,
                                    bean.children?.data!![childIndex].children!!.data!![grandchildIndex].name,
                                    bean.code,
                                    bean.children?.data!![childIndex].code,
                                    bean.children?.data!![childIndex].name,
                                    childIndex, grandchildIndex
                                )
                                rightItem = CourseAllCategoryRightAdapterRootBean(thirdCategory)
                                rightList.add(rightItem)
                                thirdListTemp.add(
                                    CourseAllCategoryThirdCategoryBean(
                                        bean.children?.data!![childIndex].children!!.data!![grandchildIndex].code,
                                        bean.children?.data!![childIndex].children!!.data!![grandchildIndex].name,
                                        bean.code,
                                        bean.children?.data!![childIndex].code,
                                        bean.children?.data!![childIndex].name,
                                        childIndex, grandchildIndex
                                    )
                                )


                            }

                            if (thirdListTemp.isEmpty()) secondListTemp.removeAt(secondListTemp.size - 1) else thirdListItemTemp.add(thirdListTemp)
                        } else {
                            secondListTemp.removeAt(secondListTemp.size - 1)
                        }
                        childIndex++
                    }
                }
                thirdCategoryList.add(thirdListItemTemp)
                secondCategoryList.add(secondListTemp)
            }
        }

        // Replaces the reference, so the right adapter built later gets this server list.
        majorList = data.majors!!

        // The first match wins. Its name sets the toolbar title only when no title extra was
        // passed.
        for (i in firstCategoryList.indices) {
            if (firstCategoryList[i].code.toString() == firstCode) {
                secondList = secondCategoryList[i]
                thirdList = thirdCategoryList[i]
                if (TextUtils.isEmpty(title)) {
                    initTitleCenterToolbar(firstCategoryList[i].name)
                }

                find = true
                break

            }
        }

        // The fallback expects at least one category with a second-level entry and a third-level
        // entry. It resets firstCode, secondCode and thirdCode to those first entries, then
        // reapplies the code "9" rule.
        if (!find) {
            firstCode = firstCategoryList[0].code.toString()
            secondCode = secondCategoryList[0][0].code.toString()
            thirdCode = thirdCategoryList[0][0][0].thirdCode.toString()
            secondList = secondCategoryList[0]
            thirdList = thirdCategoryList[0]
            if (TextUtils.isEmpty(title)) {
                initTitleCenterToolbar(firstCategoryList[0].name)
            }

            if (firstCode == "9") {
                showThirdCategory = "0"
            }
        }


        //处理三级分类及其他
        initData()
        initView()
        initListener()
        filterCourse()
    }


    /**
     * 根据各个分类筛选课程
     */
    private fun filterCourse() {
        //展示加载框
        if (!isFinishing && loadingDialog != null) {
            loadingDialog.setTitleText("正在加载...")
        }
        var code: String? = ""
        var third: String? = ""
        // An empty stored token is sent as null.
        val token = if (!TextUtils.isEmpty(SharedPreferenceUtil.getInstance().user.token))
            SharedPreferenceUtil.getInstance().user.token
        else null

        // Chooses how codes are sent. With the third level shown, or on a fromHome "1" first
        // request, secondCode and thirdCode go as-is. Otherwise the middle selection's thirdCode
        // is sent as the category code and "0" as the third code. Example: showThirdCategory "0",
        // fromHome "1", thirdCode "12": the first call sends secondCode and "12", and later calls
        // send "12" and "0".
        if (showThirdCategory == "0" && (fromHome == "0" || firstRequested)) {
            code = thirdCode
            third = "0"
        } else {
            code = secondCode
            third = thirdCode
        }
        firstRequested = true
        courseDisposables.add(RetrofitSingleton.getInstance()
            .sApiService
            .getCourseListByCategoryCode(token, firstCode, code, third, majorCode, 1, 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { loadingDismiss() }
            .subscribe({ listBean ->
                //请求完成，消失加载框
                loadingDismiss()

                // An empty or missing result clears the list, so courses from the previous filter
                // are not left on screen.
                if (listBean.data != null && listBean.data!!.isNotEmpty()) {
                    setCourseData(listBean.data!!)
                } else {
                    courseListAdapter.setNewData(ArrayList())
                }
            }, { it.printStackTrace() }))
    }

    /**
     * Keeps only course groups whose items list is non-null and non-empty, then pushes the same
     * backing list to the adapter.
     */
    private fun setCourseData(data: ArrayList<CourseOneCategoryCourseListBean.DataBean>) {
        courseDataList.clear()
        for (i in data.indices) {
            if (data[i].items != null) {
                if (data[i].items!!.size > 0) {
                    courseDataList.add(data[i])
                }
            }
        }

        courseListAdapter.setNewData(courseDataList)
    }


    override fun onDestroy() {
        courseDisposables.dispose()
        super.onDestroy()
    }

    /**
     * Back closes an open drop-down first. Only a second press leaves the activity.
     */
    override fun onBackPressed() {
        if (findViewById<DropDownMenu>(R.id.dd_dropdownmenu) != null && findViewById<DropDownMenu>(R.id.dd_dropdownmenu).isShowing) {
            findViewById<DropDownMenu>(R.id.dd_dropdownmenu).closeMenu()
        } else {
            super.onBackPressed()
        }
    }
}
