/*
 * Lets the user pick a study project from a four-column grid filled from the server, then saves it
 * as the user's profession. onCreate reads the "type" extra, sets up the adapter and starts
 * getData. Tapping an item stores it in selectItem, fills the labels and enables confirm. Confirm
 * calls editLearnTarget, which sends a signed request; on success it caches the profession,
 * returns RESULT_OK and finishes. When type is "register", a successful save and the "later" link
 * both open DuxueBindWechatActivity before closing.
 */
package com.ixneren.dxkt.modules.wechatbind.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.modules.wechatbind.adapter.ChooseProjectAdapter
import com.ixneren.dxkt.modules.wechatbind.domain.ChooseProjectBean
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_choose_project.*

import org.piwik.sdk.extra.TrackHelper

class ChooseProjectActivity : BaseActivity() {
    /**
     * Only the value "register" changes behaviour, by chaining to the WeChat bind screen.
     */
    private var type: String? = null
    /**
     * Stays null until an item is tapped; the latest tap replaces it.
     */
    private var selectItem: ChooseProjectBean? = null
    private lateinit var adapter: ChooseProjectAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type=intent.getStringExtra("type")
        setContentView(R.layout.activity_choose_project)
        TrackHelper.track().screen(this).title("选择项目界面").with(MyApplication.getInstance().tracker)
        adapter = ChooseProjectAdapter(this)
        val gridLayoutManager = GridLayoutManager(context, 4)
        recycler?.layoutManager = gridLayoutManager
        recycler?.adapter = adapter
        getData()
        adapter.onItemClick = {
            selectItem=it
            tvChooseProjectName.text="您已选择“"+selectItem?.title+"”"
            tvProjectName.text=selectItem?.title
            tvProjectDes.text=selectItem?.introduce
            // Confirm is enabled here, once selectItem holds a choice.
            btnOk.isEnabled=true
        }
        setListener()
    }

    private fun setListener() {
        btnOk.setOnClickListener {
            // If nothing is selected, this sends an empty profession string.
            editLearnTarget(selectItem?.title?:"")
        }
        tvLater.setOnClickListener {
            // Any other type, including null, just closes the screen.
            if(type=="register"){
                val intent = Intent(this@ChooseProjectActivity, DuxueBindWechatActivity::class.java)
                this@ChooseProjectActivity.startActivity(intent)
            }
            finish()
        }
    }

    @SuppressLint("CheckResult")
    private fun getData() {
        loadingDialog.setTitleText("正在加载...")
        val apiService = RetrofitSingleton.getInstance().sApiService
        apiService.get_professional_info()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                loadingDismiss()
            }
            .subscribe({
                loadingDismiss()
                // A null result is skipped; otherwise the options are appended to the adapter.
                it?.let {
                    adapter.addData(it)
                }
            }, { })
    }
    @SuppressLint("CheckResult")
    private fun editLearnTarget(profession: String) {
        loadingDialog.setTitleText("正在加载...")
        val hashMap = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        hashMap.put("profession", profession)
        // The signature covers only the profession entry, plus time and salt. Hash and time are
        // added to the map afterwards, so they are not part of the signed input.
        val generateSign = EncryptUtils.generateSign(hashMap, time, "YOUR_VIP_SALT")
        hashMap.put("hash", generateSign)
        hashMap.put("time", time)
        val apiService = RetrofitSingleton.getInstance().sApiService

        apiService.editUserInfo(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                loadingDismiss()
            }
            .subscribe({ bean ->
                loadingDismiss()

                // Only a non-null response with isStatus true saves and closes. Any other response
                // leaves the screen open.
                if (bean!=null&&bean.isStatus) {
                        // Caches the chosen profession under the key "profession".
                        SharedPreferenceUtil.getInstance().putString("profession",profession)
                    if(type=="register"){
                        val intent = Intent(this@ChooseProjectActivity, DuxueBindWechatActivity::class.java)
                        this@ChooseProjectActivity.startActivity(intent)
                    }
                    // RESULT_OK tells the caller the profession was saved.
                    setResult(Activity.RESULT_OK)
                        finish()
                }


            }, { })


    }
}
