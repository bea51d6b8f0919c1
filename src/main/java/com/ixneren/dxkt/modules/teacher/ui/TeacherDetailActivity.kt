/*
 * Shows one teacher's profile page: it reads the teacher id from the launching Intent, fetches the
 * detail over Retrofit/RxJava, fills the header views, then builds a multi-type list for a
 * RecyclerView. Sections go into the shared dataList in two stages: setData adds the video,
 * package and book sections, then getCommentList adds comments and recommended teachers before the
 * adapter is created. Every request sends the same signed map (id, hash, time). The collapsing app
 * bar tints the back icon and switches the compact title on or off as it scrolls. A click count is
 * sent only after a detail response that carries data.
 */
package com.ixneren.dxkt.modules.teacher.ui

import android.animation.ArgbEvaluator
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.Constants
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.home.ui.ImageAdapterWebview
import com.ixneren.dxkt.modules.teacher.adapter.TeacherDetailAdapter
import com.ixneren.dxkt.modules.teacher.domain.TeacherDeailBean
import com.ixneren.dxkt.modules.teacher.domain.TeacherDeailBookRootBean
import com.ixneren.dxkt.modules.teacher.domain.TeacherDeailFreeVideoRootBean
import com.ixneren.dxkt.modules.teacher.domain.TeacherDeailPackageRootBean
import com.ixneren.dxkt.modules.teacher.domain.TeacherDeailTeachVideoRootBean
import com.ixneren.dxkt.modules.teacher.domain.TeacherDeailTeacherRootBean
import com.ixneren.dxkt.modules.teacher.domain.TeacherDetailMultiItemEntity
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.teacher_activity_detail.*

import java.util.HashMap

class TeacherDetailActivity : BaseActivity() {

    companion object {
        /**
         * Puts the id under "teacher_id", the same key onCreate reads back.
         */
        fun start(context: Context, teacherId: Int) {
            var intent = Intent(context, TeacherDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("teacher_id", teacherId)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Stays 0 when the Intent has no "teacher_id" extra, and 0 is then sent as the id.
     */
    private var teacherId: Int = 0
    /**
     * Null until a detail response arrives, so tapping contact before then does nothing.
     */
    private var baiduQiaoUrl: String? = null
    private var teacherDetailAdapter: TeacherDetailAdapter? = null
    /**
     * Shared by setData, getCommentList and the adapter; the order of adds sets the order of
     * sections on screen.
     */
    private var dataList: MutableList<TeacherDetailMultiItemEntity> = mutableListOf()
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.teacher_activity_detail)
        teacherId = intent.getIntExtra("teacher_id", 0)
        initListener()
        getTeacherDetail()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    private fun initListener() {
        iv_back.setOnClickListener {
            finish()
        }

        tv_contact_teacher.setOnClickListener {
            // Opens the web page only when the detail response supplied a non-empty URL.
            if (!TextUtils.isEmpty(baiduQiaoUrl)) {
                val intent = Intent(context, ImageAdapterWebview::class.java)
                intent.putExtra("url", baiduQiaoUrl)
                context.startActivity(intent)
            }
        }

        ll_like.setOnClickListener {
            // Every tap also sends a favorite-count request, whose result is ignored.
            rl_top_info.addPlus(iv_heart.x, ll_nums.y)
            updateaTeacherFavoriteCount()
        }

        abl_appbarlayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // Kept in the listener object so the evaluator and both colors are resolved once, not
            // on every offset change.
            var argbEvaluator: ArgbEvaluator = ArgbEvaluator()
            var startColor: Int = ContextCompat.getColor(context, bokecc.livesdk.R.color.white)
            var endColor: Int = ContextCompat.getColor(context, bokecc.livesdk.R.color.black)

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // verticalOffset runs from 0 (expanded) down to -totalScrollRange, so fraction
                // goes from 0 to 1; for example, offset -150 of range 300 gives 0.5, and the icon
                // color halfway between white and black.
                val fraction = -verticalOffset.toFloat() / appBarLayout.totalScrollRange
                val evaluate = this.argbEvaluator.evaluate(fraction, startColor, endColor)
                iv_back.setColorFilter(evaluate as Int)

                // Exact equality, so the divider appears only when the bar is fully collapsed.
                if (fraction == 1.0f) {
                    view_line.visibility = View.VISIBLE
                } else {
                    view_line.visibility = View.GONE
                }

                // Strict comparison: with a range of 300, offset -270 gives exactly 0.9 and keeps
                // the compact title hidden, while -271 shows it.
                if (fraction > 0.9) {
                    tv_teacher_name_in_title.visibility = View.VISIBLE
                    cv_headimg_title.visibility = View.VISIBLE
                } else {
                    tv_teacher_name_in_title.visibility = View.GONE
                    cv_headimg_title.visibility = View.GONE
                }
            }
        })
    }

    private fun getTeacherDetail() {
        // Sets the dialog text only while the activity is alive and a dialog exists.
        if (!isFinishing && loadingDialog != null) {
            loadingDialog.setTitleText("正在加载...")
        }
        val mHashParams = HashMap<String, String>()
        val ts = System.currentTimeMillis().toString()
        mHashParams["id"] = teacherId.toString()
        // The sign is computed from the map while it holds only "id"; "hash" and "time" are added
        // afterwards, and ts goes in as a separate argument, so the same ts must be sent as
        // "time".
        var generateSign = EncryptUtils.generateSign(mHashParams, ts, Constants.VIP_SALT)
        mHashParams["hash"] = generateSign
        mHashParams["time"] = ts
        disposables.add(RetrofitSingleton.getInstance().getsApiService().getTeacherDetail(mHashParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { loadingDismiss() }
                .subscribe({
                    loadingDismiss()
                    // Clearing first keeps a repeated load from appending duplicate sections to
                    // the list.
                    dataList.clear()
                    // When the response or its data is null, nothing is rendered and no click
                    // count is sent.
                    it?.data?.let {
                        baiduQiaoUrl = it.baidu_qiao_url
                        setData(it)
                        // Counts a view only after a successful detail load.
                        updateaTeacherClickCount()
                    }
                }, { }))
    }

    /**
     * Sends the request and ignores whatever comes back.
     */
    private fun updateaTeacherFavoriteCount() {
        val mHashParams = HashMap<String, String>()
        val ts = System.currentTimeMillis().toString()
        mHashParams["id"] = teacherId.toString()
        var generateSign = EncryptUtils.generateSign(mHashParams, ts, Constants.VIP_SALT)
        mHashParams["hash"] = generateSign
        mHashParams["time"] = ts
        RetrofitSingleton.getInstance().getsApiService().updateTeacherFavoriteCount(mHashParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, { })
    }

    /**
     * Called from getTeacherDetail only; this request's result is ignored too.
     */
    private fun updateaTeacherClickCount() {
        val mHashParams = HashMap<String, String>()
        val ts = System.currentTimeMillis().toString()
        mHashParams["id"] = teacherId.toString()
        var generateSign = EncryptUtils.generateSign(mHashParams, ts, Constants.VIP_SALT)
        mHashParams["hash"] = generateSign
        mHashParams["time"] = ts
        RetrofitSingleton.getInstance().getsApiService().updateTeacherClickCount(mHashParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, { })
    }

    /**
     * Asks for the first page of four comments. The list shows only after this request completes,
     * on either path.
     */
    private fun getCommentList(dataBean: TeacherDeailBean.DataBean) {
        val mHashParams = HashMap<String, String>()
        val ts = System.currentTimeMillis().toString()
        mHashParams["id"] = teacherId.toString()
        // Page and size go into the map before signing, so they are part of the signed parameters.
        mHashParams["pageNum"] = "1"
        mHashParams["pagesize"] = "4"
        var generateSign = EncryptUtils.generateSign(mHashParams, ts, Constants.VIP_SALT)
        mHashParams["hash"] = generateSign
        mHashParams["time"] = ts
        disposables.add(RetrofitSingleton.getInstance().getsApiService().getTeacherRelatedComments(mHashParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    // On failure the adapter is still built, with only the sections setData added,
                    // so the rest of the page still appears without comments or recommended
                    // teachers.
                    teacherDetailAdapter = TeacherDetailAdapter(this@TeacherDetailActivity, dataList, dataBean.name, dataBean.head_img5)
                    rv_recycler_view.layoutManager = LinearLayoutManager(this@TeacherDetailActivity, LinearLayoutManager.VERTICAL, false)
                    rv_recycler_view.adapter = teacherDetailAdapter
                    teacherDetailAdapter!!.setNewData(dataList)
                }
                .subscribe({
                    // The comment section is added only when the response has both a data list and
                    // a positive count. The teacher id is stored on it so the adapter's item can
                    // refer to this teacher.
                    if (it?.data?.data != null && it.data.count > 0) {
                        it.data.teacher_id = teacherId
                        dataList.add(TeacherDetailMultiItemEntity(5, it.data))
                    }

                    // Recommended teachers are added after the comments, so the list order is type
                    // 0, 1, 2, 3, then 5, then 4.
                    if (dataBean.recommend_teachers != null && dataBean.recommend_teachers.size > 0) {
                        dataList.add(TeacherDetailMultiItemEntity(4, TeacherDeailTeacherRootBean("推荐名师", dataBean.recommend_teachers)))
                    }

                    // A new adapter and layout manager are made on each load, taking the shared
                    // dataList plus the name and head image.
                    teacherDetailAdapter = TeacherDetailAdapter(this@TeacherDetailActivity, dataList, dataBean.name, dataBean.head_img5)
                    rv_recycler_view.layoutManager = LinearLayoutManager(this@TeacherDetailActivity, LinearLayoutManager.VERTICAL, false)
                    rv_recycler_view.adapter = teacherDetailAdapter
                    teacherDetailAdapter!!.setNewData(dataList)
                    // Resets the scroll position so the list starts at its first section.
                    rv_recycler_view.scrollToPosition(0)
                }, { }))
    }

    /**
     * Fills the header views first, then adds the course sections in a fixed order before handing
     * off to getCommentList.
     */
    private fun setData(dataBean: TeacherDeailBean.DataBean) {
        tv_teacher_name.text = dataBean.name
        tv_teacher_name_in_title.text = dataBean.name
        tv_teacher_title.text = dataBean.title
        tv_teacher_intro.text = dataBean.inro
        tv_teach_videos_count.text = dataBean.teach_videos_count.toString()
        tv_watch_count.text = dataBean.clicks.toString()

        var options = RequestOptions()
        // The background is set before loading; the top padding is added only once the image is
        // ready, so failed loads get no padding.
        cv_headimg_title.setBackgroundResource(R.drawable.teacher_item_teacher_headimg_bg)
        Glide.with(this)                               //配置上下文
                .load(dataBean.head_img5)      //设置图片路径
                .apply(options)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        cv_headimg_title.setContentPadding(0, UIUtils.dip2px(4), 0, 0)
                        // Returning false lets Glide still put the image into the target view.
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        return false
                    }
                })
                .into(iv_teacher_headimg_title)

        var options1 = RequestOptions()
        // Only the large head image gets a placeholder and an error image; the compact title image
        // has neither.
        options1.error(R.mipmap.image_default)
        options1.placeholder(R.mipmap.image_default)
        cv_headimg.setBackgroundResource(R.drawable.teacher_item_teacher_headimg_bg_eed2ca)
        Glide.with(this)                               //配置上下文
                .load(dataBean.head_img5)      //设置图片路径
                .apply(options1)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        cv_headimg.setContentPadding(0, UIUtils.dip2px(4), 0, 0)
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        return false
                    }
                })
                .into(iv_teacher_headimg)

        // Each section is added only when its list is non-null and non-empty, so missing content
        // leaves no empty header.
        if (dataBean.free_videos != null && dataBean.free_videos.size > 0) {
            dataList.add(TeacherDetailMultiItemEntity(0, TeacherDeailFreeVideoRootBean(dataBean.free_videos)))
        }

        if (dataBean.teach_videos != null && dataBean.teach_videos.size > 0) {
            dataList.add(TeacherDetailMultiItemEntity(1, TeacherDeailTeachVideoRootBean("教授课程", dataBean.teach_videos)))
        }

        if (dataBean.related_albums != null && dataBean.related_albums.size > 0) {
            dataList.add(TeacherDetailMultiItemEntity(2, TeacherDeailPackageRootBean("课程套餐", dataBean.related_albums)))
        }

        if (dataBean.related_books != null && dataBean.related_books.size > 0) {
            dataList.add(TeacherDetailMultiItemEntity(3, TeacherDeailBookRootBean("教材教辅", dataBean.related_books)))
        }

        // Must run last: its callbacks build the adapter from the dataList that the lines above
        // have just filled.
        getCommentList(dataBean)
    }
}
