package com.ixneren.dxkt.modules.coursecategory.bean

/**
 * 分类页面二级列表页  一分类下的全部课程
 */
data class CourseOneCategoryCourseListBean(
        var flag: Int,
        var msg: String?,//以下为接口提供字段说明
        var data: ArrayList<DataBean>?) {
    /**
     * One subject entry. count is the number of courses viewable after the permission check, so it
     * can differ from the size of items. items may be null.
     */
    data class DataBean(
            var name: String?,//科目名称
            var count: Int,//当前科目下能看的课程数量(权限判断后)
            var app_jump_rule: JumpRuleBean?,//app跳转规则
            var items: ArrayList<CourseOneCategoryItemCourseBean>?//当前科目下课程列表
    ) {
        /**
         * All four jump fields are nullable, so a jump needs its type and value checked first.
         */
        data class JumpRuleBean(
                var type: String?,//跳转目标类型
                var value: String?,//跳转值
                var value_format: String?, // 跳转值类型
                var desc: String?//跳转描述
        )

        /**
         * Every field is a nullable String except sold_count_with_virtual, so numeric and flag
         * values such as is_tlimit or v_price must be parsed by the caller. An empty starttime,
         * endtime or limit_discount means the course is outside a timed discount.
         */
        data class ItemsBean(
                var id: String?,//课程id
                var title: String?,//标题
                var kctype: String?,//课程类型 1直播 2 录播 3大专栏 4小专栏
                var type: String?,//播放类型 1直播回放；2录播；3小室大型直播；4小班直播
                var v_price: String?,//课程价格
                var t_price: String?,//课程老价格
                var big_ids: String?,//科目名称id
                var middle_ids: String?, //题型ids
                var small_ids: String?,//试卷ids
                var tag_names: String?,//标签
                var is_tlimit: String?,//课程在限时折扣活动中标识 0为不在活动中，1为在限时折扣活动中
                var starttime: String?,//限时折扣开始时间，为空 则课程不在活动中
                var endtime: String?,//限时折扣结束时间，为空 则课程不在活动中
                var limit_discount: String?,//限时折扣比例，为空 则课程不在活动中
                var virtual_sale_count: String?,//限时折扣虚拟销量，为空 则课程不在活动中
                var broadcast_time: String?,//直播开始时间
                var broadcast_endtime: String?,//直播结束时间
                var live_room_id: String?,//直播间id
                var live_playback_url: String?,//直播回放地址,为空则不是回放
                var is_buy: String?,//是否已购买该课程
                var order_album_id: String?,//已购课程在订单表中的id -cc用户查看回放
                var sold_count: String?,//课程真实销量
                var big_img: String?,//大专栏封面图
                var middle_img: String?,// 中专栏封面图
                var small_img: String?, // 小专栏封面图
                var sold_count_with_virtual: Int, //带虚拟的课程销量 ，报名人数
                var teachers: ArrayList<ItemTeacherBean>?
        ) {
            /**
             * id defaults to 0 when built without one, so 0 cannot be told apart from a missing
             * id.
             */
            data class ItemTeacherBean(
                    var head_img4: String?,//老师头像
                    var head_img5: String?,//老师头像
                    var name: String?,//老师姓名
                    var id: Int = 0
            )

        }
    }
}
