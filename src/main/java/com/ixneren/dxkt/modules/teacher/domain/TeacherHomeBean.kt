/*
 * Pairs a status flag and an optional message with a nullable list of teacher items.
 */
package com.ixneren.dxkt.modules.teacher.domain

data class TeacherHomeBean(var status: Boolean,
                      var message: String?,
                      var data: List<TeacherItemTeacherBean>?)
