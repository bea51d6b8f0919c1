/*
 * Holds a title and a list of recommended teachers.
 */
package com.ixneren.dxkt.modules.teacher.domain

data class TeacherDeailTeacherRootBean(
        public val title: String,
        public val recommend_teachers: List<TeacherItemTeacherBean>
)
