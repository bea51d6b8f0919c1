/*
 * A bottom-anchored dialog that walks the user through a three-level province, city and area pick
 * from a preloaded tree, and writes each choice's title and id straight into the hosting
 * EditAddressActivity. One shared list, currentAreaList, backs the adapter and is refilled with
 * whichever level the static areaType names, while a TabLayout holds one tab for each level
 * reached. Tapping a list item records it and moves both the tab and the level forward. Tapping an
 * earlier tab removes the later tabs and reloads that level. The dialog closes itself once an area
 * is picked.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.WindowManager

import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.personal.adapter.ChoiceAreaAdapter
import com.ixneren.dxkt.modules.personal.domain.AreaListBean
import com.valtarix.ixneren.R

import kotlinx.android.synthetic.main.choice_area_dialog_layout.*

class ChoiceAreaDialog(
    private val mContext: Context,
    private val mAreaList: List<AreaListBean.Provinces>
) : Dialog(mContext) {

    // Construction throws ClassCastException unless the context is an EditAddressActivity, whose
    // province, city and area fields receive the results.
    private val mActivity = mContext as EditAddressActivity
    // Holds Provinces, Cities or Areas depending on areaType, hence Any. It is cleared and
    // refilled in place because the adapter was built on this list.
    private val currentAreaList = mutableListOf<Any>()
    private val choiceAreaAdapter = ChoiceAreaAdapter(R.layout.item_choice_area_list, currentAreaList)
    // The last tab the tab listener acted on, so selecting the same tab again is ignored.
    private var previousTab: TabLayout.Tab? = null
    // Index into mAreaList of the chosen province, used to rebuild the city list when tab 1 is
    // tapped.
    private var provincePosition = 0

    companion object {
        /**
         * Lives in the companion, so every dialog instance shares it, which is why initView resets
         * it. Its index in AREA_TYPES matches the tab index.
         */
        var areaType = "province"
        val AREA_TYPES = arrayOf("province", "city", "area")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.choice_area_dialog_layout)
        //获取Dialog的窗体
        val dialogWindow = window
        //设置Dialog从窗体底部弹出
        dialogWindow!!.setWindowAnimations(R.style.BottomDialog_Animation)
        //获得窗体的属性
        val lp = dialogWindow.attributes
        lp.gravity = Gravity.BOTTOM
        //窗口的宽度充满父容器
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        //窗口高度自适应
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow.decorView.setBackgroundColor(UIUtils.getColor(R.color.transparent))
        dialogWindow.decorView.setPadding(0, 0, 0, 0)
        //将属性设置给窗体
        dialogWindow.attributes = lp
        // Runs after setContentView because the synthetic view references need the inflated
        // layout.
        initView()
    }

    private fun initView() {
        // A reset is needed because an earlier dialog may have left the shared value at city or
        // area.
        areaType = AREA_TYPES[0]
        tl_choice.addTab(tl_choice.newTab())
        tl_choice.getTabAt(0)?.text = "请选择"
        // The tab listener is attached further down, so this first tab's auto-selection fires no
        // callback; previousTab must point at it so the listener later sees tab 0 as already
        // handled.
        previousTab = tl_choice.getTabAt(0)
        currentAreaList.clear()
        currentAreaList.addAll(mAreaList)

        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rv_area_list.layoutManager = linearLayoutManager
        rv_area_list.adapter = choiceAreaAdapter

        iv_close.setOnClickListener { dismiss() }

        choiceAreaAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            when (areaType) {
                AREA_TYPES[0] -> {
                    // Must be stored before tab 1 is selected below, because that selection fires
                    // onTabSelected, which reads provincePosition to load the cities.
                    this.provincePosition = position
                    tl_choice.getTabAt(0)?.text = (item as AreaListBean.Provinces).title
                    if (tl_choice.getTabAt(1) != null) {
                        tl_choice.getTabAt(1)?.select()
                    } else {
                        tl_choice.addTab(tl_choice.newTab())
                        tl_choice.getTabAt(1)?.text = "请选择"
                    }
                    // For a newly added tab this runs the listener's tab-1 branch, which loads
                    // mAreaList[provincePosition].citys and sets previousTab. The lines below then
                    // load the same cities again.
                    tl_choice.getTabAt(1)?.select()

                    mActivity.province = item.title
                    mActivity.city = ""
                    mActivity.area = ""

                    mActivity.provinceId = item.area_id
                    mActivity.cityId = ""
                    mActivity.areaId = ""

                    areaType = AREA_TYPES[1]
                    currentAreaList.clear()
                    currentAreaList.addAll(item.citys)
                }
                AREA_TYPES[1] -> {
                    tl_choice.getTabAt(1)?.text = (item as AreaListBean.Provinces.Cities).title
                    if (tl_choice.getTabAt(2) != null) {
                        tl_choice.getTabAt(2)?.select()
                    } else {
                        tl_choice.addTab(tl_choice.newTab())
                        tl_choice.getTabAt(2)?.text = "请选择"
                    }
                    // Tab 2 matches neither branch of the listener, so selecting it only updates
                    // previousTab.
                    tl_choice.getTabAt(2)?.select()

                    mActivity.city = item.title
                    mActivity.area = ""
                    mActivity.cityId = item.area_id
                    mActivity.areaId = ""

                    areaType = AREA_TYPES[2]
                    currentAreaList.clear()
                    currentAreaList.addAll(item.areas)
                }
                AREA_TYPES[2] -> {
                    tl_choice.getTabAt(2)?.text = (item as AreaListBean.Provinces.Cities.Areas).title

                    mActivity.area = item.title
                    mActivity.areaId = item.area_id

                    dismiss()
                    // Returns early so the list is not refreshed after the dialog has closed.
                    return@setOnItemClickListener
                }
                else -> {
                    return@setOnItemClickListener
                }
            }
            // Shows the next level that the branch above put into currentAreaList.
            choiceAreaAdapter.replaceData(currentAreaList)
        }

        tl_choice.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != previousTab) {
                    if (tab == tl_choice.getTabAt(0)) {
                        tl_choice.getTabAt(0)?.text = "请选择"
                        // Tab 2 is removed before tab 1 so that index 1 still holds the city tab.
                        // In the reverse order the area tab would slide into index 1 and stay.
                        if (tl_choice.getTabAt(2) != null) {
                            tl_choice.removeTab(tl_choice.getTabAt(2))
                        }
                        if (tl_choice.getTabAt(1) != null) {
                            tl_choice.removeTab(tl_choice.getTabAt(1))
                        }

                        areaType = AREA_TYPES[0]
                        currentAreaList.clear()
                        currentAreaList.addAll(mAreaList)
                        choiceAreaAdapter.replaceData(currentAreaList)
                    } else if (tab == tl_choice.getTabAt(1)) {
                        tl_choice.getTabAt(1)?.text = "请选择"
                        if (tl_choice.getTabAt(2) != null) {
                            tl_choice.removeTab(tl_choice.getTabAt(2))
                        }
                        areaType = AREA_TYPES[1]
                        currentAreaList.clear()
                        // For example, provincePosition 3 reloads the cities of mAreaList[3], the
                        // last province picked.
                        currentAreaList.addAll(mAreaList[provincePosition].citys)
                        choiceAreaAdapter.replaceData(currentAreaList)
                    }
                    previousTab = tab
                }
            }
        })
    }
}
