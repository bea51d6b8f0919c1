/*
 * Shows a purchased course's catalog as one flat list of chapter rows and section rows, loaded
 * from getCourseCatalog with the course id and the stored user's uid. onViewCreated wires the
 * views and starts the first load. getCatalog cancels any request still pending before it starts a
 * new one, and every outcome, success or error, ends in showCatalog. The items list is shared with
 * the adapter, so showCatalog rebuilds it in place. onResume reloads only once a successful
 * response has arrived, and onDestroyView disposes the pending request.
 */
package com.ixneren.dxkt.modules.coursedetail.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.compont.appjump.GoToPlayPage
import com.ixneren.dxkt.modules.coursedetail.adapter.BoughtCatalogAdapter
import com.ixneren.dxkt.modules.coursedetail.bean.BoughtCourseMultiItemEntity
import com.ixneren.dxkt.modules.coursedetail.bean.CourseCatalogBean
import com.ixneren.dxkt.modules.coursedetail.listener.CoatalogWholeListener
import com.valtarix.ixneren.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 已购课程详情页的目录：章标题 + 每节（录播或直播），点击一节进入播放或直播间。
 * Arguments: "course_id" (required), "course_title", "course_img", "course_data".
 * After each load the host is told whether the whole catalog fits on screen, so it can stop the
 * header from collapsing.
 */
class BoughtCatalogFragment : BaseFragment(), GoToPlayPage {

    /**
     * When this is null, getCatalog returns without making a request.
     */
    private var courseId: String? = null
    private var recyclerView: RecyclerView? = null
    private var tvEmpty: TextView? = null
    private var adapter: BoughtCatalogAdapter? = null
    /**
     * The adapter, setNewData and the click handler all use this same list, so a click position
     * indexes it directly.
     */
    private val items = ArrayList<BoughtCourseMultiItemEntity>()
    private var listener: CoatalogWholeListener? = null
    private var disposable: Disposable? = null
    /**
     * Set only in the success branch, so a failed first load leaves it false and onResume will not
     * retry. The empty text is then the only way to reload.
     */
    private var loaded = false

    fun setOnCoatalogWholeListener(listener: CoatalogWholeListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bought_catalog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        courseId = arguments?.getString("course_id")
        recyclerView = view.findViewById(R.id.recycler_view)
        tvEmpty = view.findViewById(R.id.tv_empty)
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        adapter = BoughtCatalogAdapter(activity as BaseActivity, items)
        recyclerView!!.adapter = adapter
        // Chapter rows and rows whose data is not a Jielist are ignored. Expired sections show a
        // toast instead of opening.
        adapter!!.setOnItemClickListener { _, _, position ->
            val item = items.getOrNull(position) ?: return@setOnItemClickListener
            if (item.itemType == BoughtCourseMultiItemEntity.CHAPTER) return@setOnItemClickListener
            val jie = item.data as? CourseCatalogBean.Data.Dir.Jielist ?: return@setOnItemClickListener
            if (jie.expire) {
                ToastUtil.showShort("该节课已经过期,请重新购买")
                return@setOnItemClickListener
            }
            // The section is opened by its own id, not by the course id.
            toPlayVideo(activity!!, jie.id)
        }
        // The empty text doubles as a retry button.
        tvEmpty!!.setOnClickListener { getCatalog() }
        getCatalog()
    }

    override fun onResume() {
        super.onResume()
        // Watch positions change while a lesson plays, so the catalog is fetched again on return.
        if (loaded) getCatalog()
    }

    private fun getCatalog() {
        val id = courseId ?: return
        val params = HashMap<String, String>()
        params["vid"] = id
        params["uid"] = SharedPreferenceUtil.getInstance().user.uidString
        // Disposing first means a reload started by onResume replaces a request still in flight,
        // so showCatalog only receives the latest answer.
        disposable?.dispose()
        disposable = RetrofitSingleton.getInstance().sApiService.getCourseCatalog(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    loaded = true
                    // A flag other than 1, or missing data, is handled like a network error: the
                    // list is emptied and the empty text shows.
                    if (bean.flag == 1 && bean.data != null) {
                        showCatalog(bean.data)
                    } else {
                        showCatalog(null)
                    }
                }, {
                    showCatalog(null)
                })
    }

    /** Flattens chapters and their sections into rows; a course of kctype "2" is a live course. */
    private fun showCatalog(data: CourseCatalogBean.Data?) {
        val rv = recyclerView ?: return
        items.clear()
        data?.dir?.forEachIndexed { chapterPos, dir ->
            items.add(BoughtCourseMultiItemEntity(BoughtCourseMultiItemEntity.CHAPTER, dir.id, "", chapterPos, -1, dir.video_title))
            dir.jielist?.forEachIndexed { sectionPos, jie ->
                val isLive = data.kctype == "2" || !jie.live_room_id.isNullOrEmpty()
                val type = if (isLive) BoughtCourseMultiItemEntity.LIVE_SECTION else BoughtCourseMultiItemEntity.VIDEO_SECTION
                items.add(BoughtCourseMultiItemEntity(type, dir.id, jie.id, chapterPos, sectionPos, jie))
            }
        }
        adapter?.setNewData(items)
        tvEmpty?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        // Posted so the check runs after the new rows are laid out. For example, an empty list or
        // three short rows cannot scroll either way, so whole is true.
        rv.post {
            val whole = !rv.canScrollVertically(1) && !rv.canScrollVertically(-1)
            listener?.coatalogWhole(whole)
        }
    }

    /**
     * Disposed before super so the request's callbacks no longer run once the views are gone.
     */
    override fun onDestroyView() {
        disposable?.dispose()
        super.onDestroyView()
    }
}
