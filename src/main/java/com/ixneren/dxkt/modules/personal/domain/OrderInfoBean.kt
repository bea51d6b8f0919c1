/*
 * Describes the shape of an order-list response: a wrapper with a status flag and message, an
 * optional payload holding a count and an optional list of orders, and for each order its item
 * lines and child orders. Only the order type and the types nested inside it are Parcelable,
 * through @Parcelize, so a single order can travel in an Intent or Bundle while the two outer
 * wrappers cannot. Many fields and both lists are nullable, so readers must check for null before
 * using or iterating them.
 */
package com.ixneren.dxkt.modules.personal.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The payload field is nullable, so the only fields guaranteed to be present are the status flag
 * and the message.
 */
data class OrderInfoBean(
        val status:Boolean,
        val message:String,
        val data:OrderInfoData?
){
    /**
     * total_count is a separate field, not computed from the data list, and the list itself may be
     * null.
     */
    data class OrderInfoData(
            val total_count:Int,
            val data:List<OrderData>?
    ){
        @Parcelize
        data class OrderData(
                val id:String,
                val uid:String,
                val type:String,
                val money:String,
                val code:String,
                val recharge_type:String,   // 订单类型


                val address_id:String?,
                val delivery_number:String?,
                val is_group:Int,//是否为团购
                val is_refund:String,


                val express_name:String?,
                val express_state:String,//配送状态


                val oprice:String,
                val ctime:String,
                val status:String,
                val pay_type:String,
                val stime:String,
                val group_recharge_id:String,   //团购编号
                val group_state:String,



                val videodata:List<VideoData>?,
                val child:List<ChildOrderInfo>?
        ): Parcelable{

            /**
             * Prices are kept as Strings, so any arithmetic on them needs parsing first.
             */
            @Parcelize
            data class VideoData(
                    val video_id:String?,
                    val video_title:String,
                    val price:String,
                    val book_number:String?, //教材订单编号
                    val picture_url:String,  //教材或者课程封面


                    val course_id:String?,
                    val is_comment:Int,  //是否评论

                    val is_yinlian_discount:Int?,
                    val order_expire_time: String,// 过期时间
                    val order_exist: Int, // 是否存在过期的教材订单

                    val is_section:Int?,  //是否是小节课程
                    val kctype:String?,

                    val expire_time:String?,
                    val expire_type:String?,
                    val  album:AlbumData?,
                    val  allow_pay_types_format:AllowPayTypesData?,

                    val yinlian_discount_title: String?//银联优惠的内容

            ):Parcelable{
                @Parcelize
                data class AlbumData(
                        val expire_time: String,
                        val id: String,
                        val expire_type: String
                ):Parcelable

                /**
                 * Each flag is an Int rather than a Boolean, so callers compare it with a number.
                 */
                @Parcelize
                data class AllowPayTypesData(
                        val alipay_is_active: Int,
                        val weixin_is_active: Int,
                        val unionpay_is_active: Int,
                        val cmbc_is_active: Int,
                        val yibao_is_active: Int
                ):Parcelable
            }

            /**
             * Like the parent order, the money and time fields here are plain Strings.
             */
            @Parcelize
            data class ChildOrderInfo(
                    val ctime:String,
                    val id:String,
                    val money:String,
                    val number:String,   //订单号
                    val pay_order:String,
                    val pay_type:String,
                    val recharge_id:String,

                    val remark:String,
                    val status:String,
                    val stime:String,
                    val uid:String
            ):Parcelable
        }
    }
}
