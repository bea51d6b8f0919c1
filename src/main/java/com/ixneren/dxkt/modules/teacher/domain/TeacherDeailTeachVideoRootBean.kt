/*
 * Pairs a non-null title with teach_vidoes, a mutable TeacherFreeCourseBean list.
 */
package com.ixneren.dxkt.modules.teacher.domain

 data class TeacherDeailTeachVideoRootBean(val title:String  ,val teach_vidoes:MutableList<TeacherFreeCourseBean>)
