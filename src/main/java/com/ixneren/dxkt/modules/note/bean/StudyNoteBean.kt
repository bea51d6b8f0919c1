/*
 * Models a study-note list response: a nullable list of notes plus a message and a status flag.
 * Each Data entry holds note, author and course fields as strings, including the numeric price and
 * study count.
 */
package com.ixneren.dxkt.modules.note.bean

data class StudyNoteBean(val data: List<Data>?,
                         val message: String,
                         val status: Boolean) {
    data class Data(val content: String,
                    val course_id: String,
                    val headimg: String,
                    val image: String,
                    val price: String,
                    val study_count: String,
                    val subject: String,
                    val title: String,
                    val uname: String)
}
