/*
 * Shows a two-column grid of project categories and lets the user pick one. The list comes from
 * the launching intent's parcelable extra or, if that has no data, from a signed network request.
 * Both paths append into the list the adapter shares, so the adapter must exist before any data
 * arrives. A tap restyles the old and new cells, saves the chosen id as the default project,
 * returns the position to the caller and closes the screen.
 */
package com.ixneren.dxkt.modules.home.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.home.adapter.ProjectClassifyAdapter
import com.ixneren.dxkt.modules.home.bean.ProjecClassifyBean
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_project_classify.*

/**
 * 项目分类列表
 */
class ProjectClassifyActivity : BaseActivity() {

    // Index of the highlighted cell. It starts from the TAB_POS extra and is used to find the cell
    // to un-highlight on the next tap.
    private var mCurrentTabPos = 0

    private var mProjectClassifyAdapter: ProjectClassifyAdapter? = null

    private var mProjectClassifyData: ProjecClassifyBean? = null

    companion object {
        const val PROJECT_CLASSIFY_DATA = "project_classify_data"

        const val TAB_POS = "tab_pos"
    }

    // The same list instance is handed to the adapter, so addData appends here.
    private val mProjectClassifyList: MutableList<ProjecClassifyBean.Data> =
        mutableListOf()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_project_classify)
        mCurrentTabPos = intent.getIntExtra(TAB_POS, 0)
        mProjectClassifyData = intent.getParcelableExtra(PROJECT_CLASSIFY_DATA)
        initTitleCenterToolbar(UIUtils.getString(R.string.choice_project))
        // initView must run before initData: the adapter is created there, and with a null adapter
        // the safe calls in initData would drop the data without any error.
        initView()
        initData()
    }

    private fun initView() {
        // Two cells per row.
        rv_projects.layoutManager = GridLayoutManager(this, 2)

        mProjectClassifyAdapter =
            ProjectClassifyAdapter(
                mCurrentTabPos,
                R.layout.item_project_classify_layout,
                mProjectClassifyList
            )
        rv_projects.adapter = mProjectClassifyAdapter
        mProjectClassifyAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {

            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Looks up the previously selected cell by its stored position and restores its
                // unselected colour and background before the tapped cell is styled.
                val oldTab = adapter.getViewByPosition(rv_projects, mCurrentTabPos, R.id.tv_project_name) as? TextView
                oldTab?.setTextColor(UIUtils.getColor(R.color.color_33))
                oldTab?.background = (UIUtils.getDrawable(R.drawable.item_select_home_project_bg))

                val tv_project_name = view.findViewById<TextView>(R.id.tv_project_name)

                tv_project_name.setTextColor(UIUtils.getColor(R.color.color_1CB877))
                tv_project_name.background = (UIUtils.getDrawable(R.drawable.item_project_classify_selected_bg))
                val dataBean = adapter.getItem(position) as ProjecClassifyBean.Data
                // Persists the chosen project's id so it becomes the default.
                SharedPreferenceUtil.getInstance().putDefaultProjectId(dataBean.id)
                mProjectClassifyAdapter?.currentTabPos = position
                mCurrentTabPos = position
                // Passes the chosen position back under TAB_POS with result code 123, then closes
                // the screen.
                setResult(123, Intent().putExtra(TAB_POS, mCurrentTabPos))
                finish()
            }
        })


    }

    private fun initData() {
        // Data passed in the intent takes priority. The network is queried only when it is
        // missing.
        if (mProjectClassifyData?.data != null) {
            mProjectClassifyAdapter?.addData(mProjectClassifyData?.data!!)
        } else {
            getProjectClassify()
        }

    }

    /*后台请求项目分类数据*/
    private fun getProjectClassify() {
        val params = HashMap<String, String>()
        // The same timestamp is used in the signature and sent as "time". The sign is computed
        // over the params before "hash" and "time" are added.
        val mTime = System.currentTimeMillis().toString()

        params.put("is_app", "1")
        val generateSign = EncryptUtils.generateSign(params, mTime, "YOUR_VIP_SALT")
        params.put("hash", generateSign)
        params.put("time", mTime)
        RetrofitSingleton.getInstance().getsApiService().getProjectInfo(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {

            }
            .subscribe({
                // Rows are appended only when the response reports success and carries data. Any
                // other response leaves the grid empty.
                if (it.status && it.data != null)
                    mProjectClassifyAdapter?.addData(it.data)
            }, {
            })
    }
}
