package com.ixneren.dxkt.modules.coursecategory.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Filter bar with one tab per drop-down list above a content view. Tapping a tab opens its list
 * over the content (behind it a dim mask that closes the menu when tapped); tapping the open tab
 * again, or calling closeMenu, closes it. Tab i opens popupViews[i].
 */
class DropDownMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val tabMenuView = LinearLayout(context)
    private val containerView = FrameLayout(context)
    private val popupMenuViews = FrameLayout(context)
    private val maskView = View(context)
    private val tabTexts = ArrayList<TextView>()
    private val tabArrows = ArrayList<TextView>()

    /** Index of the tab whose list is open, -1 when the menu is closed. */
    private var currentTabPosition = -1
    /** Tab shown in the selected colour while the menu is closed. */
    private var selectedTabPosition = -1

    private val textSelectedColor = Color.parseColor("#1CB877")
    private val textUnselectedColor = Color.parseColor("#333333")
    private val dividerColor = Color.parseColor("#E5E5E5")
    private val maskColor = Color.parseColor("#88888888")

    val isShowing: Boolean
        get() = currentTabPosition != -1

    init {
        orientation = VERTICAL
        tabMenuView.orientation = HORIZONTAL
        tabMenuView.setBackgroundColor(Color.WHITE)
        addView(tabMenuView, LayoutParams(LayoutParams.MATCH_PARENT, dp(44)))
        val underLine = View(context)
        underLine.setBackgroundColor(dividerColor)
        addView(underLine, LayoutParams(LayoutParams.MATCH_PARENT, 1))
        addView(containerView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    /**
     * Builds one tab per text and places contentView under them. The number of texts must equal
     * the number of popup views.
     */
    @Throws(IllegalAccessException::class)
    fun setDropDownMenu(tabTexts: List<String>, popupViews: List<View>, contentView: View) {
        if (tabTexts.size != popupViews.size) {
            throw IllegalAccessException("tabTexts.size() should be equal popupViews.size()")
        }
        tabMenuView.removeAllViews()
        this.tabTexts.clear()
        tabArrows.clear()
        for (i in tabTexts.indices) {
            addTab(tabTexts[i], i)
            if (i < tabTexts.size - 1) {
                val divider = View(context)
                divider.setBackgroundColor(dividerColor)
                val lp = LinearLayout.LayoutParams(1, dp(20))
                lp.gravity = Gravity.CENTER_VERTICAL
                tabMenuView.addView(divider, lp)
            }
        }

        containerView.removeAllViews()
        containerView.addView(contentView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        maskView.setBackgroundColor(maskColor)
        maskView.setOnClickListener { closeMenu() }
        maskView.visibility = View.GONE
        containerView.addView(maskView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        popupMenuViews.removeAllViews()
        popupMenuViews.visibility = View.GONE
        containerView.addView(popupMenuViews, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        val maxHeight = resources.displayMetrics.heightPixels / 2
        for (view in popupViews) {
            (view.parent as? android.view.ViewGroup)?.removeView(view)
            view.setBackgroundColor(Color.WHITE)
            view.visibility = View.GONE
            popupMenuViews.addView(view, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, maxHeight))
        }
        currentTabPosition = -1
        updateTabColors()
    }

    private fun addTab(text: String, index: Int) {
        val tab = LinearLayout(context)
        tab.orientation = HORIZONTAL
        tab.gravity = Gravity.CENTER
        val tv = TextView(context)
        tv.setSingleLine()
        tv.ellipsize = android.text.TextUtils.TruncateAt.END
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        tv.text = text
        tv.maxWidth = resources.displayMetrics.widthPixels / 3 - dp(24)
        val arrow = TextView(context)
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        arrow.setPadding(dp(4), 0, 0, 0)
        tab.addView(tv)
        tab.addView(arrow)
        tab.setOnClickListener { switchMenu(index) }
        tabTexts.add(tv)
        tabArrows.add(arrow)
        tabMenuView.addView(tab, LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
    }

    /** Opens the list of the given tab, or closes it when it is the one already open. */
    private fun switchMenu(index: Int) {
        if (currentTabPosition == index) {
            closeMenu()
            return
        }
        for (i in 0 until popupMenuViews.childCount) {
            popupMenuViews.getChildAt(i).visibility = if (i == index) View.VISIBLE else View.GONE
        }
        popupMenuViews.visibility = View.VISIBLE
        maskView.visibility = View.VISIBLE
        currentTabPosition = index
        updateTabColors()
    }

    /** Sets the label of tab index, e.g. to the entry picked in its list. */
    fun setTabText(index: Int, text: String) {
        if (index in tabTexts.indices) {
            tabTexts[index].text = text
        }
    }

    /** Marks tab index as the one holding the current choice; the menu stays closed. */
    fun setTabSelected(index: Int) {
        selectedTabPosition = index
        updateTabColors()
    }

    fun closeMenu() {
        if (currentTabPosition == -1) return
        for (i in 0 until popupMenuViews.childCount) {
            popupMenuViews.getChildAt(i).visibility = View.GONE
        }
        popupMenuViews.visibility = View.GONE
        maskView.visibility = View.GONE
        currentTabPosition = -1
        updateTabColors()
    }

    private fun updateTabColors() {
        val highlighted = if (currentTabPosition != -1) currentTabPosition else selectedTabPosition
        for (i in tabTexts.indices) {
            val color = if (i == highlighted) textSelectedColor else textUnselectedColor
            tabTexts[i].setTextColor(color)
            tabArrows[i].setTextColor(color)
            tabArrows[i].text = if (i == currentTabPosition) "▲" else "▼"
        }
    }

    private fun dp(value: Int): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()
}
