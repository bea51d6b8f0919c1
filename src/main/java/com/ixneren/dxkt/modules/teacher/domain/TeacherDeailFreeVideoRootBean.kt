/*
 * Wraps only free_vidoes, a mutable TeacherFreeCourseBean list, and carries no title.
 */
package com.ixneren.dxkt.modules.teacher.domain

 data class TeacherDeailFreeVideoRootBean(val free_vidoes:MutableList<TeacherFreeCourseBean>)
