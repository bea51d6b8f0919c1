/*
 * Holds an activity-detail response: a status code plus one DataBean with the activity's text,
 * place, times, ids and the integer flags is_singup and is_follow.
 */
package com.ixneren.dxkt.modules.acitivty.bean

data class ActivityDetailBean(var status: Int,var data:DataBean){
    data class DataBean(
            var id: Int,
            var title: String,
            var short_title: String,
            var content: String,
            var address: String,
            var thumb: String?,
            var link_url: String?,
            var start_time: String,
            var end_time: String,
            var college_id: String,
            var source: String,
            var cat_id: String,
            var is_singup: Int,
            var is_follow: Int
    )

}
