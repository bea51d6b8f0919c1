/*
 * Nested data classes hold an address-list reply, where a status flag and message wrap an optional
 * page with a count and an optional list of address records.
 */
package com.ixneren.dxkt.modules.personal.domain

/**
 * 描述：我的地址
 */
data class MyAddressListBean (
    val status: Boolean,
    val message: String,
    val data: AddressListData?
){
    /**
     * Nothing here ties total_count to the list's size, and both this page and its list may be
     * null.
     */
    data class AddressListData(
        val total_count: Int,
        val data: List<AddressData>?,
    ){
        /**
         * Every field, is_default and the ids included, is a non-null String, so callers must
         * parse any number or flag themselves.
         */
        data class AddressData(
            val address_id: String,
            val uid: String,
            val consignee: String,
            val email: String,
            val province: String,
            val city: String,
            val area: String,
            val address: String,
            val zipcode: String,
            val mobile: String,
            val is_default: String,
            val ctime: String,
            val utime: String,
            val province_id: String,
            val city_id: String,
            val area_id: String
            )
    }
}
