/*
 * Shows a vertical list of study tools loaded from the API. onCreate must run initView before
 * initData, because the response callback appends to the adapter that initView creates. initData
 * builds a signed parameter map and sends the request on the IO scheduler. The result is then
 * handled on the main thread, where the adapter is updated.
 */
package com.ixneren.dxkt.modules.studytool.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.studytool.adapter.StudyToolAdapter
import com.ixneren.dxkt.modules.studytool.bean.StudyToolBean
import com.valtarix.ixneren.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_study_tool.*

class StudyToolActivity : BaseActivity() {

    private var mStudyToolAdapter: StudyToolAdapter? = null
    // The backing list passed to the adapter when it is built; it starts empty.
    private val mStudyToolList: MutableList<StudyToolBean.Data> = ArrayList()
    private var mDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_study_tool)
        initTitleCenterToolbar(UIUtils.getString(R.string.study_tools))
        initView()
        initData()
    }

    private fun initView() {
        mStudyToolAdapter =
            StudyToolAdapter(
                this,
                R.layout.item_study_tools_layout,
                mStudyToolList
            )
        rv_tools.layoutManager = LinearLayoutManager(this@StudyToolActivity, RecyclerView.VERTICAL, false)
        rv_tools.adapter = mStudyToolAdapter
    }

    private fun initData(){
        val param = HashMap<String, String>()
        val time = System.currentTimeMillis().toString() + ""
        param["is_app"] = "1"
        // Request parameters are signed with the current time and a salt
        val sign = EncryptUtils.generateSign(param, time, "YOUR_VIP_SALT")
        // hash and time are added only after signing, so the signed map holds just is_app.
        param["hash"] = sign
        param["time"] = time

        mDisposable = RetrofitSingleton.getInstance().getsApiService().getStudyToolData(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Items are appended only when status is true and data is non-null; otherwise the
                // list is left as it was.
                if(it.status && it.data != null) mStudyToolAdapter?.addData(it.data)
            }, { })
    }

    override fun onDestroy() {
        mDisposable?.dispose()
        super.onDestroy()
    }
}
