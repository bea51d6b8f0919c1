/*
 * Models a contract list response: a status flag and optional message wrap DataList, whose array
 * holds one DataItem per contract with its ids, name, download and sign links, sign time and two
 * signed flags.
 */
package com.ixneren.dxkt.modules.personal.domain

class MyContractListBean(
        var message: String?,
        var status: Boolean,
        var data: MyContractListBean.DataList
) {
    class DataList(
            var data: ArrayList<DataItem>

    ){
        class DataItem(
                var id: String,
                var contract_id: String,
                var contract_name: String,
                var download_url: String,
                var sign_time: String,
                var sign_link: String,
                var jiafang_signed:Int,
                var yifang_signed: Int
                )

    }
}
