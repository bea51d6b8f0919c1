/*
 * Plain data holders for a free-course list response, with no logic of their own. The outer object
 * carries status, message and an optional Data page. Data holds total_count and a nullable list of
 * course entries. Each entry nests its latest comment and a nullable teacher list.
 */
package com.ixneren.dxkt.modules.coursecategory.bean

/**
 * 描述：免费课程列表
 */
data class FreeCourseListBean(
	val `data`: Data?,
	val message: String,
	val status: Boolean
) {
	/**
	 * The data list may be null, and nothing here ties total_count to that list's size.
	 */
	data class Data(
		val `data`: List<Data_2>?,
		val total_count: Int
	) {
		/**
		 * Most ids, flags and times are Strings, while flags such as is_buy and is_broadcast are
		 * Int. duration, is_tlimit, t_price and v_price are nullable, and group_data is typed Any.
		 */
		data class Data_2(
			val be_sort: String,
			val big_ids: String,
			val big_img: String,
			val broadcast_endtime: String,
			val broadcast_time: String,
			val category: String,
			val comment_avg_score: Float,
			val cover_big_id: String,
			val cover_id: String,
			val cover_large_id: String,
			val cover_small_id: String,
			val description: String,
			val duration: Int?,//课程时长
			val endtime: String,
			val group_data: Any,
			val has_free_video: Int,
			val id: String,
			val is_activity: String,
			val is_broadcast: Int,//当前直播状态
			val is_buy: Int,
			val is_del: String,
			val is_hide: String,
			val is_recent_broadcast: Int,//是否是即将开始的系列课
			val is_tlimit: Int?,
			val kctype: String,//课程类型
			val last_comment_info: LastCommentInfo,
			val limit_discount: String,
			val live_playback_url: String,//直播回放第三方地址
			val live_room_id: String,
			val middle_ids: String,
			val middle_img: String,
			val pid: String,
			val real_sold_count: Int,
			val show_tag_name: String,
			val small_ids: String,
			val small_img: String,//直播封面
			val sold_count_with_virtual: Int,
			val starttime: String,//开课时间
			val subject: String,
			val t_price: Int?,//价格
			val tag_ids: String,
			val tag_names: String,//直播标签
			val teacher_id: String,
			val teachers: List<Teacher>?,
			val title: String,
			val type: String,//直播课程分类
			val uctime: String,
			val v_price: Int?,
			val virtual_sale_count: String
		) {
			/**
			 * Every field is a non-null String, including numeric-looking ones such as score and
			 * zan.
			 */
			data class LastCommentInfo(
				val aid: String,
				val content: String,
				val ctime: String,
				val headimg: String,
				val id: String,
				val kid: String,
				val phone: String,
				val pid: String,
				val pinlun: String,
				val score: String,
				val uid: String,
				val uname: String,
				val zan: String
			)

			/**
			 * head_img5 is typed Any, whereas its sibling head_img4 is a String.
			 */
			data class Teacher(
				val head_id4: String,
				val head_id5: String,
				val head_img4: String,
				val head_img5: Any,
				val id: String,
				val name: String,
				val title: String
			)
		}
	}
}
