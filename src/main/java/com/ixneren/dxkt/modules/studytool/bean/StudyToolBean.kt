/*
 * Models the study-tool response: a status flag, a message and a nullable list of tools, each with
 * an optional jump rule.
 */
package com.ixneren.dxkt.modules.studytool.bean

data class StudyToolBean(val data: List<Data>?, val message: String, val status: Boolean) {
    data class Data(val app_jump_rule: AppJumpRule?, val image: String, val intro: String, val title: String) {
        data class AppJumpRule(val desc: String, val type: String, val value: String, val value_format: String)
    }
}
