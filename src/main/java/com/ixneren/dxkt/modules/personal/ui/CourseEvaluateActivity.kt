/*
 * Shows a screen where the user rates a course with one to five stars and writes a text review,
 * then posts both to the server. The star taps in onClick keep the score field and the star images
 * in step. The toolbar's submit action checks that the text is not empty and that the course id is
 * not empty, then calls submitEvaluate. submitEvaluate sends the user id, the course id, the text
 * and the score, and closes the screen when the reply's flag equals 1.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CourseEvaluateActivity : BaseActivity(), View.OnClickListener {
    /**
     * Holds 0 or an even value up to 10, twice the number of filled stars; onClick changes it and
     * submitEvaluate sends it as text. Submitting with no star selected sends "0".
     */
    private var score: Int = 0
    private var courseId: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_evaluate)
        // The click handler reads the EditText and courseId only when the menu item is tapped, so
        // courseId being assigned further down in onCreate is already done by then.
        initTitleCenterAndMenuToolbar(UIUtils.getString(R.string.course_evaluate),
                UIUtils.getString(R.string.submit_evaluate), View.OnClickListener {
            val evaluateContent = findViewById<EditText>(R.id.et_evaluate)
            val evaluateSize = evaluateContent.text.length
            if (evaluateSize == 0) {
                ToastUtils.showShort(this@CourseEvaluateActivity, "评论内容不能为空",
                        NewPersonalCenterFragment.personalCenterToastStyle)
            } else {
                // An empty course id cannot be submitted, so the screen shows a failure toast and
                // closes instead of staying open.
                if (courseId.isNotEmpty())
                    submitEvaluate()
                else {
                    ToastUtils.showShort(this@CourseEvaluateActivity, "操作失败", NewPersonalCenterFragment.personalCenterToastStyle)
                    finish()
                }
            }
        })
        // Read from the launching intent under the key defined in NewMyOrderFragment.
        courseId = intent.getStringExtra(NewMyOrderFragment.COURSE_ID)
        initView()
    }

    private fun initView() {
        val drawable = UIUtils.getDrawable(R.mipmap.et_evaluate_hint_icon)
        // ImageSpan draws the drawable inside its bounds, so they are set to its minimum size;
        // without bounds the icon would not appear.
        drawable.setBounds(0,
                0,
                drawable.minimumWidth,
                drawable.minimumHeight)
        // Two leading spaces: the first one is covered by the icon span, and the second one
        // separates the icon from the hint text.
        val hint = SpannableString("  " + UIUtils.getString(R.string.et_evaluate_hint))
        val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
        // The span covers only index 0, so exactly one character is drawn as the icon.
        hint.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<EditText>(R.id.et_evaluate).hint = hint
        findViewById<EditText>(R.id.et_evaluate).isCursorVisible = false
        // The cursor is hidden while the empty hint is showing and visible whenever the field has
        // focus or holds text.
        findViewById<EditText>(R.id.et_evaluate).setOnFocusChangeListener { _: View, hasFocus: Boolean ->
            if (hasFocus) {
                findViewById<EditText>(R.id.et_evaluate).hint = ""
            } else {
                // On losing focus with text present, the hint stays cleared and the code falls
                // through to show the cursor.
                if (findViewById<EditText>(R.id.et_evaluate).text.isNotEmpty()) {
                    findViewById<EditText>(R.id.et_evaluate).hint = ""
                } else {
                    findViewById<EditText>(R.id.et_evaluate).hint = hint
                    findViewById<EditText>(R.id.et_evaluate).isCursorVisible = false
                    return@setOnFocusChangeListener
                }
            }
            findViewById<EditText>(R.id.et_evaluate).isCursorVisible = true
        }
        findViewById<EditText>(R.id.et_evaluate).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Updates the counter as "length/300", for example "42/300" after 42 characters; a
                // null Editable counts as 0.
                findViewById<TextView>(R.id.tv_evaluate_size).text = "${s?.length ?: 0}/300"
            }
        })
        // All five stars share this activity's onClick, which tells them apart by view id.
        findViewById<ImageView>(R.id.iv_star1).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_star2).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_star3).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_star4).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_star5).setOnClickListener(this)
    }

    private fun submitEvaluate() {
        // The dialog is dismissed on both the error path and the success path below, so it never
        // stays on screen after the request ends.
        loadingDialog.show()
        val uid = SharedPreferenceUtil.getInstance().user.uidString
        // The request runs on the IO scheduler and the reply is handled on the main thread, so the
        // toasts and finish() run on the UI thread.
        RetrofitSingleton.getInstance().sApiService.courseEvaluate(uid, courseId, findViewById<EditText>(R.id.et_evaluate).text.toString(), score.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    loadingDialog.dismiss()
                }
                .subscribe({
                    loadingDialog.dismiss()
                    // The reply is read as a JSON object: a flag of 1 means success, and any other
                    // value shows the server's msg text and keeps the screen open so the user can
                    // retry.
                    if (it["flag"].asInt == 1) {
                        ToastUtils.showShort(this@CourseEvaluateActivity, "评价成功",
                                NewPersonalCenterFragment.personalCenterToastStyle)
                        finish()
                    } else {
                        ToastUtils.showShort(this@CourseEvaluateActivity, it["msg"].asString,
                                NewPersonalCenterFragment.personalCenterToastStyle)
                    }
                }, {
                    ToastUtils.showShort(this@CourseEvaluateActivity, "操作失败",
                            NewPersonalCenterFragment.personalCenterToastStyle)
                })
    }

    // Each star is worth 2 points; tapping the highest selected star again drops it.
    override fun onClick(v: View?) {
        // Each branch fills every star below the tapped one and empties every star above it. Only
        // the tapped star toggles, and only when the score already equals that star's value.
        when (v?.id) {
            R.id.iv_star1 -> {
                // Tapping star 1 clears the rating only when exactly one star is filled. If the
                // score is 4, tapping star 1 sets it to 2 and empties star 2.
                if (score == 2) {
                    score = 0
                    findViewById<ImageView>(R.id.iv_star1).setImageResource(R.mipmap.course_score_star_empty)
                } else {
                    findViewById<ImageView>(R.id.iv_star1).setImageResource(R.mipmap.course_score_star_full)
                    score = 2
                }
                findViewById<ImageView>(R.id.iv_star2).setImageResource(R.mipmap.course_score_star_empty)
                findViewById<ImageView>(R.id.iv_star3).setImageResource(R.mipmap.course_score_star_empty)
                findViewById<ImageView>(R.id.iv_star4).setImageResource(R.mipmap.course_score_star_empty)
                findViewById<ImageView>(R.id.iv_star5).setImageResource(R.mipmap.course_score_star_empty)
            }
            R.id.iv_star2 -> {
                findViewById<ImageView>(R.id.iv_star1).setImageResource(R.mipmap.course_score_star_full)
                // Example: with score 6, tapping star 2 sets the score to 4 and empties stars 3 to
                // 5. Tapping star 2 again then drops the score to 2.
                if (score == 4) {
                    score = 2
                    findViewById<ImageView>(R.id.iv_star2).setImageResource(R.mipmap.course_score_star_empty)
                } else {
                    score = 4
                    findViewById<ImageView>(R.id.iv_star2).setImageResource(R.mipmap.course_score_star_full)
                }
                findViewById<ImageView>(R.id.iv_star3).setImageResource(R.mipmap.course_score_star_empty)
                findViewById<ImageView>(R.id.iv_star4).setImageResource(R.mipmap.course_score_star_empty)
                findViewById<ImageView>(R.id.iv_star5).setImageResource(R.mipmap.course_score_star_empty)

            }
            R.id.iv_star3 -> {
                findViewById<ImageView>(R.id.iv_star1).setImageResource(R.mipmap.course_score_star_full)
                findViewById<ImageView>(R.id.iv_star2).setImageResource(R.mipmap.course_score_star_full)
                // Tapping the third star while exactly three are filled leaves two filled stars
                // and a score of 4.
                if (score == 6) {
                    score = 4
                    findViewById<ImageView>(R.id.iv_star3).setImageResource(R.mipmap.course_score_star_empty)
                } else {
                    score = 6
                    findViewById<ImageView>(R.id.iv_star3).setImageResource(R.mipmap.course_score_star_full)
                }
                findViewById<ImageView>(R.id.iv_star4).setImageResource(R.mipmap.course_score_star_empty)
                findViewById<ImageView>(R.id.iv_star5).setImageResource(R.mipmap.course_score_star_empty)
            }
            R.id.iv_star4 -> {
                findViewById<ImageView>(R.id.iv_star1).setImageResource(R.mipmap.course_score_star_full)
                findViewById<ImageView>(R.id.iv_star2).setImageResource(R.mipmap.course_score_star_full)
                findViewById<ImageView>(R.id.iv_star3).setImageResource(R.mipmap.course_score_star_full)
                if (score == 8) {
                    score = 6
                    findViewById<ImageView>(R.id.iv_star4).setImageResource(R.mipmap.course_score_star_empty)
                } else {
                    score = 8
                    findViewById<ImageView>(R.id.iv_star4).setImageResource(R.mipmap.course_score_star_full)
                }
                findViewById<ImageView>(R.id.iv_star5).setImageResource(R.mipmap.course_score_star_empty)
            }
            R.id.iv_star5 -> {
                findViewById<ImageView>(R.id.iv_star1).setImageResource(R.mipmap.course_score_star_full)
                findViewById<ImageView>(R.id.iv_star2).setImageResource(R.mipmap.course_score_star_full)
                findViewById<ImageView>(R.id.iv_star3).setImageResource(R.mipmap.course_score_star_full)
                findViewById<ImageView>(R.id.iv_star4).setImageResource(R.mipmap.course_score_star_full)
                // Star 5 has no higher stars to clear, so this branch only sets the four lower
                // stars and toggles between 8 and 10.
                if (score == 10) {
                    score = 8
                    findViewById<ImageView>(R.id.iv_star5).setImageResource(R.mipmap.course_score_star_empty)
                } else {
                    score = 10
                    findViewById<ImageView>(R.id.iv_star5).setImageResource(R.mipmap.course_score_star_full)
                }
            }
        }
    }
}
