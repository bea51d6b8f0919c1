/*
 * Shows a two-column grid of teachers for one tag and loads it once the view exists. The tag id
 * travels in the fragment arguments set by create and is read back in onCreate. requestTeacherList
 * signs it with a timestamp and fetches the list on an IO thread. On the main thread the response
 * replaces both the local list and the adapter data. A tap opens the teacher's detail screen and
 * records two analytics events. The subscription is kept so that onDestroyView can cancel it.
 */
package com.ixneren.dxkt.modules.teacher.ui

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.Constants
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.modules.teacher.adapter.TeacherHomeAdapter
import com.ixneren.dxkt.modules.teacher.domain.TeacherHomeBean
import com.ixneren.dxkt.modules.teacher.domain.TeacherItemTeacherBean
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.teacher_fragment_home.*
import org.piwik.sdk.extra.TrackHelper

class TeacherHomeFragment : BaseFragment() {
    /**
     * Item clicks look up ids here by position, so this must match the adapter's data. After a
     * response it is reassigned to a copy of that data rather than shared with the adapter.
     */
    private var list: MutableList<TeacherItemTeacherBean> = ArrayList()
    private var tagId:String=""
    private var adapter: TeacherHomeAdapter? = null
    private var disposable: Disposable? = null

    companion object {
        private const val TAG_ID = "tag_id"
        /**
         * Puts the tag id in the arguments bundle so it survives fragment recreation; onCreate
         * depends on it being there.
         */
        fun create(tagId: String): TeacherHomeFragment {
            val fragment = TeacherHomeFragment()
            val bundle = Bundle()
            bundle.putString(TAG_ID, tagId)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without create(), because a missing argument is
        // forced non-null.
        tagId = arguments?.getString(TAG_ID)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.teacher_fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
        initView()
        // Loading happens on every view creation. lazyLoad is empty, so a rebuilt view fetches the
        // list again.
        requestTeacherList()
    }

    override fun lazyLoad() {

    }

    private fun initView() {
        //      region 宫格 布局
        val layoutManager = GridLayoutManager(activity, 2)
        rv_recycler_view!!.layoutManager = layoutManager
        (rv_recycler_view!!.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        adapter = TeacherHomeAdapter(
            R.layout.teacher_recycle_item_teacher,
            list, context!!
        )
        rv_recycler_view!!.adapter = adapter
        adapter!!.notifyDataSetChanged()
        //      endregion
        adapter!!.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { baseQuickAdapter: BaseQuickAdapter<*, *>?, _: View?, i: Int ->
                TeacherDetailActivity.start(activity!!, list[i].id)
                // The name for tracking comes from the adapter's item, while navigation uses the
                // list id. Both describe the same position because a response fills both from the
                // same data.
                val item = baseQuickAdapter?.getItem(i) as TeacherItemTeacherBean
                val event: MutableMap<String, String> = LinkedHashMap()
                event["name"] = "${item.name}"
                MobclickAgent.onEvent(activity, "home_teachers_team_teacher", event)
                TrackHelper.track()
                    .impression("首页-师资团队-老师")
                    .piece("${item.name}")
                    .with(MyApplication.getInstance().tracker)
            }
    }

    private fun requestTeacherList() {
        val params: MutableMap<String, String> = HashMap()
        val reqTime = System.currentTimeMillis().toString()
        params["tag_id"] = tagId
        // Request parameters are signed together with the timestamp
        val signature: String = EncryptUtils.generateSign(params, reqTime, Constants.VIP_SALT)
        // hash and time are added only after signing. The signature therefore covers tag_id plus
        // the separately passed timestamp, not these two keys.
        params["hash"] = signature
        params["time"] = reqTime
        (activity as BaseActivity).loadingDialog.setTitleText("正在加载...")
        // The handle is kept so onDestroyView can dispose the request.
        disposable = RetrofitSingleton.getInstance().getsApiService().getTeacherList(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                (activity as BaseActivity).loadingDismiss()
            }
            .subscribe(object : Consumer<TeacherHomeBean?> {
                override fun accept(bean: TeacherHomeBean?) {
                    (activity as BaseActivity).loadingDismiss()
                    // A null or empty response leaves whatever was shown before; the loading
                    // dialog is still dismissed above.
                    if (bean?.data != null && bean.data!!.isNotEmpty()) {
                        list = bean.data!!.toMutableList()
                        adapter!!.setNewData(bean.data)
                    }

                }
            }, Consumer<Throwable> { it.printStackTrace() })
    }

    override fun onDestroyView() {
        // Disposing first stops a late response from touching the adapter or activity after the
        // view is torn down.
        disposable?.dispose()
        super.onDestroyView()
    }

}
