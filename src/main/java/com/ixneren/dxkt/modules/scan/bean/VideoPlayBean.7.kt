package com.ixneren.dxkt.modules.scan.bean

/**
 * Outer holder class with no members of its own; the response payload is modelled by the nested
 * Data class.
 */
class VideoPlayBean {
/**
 * All fields are private constructor properties. The data class still generates equals, toString,
 * copy and componentN over them, in declaration order. Nullable fields (chatroom_info, course,
 * live_student_client_token) may be absent; the rest are declared non-null. Fields typed Any take
 * whatever value is supplied for them, so their hash depends on the runtime type of that value.
 */
data class Data(
    private val allow_download: String,
    private val attach: String,
    private val be_sort: String,
    private val best_recommend: String,
    private val big_ids: String,
    private val big_img: String,
    private val broadcast_endtime: String,
    private val broadcast_time: String,
    private val cart_recmd_id: String,
    private val cc_userid: String,
    private val chatroom_info: ChatroomInfo?,
    private val category: Any,
    private val chapter_tree: List<ChapterTree>,
    private val class_evaluate_tag: String,
    private val class_id: String,
    private val class_two_money: String,
    private val course: Course?,
    private val course_collect_state: Int,
    private val cover_big_id: Any,
    private val cover_id: Any,
    private val cover_large_id: Any,
    private val cover_small_id: Any,
    private val ctime: String,
    private val current_section: CurrentSection,
    private val del_video_sale_count: String,
    private val desc: Any,
    private val difficulty_value: Any,
    private val discount: String,
    private val duration: String,
    private val effective_time: String,
    private val endtime: String,
    private val expire_time: String,
    private val expire_type: String,
    private val filesize: String,
    private val fullcategorypath: String,
    private val home_recommend: String,
    private val icon_type: String,
    private val id: String,
    private val img_keywords: String,
    private val is_activity: String,
    private val is_buy: Int,
    private val is_comment: Int,
    private val is_commission: String,
    private val is_del: String,
    private val is_hide: String,
    private val is_offical: String,
    private val is_original: String,
    private val is_study: Int,
    private val is_tlimit: String,
    private val is_vip: String,
    private val isfree: String,
    private val kctype: String,
    private val knowledges: String,
    private val limit_discount: String,
    private val listingtime: String,
    private val live_lecture_mode: Any,
    private val live_platform: String,
    private val live_student_client_token: String?,
    private val live_playback_sdk_id: Any,
    private val live_playback_url: String,
    private val live_room_id: String,
    private val live_sdk_id: String,
    private val live_type: String,
    private val live_url: String,
    private val middle_ids: String,
    private val object_type: String,
    private val order: String,
    private val original_recommend: String,
    private val other_jies: OtherJies,
    private val page_views: String,
    private val pid: String,
    private val re_sort: String,
    private val s_endtime: String,
    private val s_price: String,
    private val s_starttime: String,
    private val sale_goods_id: Any,
    private val seo_description: String,
    private val seo_keywords: String,
    private val seo_title: String,
    private val show_tag_name: String,
    private val show_time: String,
    private val small_ids: String,
    private val starlevel: String,
    private val starttime: String,
    private val subject: Any,
    private val t_price: String,
    private val teach_material_file: String,
    private val teacher_id: String,
    private val teacher_info: List<TeacherInfo>,
    private val teaching_ids: String,
    private val type: String,
    private val uctime: String,
    private val uid: String,
    private val url: Any,
    private val user_info: UserInfo,
    private val utime: String,
    private val v_price: String,
    private val vcattype: String,
    private val video_cate_json: Any,
    private val video_cate_tag: String,
    private val video_category: String,
    private val video_cccode: Any,
    private val video_collect_count: String,
    private val video_comment_count: String,
    private val video_id: String,
    private val video_id2: String,
    private val video_intro: String,
    private val video_introduction: String,
    private val video_note_count: String,
    private val video_order_count: String,
    private val video_question_count: String,
    private val video_score: String,
    private val video_str_tag: String
){
// Replaces the generated hashCode. It must stay consistent with the generated equals: any two Data
// values that are equal have to produce the same result. Adding, removing or reordering terms
// changes every hash, so hashes must not be persisted or compared across builds.
override fun hashCode(): Int  {
    // The first term seeds the accumulator, and every later term is folded in as result = 31 *
    // result + h. With only two terms, where h1 = 2 and h2 = 5, the result is 31 * 2 + 5 = 67.
    // Swapping their order gives 31 * 5 + 2 = 157, so the step order matters.
    var result = allow_download?.hashCode() ?: 0
    // The arithmetic is plain Int, so repeated multiplication by 31 wraps silently on overflow
    // instead of throwing. Negative results are normal and expected.
    result = 31 * result + (attach?.hashCode() ?: 0)
    result = 31 * result + (be_sort?.hashCode() ?: 0)
    result = 31 * result + (best_recommend?.hashCode() ?: 0)
    result = 31 * result + (big_ids?.hashCode() ?: 0)
    result = 31 * result + (big_img?.hashCode() ?: 0)
    result = 31 * result + (broadcast_endtime?.hashCode() ?: 0)
    result = 31 * result + (broadcast_time?.hashCode() ?: 0)
    result = 31 * result + (cart_recmd_id?.hashCode() ?: 0)
    result = 31 * result + (cc_userid?.hashCode() ?: 0)
    // chatroom_info is nullable, so the ?: 0 branch applies here. A missing chat room therefore
    // contributes 0 rather than throwing.
    result = 31 * result + (chatroom_info?.hashCode() ?: 0)
    // category is typed Any and non-null, so hashCode is called directly. Whatever object was
    // stored supplies its own hash.
    result = 31 * result + (category.hashCode() ?: 0)
    // For a List, the hash is computed element by element in order. Two chapter trees that hold
    // the same items in a different order usually hash differently.
    result = 31 * result + (chapter_tree?.hashCode() ?: 0)
    result = 31 * result + (class_evaluate_tag?.hashCode() ?: 0)
    result = 31 * result + (class_id?.hashCode() ?: 0)
    result = 31 * result + (class_two_money?.hashCode() ?: 0)
    // course is nullable, so an absent course folds in as 0.
    result = 31 * result + (course?.hashCode() ?: 0)
    // Int fields contribute their own value as the hash. For example, course_collect_state = 1
    // adds 1 before the next multiplication.
    result = 31 * result + (course_collect_state?.hashCode() ?: 0)
    result = 31 * result + (cover_big_id.hashCode() ?: 0)
    result = 31 * result + (cover_id.hashCode() ?: 0)
    result = 31 * result + (cover_large_id.hashCode() ?: 0)
    result = 31 * result + (cover_small_id.hashCode() ?: 0)
    result = 31 * result + (ctime?.hashCode() ?: 0)
    // current_section is declared non-null, so the ?: 0 fallback is never taken for it. The same
    // holds for every other non-null field in this chain.
    result = 31 * result + (current_section?.hashCode() ?: 0)
    result = 31 * result + (del_video_sale_count?.hashCode() ?: 0)
    result = 31 * result + (desc.hashCode() ?: 0)
    result = 31 * result + (difficulty_value.hashCode() ?: 0)
    result = 31 * result + (discount?.hashCode() ?: 0)
    result = 31 * result + (duration?.hashCode() ?: 0)
    result = 31 * result + (effective_time?.hashCode() ?: 0)
    result = 31 * result + (endtime?.hashCode() ?: 0)
    result = 31 * result + (expire_time?.hashCode() ?: 0)
    result = 31 * result + (expire_type?.hashCode() ?: 0)
    result = 31 * result + (filesize?.hashCode() ?: 0)
    result = 31 * result + (fullcategorypath?.hashCode() ?: 0)
    result = 31 * result + (home_recommend?.hashCode() ?: 0)
    result = 31 * result + (icon_type?.hashCode() ?: 0)
    result = 31 * result + (id?.hashCode() ?: 0)
    result = 31 * result + (img_keywords?.hashCode() ?: 0)
    result = 31 * result + (is_activity?.hashCode() ?: 0)
    // is_buy is an Int, so its numeric value is folded in directly, just like
    // course_collect_state.
    result = 31 * result + (is_buy?.hashCode() ?: 0)
    result = 31 * result + (is_comment?.hashCode() ?: 0)
    result = 31 * result + (is_commission?.hashCode() ?: 0)
    result = 31 * result + (is_del?.hashCode() ?: 0)
    result = 31 * result + (is_hide?.hashCode() ?: 0)
    result = 31 * result + (is_offical?.hashCode() ?: 0)
    result = 31 * result + (is_original?.hashCode() ?: 0)
    result = 31 * result + (is_study?.hashCode() ?: 0)
    result = 31 * result + (is_tlimit?.hashCode() ?: 0)
    result = 31 * result + (is_vip?.hashCode() ?: 0)
    result = 31 * result + (isfree?.hashCode() ?: 0)
    result = 31 * result + (kctype?.hashCode() ?: 0)
    result = 31 * result + (knowledges?.hashCode() ?: 0)
    result = 31 * result + (limit_discount?.hashCode() ?: 0)
    result = 31 * result + (listingtime?.hashCode() ?: 0)
    result = 31 * result + (live_lecture_mode.hashCode() ?: 0)
    result = 31 * result + (live_platform?.hashCode() ?: 0)
    // live_student_client_token is nullable, so a missing token contributes 0 and cannot be told
    // apart from any other 0 term at this step.
    result = 31 * result + (live_student_client_token?.hashCode() ?: 0)
    result = 31 * result + (live_playback_sdk_id.hashCode() ?: 0)
    result = 31 * result + (live_playback_url?.hashCode() ?: 0)
    result = 31 * result + (live_room_id?.hashCode() ?: 0)
    result = 31 * result + (live_sdk_id?.hashCode() ?: 0)
    result = 31 * result + (live_type?.hashCode() ?: 0)
    result = 31 * result + (live_url?.hashCode() ?: 0)
    result = 31 * result + (middle_ids?.hashCode() ?: 0)
    result = 31 * result + (object_type?.hashCode() ?: 0)
    result = 31 * result + (order?.hashCode() ?: 0)
    result = 31 * result + (original_recommend?.hashCode() ?: 0)
    // other_jies is a nested type, so its contribution depends on that type's own hashCode.
    result = 31 * result + (other_jies?.hashCode() ?: 0)
    result = 31 * result + (page_views?.hashCode() ?: 0)
    result = 31 * result + (pid?.hashCode() ?: 0)
    result = 31 * result + (re_sort?.hashCode() ?: 0)
    result = 31 * result + (s_endtime?.hashCode() ?: 0)
    result = 31 * result + (s_price?.hashCode() ?: 0)
    result = 31 * result + (s_starttime?.hashCode() ?: 0)
    result = 31 * result + (sale_goods_id.hashCode() ?: 0)
    result = 31 * result + (seo_description?.hashCode() ?: 0)
    result = 31 * result + (seo_keywords?.hashCode() ?: 0)
    result = 31 * result + (seo_title?.hashCode() ?: 0)
    result = 31 * result + (show_tag_name?.hashCode() ?: 0)
    result = 31 * result + (show_time?.hashCode() ?: 0)
    result = 31 * result + (small_ids?.hashCode() ?: 0)
    result = 31 * result + (starlevel?.hashCode() ?: 0)
    result = 31 * result + (starttime?.hashCode() ?: 0)
    result = 31 * result + (subject.hashCode() ?: 0)
    result = 31 * result + (t_price?.hashCode() ?: 0)
    result = 31 * result + (teach_material_file?.hashCode() ?: 0)
    result = 31 * result + (teacher_id?.hashCode() ?: 0)
    // teacher_info is a List, so its hash is element-wise and order-sensitive, in the same way as
    // chapter_tree.
    result = 31 * result + (teacher_info?.hashCode() ?: 0)
    result = 31 * result + (teaching_ids?.hashCode() ?: 0)
    result = 31 * result + (type?.hashCode() ?: 0)
    result = 31 * result + (uctime?.hashCode() ?: 0)
    result = 31 * result + (uid?.hashCode() ?: 0)
    result = 31 * result + (url.hashCode() ?: 0)
    // user_info contributes through its own hashCode, so changes inside UserInfo change this
    // result.
    result = 31 * result + (user_info?.hashCode() ?: 0)
    result = 31 * result + (utime?.hashCode() ?: 0)
    result = 31 * result + (v_price?.hashCode() ?: 0)
    result = 31 * result + (vcattype?.hashCode() ?: 0)
    result = 31 * result + (video_cate_json.hashCode() ?: 0)
    result = 31 * result + (video_cate_tag?.hashCode() ?: 0)
    result = 31 * result + (video_category?.hashCode() ?: 0)
    result = 31 * result + (video_cccode.hashCode() ?: 0)
    result = 31 * result + (video_collect_count?.hashCode() ?: 0)
    result = 31 * result + (video_comment_count?.hashCode() ?: 0)
    result = 31 * result + (video_id?.hashCode() ?: 0)
    result = 31 * result + (video_id2?.hashCode() ?: 0)
    result = 31 * result + (video_intro?.hashCode() ?: 0)
    result = 31 * result + (video_introduction?.hashCode() ?: 0)
    result = 31 * result + (video_note_count?.hashCode() ?: 0)
    result = 31 * result + (video_order_count?.hashCode() ?: 0)
    result = 31 * result + (video_question_count?.hashCode() ?: 0)
    result = 31 * result + (video_score?.hashCode() ?: 0)
    result = 31 * result + (video_str_tag?.hashCode() ?: 0)
    result = 31 * result + (video_tag_id?.hashCode() ?: 0)
    result = 31 * result + (video_tag_ids?.hashCode() ?: 0)
    result = 31 * result + (video_tag_names?.hashCode() ?: 0)
    result = 31 * result + (video_title?.hashCode() ?: 0)
    result = 31 * result + (video_to?.hashCode() ?: 0)
    result = 31 * result + (video_title_short.hashCode() ?: 0)
    result = 31 * result + (video_txt.hashCode() ?: 0)
    result = 31 * result + (videofile_ids?.hashCode() ?: 0)
    result = 31 * result + (virtual_page_views?.hashCode() ?: 0)
    result = 31 * result + (virtual_sale_count?.hashCode() ?: 0)
    result = 31 * result + (zhang?.hashCode() ?: 0)
    // The final accumulated value is returned as is, with no masking or spreading. Hash-based
    // collections apply their own bit spreading on top of it.
    return result
}
}
}
