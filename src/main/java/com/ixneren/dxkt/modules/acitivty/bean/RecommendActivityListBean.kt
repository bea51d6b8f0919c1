/*
 * Holds an activity-list response: a status code and a nullable item list; every item field is a
 * nullable String that starts as null.
 */
package com.ixneren.dxkt.modules.acitivty.bean

/**
 * 活动列表的实体类
 */
class RecommendActivityListBean {
    var status: Int = 0
    var data: List<ItemRecommednActivityBean>? = null

    class ItemRecommednActivityBean {

        var id: String? = null
        var title: String? = null
        var start_time: String? = null
        var end_time: String? = null
        var collegesName: String? = null
        var address: String? = null
        var college_id: String? = null
        var logo: String? = null
        /**
         * The list adapter shows thumb when it is non-empty and falls back to images.
         */
        var thumb: String? = null
        var images: String? = null
    }

}
