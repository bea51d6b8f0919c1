/*
 * Lists knowledge-point courses and their sections in one list, using view type 1 for a course row
 * and 2 for a section row. convert dispatches on the holder's view type to setCourseData or
 * setSectionData, and each of these binds only when the entity's data is the matching bean type.
 * Tapping a section calls toPlayVideo. It signs a request with the section id and the current
 * time, fetches the section on an IO thread, and back on the main thread opens
 * SectionPlayerActivity for result and logs the view to two analytics trackers.
 */
package com.ixneren.dxkt.modules.tiku.adapter

import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.coursecenter.domain.PlayVideoBean
import com.ixneren.dxkt.modules.coursecenter.ui.SectionPlayerActivity
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.modules.scan.bean.VideoPlayBean
import com.ixneren.dxkt.modules.tiku.domain.KnowledgePointCourseMultiItemEntity
import com.ixneren.dxkt.modules.tiku.domain.KnowledgePointItemCourseBean
import com.ixneren.dxkt.modules.tiku.domain.KnowledgePointItemSectionBean
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.piwik.sdk.extra.TrackHelper

/**
 * descprition:知识点课程适配器
 */
class KnowledgePointCourseAdapter(var activity: BaseActivity, data: MutableList<KnowledgePointCourseMultiItemEntity>?) :
        BaseMultiItemQuickAdapter<KnowledgePointCourseMultiItemEntity, BaseViewHolder>(data) {
    /**
     * These numbers must match the item types the entities report; each maps to its own layout.
     */
    init {
        addItemType(1, R.layout.item_knowledge_point_course)
        addItemType(2, R.layout.item_knowledge_point_section)
    }

    override fun convert(helper: BaseViewHolder, item: KnowledgePointCourseMultiItemEntity?) {
        when (helper.itemViewType) {
            1 -> {
                setCourseData(helper, item)
            }
            2 -> {
                setSectionData(helper, item)
            }
        }
    }

    private fun setCourseData(helper: BaseViewHolder?, item: KnowledgePointCourseMultiItemEntity?) {
        item?.let {
            // The is-check smart-casts data so the course fields can be read; data of any other
            // type binds nothing.
            if (item.data is KnowledgePointItemCourseBean) {
                helper?.setText(R.id.tv_course_title, item.data.title)
                // An empty teachers value clears the text instead of showing a bare label.
                helper?.setText(R.id.tv_teachers, if (TextUtils.isEmpty(item.data.teachers)) "" else "讲师: " + item.data.teachers)
                helper?.setText(R.id.tv_section_count, "共${item.data.sectionCount}节")
            }
        }
    }

    private fun setSectionData(helper: BaseViewHolder?, item: KnowledgePointCourseMultiItemEntity?) {
        item?.let {
            if (item.data is KnowledgePointItemSectionBean) {
                helper?.setText(R.id.tv_section_title, item.data.video_title)
                // The click handler is set on the whole row and captures this item, so each rebind
                // replaces it with the current section's id.
                helper?.itemView?.setOnClickListener { v ->
                    toPlayVideo(activity, item.data.id)
                }
            }
        }
    }

    private fun toPlayVideo(activity: Activity, id: String) {
        // vid goes into the map before signing so the hash covers it; time is passed to the signer
        // separately and only added to the map afterwards.
        val params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        params.put("vid", id)
        params.put("hash", EncryptUtils.generateSign(params, time, "SIGN_KEY_PLACEHOLDER"))
        params.put("time", time)
        // The call runs on an IO thread and delivers its result on the main thread, where the
        // Intent is built and the activity is started; errors only print a stack trace.
        RetrofitSingleton.getInstance().sApiService.getSectionData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<JsonObject> {
                    override fun accept(json: JsonObject?) {
                        val bean = Gson().fromJson(json, VideoPlayBean::class.java)
                        // The code goes on only for a successful response that has data, and only
                        // kctype "1" opens the player; any other type does nothing.
                        if (bean.status && bean.data != null) {
                            when (bean.data.kctype) {
                                "1" -> {
                                    val intent = Intent(activity, SectionPlayerActivity::class.java)
                                    // Positive chapter and section orders are shifted down by one
                                    // to zero-based indices, so "3" becomes 2; zero or negative
                                    // values pass through unchanged.
                                    val zhangOrder = if (Integer.parseInt(bean.data.zhang.order) > 0)
                                        Integer.parseInt(bean.data.zhang.order) - 1
                                    else
                                        Integer.parseInt(bean.data.zhang.order)
                                    val jieOrder = if (Integer.parseInt(bean.data.order) > 0)
                                        Integer.parseInt(bean.data.order) - 1
                                    else
                                        Integer.parseInt(bean.data.order)
                                    // The display title joins the raw, unshifted orders, so
                                    // chapter "2" and section "5" give "2.5 " followed by the
                                    // video title.
                                    intent.putExtra("videoplay", PlayVideoBean(zhangOrder, jieOrder, bean.data.course?.id,
                                            bean.data.zhang.id, bean.data.id,
                                            "${bean.data.zhang.order}.${bean.data.order} ${bean.data.video_title}",
                                            bean.data.video_id, bean.data.video_to))
                                    intent.putExtra("video_title", bean.data.course?.video_title)
                                    intent.putExtra("imageurl", bean.data.course?.big_img)
                                    intent.putExtra("from_know_point", true)
                                    intent.putExtra("jie_is_buy", bean.data.is_buy)
                                    intent.putExtra("can_single_buy", bean.data.course?.can_section_buy)
                                    intent.putExtra("current_jie_price", bean.data.course?.prices?.p_price)
                                    intent.putExtra("course_actual_price", bean.data.course?.prices?.remain_price)
                                    intent.putExtra("course_id", bean.data.course?.id)
                                    intent.putExtra("jie_id", bean.data.id)
                                    intent.putExtra("course_img", bean.data.course?.cover_big_id)
                                    intent.putExtra("course_title", bean.data.course?.video_title)
                                    // Started for result with request code 117, so the result
                                    // comes back to the activity's onActivityResult, not to this
                                    // adapter.
                                    activity.startActivityForResult(intent, 117)

                                    //统计
                                    TrackHelper.track().impression("相关课程-立即查看").piece(bean.data.course?.video_title + "点播").with(MyApplication.getInstance().tracker)
                                    // The same view is also logged as an event carrying the
                                    // section title, the module name and the section id.
                                    val m = HashMap<String, String>()
                                    m.put("title", bean.data.video_title)
                                    m.put("module", "点播")
                                    m.put("id", bean.data.id)
                                    MobclickAgent.onEvent(activity, "tiku_View_related_courses_now", m)
                                }
                            }
                        }
                    }
                }, Consumer<Throwable> { e -> e.printStackTrace() })
    }

}
