/*
 * Data classes for a nested JSON reply about a project: a status-and-message wrapper around
 * nullable project data, which holds optional module sections, each with an optional activity and
 * read-more jump rule.
 */
package com.ixneren.dxkt.modules.home.bean

import com.google.gson.JsonArray

data class ProjectInfoBean(
    val `data`: ProjectInfoData?, val message: String, val status: Boolean
) {

    /**
     * modules is nullable, so code reading it must handle a missing list as well as an empty one.
     */
    data class ProjectInfoData(

        val id: String,
        val logo: String,
        val modules: List<Modules>?,
        val name: String,
        val is_jingxuan: Int,
        val is_liankao: Int,
        val postgraduate_countdown_time: Long,
        val qiao_url: String,


        ) {
        /**
         * data stays a raw Gson JsonArray, so whoever reads it must parse its elements themselves.
         */
        data class Modules(
            val activity: Activity?,//活动栏目data对象
            val data: JsonArray,
            val id: String,
            val is_interview: Int,
            val is_written_exam: Int,
            val name: String,
            val read_more_url: String?,
            val countdown_time: Long,//发布时间>当前时间 ,为发布时间-当前时间>0的话显示倒计时,
            val style: String,
            val read_more_app_jump_rule: ReadMoreAppJumpRule?
        ) {
            data class ReadMoreAppJumpRule(
                val desc: String,
                val type: String,
                val value: String,
                val value_format: String
            )

            /**
             * is_sign is the only var field, so it can be changed in place; start and end times
             * stay unparsed strings.
             */
            data class Activity(

                val address: String,//地址,
                val cat_id: Int,//直播插播栏目编号,
                val contacts: String,//联系人,
                val end_time: String,//结束时间
                val id: Int,//活动编号,
                var is_sign: Int,//是否已报名,
                val start_time: String,//开始时间
                val telephone: String,//联系电话,
                val title: String,//活动标题,

            )
        }
    }
}
