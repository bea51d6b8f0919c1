/*
 * Parcelable summary of a course, holding its title, teachers text and section count.
 */
package com.ixneren.dxkt.modules.tiku.domain

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class KnowledgePointItemCourseBean(
        val title: String,
        val teachers: String,
        val sectionCount: Int
) : Parcelable
