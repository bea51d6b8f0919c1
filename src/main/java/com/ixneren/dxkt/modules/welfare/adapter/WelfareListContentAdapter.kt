/*
 * Lists the content entries of one welfare day inside a card from WelfareListAdapter. Each row
 * shows the title, a gift icon when the title contains 神秘大礼, and a view link. The parent day's
 * Data in itemBean decides whether the link appears and whether a click routes anywhere. Each
 * entry's type, copied in from its welfare by WelfareListAdapter, picks the target screen.
 */
package com.ixneren.dxkt.modules.welfare.adapter

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity
import com.ixneren.dxkt.modules.login.ui.LoginActivity
import com.ixneren.dxkt.modules.personal.ui.MyCouponListActivity
import com.ixneren.dxkt.modules.welfare.bean.WelfareListBean
import com.ixneren.dxkt.modules.welfare.ui.WelfareInformationActivity
import com.valtarix.ixneren.R

class WelfareListContentAdapter(val activity:BaseActivity, layoutResId:Int, data: List<WelfareListBean.Data.Welfare.Content>?, var itemBean : WelfareListBean.Data?)
    : BaseQuickAdapter<WelfareListBean.Data.Welfare.Content,BaseViewHolder>(layoutResId,data){


    override fun convert(helper: BaseViewHolder, item: WelfareListBean.Data.Welfare.Content?) {

        val tvTitle = helper.getView<TextView>(R.id.tv_title)

        item?.run {
            val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A lone entry gets a 9dp bottom margin because the parent card hides its empty
            // placeholder in that case. With several entries, only the 4dp top margin is set.
            if (getData().size == 1){
                params.setMargins(0, UIUtils.dip2px(4),0,UIUtils.dip2px(9))
            }else{
                params.setMargins(0, UIUtils.dip2px(4),0,0)
            }
            helper.itemView.layoutParams = params
            tvTitle.text = title
            // Both branches set visibility because recycled rows keep whatever state the previous
            // entry left.
            if (title.contains("神秘大礼")) {
                helper.setVisible(R.id.iv_gift, true)
            } else{
                helper.setGone(R.id.iv_gift,false)
            }
            //判断是否要显示去查看
            if (itemBean != null){
                if (itemBean!!.is_received > 0 && getData().size>1){
                    helper.setVisible(R.id.tv_look,true)
                }else{
                    helper.setGone(R.id.tv_look,false)
                }
            }else{
                helper.setGone(R.id.tv_look,false)
            }
            //去查看点击事件
            helper.getView<TextView>(R.id.tv_look).setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // Clicks do nothing when the adapter was built without a parent Data; since
                    // itemBean is a var, later reads use !!.
                    itemBean ?: return
                    if (itemBean!!.is_received > 0){
                        // Routing uses this entry's own type and id, unlike the parent button.
                        // Only type 4 passes the parent's id as welfare_id, and an unmatched type
                        // does nothing.
                        when{
                          item.type == "1" ->{
                              val intent = Intent(activity, CourseVideoCourseDetailActivity::class.java)
                              intent.putExtra("vid",item.id)
                              intent.putExtra("type",1)
                              activity.startActivityForResult(intent,116)
                          }
                          item.type == "2" ->{
                              val intent = Intent(activity, CourseVideoCourseDetailActivity::class.java)
                              intent.putExtra("vid",item.id)
                              intent.putExtra("type",2)
                              activity.startActivityForResult(intent,116)
                          }
                          item.type == "4" ->{
                              val intent = Intent(activity, WelfareInformationActivity::class.java)
                              intent.putExtra("welfare_id",itemBean!!.id)
                              activity.startActivity(intent)
                          }
                          item.type == "3" ->{
                              activity.startActivity(Intent(activity, MyCouponListActivity::class.java))
                          }
                        }
                    }else{
                        //取到内存中获取用户的uid 做判断
                        val sharedPreferenceUtil = SharedPreferenceUtil.getInstance()
                        val user = sharedPreferenceUtil.user
                        if (user.uid > 0){
                        }else{
                            activity.startActivity(Intent(activity, LoginActivity::class.java))
                        }
                    }

                }
            })

        }

    }
}
