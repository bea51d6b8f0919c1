/*
 * Shows a two-column grid of professions fetched from the server and saves the one the user taps.
 * onCreate reads the "type" extra, then initView wires the adapter and the cancel button before
 * initData starts the fetch. Both requests are built the same way: a hash from the parameter map
 * and a millisecond timestamp, with "time" added after the hash. When type is "register", both a
 * successful save and cancel go on to the WeChat bind screen. Otherwise the screen just closes,
 * and it returns RESULT_OK only after a save.
 */
package com.ixneren.dxkt.modules.steps.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.modules.steps.adapter.ProfessionalAdapter
import com.ixneren.dxkt.modules.steps.bean.ProfessionalBean
import com.ixneren.dxkt.modules.steps.bean.SaveUserProfessionalBean
import com.ixneren.dxkt.modules.wechatbind.ui.DuxueBindWechatActivity
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.piwik.sdk.extra.TrackHelper

class NewSelectProfessionalActivity : BaseActivity() {
  /**
   * Null until initView runs; the network callbacks reach it only through safe calls.
   */
  private var mProfessionalAdapter: ProfessionalAdapter? = null
  /**
   * Compared with "register"; null or any other value means the screen was not opened from
   * registration.
   */
  private var type: String? = null
  /**
   * Backing list given to the adapter; server data replaces its contents through replaceData.
   */
  private val mProfessionalList = ArrayList<ProfessionalBean.Data>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_new_select_professional)
    type = intent.getStringExtra("type")

    TrackHelper.track().screen(this).title("选择项目界面").with(MyApplication.getInstance()!!.tracker)

    // The adapter must be built before the fetch result arrives, so initView has to run first.
    initView()
    initData()
  }

  private fun initView() {
    mProfessionalAdapter = ProfessionalAdapter(R.layout.item_select_professional_layout, mProfessionalList)
    val mRecyclerView = findViewById(R.id.rl_professional) as RecyclerView
    mRecyclerView.layoutManager = GridLayoutManager(this, 2)
    mRecyclerView.adapter = mProfessionalAdapter
    mProfessionalAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
      override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // The cast holds because this adapter is built on a list of ProfessionalBean.Data.
        val data = adapter.getItem(i) as ProfessionalBean.Data
        saveProfessional(data.profession)
      }
    })

    val mTvCancel = findViewById(R.id.tv_cancel) as TextView
    mTvCancel.setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View) {
        // Cancelling during registration still moves on to WeChat binding, without saving a
        // profession.
        if (type == "register") {
          val wachatIntent = Intent(this@NewSelectProfessionalActivity, DuxueBindWechatActivity::class.java)
          startActivity(wachatIntent)
        }
        finish()
      }
    })
  }

  /**
   * Sends the chosen profession to the server; only a response whose data is true stores it
   * locally and closes the screen.
   */
  private fun saveProfessional(profession: String?) {
    loadingDialog.setTitleText("正在加载...")
    val map = HashMap<String, String?>()
    val timestamp = System.currentTimeMillis().toString()
    map.put("profession", profession)
    // The hash is computed while the map holds only "profession", so neither "hash" nor "time" is
    // part of its input.
    map.put("hash", EncryptUtils.generateSign(map, timestamp, "YOUR_SIGN_KEY"))
    // The same timestamp that went into the hash is sent with the request.
    map.put("time", timestamp + "")

    RetrofitSingleton.getInstance()
        .sApiService
        .saveUserProfessional(map)
        .subscribeOn(Schedulers.io())
        .doOnError(object : Consumer<Throwable> {
          override fun accept(throwable: Throwable) {
            loadingDismiss()
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Consumer<SaveUserProfessionalBean> {
          override fun accept(bean: SaveUserProfessionalBean) {
            loadingDismiss()
            // A false or null result leaves the screen open with nothing saved, so the user can
            // pick again.
            if (bean.data == true) {
              //true表示保存成功
              SharedPreferenceUtil.getInstance().putString("profession", profession)
              if (type == "register") {
                val wachatIntent = Intent(this@NewSelectProfessionalActivity, DuxueBindWechatActivity::class.java)
                startActivity(wachatIntent)
              }
              // Lets a caller that started this screen for a result see that the save succeeded;
              // cancel never sets it.
              setResult(Activity.RESULT_OK)
              finish()
            }
          }
        }, object : Consumer<Throwable> {
          override fun accept(throwable: Throwable) {
            // The loading dialog is already dismissed in doOnError; the user can pick again.
          }
        })
  }

  private fun initData() {
    getProfessionalData()
  }

  private fun getProfessionalData() {
    loadingDialog.setTitleText("正在加载...")
    val map = HashMap<String, String?>()
    val timestamp = System.currentTimeMillis().toString()
    // The map is still empty here, so the timestamp is the only input to the hash that changes
    // between calls.
    map.put("hash", EncryptUtils.generateSign(map, timestamp, "YOUR_SIGN_KEY"))
    map.put("time", timestamp + "")
    RetrofitSingleton
        .getInstance()
        .sApiService
        .getProfessionalData(map)
        .subscribeOn(Schedulers.io())
        .doOnError(object : Consumer<Throwable> {
          override fun accept(throwable: Throwable) {
            loadingDismiss()
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Consumer<ProfessionalBean> {
          override fun accept(bean: ProfessionalBean) {
            loadingDismiss()
            // Only a true status with non-null data updates the grid; otherwise the list stays as
            // it was.
            if (bean.status!! && bean.data != null) {
              mProfessionalAdapter?.replaceData(bean.data)
            }
          }
        }, object : Consumer<Throwable> {
          override fun accept(throwable: Throwable) {
            // The loading dialog is already dismissed in doOnError; the list stays as it was.
          }
        })
  }
}
