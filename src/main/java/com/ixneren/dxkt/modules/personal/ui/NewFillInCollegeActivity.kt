/*
 * Lets the user pick a target college by typing. requestData fetches the full college list into
 * list, and each text change filters it by substring into tmpList, which the adapter displays.
 * Tapping a row copies its name into the input and hides the list, while the right-hand action
 * returns the typed text to the caller. The input is prefilled from the "intention_college"
 * preference on creation and again once the list arrives; the second prefill runs the text
 * watcher, so the saved value is filtered against the fresh list.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.SystemUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.personal.adapter.CollegeListAdapter
import com.ixneren.dxkt.modules.personal.domain.CollegeListBean
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class NewFillInCollegeActivity : BaseActivity() {
    /**
     * Backing list handed to the adapter at construction; it holds the current filter matches and
     * is cleared and refilled on every text change.
     */
    private val tmpList: MutableList<CollegeListBean.DataBean.ItemCollegeBean> = ArrayList()
    /**
     * Full list from the server; it stays null until a request succeeds, and while null every
     * non-empty filter yields no matches.
     */
    private var list: List<CollegeListBean.DataBean.ItemCollegeBean>? = null
    private var adapter: CollegeListAdapter? = null
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_fill_in_college)

        initView()
        initListener()
        requestData()
    }

    private fun initView() {
        val tvTitle = findViewById(R.id.tv_title) as TextView
        tvTitle.setText("目标院校")
        val layoutManager = LinearLayoutManager((findViewById(R.id.recycler) as RecyclerView).context)
        (findViewById(R.id.recycler) as RecyclerView).layoutManager = layoutManager
        adapter = CollegeListAdapter(R.layout.personal_recycler_item_college, tmpList, this)
        (findViewById(R.id.recycler) as RecyclerView).adapter = adapter
        // setText fires onTextChanged, which makes the list visible again, so hiding the
        // RecyclerView after setText is what keeps it closed.
        adapter!!.setOnItemClickListener({ adapter, view, position ->
            val item = adapter.getItem(position) as CollegeListBean.DataBean.ItemCollegeBean
            val college = item.name
            if (college != null) {
                (findViewById(R.id.et_college) as EditText).setText(college)
                (findViewById(R.id.et_college) as EditText).setSelection(college.length)
            }
            (findViewById(R.id.recycler) as RecyclerView).visibility = View.GONE
        })
        // This runs before initListener attaches the text watcher, so this first prefill neither
        // filters nor shows the list.
        val intentionCollege = SharedPreferenceUtil.getInstance().getString("intention_college", "")
        (findViewById(R.id.et_college) as EditText).setText(intentionCollege)
        (findViewById(R.id.et_college) as EditText).setSelection(intentionCollege.length)
    }

    private fun initListener() {
        (findViewById(R.id.iv_del_input) as ImageView).setOnClickListener(View.OnClickListener {
            (findViewById(R.id.et_college) as EditText).setText("")
        })
        (findViewById(R.id.tv_right) as TextView).setOnClickListener(View.OnClickListener {
            val view = window.peekDecorView()
            val inputmanger = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputmanger.hideSoftInputFromWindow(view.windowToken, 0)
            val college = (findViewById(R.id.et_college) as EditText).text.toString()
            // Only empty text is rejected; any non-empty text is returned, even one that matches
            // no college in the list.
            if (TextUtils.isEmpty(college)) {
                ToastUtils.showShort(this@NewFillInCollegeActivity, "目标院校不能为空", NewPersonalCenterFragment.personalCenterToastStyle)
                return@OnClickListener
            }
            // The caller receives the chosen name under the "college" extra with result code 102.
            setResult(102, Intent().putExtra("college", college))
            finish()
        })
        (findViewById(R.id.iv_back) as ImageView).setOnClickListener(View.OnClickListener {
            SystemUtils.closeSoftInput(this@NewFillInCollegeActivity)
            finish()
        })

        val editText = findViewById(R.id.et_college) as EditText
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {

            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Each change makes the list visible and rebuilds the matches. For example, typing a
            // substring found in two college names leaves exactly those two items in tmpList. When
            // the text becomes empty, the adapter is given the full list instead, so every college
            // is shown.
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                if (charSequence.length == 0) {
                    (findViewById(R.id.iv_del_input) as ImageView).visibility = View.GONE
                } else {
                    (findViewById(R.id.iv_del_input) as ImageView).visibility = View.VISIBLE
                }
                (findViewById(R.id.recycler) as RecyclerView).visibility = View.VISIBLE
                // Cleared rather than replaced because it is the same list object the adapter was
                // built with.
                tmpList.clear()
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    list?.let {
                        for (item in it) {
                            if (item != null && !TextUtils.isEmpty(item.name) && item.name!!.contains(charSequence.toString())) {
                                tmpList.add(item)
                            }
                        }
                    }
                    adapter!!.setNewData(tmpList)
                } else {
                    adapter!!.setNewData(list)
                }
            }
        })
    }

    /**
     * The request carries only hash and time; the sign is computed while the map is still empty,
     * before either entry is added.
     */
    private fun requestData() {
        loadingDialog.show()
        val map = HashMap<String, String>()
        val timestamp = System.currentTimeMillis().toString()
        // Sign the request parameters together with the timestamp
        val validate = EncryptUtils.generateSign(map, timestamp, "VIP_SALT_PLACEHOLDER")
        map.put("hash", validate)
        map.put("time", timestamp)
        disposable = RetrofitSingleton.getInstance()
                .sApiService
                .getCollegeList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    loadingDialog.dismiss()
                    ToastUtils.showShort(this@NewFillInCollegeActivity, "获取院校列表失败", NewPersonalCenterFragment.personalCenterToastStyle)
                }
                .subscribe({
                    loadingDialog.dismiss()
                    // Missing data or missing items leaves list unchanged and shows the failure
                    // toast instead.
                    if (it != null && it.data != null) {
                        if (it.data?.items != null) {
                            list = it.data?.items
                        } else {
                            ToastUtils.showShort(this@NewFillInCollegeActivity, "获取院校列表失败", NewPersonalCenterFragment.personalCenterToastStyle)
                        }
                    } else {
                        ToastUtils.showShort(this@NewFillInCollegeActivity, "获取院校列表失败", NewPersonalCenterFragment.personalCenterToastStyle)
                    }

                    // Resetting the text after the response fires the watcher, which filters the
                    // saved college against the newly loaded list and shows it; this also runs
                    // after a failure toast, when list may still be null.
                    val intentionCollege = SharedPreferenceUtil.getInstance().getString("intention_college", "")
                    (findViewById(R.id.et_college) as EditText).setText(intentionCollege)
                    (findViewById(R.id.et_college) as EditText).setSelection(intentionCollege.length)
                }, { })
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }
}
