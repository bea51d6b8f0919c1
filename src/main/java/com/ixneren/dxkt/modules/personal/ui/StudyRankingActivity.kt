/*
 * Shows a study ranking screen: onCreate loads the layout, then initView and initData, which
 * fetches ranking data with a timestamped signature. On the main thread, a successful response
 * fills a newly inflated header with the first three entries. It then updates the user's own rank
 * panel in the activity layout and appends later entries to the adapter, leaving out the current
 * user. initView must run before the fetch because the response handler reaches the list and the
 * header only through the adapter it creates.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.StatusBarUtil
import com.ixneren.dxkt.common.utils.StringUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.personal.adapter.StudyRankingAdapter
import com.ixneren.dxkt.modules.personal.domain.StudyRankingBean
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * 学习排行榜
 */
class StudyRankingActivity : BaseActivity() {
    /**
     * Stays null until initView runs; the response handler calls it through ?., so without an
     * adapter the header and rows would silently not be added.
     */
    private var mStudyRankingAdapter: StudyRankingAdapter? = null
    /**
     * Starts empty and becomes the adapter's backing list; rows arrive later through the adapter's
     * addData rather than direct edits here.
     */
    private val mRankingList:  MutableList<StudyRankingBean.Data.RankTop> = mutableListOf()
    private var mDisposable: Disposable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_study_ranking)
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById<RelativeLayout>(R.id.rl_toolbar))
        initView()
        initData()
    }

    override fun onDestroy() {
        mDisposable?.dispose()
        super.onDestroy()
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.rv_ranking).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mStudyRankingAdapter = StudyRankingAdapter(R.layout.item_study_ranking_layout,mRankingList)
        findViewById<RecyclerView>(R.id.rv_ranking).adapter = mStudyRankingAdapter

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    private fun initData() {
        getRankingData()
    }
    private fun getRankingData() {
        val param = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        // The signature is computed while param is still empty, and hash and time are inserted
        // only afterward; the same time string goes into both the signature and the request, so
        // they must share this one value.
        val sign = EncryptUtils.generateSign(param, time, "SIGN_KEY_PLACEHOLDER")
        param["hash"] = sign
        param["time"] = time
        // The call runs on an IO thread and results come back on the main thread, which the
        // handler needs because it touches views.
        mDisposable = RetrofitSingleton.getInstance().getsApiService().getStudyRankingData(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // A response with status false or null data leaves the screen unchanged.
                    if (it.status && it.data != null) {
                        if (it.data.rank_top.size >= 3) {
                            setHeadData(it.data)
                        }
                        setUserData(it.data)
                        // Entries 0 to 2 fill the header and list rows start at index 3; with 10
                        // entries, indices 3 through 9 become seven rows.
                        for (i in 3 until it.data.rank_top.size) {
                            val uid = it.data.rank_top[i].uid

                            // An entry whose uid matches the stored user's uidString is not added,
                            // since that user's position appears in the tv_my_ranking panel
                            // instead.
                            if (uid != SharedPreferenceUtil.getInstance().user.uidString) {
                                mStudyRankingAdapter?.addData(it.data.rank_top[i])
                            }

                        }

                    }
                }, Consumer<Throwable> { })
    }

    /**
     * 头部数据
     */
    private fun setHeadData(data: StudyRankingBean.Data) {
        // A new header view is inflated on every call and handed to the adapter at the end.
        val headView = UIUtils.inflate(R.layout.item_study_ranking_head_layout)
        val ivFirstHead = headView.findViewById<ImageView>(R.id.iv_first_head)
        val ivSecondHead = headView.findViewById<ImageView>(R.id.iv_second_head)
        val ivThirdHead = headView.findViewById<ImageView>(R.id.iv_third_head)
        val tvFirstName = headView.findViewById<TextView>(R.id.tv_first_name)
        val tvSecondName = headView.findViewById<TextView>(R.id.tv_second_name)
        val tvThirdName = headView.findViewById<TextView>(R.id.tv_third_name)
        val tvFirstScore = headView.findViewById<TextView>(R.id.tv_first_score)
        val tvSecondScore = headView.findViewById<TextView>(R.id.tv_second_score)
        val tvThirdScore = headView.findViewById<TextView>(R.id.tv_third_score)

        // rank_top must be non-null and hold at least three entries, or these index reads throw.
        tvFirstName.text = data.rank_top!![0].uname
        tvSecondName.text = data.rank_top!![1].uname
        tvThirdName.text = data.rank_top!![2].uname
        tvFirstScore.text = StringUtils.formatCount(data.rank_top!![0].study_count).toString()
        tvSecondScore.text = StringUtils.formatCount(data.rank_top!![1].study_count).toString()
        tvThirdScore.text = StringUtils.formatCount(data.rank_top!![2].study_count).toString()

        // One RequestOptions serves all three loads: avatars are circle-cropped, and the default
        // head image shows while loading and when a load fails.
        val options = RequestOptions.bitmapTransform(CircleCrop()).error(R.drawable.course_detail_teacher_headimg_default).placeholder(R.drawable.course_detail_teacher_headimg_default)
        Glide.with(context).load(data.rank_top!![0].headimg).apply(options).into(ivFirstHead)
        Glide.with(context).load(data.rank_top!![1].headimg).apply(options).into(ivSecondHead)
        Glide.with(context).load(data.rank_top!![2].headimg).apply(options).into(ivThirdHead)
        mStudyRankingAdapter?.addHeaderView(headView)

    }

    /**
     * 用户个人数据
     */
    private fun setUserData(data: StudyRankingBean.Data) {
        // ranking is a trend flag, separate from rank (the position) and rank_change (places
        // moved): -1 down, 0 unchanged, 1 up. Any other value matches no branch and leaves the
        // change views as the layout set them.
        when (data.user!!.ranking) {
            -1 -> {
                findViewById<View>(R.id.view_split_line).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_ranking_change).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_ranking_change).setImageResource(R.drawable.study_ranking_down_icon)
                findViewById<TextView>(R.id.tv_ranking_change).setTextColor(UIUtils.getColor(R.color.color_1CB877))
                // For rank_change 3 this reads "下降3名，赶紧去学习吧", coloured with color_1CB877 beside
                // the down icon.
                findViewById<TextView>(R.id.tv_ranking_change).text = StringBuilder().append("下降").append(data.user!!.rank_change).append("名，赶紧去学习吧").toString()
            }
            0 -> {
                // With no change, both the change row and its split line are hidden.
                findViewById<LinearLayout>(R.id.ll_ranking_change).visibility = View.GONE
                findViewById<View>(R.id.view_split_line).visibility = View.GONE
            }
            1 -> {
                findViewById<View>(R.id.view_split_line).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_ranking_change).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_ranking_change).setImageResource(R.drawable.study_ranking_up_icon)
                findViewById<TextView>(R.id.tv_ranking_change).setTextColor(UIUtils.getColor(R.color.color_FF5B42))
                // Mirrors the -1 branch with the up icon and color_FF5B42, e.g. "上升2名，加油你是最棒的" for
                // rank_change 2.
                findViewById<TextView>(R.id.tv_ranking_change).text = StringBuilder().append("上升").append(data.user!!.rank_change).append("名，加油你是最棒的").toString()
            }
        }
        // Position and study count are set for every ranking value, including ones no branch
        // matched.
        findViewById<TextView>(R.id.tv_my_ranking).text = data.user!!.rank.toString()
        findViewById<TextView>(R.id.tv_my_score).text = data.user!!.study_count.toString()
    }
}
