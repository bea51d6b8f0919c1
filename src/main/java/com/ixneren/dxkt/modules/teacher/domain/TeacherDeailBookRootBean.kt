/*
 * Pairs a non-null title with related_books, a mutable TeacherFreeCourseBean list.
 */
package com.ixneren.dxkt.modules.teacher.domain

 data class TeacherDeailBookRootBean( val title:String  ,val related_books:MutableList<TeacherFreeCourseBean>)
