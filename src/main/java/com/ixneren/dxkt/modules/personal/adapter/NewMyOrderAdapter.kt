/*
 * Binds each order record to a recycled list row: it shows the order number, builds one goods view
 * per purchased item, toggles the group badge, then picks a status label and up to two action
 * buttons. `convert` drives everything. It first fills in the goods, then sends the row to the
 * refund path or to a `recharge_type` path, and both paths finish through the shared
 * button-visibility and button-style helpers. Button taps are passed to the listener stored by
 * `setOnOrderActionListener` together with the row's position, so that setter must be called
 * before any tap. Unpaid combined orders show their sub-orders in a nested `ChildOrderAdapter`.
 */
package com.ixneren.dxkt.modules.personal.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.view.GlideRoundTransform
import com.ixneren.dxkt.modules.personal.domain.OrderInfoBean.OrderInfoData.OrderData
import com.ixneren.dxkt.modules.personal.domain.OrderInfoBean.OrderInfoData.OrderData.VideoData
import com.ixneren.dxkt.modules.personal.ui.NewMyOrderActivity
import com.ixneren.dxkt.modules.personal.ui.NewMyOrderFragment
import com.valtarix.ixneren.R

/**
 * 描述 ：      我的订单适配器
 **/
class NewMyOrderAdapter(private val activity: NewMyOrderActivity,private val fragment: NewMyOrderFragment,layoutResId: Int, data: List<OrderData>?) : BaseQuickAdapter<OrderData, BaseViewHolder>(layoutResId, data) {

    /**
     * These four strings are the only values `setOrderActionButtonVisibility` reacts to; any other
     * string leaves the button views as they were.
     */
    private val ALL_VISIBLE = "ALL_VISIBLE"
    private val ALL_GONE = "ALL_GONE"
    private val LEFT_VISIBLE="LEFT_VISIBLE"
    private val RIGHT_VISIBLE="RIGHT_VISIBLE"
    /**
     * Rows are recycled, so each binding must reset any view state a previous order may have left
     * behind. Goods are rendered before the status, and the status helpers then adjust the
     * total-price bar and the buttons.
     */
    override fun convert(helper: BaseViewHolder, item: OrderData) {
        val ivGroupOrder=helper.getView<ImageView>(R.id.iv_group_order)
        val tvBtnLeft=helper.getView<TextView>(R.id.tv_btn_left)
        val tvBtnRight=helper.getView<TextView>(R.id.tv_btn_right)
        val rvChildOrder = helper.getView<RecyclerView>(R.id.rv_child_order)
        // Hidden on every bind because a recycled row may still show a previous order's sub-order
        // list; only the unpaid combined-order path in `setNoPayOrderState` makes it visible
        // again.
        rvChildOrder.visibility=View.GONE

        helper.setText(R.id.tv_order_number,"订单号:${item.id}")//设置订单号

         setOrderGoodsInfo(helper,item) //设置商品信息

        // Any nonzero `is_group` value, not just 1, shows the group badge.
        if(item.is_group==0){ //is_group==0 时隐藏拼团标识, 否则显示
            ivGroupOrder.visibility=View.GONE
        }else{
            ivGroupOrder.visibility=View.VISIBLE
        }

        // `is_refund` is compared as a string, so only the exact text "0" counts as not refunded;
        // an empty or null value takes the refund path.
        if(item.is_refund== "0"){  //is_refund()=="0" 时设置非退款状态的订单, 否则设置退款状态的订单
               setOrderState(helper,item)
        }else{
               setRefundOrderState(helper,item)
        }

        /**
         * 设置按钮点击事件
         */
        tvBtnLeft.setOnClickListener (object:View.OnClickListener{
            override fun onClick(v: View?) {
                // `layoutPosition` is read at tap time, not bind time, so it matches the row's
                // current place in the list. `mOnOrderActionListener` is lateinit, so a tap before
                // `setOnOrderActionListener` throws `UninitializedPropertyAccessException`.
                mOnOrderActionListener.leftButtonOnClick(v!!, helper.layoutPosition)
            }
        })
        tvBtnRight.setOnClickListener (object:View.OnClickListener{
            override fun onClick(v: View?) {
               // Same contract as the left button; the listener tells the two apart only by which
               // method is called, not by the button's text.
               mOnOrderActionListener.rightButtonOnClick(v!!, helper.layoutPosition)
            }
        })
    }

    /**
     * 设置商品信息
     */
    private fun setOrderGoodsInfo(helper: BaseViewHolder, item: OrderData) {
        // The goods container is shared by single-goods and multi-goods orders; only the
        // total-price footer differs between them.
        val llGoodsInfo=helper.getView<LinearLayout>(R.id.ll_goods_info) //商品列表
        val llGoodsTotalPrice=helper.getView<LinearLayout>(R.id.ll_goods_total_price)
        val tvGoodsCount=helper.getView<TextView>(R.id.tv_goods_count)
        val tvOrderPrice=helper.getView<TextView>(R.id.tv_order_price)

        // Cleared first because a recycled holder still holds the goods views added for the
        // previous order; without this they would pile up.
        llGoodsInfo.removeAllViews()
        if(item.videodata!=null){

            // Example: with 3 goods, views 0 and 1 get a 20dp bottom margin, view 2 gets none, and
            // the footer reads "共3件商品" plus the order money.
            if(item.videodata.size>1){ //当商品数量大于1时,说明是多商品订单 ,否则说明是单商品订单
                (0 until item.videodata.size).forEach {
                    if(it==item.videodata.size-1){ //最后一个商品不设置底部的margin
                         addGoodsView(item,item.videodata[it],llGoodsInfo,false)  //这是多商品订单的 商品信息  (item_many_goods_order_layout)
                    }else{
                         addGoodsView(item,item.videodata[it],llGoodsInfo,true)  //这是多商品订单的 商品信息  (item_many_goods_order_layout)
                    }

                }
                llGoodsTotalPrice.visibility=View.VISIBLE
                tvGoodsCount.text = "共" + item.videodata.size + "件商品"
                tvOrderPrice.text = "订单金额￥" + item.money
            }else{  //这是单商品订单的 商品信息
                // A single-goods row hides the footer, because `addGoodsView` already shows the
                // order money as that goods' price.
                llGoodsTotalPrice.visibility=View.GONE
                // Single-goods path: an empty videodata list adds no goods view, since only size
                // > 1 goes to the loop branch.
                if(item.videodata.isNotEmpty()){
                    addGoodsView(item,item.videodata[0],llGoodsInfo,false)
                }
            }
        }

    }
    /**
     * 添加 商品信息的方法
     */
    private fun addGoodsView(orderInfo:OrderData,goods: VideoData, llGoodsInfo: LinearLayout, isHaveBottomMargin:Boolean) {
            // A fresh view is inflated for every goods entry, so no state carries over between
            // goods or rows.
            val view=UIUtils.inflate(R.layout.item_many_goods_order_layout)
            val ivCover=view.findViewById<ImageView>(R.id.iv_cover)
            val tvTitle=view.findViewById<TextView>(R.id.tv_title)
            val tvValidity=view.findViewById<TextView>(R.id.tv_validity)
            val tvGoodsPrice=view.findViewById<TextView>(R.id.tv_goods_price)

            //设置封面
            val options = RequestOptions()
            // `optionalTransform` applies the rounding only where Glide can apply it to the loaded
            // resource type; the default image covers both loading and failure.
            options.optionalTransform(GlideRoundTransform(12, 0))
            options.error(R.mipmap.image_default)
            options.placeholder(R.mipmap.image_default)
            // Loaded with the adapter's `mContext`, so the request is tied to that context's
            // lifecycle.
            Glide.with(mContext).load(goods.picture_url).apply(options).into(ivCover)
            tvTitle.text=goods.video_title //设置标题

            //设置有效期时间
            if (goods.kctype == "3"){ //kctype为3时不显示有效期
                tvValidity.visibility=View.GONE
            }else{
                // `order_expire_time` is a per-order timestamp; "0" means the order carries none,
                // and the code falls through to the product-level expiry rules.
                if (goods.order_expire_time != "0") { //普通情况下,有效期的显示
                    try {
                        // If the timestamp fails to parse, the exception is caught and
                        // `tvValidity` keeps the text from the inflated layout.
                        tvValidity.text = "有效期:" + MyTimeUtils.TimeStamp2date("yyyy-MM-dd", goods.order_expire_time.toLong())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {  //有效期的显示
                // `order_exist` equal to 1 short-circuits all album and goods expiry checks.
                if (goods.order_exist==1) {
                    tvValidity.text = "有效期:一直有效"
                } else {
                    if (goods.album != null) {
                        // An album expiry of "0" means permanent and wins over `expire_type`.
                        if (goods.album.expire_time == "0") {
                            tvValidity.text = "有效期:一直有效"
                        } else {
                            // Type "1" treats `expire_time` as a duration in seconds divided into
                            // whole days: "2592000" / 86400 gives "30天". Type "2" treats it as a
                            // timestamp formatted yyyy-MM-dd. Any other type leaves the text
                            // unchanged.
                            when (goods.album.expire_type) {
                                "1" -> tvValidity.text = "有效期:" + goods.album.expire_time.toLong() / (60 * 60 * 24) + "天"
                                "2" -> tvValidity.text = "有效期:" + MyTimeUtils.TimeStamp2date("yyyy-MM-dd", goods.album.expire_time.toLong())
                            }
                        }
                    } else {
                        if (goods.expire_time == "0") {
                            tvValidity.text = "有效期:一直有效"
                        } else {
                            if (goods.expire_time != null) {
                                // Same rules as the album branch, applied to the goods' own fields
                                // when it has no album.
                                when (goods.expire_type) {
                                    "1" -> tvValidity.text = "有效期:" + goods.expire_time.toLong() / (60 * 60 * 24) + "天"
                                    "2" -> tvValidity.text = "有效期:" + MyTimeUtils.TimeStamp2date("yyyy-MM-dd", goods.expire_time.toLong())
                                }
                            }
                        }
                    }
                }
              }
            }
        //设置商品现价
          if(orderInfo.videodata!=null){
             // Multi-goods orders show each goods' own price. A single-goods order shows the order
             // money instead, so any discount applied to the order is reflected there.
             if(orderInfo.videodata.size>1){
                 tvGoodsPrice.text = "￥"+goods.price //多个商品购买的情况
             }else{
                 tvGoodsPrice.text = "￥"+orderInfo.money //单个商品购买的情况
             }
          }

        //设置底部边距
        val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        // The margin is set as a bottom margin only, so adjacent goods are separated while the
        // last one sits flush against the footer; 20 is converted from dp to pixels.
        if(isHaveBottomMargin){
            params.setMargins(0, 0, 0, UIUtils.dip2px(20))
        }else{
            params.setMargins(0, 0, 0, 0)
        }
        // New `LayoutParams` are assigned before `addView`, so the container keeps these params
        // rather than generating defaults.
        view.layoutParams = params
        llGoodsInfo.addView(view)
    }

    /**
     * 设置订单
     */
    private fun setOrderState(helper: BaseViewHolder, item: OrderData) {
        // Matched as strings; the cases cover "2" through "7", and for any other value this method
        // changes neither the status text nor the buttons.
        when(item.recharge_type){
            "2"->{ setNoPayOrderState(helper,item)}/*待付款*/
            "3"->{ setGroupOrderState(helper,item)}/*拼团中*/
            "4"->{ setNoSendOrderState(helper)}/*待发货*/
            "5"->{ setNoReceiveOrderState(helper)}/*待收货*/
            "6"->{ setOkOrderState(helper,item)}/*购买成功*/
            "7"->{ setOverdueOrderState(helper,item)}/*已过期*/
        }
    }
    /**
     * 设置退款的订单状态
     */
    private fun setRefundOrderState(helper: BaseViewHolder, item: OrderData) {
        // A refunded order overrides whatever `recharge_type` says, since `convert` routes here
        // before `setOrderState`.
        val tvOrderState=helper.getView<TextView>(R.id.tv_order_state)
        val tvBtnRight=helper.getView<TextView>(R.id.tv_btn_right)

        tvOrderState.text="已退款"
        tvOrderState.setTextColor(UIUtils.getColor(R.color.color_33))

        if(item.videodata!=null){
             // Only single-goods orders offer re-buy. A multi-goods or null goods list hides the
             // whole button bar.
             if(item.videodata.size>1){ //当商品数量大于1时,说明是多商品订单
                //设置 按钮状态
                setOrderActionButtonVisibility(helper,ALL_GONE)
             }else{
                //设置 按钮状态
                setOrderActionButtonVisibility(helper,RIGHT_VISIBLE)
                //设置重新购买按钮
                var reBuy= UIUtils.getString(R.string.again_buy)
                setRedBtnState(tvBtnRight,reBuy)
             }
        }else{
            //设置 按钮状态
            setOrderActionButtonVisibility(helper,ALL_GONE)
        }

    }

    /**
     * 设置已过期的订单
     */
    private fun setOverdueOrderState(helper: BaseViewHolder, item: OrderData) {
        // Same button logic as the refund state; only the status text differs.
        val tvOrderState=helper.getView<TextView>(R.id.tv_order_state)
        val tvBtnRight=helper.getView<TextView>(R.id.tv_btn_right)

        tvOrderState.text="已过期"
        tvOrderState.setTextColor(UIUtils.getColor(R.color.color_33))

        if(item.videodata!=null){
               if(item.videodata.size>1){//当商品数量大于1时,说明是多商品订单
                       //设置 按钮状态
                       setOrderActionButtonVisibility(helper,ALL_GONE)
               }else{ //单商品订单
                   //设置 按钮状态
                   setOrderActionButtonVisibility(helper,RIGHT_VISIBLE)
                   //设置重新购买按钮
                   var reBuy= UIUtils.getString(R.string.again_buy)
                   setRedBtnState(tvBtnRight,reBuy)
               }
        }else{

            //设置 按钮状态
            setOrderActionButtonVisibility(helper,ALL_GONE)
        }

    }

    /**
     * 设置交易成功订单
     */
    private fun setOkOrderState(helper: BaseViewHolder, item: OrderData) {
        val tvOrderState=helper.getView<TextView>(R.id.tv_order_state)
        val tvBtnRight=helper.getView<TextView>(R.id.tv_btn_right)

        tvOrderState.text="交易成功"
        tvOrderState.setTextColor(UIUtils.getColor(R.color.color_FF5B42))
        // `isNullOrEmpty` also routes an empty list to the hidden-button branch, so `videodata[0]`
        // below is only read when at least one goods exists.
        if(!item.videodata.isNullOrEmpty()){
                if(item.videodata.size>1){ //当商品数量大于1时,说明是多商品订单
                    //设置 按钮状态
                    setOrderActionButtonVisibility(helper,ALL_GONE)
                }else{ //单商品订单
                    // `is_section` may be null and counts as 0. Any positive value hides the
                    // buttons before the comment flag is checked, so such goods never offer the
                    // evaluate button.
                    if((item.videodata[0].is_section?:0)>0){
                        setOrderActionButtonVisibility(helper,ALL_GONE)  //设置 按钮状态隐藏
                    }else{
                         // A positive `is_comment` means the goods already has a review, so no
                         // evaluate button is shown.
                         if( item.videodata[0].is_comment>0){
                             //设置 按钮状态
                             setOrderActionButtonVisibility(helper,ALL_GONE) //设置按钮状态隐藏
                         }else{
                             //设置 按钮状态
                             setOrderActionButtonVisibility(helper,RIGHT_VISIBLE)
                             //设置去评价按钮
                             var goEvaluate= UIUtils.getString(R.string.go_evaluate)
                             setBlackBtnState(tvBtnRight,goEvaluate)
                         }
                    }
                }
        }else{

            //设置 按钮状态
            setOrderActionButtonVisibility(helper,ALL_GONE)
        }
    }

    /**
     * 设置待收货的订单状态
     */
    private fun setNoReceiveOrderState(helper: BaseViewHolder) {
        // Both buttons are shown here: left for checking delivery, right for confirming receipt.
        val tvOrderState=helper.getView<TextView>(R.id.tv_order_state)
        val tvBtnLeft=helper.getView<TextView>(R.id.tv_btn_left)
        val tvBtnRight=helper.getView<TextView>(R.id.tv_btn_right)

        tvOrderState.text="待收货"
        tvOrderState.setTextColor(UIUtils.getColor(R.color.color_FF5B42))

        //设置 按钮状态
        setOrderActionButtonVisibility(helper,ALL_VISIBLE)

        //设置查看物流按钮
        var checkExpress= UIUtils.getString(R.string.check_express)
        setBlackBtnState(tvBtnLeft,checkExpress)

        //设置确认收货按钮
        var confirmReceive= UIUtils.getString(R.string.confirm_receive)
        setRedBtnState(tvBtnRight,confirmReceive)
    }

    /**
     * 设置待发货的订单状态
     */
    private fun setNoSendOrderState(helper: BaseViewHolder) {
        // Only the right button is used for the remind-delivery action, styled black rather than
        // red.
        val tvOrderState=helper.getView<TextView>(R.id.tv_order_state)
        val tvBtnRight=helper.getView<TextView>(R.id.tv_btn_right)

        tvOrderState.text="待发货"
        tvOrderState.setTextColor(UIUtils.getColor(R.color.color_FF5B42))

        //设置 按钮状态
        setOrderActionButtonVisibility(helper,RIGHT_VISIBLE)

        //设置提醒发货按钮
        var remindSend= UIUtils.getString(R.string.remind_send)
        setBlackBtnState(tvBtnRight,remindSend)
    }

    /**
     * 设置未付款的订单状态
     */
    private fun setNoPayOrderState(helper: BaseViewHolder, item: OrderData) {
        // `llGoodsTotalPrice` is looked up here because a combined order hides the footer that
        // `setOrderGoodsInfo` may have just shown.
        val tvOrderState=helper.getView<TextView>(R.id.tv_order_state)
        val rvChildOrder=helper.getView<RecyclerView>(R.id.rv_child_order)
        val tvBtnLeft=helper.getView<TextView>(R.id.tv_btn_left)
        val tvBtnRight=helper.getView<TextView>(R.id.tv_btn_right)
        val llGoodsTotalPrice=helper.getView<LinearLayout>(R.id.ll_goods_total_price)

        // A non-null `child`, even an empty one, makes this a combined order. Its payment actions
        // then live in the sub-order rows, so the parent's buttons are hidden.
        if(item.child!=null){  // child !=null说明是组合订单 ,否则说明是正常的待支付订单
            llGoodsTotalPrice.visibility=View.GONE
            //显示组合订单的子订单列表
            tvOrderState.text = "待付款"
            tvOrderState.setTextColor(UIUtils.getColor(R.color.color_FF5B42))
            setOrderActionButtonVisibility(helper,ALL_GONE) //设置 按钮状态 隐藏
            rvChildOrder.visibility=View.VISIBLE

            // A new layout manager and adapter are created on every bind; this makes sure the
            // nested list never keeps another order's sub-orders.
            rvChildOrder.layoutManager = LinearLayoutManager(UIUtils.getContext(), LinearLayoutManager.VERTICAL, false)
            // The child adapter receives the activity, the fragment and the parent order, so
            // sub-order rows can act on their own without going through this adapter's listener.
            val adapter = ChildOrderAdapter(activity,fragment,item,R.layout.item_my_order_child_layout,item.child)
            rvChildOrder.adapter = adapter

        }else{
            //正常的待支付订单
            tvOrderState.text = "待付款"
            tvOrderState.setTextColor(UIUtils.getColor(R.color.color_FF5B42))
            //设置按钮状态
            setOrderActionButtonVisibility(helper,ALL_VISIBLE)

            //设置 取消订单按钮
            var cancelOrder= UIUtils.getString(R.string.cancel_order)
            // Left is cancel and right is pay; the listener receives only the position and which
            // side was tapped, and the meaning comes from the order's state.
            setBlackBtnState(tvBtnLeft,cancelOrder)

            //设置 立即支付按钮
            var immediatelyPay= UIUtils.getString(R.string.immediately_pay)
            setRedBtnState(tvBtnRight,immediatelyPay)
        }

    }

    /**
     * 设置拼团中的订单状态
     */
    private fun setGroupOrderState(helper: BaseViewHolder, item: OrderData) {
        val tvOrderState=helper.getView<TextView>(R.id.tv_order_state)
        val tvBtnRight=helper.getView<TextView>(R.id.tv_btn_right)
        // `group_state` is matched as a string: "0" in progress, "1" succeeded, "2" failed. Other
        // values leave status and buttons unchanged.
        when(item.group_state){
            "0"->{ //拼团中
                tvOrderState.text="拼团中"
                tvOrderState.setTextColor(UIUtils.getColor(R.color.color_FF5B42))

                //设置 按钮状态
                setOrderActionButtonVisibility(helper,RIGHT_VISIBLE)
                //设置邀请好友按钮
                var askFriend= UIUtils.getString(R.string.ask_friend)
                setRedBtnState(tvBtnRight,askFriend)
            }
            "1"->{ //拼团成功
                tvOrderState.text="交易成功"
                tvOrderState.setTextColor(UIUtils.getColor(R.color.color_33))
                if(!item.videodata.isNullOrEmpty()){
                    // For a successful group order, only the first goods' comment flag decides
                    // whether the evaluate button appears.
                    if(item.videodata[0].is_comment>0){
                        setOrderActionButtonVisibility(helper,ALL_GONE)
                    }else{
                         //设置 按钮状态
                         setOrderActionButtonVisibility(helper,RIGHT_VISIBLE)
                         //设置  去评价 按钮
                         var evaluateText= UIUtils.getString(R.string.go_evaluate)
                         setBlackBtnState(tvBtnRight,evaluateText)
                    }
                }else{
                    setOrderActionButtonVisibility(helper,ALL_GONE)
                }

            }
            "2"->{ //拼团失败
                tvOrderState.text="拼团失败"
                tvOrderState.setTextColor(UIUtils.getColor(R.color.color_33))

                //设置 按钮状态
                setOrderActionButtonVisibility(helper,RIGHT_VISIBLE)
                //设置重新购买按钮
                var reBuy= UIUtils.getString(R.string.again_buy)
                setRedBtnState(tvBtnRight,reBuy)
            }
        }

    }

    /**
     * 设置订单各种按钮的状态   ALL_VISIBLE 左右按钮都显示  ALL_GONE 左右按钮都隐藏 LEFT_VISIBLE 只显示左边按钮  RIGHT_VISIBLE 只显示右边按钮
     */
    private fun setOrderActionButtonVisibility(helper: BaseViewHolder,visibility:String){
        // All three views come from the same holder that the calling status helper used, so
        // visibility and styling act on the same widgets.
        val llBtn=helper.getView<LinearLayout>(R.id.ll_btn)  //包含按钮的根布局
        val tvBtnLeft=helper.getView<TextView>(R.id.tv_btn_left) //左边的按钮
        val tvBtnRight=helper.getView<TextView>(R.id.tv_btn_right) //右边的按钮

        when(visibility){
            ALL_VISIBLE->{ //两个按钮都显示
                llBtn.visibility=View.VISIBLE
                tvBtnLeft.visibility=View.VISIBLE
                tvBtnRight.visibility=View.VISIBLE
            }
            ALL_GONE->{   //两个按钮都隐藏
                // Only the container is hidden; the children keep their previous visibility. They
                // are set explicitly again whenever another mode shows the container.
                llBtn.visibility=View.GONE
            }
            LEFT_VISIBLE->{  //只显示左边的按钮
                llBtn.visibility=View.VISIBLE
                tvBtnLeft.visibility=View.VISIBLE
                tvBtnRight.visibility=View.GONE
            }
            RIGHT_VISIBLE->{ //只显示右边的按钮
                llBtn.visibility=View.VISIBLE
                tvBtnLeft.visibility=View.GONE
                tvBtnRight.visibility=View.VISIBLE
            }
        }
    }

    /**
     * 设置红色按钮的背景
     */
    private fun setRedBtnState(textView: TextView,text:String){
        // The red style marks the primary action (pay, confirm, re-buy, invite); it replaces text,
        // colour and background so a recycled button holds no trace of an earlier style.
        textView.text=text
        textView.setTextColor(UIUtils.getColor(R.color.color_FF5B42))
        textView.background = UIUtils.getDrawable(R.drawable.my_order_btn_red_bg)
    }

    /**
     * 设置黑色按钮的背景
     */
    private fun setBlackBtnState(textView: TextView,text:String){
        // The black style marks secondary actions; like the red helper it overwrites all three
        // properties, so the two styles can alternate safely on one recycled view.
        textView.text = text
        textView.setTextColor(UIUtils.getColor(R.color.color_33))
        textView.background = UIUtils.getDrawable(R.drawable.my_order_btn_black_bg)
    }


    /**
     * Callbacks carry the tapped view and the adapter position; the receiver must map the position
     * back to its data and work out the action from that order's state.
     */
    interface OnOrderActionListener{
        fun leftButtonOnClick(v:View,position:Int)//左边按钮的点击事件
        fun rightButtonOnClick(v:View,position:Int)//右边按钮的点击事件
    }

    /**
     * Stored as lateinit with no default, so it must be set before the first button tap.
     */
    private lateinit var mOnOrderActionListener: OnOrderActionListener

    /**
     * Replaces any earlier listener; one listener serves every row of the list.
     */
    fun setOnOrderActionListener(onOrderActionListener: OnOrderActionListener){
          mOnOrderActionListener=onOrderActionListener
    }


}
