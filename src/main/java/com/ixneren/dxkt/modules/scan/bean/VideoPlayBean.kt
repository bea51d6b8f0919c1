/*
 * Models a nested payload about a video course: VideoPlayBean carries status and error fields plus
 * an optional Data, and Data branches into the course, its chapter tree, the current section, the
 * chat room, teachers, the user, prices and lesson records. Every constructor parameter inside
 * VideoPlayBean has a default, so any of these types can be built with no arguments, and a missing
 * part comes out as empty strings, zeros, empty lists or empty objects. Most nested types are
 * @Parcelize Parcelable and can go into a Parcel on their own. VideoPlayBean, Data, Zhang and
 * plain records such as FirstJie, LastJie, NextJie and LessonInfo are not Parcelable. Data, Course
 * and Zhang replace the generated equals with hand-written ones, and Data and Course also
 * hand-write hashCode, so those methods must change along with their property lists. Bean and
 * VideoListBean at the end are separate flat records, and every one of their properties must be
 * passed.
 */
package com.ixneren.dxkt.modules.scan.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue

// Any and List<Any> properties of the @Parcelize types below are marked @RawValue. Parcelize
// rejects those types otherwise, and @RawValue has them written with Parcel.writeValue().

data class VideoPlayBean(
    // One variant declared data as List<Data> and several as non-null Data. Data? is kept: the
    // callers null-check data and then read it as a single object.
    val data: Data? = null,
    // One variant typed message as Message, a type declared nowhere. String is kept; nothing
    // reads it.
    val message: String = "",
    // Some variants typed status as Int. Boolean is kept because callers test it with &&.
    val status: Boolean = false,
    // Some variants typed code as Int. String, the first declaration, is kept; nothing reads it.
    val code: String = "",
    val res_err_code: Int = 0,
    var desc: String = "",
    // One variant typed result as a private String. Int, the first declaration, is kept.
    var result: Int = 0,
    val err_message: String = "",
    val err_no: String = "",
    val msg: String = "",
    val ext: String = "",
    private val errLevel: Int = 0,
    val count: String = "",
    val error: String = "",
    val info: Info = Info(),
    val class_info: ClassInfo = ClassInfo(),
    val code_type: String = "",
    // Declared as VideoInfo, which exists nowhere; it points at the nested Video_info type.
    val video_info: Video_info = Video_info(),
    val zhang: Zhang = Zhang()
) {

    /**
     * Holds the body of the payload. It is not Parcelable, so it cannot be written to a Parcel as
     * a whole, even though many of its parts can. Its equals, hashCode and toString are
     * hand-written and cover only the properties from allow_download through zhang, in declaration
     * order. The private properties and the public first_jie, teacher and lessons come after zhang
     * and take no part in them. The generated copy function still takes every property.
     */
    data class Data(
        val allow_download: String = "",
        val attach: String = "",
        val be_sort: String = "",
        val best_recommend: String = "",
        val big_ids: String = "",
        val big_img: String = "",
        val broadcast_endtime: String = "",
        val broadcast_time: String = "",
        val cart_recmd_id: String = "",
        val cc_userid: String = "",
        val chatroom_info: ChatroomInfo? = null,
        val category: Any = "",
        // Other variants had ArrayList<ChapterTree?>? or a single ChapterTree?. List<ChapterTree>,
        // the first declaration, is kept.
        val chapter_tree: List<ChapterTree> = listOf(),
        val class_evaluate_tag: String = "",
        val class_id: String = "",
        val class_two_money: String = "",
        // Some variants made course non-null. It stays nullable because callers read it as course?.
        val course: Course? = null,
        val course_collect_state: Int = 0,
        val cover_big_id: Any = "",
        val cover_id: Any = "",
        val cover_large_id: Any = "",
        val cover_small_id: Any = "",
        val ctime: String = "",
        val current_section: CurrentSection = CurrentSection(),
        val del_video_sale_count: String = "",
        val desc: Any = "",
        val difficulty_value: Any = "",
        val discount: String = "",
        val duration: String = "",
        val effective_time: String = "",
        val endtime: String = "",
        val expire_time: String = "",
        val expire_type: String = "",
        val filesize: String = "",
        val fullcategorypath: String = "",
        val home_recommend: String = "",
        val icon_type: String = "",
        val id: String = "",
        val img_keywords: String = "",
        val is_activity: String = "",
        val is_buy: Int = 0,// 是否购买
        val is_comment: Int = 0,
        val is_commission: String = "",
        val is_del: String = "",
        val is_hide: String = "",
        val is_offical: String = "",
        val is_original: String = "",
        val is_study: Int = 0,
        val is_tlimit: String = "",
        val is_vip: String = "",
        val isfree: String = "",// 是否免费
        val kctype: String = "",
        val knowledges: String = "",
        val limit_discount: String = "",
        val listingtime: String = "",
        val live_lecture_mode: Any = "",
        val live_platform: String = "",
        val live_student_client_token: String? = null,
        val live_playback_sdk_id: Any = "",
        val live_playback_url: String = "",
        val live_room_id: String = "",
        val live_sdk_id: String = "",
        val live_type: String = "",
        val live_url: String = "",
        val middle_ids: String = "",
        val object_type: String = "",
        val order: String = "",
        val original_recommend: String = "",
        val other_jies: OtherJies = OtherJies(),
        val page_views: String = "",
        val pid: String = "",
        val re_sort: String = "",
        val s_endtime: String = "",
        val s_price: String = "",
        val s_starttime: String = "",
        val sale_goods_id: Any = "",
        val seo_description: String = "",
        val seo_keywords: String = "",
        val seo_title: String = "",
        val show_tag_name: String = "",
        val show_time: String = "",
        val small_ids: String = "",
        val starlevel: String = "",
        val starttime: String = "",
        val subject: Any = "",
        val t_price: String = "",
        val teach_material_file: String = "",
        val teacher_id: String = "",
        val teacher_info: List<TeacherInfo> = listOf(),
        val teaching_ids: String = "",
        val type: String = "",
        val uctime: String = "",
        val uid: String = "",
        val url: Any = "",
        val user_info: UserInfo = UserInfo(),
        val utime: String = "",
        val v_price: String = "",
        val vcattype: String = "",
        val video_cate_json: Any = "",
        val video_cate_tag: String = "",
        val video_category: String = "",
        val video_cccode: Any = "",
        val video_collect_count: String = "",
        val video_comment_count: String = "",
        val video_id: String = "",
        val video_id2: String = "",
        val video_intro: String = "",
        val video_introduction: String = "",
        val video_note_count: String = "",
        val video_order_count: String = "",
        val video_question_count: String = "",
        val video_score: String = "",
        val video_str_tag: String = "",
        val video_tag_id: String = "",
        val video_tag_ids: String = "",
        val video_tag_names: String = "",
        val video_title: String = "",
        val video_to: Long = 0L,
        val video_title_short: Any = "",
        val video_txt: Any = "",
        val videofile_ids: String = "",
        val virtual_page_views: String = "",
        val virtual_sale_count: String = "",
        val zhang: Zhang = Zhang(),
        private val chapter_id: String = "",
        private val category_id:String = "",
        private val purchase_end_time: String = "",
        private val purchase_start_time: String = "",
        private val try_sees: ArrayList<String?>? = null,
        private val channel_info: ChannelInfo = ChannelInfo(),
        private val chapter_info: ChapterInfo = ChapterInfo(),
        val first_jie: FirstJie = FirstJie(),
        private val is_up: Int = 0,
        private val education_tags: List<EducationTags> = listOf(),
        private val floor: Int? = null,
        private val grade_id: String = "",
        private val budget_class_hour: Int? = null,
        private val free_time: String = "",
        private val highest_score: String = "",
        private val img: String = "",
        private val qr_url: String = "",
        private val sub_titles: List<SubTitles> = listOf(),
        private val ceil: String? = null,
        private val money_intro: String = "",
        private val gift_intro: String = "",
        private val lowest_score: String = "",
        private val is_activity_available: Int = 0,
        private val title: String = "",
        private val can_free: String = "",
        private val explain_for_scale_data: String = "",
        private val paper_grade: String = "",
        private val share_desc: String = "",
        private val sub_title: String = "",
        private val proxy_id: String = "",
        private val is_free: String = "",
        private val version_order: String = "",
        private val inro: String = "",
        private val total_time: String = "",
        private val paper_type: String = "",
        private val share_img: String = "",
        private val updated_time: String = "",
        private val version_system_id: String = "",
        private val user_count: Int? = null,
        private val paper_year: String = "",
        private val view_rate: Int? = null,
        private val discount_id: String = "",
        private val coupon_ids: String = "",
        private val view_rate_color: String = "",
        private val min_price: String = "",
        private val explain_speed: String = "",
        private val class_price: String = "",
        private val can_view: String = "",
        private val sort: Double? = null,
        private val series_type: String = "",
        private val paper_region: String = "",
        private val course_id: String = "",
        private val is_pay_for_scale: String = "",
        private val explain_for_scale: String = "",
        private val grade: String = "",
        private val service_id: String = "",
        private val head_id: String = "",
        private val is_hidden_certificate: String = "",
        private val qrcode: Qrcode = Qrcode(),
        // Declared as FirstJie.Teacher; Teacher is now a single type directly under VideoPlayBean.
        val teacher: Teacher = Teacher(),
        // Declared as List<Lesson>, a type defined nowhere; it points at LessonInfo, the nested
        // type that describes a lesson.
        val lessons: List<LessonInfo> = listOf()
    ) {

        // Two Data objects are equal when every property from allow_download to zhang matches.
        // Properties declared after zhang are ignored, so instances that differ only in, for
        // example, teacher or first_jie compare equal. Nested values are compared with their own
        // equals: Course and Zhang use their hand-written versions, and the other data classes use
        // their generated ones.
        override fun equals(other: Any?): Boolean {
            // The same reference returns true at once, without walking the long property chain.
            if (this === other) return true

            // Anything that is not a Data, including null, is unequal. The check also smart-casts
            // other, so its properties can be read in the chain below.
            if (other !is Data) return false

            // The && chain stops at the first mismatch. Properties typed Any compare through the
            // runtime object's equals, so a String "1" and an Int 1 in category are unequal. The
            // nullable chatroom_info, course and live_student_client_token count as equal when
            // both sides are null. Lists such as chapter_tree and teacher_info compare element by
            // element, in order.
            return allow_download == other.allow_download
                    && attach == other.attach
                    && be_sort == other.be_sort
                    && best_recommend == other.best_recommend
                    && big_ids == other.big_ids
                    && big_img == other.big_img
                    && broadcast_endtime == other.broadcast_endtime
                    && broadcast_time == other.broadcast_time
                    && cart_recmd_id == other.cart_recmd_id
                    && cc_userid == other.cc_userid
                    && chatroom_info == other.chatroom_info
                    && category == other.category
                    && chapter_tree == other.chapter_tree
                    && class_evaluate_tag == other.class_evaluate_tag
                    && class_id == other.class_id
                    && class_two_money == other.class_two_money
                    && course == other.course
                    && course_collect_state == other.course_collect_state
                    && cover_big_id == other.cover_big_id
                    && cover_id == other.cover_id
                    && cover_large_id == other.cover_large_id
                    && cover_small_id == other.cover_small_id
                    && ctime == other.ctime
                    && current_section == other.current_section
                    && del_video_sale_count == other.del_video_sale_count
                    && desc == other.desc
                    && difficulty_value == other.difficulty_value
                    && discount == other.discount
                    && duration == other.duration
                    && effective_time == other.effective_time
                    && endtime == other.endtime
                    && expire_time == other.expire_time
                    && expire_type == other.expire_type
                    && filesize == other.filesize
                    && fullcategorypath == other.fullcategorypath
                    && home_recommend == other.home_recommend
                    && icon_type == other.icon_type
                    && id == other.id
                    && img_keywords == other.img_keywords
                    && is_activity == other.is_activity
                    && is_buy == other.is_buy
                    && is_comment == other.is_comment
                    && is_commission == other.is_commission
                    && is_del == other.is_del
                    && is_hide == other.is_hide
                    && is_offical == other.is_offical
                    && is_original == other.is_original
                    && is_study == other.is_study
                    && is_tlimit == other.is_tlimit
                    && is_vip == other.is_vip
                    && isfree == other.isfree
                    && kctype == other.kctype
                    && knowledges == other.knowledges
                    && limit_discount == other.limit_discount
                    && listingtime == other.listingtime
                    && live_lecture_mode == other.live_lecture_mode
                    && live_platform == other.live_platform
                    && live_student_client_token == other.live_student_client_token
                    && live_playback_sdk_id == other.live_playback_sdk_id
                    && live_playback_url == other.live_playback_url
                    && live_room_id == other.live_room_id
                    && live_sdk_id == other.live_sdk_id
                    && live_type == other.live_type
                    && live_url == other.live_url
                    && middle_ids == other.middle_ids
                    && object_type == other.object_type
                    && order == other.order
                    && original_recommend == other.original_recommend
                    && other_jies == other.other_jies
                    && page_views == other.page_views
                    && pid == other.pid
                    && re_sort == other.re_sort
                    && s_endtime == other.s_endtime
                    && s_price == other.s_price
                    && s_starttime == other.s_starttime
                    && sale_goods_id == other.sale_goods_id
                    && seo_description == other.seo_description
                    && seo_keywords == other.seo_keywords
                    && seo_title == other.seo_title
                    && show_tag_name == other.show_tag_name
                    && show_time == other.show_time
                    && small_ids == other.small_ids
                    && starlevel == other.starlevel
                    && starttime == other.starttime
                    && subject == other.subject
                    && t_price == other.t_price
                    && teach_material_file == other.teach_material_file
                    && teacher_id == other.teacher_id
                    && teacher_info == other.teacher_info
                    && teaching_ids == other.teaching_ids
                    && type == other.type
                    && uctime == other.uctime
                    && uid == other.uid
                    && url == other.url
                    && user_info == other.user_info
                    && utime == other.utime
                    && v_price == other.v_price
                    && vcattype == other.vcattype
                    && video_cate_json == other.video_cate_json
                    && video_cate_tag == other.video_cate_tag
                    && video_category == other.video_category
                    && video_cccode == other.video_cccode
                    && video_collect_count == other.video_collect_count
                    && video_comment_count == other.video_comment_count
                    && video_id == other.video_id
                    && video_id2 == other.video_id2
                    && video_intro == other.video_intro
                    && video_introduction == other.video_introduction
                    && video_note_count == other.video_note_count
                    && video_order_count == other.video_order_count
                    && video_question_count == other.video_question_count
                    && video_score == other.video_score
                    && video_str_tag == other.video_str_tag
                    && video_tag_id == other.video_tag_id
                    && video_tag_ids == other.video_tag_ids
                    && video_tag_names == other.video_tag_names
                    && video_title == other.video_title
                    && video_to == other.video_to
                    && video_title_short == other.video_title_short
                    && video_txt == other.video_txt
                    && videofile_ids == other.videofile_ids
                    && virtual_page_views == other.virtual_page_views
                    && virtual_sale_count == other.virtual_sale_count
                    && zhang == other.zhang
        }

        // Combines the same properties that equals compares, in the same order, with the
        // multiply-by-31 scheme, so objects that equals accepts always hash alike. Int arithmetic
        // wraps on overflow, and that is expected here. A property must not be mixed in here
        // unless equals also compares it, or equal objects could hash differently.
        override fun hashCode(): Int  {
            // Seeds the hash with the first property, and an empty String hashes to 0. Example:
            // allow_download = "a" seeds 97, and with attach empty the next step gives 31 * 97 + 0
            // = 3007.
            var result = allow_download?.hashCode() ?: 0
            result = 31 * result + (attach?.hashCode() ?: 0)
            result = 31 * result + (be_sort?.hashCode() ?: 0)
            result = 31 * result + (best_recommend?.hashCode() ?: 0)
            result = 31 * result + (big_ids?.hashCode() ?: 0)
            result = 31 * result + (big_img?.hashCode() ?: 0)
            result = 31 * result + (broadcast_endtime?.hashCode() ?: 0)
            result = 31 * result + (broadcast_time?.hashCode() ?: 0)
            result = 31 * result + (cart_recmd_id?.hashCode() ?: 0)
            result = 31 * result + (cc_userid?.hashCode() ?: 0)
            // chatroom_info is nullable, so a missing chat room contributes 0 here. A present one
            // contributes ChatroomInfo's generated hash over all its properties, the private ones
            // included.
            result = 31 * result + (chatroom_info?.hashCode() ?: 0)
            // category is typed Any, so hashCode dispatches to whatever object it holds. The
            // default empty String gives 0, and an Int 5 would give 5.
            result = 31 * result + (category.hashCode() ?: 0)
            // An empty chapter_tree contributes 1, not 0, because a List hash starts from 1 and
            // then folds in each element. A non-empty tree folds in every ChapterTree's generated
            // hash, so the order of the nodes matters.
            result = 31 * result + (chapter_tree?.hashCode() ?: 0)
            result = 31 * result + (class_evaluate_tag?.hashCode() ?: 0)
            result = 31 * result + (class_id?.hashCode() ?: 0)
            result = 31 * result + (class_two_money?.hashCode() ?: 0)
            // course is nullable. A present Course is hashed by its hand-written hashCode, which
            // covers a subset of the fields its equals compares.
            result = 31 * result + (course?.hashCode() ?: 0)
            result = 31 * result + (course_collect_state?.hashCode() ?: 0)
            // The four cover_* properties are typed Any, so their hash follows the runtime type
            // they hold, exactly as their equality does.
            result = 31 * result + (cover_big_id.hashCode() ?: 0)
            result = 31 * result + (cover_id.hashCode() ?: 0)
            result = 31 * result + (cover_large_id.hashCode() ?: 0)
            result = 31 * result + (cover_small_id.hashCode() ?: 0)
            result = 31 * result + (ctime?.hashCode() ?: 0)
            // current_section uses CurrentSection's generated hashCode over all its properties. A
            // default CurrentSection gives 0 because its Strings are empty and knowledgename is 0.
            result = 31 * result + (current_section?.hashCode() ?: 0)
            result = 31 * result + (del_video_sale_count?.hashCode() ?: 0)
            // desc is typed Any here, unlike the String desc on Course, so a numeric or structured
            // value hashes through its own hashCode.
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
            // An Int hashes to its own value, so is_buy = 1 adds 1 at this step before the next
            // multiplication by 31.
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
            // live_student_client_token is the one nullable String in this chain, and null
            // contributes 0.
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
            // other_jies uses OtherJies's generated hashCode. It covers its private teacher and
            // both raw lists, and each empty list contributes 1.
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
            // teacher_info hashes its TeacherInfo elements in order, so the same teachers in a
            // different order give a different hash, just as equals treats them as different.
            result = 31 * result + (teacher_info?.hashCode() ?: 0)
            result = 31 * result + (teaching_ids?.hashCode() ?: 0)
            result = 31 * result + (type?.hashCode() ?: 0)
            result = 31 * result + (uctime?.hashCode() ?: 0)
            result = 31 * result + (uid?.hashCode() ?: 0)
            // url is typed Any. Its default empty String adds 0, and a String URL adds that
            // String's hash.
            result = 31 * result + (url.hashCode() ?: 0)
            // user_info uses UserInfo's generated hash, which includes its private id, invite_code
            // and nickname.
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
            // video_to is a Long, and its hash folds the high 32 bits into the low ones. A value
            // below 2^31, such as 5, therefore hashes to itself: 5.
            result = 31 * result + (video_to?.hashCode() ?: 0)
            result = 31 * result + (video_title_short.hashCode() ?: 0)
            result = 31 * result + (video_txt.hashCode() ?: 0)
            result = 31 * result + (videofile_ids?.hashCode() ?: 0)
            result = 31 * result + (virtual_page_views?.hashCode() ?: 0)
            result = 31 * result + (virtual_sale_count?.hashCode() ?: 0)
            // zhang uses Zhang's generated hashCode over every Zhang property. That matches
            // Zhang's hand-written equals, which also checks every property.
            result = 31 * result + (zhang?.hashCode() ?: 0)
            // The total is an ordinary Int and may be negative after overflow. Callers should
            // treat it only as a hash, never as an ordering or an identifier.
            return result
        }

        // Prints the same properties that equals compares, in declaration order, and leaves out
        // those declared after zhang. Nested values print through their own toString, so a present
        // Course or Zhang expands into its full generated listing and the result can be very long.
        // A null course or chatroom_info prints as null.
        override fun toString(): String {
            // Properties typed Any print the held object's text. With the default empty String,
            // the output shows nothing after the equals sign, for example "category=,
            // chapter_tree=[]".
            return "Data(allow_download=$allow_download, attach=$attach, be_sort=$be_sort, best_recommend=$best_recommend, big_ids=$big_ids, big_img=$big_img, broadcast_endtime=$broadcast_endtime, broadcast_time=$broadcast_time, cart_recmd_id=$cart_recmd_id, cc_userid=$cc_userid, chatroom_info=$chatroom_info, category=$category, chapter_tree=$chapter_tree, class_evaluate_tag=$class_evaluate_tag, class_id=$class_id, class_two_money=$class_two_money, course=$course, course_collect_state=$course_collect_state, cover_big_id=$cover_big_id, cover_id=$cover_id, cover_large_id=$cover_large_id, cover_small_id=$cover_small_id, ctime=$ctime, current_section=$current_section, del_video_sale_count=$del_video_sale_count, desc=$desc, difficulty_value=$difficulty_value, discount=$discount, duration=$duration, effective_time=$effective_time, endtime=$endtime, expire_time=$expire_time, expire_type=$expire_type, filesize=$filesize, fullcategorypath=$fullcategorypath, home_recommend=$home_recommend, icon_type=$icon_type, id=$id, img_keywords=$img_keywords, is_activity=$is_activity, is_buy=$is_buy, is_comment=$is_comment, is_commission=$is_commission, is_del=$is_del, is_hide=$is_hide, is_offical=$is_offical, is_original=$is_original, is_study=$is_study, is_tlimit=$is_tlimit, is_vip=$is_vip, isfree=$isfree, kctype=$kctype, knowledges=$knowledges, limit_discount=$limit_discount, listingtime=$listingtime, live_lecture_mode=$live_lecture_mode, live_platform=$live_platform, live_student_client_token=$live_student_client_token, live_playback_sdk_id=$live_playback_sdk_id, live_playback_url=$live_playback_url, live_room_id=$live_room_id, live_sdk_id=$live_sdk_id, live_type=$live_type, live_url=$live_url, middle_ids=$middle_ids, object_type=$object_type, order=$order, original_recommend=$original_recommend, other_jies=$other_jies, page_views=$page_views, pid=$pid, re_sort=$re_sort, s_endtime=$s_endtime, s_price=$s_price, s_starttime=$s_starttime, sale_goods_id=$sale_goods_id, seo_description=$seo_description, seo_keywords=$seo_keywords, seo_title=$seo_title, show_tag_name=$show_tag_name, show_time=$show_time, small_ids=$small_ids, starlevel=$starlevel, starttime=$starttime, subject=$subject, t_price=$t_price, teach_material_file=$teach_material_file, teacher_id=$teacher_id, teacher_info=$teacher_info, teaching_ids=$teaching_ids, type=$type, uctime=$uctime, uid=$uid, url=$url, user_info=$user_info, utime=$utime, v_price=$v_price, vcattype=$vcattype, video_cate_json=$video_cate_json, video_cate_tag=$video_cate_tag, video_category=$video_category, video_cccode=$video_cccode, video_collect_count=$video_collect_count, video_comment_count=$video_comment_count, video_id=$video_id, video_id2=$video_id2, video_intro=$video_intro, video_introduction=$video_introduction, video_note_count=$video_note_count, video_order_count=$video_order_count, video_question_count=$video_question_count, video_score=$video_score, video_str_tag=$video_str_tag, video_tag_id=$video_tag_id, video_tag_ids=$video_tag_ids, video_tag_names=$video_tag_names, video_title=$video_title, video_to=$video_to, video_title_short=$video_title_short, video_txt=$video_txt, videofile_ids=$videofile_ids, virtual_page_views=$virtual_page_views, virtual_sale_count=$virtual_sale_count, zhang=$zhang)"
        }
    }

    @Parcelize
    data class OtherJies(
        val course: Course? = null,
        val currentChapterId: String? = null,
        val items: @RawValue List<Any> = listOf(),
        val video_history: String? = null,
        val `jie`: @RawValue List<Any> = listOf(),
        val start_time: Int = 0,
        private val teacher: Teacher = Teacher()
    ) : Parcelable

    @Parcelize
    data class Course(
        val cctype: String = "",
        val class_category: String = "",
        val class_img: String = "",
        val class_name: String = "",
        val object_id: String = "",
        val object_type: String = "",
        val px_type: String = "",
        val tag: String = "",
        val video_num: String = "",
        val complete: Int = 0,
        val desc: String = "",
        // The Parcelable variant typed id as Int. String is kept because callers pass course?.id
        // on as a String? course id.
        val id: String = "",
        val list: List<ListX> = listOf(),
        val title: String = "",
        val category: String = "",
        val order: String = "",
        val is_del: String = "",
        val is_hide: String = "",
        val url: String = "",
        val be_sort: String = "",
        val video_id: String = "",
        val allow_download: String = "",
        val show_time: String = "",
        val video_collect_count: String = "",
        val video_order_count: String = "",
        val virtual_sale_count: String = "",
        private val mp3_page_views: String = "",
        val attach: String = "",
        val teach_material_file: String = "",
        val big_ids: String = "",
        val middle_ids: String = "",
        val small_ids: String = "",
        val videofile_ids: String = "",
        private val test_ids: String = "",
        val video_cccode: @RawValue Any = "",
        val video_id2: @RawValue Any = "",
        private val videofile_id: String = "",
        val expire_type: String = "",
        val expire_time: String = "",
        val effective_time: String = "",
        val broadcast_endtime: String = "",
        val broadcast_time: String = "",
        val duration: String = "",
        val page_views: String = "",
        val virtual_page_views: String = "",
        val video_category: String = "",
        val video_tag_ids: String = "",
        val video_tag_names: String = "",
        val video_str_tag: String = "",
        val video_tag_id: String = "",
        val fullcategorypath: String = "",
        val bought_count: Int = 0,
        val jie_count: Int = 0,
        val knowledges: String = "",
        val kctype: String = "",
        val video_cate_json: String = "",
        val video_cate_tag: String = "",
        val difficulty_value: @RawValue Any = "",
        val video_title: String = "",
        val video_title_short: String = "",
        val teacher_id: String = "",
        val video_score: String = "",
        val video_comment_count: String = "",
        val video_note_count: String = "",
        val seo_title: String = "",
        val seo_description: String = "",
        val seo_keywords: String = "",
        val video_introduction: String = "",
        val live_sdk_id: String = "",
        val live_type: String = "",
        val live_url: String = "",
        val live_platform: String = "",
        val live_room_id: @RawValue Any = "",
        val live_lecture_mode: @RawValue Any = "",
        val live_playback_url: @RawValue Any = "",
        val live_playback_sdk_id: @RawValue Any = "",
        val s_starttime: String = "",
        val s_endtime: String = "",
        val s_price: String = "",
        val prices: Prices = Prices(),
        val video_intro: String = "",
        val video_txt: String = "",
        val isfree: String = "",
        val cover_big_id: String = "",
        val cover_id: String = "",
        val cover_large_id: String = "",
        val cover_small_id: String = "",
        val img_keywords: String = "",
        val uid: String = "",
        val re_sort: String = "",
        val utime: String = "",
        val class_id: String = "",
        val class_two_money: String = "",
        val ctime: String = "",
        private val unit_time: String = "",
        val listingtime: String = "",
        val pid: String = "",
        val big_img: String = "",
        private val allow_send: String = "",
        val discount: String = "",
        val is_activity: String = "",
        private val active_status: String = "",
        private val active_url: String = "",
        val is_offical: String = "",
        val is_buy: Int = 0,
        val is_commission: String = "",
        val teaching_ids: String = "",
        private val chapter_ids: String = "",
        val starlevel: String = "",
        val best_recommend: String = "",
        val home_recommend: String = "",
        val original_recommend: String = "",
        val video_question_count: String = "",
        val vcattype: String = "",
        val type: String = "",
        val filesize: String = "",
        val subject: String = "",
        val is_vip: String = "",
        val icon_type: String = "",
        val class_evaluate_tag: String = "",
        val sale_goods_id: String = "",
        val can_section_buy: Int = 0,
        private val effect_video_ids: String = "",
        val uctime: String = "",
        val show_tag_name: String = "",
        val del_video_sale_count: String = "",
        private val pic_jwd_config: String = "",
        val cart_recmd_id: String = "",
        val is_original: String = ""
    ) : Parcelable {

        // Compares Course field by field. cctype, class_category, object_id, px_type, tag,
        // video_num and every private property are left out, so two courses that differ only there
        // compare equal. title, class_name, class_img, list and complete are compared here but not
        // hashed, which still keeps equal courses hashing alike.
        override fun equals(other: Any?): Boolean {
            // Only a different reference goes through the comparison. The same reference falls
            // straight through to the final true.
            if (this !== other) {
                // null or any other type is unequal. The smart cast lets other's Course properties
                // be read in the condition below.
                if (other !is Course) return false
                // A single || chain: the first property that differs makes the whole condition
                // true, and the method returns false. The Ints bought_count, jie_count,
                // can_section_buy, is_buy and complete compare by value, and fields typed Any
                // compare through their runtime equals. list compares its ListX elements in order
                // with ListX's generated equals. prices uses Prices's generated equals, which also
                // covers its private price fields.
                if (this.allow_download != other.allow_download || this.attach != other.attach || this.be_sort != other.be_sort || this.best_recommend != other.best_recommend || this.big_ids != other.big_ids ||
                        this.big_img != other.big_img || this.bought_count != other.bought_count || this.broadcast_endtime != other.broadcast_endtime || this.broadcast_time != other.broadcast_time ||
                        this.can_section_buy != other.can_section_buy || this.cart_recmd_id != other.cart_recmd_id || this.category != other.category || this.class_evaluate_tag != other.class_evaluate_tag ||
                        this.class_id != other.class_id || this.class_two_money != other.class_two_money || this.cover_big_id != other.cover_big_id || this.cover_id != other.cover_id||
                        this.cover_large_id != other.cover_large_id || this.cover_small_id != other.cover_small_id || this.ctime != other.ctime || this.del_video_sale_count != other.del_video_sale_count ||
                        this.desc != other.desc || this.difficulty_value != other.difficulty_value || this.discount != other.discount || this.duration != other.duration || this.effective_time != other.effective_time ||
                        this.expire_time != other.expire_time || this.expire_type != other.expire_type || this.filesize != other.filesize || this.fullcategorypath != other.fullcategorypath||
                        this.home_recommend != other.home_recommend || this.icon_type != other.icon_type || this.id != other.id || this.img_keywords != other.img_keywords || this.is_activity != other.is_activity ||
                        this.is_buy != other.is_buy || this.is_commission != other.is_commission || this.is_del != other.is_del || this.is_hide != other.is_hide || this.is_offical != other.is_offical ||
                        this.is_original != other.is_original || this.is_vip != other.is_vip || this.isfree != other.isfree || this.jie_count != other.jie_count|| this.kctype != other.kctype ||
                        this.knowledges != other.knowledges || this.listingtime != other.listingtime || this.live_lecture_mode != other.live_lecture_mode || this.live_platform != other.live_platform ||
                        this.live_playback_sdk_id != other.live_playback_sdk_id || this.live_playback_url != other.live_playback_url || this.live_room_id != other.live_room_id || this.live_sdk_id != other.live_sdk_id ||
                        this.live_type != other.live_type|| this.live_url != other.live_url|| this.middle_ids != other.middle_ids|| this.object_type != other.object_type|| this.order != other.order||
                        this.original_recommend != other.original_recommend|| this.page_views != other.page_views|| this.pid != other.pid|| this.prices != other.prices|| this.re_sort != other.re_sort||
                        this.s_endtime != other.s_endtime|| this.s_price != other.s_price|| this.s_starttime != other.s_starttime|| this.sale_goods_id != other.sale_goods_id|| this.seo_description != other.seo_description||
                        this.seo_keywords != other.seo_keywords|| this.seo_title != other.seo_title|| this.show_tag_name != other.show_tag_name|| this.show_time != other.show_time|| this.small_ids != other.small_ids||
                        this.starlevel != other.starlevel|| this.subject != other.subject|| this.teach_material_file != other.teach_material_file|| this.teacher_id != other.teacher_id|| this.teaching_ids != other.teaching_ids||
                        this.type != other.type|| this.uctime != other.uctime|| this.uid != other.uid|| this.url != other.url|| this.utime != other.utime|| this.vcattype != other.vcattype||
                        this.video_cate_json != other.video_cate_json|| this.video_cate_tag != other.video_cate_tag|| this.video_category != other.video_category|| this.video_cccode != other.video_cccode||
                        this.video_collect_count != other.video_collect_count|| this.video_comment_count != other.video_comment_count|| this.video_id != other.video_id|| this.video_id2 != other.video_id2||
                        this.video_intro != other.video_intro|| this.video_introduction != other.video_introduction|| this.video_note_count != other.video_note_count|| this.video_order_count != other.video_order_count||
                        this.video_question_count != other.video_question_count|| this.video_score != other.video_score|| this.video_str_tag != other.video_str_tag|| this.video_tag_id != other.video_tag_id||
                        this.video_tag_ids != other.video_tag_ids|| this.video_tag_names != other.video_tag_names|| this.video_title != other.video_title|| this.video_title_short != other.video_title_short||
                        this.video_txt != other.video_txt|| this.videofile_ids != other.videofile_ids|| this.virtual_page_views != other.virtual_page_views|| this.virtual_sale_count != other.virtual_sale_count||
                        this.title != other.title|| this.class_name != other.class_name|| this.class_img != other.class_img|| this.list != other.list|| this.complete != other.complete)
                            // Reached on the first mismatch in the chain above.
                            return false
            }
            // Reached both for the same reference and when every compared property matched.
            return true
        }

        // Hashes everything equals compares except title, class_name, class_img, list and
        // complete, so courses that equals accepts always share a hash. A new property may be
        // added here only if equals also compares it. Example: a Course with only
        // virtual_sale_count = "1" and everything else at its default hashes to 49. Every earlier
        // step adds 0, and the last step adds the hash of "1".
        override fun hashCode(): Int {
            var result = allow_download?.hashCode() ?: 0
            result = 31 * result + (attach?.hashCode() ?: 0)
            result = 31 * result + (be_sort?.hashCode() ?: 0)
            result = 31 * result + (best_recommend?.hashCode() ?: 0)
            result = 31 * result + (big_ids?.hashCode() ?: 0)
            result = 31 * result + (big_img?.hashCode() ?: 0)
            // bought_count is an Int and is added as its raw value instead of through hashCode.
            // Both give the same number, so bought_count = 3 adds 3 at this step.
            result = 31 * result + bought_count
            result = 31 * result + (broadcast_endtime?.hashCode() ?: 0)
            result = 31 * result + (broadcast_time?.hashCode() ?: 0)
            // can_section_buy is also added as its raw Int value.
            result = 31 * result + can_section_buy
            result = 31 * result + (cart_recmd_id?.hashCode() ?: 0)
            result = 31 * result + (category?.hashCode() ?: 0)
            result = 31 * result + (class_evaluate_tag?.hashCode() ?: 0)
            result = 31 * result + (class_id?.hashCode() ?: 0)
            result = 31 * result + (class_two_money?.hashCode() ?: 0)
            result = 31 * result + (cover_big_id?.hashCode() ?: 0)
            result = 31 * result + (cover_id?.hashCode() ?: 0)
            result = 31 * result + (cover_large_id?.hashCode() ?: 0)
            result = 31 * result + (cover_small_id?.hashCode() ?: 0)
            result = 31 * result + (ctime?.hashCode() ?: 0)
            result = 31 * result + (del_video_sale_count?.hashCode() ?: 0)
            result = 31 * result + (desc?.hashCode() ?: 0)
            // difficulty_value is typed Any and hashes by whatever it holds at runtime. The
            // default empty String adds 0.
            result = 31 * result + (difficulty_value?.hashCode() ?: 0)
            result = 31 * result + (discount?.hashCode() ?: 0)
            result = 31 * result + (duration?.hashCode() ?: 0)
            result = 31 * result + (effective_time?.hashCode() ?: 0)
            result = 31 * result + (expire_time?.hashCode() ?: 0)
            result = 31 * result + (expire_type?.hashCode() ?: 0)
            result = 31 * result + (filesize?.hashCode() ?: 0)
            result = 31 * result + (fullcategorypath?.hashCode() ?: 0)
            result = 31 * result + (home_recommend?.hashCode() ?: 0)
            result = 31 * result + (icon_type?.hashCode() ?: 0)
            // id is a String here, so "12" and "012" hash and compare as different courses.
            result = 31 * result + (id?.hashCode() ?: 0)
            result = 31 * result + (img_keywords?.hashCode() ?: 0)
            result = 31 * result + (is_activity?.hashCode() ?: 0)
            // is_buy is added as its raw Int value, matching the plain value comparison in equals.
            result = 31 * result + is_buy
            result = 31 * result + (is_commission?.hashCode() ?: 0)
            result = 31 * result + (is_del?.hashCode() ?: 0)
            result = 31 * result + (is_hide?.hashCode() ?: 0)
            result = 31 * result + (is_offical?.hashCode() ?: 0)
            result = 31 * result + (is_original?.hashCode() ?: 0)
            result = 31 * result + (is_vip?.hashCode() ?: 0)
            result = 31 * result + (isfree?.hashCode() ?: 0)
            // jie_count is added as its raw Int value.
            result = 31 * result + jie_count
            result = 31 * result + (kctype?.hashCode() ?: 0)
            result = 31 * result + (knowledges?.hashCode() ?: 0)
            result = 31 * result + (listingtime?.hashCode() ?: 0)
            // live_lecture_mode and the other live_* properties typed Any hash through the runtime
            // object they hold.
            result = 31 * result + (live_lecture_mode?.hashCode() ?: 0)
            result = 31 * result + (live_platform?.hashCode() ?: 0)
            result = 31 * result + (live_playback_sdk_id?.hashCode() ?: 0)
            result = 31 * result + (live_playback_url?.hashCode() ?: 0)
            result = 31 * result + (live_room_id?.hashCode() ?: 0)
            result = 31 * result + (live_sdk_id?.hashCode() ?: 0)
            result = 31 * result + (live_type?.hashCode() ?: 0)
            result = 31 * result + (live_url?.hashCode() ?: 0)
            result = 31 * result + (middle_ids?.hashCode() ?: 0)
            result = 31 * result + (object_type?.hashCode() ?: 0)
            result = 31 * result + (order?.hashCode() ?: 0)
            result = 31 * result + (original_recommend?.hashCode() ?: 0)
            result = 31 * result + (page_views?.hashCode() ?: 0)
            result = 31 * result + (pid?.hashCode() ?: 0)
            // prices uses Prices's generated hashCode, which includes its private group_price,
            // s_price and yh_price. A default Prices gives 0.
            result = 31 * result + (prices?.hashCode() ?: 0)
            result = 31 * result + (re_sort?.hashCode() ?: 0)
            result = 31 * result + (s_endtime?.hashCode() ?: 0)
            result = 31 * result + (s_price?.hashCode() ?: 0)
            result = 31 * result + (s_starttime?.hashCode() ?: 0)
            result = 31 * result + (sale_goods_id?.hashCode() ?: 0)
            result = 31 * result + (seo_description?.hashCode() ?: 0)
            result = 31 * result + (seo_keywords?.hashCode() ?: 0)
            result = 31 * result + (seo_title?.hashCode() ?: 0)
            result = 31 * result + (show_tag_name?.hashCode() ?: 0)
            result = 31 * result + (show_time?.hashCode() ?: 0)
            result = 31 * result + (small_ids?.hashCode() ?: 0)
            result = 31 * result + (starlevel?.hashCode() ?: 0)
            result = 31 * result + (subject?.hashCode() ?: 0)
            result = 31 * result + (teach_material_file?.hashCode() ?: 0)
            result = 31 * result + (teacher_id?.hashCode() ?: 0)
            result = 31 * result + (teaching_ids?.hashCode() ?: 0)
            result = 31 * result + (type?.hashCode() ?: 0)
            result = 31 * result + (uctime?.hashCode() ?: 0)
            result = 31 * result + (uid?.hashCode() ?: 0)
            result = 31 * result + (url?.hashCode() ?: 0)
            result = 31 * result + (utime?.hashCode() ?: 0)
            result = 31 * result + (vcattype?.hashCode() ?: 0)
            result = 31 * result + (video_cate_json?.hashCode() ?: 0)
            result = 31 * result + (video_cate_tag?.hashCode() ?: 0)
            result = 31 * result + (video_category?.hashCode() ?: 0)
            // video_cccode is typed Any. Its hash follows the runtime type, so a String and a
            // number with the same digits hash differently.
            result = 31 * result + (video_cccode?.hashCode() ?: 0)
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
            result = 31 * result + (video_title_short?.hashCode() ?: 0)
            result = 31 * result + (video_txt?.hashCode() ?: 0)
            result = 31 * result + (videofile_ids?.hashCode() ?: 0)
            result = 31 * result + (virtual_page_views?.hashCode() ?: 0)
            result = 31 * result + (virtual_sale_count?.hashCode() ?: 0)
            // Returns the wrapped Int total. Overflow while multiplying by 31 is normal here.
            return result
        }
    }

    /**
     * Describes the section currently in focus, with chapter, room, time and target fields.
     * Equality, hashCode and Parcelize all cover its nineteen properties. knowledgename is an Int
     * here, while ChapterTree and Jie hold a String knowledgename.
     */
    @Parcelize
    data class CurrentSection(
        val chapter_id: String = "",
        val count: String = "",
        val is_pending: String = "",
        val ku_id: String = "",
        val live_class_id: String = "",
        val live_room_id: String = "",
        val live_time: String = "",
        val object_id: String = "",
        val section_id: String = "",
        val src_version: String = "",
        val src_version_id: String = "",
        val video_id: String = "",
        val end_time: String = "",
        val knowledgename: Int = 0,
        val start_time: String = "",
        val target_name: String = "",
        val target_type: String = "",
        val id: String = "",
        val title: String = ""
    ) : Parcelable

    @Parcelize
    data class ChapterTree(
        // Other variants had children as ArrayList<Child?> or List<Child>. List<Children> is kept.
        val children: List<Children> = listOf(),
        // The Parcelable variant typed id as Int. String, the first declaration, is kept.
        val id: String = "",
        val name: String = "",
        val `jie`: List<Jie?>? = null,
        val start_time:String = "",
        val knowledgename: String = "",
        val broadcast_endtime: String = "",
        val broadcast_time: String = "",
        val childs: List<Child> = listOf(),
        val childs_count: Int = 0,
        val duration: @RawValue Any = "",
        val isfree: String = "",
        val live_platform: String = "",
        val live_playback_url: @RawValue Any = "",
        val live_room_id: @RawValue Any = "",
        val live_sdk_id: String = "",
        val live_type: String = "",
        val order: String = "",
        val pid: String = "",
        val teach_material_file: String = "",
        val teacher_id: String = "",
        val video_id: String = "",
        val video_id2: @RawValue Any = "",
        val video_title: String = "",
        private val child: ArrayList<Child?> = arrayListOf(),
        private val isExist: Boolean = false,
        private val isChildrenExist: Boolean = false,
        private val is_special: String = "",
        private val online_time: String = "",
        private val resource_ids: String = "",
        private val special_list: ArrayList<SpecialList?> = arrayListOf(),
        private val tag_id: String = "",
        private val tag_name: String = "",
        private val teacher: ArrayList<Teacher?> = arrayListOf(),
        private val video_data: ArrayList<VideoData?> = arrayListOf()
    ) : Parcelable

    /**
     * The chat room attached to the course. Its private customer_avatar, customer_nickname and
     * is_allow cannot be read outside the class, but they still count in generated equality and
     * hashing and are written by Parcelize.
     */
    @Parcelize
    data class ChatroomInfo(
        val chatroom_id: String = "",
        val class_id: String = "",
        val intro: String = "",
        val isnodel: Int = 0,
        val user_id: String = "",
        val username: String = "",
        private val customer_avatar: String = "",
        private val customer_nickname: String = "",
        private val is_allow: Boolean = false,
        val chatroom_name: String = "",
        val id: String = "",
        val type: String = "",
        val vid: String = ""
    ) : Parcelable

    /**
     * Holds the chapter-level data carried in zhang, with many of the same property names as
     * Course and Data. It is not Parcelable. equals is hand-written, while hashCode and toString
     * stay generated over all properties. Many fields are typed Any, so their equality and hash
     * follow the runtime object they hold.
     */
    data class Zhang(
        val `object`: String = "",
        val object_type: String = "",
        val p: String = "",
        val section_id: String = "",
        val section_name: String = "",
        val show_button: Int = 0,
        val allow_download: String = "",
        val attach: String = "",
        val be_sort: String = "",
        val best_recommend: String = "",
        val big_ids: String = "",
        val broadcast_endtime: String = "",
        val broadcast_time: String = "",
        val cart_recmd_id: String = "",
        val category: Any = "",
        val class_evaluate_tag: String = "",
        val class_id: String = "",
        val class_two_money: String = "",
        val cover_big_id: Any = "",
        val cover_id: Any = "",
        val cover_large_id: Any = "",
        val cover_small_id: Any = "",
        val ctime: String = "",
        val del_video_sale_count: String = "",
        val desc: Any = "",
        val difficulty_value: Any = "",
        val discount: String = "",
        val duration: Any = "",
        val effective_time: String = "",
        val endtime: String = "",
        val expire_time: String = "",
        val expire_type: String = "",
        val filesize: String = "",
        val fullcategorypath: String = "",
        val home_recommend: String = "",
        val icon_type: String = "",
        val id: String = "",
        val img_keywords: String = "",
        val is_activity: String = "",
        val is_commission: String = "",
        val is_del: String = "",
        val is_hide: String = "",
        val is_offical: String = "",
        val is_original: String = "",
        val is_tlimit: String = "",
        val is_vip: String = "",
        val isfree: String = "",
        val kctype: String = "",
        val knowledges: String = "",
        val limit_discount: String = "",
        val listingtime: String = "",
        val live_lecture_mode: Any = "",
        val live_platform: String = "",
        val live_playback_sdk_id: Any = "",
        val live_playback_url: Any = "",
        val live_room_id: Any = "",
        val live_sdk_id: String = "",
        val live_type: String = "",
        val live_url: String = "",
        val middle_ids: String = "",
        val order: String = "",
        val original_recommend: String = "",
        val page_views: String = "",
        val pid: String = "",
        val re_sort: String = "",
        val s_endtime: String = "",
        val s_price: String = "",
        val s_starttime: String = "",
        val sale_goods_id: Any = "",
        val seo_description: String = "",
        val seo_keywords: String = "",
        val seo_title: String = "",
        val show_tag_name: String = "",
        val show_time: String = "",
        val small_ids: String = "",
        val starlevel: String = "",
        val starttime: String = "",
        val subject: Any = "",
        val t_price: String = "",
        val teach_material_file: String = "",
        val teacher_id: String = "",
        val teaching_ids: String = "",
        val type: String = "",
        val uctime: String = "",
        val uid: String = "",
        val url: Any = "",
        val utime: String = "",
        val v_price: String = "",
        val vcattype: String = "",
        val video_cate_json: Any = "",
        val video_cate_tag: String = "",
        val video_category: String = "",
        val video_cccode: Any = "",
        val video_collect_count: String = "",
        val video_comment_count: String = "",
        val video_id: String = "",
        val video_id2: Any = "",
        val video_intro: String = "",
        val video_introduction: Any = "",
        val video_note_count: String = "",
        val video_order_count: String = "",
        val video_question_count: String = "",
        val video_score: String = "",
        val video_str_tag: String = "",
        val video_tag_id: String = "",
        val video_tag_ids: String = "",
        val video_tag_names: String = "",
        val video_title: String = "",
        val video_title_short: Any = "",
        val video_txt: Any = "",
        val videofile_ids: String = "",
        val virtual_page_views: String = "",
        val virtual_sale_count: String = ""
    ) {

        // Compares Zhang property by property and returns false at the first difference. It checks
        // every constructor property, with object through show_button placed between middle_ids
        // and order, so it agrees with the generated hashCode, which also covers every property. A
        // new property must be checked here too. Otherwise two objects that differ only in that
        // property would be equal but hash differently.
        @Override
        override fun equals(other: Any?): Boolean {
            // The same reference is equal without further checks.
            if (this === other) return true
            // Rejects null and other types, and smart-casts other to Zhang for the checks below.
            if (other !is Zhang) return false
            if (allow_download != other.allow_download) return false
            if (attach != other.attach) return false
            if (be_sort != other.be_sort) return false
            if (best_recommend != other.best_recommend) return false
            if (big_ids != other.big_ids) return false
            if (broadcast_endtime != other.broadcast_endtime) return false
            if (broadcast_time != other.broadcast_time) return false
            if (cart_recmd_id != other.cart_recmd_id) return false
            // category is typed Any. The default empty String equals another empty String, but a
            // String "3" does not equal an Int 3.
            if (category != other.category) return false
            if (class_evaluate_tag != other.class_evaluate_tag) return false
            if (class_id != other.class_id) return false
            if (class_two_money != other.class_two_money) return false
            if (cover_big_id != other.cover_big_id) return false
            if (cover_id != other.cover_id) return false
            if (cover_large_id != other.cover_large_id) return false
            if (cover_small_id != other.cover_small_id) return false
            if (ctime != other.ctime) return false
            if (del_video_sale_count != other.del_video_sale_count) return false
            if (desc != other.desc) return false
            if (difficulty_value != other.difficulty_value) return false
            if (discount != other.discount) return false
            if (duration != other.duration) return false
            if (effective_time != other.effective_time) return false
            if (endtime != other.endtime) return false
            if (expire_time != other.expire_time) return false
            if (expire_type != other.expire_type) return false
            if (filesize != other.filesize) return false
            if (fullcategorypath != other.fullcategorypath) return false
            if (home_recommend != other.home_recommend) return false
            if (icon_type != other.icon_type) return false
            // id is a String, so it compares by its exact text.
            if (id != other.id) return false
            if (img_keywords != other.img_keywords) return false
            if (is_activity != other.is_activity) return false
            if (is_commission != other.is_commission) return false
            if (is_del != other.is_del) return false
            if (is_hide != other.is_hide) return false
            if (is_offical != other.is_offical) return false
            if (is_original != other.is_original) return false
            if (is_tlimit != other.is_tlimit) return false
            if (is_vip != other.is_vip) return false
            if (isfree != other.isfree) return false
            if (kctype != other.kctype) return false
            if (knowledges != other.knowledges) return false
            if (limit_discount != other.limit_discount) return false
            if (listingtime != other.listingtime) return false
            if (live_lecture_mode != other.live_lecture_mode) return false
            if (live_platform != other.live_platform) return false
            if (live_playback_sdk_id != other.live_playback_sdk_id) return false
            if (live_playback_url != other.live_playback_url) return false
            if (live_room_id != other.live_room_id) return false
            if (live_sdk_id != other.live_sdk_id) return false
            if (live_type != other.live_type) return false
            if (live_url != other.live_url) return false
            if (middle_ids != other.middle_ids) return false
            // object is a Kotlin keyword, so the property name needs backticks here, as in the
            // declaration.
            if (`object` != other.`object`) return false
            if (object_type != other.object_type) return false
            if (p != other.p) return false
            if (section_id != other.section_id) return false
            if (section_name != other.section_name) return false
            // show_button is the only Int property in Zhang and compares by value.
            if (show_button != other.show_button) return false
            if (order != other.order) return false
            if (original_recommend != other.original_recommend) return false
            if (page_views != other.page_views) return false
            if (pid != other.pid) return false
            if (re_sort != other.re_sort) return false
            if (s_endtime != other.s_endtime) return false
            if (s_price != other.s_price) return false
            if (s_starttime != other.s_starttime) return false
            if (sale_goods_id != other.sale_goods_id) return false
            if (seo_description != other.seo_description) return false
            if (seo_keywords != other.seo_keywords) return false
            if (seo_title != other.seo_title) return false
            if (show_tag_name != other.show_tag_name) return false
            if (show_time != other.show_time) return false
            if (small_ids != other.small_ids) return false
            if (starlevel != other.starlevel) return false
            if (starttime != other.starttime) return false
            if (subject != other.subject) return false
            if (t_price != other.t_price) return false
            if (teach_material_file != other.teach_material_file) return false
            if (teacher_id != other.teacher_id) return false
            if (teaching_ids != other.teaching_ids) return false
            if (type != other.type) return false
            if (uctime != other.uctime) return false
            if (uid != other.uid) return false
            // url is typed Any and compares through the held object's equals.
            if (url != other.url) return false
            if (utime != other.utime) return false
            if (v_price != other.v_price) return false
            if (vcattype != other.vcattype) return false
            if (video_cate_json != other.video_cate_json) return false
            if (video_cate_tag != other.video_cate_tag) return false
            if (video_category != other.video_category) return false
            if (video_cccode != other.video_cccode) return false
            if (video_collect_count != other.video_collect_count) return false
            if (video_comment_count != other.video_comment_count) return false
            if (video_id != other.video_id) return false
            // video_id2 is typed Any here, while FirstJie holds it as a String.
            if (video_id2 != other.video_id2) return false
            if (video_intro != other.video_intro) return false
            if (video_introduction != other.video_introduction) return false
            if (video_note_count != other.video_note_count) return false
            if (video_order_count != other.video_order_count) return false
            if (video_question_count != other.video_question_count) return false
            if (video_score != other.video_score) return false
            if (video_str_tag != other.video_str_tag) return false
            if (video_tag_id != other.video_tag_id) return false
            if (video_tag_ids != other.video_tag_ids) return false
            if (video_tag_names != other.video_tag_names) return false
            if (video_title != other.video_title) return false
            if (video_title_short != other.video_title_short) return false
            if (video_txt != other.video_txt) return false
            if (videofile_ids != other.videofile_ids) return false
            if (virtual_page_views != other.virtual_page_views) return false
            if (virtual_sale_count != other.virtual_sale_count) return false

            // Reached only when every check above matched.
            return true
        }
    }

    /**
     * Groups a list of Child entries under an id, a live_id and a name. Generated equality
     * compares the children list element by element, in order, using Child's generated equals.
     */
    @Parcelize
    data class Children(
        val children: List<Child> = listOf(),
        val id: String = "",
        val live_id: String = "",
        val name: String = ""
    ) : Parcelable

    /**
     * One child entry with broadcast, live, sale and teacher fields. It can nest: children holds
     * raw values, and the private child holds further Child objects, which Parcelize writes
     * recursively along with teachers, special_list and video_data. is_special, live_playback_url,
     * live_room_id, video_id2 and the elements of children go through Parcel.writeValue, so they
     * must be types it supports. teacher and video_data default to null, while child and
     * special_list default to empty lists.
     */
    @Parcelize
    data class Child(
        // One variant had children as ArrayList<Child?>. List<Any>, the first declaration, is kept.
        val children: @RawValue List<Any> = listOf(),
        val id: String = "",
        val live_id: String = "",
        val name: String = "",
        val broadcast_endtime: String = "",
        val broadcast_time: String = "",
        val duration: String = "",
        val is_buy: Int = 0,
        val is_study: Int = 0,
        val isfree: String = "",
        val live_platform: String = "",
        val live_playback_url: @RawValue Any = "",
        val live_room_id: @RawValue Any = "",
        val live_sdk_id: String = "",
        val live_type: String = "",
        val order: String = "",
        val pid: String = "",
        val sale_num: Int = 0,
        val teach_material_file: String = "",
        val teacher_id: String = "",
        val teacher_names: String = "",
        val teachers: List<Teacher> = listOf(),
        val video_id: String = "",
        val video_id2: @RawValue Any = "",
        val video_title: String = "",
        private val child: ArrayList<Child?> = arrayListOf(),
        private val is_special: @RawValue Any = "",
        private val online_time: String = "",
        private val resource_ids: String = "",
        private val special_list: ArrayList<SpecialList?> = arrayListOf(),
        private val tag_id: String = "",
        private val tag_name: String = "",
        // One variant made teacher non-null. Teacher?, the first declaration, is kept.
        private val teacher: Teacher? = null,
        private val video_data: ArrayList<VideoData?>? = null
    ) : Parcelable

    /**
     * A teacher summary listed in Data.teacher_info. Generated equality and hashCode cover all
     * twelve properties. id, is_del and is_recommend are Ints, and the rest are Strings.
     */
    @Parcelize
    data class TeacherInfo(
        val teacher_id: String = "",
        val username: String = "",
        val created_at: String = "",
        val head_small: String = "",
        // One variant typed id as String. Int, the first declaration, is kept; nothing reads it.
        val id: Int = 0,
        val introduce: String = "",
        val is_del: Int = 0,
        val is_recommend: Int = 0,
        val name: String = "",
        val head_id5: String = "",
        val head_img4: String = "",
        val head_img5: String = ""
    ) : Parcelable

    /**
     * The user attached to the payload. id, invite_code and nickname are private, so outside code
     * can read only the other seven properties, yet all ten count in equality and are written by
     * Parcelize.
     */
    @Parcelize
    data class UserInfo(
        val face: String = "",
        val user_id: String = "",
        val username: String = "",
        private val id: String = "",
        private val invite_code: String = "",
        private val nickname: String = "",
        val headimg: String = "",
        val phone: String = "",
        val uid: String = "",
        val uname: String = ""
    ) : Parcelable

    @Parcelize
    data class Jie(
        val `jie`: @RawValue List<Any> = listOf(),
        val id: Int = 0,
        val item_type:String = "",
        val knowledgename: String = ""
    ) : Parcelable

    /**
     * A resource group in Course.list, with a file_count and a file_list of File entries.
     * file_count is stored on its own, and nothing in this class ties it to the size of file_list.
     */
    @Parcelize
    data class ListX(
        val created_at: String = "",
        val desc: String = "",
        val file_count: Int = 0,
        val file_list: List<File> = listOf(),
        val id: Int = 0,
        val linkurl: String = ""
    ) : Parcelable

    @Parcelize
    data class File(
        val canpreview: String = "",
        val file_duration: Int = 0,
        val fileid: String = "",
        val qusetction_count: String = "",
        val status: Int = 0,
        val title: String = "",
        val type: String = ""
    ) : Parcelable

    @Parcelize
    data class Teacher(
        val adminid: String = "",
        val audition_image: String = "",
        val audition_title: String = "",
        val audition_url: String = "",
        val bank_account_name: @RawValue Any = "",
        val bank_account_number: @RawValue Any = "",
        val bank_name: @RawValue Any = "",
        val belong_place: String = "",
        val bg_color: String = "",
        val can_answer_question: String = "",
        val category: String = "",
        val clicks: String = "",
        val corrections_num: String = "",
        val corrections_type: String = "",
        val ctime: String = "",
        val edu_background: @RawValue Any = "",
        val email: String = "",
        val favorite_count: String = "",
        val feature: @RawValue Any = "",
        val head_id: String = "",
        val head_id2: String = "",
        val head_id3: String = "",
        val head_id4: String = "",
        val head_id5: String = "",
        val head_img4: String = "",
        val head_img5: String = "",
        val id: String = "",
        val inro: String = "",
        val is_del: String = "",
        val is_hide: String = "",
        val name: String = "",
        val order: String = "",
        val phone: String = "",
        val photos: String = "",
        val qrcode_id: String = "",
        val seo_abstract: String = "",
        val seo_desc: String = "",
        val seo_keywords: String = "",
        val state: String = "",
        val subjects: String = "",
        val tags: String = "",
        val teacher_tag_ids: String = "",
        val teacher_tag_names: String = "",
        val teaching_time: @RawValue Any = "",
        val teaching_type: @RawValue Any = "",
        val title: String = "",
        // One variant typed uid as Int. String, the first declaration, is kept; nothing reads it.
        val uid: String = "",
        val utime: String = "",
        val video_url: String = "",
        val weixin_openid: String = "",
        val wenda: String = "",
        val work_place: @RawValue Any = "",
        val face: String = "",
        val summery: String = "",
        val username: String = "",
        val post:String? = null
    ) : Parcelable

    /**
     * The price block of a Course. group_price, s_price and yh_price are private var properties:
     * they cannot be read outside the class, but they are still parcelled and included in
     * generated equals and hashCode. current is a Double, and orig_price is an Int. A default
     * Prices hashes to 0, since empty Strings, 0 and 0.0 each hash to 0.
     */
    @Parcelize
    data class Prices(
        val arr: String = "",
        private var group_price: String = "",
        private var s_price: String = "",
        private var yh_price: String = "",
        val current: Double = 0.0,
        val orig_price: Int = 0,
        // p_price and remain_price are not declared in any of the merged pieces. They are added because
        // KnowledgePointCourseAdapter reads course?.prices?.p_price and remain_price and passes them on as
        // String extras (read back with getStringExtra in SectionPlayerActivity).
        val p_price: String = "",
        val remain_price: String = ""
    ) : Parcelable

    /**
     * A small live-room record. As a data class, two instances with the same strings compare
     * equal.
     */
    data class Live(
        val is_set_goods: String = "",
        val live_room_id: String = ""
    )

    /**
     * A leader entry with an image, a flag and a name. Generated equality covers all three
     * strings.
     */
    data class Leader(
        val image: String = "",
        val is_leader: String = "",
        val teacher_name: String = ""
    )

    /**
     * Wraps a Video_info. It is a plain class, so equality is by reference, and it has no
     * generated toString or copy.
     */
    class Unit1(
        val video_info: Video_info = Video_info()
    )

    /**
     * Wraps a Teacher. As a plain class it compares by reference, so VideoPlayBean's generated
     * equals treats two beans as different whenever their video_info objects are different
     * instances, even if the teachers match. The same holds for the empty Info and ClassInfo in
     * info and class_info, so two beans built separately with default arguments are not equal.
     */
    class Video_info(
        val teacher: Teacher = Teacher()
    )

    /**
     * VIP pricing and group details. It is a plain class, so it compares by reference. id and
     * is_vip are Ints, and the prices are Strings.
     */
    class VipInfo(
        val headpic: String = "",
        val id: Int = 0,
        val is_vip: Int = 0,
        val l_price: String = "",
        val position: String = "",
        val s_price: String = "",
        val vip_price: String = "",
        val vipgrouptime: String = "",
        val vipgroupname: String = ""
    )

    /**
     * The first-lesson record held in Data.first_jie. It is not Parcelable, and live_room_id and
     * live_playback_url are typed Any with empty-String defaults. first_jie is declared after
     * zhang in Data, so it does not affect Data's equals, hashCode or toString.
     */
    data class FirstJie(
        val pid: String = "",
        val live_sdk_id: String = "",
        val is_study: Int = 0,
        val live_type: String = "",
        val live_platform: String = "",
        val is_buy: Int = 0,
        val live_room_id: Any = "",
        val live_playback_url: Any = "",
        val duration: String = "",
        val broadcast_endtime: String = "",
        val order: String = "",
        val isfree: String = "",
        val broadcast_time: String = "",
        val sale_num: Int = 0,
        val id: String = "",
        val teach_material_file: String = "",
        val teacher_id: String = "",
        val teacher_names: String = "",
        val teachers: List<Teacher> = listOf(),
        val video_id: String = "",
        val video_id2: String = "",
        val video_title: String = "",
        val z_order: String = "",
        val course_id: String = "",
        val course_lession_id: String = "",
        val ctime: String = "",
        val first_lesson_id: String = "",
        val is_del: String = "",
        val is_hide: String = "",
        val state: String = "",
        val title: String = "",
        val type: String = "",
        val url: String = "",
        val video_time: String = ""
    )

    /**
     * Has no properties. Data keeps a private list of these, and as a plain class each instance is
     * equal only to itself.
     */
    class EducationTags

    /**
     * Has no properties. Data keeps a private list of these, and each instance is equal only to
     * itself.
     */
    class SubTitles

    /**
     * Has no properties. Data holds one privately, and as a plain class it compares by reference.
     */
    class Qrcode

    /**
     * A lesson record with broadcast, live, sale and teacher fields. Its property names and types
     * are the same as NextJie's, but the two are distinct data classes, so a LastJie never equals
     * a NextJie. live_playback_url, live_room_id and video_id2 are typed Any.
     */
    data class LastJie(
        val broadcast_endtime: String = "",
        val broadcast_time: String = "",
        val duration: String = "",
        val id: String = "",
        val is_buy: Int = 0,
        val is_study: Int = 0,
        val isfree: String = "",
        val live_platform: String = "",
        val live_playback_url: Any = "",
        val live_room_id: Any = "",
        val live_sdk_id: String = "",
        val live_type: String = "",
        val order: String = "",
        val pid: String = "",
        val sale_num: Int = 0,
        val teach_material_file: String = "",
        val teacher_id: String = "",
        val teacher_names: String = "",
        val teachers: List<Teacher> = listOf(),
        val video_id: String = "",
        val video_id2: Any = "",
        val video_title: String = "",
        val z_order: String = ""
    )

    /**
     * A package inside a lesson. All four properties are private and the class is plain, so
     * outside code cannot read them, and instances compare by reference.
     */
    class LessonPackage(
        private val cover_video: String = "",
        private val duration: String = "",
        private val id: String = "",
        private val status: String = ""
    )

    /**
     * One lesson in Data.lessons. Its properties are private, so outside code can use it only
     * through its generated equals, hashCode and toString. Equality compares lesson_package
     * element by element. Because LessonPackage compares by reference, two LessonInfo objects are
     * equal only if they share the same package instances or both lists are empty.
     */
    data class LessonInfo(
        private val category_id: String = "",
        private val lesson_id: String = "",
        private val lesson_name: String = "",
        private val lesson_package: List<LessonPackage> = listOf()
    )

    /**
     * A lesson record shaped exactly like LastJie. Generated equality compares its teachers list
     * element by element, using Teacher's generated equals.
     */
    data class NextJie(
        val broadcast_endtime: String = "",
        val broadcast_time: String = "",
        val duration: String = "",
        val id: String = "",
        val is_buy: Int = 0,
        val is_study: Int = 0,
        val isfree: String = "",
        val live_platform: String = "",
        val live_playback_url: Any = "",
        val live_room_id: Any = "",
        val live_sdk_id: String = "",
        val live_type: String = "",
        val order: String = "",
        val pid: String = "",
        val sale_num: Int = 0,
        val teach_material_file: String = "",
        val teacher_id: String = "",
        val teacher_names: String = "",
        val teachers: List<Teacher> = listOf(),
        val video_id: String = "",
        val video_id2: Any = "",
        val video_title: String = "",
        val z_order: String = ""
    )

    // The info property refers to Info, which no variant declared. It is added empty because
    // nothing reads its content.
    class Info

    // The class_info property refers to ClassInfo, which no variant declared. It is added empty
    // because nothing reads its content.
    class ClassInfo

    // Data.channel_info refers to ChannelInfo, which no variant declared. It is added empty because
    // nothing reads its content.
    class ChannelInfo

    // Data.chapter_info refers to ChapterInfo, which no variant declared. It is added empty because
    // nothing reads its content.
    class ChapterInfo

    // ChapterTree.special_list and Child.special_list refer to SpecialList, which no variant
    // declared. It is added empty because nothing reads its content, and it is Parcelable because
    // the classes holding it are.
    @Parcelize
    class SpecialList() : Parcelable

    // ChapterTree.video_data and Child.video_data refer to VideoData, which no variant declared.
    // It is added empty because nothing reads its content, and it is Parcelable because the
    // classes holding it are.
    @Parcelize
    class VideoData() : Parcelable
}

/**
 * A flat record of a type, a question and its content. No property has a default, so all three
 * must be passed, and none may be null.
 */
data class Bean(val type:String,val question:String,val content:String)
/**
 * A flat entry in a video list: id, times, user, video id, title, the iswatchback flag and
 * broadcast time, all non-null Strings without defaults. The backticks change nothing, and each
 * property is named exactly as written.
 */
data class VideoListBean(val `id`:String,
val `uctime`:String,
val `uid`:String,
val `utime`:String,
val `video_id`:String,
val `title`:String,
val `iswatchback`:String,
val `broadcast_time`:String
)
