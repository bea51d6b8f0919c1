/*
 * Nested immutable data classes hold a status flag, a message and an optional payload; the payload
 * carries counts and an optional list of items, each with its latest section and teachers.
 */
package com.ixneren.dxkt.modules.personal.domain

/**
 * Only data and the item list are nullable here, so callers must null-check both before reading
 * items.
 */
data class LatestStudyBean (
   val data: Data?,
   val message: String,
   val status: Boolean
) {
   data class Data(
      val `data`: List<Data>?,
      val is_recent_study: Int,
      val is_recommend: Int,
      val total_count: Int
   ) {
      /**
       * From outside, this item type is written LatestStudyBean.Data.Data.
       */
      data class Data(
         val be_sort: String,
         val big_ids: String,
         val big_img: String,
         val category: String,
         val cover_big_id: String,
         val duration: String,
         val id: String,
         val is_public_course: Int,
         val kctype: String,
         val latest_study_section: LatestStudySection,
         val learned_jie_count: Int,
         val pid: String,
         val show_tag_name: String,
         val subject: String,
         val tag_ids: String,
         val teacher_id: String,
         val teachers: List<Teacher>,
         val title: String,
         val total_jie_count: Int,
         val type: String
      ) {
         /**
          * pid is typed Any, so it holds any non-null value and needs a type check or cast before
          * use.
          */
         data class LatestStudySection(
            val id: String,
            val pid: Any,
            val title: String,
            val video_id: String
         )

         data class Teacher(
            val head_img4: String,
            val head_img5: String,
            val id: String,
            val name: String,
            val title: String
         )
      }
   }
}
