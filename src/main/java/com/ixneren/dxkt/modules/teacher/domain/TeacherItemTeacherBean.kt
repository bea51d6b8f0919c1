/*
 * One entry holds a non-null integer id and two non-null counters, plus nullable title, name and
 * two separate image strings, all mutable.
 */
package com.ixneren.dxkt.modules.teacher.domain

data class TeacherItemTeacherBean(var id: Int,
                             var title: String?,
                             var name: String?,
                             var favorite_count: Int,
                             var clicks: Int,
                             var head_img4: String?,
                             var head_img5: String?)
