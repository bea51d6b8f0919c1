/*
 * Renders one card per login day of the welfare list. Each card holds a day counter, a
 * claim-or-view button and a nested WelfareListContentAdapter holding every content entry of every
 * welfare of that day. The button's label and style depend on the day's is_received value, the
 * stored user uid, the stored isGetWelfare flag and the stored loginDays count. A click opens a
 * screen picked from the day's welfare types, sends a signed claim request, or sends a guest to
 * LoginActivity. A confirmed claim is reported through the optional OnGetWelfareSuccListener; the
 * adapter itself never changes the bound item.
 */
package com.ixneren.dxkt.modules.welfare.adapter

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity
import com.ixneren.dxkt.modules.login.ui.LoginActivity
import com.ixneren.dxkt.modules.personal.ui.MyCouponListActivity
import com.ixneren.dxkt.modules.welfare.bean.GetWelfareBean
import com.ixneren.dxkt.modules.welfare.bean.WelfareListBean
import com.ixneren.dxkt.modules.welfare.ui.WelfareInformationActivity
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class WelfareListAdapter(val activity:BaseActivity, layoutResId:Int, data: List<WelfareListBean.Data>?)
    : BaseQuickAdapter<WelfareListBean.Data,BaseViewHolder>(layoutResId,data){

    /**
     * Stays null until setOnGetWelfareSuccListener is called; until then a successful claim only
     * shows the toast.
     */
    private var onGetWelfareSuccListener : OnGetWelfareSuccListener?= null

    override fun convert(helper: BaseViewHolder, item: WelfareListBean.Data?) {
        val tvLoginDay = helper.getView<TextView>(R.id.tv_login_day)
        val rvWelfare = helper.getView<RecyclerView>(R.id.rv_welfare_content)
        val tvGet = helper.getView<TextView>(R.id.tv_get)

        // The user is read on every bind, so a login or logout shows up as soon as the list is
        // rebound.
        val sharedPreferenceUtil = SharedPreferenceUtil.getInstance()
        val user = sharedPreferenceUtil.user
        val uid = user.uid
        val mWelfareList = ArrayList<WelfareListBean.Data.Welfare.Content>()
        val welfareTypeList = ArrayList<String>()

        item?.run {
            //填充连续登录的天数
            tvLoginDay.text = if (uid <= 0 && login_days == "1")  Html.fromHtml("登录第 <font color='#FF6739'>${login_days}</font> 天   <font color='#FF6739'>(登录即享多重好礼)</font>") else  Html.fromHtml("登录第 <font color='#FF6739'>${login_days}</font> 天")
            // A positive is_received marks the day as already received, so the button switches to
            // the grey view label and background.
            if (is_received > 0){
                tvGet.text = "去查看"
                tvGet.setTextColor(UIUtils.getColor(R.color.color_969696))
                tvGet.setBackgroundResource(R.drawable.item_welfare_look_bg)
            }else{
                tvGet.text = "领取"
                //判断这一天是否可以领取
                if (uid > 0){
                    // A logged-in user can claim only when the stored flag is set and the stored
                    // loginDays reaches this card's day. For example, with loginDays 3, days 1 to
                    // 3 get the active background and day 4 the inactive one. Guests always see
                    // the inactive style.
                    if (sharedPreferenceUtil.isGetWelfare){
                        val loginDays = sharedPreferenceUtil.loginDays
                        // login_days arrives as a String, so it is parsed before comparing with
                        // the stored count.
                        val login_days1 = login_days.toInt()
                        setIsGetWelfareStyle(tvGet,loginDays>=login_days1)
                    }else{
                        setIsGetWelfareStyle(tvGet,false)
                    }

                }else{
                    setIsGetWelfareStyle(tvGet,false)
                }
            }
            //获取所有的需要展示的内容
            for (welfare in welfares) {
                welfareTypeList.add(welfare.type)
                for (content in welfare.content) {
                    content.type = welfare.type
                    mWelfareList.add(content)
                }
            }
            //填充礼包列表
            rvWelfare.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)
            // this@run hands the day's Data to the nested adapter, which reads its is_received and
            // id.
            rvWelfare.adapter = WelfareListContentAdapter(activity,R.layout.item_welfare_list_content_layout,mWelfareList,this@run)
            // The empty placeholder is shown only when there is more than one content entry; a
            // single entry carries its own bottom margin.
            helper.setGone(R.id.view_empty,mWelfareList.size>1)
            //判断是去查看还是领取
            if (is_received >0 && mWelfareList.size >1){
                helper.setGone(R.id.tv_get,false)
            }else{
                helper.setVisible(R.id.tv_get,true)
            }
            //领取或者去查看点击事件
            tvGet.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    if (is_received > 0){
                        // Types are tested in the fixed order 1, 2, 4, 3, not in list order. Types
                        // 1 and 2 open the first content of the first welfare even if another
                        // welfare carried the matched type. Results return to the activity with
                        // request code 116.
                        when{
                          welfareTypeList.contains("1") ->{
                              val intent = Intent(activity,CourseVideoCourseDetailActivity::class.java)
                              intent.putExtra("vid",welfares[0].content[0].id)
                              intent.putExtra("type",1)
                              activity.startActivityForResult(intent,116)
                          }
                          welfareTypeList.contains("2") ->{
                              val intent = Intent(activity,CourseVideoCourseDetailActivity::class.java)
                              intent.putExtra("vid",welfares[0].content[0].id)
                              intent.putExtra("type",2)
                              activity.startActivityForResult(intent,116)
                          }
                          welfareTypeList.contains("4") ->{
                              val intent = Intent(activity,WelfareInformationActivity::class.java)
                              intent.putExtra("welfare_id",this@run.id)
                              activity.startActivity(intent)
                          }
                          welfareTypeList.contains("3") ->{
                              activity.startActivity(Intent(activity,MyCouponListActivity::class.java))
                          }
                        }
                    }else{
                        //取到内存中获取用户的uid 做判断
                        val sharedPreferenceUtil = SharedPreferenceUtil.getInstance()
                        val user = sharedPreferenceUtil.user
                        if (user.uid > 0){
                            getWelfare(this@run,tvGet)
                        }else{
                            activity.startActivity(Intent(activity,LoginActivity::class.java))
                        }
                    }
                }

            })
        }
    }

    /**
     * 设置让用户领取福利时候的样式
     */
    private fun setIsGetWelfareStyle(tvGet: TextView, isGet: Boolean) {
        // Both branches set white text, so only the background tells a claimable day from one not
        // yet claimable.
        if (isGet){
            tvGet.setTextColor(UIUtils.getColor(bokecc.livesdk.R.color.white))
            tvGet.setBackgroundResource(R.drawable.item_welfare_get_bg)
        }else{
            tvGet.setTextColor(UIUtils.getColor(bokecc.livesdk.R.color.white))
            tvGet.setBackgroundResource(R.drawable.item_welfare_no_get_bg)
        }
    }

    //去领取福利
    private fun getWelfare(data: WelfareListBean.Data, tvGet: TextView) {
        val map = HashMap<String,String>()
        val time = System.currentTimeMillis().toString()
        map["id"] = data.id
        // The hash is computed over a map holding only id, using the timestamp; time is added
        // afterwards, so it is not part of the signed map.
        map["hash"] = EncryptUtils.generateSign(map,time,"YOUR_SIGN_KEY")
        map["time"] = time

        //发起网络请求
        RetrofitSingleton.getInstance().getsApiService().getWelfare(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<GetWelfareBean> {
                    // Only an explicit true counts as success; false or null skips the listener,
                    // while the server message is toasted in every case. Request errors are only
                    // printed.
                    if (it.data == true){
                        if (onGetWelfareSuccListener!=null){
                            onGetWelfareSuccListener?.getWelfareSucc()
                        }
                    }
                    ToastUtils.showShort(activity,it.message,ToastUtils.activityCenterToastStyle)
                }, Consumer<Throwable> {
                    it.printStackTrace()
                })

    }


    /**
     * Implemented by the host to react when the server confirms a claim.
     */
    interface OnGetWelfareSuccListener{
        fun getWelfareSucc()
    }

    fun setOnGetWelfareSuccListener(onGetWelfareSuccListener: OnGetWelfareSuccListener){
        this.onGetWelfareSuccListener = onGetWelfareSuccListener
    }

}
