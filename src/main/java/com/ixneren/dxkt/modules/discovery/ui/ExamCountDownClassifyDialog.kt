/*
 * Bottom-sheet dialog that lists exam categories for the countdown screen. Every way of closing it
 * ends in cancel(), which posts an ExamCountDownChangeEvent on RxBus with the chosen adapter
 * position. It posts -1 when nothing was chosen. An item tap records the choice and logs analytics
 * before closing. The items are copied from examCountDownData into the adapter's own list when the
 * dialog is created.
 */
package com.ixneren.dxkt.modules.discovery.ui

import android.app.Dialog
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.WindowManager

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RxBus
import com.ixneren.dxkt.modules.discovery.adapter.ExamCountDownClassifyAdapter
import com.ixneren.dxkt.modules.discovery.bean.ExamCountDownBean
import com.ixneren.dxkt.modules.discovery.event.ExamCountDownChangeEvent
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import java.util.LinkedHashMap

import kotlinx.android.synthetic.main.dialog_exam_count_down_classify.*

import org.piwik.sdk.extra.TrackHelper

/**
 * Describe: 分类选择dialog
 */
class ExamCountDownClassifyDialog(val activity: BaseActivity, val examCountDownData: MutableList<ExamCountDownBean.Data>) : Dialog(activity) {
    private val mExamCountDownData: MutableList<ExamCountDownBean.Data> = mutableListOf()
    /**
     * Built from mExamCountDownData, so that field must stay declared above this one or the
     * adapter would get an uninitialized list.
     */
    private val mClassifyAdapter: ExamCountDownClassifyAdapter = ExamCountDownClassifyAdapter(R.layout.item_exam_count_down_classify_layout, mExamCountDownData)
    /**
     * Adapter position of the picked category, or -1 for none. Listeners read it through the event
     * that cancel() posts.
     */
    private var mPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_exam_count_down_classify)

        val window = window
        window.setWindowAnimations(R.style.BottomDialog_Animation)//添加动画

        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.decorView.setBackgroundColor(UIUtils.getColor(R.color.color_transparent))
        window.decorView.setPadding(0, 0, 0, 0)
        // The changed attributes take effect only once they are assigned back to the window.
        window.attributes = lp

        initView()
        initData()
    }

    private fun initView() {
        rv_classify.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rv_classify.adapter = mClassifyAdapter
        mClassifyAdapter.setOnItemClickListener { adapter, _, position ->
            val dataBean: ExamCountDownBean.Data = adapter.getItem(position) as ExamCountDownBean.Data
            // Set before cancel() so the posted event carries this position.
            mPosition = position
            val change: MutableMap<String, String> = LinkedHashMap()
            change["type"] = dataBean.nav_name
            MobclickAgent.onEvent(UIUtils.getContext(), "discover_countdown_change", change)
            //统计切换考试类型点击
            TrackHelper.track()
                    .impression("发现-倒计时-切换考试类型")
                    .piece(dataBean.nav_name)
                    .with(MyApplication.getInstance().tracker)
            cancel()
        }

        tv_cancel.setOnClickListener {
            // Cleared so the event reports no change even if an item had been tapped earlier.
            mPosition = -1
            cancel()
        }
    }

    override fun cancel() {
        // Any negative value is sent as -1, so subscribers only need to check for that one
        // sentinel.
        if (mPosition < 0) {
            mPosition = -1
        }
        // Posted before super.cancel(), so back presses and outside taps, which also route through
        // cancel(), notify subscribers too.
        RxBus.getDefault().post(ExamCountDownChangeEvent(mPosition))
        super.cancel()
    }

    private fun initData() {
        // Copies the caller's items into the adapter's list, so later changes to examCountDownData
        // do not reach the dialog.
        mClassifyAdapter.addData(examCountDownData)
    }


}
