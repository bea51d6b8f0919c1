/*
 * Wraps a user-info response whose data is nullable, so its fields need a null check first.
 */
package com.ixneren.dxkt.modules.home.bean

data class HomeUserInfoBean(
        val `data`: Data?,
        val message: String,
        val status: Boolean
){

    data class Data(
            val headimg: String,
            val phone: String,
            val shopping_cart_count: Int,
            val uid: String,
            val uname: String,
            val isVisitor: Boolean?
    )
}
