/*
 * Describes a parcelable tree of purchases: a status and message wrap categories, which hold named
 * subgroups, each with its own ItemMyBuyBean list.
 */
package com.ixneren.dxkt.modules.home.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MyBuyCourseBean(val status: Boolean,
                           val message: String?,
                           val data: ArrayList<ItemTypeBean>?) : Parcelable {
    @Parcelize
    data class ItemTypeBean(val type_name: String,//类型名如  软件 本月推荐
                            val childs: ArrayList<ChildsBean>?) : Parcelable {
        /**
         * This is the innermost level; its item list, like both outer lists, may be null.
         */
        @Parcelize
        data class ChildsBean(val type_name: String,
                              val data: ArrayList<ItemMyBuyBean>?) : Parcelable
    }
}
