/*
 * Lists the small-class sessions of a purchased course, one row per child of the catalog response,
 * fetched from getXbkCatalog with a signed request. onViewCreated wires the list and starts the
 * load. getCatalog cancels any pending request, and every outcome ends in showCatalog, which
 * refills the list shared with the adapter. onResume reloads only after a successful response, and
 * onDestroyView disposes the pending request.
 */
package com.ixneren.dxkt.modules.coursedetail.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.compont.appjump.GoToPlayPage
import com.ixneren.dxkt.modules.coursedetail.adapter.XbkCatalogAdapter
import com.ixneren.dxkt.modules.coursedetail.bean.XbkCatalogBean
import com.ixneren.dxkt.modules.coursedetail.listener.CoatalogWholeListener
import com.valtarix.ixneren.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 已购小班课（O2O）的目录：每节课一行，点击进入小班课直播或回放。
 * Arguments: "course_id" (required), "course_title", "course_img".
 */
class XbkCatalogFragment : BaseFragment(), GoToPlayPage {

    private var courseId: String? = null
    private var recyclerView: RecyclerView? = null
    private var tvEmpty: TextView? = null
    private var adapter: XbkCatalogAdapter? = null
    /**
     * This list instance is shared with the adapter and filled in place, so click positions index
     * it directly.
     */
    private val items = ArrayList<XbkCatalogBean.Data.Children>()
    private var listener: CoatalogWholeListener? = null
    private var disposable: Disposable? = null
    /**
     * Set only on success, so a failed load is retried through the empty text and not by onResume.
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
        adapter = XbkCatalogAdapter(R.layout.item_course_detail_live_catalog_section, items)
        recyclerView!!.adapter = adapter
        adapter!!.setOnItemClickListener { _, _, position ->
            val child = items.getOrNull(position) ?: return@setOnItemClickListener
            val id = courseId ?: return@setOnItemClickListener
            // The session is opened with the course id plus the tapped child's id. A null course
            // id makes the tap do nothing.
            toPlayVideo(activity!!, id, false, true, child.id)
        }
        tvEmpty!!.setOnClickListener { getCatalog() }
        getCatalog()
    }

    override fun onResume() {
        super.onResume()
        if (loaded) getCatalog()
    }

    private fun getCatalog() {
        val id = courseId ?: return
        val params = HashMap<String, String>()
        // Read once so that the same time string is both signed and sent.
        val time = System.currentTimeMillis().toString()
        params["id"] = id
        // The sign is computed while params holds only "id", so "hash" and "time" are added
        // afterwards and are not part of the signed map.
        params["hash"] = EncryptUtils.generateSign(params, time, "YOUR_SIGN_KEY")
        params["time"] = time
        disposable?.dispose()
        disposable = RetrofitSingleton.getInstance().sApiService.getXbkCatalog(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    loaded = true
                    // A false status, missing data or missing children all give an empty list and
                    // the visible empty text.
                    showCatalog(if (bean.status) bean.data?.children else null)
                }, {
                    showCatalog(null)
                })
    }

    private fun showCatalog(children: List<XbkCatalogBean.Data.Children>?) {
        val rv = recyclerView ?: return
        items.clear()
        // A null list leaves items empty rather than keeping the previous rows.
        if (children != null) items.addAll(children)
        adapter?.setNewData(items)
        tvEmpty?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        // Posted so the scroll check sees the rows laid out after setNewData. It reports true when
        // the list can scroll neither up nor down.
        rv.post {
            listener?.coatalogWhole(!rv.canScrollVertically(1) && !rv.canScrollVertically(-1))
        }
    }

    override fun onDestroyView() {
        // Disposed so a late response cannot reach views that have been destroyed.
        disposable?.dispose()
        super.onDestroyView()
    }
}
