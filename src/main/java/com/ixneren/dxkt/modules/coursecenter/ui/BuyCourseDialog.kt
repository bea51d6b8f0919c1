/*
 * Shows a full-width course purchase dialog with either two price buttons or one. setParams must
 * run before the dialog is shown, because it stores the flag and prices in the fragment arguments
 * that initData later reads back. initData chooses which buttons are visible and writes the price
 * text. initView routes button taps to the listener set through setOnBtnClickListener.
 */
package com.ixneren.dxkt.modules.coursecenter.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.ixneren.dxkt.base.BaseDialogFragment
import com.valtarix.ixneren.R

class BuyCourseDialog : BaseDialogFragment() {
    private var mListener: OnBtnClickListener? = null
    private var canSingleBuy = 0
    private var currentJiePrice: String? = null
    private var courseActualPrice: String? = null
    var mDialog: Dialog? = null
    public override fun setContentView(): Int {
        return R.layout.dialog_buy_course
    }

    /**
     * The attributes are changed before super.onResume so the dialog window spans the full screen
     * width each time the fragment resumes.
     */
    override fun onResume() {
        val dialog = getDialog()
        val window = dialog.window
        val windowParams = window!!.attributes
        windowParams.width = ScreenUtils.getScreenWidth()
        val window1 = getDialog().window
        if (window1 != null) {
            window1.attributes = windowParams
        }
        super.onResume()
    }

    override fun initData() {
        super.initData()
        val bundle = arguments
        if (bundle != null) {
            // With no arguments, canSingleBuy stays 0 and the single-button layout below is used.
            canSingleBuy = bundle.getInt("can_single_buy")
            currentJiePrice = bundle.getString("current_jie_price")
            courseActualPrice = bundle.getString("course_actual_price")
        }
        val tvAllBuy: TextView
        // Only the value 1 turns on the two-button row; any other value shows the lone tv_buy
        // button instead.
        if (canSingleBuy == 1) {
            requireView().findViewById<LinearLayout>(R.id.ll_can_single_buy).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_buy).visibility = View.GONE
            val tvSingleBuy = requireView().findViewById<TextView>(R.id.tv_single_buy)
            tvSingleBuy.text = "￥" + currentJiePrice + "单节购买"
            tvAllBuy = requireView().findViewById<TextView>(R.id.tv_all_buy)
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_can_single_buy).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_buy).visibility = View.VISIBLE
            tvAllBuy = requireView().findViewById(R.id.tv_buy)
        }
        // tvAllBuy points at tv_all_buy in the two-button case and at tv_buy otherwise, so the
        // course price always lands on the visible full-purchase button.
        tvAllBuy.text = "￥" + courseActualPrice + "立即购买"
    }

    override fun initView(view: View) {
        mDialog = getDialog()
        mDialog?.setCancelable(true)
        mDialog?.setCanceledOnTouchOutside(true)
        // Returning false leaves key events unconsumed, so Back still cancels the dialog through
        // setCancelable(true).
        mDialog?.setOnKeyListener { _, _, _ -> false }
        val tvSingleBuy = requireView().findViewById<TextView>(R.id.tv_single_buy)
        // If no listener has been set, taps do nothing; the dialog is not dismissed.
        tvSingleBuy?.setOnClickListener {
            mListener?.singleBuyClick()
        }
        val tvAllBuy = requireView().findViewById<TextView>(R.id.tv_all_buy)
        tvAllBuy?.setOnClickListener {
            mListener?.allBuyClick()
        }
        val tvBuy = requireView().findViewById<TextView>(R.id.tv_buy)
        tvBuy?.setOnClickListener {
            mListener?.allBuyClick()
        }
        val ivClose = requireView().findViewById<ImageView>(R.id.iv_close)
        ivClose.setOnClickListener { dismiss() }
    }

    fun setParams(canSingleBuy: Int?, currentJiePrice: String?, courseActualPrice: String?) {
        val bundle = Bundle()
        // For example, a null or 2 is stored as 0 and the per-lesson price is dropped, while 1
        // keeps both prices.
        if (canSingleBuy != null && canSingleBuy == 1) {
            bundle.putInt("can_single_buy", canSingleBuy)
            bundle.putString("current_jie_price", currentJiePrice)
        } else {
            bundle.putInt("can_single_buy", 0)
        }
        bundle.putString("course_actual_price", courseActualPrice)
        arguments = bundle
    }

    fun setOnBtnClickListener(listener: OnBtnClickListener) {
        mListener = listener
    }

    interface OnBtnClickListener {
        fun singleBuyClick()
        fun allBuyClick()
    }
}
