/*
 * Models the Q&A collection list response with plain mutable classes, so instances compare by
 * identity; each entry holds an id, a Long ctime and the question's WendaInfo.
 */
package com.ixneren.dxkt.modules.personal.domain

/**
 * 问答收藏列表
 */
class MyCollectQAListBean (var message: String?,
                                var status: Boolean,
                                var data: DataList){

    class DataList(var data: ArrayList<DataItem>) {

        class DataItem(var id: String,
                   var ctime: Long,
                   var wenda: WendaInfo) {
            class WendaInfo (var id: String,
                        var section_id: String,
                        var title: String,
                        var content: String,
                        var ctime: Long,
                        var answer_count: Int,
                        var collect_count: String,
                        var tiwen_collect_state: Int,
                        var answer_info: AnswerInfo?
                        ){
                /**
                 * Reached only through the nullable answer_info field, and its answer_name and
                 * content may be null as well.
                 */
                class AnswerInfo(var id: String,
                            var answer_name: String?,
                            var content: String?
                ){

                }
            }
        }
    }

}
