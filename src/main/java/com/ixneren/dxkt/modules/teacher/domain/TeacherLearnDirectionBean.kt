/*
 * Status and message wrap a nullable list of DataBean pairs, whose tag_id, unlike title, cannot be
 * null.
 */
package com.ixneren.dxkt.modules.teacher.domain

data class TeacherLearnDirectionBean(var status: Boolean,var message: String?, var data: List<DataBean>?) {
    data class DataBean(var tag_id: String, var title: String?)
}
