package com.ixneren.dxkt.modules.scan.bean

class VideoPlayBean {


    /**
     * All constructor parameters are private vals with no getters, so nothing outside Data can
     * read them; a reader only sees these values through reflection, as a JSON mapper would.
     */
    class Data(
        private val broadcast_endtime: String,
        private val broadcast_time: String,
        private val duration: String,
        private val id: String,
        private val is_buy: Int,
        private val is_study: Int,
        private val isfree: String,
        private val live_platform: String,
        private val live_playback_url: String,
        private val live_room_id: String,
        private val live_sdk_id: String,
        private val live_type: String,
        private val order: String,
        private val pid: String,
        private val teach_material_file: String,
        private val teacher_id: String,
        private val video_id: String,
        private val video_id2: String,
        private val video_title: String
    ) {
        /**
         * ChapterTree is nested but not inner, so it holds no reference to a Data instance and
         * must be built on its own. Fields typed Any accept any non-null value, so a missing or
         * null field fails at construction.
         */
        data class ChapterTree(
            val broadcast_endtime: String,
            val broadcast_time: String,
            val childs: List<Child>,
            val childs_count: Int,
            val duration: Any,
            val id: String,
            val isfree: String,
            val live_platform: String,
            val live_playback_url: Any,
            val live_room_id: Any,
            val live_sdk_id: String,
            val live_type: String,
            val order: String,
            val pid: String,
            val teach_material_file: String,
            val teacher_id: String,
            val video_id: String,
            val video_id2: Any,
            val video_title: String
        ) {
            /**
             * Unlike ChapterTree, Child carries is_buy, is_study, sale_num and a teachers list,
             * and it has no childs, so the tree is only two levels deep.
             */
            data class Child(
                val broadcast_endtime: String,
                val broadcast_time: String,
                val duration: String,
                val id: String,
                val is_buy: Int,
                val is_study: Int,
                val isfree: String,
                val live_platform: String,
                val live_playback_url: Any,
                val live_room_id: Any,
                val live_sdk_id: String,
                val live_type: String,
                val order: String,
                val pid: String,
                val sale_num: Int,
                val teach_material_file: String,
                val teacher_id: String,
                val teacher_names: String,
                val teachers: List<Teacher>,
                val video_id: String,
                val video_id2: Any,
                val video_title: String
            )
        }

    }
}
