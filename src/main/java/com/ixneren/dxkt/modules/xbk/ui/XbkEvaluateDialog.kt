/*
 * A bottom-line rating dialog: it gathers a star score, optional tag chips and free text for one
 * section, then posts them as a signed request and closes. initData reads the section id from the
 * arguments, and initView builds a three-column tag grid and wires the listeners. Each star tap in
 * onClick updates mScore, swaps mTags between three six-item sets and clears the adapter's checked
 * flags. submitEvaluate joins the checked positions into a string, requires tags or text, and
 * sends the request on the io scheduler, handling the reply on the main thread.
 */
package com.ixneren.dxkt.modules.xbk.ui

import android.app.Activity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import android.text.Editable
import android.text.TextWatcher
import android.util.SparseBooleanArray
import android.view.View

import com.ixneren.dxkt.base.BaseDialogFragment
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.SystemUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.coursecenter.adapter.EvaluateTagAdapter
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.dialog_xbk_evaluate.*

class XbkEvaluateDialog : BaseDialogFragment(), View.OnClickListener {
    // Holds the set shown for the starting score of 5; onClick replaces it, so the adapter's
    // checked positions always index the list currently shown.
    private var mTags: List<String> = listOf("干货满满", "性价比高", "大招频出", "专业耐心", "深受启发", "讲解透彻")
    private var mTagAdapter: EvaluateTagAdapter? = null
    // Sent as "score". onClick keeps it between 0 and 5, and tapping the highest lit star again
    // lowers it by one.
    private var mScore = 5
    // The checked tags joined with commas, sent as "comment_tags".
    private var mTagStr=""
    private var mSectionId: String? = null
    // Snapshot of the adapter's checked flags, taken at submit time.
    private var mBooleanArray: SparseBooleanArray? = null

    override fun setContentView(): Int {
        return R.layout.dialog_xbk_evaluate
    }

    override fun initView(view: View?) {
        dialog!!.setCancelable(true)
        dialog!!.setCanceledOnTouchOutside(true)
        rv_recycler_view.layoutManager = GridLayoutManager(activity, 3)
        (rv_recycler_view.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        mTagAdapter = EvaluateTagAdapter(R.layout.course_evaluate_recycle_item_tag, mTags.toMutableList(), activity!!)
        mTagAdapter?.setDatas(mTags)
        rv_recycler_view.adapter = mTagAdapter
        initListener()
    }

    override fun initData() {
        super.initData()
        // Stays null when no argument was set; submitEvaluate's toString() then sends the text
        // "null" as the id.
        mSectionId = arguments?.getString(SECTION_ID)
    }

    private fun initListener() {
        iv_close.setOnClickListener {
            dismiss()
        }
        tv_submit.setOnClickListener {
            submitEvaluate()
        }
        // Tag taps are handed to the adapter by position, and submitEvaluate later reads the
        // result through the adapter's booleanArray.
        mTagAdapter?.setOnItemClickListener { _, _, position ->
            mTagAdapter?.setItemChecked(position)
        }
        iv_star1.setOnClickListener(this)
        iv_star2.setOnClickListener(this)
        iv_star3.setOnClickListener(this)
        iv_star4.setOnClickListener(this)
        iv_star5.setOnClickListener(this)
        et_evaluate.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // This only warns, and it warns on every edit while the text is over 200
                // characters; it neither trims the text nor blocks submitting.
                if (s != null && s.length > 200) {
                    ToastUtils.showShort(activity as Activity, "最多200个字~",
                            ToastUtils.personalCenterToastStyle)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }
        })
    }

    private fun submitEvaluate() {
        mBooleanArray = mTagAdapter?.booleanArray
        mTagStr = ""
        mBooleanArray?.let {
            var i = 0
            val size: Int = mTags.size
            // Walks the positions of the current mTags. For example, with the opening set and
            // positions 0 and 2 checked, the result is "干货满满,大招频出".
            while (i < size) {
                if (mBooleanArray!!.get(i)) {
                    // mTagStr is rebuilt from empty on every submit.
                    // A comma goes before each checked tag after the first, so there is no
                    // trailing comma.
                    if (mTagStr.isNotEmpty()) {
                        mTagStr += ","
                    }
                    mTagStr += mTags[i]
                }
                i = i + 1
            }
        }
        // Either checked tags or typed text is enough to submit; a score on its own is not.
        if (mTagStr.isEmpty() && et_evaluate.text.isNullOrEmpty()) {
            ToastUtils.showShort(activity as Activity, "\"请输入评价内容或选择标签\"",
                    ToastUtils.personalCenterToastStyle)
            return
        }
        val params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        params["id"] = mSectionId.toString()
        params["score"] = mScore.toString()
        params["comment"] = et_evaluate.text.toString()
        params["comment_tags"] = mTagStr
        // The hash is computed while the map holds only id, score, comment and comment_tags. The
        // time goes to generateSign separately and is added to the map only afterwards, so moving
        // this line below the next would change what gets signed.
        params["hash"] = EncryptUtils.generateSign(params, time, "SIGN_KEY_PLACEHOLDER")
        params["time"] = time
        RetrofitSingleton.getInstance()
                .sApiService
                .addXbkEvaluate(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    // On failure the user sees a toast and the dialog closes. The empty error
                    // consumer in subscribe keeps RxJava from treating the error as unhandled.
                    ToastUtils.showShort(activity as Activity, "评价失败",
                            ToastUtils.personalCenterToastStyle)
                    dismiss()
                }
                .subscribe({
                    // The success toast appears only when status is true and data is not JSON
                    // null, yet the dialog closes in every case.
                    if (it.get("status").asBoolean) {
                        if (!it.get("data").isJsonNull) {
                            ToastUtils.showShort(activity as Activity, "评价成功",
                                    ToastUtils.personalCenterToastStyle)
                        }
                    }
                    dismiss()
                }, {})
    }

    override fun onClick(v: View?) {
        // Each star lights every star below it and clears every star above it. Tapping the star
        // that matches the current score lowers the score by one. For example, at score 3, tapping
        // star 3 gives 2 and the first tag set, while tapping star 4 gives 4.
        when (v?.id) {
            R.id.iv_star1 -> {
                if (mScore == 1) {
                    iv_star1.setImageResource(R.drawable.star_noselect_84)
                    mScore = 0
                } else {
                    iv_star1.setImageResource(R.drawable.star_selected_84)
                    mScore = 1
                }
                // Scores 0 to 2 always show this tag set.
                mTags = listOf("听不太懂", "略显无聊", "讲的太快", "讲的太慢", "板书潦草", "帮助不大")
                mTagAdapter?.setNewData(mTags)
                iv_star2.setImageResource(R.drawable.star_noselect_84)
                iv_star3.setImageResource(R.drawable.star_noselect_84)
                iv_star4.setImageResource(R.drawable.star_noselect_84)
                iv_star5.setImageResource(R.drawable.star_noselect_84)
            }
            R.id.iv_star2 -> {
                iv_star1.setImageResource(R.drawable.star_selected_84)

                if (mScore == 2) {
                    iv_star2.setImageResource(R.drawable.star_noselect_84)
                    mScore = 1
                } else {
                    iv_star2.setImageResource(R.drawable.star_selected_84)
                    mScore = 2
                }
                mTags = listOf("听不太懂", "略显无聊", "讲的太快", "讲的太慢", "板书潦草", "帮助不大")
                mTagAdapter?.setNewData(mTags)

                iv_star3.setImageResource(R.drawable.star_noselect_84)
                iv_star4.setImageResource(R.drawable.star_noselect_84)
                iv_star5.setImageResource(R.drawable.star_noselect_84)
            }
            R.id.iv_star3 -> {
                iv_star1.setImageResource(R.drawable.star_selected_84)
                iv_star2.setImageResource(R.drawable.star_selected_84)
                if (mScore == 3) {
                    iv_star3.setImageResource(R.drawable.star_noselect_84)
                    mScore = 2
                    mTags = listOf("听不太懂", "略显无聊", "讲的太快", "讲的太慢", "板书潦草", "帮助不大")
                    mTagAdapter?.setNewData(mTags)
                } else {
                    iv_star3.setImageResource(R.drawable.star_selected_84)
                    mScore = 3
                    // Only a resulting score of 3 or 4 shows this set.
                    mTags = listOf("比较生动", "有亲和力", "善于引导", "老师负责", "板书工整", "考虑推荐")
                    mTagAdapter?.setNewData(mTags)
                }
                iv_star4.setImageResource(R.drawable.star_noselect_84)
                iv_star5.setImageResource(R.drawable.star_noselect_84)
            }
            R.id.iv_star4 -> {
                iv_star1.setImageResource(R.drawable.star_selected_84)
                iv_star2.setImageResource(R.drawable.star_selected_84)
                iv_star3.setImageResource(R.drawable.star_selected_84)

                if (mScore == 4) {
                    iv_star4.setImageResource(R.drawable.star_noselect_84)
                    mScore = 3
                } else {
                    iv_star4.setImageResource(R.drawable.star_selected_84)
                    mScore = 4
                }
                mTags = listOf("比较生动", "有亲和力", "善于引导", "老师负责", "板书工整", "考虑推荐")
                mTagAdapter?.setNewData(mTags)

                iv_star5.setImageResource(R.drawable.star_noselect_84)
            }
            R.id.iv_star5 -> {
                iv_star1.setImageResource(R.drawable.star_selected_84)
                iv_star2.setImageResource(R.drawable.star_selected_84)
                iv_star3.setImageResource(R.drawable.star_selected_84)
                iv_star4.setImageResource(R.drawable.star_selected_84)

                if (mScore == 5) {
                    iv_star5.setImageResource(R.drawable.star_noselect_84)
                    mScore = 4
                    mTags = listOf("比较生动", "有亲和力", "善于引导", "老师负责", "板书工整", "考虑推荐")
                    mTagAdapter?.setNewData(mTags)
                } else {
                    iv_star5.setImageResource(R.drawable.star_selected_84)
                    mScore = 5
                    // Only a score of 5 brings back the opening tag set.
                    mTags = listOf("干货满满", "性价比高", "大招频出", "专业耐心", "深受启发", "讲解透彻")
                    mTagAdapter?.setNewData(mTags)
                }
            }
            else -> return
        }
        // The checked flags are cleared after every star tap because the positions now point into
        // a new list. Clicks on other views return earlier and keep their flags.
        mTagAdapter?.clearBooleanArray()
    }

    override fun dismiss() {
        // The keyboard is hidden before super.dismiss(), while et_evaluate is still attached to
        // the window.
        SystemUtils.hideKeyboard(et_evaluate)
        super.dismiss()
    }

    companion object {
        /**
         * The argument key that initData reads the section id from.
         */
        const val SECTION_ID = "section_id"
    }
}
