package com.ixneren.dxkt.modules.scan.bean

/**
 * Holds one response envelope: code and msg are the status, data is the payload and ext is an
 * extra string. None of the four is nullable, so a parser that honours Kotlin nullability rejects
 * a response missing any of them.
 */
class VideoPlayBean(
        val code: Int,
        val msg: String,
        val data: Data,
        val ext: String
) {
    /**
     * All fields are private and the class declares no accessors, so outside code can only use the
     * generated equals, hashCode, toString and componentN functions. Only chapter_tree and
     * try_sees may be null, and their elements may be null too, so callers must check both the
     * list and each entry.
     */
    data class Data(
            private val category: Any,
            private val ctime: String,
            private val id: String,
            private val is_del: String,
            private val is_hide: String,
            private val order: String,
            private val seo_keywords: String,
            private val uid: String,
            private val utime: String,
            private val chapter_id: String,
            private val category_id:String,
            private val purchase_end_time: String,
            private val purchase_start_time: String,
            private val chapter_tree: ArrayList<ChapterTree?>?,
            private val try_sees: ArrayList<String?>?,
            private val channel_info: ChannelInfo,
            private val chapter_info: ChapterInfo
    ) {

        /**
         * Holds both child and children with the same element type, so the same node may come
         * under either key. isExist and isChildrenExist are non-null Booleans, so a missing value
         * would be read as false, not as absent.
         */
        data class ChapterTree(
                private val id: String,
                private val order: String,
                private val child: ArrayList<Child?>,
                private val children: ArrayList<Child?>,
                private val isExist: Boolean,
                private val isChildrenExist: Boolean,
                private val is_special: String,
                private val online_time: String,
                private val resource_ids: String,
                private val special_list: ArrayList<SpecialList?>,
                private val tag_id: String,
                private val tag_name: String,
                private val teacher: ArrayList<Teacher?>,
                private val video_data: ArrayList<VideoData?>
        ) {
            /**
             * Nests recursively through child and children. Unlike ChapterTree, teacher is a
             * single nullable object instead of a list, video_data may be null as a whole, and
             * is_special is typed Any.
             */
            data class Child(
                    private val id: String,
                    private val order: String,
                    private val child: ArrayList<Child?>,
                    private val children: ArrayList<Child?>,
                    private val is_special: Any,
                    private val online_time: String,
                    private val resource_ids: String,
                    private val special_list: ArrayList<SpecialList?>,
                    private val tag_id: String,
                    private val tag_name: String,
                    private val teacher: Teacher?,
                    private val video_data: ArrayList<VideoData?>?

                    ) {
                /**
                 * Holds every field as a non-null String or an untyped Any. Numbers and times such
                 * as clicks and ctime are Strings, so any arithmetic or date handling needs
                 * explicit parsing.
                 */
                data class Teacher(
                        val adminid: String,
                        val audition_image: String,
                        val audition_title: String,
                        val audition_url: String,
                        val bank_account_name: Any,
                        val bank_account_number: Any,
                        val bank_name: Any,
                        val belong_place: String,
                        val bg_color: String,
                        val can_answer_question: String,
                        val category: String,
                        val clicks: String,
                        val corrections_num: String,
                        val corrections_type: String,
                        val ctime: String,
                        val edu_background: Any,
                        val email: String,
                        val favorite_count: String,
                        val feature: Any,
                        val head_id: String,
                        val head_id2: String,
                        val head_id3: String,
                        val head_id4: String,
                        val head_id5: String,
                        val head_img4: String,
                        val head_img5: String,
                        val id: String,
                        val inro: String,
                        val is_del: String,
                        val is_hide: String,
                        val name: String,
                        val order: String,
                        val phone: String,
                        val photos: String,
                        val qrcode_id: String,
                        val seo_abstract: String,
                        val seo_desc: String,
                        val seo_keywords: String,
                        val state: String,
                        val subjects: String,
                        val tags: String,
                        val teacher_tag_ids: String,
                        val teacher_tag_names: String,
                        val teaching_time: Any,
                        val teaching_type: Any,
                        val title: String,
                        val uid: String,
                        val utime: String,
                        val video_url: String,
                        val weixin_openid: String,
                        val wenda: String,
                        val work_place: Any
                )
            }
        }
    }
}
