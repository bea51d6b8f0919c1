/*
 * Immutable data classes hold a response tree: a status flag, a message and an optional list of
 * batches, each tied to an exam date string. Each batch carries a MockBatchData with optional
 * apply info, subject ids and a PapersInfo that splits into two SectionsInfo values of the same
 * shape, holding part scores and error-prone questions. Every class is @Parcelize, so the whole
 * tree can be written into a Parcel (for example inside a Bundle) and read back, with each parent
 * parcelling its nested values in turn.
 */
package com.ixneren.dxkt.modules.personal.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates writeToParcel and a CREATOR from the constructor properties. The data list
 * is nullable, so readers must treat null as distinct from an empty list.
 */
@Parcelize
data class PublicWelfareMockBean(val status: Boolean,
                                 val message: String,
                                 val data: List<MockBatchInfo>?) : Parcelable {

    @Parcelize
    data class MockBatchInfo(val exam_date: String,
                             val data: MockBatchData) : Parcelable {

        /**
         * The count, coupon, start and end times and total_score are held as String, so any
         * arithmetic or time comparison needs parsing by the caller. is_do_paper is the only Int
         * here, and apply_info may be null.
         */
        @Parcelize
        data class MockBatchData(val apply_count: String,
                                 val apply_info: ApplyInfo?,
                                 val batch_coupon: String,
                                 val batch_end_time: String,
                                 val batch_start_time: String,
                                 val batch_title: String,
                                 val exam_type: String,
                                 val is_do_paper: Int,
                                 val is_enlist: String,
                                 val oid: String,
                                 val online: String,
                                 val papers_info: PapersInfo,
                                 val subject_data: SubjectData,
                                 val total_score: String) : Parcelable {

            /**
             * address, college_name and kc_style are the only nullable fields in this class. Every
             * other string must be non-null when an instance is built.
             */
            @Parcelize
            data class ApplyInfo(val address: String?,
                                 val apply_time: String,
                                 val batch_oid: String,
                                 val college_name: String?,
                                 val exam_end_time: String,
                                 val exam_start_time: String,
                                 val is_share: String,
                                 val kc_style: String?,
                                 val oid: String,
                                 val place_oid: String,
                                 val uid: String,
                                 val user_name: String,
                                 val user_phone: String) : Parcelable

            @Parcelize
            data class SubjectData(val subject_course_one_id: String,
                                   val subject_course_two_id: String,
                                   val subject_paper_one_id: String,
                                   val subject_paper_one_id_new: String,
                                   val subject_paper_two_id: String,
                                   val subject_paper_two_id_new: String) : Parcelable

            /**
             * Both SectionsInfo values are non-null, so the en and zh sections must both be
             * supplied even when only one is used.
             */
            @Parcelize
            data class PapersInfo(val sections_en: SectionsInfo,
                                  val sections_zh: SectionsInfo) : Parcelable {

                /**
                 * part_info and questions_error_prone are non-null lists but may be empty.
                 * is_do_paper and submit_state are Int, while score_total is a String.
                 */
                @Parcelize
                data class SectionsInfo(val is_do_paper: Int,
                                        val part_info: List<PartInfo>,
                                        val questions_error_prone: List<QuestionsErrorProne>,
                                        val record_id: String,
                                        val score_total: String,
                                        val submit_state: Int) : Parcelable {

                    @Parcelize
                    data class PartInfo(val score: String,
                                        val title: String) : Parcelable

                    /**
                     * correct_answer is an Int but my_answer is a String, so comparing them needs
                     * a conversion first. correct_rate is a Double.
                     */
                    @Parcelize
                    data class QuestionsErrorProne(val correct_answer: Int,
                                                   val correct_rate: Double,
                                                   val index: Int,
                                                   val my_answer: String,
                                                   val point: List<Point>) : Parcelable {

                        /**
                         * Wraps a single string so that each point is its own Parcelable element
                         * in the list.
                         */
                        @Parcelize
                        data class Point(val point: String) : Parcelable
                    }
                }
            }
        }
    }
}
