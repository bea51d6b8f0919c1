/*
 * Pairs a non-null title with related_albums, a mutable TeacherPackageBean list.
 */
package com.ixneren.dxkt.modules.teacher.domain

 data class TeacherDeailPackageRootBean(val title:String  ,val related_albums:MutableList<TeacherPackageBean>)
