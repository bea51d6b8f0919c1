/*
 * Shows a two-column grid of question-bank subjects fetched from the server and returns the tapped
 * subject's position to the caller as an activity result. onCreate builds the grid with a
 * still-null list, wires the listeners, then starts the subject and banner requests. Both requests
 * are signed the same way: a timestamp and generateSign over the parameters, with hash and time
 * added after signing. Swipe-to-refresh repeats both requests, and a successful response from
 * either one stops the spinner. A tap logs two analytics events named from the subject, sets
 * result code 136 and finishes.
 */
package com.ixneren.dxkt.modules.tiku.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils
import android.view.View

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.RxBus
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.modules.personal.event.ChangeProjectEvent
import com.ixneren.dxkt.modules.tiku.adapter.TikuHomeAdapter
import com.ixneren.dxkt.modules.tiku.domain.TikuBannerBean
import com.ixneren.dxkt.modules.tiku.domain.TikuHomeBean
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.tiku_category_activity.*

import org.piwik.sdk.extra.TrackHelper

class TikuCategoryActivity : BaseActivity(), View.OnClickListener {
    /**
     * Subjects from the last response that carried data, with the server's first entry removed;
     * null until such a response arrives.
     */
    private var list: ArrayList<TikuHomeBean.ItemSubjectBean>? = null
    private lateinit var adapter: TikuHomeAdapter
    /**
     * Replaced by every banner response, including those triggered by a refresh.
     */
    private var tikuBannerBean: TikuBannerBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tiku_category_activity)
        initView()
        initListener()
        requestTikuSubject()
        requestBanner()
    }

    private fun initView() {
        srl_refresh_layout.setColorSchemeResources(R.color.theme, bokecc.livesdk.R.color.black)
        rv_recycler_view.layoutManager = GridLayoutManager(this, 2)
        (rv_recycler_view.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The adapter starts with the null list; rows appear only when setNewData is called from
        // the subject response.
        adapter = TikuHomeAdapter(R.layout.tiku_recycle_item_subject, list, context)
        rv_recycler_view.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    private fun requestTikuSubject() {
        if (!isFinishing) {
            // The title is set only while the activity is not finishing and the base class has a
            // loading dialog.
            if (loadingDialog != null)
                loadingDialog.setTitleText("正在加载...")
        }

        // The signature covers only the type parameter plus the timestamp; hash and time are added
        // after signing, so they are not part of the signed input.
        val map: MutableMap<String, String> = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        map["type"] = ""
        val sign: String = EncryptUtils.generateSign(map, time, "YOUR_VIP_SALT")
        map["hash"] = sign
        map["time"] = time
        RetrofitSingleton.getInstance().getsApiService()
            .getTikuSubjects(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError{
                // On failure only the loading indicator is dismissed.
                loadingDismiss()
            }
            .subscribe(Consumer<TikuHomeBean> { tikuHomeBean ->
                loadingDismiss()
                if (srl_refresh_layout.isRefreshing) srl_refresh_layout.isRefreshing = false
                // RxJava never emits null items, so the !! holds; a response without data shows
                // its message as a toast when one is present.
                if (tikuHomeBean?.data == null) {
                    if (!TextUtils.isEmpty(tikuHomeBean!!.message)) {
                        ToastUtil.showShort(tikuHomeBean.message)
                        return@Consumer
                    }
                } else {
                    // removeAt(0) requires the data list to be non-empty.
                    list = tikuHomeBean.data
                    // The first entry is not offered as a selectable subject
                    list!!.removeAt(0)
                    adapter.setNewData(list)
                }
            }, Consumer<Throwable> { })
    }

    private fun initListener() {
        adapter.setOnItemClickListener { _, _, position ->
            // Hand the chosen position back to the caller
            val intent = Intent()
            // The position indexes the trimmed list, so position 0 is the server's second entry.
            intent.putExtra("type", position)
            // The caller must check for result code 136 to read the "type" extra.
            setResult(136, intent)
            editLearnTarget(list!![position].title!!)
            // The event name is "tiku_" plus english_title; for example an english_title of "math"
            // gives "tiku_math" in both trackers.
            TrackHelper
                .track()
                .event("tiku_"+list!![position].english_title, "click")
                .name("做题-"+list!![position].title)
                .with(MyApplication.getInstance().tracker)
            MobclickAgent.onEvent(this,"tiku_"+list!![position].english_title)
            // setResult runs before finish so the result reaches the caller.
            finish()
        }
        srl_refresh_layout.setOnRefreshListener {
            requestTikuSubject()
            requestBanner()
        }
        iv_close.setOnClickListener {
            finish()
        }

    }

    /**
     * Maps a subject title to a profession label, stores it as the user's "profession" at once
     * and submits it; any unlisted title returns before a request is made, and two titles map to
     * the same label. A successful reply posts ChangeProjectEvent on RxBus.
     */
    private fun editLearnTarget(title: String) {
        val hashMap: HashMap<String, String> = HashMap<String, String>()
        var str = "MBA等管理类联考";
        if (title== "管理类联考"){
            str = "MBA等管理类联考";
        }else if (title== "考研公共课"){
            str = "其他考研";
        }else if (title== "基金从业"){
            str = "基金从业考试";
        }else if (title== "法律职业资格"){
            str = "法律职业资格考试";
        }else if (title== "初级会计职称"){
            str = "会计职称";
        }else if (title== "注册会计师"){
            str = "会计职称";
        }else{
            return
        }
        SharedPreferenceUtil.getInstance().putString("profession", str)
        //profession=MBA等管理类联考&professional=
        val time = System.currentTimeMillis().toString()
        hashMap["profession"] = str
        hashMap["professional"] = ""
        hashMap["hash"] = EncryptUtils.generateSign(hashMap, time, "YOUR_VIP_SALT")
        hashMap["time"] = time
        RetrofitSingleton.getInstance().getsApiService().editUserInfo(hashMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError() {
                ToastUtil.showShort("数据提交失败")
            }
            .subscribe({ vipBaseBean ->
                if (vipBaseBean != null && vipBaseBean.isStatus) {
                    RxBus.getDefault().post(ChangeProjectEvent())
                }
            }, { })
    }



    /**
     * Requests the banner for ad_id "172", signed like the subject request; because this success
     * handler also stops the refresh spinner, the spinner stops on whichever successful response
     * arrives first.
     */
    private fun requestBanner() {
        val hashMap: HashMap<String, String> = HashMap<String, String>()
        val currentTimeMillis = System.currentTimeMillis().toString()
        hashMap["ad_id"] = "172"
        hashMap["hash"] = EncryptUtils.generateSign(hashMap, currentTimeMillis, "YOUR_VIP_SALT")
        hashMap["time"] = currentTimeMillis
        RetrofitSingleton.getInstance().getsApiService().getTikuAdavance(hashMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean: TikuBannerBean? ->
                if (srl_refresh_layout.isRefreshing) srl_refresh_layout.isRefreshing = false
                tikuBannerBean = bean
            }, { })
    }
}
