/*
 * Renders a multi-type home feed in a RecyclerView. Each row's view type is registered with a
 * layout in init, and convert maps that type to one binder method. Project-module rows carry a
 * Modules object whose data field is a JSON string that the shared Gson instance parses into
 * beans. Personalised rows carry CustomData items or a raw JsonObject, parsed the same way. Clicks
 * either jump through the NewHomeFragment parent or start detail screens, and most also log a
 * Umeng event and a Piwik impression. All live rows share one CountDownTimer field. Card removal
 * and activity sign-up go through RetrofitSingleton and update views on the main thread.
 */
package com.ixneren.dxkt.modules.home.adapter

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.support.v4.view.ViewPager
import android.support.v7.widget.CardView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.StringUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.acitivty.ui.ActivityDetailActivity
import com.ixneren.dxkt.modules.book.ui.BookActivity
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity
import com.ixneren.dxkt.modules.discovery.lisener.OnNewsClickListener
import com.ixneren.dxkt.modules.home.bean.HomeBannerBean
import com.ixneren.dxkt.modules.home.bean.HomeContentMultiItemEntity
import com.ixneren.dxkt.modules.home.bean.HomeCourseBean
import com.ixneren.dxkt.modules.home.bean.HomeIconBean
import com.ixneren.dxkt.modules.home.bean.HomePersonalActivityBean
import com.ixneren.dxkt.modules.home.bean.HomePersonalAdBean
import com.ixneren.dxkt.modules.home.bean.HomePersonalBean
import com.ixneren.dxkt.modules.home.bean.HomePersonalBookBean
import com.ixneren.dxkt.modules.home.bean.HomePersonalCommentBean
import com.ixneren.dxkt.modules.home.bean.HomePersonalNewsBean
import com.ixneren.dxkt.modules.home.bean.HomePersonalNoteBean
import com.ixneren.dxkt.modules.home.bean.HomePersonalQaBean
import com.ixneren.dxkt.modules.home.bean.HomePersonalSchoolBean
import com.ixneren.dxkt.modules.home.bean.HomePersonalTeacherBean
import com.ixneren.dxkt.modules.home.bean.HomeNewsBean
import com.ixneren.dxkt.modules.home.bean.HomeTeacherBean
import com.ixneren.dxkt.modules.home.bean.HomeToolBean
import com.ixneren.dxkt.modules.home.bean.HomeUserInfoBean
import com.ixneren.dxkt.modules.home.bean.ItemCourseMultiItemEntity
import com.ixneren.dxkt.modules.home.bean.JoinActivityBean
import com.ixneren.dxkt.modules.home.bean.ProjectInfoBean
import com.ixneren.dxkt.modules.home.bean.RemovePersonalItemBean
import com.ixneren.dxkt.modules.home.ui.NewHomeFragment
import com.ixneren.dxkt.modules.home.ui.ProjectClassifyActivity
import com.ixneren.dxkt.modules.home.view.SlidingTabLayout
import com.ixneren.dxkt.modules.home.view.WarpContentHeightViewPager
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.modules.teacher.ui.TeacherDetailActivity
import com.ixneren.dxkt.modules.teacher.ui.TeacherHomeActivity
import com.ixneren.dxkt.utils.ToastUtils
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.piwik.sdk.extra.TrackHelper

/**
 * activity hosts the loading dialog and is the context for most intents and analytics calls.
 * projectName labels the project-level analytics events. parentFragment receives jump requests and
 * the request-code 123 result. currentFragment receives the request-code 135 result from the
 * vertical live list. data goes straight to the base multi-item adapter and may be null.
 */
class HomeContentAdapter(val activity: BaseActivity, val projectName: String, val parentFragment: BaseFragment, val currentFragment: BaseFragment, data: MutableList<HomeContentMultiItemEntity>?) :
    BaseMultiItemQuickAdapter<HomeContentMultiItemEntity, BaseViewHolder>(data),OnNewsClickListener{
    /**
     * Keeps the interface's default behaviour; the qualified super call names OnNewsClickListener
     * as the body to run for article click counts.
     */
    override fun updateArticleClickCount(articleId: String) {
        super<OnNewsClickListener>.updateArticleClickCount(articleId)
    }

    /**
     * Same delegation as updateArticleClickCount, for album click counts.
     */
    override fun updateALbumClickCount(albumId: String) {
        super<OnNewsClickListener>.updateALbumClickCount(albumId)
    }

    /**
     * Registers a layout for each view type code that convert handles. Several codes share a
     * layout: 5 and 24 use the live container, 12 and 19 the book container, and 10 and 22 the
     * teacher container. A change to one of those layouts therefore affects both binders that use
     * it, and their view ids must stay the same.
     */
    init {
        addItemType(4, R.layout.item_home_banner_layout)
        addItemType(5, R.layout.item_home_live_container_layout)
        addItemType(6, R.layout.item_home_course_container_layout)
        addItemType(8, R.layout.item_home_icon_container_layout)
        addItemType(12, R.layout.item_home_book_container_layout)
        addItemType(9, R.layout.item_home_news_container_layout)
        addItemType(10, R.layout.item_home_teacher_container_layout)
        addItemType(11, R.layout.item_home_tools_container_layout)
        //more
        addItemType(24, R.layout.item_home_live_container_layout)
        addItemType(25, R.layout.item_home_icon_three_layout)
        addItemType(26, R.layout.item_home_icon_four_layout)
        addItemType(27, R.layout.item_home_icon_more_layout)
        //personal
        addItemType(13, R.layout.item_home_personal_course_layout)
        addItemType(14, R.layout.item_home_personal_qa_layout)
        addItemType(15, R.layout.item_home_personal_news_layout)
        addItemType(16, R.layout.item_home_personal_note_layout)
        addItemType(17, R.layout.item_home_personal_shcool_layout)
        addItemType(18, R.layout.item_home_ad_layout)
        addItemType(19, R.layout.item_home_book_container_layout)
        addItemType(20, R.layout.item_home_personal_complete_information_layout)
        addItemType(21, R.layout.item_home_personal_activity_layout)
        addItemType(22, R.layout.item_home_teacher_container_layout)
        addItemType(23, R.layout.item_home_personal_user_info_layout)
    }

    /**
     * When true, live modules may show the countdown bar to the next broadcast. When false,
     * setLiveData hides the bar and setMoreLiveData leaves it hidden. The flag is read only at
     * bind time, so a change affects rows bound afterwards, not rows already on screen.
     */
    var mIsJingXuan = false
        set(value) {
            field = value
        }
    /**
     * One countdown shared by every live row. Before a new countdown starts, the old one is
     * cancelled, so at most one timer ticks, and it belongs to the live row bound most recently.
     * onDetachedFromRecyclerView cancels it as well.
     */
    private var mLiveTimer: CountDownTimer? = null
    /**
     * A single Gson instance, reused by every binder to turn module JSON strings and JsonObjects
     * into beans.
     */
    private val mGson = Gson()
    /**
     * Dispatches on the holder's view type to the binder for that code. Each binder first checks
     * that item is non-null and that item.data has the class it expects, so a null or mismatched
     * payload skips content binding. The banner and ad sizing still run in that case. A code not
     * listed here falls through without binding anything.
     */
    override fun convert(helper: BaseViewHolder, item: HomeContentMultiItemEntity?) {
        when (helper.itemViewType) {
            4 -> {
                setBannerData(helper, item)
            }
            5 -> {
                setLiveData(helper, item)
            }
            6 -> {
                setCourseOrPackageData(helper, item)
            }
            8 -> {
                setIconData(helper, item)
            }
            12 -> {
                setBookData(helper, item)
            }
            9 -> {
                setNewsData(helper, item)
            }
            10 -> {
                setTeacherData(helper, item)
            }
            11 -> {
                setToolData(helper, item)
            }
            24 -> {
                setMoreLiveData(helper, item)
            }
            25 -> {
                setIconThreeData(helper, item)
            }
            26 -> {
                setIconFourData(helper, item)
            }
            27 -> {
                setIconMoreData(helper, item)
            }
            13 -> {
                setPersonalCommentData(helper, item)
            }
            14 -> {
                setPersonalQaData(helper, item)
            }
            15 -> {
                setPersonalNewsData(helper, item)
            }
            16 -> {
                setPersonalNoteData(helper, item)
            }
            17 -> {
                setPersonalSchoolData(helper, item)
            }
            18 -> {
                setPersonalAdData(helper, item)
            }
            19 -> {
                setPersonalShopData(helper, item)
            }
            20 -> {
                setPersonalNoInterestingData(helper, item)
            }
            21 -> {
                setPersonalActivityData(helper, item)
            }
            22 -> {
                setPersonalTeacherData(helper, item)
            }
            23 -> {
                setPersonalUserInfoData(helper, item)
            }

        }
    }



    /**
     * Binds the paged icon module. The parsed icons go to an ItemIconMorePagerAdapter, and the
     * left and right views show which of the first two pages is visible. The indicators are first
     * set from currentItem, because onPageSelected fires only on later page changes. A current
     * page beyond index 1 leaves the indicators as they were.
     */
    private fun setIconMoreData(helper: BaseViewHolder, item: HomeContentMultiItemEntity?) {
        val vpIcon = helper.getView<WarpContentHeightViewPager>(R.id.vp_icon)
        val left = helper.getView<View>(R.id.left)
        val right = helper.getView<View>(R.id.right)
        if (item != null && item.data is ProjectInfoBean.ProjectInfoData.Modules) {
            // The anonymous TypeToken subclass keeps the generic MutableList<HomeIconBean> type,
            // which Gson needs to build beans rather than untyped maps.
            val iconList = mGson.fromJson<MutableList<HomeIconBean>>((item.data as ProjectInfoBean.ProjectInfoData.Modules).data, object : TypeToken<MutableList<HomeIconBean>>() {
            }.type)
            val adapter: ItemIconMorePagerAdapter = ItemIconMorePagerAdapter(activity, projectName, iconList, parentFragment)
            vpIcon.adapter = adapter
            when (vpIcon.currentItem) {
                0 -> {
                    left.visibility = View.VISIBLE
                    right.visibility = View.GONE
                }
                1 -> {
                    left.visibility = View.GONE
                    right.visibility = View.VISIBLE
                }
            }
            // The listener holds this row's two indicator views and toggles them as the user
            // swipes between pages.
            vpIcon.addOnPageChangeListener(IconMorePageChangeListener(left, right))
        }
    }

    /**
     * Binds the four-icon row. Indexes 0 to 3 are read directly, so the parsed list must hold at
     * least four entries; extra entries are ignored. An icon click jumps through gotoAnywhere only
     * when that icon has an app_jump_rule, but the Umeng event and the Piwik impression are sent
     * either way.
     */
    private fun setIconFourData(helper: BaseViewHolder, item: HomeContentMultiItemEntity?) {
        val ivIcon1 = helper.getView<ImageView>(R.id.iv_icon_1)
        val ivIcon2 = helper.getView<ImageView>(R.id.iv_icon_2)
        val ivIcon3 = helper.getView<ImageView>(R.id.iv_icon_3)
        val ivIcon4 = helper.getView<ImageView>(R.id.iv_icon_4)
        val tvIconTitle1 = helper.getView<TextView>(R.id.tv_icon_title_1)
        val tvIconTitle2 = helper.getView<TextView>(R.id.tv_icon_title_2)
        val tvIconTitle3 = helper.getView<TextView>(R.id.tv_icon_title_3)
        val tvIconTitle4 = helper.getView<TextView>(R.id.tv_icon_title_4)
        if (item != null && item.data is ProjectInfoBean.ProjectInfoData.Modules) {
            val iconList = mGson.fromJson<MutableList<HomeIconBean>>((item.data as ProjectInfoBean.ProjectInfoData.Modules).data, object : TypeToken<MutableList<HomeIconBean>>() {
            }.type)
            Glide.with(mContext).load(iconList[0].mobile_banner).into(ivIcon1)
            tvIconTitle1.text = iconList[0].bannertitle
            Glide.with(mContext).load(iconList[1].mobile_banner).into(ivIcon2)
            tvIconTitle2.text = iconList[1].bannertitle
            Glide.with(mContext).load(iconList[2].mobile_banner).into(ivIcon3)
            tvIconTitle3.text = iconList[2].bannertitle
            Glide.with(mContext).load(iconList[3].mobile_banner).into(ivIcon4)
            tvIconTitle4.text = iconList[3].bannertitle

            ivIcon1.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Each listener reads its own fixed index from iconList, which was captured
                    // when this row was bound.
                    if (iconList[0].app_jump_rule != null) {
                        gotoAnywhere(iconList[0].app_jump_rule!!.value_format)
                    }
                    val map = mutableMapOf<String, String>()
                    map["project_name"] = projectName
                    map["bannertitle"] = iconList[0].bannertitle
                    MobclickAgent.onEvent(activity, "home_top_Shortcut_entrance", map)
                    // The Piwik piece joins the project name and the icon title with a literal
                    // plus sign: project A and title B give "A+B".
                    TrackHelper.track().impression("首页-顶部快捷入口").piece("${projectName}+${iconList[0].bannertitle}").with(MyApplication.getInstance().tracker)


                }
            })
            ivIcon2.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (iconList[1].app_jump_rule != null) {
                        gotoAnywhere(iconList[1].app_jump_rule!!.value_format)
                    }
                    val map = mutableMapOf<String, String>()
                    map["project_name"] = projectName
                    map["bannertitle"] = iconList[1].bannertitle
                    MobclickAgent.onEvent(activity, "home_top_Shortcut_entrance", map)
                    TrackHelper.track().impression("首页-顶部快捷入口").piece("${projectName}+${iconList[1].bannertitle}").with(MyApplication.getInstance().tracker)


                }
            })
            ivIcon3.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (iconList[2].app_jump_rule != null) {
                        gotoAnywhere(iconList[2].app_jump_rule!!.value_format)
                    }
                    val map = mutableMapOf<String, String>()
                    map["project_name"] = projectName
                    map["bannertitle"] = iconList[2].bannertitle
                    MobclickAgent.onEvent(activity, "home_top_Shortcut_entrance", map)
                    TrackHelper.track().impression("首页-顶部快捷入口").piece("${projectName}+${iconList[2].bannertitle}").with(MyApplication.getInstance().tracker)
                }
            })
            ivIcon4.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (iconList[3].app_jump_rule != null) {
                        gotoAnywhere(iconList[3].app_jump_rule!!.value_format)
                    }
                    val map = mutableMapOf<String, String>()
                    map["project_name"] = projectName
                    map["bannertitle"] = iconList[3].bannertitle
                    MobclickAgent.onEvent(activity, "home_top_Shortcut_entrance", map)
                    TrackHelper.track().impression("首页-顶部快捷入口").piece("${projectName}+${iconList[3].bannertitle}").with(MyApplication.getInstance().tracker)
                }
            })
            // a click on a title acts like a click on its icon
            tvIconTitle1.setOnClickListener { ivIcon1.performClick() }
            tvIconTitle2.setOnClickListener { ivIcon2.performClick() }
            tvIconTitle3.setOnClickListener { ivIcon3.performClick() }
            tvIconTitle4.setOnClickListener { ivIcon4.performClick() }
        }
    }


    /**
     * Binds the three-icon row like the four-icon row, except that clicks are taken on each whole
     * LinearLayout cell, so the icon and its title form one target. The list must hold at least
     * three parsed entries.
     */
    private fun setIconThreeData(helper: BaseViewHolder, item: HomeContentMultiItemEntity?) {
        val llIcon1 = helper.getView<LinearLayout>(R.id.ll_icon_1)
        val llIcon2 = helper.getView<LinearLayout>(R.id.ll_icon_2)
        val llIcon3 = helper.getView<LinearLayout>(R.id.ll_icon_3)
        val ivIcon1 = helper.getView<ImageView>(R.id.iv_icon_1)
        val ivIcon2 = helper.getView<ImageView>(R.id.iv_icon_2)
        val ivIcon3 = helper.getView<ImageView>(R.id.iv_icon_3)
        val tvIconTitle1 = helper.getView<TextView>(R.id.tv_icon_title_1)
        val tvIconTitle2 = helper.getView<TextView>(R.id.tv_icon_title_2)
        val tvIconTitle3 = helper.getView<TextView>(R.id.tv_icon_title_3)


        if (item != null && item.data is ProjectInfoBean.ProjectInfoData.Modules) {
            val iconList = mGson.fromJson<MutableList<HomeIconBean>>((item.data as ProjectInfoBean.ProjectInfoData.Modules).data, object : TypeToken<MutableList<HomeIconBean>>() {
            }.type)
            Glide.with(mContext).load(iconList[0].mobile_banner).into(ivIcon1)
            tvIconTitle1.text = iconList[0].bannertitle
            Glide.with(mContext).load(iconList[1].mobile_banner).into(ivIcon2)
            tvIconTitle2.text = iconList[1].bannertitle
            Glide.with(mContext).load(iconList[2].mobile_banner).into(ivIcon3)
            tvIconTitle3.text = iconList[2].bannertitle
            // Jump, Umeng event and impression follow the same pattern as the four-icon row, with
            // the same event name, so the two layouts report together.
            llIcon1.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (iconList[0].app_jump_rule != null) {
                        gotoAnywhere(iconList[0].app_jump_rule!!.value_format)
                    }
                    val map = mutableMapOf<String, String>()
                    map["project_name"] = projectName
                    map["bannertitle"] = iconList[0].bannertitle
                    MobclickAgent.onEvent(activity, "home_top_Shortcut_entrance", map)
                    TrackHelper.track().impression("首页-顶部快捷入口").piece("${projectName}+${iconList[0].bannertitle}").with(MyApplication.getInstance().tracker)
                }
            })
            llIcon2.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (iconList[1].app_jump_rule != null) {
                        gotoAnywhere(iconList[1].app_jump_rule!!.value_format)
                    }
                    val map = mutableMapOf<String, String>()
                    map["project_name"] = projectName
                    map["bannertitle"] = iconList[1].bannertitle
                    MobclickAgent.onEvent(activity, "home_top_Shortcut_entrance", map)
                    TrackHelper.track().impression("首页-顶部快捷入口").piece("${projectName}+${iconList[1].bannertitle}").with(MyApplication.getInstance().tracker)
                }
            })
            llIcon3.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (iconList[2].app_jump_rule != null) {
                        gotoAnywhere(iconList[2].app_jump_rule!!.value_format)
                    }
                    val map = mutableMapOf<String, String>()
                    map["project_name"] = projectName
                    map["bannertitle"] = iconList[2].bannertitle
                    MobclickAgent.onEvent(activity, "home_top_Shortcut_entrance", map)
                    TrackHelper.track().impression("首页-顶部快捷入口").piece("${projectName}+${iconList[2].bannertitle}").with(MyApplication.getInstance().tracker)
                }
            })
        }
    }


    /**
     * Shows the signed-in user's name and round avatar. When isVisitor is true, the name becomes a
     * fixed label and headimg is not loaded, so the head drawable set as placeholder and error is
     * what appears. A null isVisitor counts as signed in because of the == true test.
     */
    private fun setPersonalUserInfoData(helper: BaseViewHolder, item: HomeContentMultiItemEntity?) {
        val ivHead = helper.getView<ImageView>(R.id.iv_head)
        val tvUserName = helper.getView<TextView>(R.id.tv_user_name)
        if (item != null && item.data is HomeUserInfoBean.Data) {
            val data = item.data as HomeUserInfoBean.Data
            val visitor = data.isVisitor == true
            tvUserName.text = if (visitor) "未登录" else data.uname
            val options = RequestOptions.circleCropTransform().error(R.mipmap.head).placeholder(R.mipmap.head)
            Glide.with(mContext).load(if (visitor) "" else data.headimg).apply(options).into(ivHead)
        }

    }

    /**
     * Binds the personalised teacher block from CustomData.items as a three-column grid under a
     * fixed title. A click opens TeacherDetailActivity with the id converted to Int, so a
     * non-numeric id throws at that point. The click then logs the teacher under type teacher with
     * the stored user's uid. The more link opens TeacherHomeActivity without expecting a result.
     */
    private fun setPersonalTeacherData(helper: BaseViewHolder, item: HomeContentMultiItemEntity?) {
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val llMore = helper.getView<LinearLayout>(R.id.ll_more)
        val rvTeacher = helper.getView<RecyclerView>(R.id.rv_teacher)
        if (item != null && item.data is HomePersonalBean.Data.CustomData) {
            tvTitle.text = "名师推荐"


            val teacherList = mGson.fromJson<MutableList<HomePersonalTeacherBean>>((item.data as HomePersonalBean.Data.CustomData).items, object : TypeToken<MutableList<HomePersonalTeacherBean>>() {
            }.type)
            val adapter = ItemPersonalTeacherAdapter(activity, R.layout.item_home_teacher_layout, teacherList)
            rvTeacher.layoutManager = GridLayoutManager(activity, 3)
            rvTeacher.adapter = adapter
            adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                    val bean = adapter.getItem(i) as HomePersonalTeacherBean
                    TeacherDetailActivity.start(activity, bean.id.toInt())
                    val map = mutableMapOf<String, String>()
                    map["title"] = bean.name
                    map["type"] = "teacher"
                    map["userid"] = SharedPreferenceUtil.getInstance().user.uidString
                    MobclickAgent.onEvent(activity, "home_selected_customized", map)
                    // The Piwik piece is JSON object text built from a string template, with the
                    // keys name, type and userid.
                    TrackHelper.track().impression("首页-精选-为你定制").piece("{\"name\":\"${bean.name}\",\"type\":\"teacher\",\"userid\":\"${SharedPreferenceUtil.getInstance().user.uidString}\"}").with(MyApplication.getInstance().tracker)
                }

            })
            llMore.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    activity.startActivity(Intent(activity, TeacherHomeActivity::class.java))
                }
            })
        }
    }

    /**
     * Binds a personalised activity card from a raw JsonObject. start_time and end_time must be
     * text in yyyy-MM-dd HH:mm:ss form. Each one is turned into a timestamp and formatted again,
     * giving the month without a leading zero plus a suffix character, the two-digit day, and an
     * HH:mm-HH:mm range. The join button shows the joined state when is_sign is positive.
     * Otherwise it stays active and turns grey once end_time has passed.
     */
    private fun setPersonalActivityData(helper: BaseViewHolder, item: HomeContentMultiItemEntity?) {
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val tvMonth = helper.getView<TextView>(R.id.tv_month)
        val tvDay = helper.getView<TextView>(R.id.tv_day)
        val tvTime = helper.getView<TextView>(R.id.tv_time)
        val tvLocation = helper.getView<TextView>(R.id.tv_location)
        val tvAuthor = helper.getView<TextView>(R.id.tv_author)
        val tvJoin = helper.getView<TextView>(R.id.tv_join)
        val tvJoinOk = helper.getView<TextView>(R.id.tv_join_ok)
        // For this view type the payload is a Gson JsonObject, which is deserialised straight into
        // the bean class.
        if (item != null && item.data is JsonObject) {
            val activityData = mGson.fromJson(item.data as JsonElement, HomePersonalActivityBean::class.java)
            tvTitle.text = activityData.title
            tvMonth.text = (MyTimeUtils.TimeStamp2date("M", MyTimeUtils.date2TimeStamp(activityData.start_time, "yyyy-MM-dd HH:mm:ss")) + "月")
            tvDay.text = MyTimeUtils.TimeStamp2date("dd", MyTimeUtils.date2TimeStamp(activityData.start_time, "yyyy-MM-dd HH:mm:ss"))
            tvTime.text = "${MyTimeUtils.TimeStamp2date("HH:mm", MyTimeUtils.date2TimeStamp(activityData.start_time, "yyyy-MM-dd HH:mm:ss"))}-${MyTimeUtils.TimeStamp2date("HH:mm", MyTimeUtils.date2TimeStamp(activityData.end_time, "yyyy-MM-dd HH:mm:ss"))}"
            tvLocation.text = activityData.address
            tvAuthor.text = activityData.contacts
            if (activityData.is_sign > 0) {
                tvJoinOk.visibility = View.VISIBLE
                tvJoin.visibility = View.GONE
            } else {
                tvJoinOk.visibility = View.GONE
                tvJoin.visibility = View.VISIBLE
                // The timestamp is compared with wall-clock seconds. An end time even one second
                // before now counts as ended and gets the grey styling.
                if (MyTimeUtils.date2TimeStamp(activityData.end_time, "yyyy-MM-dd HH:mm:ss") < System.currentTimeMillis() / 1000) {
                    tvJoin.setTextColor(UIUtils.getColor(R.color.color_969696))
                    tvJoin.setBackgroundResource(R.drawable.shape_rectangle_color_f2f5f7_corner15)
                } else {
                    tvJoin.setTextColor(UIUtils.getColor(R.color.white))
                    tvJoin.setBackgroundResource(R.drawable.item_home_activity_join_bg_normal)
                }
            }

            // The listener repeats the signed and ended checks at click time. A card that was open
            // when it was bound still refuses the click once its end time has passed.
            tvJoin.setOnClickListener(PersonalActivityJoinListener(this, activityData, tvJoinOk, tvJoin))
        }
    }

    /**
     * Binds the card that prompts the user to complete their interest tags. The button opens
     * ProjectClassifyActivity on tab 0 through parentFragment, so the result for request code 123
     * goes to that fragment, not to the activity. The click logs a Piwik event and a Umeng event,
     * neither with parameters.
     */
    private fun setPersonalNoInterestingData(helper: BaseViewHolder, item: HomeContentMultiItemEntity?) {
        val tvGoComplete = helper.getView<TextView>(R.id.tv_go_complete)
        if (item != null && item.data is HomePersonalBean.Data.CustomData) {
            tvGoComplete.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val intent = Intent(activity, ProjectClassifyActivity::class.java)
                    intent.putExtra("tab_pos", 0)
                    parentFragment.startActivityForResult(intent, 123)
                    TrackHelper.track().event("frequency", "click").name("首页-精选-为你定制-完善标签").with(MyApplication.getInstance().tracker)
                    MobclickAgent.onEvent(activity, "home_Selected_Customized_label")

                }
            })
        }
    }

    /**
     * Binds personalised books from CustomData.items as a two-column grid under a fixed title. A
     * click opens the course detail screen with vid and type 1, then logs the title, type book,
     * the uid and the bean's raw price string. The more link starts BookActivity on the activity
     * for result 125.
     */
    private fun setPersonalShopData(helper: BaseViewHolder, item: HomeContentMultiItemEntity?) {
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val llMore = helper.getView<LinearLayout>(R.id.ll_more)
        val rvBook = helper.getView<RecyclerView>(R.id.rv_book)
        if (item != null && item.data is HomePersonalBean.Data.CustomData) {
            tvTitle.text = "教材教辅"
            val bookList = mGson.fromJson<MutableList<HomePersonalBookBean>>((item.data as HomePersonalBean.Data.CustomData).items, object : TypeToken<MutableList<HomePersonalBookBean>>() {
            }.type)
            val adapter = ItemPersonalBookAdapter(activity, R.layout.item_home_book_layout, bookList)
            rvBook.layoutManager = GridLayoutManager(activity, 2)
            rvBook.adapter = adapter
            adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                    val bean = adapter.getItem(i) as HomePersonalBookBean
                    val intent = Intent(activity, CourseVideoCourseDetailActivity::class.java)
                    intent.putExtra("vid", bean.id)
                    intent.putExtra("type", 1)
                    activity.startActivity(intent)
                    val map = mutableMapOf<String, String>()
                    map["title"] = bean.title
                    map["type"] = "book"
                    map["userid"] = SharedPreferenceUtil.getInstance().user.uidString
                    map["price"] = bean.price
                    MobclickAgent.onEvent(activity, "home_selected_customized", map)
                    TrackHelper.track().impression("首页-精选-为你定制").piece("{\"title\":\"${bean.title}\",\"type\":\"book\",\"userid\":\"${SharedPreferenceUtil.getInstance().user.uidString}\",\"price\":\"${bean.price}\"}").with(MyApplication.getInstance().tracker)
                }
            })
            llMore.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val intent = Intent(activity, BookActivity::class.java)
                    activity?.startActivityForResult(intent, 125)
                }
            })
        }
    }

    /**
     * Sizes the ad image before the payload check, so the slot keeps its height even when nothing
     * loads. The image then loads mobile_banner from the parsed JsonObject, with the default
     * banner drawable as placeholder and error image.
     */
    private fun setPersonalAdData(helper: BaseViewHolder, item: HomeContentMultiItemEntity?) {
        val ivAd = helper.getView<ImageView>(R.id.iv_ad)
        setAdHight(ivAd)
        if (item != null && item.data is JsonObject) {
            val bean = mGson.fromJson(item.data as JsonElement, HomePersonalAdBean::class.java)
            val options = RequestOptions()
            options.error(R.drawable.new_banner_default)
            options.placeholder(R.drawable.new_banner_default)
            Glide.with(mContext).load(bean.mobile_banner).apply(options).into(ivAd)
        }

    }


    /**
     * Binds a personalised school card: the name, an area-year-line summary, a round logo, a
     * horizontal strip of nature labels and a three-tab pager. The tabTitles array is shared by
     * the tab layout and the page listener, which logs the school plus the selected tab's title.
     * The remove icon sends type 5 with this card's customized_id.
     */
    private fun setPersonalSchoolData(helper: BaseViewHolder, item: HomeContentMultiItemEntity?) {
        val tabTitles = arrayOf("招生信息", "分数线", "招生数据")
        val ivSchoolLogo = helper.getView<ImageView>(R.id.iv_school_logo)
        val ivRemove = helper.getView<ImageView>(R.id.iv_remove)
        val tvSchoolName = helper.getView<TextView>(R.id.tv_school_name)
        val tvSchoolInfo = helper.getView<TextView>(R.id.tv_school_info)
        val rvLabel = helper.getView<RecyclerView>(R.id.rv_label)
        val tvSchoolAffiliated = helper.getView<TextView>(R.id.tv_school_affiliated)
        val tvSchoolType = helper.getView<TextView>(R.id.tv_school_type)
        val stlSchoolTab = helper.getView<SlidingTabLayout>(R.id.stl_school_tab)
        val vpContent = helper.getView<WarpContentHeightViewPager>(R.id.vp_content)

        if (item != null && item.data is JsonObject) {


            val schoolData = mGson.fromJson(item.data as JsonElement, HomePersonalSchoolBean::class.java)
            tvSchoolName.text = schoolData.school
            // A null area, year or line becomes empty text, so if all three are null only the two
            // separating spaces remain.
            tvSchoolInfo.text = "${schoolData.area ?: ""} ${schoolData.year ?: ""} ${schoolData.line ?: ""}"
            val options = RequestOptions.circleCropTransform().error(R.drawable.school_logo_default).placeholder(R.drawable.school_logo_default)
            Glide.with(mContext).load(schoolData.school_logo).apply(options).into(ivSchoolLogo)
            rvLabel.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            // nature is copied into a fresh mutable list, which the label adapter then owns.
            val labelAdapter = ItemSchoolLabelAdapter(R.layout.item_home_personal_school_label_layout, schoolData.nature.toMutableList())
            rvLabel.adapter = labelAdapter

            // Each bind builds a new pager adapter for this school, then binds the tab layout to
            // it with the three fixed titles.
            vpContent.adapter = ItemSchoolViewPagerAdapter(mContext, schoolData)
            stlSchoolTab.setViewPager(vpContent, tabTitles)
            // Resetting to tab 0 stops a recycled holder from opening on the tab that the previous
            // school was left on.
            stlSchoolTab.currentTab = 0
            ivRemove.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // layoutPosition is read at click time, not at bind time, so removal starts
                    // from the row's current position.
                    removePersonalItem(schoolData.customized_id, "5", helper.layoutPosition)
                }
            })
            // The listener from an earlier bind is removed first, so a recycled holder reports
            // each page change once.
            (vpContent.getTag(R.id.vp_content) as? ViewPager.OnPageChangeListener)?.let { vpContent.removeOnPageChangeListener(it) }
            val schoolPageListener = object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    val map = mutableMapOf<String, String>()
                    map["content"] = "${schoolData.school}+${tabTitles[position]}"
                    MobclickAgent.onEvent(activity, "home_Selected_Customized_Colleges", map)
                    TrackHelper.track().impression("首页-精选-为你定制-院校").piece("${schoolData.school}+${tabTitles[position]}").with(MyApplication.getInstance().tracker)

                }

            }
            // The view's own id is the tag key. The next bind of this holder reads the listener
            // from it and removes it before adding a new one.
            vpContent.setTag(R.id.vp_content, schoolPageListener)
            vpContent.addOnPageChangeListener(schoolPageListener)
        }
    }

    /**
     * Binds a personalised note card. price must parse as a Float: positive prices get a
     * currency-sign prefix, and zero or negative prices show a fixed label. study_count must parse
     * as an Int for formatStudyCount. The avatar is cropped round, and the course cover falls back
     * to the default image. The remove icon sends type 4.
     */
    private fun setPersonalNoteData(helper: BaseViewHolder, item: HomeContentMultiItemEntity?) {
        val ivRemove = helper.getView<ImageView>(R.id.iv_remove)
        val ivHead = helper.getView<ImageView>(R.id.iv_head)
        val tvUserName = helper.getView<TextView>(R.id.tv_user_name)
        val tvNote = helper.getView<TextView>(R.id.tv_note)
        val ivCourseCover = helper.getView<ImageView>(R.id.iv_course_cover)
        val tvCourseName = helper.getView<TextView>(R.id.tv_course_name)
        val tvCoursePrice = helper.getView<TextView>(R.id.tv_course_price)
        val tvStudyCount = helper.getView<TextView>(R.id.tv_study_count)

        if (item != null && item.data is JsonObject) {
            val noteData = mGson.fromJson(item.data as JsonElement, HomePersonalNoteBean::class.java)
            tvUserName.text = noteData.uname
            tvCourseName.text = noteData.title
            tvNote.text = noteData.content
            // For example, a price of "19.9" shows ￥19.9, and a price of "0" shows the fixed
            // label.
            tvCoursePrice.text = if (noteData.price.toFloat() > 0) "￥${noteData.price}" else "免费"
            tvStudyCount.text = StringUtils.formatStudyCount(noteData.study_count.toInt())
            val options = RequestOptions.circleCropTransform().error(R.mipmap.head).placeholder(R.mipmap.head)
            Glide.with(mContext).load(noteData.headimg).apply(options).into(ivHead)
            val options2 = RequestOptions()
            options2.error(R.mipmap.image_default)
            options2.placeholder(R.mipmap.image_default)
            Glide.with(mContext).load(noteData.image).apply(options2).into(ivCourseCover)
            ivRemove.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    removePersonalItem(noteData.customized_id, "4", helper.layoutPosition)
                }

            })

        }
    }

    /**
     * Binds a personalised news card. ctime must parse as a Long timestamp and is shown as
     * yyyy.MM.dd. cat_first fills the label, and a default news drawable stands in for a missing
     * cover. The remove icon sends type 3.
     */
    private fun setPersonalNewsData(helper: BaseViewHolder, item: HomeContentMultiItemEntity?) {
        val tvNewsTitle = helper.getView<TextView>(R.id.tv_news_title)
        val ivRemove = helper.getView<ImageView>(R.id.iv_remove)
        val ivNewsCover = helper.getView<ImageView>(R.id.iv_news_cover)
        val tvNewsTime = helper.getView<TextView>(R.id.tv_news_time)
        val tvNewsLabel = helper.getView<TextView>(R.id.tv_news_label)
        if (item != null && item.data is JsonObject) {
            val newsData = mGson.fromJson(item.data as JsonElement, HomePersonalNewsBean::class.java)
            tvNewsTitle.text = newsData.title
            tvNewsLabel.text = newsData.cat_first
            tvNewsTime.text = MyTimeUtils.TimeStamp2date("yyyy.MM.dd", newsData.ctime.toLong())

            val options = RequestOptions()
            options.error(R.drawable.new_news_default)
            options.placeholder(R.drawable.new_news_default)

            Glide.with(mContext).load(newsData.image).apply(options).into(ivNewsCover)
            ivRemove.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    removePersonalItem(newsData.customized_id, "3", helper.layoutPosition)
                }

            })

        }

    }

    /**
     * Binds a personalised Q&A card. Whether the avatar loads or fails, PersonalQaRequestListener
     * zeroes the card's content padding once the request finishes. study_count must parse as an
     * Int. The remove icon sends type 2.
     */
    private fun setPersonalQaData(helper: BaseViewHolder, item: HomeContentMultiItemEntity?) {

        val cardView = helper.getView<CardView>(R.id.cv_root)
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val ivRemove = helper.getView<ImageView>(R.id.iv_remove)
        val tvDuration = helper.getView<TextView>(R.id.tv_duration)
        val tvStudyCount = helper.getView<TextView>(R.id.tv_study_count)
        val tvQaContent = helper.getView<TextView>(R.id.tv_qa_content)
        val ivHead = helper.getView<ImageView>(R.id.iv_head)
        val tvCourseTitle = helper.getView<TextView>(R.id.tv_course_title)
        if (item != null && item.data is JsonObject) {
            val qaData = mGson.fromJson(item.data as JsonElement, HomePersonalQaBean::class.java)
            tvTitle.text = qaData.ask_title
            // The content line is HTML: the asker's name in bold dark text with a full-width
            // colon, then the question. Markup inside either field is interpreted as well.
            tvQaContent.text = Html.fromHtml("<strong><font color=#333333>${qaData.ask_uname}：</font></strong>${qaData.ask_content}")
            tvDuration.text = "时长:${qaData.duration}"
            tvStudyCount.text = StringUtils.formatStudyCount(qaData.study_count.toInt())
            tvCourseTitle.text = qaData.course_title
            val options = RequestOptions.circleCropTransform().error(R.mipmap.head).placeholder(R.mipmap.head)
            Glide.with(mContext).load(qaData.headimg).apply(options).listener(PersonalQaRequestListener(cardView)).into(ivHead)

            ivRemove.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    removePersonalItem(qaData.customized_id, "2", helper.layoutPosition)
                }
            })
        }
    }

    /**
     * Binds a personalised comment card. An empty name shows a fixed placeholder label, and the
     * duration is prefixed with a fixed label. Content padding is zeroed right away and again when
     * the avatar request finishes. The remove icon sends type 1.
     */
    private fun setPersonalCommentData(helper: BaseViewHolder, item: HomeContentMultiItemEntity?) {
        val cardView = helper.getView<CardView>(R.id.cv_root)
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val ivRemove = helper.getView<ImageView>(R.id.iv_remove)
        val tvSubject = helper.getView<TextView>(R.id.tv_subject)
        val tvDuration = helper.getView<TextView>(R.id.tv_duration)
        val tvStudyCount = helper.getView<TextView>(R.id.tv_study_count)
        val tvDesc = helper.getView<TextView>(R.id.tv_desc)
        val ivHead = helper.getView<ImageView>(R.id.iv_head)
        val tvCourseTitle = helper.getView<TextView>(R.id.tv_course_title)

        if (item != null && item.data is JsonObject) {
            val commentData = mGson.fromJson(item.data as JsonElement, HomePersonalCommentBean::class.java)
            tvTitle.text = commentData.course_title
            tvDesc.text = commentData.comment_content
            tvSubject.text = commentData.subject
            tvDuration.text = "时间:${commentData.duration}"
            tvStudyCount.text = StringUtils.formatStudyCount(commentData.study_count.toInt())
            tvCourseTitle.text = if (commentData.name.isNullOrEmpty()) "待定" else commentData.name
            cardView.setContentPadding(0, 0, 0, 0)

            val options = RequestOptions.circleCropTransform().error(R.mipmap.head).placeholder(R.mipmap.head)
            // isNullOrEmpty selects a bundled teacher avatar resource id when there is no URL.
            // Glide accepts either a resource id or a URL string as the model.
            Glide.with(mContext).load(if (commentData.headimg.isNullOrEmpty()) R.mipmap.item_home_course_teacher_null_headimg else commentData.headimg).apply(options).listener(PersonalCommentRequestListener(cardView)).into(ivHead)
            ivRemove.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    removePersonalItem(commentData.customized_id, "1", helper.layoutPosition)
                }
            })

        }


    }

    /**
     * Binds the horizontally scrolling live module. The more link shows only when
     * read_more_app_jump_rule exists. When mIsJingXuan is true, the loop starts the countdown for
     * the first broadcast in list order whose broadcast_time, in seconds, is still in the future.
     * The list is not sorted first, so position in the list decides, not the nearest time. Item
     * clicks open the course detail on the activity for result 116.
     */
    private fun setMoreLiveData(helper: BaseViewHolder, moduleItem: HomeContentMultiItemEntity?) {
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val llLiveCountDown = helper.getView<LinearLayout>(R.id.ll_live_count_down)
        val tvExamCountdown = helper.getView<TextView>(R.id.tv_exam_countdown)
        val llMore = helper.getView<LinearLayout>(R.id.ll_more)
        val tvRecentTime = helper.getView<TextView>(R.id.tv_recent_time)
        val rvRecentLive = helper.getView<RecyclerView>(R.id.rv_recent_live)
        if (moduleItem != null && moduleItem.data is ProjectInfoBean.ProjectInfoData.Modules) {
            if ((moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules).read_more_app_jump_rule != null) {
                llMore.visibility = View.VISIBLE
            } else {
                llMore.visibility = View.GONE
            }
            // The bar is hidden first. The loop below shows it only when it finds a broadcast that
            // has not started yet.
            llLiveCountDown.visibility = View.GONE
            tvTitle.text = (moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules).name
            val liveList = mGson.fromJson<MutableList<HomeCourseBean>>((moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules).data, object : TypeToken<MutableList<HomeCourseBean>>() {
            }.type)
            setExamCountdown(moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules, tvExamCountdown)
            if (mIsJingXuan) {
                for (bean in liveList) {
                    if ((System.currentTimeMillis() / 1000) < (bean.broadcast_time.toLong())) {
                        llLiveCountDown.visibility = View.VISIBLE
                        // The shared timer is cancelled before it is replaced, so a timer left
                        // over from another live row stops updating its views.
                        mLiveTimer?.cancel()
                        // millisInFuture is broadcast_time in seconds times 1000, minus the
                        // current time in milliseconds. A broadcast 90 seconds away gives about
                        // 90000 ms, counted down in ticks of 1000 ms.
                        mLiveTimer = MoreLiveCountDownTimer(llLiveCountDown, tvRecentTime, bean, bean.broadcast_time.toLong() * 1000 - System.currentTimeMillis(), 1000).start()
                        break
                    }
                }
            }
            val adapter = ItemLiveMoreAdapter(activity, R.layout.item_home_recent_live_more_layout, liveList)
            rvRecentLive.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            rvRecentLive.adapter = adapter
            adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                    val bean = adapter.getItem(i) as HomeCourseBean
                    val intent = Intent(activity, CourseVideoCourseDetailActivity::class.java)
                    intent.putExtra("vid", bean.id)
                    intent.putExtra("type", 1)
                    activity.startActivityForResult(intent, 116)
                    val map = mutableMapOf<String, String>()
                    map["category"] = projectName
                    map["module"] = (moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules).name
                    map["title"] = bean.title
                    // getPrice runs again at click time, so the logged price reflects whichever
                    // group or time-limited window is active at that moment.
                    map["price"] = getPrice(bean)
                    MobclickAgent.onEvent(activity, "home_project_classification_course_price", map)
                    TrackHelper.track().impression("首页-项目-课程分类-课程名称-价格").piece("{\"category\":\"${projectName}\",\"module\":\"${(moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules).name}\",\"title\":\"${bean.title}\",\"price\":\"${getPrice(bean)}\"}").with(MyApplication.getInstance().tracker)
                }
            })
            llMore.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    moreJump(moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules)
                }
            })


        }
    }


    /**
     * Binds the tools module as a vertical list of parsed HomeToolBean entries. The nested
     * ItemToolAdapter receives projectName. No item click is set here; only the more link is
     * wired, and it goes through moreJump.
     */
    private fun setToolData(helper: BaseViewHolder, moduleItem: HomeContentMultiItemEntity?) {
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val llMore = helper.getView<LinearLayout>(R.id.ll_more)
        val rvTools = helper.getView<RecyclerView>(R.id.rv_tools)
        if (moduleItem != null && moduleItem.data is ProjectInfoBean.ProjectInfoData.Modules) {
            tvTitle.text = (moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules).name
            val toolList = mGson.fromJson<MutableList<HomeToolBean>>((moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules).data, object : TypeToken<MutableList<HomeToolBean>>() {
            }.type)
            val adapter = ItemToolAdapter(activity, projectName, R.layout.item_home_tools_layout, toolList)
            rvTools.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            rvTools.adapter = adapter
            llMore.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    moreJump(moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules)
                }
            })
        }
    }


    /**
     * Binds the project teacher module as a three-column grid. A click opens TeacherDetailActivity
     * with the id converted to Int, so that id must be numeric. It then logs the teacher's name
     * and the project under the project-teacher event.
     */
    private fun setTeacherData(helper: BaseViewHolder, moduleItem: HomeContentMultiItemEntity?) {
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val llMore = helper.getView<LinearLayout>(R.id.ll_more)
        val rvTeacher = helper.getView<RecyclerView>(R.id.rv_teacher)
        if (moduleItem != null && moduleItem.data is ProjectInfoBean.ProjectInfoData.Modules) {
            tvTitle.text = (moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules).name
            val teacherList = mGson.fromJson<MutableList<HomeTeacherBean>>((moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules).data, object : TypeToken<MutableList<HomeTeacherBean>>() {
            }.type)
            val adapter = ItemTeacherAdapter(activity, R.layout.item_home_teacher_layout, teacherList)
            rvTeacher.layoutManager = GridLayoutManager(activity, 3)
            rvTeacher.adapter = adapter
            adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                    val bean = adapter.getItem(i) as HomeTeacherBean
                    TeacherDetailActivity.start(activity, bean.id.toInt())
                    val map = mutableMapOf<String, String>()
                    map["teacher"] = bean.name
                    map["category"] = projectName
                    MobclickAgent.onEvent(activity, "home_project_teacher", map)
                    TrackHelper.track().impression("首页-项目-师资团队").piece("{\"teacher\":\"${bean.name}\",\"category\":\"${projectName}\"}").with(MyApplication.getInstance().tracker)
                }
            })
            llMore.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    moreJump(moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules)
                }
            })

        }

    }

    /**
     * Binds the news module as a vertical list of parsed HomeNewsBean entries. Only the more link
     * gets a listener here; no item click listener is attached in this method.
     */
    private fun setNewsData(helper: BaseViewHolder, moduleItem: HomeContentMultiItemEntity?) {
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val llMore = helper.getView<LinearLayout>(R.id.ll_more)
        val rvNews = helper.getView<RecyclerView>(R.id.rv_news)
        if (moduleItem != null && moduleItem.data is ProjectInfoBean.ProjectInfoData.Modules) {
            tvTitle.text = (moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules).name
            val newsList = mGson.fromJson<MutableList<HomeNewsBean>>((moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules).data, object : TypeToken<MutableList<HomeNewsBean>>() {
            }.type)
            val adapter = ItemNewsAdapter(activity, R.layout.item_home_news_layout, newsList)
            rvNews.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            rvNews.adapter = adapter
            llMore.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    moreJump(moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules)
                }
            })

        }
    }

    /**
     * Binds the book module as a two-column grid of HomeCourseBean entries. A click opens the
     * course detail screen with type 1 and logs under the same event and impression name as
     * personalised books, with the price taken from getPrice.
     */
    private fun setBookData(helper: BaseViewHolder, moduleItem: HomeContentMultiItemEntity?) {
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val llMore = helper.getView<LinearLayout>(R.id.ll_more)
        val rvBook = helper.getView<RecyclerView>(R.id.rv_book)
        if (moduleItem != null && moduleItem.data is ProjectInfoBean.ProjectInfoData.Modules) {
            tvTitle.text = (moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules).name
            val bookList = mGson.fromJson<MutableList<HomeCourseBean>>((moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules).data, object : TypeToken<MutableList<HomeCourseBean>>() {
            }.type)
            helper.itemView.width
            val adapter = ItemBookAdapter(activity, R.layout.item_home_book_layout, bookList)
            rvBook.layoutManager = GridLayoutManager(activity, 2)
            rvBook.adapter = adapter
            adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                    val bean = adapter.getItem(i) as HomeCourseBean
                    val intent = Intent(activity, CourseVideoCourseDetailActivity::class.java)
                    intent.putExtra("vid", bean.id)
                    intent.putExtra("type", 1)
                    activity.startActivity(intent)
                    val map = mutableMapOf<String, String>()
                    map["category"] = projectName
                    map["title"] = bean.title
                    map["type"] = "book"
                    map["userid"] = SharedPreferenceUtil.getInstance().user.uidString
                    map["price"] = getPrice(bean)
                    MobclickAgent.onEvent(activity, "home_selected_customized", map)
                    TrackHelper.track().impression("首页-精选-为你定制").piece("{\"title\":\"${bean.title}\",\"type\":\"book\",\"userid\":\"${SharedPreferenceUtil.getInstance().user.uidString}\",\"price\":\"${getPrice(bean)}\"}").with(MyApplication.getInstance().tracker)
                }
            })
            llMore.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    moreJump(moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules)
                }
            })

        }
    }

    /**
     * Binds the carousel. The height is set before the payload check. The banner then gets its
     * image loader, the parsed list and a click handler, and start begins cycling. A click on a
     * banner with no app_jump_rule does nothing: no jump and no logging. layout_position is logged
     * 1-based, so a banner row at adapter position 0 logs 1.
     */
    private fun setBannerData(helper: BaseViewHolder, item: HomeContentMultiItemEntity?) {
        val homeBanner = helper.getView<Banner>(R.id.home_banner)
        setBannerHight(homeBanner)
        if (item != null && item.data is ProjectInfoBean.ProjectInfoData.Modules) {
            val bannerList = mGson.fromJson<MutableList<HomeBannerBean>>((item.data as ProjectInfoBean.ProjectInfoData.Modules).data, object : TypeToken<MutableList<HomeBannerBean>>() {
            }.type)
            homeBanner.setImageLoader(HomeBannerImageLoader())
            homeBanner.setImages(bannerList)
            homeBanner.setOnBannerListener(object : OnBannerListener {
                override fun OnBannerClick(position: Int) {
                    // position indexes bannerList, which was captured at bind time, so it matches
                    // the images given to setImages.
                    if (bannerList[position].app_jump_rule != null) {
                        gotoAnywhere(bannerList[position].app_jump_rule!!.value_format)
                        val map = mutableMapOf<String, String>()
                        map["project_name"] = projectName
                        map["layout_position"] = (helper.layoutPosition + 1).toString()
                        map["link"] = bannerList[position].app_jump_rule!!.value_format
                        MobclickAgent.onEvent(activity, "home_project_ads", map)
                        TrackHelper.track().impression("首页-项目-广告图").piece("${projectName}+${helper.layoutPosition + 1}+${bannerList[position].app_jump_rule!!.value_format}").with(MyApplication.getInstance().tracker)
                    }
                }
            })
            homeBanner.start()
        }
    }

    /**
     * This is the vertical live module. The countdown looks only at the first broadcast in the
     * list, and an empty list hides the countdown.
     */
    private fun setLiveData(helper: BaseViewHolder, moduleItem: HomeContentMultiItemEntity?) {
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val llLiveCountDown = helper.getView<LinearLayout>(R.id.ll_live_count_down)
        val tvRecentTime = helper.getView<TextView>(R.id.tv_recent_time)
        val tvExamCountdown = helper.getView<TextView>(R.id.tv_exam_countdown)
        val llMore = helper.getView<LinearLayout>(R.id.ll_more)
        val rvRecentLive = helper.getView<RecyclerView>(R.id.rv_recent_live)
        // Besides the cases the KDoc covers, every path that starts no timer hides the bar,
        // including when mIsJingXuan is false. A recycled holder therefore never keeps a bar from
        // an earlier bind.
        if (moduleItem != null && moduleItem.data is ProjectInfoBean.ProjectInfoData.Modules) {
            if ((moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules).read_more_app_jump_rule != null) {
                llMore.visibility = View.VISIBLE
            } else {
                llMore.visibility = View.GONE
            }
            tvTitle.text = (moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules).name
            val liveList = mGson.fromJson<MutableList<HomeCourseBean>>((moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules).data, object : TypeToken<MutableList<HomeCourseBean>>() {
            }.type)
            setExamCountdown(moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules, tvExamCountdown)
            if (mIsJingXuan) {
                // Only the first entry is checked. With now at 1000 s and broadcast_time at 1090,
                // the bar shows and the timer gets about 90000 ms. With broadcast_time at 900, the
                // bar is hidden.
                if (liveList.isNotEmpty() && System.currentTimeMillis() / 1000 < (liveList[0].broadcast_time.toLong())) {
                    llLiveCountDown.visibility = View.VISIBLE
                    mLiveTimer?.cancel()
                    mLiveTimer = LiveCountDownTimer(llLiveCountDown, tvRecentTime, liveList, liveList[0].broadcast_time.toLong() * 1000 - System.currentTimeMillis(), 1000).start()
                } else {
                    llLiveCountDown.visibility = View.GONE
                }
            } else {
                llLiveCountDown.visibility = View.GONE
            }
            val adapter = ItemLiveLessAdapter(activity, R.layout.item_home_recent_live_less_layout, liveList)
            rvRecentLive.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            rvRecentLive.adapter = adapter
            adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val bean = adapter.getItem(position) as HomeCourseBean
                    val intent = Intent(activity, CourseVideoCourseDetailActivity::class.java)
                    intent.putExtra("vid", bean.id)
                    intent.putExtra("type", 1)
                    // The detail screen is started from currentFragment, so the result for request
                    // code 135 goes to that fragment, not to the activity.
                    currentFragment.startActivityForResult(intent, 135)
                    val map = mutableMapOf<String, String>()
                    map["category"] = projectName
                    map["module"] = (moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules).name
                    map["title"] = bean.title
                    map["price"] = getPrice(bean)
                    MobclickAgent.onEvent(activity, "home_project_classification_course_price", map)
                    TrackHelper.track().impression("首页-项目-课程分类-课程名称-价格").piece("{\"category\":\"${projectName}\",\"module\":\"${(moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules).name}\",\"title\":\"${bean.title}\",\"price\":\"${getPrice(bean)}\"}").with(MyApplication.getInstance().tracker)
                }
            })
            llMore.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {

                    moreJump(moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules)
                    val map = mutableMapOf<String, String>()
                    // The more click logs project, module name and a fixed suffix, joined by plus
                    // signs, both to Umeng and to Piwik.
                    map["content"] = "${projectName}+${(moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules).name}+更多"
                    MobclickAgent.onEvent(activity, "home_project_classification_more", map)
                    TrackHelper.track().impression("首页-项目-课程分类-更多").piece("${projectName}+${(moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules).name}+更多").with(MyApplication.getInstance().tracker)

                }
            })

        }
    }

    /**
     * Binds a course or package module into one ItemCourseAdapter list. If the module has an
     * activity, it goes first with type 1, and each parsed course follows with type 2. The exam
     * countdown and the more link's visibility follow the module's fields, as in the live modules.
     */
    private fun setCourseOrPackageData(helper: BaseViewHolder, moduleItem: HomeContentMultiItemEntity?) {
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val tvExamCountdown = helper.getView<TextView>(R.id.tv_exam_countdown)
        val llMore = helper.getView<LinearLayout>(R.id.ll_more)
        val rvCourse = helper.getView<RecyclerView>(R.id.rv_course)

        // The list is built fresh on every bind, so a recycled holder never mixes rows from an
        // earlier module.
        val list = ArrayList<ItemCourseMultiItemEntity>()
        if (moduleItem != null && moduleItem.data is ProjectInfoBean.ProjectInfoData.Modules) {
            if ((moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules).read_more_app_jump_rule != null) {
                llMore.visibility = View.VISIBLE
            } else {
                llMore.visibility = View.GONE
            }
            tvTitle.text = (moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules).name
            setExamCountdown(moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules, tvExamCountdown)
            val courseList = mGson.fromJson<MutableList<HomeCourseBean>>((moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules).data, object : TypeToken<MutableList<HomeCourseBean>>() {
            }.type)
            // type 1: activity entry, type 2: course entry
            if ((moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules).activity != null) {
                list.add(ItemCourseMultiItemEntity(1, (moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules).activity!!))
            }
            for (bean in courseList) {
                list.add(ItemCourseMultiItemEntity(2, bean))
            }
            val adapter = ItemCourseAdapter(activity, list)
            rvCourse.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            rvCourse.adapter = adapter
            adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                    val data = adapter.getItem(i) as ItemCourseMultiItemEntity
                    // The switch uses the nested adapter's view type, which matches the codes
                    // given when the list was built: 1 for the activity, 2 for a course.
                    when (adapter.getItemViewType(i)) {
                        2 -> {
                            if (data.data is HomeCourseBean) {
                                val intent = Intent(activity, CourseVideoCourseDetailActivity::class.java)
                                intent.putExtra("vid", (data.data as HomeCourseBean).id)
                                // A course whose kctype is "5" opens the detail screen with type
                                // 2; every other course opens it with type 1. Both go to the
                                // activity for result 116.
                                intent.putExtra("type", if ((data.data as HomeCourseBean).kctype == "5") 2 else 1)
                                activity.startActivityForResult(intent, 116)
                                val map = mutableMapOf<String, String>()
                                map["category"] = projectName
                                map["module"] = (moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules).name
                                map["title"] = (data.data as HomeCourseBean).title
                                map["price"] = getPrice(data.data as HomeCourseBean)
                                MobclickAgent.onEvent(activity, "home_project_classification_course_price", map)
                                TrackHelper.track().impression("首页-项目-课程分类-课程名称-价格").piece("{\"category\":\"${projectName}\",\"module\":\"${(moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules).name}\",\"title\":\"${(data.data as HomeCourseBean).title}\",\"price\":\"${getPrice(data.data as HomeCourseBean)}\"}").with(MyApplication.getInstance().tracker)


                            }
                        }
                        1 -> {
                            if (data.data is ProjectInfoBean.ProjectInfoData.Modules.Activity) {
                                val intent = Intent(activity, ActivityDetailActivity::class.java)
                                // The activity id is passed as text under activity_id, and the
                                // screen is started without expecting a result.
                                intent.putExtra("activity_id", (data.data as ProjectInfoBean.ProjectInfoData.Modules.Activity).id.toString())
                                activity.startActivity(intent)
                            }
                        }
                    }
                }
            })
            llMore.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    moreJump(moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules)

                    val map = mutableMapOf<String, String>()
                    map["content"] = "${projectName}+${(moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules).name}+更多"
                    MobclickAgent.onEvent(activity, "home_project_classification_more", map)
                    TrackHelper.track().impression("首页-项目-课程分类-更多").piece("${projectName}+${(moduleItem.data as ProjectInfoBean.ProjectInfoData.Modules).name}+更多").with(MyApplication.getInstance().tracker)
                }
            })


        }

    }

    /**
     * Binds the shortcut icon grid with five icons per row. A click jumps only when the icon has
     * an app_jump_rule, but it always logs the project and the icon title.
     */
    private fun setIconData(helper: BaseViewHolder, item: HomeContentMultiItemEntity?) {
        val rvIcon = helper.getView<RecyclerView>(R.id.rv_icon)
        if (item != null && item.data is ProjectInfoBean.ProjectInfoData.Modules) {
            val iconList = mGson.fromJson<MutableList<HomeIconBean>>((item.data as ProjectInfoBean.ProjectInfoData.Modules).data, object : TypeToken<MutableList<HomeIconBean>>() {
            }.type)
            val adapter = ItemIconAdapter(activity, R.layout.item_home_icon_layout, iconList)
            rvIcon.layoutManager = GridLayoutManager(activity, 5)
            rvIcon.adapter = adapter

            adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                    val bean = adapter.getItem(i) as HomeIconBean
                    if (bean.app_jump_rule != null) {
                        gotoAnywhere(bean.app_jump_rule.value_format)
                    }
                    val map = mutableMapOf<String, String>()
                    map["project_name"] = projectName
                    map["bannertitle"] = bean.bannertitle
                    MobclickAgent.onEvent(activity, "home_top_Shortcut_entrance", map)
                    TrackHelper.track().impression("首页-顶部快捷入口").piece("${projectName}+${bean.bannertitle}").with(MyApplication.getInstance().tracker)

                }
            })
        }

    }

    //设置考试倒计时
    private fun setExamCountdown(data: ProjectInfoBean.ProjectInfoData.Modules, tvExamCountdown: TextView) {
        // countdown_time is the exam moment in seconds. The days shown are the gap in milliseconds
        // divided down by whole-number division. A gap of 90000 seconds, which is 25 hours, shows
        // 1, and a gap under a full day shows 0. Zero or negative values hide the label.
        if (data.countdown_time > 0) {

            tvExamCountdown.visibility = View.VISIBLE
            tvExamCountdown.text = Html.fromHtml("（距考试还有 <font color = '#1CB877'>${(data.countdown_time * 1000 - System.currentTimeMillis()) / 24 / 60 / 60 / 1000}</font> 天）")
        } else {
            tvExamCountdown.visibility = View.GONE
        }
    }

    /**
     * Picks the price to show, in order of precedence. First comes the group price, while now lies
     * strictly between the group start and end seconds. Next is t_price, while is_tlimit is "1"
     * and now lies inside starttime and endtime. Otherwise t_price is used if v_price is "0", and
     * v_price if not. Null text prices become an empty string. For example, with no group data,
     * is_tlimit "0", v_price "0" and t_price "99", the result is "99".
     */
    private fun getPrice(courseData: HomeCourseBean): String {
        if (courseData.group_data != null) {
            // Both bounds are exclusive, so a group window whose end equals the current second no
            // longer applies. The time fields must parse as Long.
            if (courseData.group_data.start_time.toLong() < System.currentTimeMillis() / 1000 && courseData.group_data.end_time.toLong() > System.currentTimeMillis() / 1000) {
                return courseData.group_data.price
            }
        }

        // is_tlimit must be exactly "1"; null or any other value skips the time-limited price.
        if (courseData.is_tlimit != null && courseData.is_tlimit == "1") {
            if (courseData.starttime.toLong() < System.currentTimeMillis() / 1000 && courseData.endtime.toLong() > System.currentTimeMillis() / 1000) {
                return courseData.t_price ?: ""
            }
        }

        if (courseData.v_price == "0") {
            return courseData.t_price ?: ""
        }
        return courseData.v_price ?: ""
    }

    /**
     * Removes a personalised card. For a signed-in user, meaning uid above zero, it sends a signed
     * request with action 0 and removes the card only when the reply reports success. For a guest,
     * it stores the id and type through putRemovePersonalItem and removes the card at once by
     * position. type is the card-kind code that each binder passes: 1 for comments, 2 for Q&A, 3
     * for news, 4 for notes and 5 for schools.
     */
    private fun removePersonalItem(id: String, type: String, position: Int) {

        if (SharedPreferenceUtil.getInstance().user.uid > 0) {
            activity.loadingDialog?.show()
            val item = getItem(position)
            val params = HashMap<String, String>()
            val time = System.currentTimeMillis().toString()
            params["id"] = id
            params["type"] = type
            params["action"] = "0"
            // The signature covers only id, type and action together with the time. hash and time
            // are added after signing, so they are not part of the signed map.
            val sign = EncryptUtils.generateSign(params, time, "SIGN_KEY_PLACEHOLDER")
            params["hash"] = sign
            params["time"] = time
            // The request runs on the IO scheduler, and the callbacks run on the main thread
            // because they touch the dialog, toasts and adapter rows.
            RetrofitSingleton.getInstance().sApiService.removePersonalItem(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(object : Consumer<Throwable> {
                    // doOnError closes the dialog and shows a fixed network toast before the error
                    // reaches the empty error consumer passed to subscribe.
                    override fun accept(e: Throwable) {
                        if (activity.loadingDialog?.isShowing!!) {
                            activity.loadingDialog?.dismiss()
                        }
                        ToastUtils.showShort(activity, "网络异常")

                    }

                })
                .subscribe(object : Consumer<RemovePersonalItemBean> {
                    override fun accept(t: RemovePersonalItemBean) {
                        if (activity.loadingDialog?.isShowing!!) {
                            activity.loadingDialog?.dismiss()
                        }
                        // Success requires status to be true and data.success to equal 1. Any
                        // other reply keeps the card, but the server's message is shown as a toast
                        // either way.
                        if (t.status && t.data?.success != null && t.data?.success == 1) {
                            // The card captured when the remove icon was clicked is looked up
                            // again, since rows may have moved before the reply arrives.
                            val index = data.indexOfFirst { it === item }
                            // An index of -1 means the card is already gone, and then nothing is
                            // removed.
                            if (index >= 0) {
                                remove(index)
                            }
                        }
                        ToastUtils.showShort(activity, t.message, ToastUtils.activityCenterToastStyle)
                    }
                }, Consumer<Throwable> { })
        } else {
            SharedPreferenceUtil.getInstance().putRemovePersonalItem(id, type)
            // The guest path uses position directly, so position must still point at the clicked
            // card.
            remove(position)
        }


    }


    //活动报名
    fun activitySignUp(tvJoin: TextView, tvJoinOk: TextView, activityData: HomePersonalActivityBean) {
        // Signs the current user up for an activity, sending the stored phone, the uid and the
        // source app. PersonalActivityJoinListener calls it after its own checks. On status 1, it
        // marks the bean signed and swaps the two buttons it was given. Any other status shows
        // bean.data as a toast, and a null reply shows a fixed failure toast. A network error only
        // dismisses the loading dialog.
        activity.loadingDialog.show()
        val map = java.util.HashMap<String, String>()
        map["activity_id"] = activityData.id
        map["phone"] = SharedPreferenceUtil.getInstance().user.phone
        map["uid"] = SharedPreferenceUtil.getInstance().user.uid.toString()
        map["source"] = "app"
        RetrofitSingleton.getInstance().sApiService.activitySignUp(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { activity.loadingDismiss() }
            .subscribe(object : Consumer<JoinActivityBean> {
                override fun accept(bean: JoinActivityBean?) {
                    // The dialog is dismissed before the reply is inspected, so it closes on every
                    // outcome that reaches this consumer.
                    activity.loadingDismiss()
                    if (bean != null) {
                        if (bean.status == 1) {
                            ToastUtils.showShort(activity, "报名成功", ToastUtils.activityCenterToastStyle)
                            // Setting is_sign on this bean makes the same listener return early on
                            // the next click, with no second request.
                            activityData.is_sign = 1
                            tvJoinOk.visibility = View.VISIBLE
                            tvJoin.visibility = View.GONE
                        } else {
                            ToastUtils.showShort(activity, bean.data, ToastUtils.activityCenterToastStyle)
                        }
                    } else {
                        ToastUtils.showShort(activity, "报名失败", ToastUtils.activityCenterToastStyle)
                    }

                }
            }, Consumer<Throwable> { })

    }


    /**
     * Jumps are handed to NewHomeFragment. With any other parent fragment, the value is silently
     * dropped.
     */
    private fun gotoAnywhere(value: String) {
        if (parentFragment is NewHomeFragment) {
            (parentFragment as NewHomeFragment).gotoAnywhere(value)
        }
    }

    /**
     * Follows the module's read-more rule when one exists and does nothing otherwise. The live and
     * course binders also hide the more link in that case.
     */
    private fun moreJump(data: ProjectInfoBean.ProjectInfoData.Modules) {
        if (data.read_more_app_jump_rule != null) {
            gotoAnywhere(data.read_more_app_jump_rule.value_format)
        }
    }


    /**
     * Sizes the banner to full width, with a height derived from the screen width. With a 1080 px
     * screen and dip2px(12) returning 36, the height is (1080 - 72) * 0.34188 = 344.6, truncated
     * to 344 px. RelativeLayout params are set, and they replace any params from the layout file.
     */
    private fun setBannerHight(banner: Banner) {
        val wm = UIUtils.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val width = wm?.defaultDisplay?.width ?: 0
        val height = (width - UIUtils.dip2px(12) * 2) * 0.34188
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height.toInt())
        banner.layoutParams = layoutParams
    }


    /**
     * Uses the same height rule as setBannerHight, but sets FrameLayout params on the ad image. A
     * 1080 px screen therefore also gives a 344 px slot when dip2px(12) returns 36.
     */
    private fun setAdHight(imageView: ImageView) {
        val wm = UIUtils.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val width = wm?.defaultDisplay?.width ?: 0
        val height = (width - UIUtils.dip2px(12) * 2) * 0.34188
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height.toInt())
        imageView.layoutParams = layoutParams
    }


    /**
     * Cancels the shared live timer so it stops writing to row views once the adapter leaves its
     * RecyclerView.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        mLiveTimer?.cancel()
    }

    // shows the left indicator on the first page and the right one on the second
    private class IconMorePageChangeListener(private val left: View, private val right: View) : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        /**
         * Only pages 0 and 1 are handled; other positions leave both indicators unchanged.
         */
        override fun onPageSelected(position: Int) {
            when (position) {
                0 -> {
                    left.visibility = View.VISIBLE
                    right.visibility = View.GONE
                }
                1 -> {
                    left.visibility = View.GONE
                    right.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Click handler for the join button. It holds the adapter so it can call activitySignUp, and
     * it reads the same bean instance that the sign-up marks. A successful sign-up therefore stops
     * later repeats from this card.
     */
    private class PersonalActivityJoinListener(private val adapter: HomeContentAdapter, private val activityData: HomePersonalActivityBean, private val tvJoinOk: TextView, private val tvJoin: TextView) : View.OnClickListener {
        override fun onClick(view: View) {
            // A card that is already signed ignores the click without making a request.
            if (activityData.is_sign > 0) {
                return
            }
            // an activity that has already ended can no longer be joined
            if (MyTimeUtils.date2TimeStamp(activityData.end_time, "yyyy-MM-dd HH:mm:ss") < System.currentTimeMillis() / 1000) {
                return
            }
            adapter.activitySignUp(tvJoin, tvJoinOk, activityData)
        }
    }

    /**
     * Zeroes the card padding whether the avatar loads or fails. Returning false lets Glide still
     * put the image or the error drawable on the target.
     */
    private class PersonalQaRequestListener(private val cardView: CardView) : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            cardView.setContentPadding(0, 0, 0, 0)
            return false
        }

        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            cardView.setContentPadding(0, 0, 0, 0)
            return false
        }
    }

    /**
     * Applies the same padding reset as the Q&A listener, for comment cards, so both layouts
     * settle the same way once the avatar finishes.
     */
    private class PersonalCommentRequestListener(private val cardView: CardView) : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            cardView.setContentPadding(0, 0, 0, 0)
            return false
        }

        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            cardView.setContentPadding(0, 0, 0, 0)
            return false
        }
    }

    // counts down to the next live broadcast as HH:mm:ss and hides the bar when it starts
    private class MoreLiveCountDownTimer(private val llLiveCountDown: LinearLayout, private val tvRecentTime: TextView, bean: HomeCourseBean, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Formats the remaining time as hours, minutes and seconds. 3725400 ms gives 3725 s, shown
         * as 01:02:05. Hours are not capped at 24, so 100 hours shows as 100:00:00.
         */
        override fun onTick(millisUntilFinished: Long) {
            val seconds = millisUntilFinished / 1000
            tvRecentTime.text = String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        }

        override fun onFinish() {
            // When the count reaches zero, the bar is hidden and stays hidden until a later bind
            // shows it again.
            llLiveCountDown.visibility = View.GONE
        }
    }

    private class LiveCountDownTimer(private val llLiveCountDown: LinearLayout, private val tvRecentTime: TextView, liveList: MutableList<HomeCourseBean>, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Uses the same tick format as MoreLiveCountDownTimer: 59000 ms left shows as 00:00:59.
         */
        override fun onTick(millisUntilFinished: Long) {
            val seconds = millisUntilFinished / 1000
            tvRecentTime.text = String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        }

        override fun onFinish() {
            // Hides the bar when the first broadcast's start time arrives.
            llLiveCountDown.visibility = View.GONE
        }
    }
}
