/*
 * Shows a three-level course category browser: a left list of first-level categories, a right
 * three-column grid of second-level headers with third-level items, an optional ad banner above
 * the grid and a major-selection grid below it. onCreate builds the views, attaches the listeners
 * and then requests the signed category tree. The response is pruned by removeOptionAll and
 * flattened by setData into one prebuilt right-hand list per first category, stored in
 * rightAdapterBeanList and looked up by left position. Left clicks swap that list and the banner
 * and footer state. Right clicks open a course list screen using firstCode, the clicked item's
 * codes and majorCode, which the major grid sets. All listeners rely on fields that only setData
 * fills, so they guard against or assume loaded data.
 */
package com.ixneren.dxkt.modules.coursecategory.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.view.GlideRoundTransform
import com.ixneren.dxkt.modules.coursecategory.adapter.CourseAllCategoryLeftAdapter
import com.ixneren.dxkt.modules.coursecategory.adapter.CourseAllCategoryMajorAdapter
import com.ixneren.dxkt.modules.coursecategory.adapter.CourseAllCategoryRightAdapter
import com.ixneren.dxkt.modules.coursecategory.bean.CourseAllCategoryBean
import com.ixneren.dxkt.modules.coursecategory.bean.CourseAllCategoryBean.CategoryBean
import com.ixneren.dxkt.modules.coursecategory.bean.CourseAllCategoryBean.ChildrenBean
import com.ixneren.dxkt.modules.coursecategory.bean.CourseAllCategoryBean.MajorsBean
import com.ixneren.dxkt.modules.coursecategory.bean.CourseAllCategoryFirstCategoryBean
import com.ixneren.dxkt.modules.coursecategory.bean.CourseAllCategoryRightAdapterRootBean
import com.ixneren.dxkt.modules.coursecategory.bean.CourseAllCategorySecondCategoryBean
import com.ixneren.dxkt.modules.coursecategory.bean.CourseAllCategoryThirdCategoryBean
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity
import com.ixneren.dxkt.modules.home.ui.ImageAdapterWebview
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_course_all_category.*

import org.piwik.sdk.extra.TrackHelper

class CourseAllCategoryActivity : BaseActivity() {

    /**
     * Banner view added as the right adapter's header; its visibility follows the selected first
     * category's m_ad.
     */
    private var headView: View? = null
    /**
     * Major grid added as the right adapter's footer; hidden whenever the selected category's
     * show_major is 0.
     */
    private var footerView: View? = null
    private var rightAdapter: CourseAllCategoryRightAdapter? = null
    private var leftAdapter: CourseAllCategoryLeftAdapter? = null
    private var majorAdapter: CourseAllCategoryMajorAdapter? = null
    /**
     * Banner image inside headView; Glide loads into it and its click handler reads currentADBean.
     */
    private var ivAd: ImageView? = null
    private var tvMajorTitle:TextView?=null
    /**
     * Ad of the first category currently shown, or null when the banner is hidden, so banner
     * clicks then do nothing.
     */
    private var currentADBean: CourseAllCategoryBean.AdBean? = null
    /**
     * Starts at 0 to match the selection setData makes on first load; a click on this position is
     * ignored.
     */
    private var currentLeftPosition: Int = 0
    /**
     * Pruned response; stays null until the request succeeds, and left clicks return early while
     * it is null.
     */
    private var dataBean: CourseAllCategoryBean.DataBean? = null
    /**
     * 一级分类的index，右边adapter全部数据的角标
     */
    private var firstCategoryIndex: Int=0
    /**
     *一级分类Code
     */
    private var firstCode=0
    /**
     * Name of the selected first category, passed to CourseOneCategoryActivity.
     */
    private var firstName:String?=null
    /**
     * 专业code
     */
    private var majorCode=0
    /**
     * 右边adapter的数据集合
     */
    private val rightAdapterBeanList= arrayListOf<ArrayList<CourseAllCategoryRightAdapterRootBean>>()
    /**
     * 一级分类list
     */
    private val firstCategoryList = arrayListOf<CourseAllCategoryFirstCategoryBean>()
    /**
     * 二级分类
     */
    private val secondCategoryList = arrayListOf<ArrayList<CourseAllCategorySecondCategoryBean>>()
    /**
     * 三级分类
     */
    private val thirdCategoryList = arrayListOf<ArrayList<ArrayList<CourseAllCategoryThirdCategoryBean>>>()
    /**
     * 专业数据
     */
    private var majorList:ArrayList<MajorsBean>?= arrayListOf()
    /**
     * 右边adapter的bean对象
     */
    private val rightAdapterRootBeanList=arrayListOf<CourseAllCategoryRightAdapterRootBean>()
    /**
     * 右边列表Item的点击位置
     */
    private var currentRightPosition: Int=-1
    /**
     * 专业Item的点击位置
     */
    private var currentMajorPosition: Int=-1
    /**
     * Subscription of the category request, disposed when the activity is destroyed.
     */
    private var disposable: Disposable? = null


    /**
     * Order matters: initView creates the adapters that initListener dereferences with !!, and
     * requestData fills them only once the response arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_all_category)
        initTitleCenterToolbar("全部分类")
        initView()
        initListener()
        requestData()
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    /**
     * Each adapter starts on a field list (firstCategoryList, rightAdapterRootBeanList, majorList)
     * that is empty until setData hands the adapters the real lists.
     */
    private fun initView() {

        //左侧一级分类的listView
        val linearLayoutManager=LinearLayoutManager(this)
        rv_left_category.layoutManager = linearLayoutManager
        //防止点击的时候刷新
        val itemAnimator = rv_left_category.itemAnimator as SimpleItemAnimator
        itemAnimator.supportsChangeAnimations = false
        leftAdapter = CourseAllCategoryLeftAdapter(R.layout.course_all_category_recycle_item_category, firstCategoryList,this)
        rv_left_category.adapter = leftAdapter


        //右侧第二，三级内容列表
        rv_right_category.layoutManager = GridLayoutManager(this, 3)
        //防止点击的时候刷新
        val itemAnimator1 = rv_right_category.itemAnimator as SimpleItemAnimator
        itemAnimator1.supportsChangeAnimations = false
        //右侧标题2级分类的样式
        rightAdapter = CourseAllCategoryRightAdapter(R.layout.course_all_category_recycle_item_third_category, R.layout.course_all_category_recycle_item_second_category, rightAdapterRootBeanList,this)
        rv_right_category.adapter = rightAdapter

        //底部专业列表
        val footerview = LayoutInflater.from(context).inflate(R.layout.course_all_category_recycle_footer_view, null, true)
        // Kept in a field so left clicks and setData can toggle its visibility.
        footerView=footerview
        val rvMajor = footerview.findViewById<RecyclerView>(R.id.rv_major)
        tvMajorTitle=footerview.findViewById(R.id.tv_major_title)
        rvMajor.layoutManager = GridLayoutManager(this, 3)
        val itemAnimator2 = rvMajor.itemAnimator as SimpleItemAnimator
        itemAnimator2.supportsChangeAnimations = false
        // Starts on the empty majorList; setData later points majorList at the response's majors
        // and passes that new list to the adapter.
        majorAdapter= CourseAllCategoryMajorAdapter(R.layout.course_all_category_recycle_item_third_category,majorList,this)
        rvMajor.adapter = majorAdapter

        //头部广告栏
        headView = LayoutInflater.from(context).inflate(R.layout.course_all_category_recycle_header_view, null)
        ivAd=headView?.findViewById<ImageView>(R.id.iv_ad)
        // Header and footer belong to the right adapter, so the banner and the major grid scroll
        // together with the category grid.
        rightAdapter!!.addHeaderView(headView)
        rightAdapter!!.addFooterView(footerView,0)
    }

    private fun initListener() {
        /**
         * 左侧一级分类的点击监听
         */
        leftAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            // Left list click: switches every per-category piece of state to the clicked first
            // category.
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Ignores clicks until setData has filled the list and dataBean is set.
                if (firstCategoryList.size == 0||dataBean==null) {
                    return
                }
                // Re-clicking the selected item keeps the current right-hand state untouched.
                if (position == currentLeftPosition) {
                    return
                }
                //切换一级分类的时候将专业code置为0
                majorCode = 0
                // The right click handler reads rightAdapterBeanList[firstCategoryIndex], so this
                // must track the left position.
                firstCategoryIndex = position
                currentLeftPosition = position
                currentRightPosition = 0
                firstCode = firstCategoryList[position].code
                firstName =firstCategoryList[position].name
                leftAdapter!!.setItemChecked(position)
                // One entry per first category is appended by setData; when none exist, only the
                // left selection changes.
                if (rightAdapterBeanList.size == 0) {
                    return
                }
                //判断底部专业是否显示
                if (dataBean!!.category!![position].show_major==0){
                    footerView!!.visibility=View.GONE
                }else{
                    footerView!!.visibility=View.VISIBLE
                }
                //初始化一级分类头部图片站位
                if (dataBean?.category?.get(position)?.m_ad!= null) {
                    // The banner is shown only when m_ad exists and its banner text is non-empty;
                    // otherwise the header is hidden and currentADBean cleared.
                    if (!TextUtils.isEmpty(dataBean?.category?.get(position)?.m_ad?.banner)) {
                        headView!!.visibility=View.VISIBLE
                        val requestOptions = RequestOptions()
                        // The default ad drawable serves both as placeholder while loading and as
                        // the error image.
                        requestOptions.optionalTransform(GlideRoundTransform(6, 0))
                        requestOptions.error(R.drawable.course_category_ic_ad_default)
                        requestOptions.placeholder(R.drawable.course_category_ic_ad_default)
                        ivAd?.let { Glide.with(this@CourseAllCategoryActivity).load(dataBean?.category?.get(position)?.m_ad?.banner).apply(requestOptions).into(it) }
                        currentADBean = dataBean?.category?.get(position)?.m_ad
                    }else{
                        headView!!.visibility=View.GONE
                        currentADBean = null
                    }
                } else {
                    headView!!.visibility=View.GONE
                    currentADBean = null
                }
                // Gives the right grid the prebuilt list for this position through both setDatas
                // and setNewData, the same pair setData uses on first load.
                rightAdapter!!.setDatas(rightAdapterBeanList[position])
                rightAdapter!!.setNewData(rightAdapterBeanList[position])

            }
        })

        /**
         * 右侧二三级分类点击的监听
         */
        rightAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            // Right grid click: opens a course list for the clicked item and reports the choice to
            // analytics.
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Rows whose t is null are ignored; every non-null t is read as a
                // CourseAllCategoryThirdCategoryBean below.
                if (rightAdapterBeanList[firstCategoryIndex][position].t == null) {
                    return
                }
                if (position != currentRightPosition) {
                    currentRightPosition = position
                    rightAdapter!!.setItemChecked(currentRightPosition)
                }
                // Picks the target screen by comparing secondName with thirdName. For example, an
                // item whose third name matches its second-level parent's name opens
                // OneCategoryCourseListActivity titled with thirdName. Any other item opens
                // CourseOneCategoryActivity with show_third_category and firstName.
                if (rightAdapterBeanList[firstCategoryIndex][position].t.secondName== rightAdapterBeanList[firstCategoryIndex][position].t.thirdName){
                    // All codes go out as strings; majorCode is the first major's code after
                    // loading, 0 after a left switch, or the last tapped major.
                    OneCategoryCourseListActivity.start(this@CourseAllCategoryActivity,firstCode.toString(),rightAdapterBeanList[firstCategoryIndex][position].t.secondCode.toString(),
                            rightAdapterBeanList[firstCategoryIndex][position].t.thirdCode.toString(),
                            majorCode.toString(),dataBean!!.category!![firstCategoryIndex].show_major.toString(),
                            rightAdapterBeanList[firstCategoryIndex][position].t.thirdName)
                }else{
                    CourseOneCategoryActivity.start(this@CourseAllCategoryActivity,firstCode.toString(),rightAdapterBeanList[firstCategoryIndex][position].t.secondCode.toString()
                            ,rightAdapterBeanList[firstCategoryIndex][position].t.thirdCode.toString(),majorCode.toString(),dataBean!!.category!![firstCategoryIndex].show_major.toString()
                            , dataBean!!.category!![firstCategoryIndex].show_third_category.toString(),firstName)
                }
                // The item's thirdName is sent as the "content" value of a Umeng event and as the
                // piece of a Piwik impression.
                var hashMap: MutableMap<String, String> = LinkedHashMap()
                hashMap["content"] = rightAdapterBeanList[firstCategoryIndex][position].t.thirdName.toString()
                MobclickAgent.onEvent(this@CourseAllCategoryActivity,"Selected_All_categories_contents",hashMap)
                val impression = TrackHelper.track().impression("精选-全部分类-分类内容")
                        .piece(rightAdapterBeanList[firstCategoryIndex][position].t.thirdName.toString())
                // The impression is only dispatched once it is given the application's tracker.
                impression.with(MyApplication.getInstance().tracker)
            }

        })

        /**
         * 专业点击的监听
         */
        majorAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            // Updates the checked item only on a new position, but majorCode is refreshed on every
            // tap and read by the next right click.
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                if (currentMajorPosition != position) {
                    currentMajorPosition=position
                    majorAdapter!!.setItemChecked(position)
                }
                majorCode= majorList!![position].code
            }
        })
        /**
         * 广告栏的点击事件
         */
        ivAd?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A banner without an ad or jump rule does nothing.
                if (currentADBean == null || currentADBean?.app_jump_rule == null) {
                    return
                }
                // Jump type 9 opens the video course detail with the rule value as vid and request
                // code 116; type 11 opens a web view; any other type does nothing.
                if (currentADBean?.app_jump_rule != null && currentADBean?.app_jump_rule?.type == 9) {
                    val intent = Intent(this@CourseAllCategoryActivity, CourseVideoCourseDetailActivity::class.java)
                    intent.putExtra("vid", currentADBean?.app_jump_rule?.value)
                    intent.putExtra("type", 1)
                    startActivityForResult(intent, 116)
                }else if (currentADBean?.app_jump_rule!= null && currentADBean?.app_jump_rule?.type == 11) {
                    // A type 11 ad with an empty bannerurl shows a toast and opens nothing.
                    if (TextUtils.isEmpty(currentADBean?.bannerurl)) {
                        ToastUtil.showShort("地址为空")
                        return
                    }
                    val intent = Intent(this@CourseAllCategoryActivity, ImageAdapterWebview::class.java)
                    intent.putExtra("url", currentADBean?.bannerurl)
                    startActivity(intent)
                }
            }
        })
    }

    /**
     * 请求课程分类的接口
     */
    private fun requestData() {
        // Builds the request parameters, signs them, then fetches the category tree.
        val hashMap: HashMap<String, String> = HashMap()

        // One millisecond timestamp string is used both for signing and as the "time" parameter,
        // so both must carry the same value.
        val dateTime = System.currentTimeMillis().toString() + ""

        hashMap["is_app"] = "1"
        hashMap["is_new"] = "1"
        // The signature covers only is_app and is_new, because hash and time are added after it is
        // computed; any parameter put in before this line becomes part of the signed set.
        val serverSign = EncryptUtils.generateSign(hashMap, dateTime, "YOUR_VIP_SALT")
        hashMap["hash"] = serverSign
        hashMap["time"] = dateTime
        // The loading title is changed only while the activity is alive and a dialog exists.
        if(!isFinishing&&loadingDialog!=null){
            loadingDialog?.titleText="正在加载..."
        }

        // The request runs on the io scheduler and results come back on the main thread, where
        // setData touches views.
        disposable = RetrofitSingleton.getInstance()
                .getsApiService()
                .getCourseCategory(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        // A failed request only dismisses the loading dialog; the screen keeps its
                        // empty lists.
                        loadingDismiss()
                    }
                })
                .subscribe(object : Consumer<CourseAllCategoryBean> {
                    // A response without data just dismisses the dialog.
                    override fun accept(courseCategoryBean: CourseAllCategoryBean?) {
                        loadingDismiss()
                        if (courseCategoryBean?.data != null) {
                            // removeOptionAll also assigns dataBean, so both assignments hold the
                            // same object.
                            dataBean=removeOptionAll(courseCategoryBean?.data!!)
                            setData(dataBean!!)
                        }
                    }
                }, Consumer<Throwable> { })

    }

    /**
     * 删除二级分类中名为“全部”的选项
     */
    private fun removeOptionAll(courseDataBean: CourseAllCategoryBean.DataBean): CourseAllCategoryBean.DataBean {
        // A missing or empty category list is returned unchanged.
        val category = courseDataBean.category
        if (category == null || category.size==0) {
            return courseDataBean
        }
        // Collects the same CategoryBean objects in the same order; the filtering mutates those
        // beans in place.
        val chileCategoryList= arrayListOf<CategoryBean>()
        category.forEach { categoryBean ->
            chileCategoryList.add(categoryBean)
            val childrenList=arrayListOf<ChildrenBean>()
            // A category without children or data is left as it is. forEach holds the original
            // list, so the reassignment below does not change what is iterated.
            categoryBean.children?.data?.forEach {
                if (it.name!=("全部")){
                    childrenList.add(it)
                }
                // Reassigned after each element and finally left holding the filtered list; for
                // example, children [全部, X, Y] become [X, Y].
                categoryBean.children!!.data = childrenList
            }

        }
        courseDataBean.category=chileCategoryList
        dataBean=courseDataBean
        return courseDataBean
    }

    /**
     * 设置数据
     */
    private fun setData(dataBean: CourseAllCategoryBean.DataBean) {
        // Clears the lists so a reload does not append to old data.
        rightAdapterBeanList.clear()
        majorList!!.clear()
        firstCategoryList.clear()
        secondCategoryList.clear()
        // For each first category this builds local second-level, right-list and third-level
        // lists; the local rightAdapterBeanList shadows the field, which is appended via this at
        // the end.
        dataBean.category!!.forEachIndexed fore@{ index: Int, _: CategoryBean ->
            val secondCategory = arrayListOf<CourseAllCategorySecondCategoryBean>()
            val rightAdapterBeanList = arrayListOf<CourseAllCategoryRightAdapterRootBean>()
            val threeCategory = arrayListOf<ArrayList<CourseAllCategoryThirdCategoryBean>>()
            val itemBean = dataBean.category!![index]
            // Every category reaches the left list, including those skipped just below.
            firstCategoryList.add(CourseAllCategoryFirstCategoryBean(itemBean.code, itemBean.name!!))
            if (itemBean.children == null) {
                // A category without children gets an empty right-hand list, so that list stays
                // aligned with the left one, and no entry in the second or third lists.
                this.rightAdapterBeanList.add(rightAdapterBeanList)
                return@fore
            }
            /**
             * 不显示三级分类时，三级分类用二级分类的名字和code，所属一级分类用当前一级分类的code
             */
            if (itemBean.show_third_category==0){

                // With show_third_category 0, the right side gets one fixed header row. Each
                // second-level child then becomes a clickable third-level bean built from its own
                // code and name, the first category's code, 0, the header label, 0 and its index.
                rightAdapterBeanList.add(CourseAllCategoryRightAdapterRootBean(true,"课程分类"))
                secondCategory.add(CourseAllCategorySecondCategoryBean(0,"课程分类",0))
                val secondCategoryChildlist = itemBean.children!!.data

                // For example, children [X, Y] produce right rows header, X, Y and threeCategory
                // [[X], [Y]].
                secondCategoryChildlist?.forEachIndexed fore1@{ index2, _ ->
                    val thirdCategory = arrayListOf<CourseAllCategoryThirdCategoryBean>()
                    rightAdapterBeanList.add(CourseAllCategoryRightAdapterRootBean(CourseAllCategoryThirdCategoryBean(secondCategoryChildlist[index2].code, secondCategoryChildlist[index2].name!!,
                            itemBean.code, 0,"课程分类",0,index2)))
                    thirdCategory.add(CourseAllCategoryThirdCategoryBean(secondCategoryChildlist[index2].code, secondCategoryChildlist[index2].name!!, itemBean.code,
                            0,"课程分类",0,index2))
                    threeCategory.add(thirdCategory)
                }


            }else{
                val secondCategoryChildlist = itemBean.children!!.data

                // Otherwise each second-level child adds a header row and a second-category entry,
                // and its third-level children become items carrying the first code, the second
                // code and name, and both indices.
                secondCategoryChildlist?.forEachIndexed fore1@{ index1, _: ChildrenBean ->
                    val itemSecondBean = secondCategoryChildlist[index1]
                    val thirdCategory = arrayListOf<CourseAllCategoryThirdCategoryBean>()
                    rightAdapterBeanList.add(CourseAllCategoryRightAdapterRootBean(true, itemSecondBean.name!!))
                    secondCategory.add(CourseAllCategorySecondCategoryBean(itemSecondBean.code, `itemSecondBean`.name!!, index1))
                    // A second-level child without third-level data contributes only its header
                    // row and adds nothing to threeCategory.
                    if (itemSecondBean.children == null||itemSecondBean.children?.data==null||itemSecondBean.children?.data?.size==0) {
                        return@fore1
                    }
                    val threeCategoryChildList = itemSecondBean.children?.data
                    threeCategoryChildList?.forEachIndexed fore2@{index2, _ ->
                        val itemThreeBean = threeCategoryChildList!![index2]
                        rightAdapterBeanList.add(CourseAllCategoryRightAdapterRootBean(CourseAllCategoryThirdCategoryBean(itemThreeBean.code, itemThreeBean.name, itemBean.code,
                                itemSecondBean.code, itemSecondBean.name, index1, index2)))
                        thirdCategory.add(CourseAllCategoryThirdCategoryBean(itemThreeBean.code, itemThreeBean.name, itemBean.code, itemSecondBean.code,
                                `itemSecondBean`.name, index1, index2))
                    }
                    //把二级分类下面的三级分类集合，加到三级list的每个角标
                    threeCategory.add(thirdCategory)
                }
            }

            // The three lists gain one entry each per first category that has children.
            thirdCategoryList.add(threeCategory)
            secondCategoryList.add(secondCategory)
            this.rightAdapterBeanList.add(rightAdapterBeanList)
        }

        /**
         * 数据的初始化
         */
        firstCode = firstCategoryList[0].code
        // Requires at least one category; the first one starts selected, matching
        // currentLeftPosition = 0.
        firstName = firstCategoryList[0].name
        leftAdapter!!.setDatas(firstCategoryList)
        leftAdapter!!.setNewData(firstCategoryList)
        leftAdapter!!.setItemChecked(0)

        // Shows the first category's right-hand list.
        rightAdapter!!.setDatas(rightAdapterBeanList[0])
        rightAdapter!!.setNewData(rightAdapterBeanList[0])

        // majorList is replaced by the response's majors, and majorCode defaults to the first
        // major's code, so majors must be non-empty.
        majorList=dataBean.majors
        majorCode = dataBean.majors!![0].code
        majorAdapter!!.setDatas(majorList!!)
        majorAdapter!!.setNewData(majorList)
        tvMajorTitle?.text="学习项目"

        //初始化一级分类头部图片站位
        if (dataBean.category?.get(0)?.m_ad!= null) {
            // Same banner logic as the left click handler, applied to the first category.
            if (!TextUtils.isEmpty(dataBean.category?.get(0)?.m_ad?.banner)) {
                headView!!.visibility=View.VISIBLE
                val requestOptions = RequestOptions()
                requestOptions.optionalTransform(GlideRoundTransform(6, 0))
                requestOptions.error(R.drawable.course_category_ic_ad_default)
                requestOptions.placeholder(R.drawable.course_category_ic_ad_default)
                ivAd?.let { Glide.with(this@CourseAllCategoryActivity).load(dataBean.category?.get(0)?.m_ad?.banner).apply(requestOptions).into(it) }
                currentADBean = dataBean.category?.get(0)?.m_ad
            }else{
                headView!!.visibility=View.GONE
                currentADBean = null
            }
        } else {
            headView!!.visibility=View.GONE
            currentADBean = null
        }

        // The footer's initial visibility follows the first category's show_major flag.
        if (dataBean.category?.get(0)?.show_major==0){
            footerView?.visibility=View.GONE
        }else{
            footerView?.visibility=View.VISIBLE
        }
    }
}
