/*
 * A status flag and message wrap a count and a list of college items with an id and a name; all
 * fields are mutable.
 */
package com.ixneren.dxkt.modules.personal.domain

class CollegeListBean(
    var isStatus: Boolean,
    var message: String?,
    var data: DataBean?
) {

    class DataBean(
        var count: Int,
        var items: List<ItemCollegeBean>?
    ) {


        class ItemCollegeBean(
            var id: String?,
            var name: String?

        )
    }
}
