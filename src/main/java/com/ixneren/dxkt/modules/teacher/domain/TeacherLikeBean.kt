/*
 * Read-only status and optional message alongside a non-null Boolean data result.
 */
package com.ixneren.dxkt.modules.teacher.domain

data class TeacherLikeBean(val status: Boolean,
                           val message: String?,
                           val data: Boolean)
