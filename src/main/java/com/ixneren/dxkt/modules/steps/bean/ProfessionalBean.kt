/*
 * Profession list response: nullable data entries, each holding a profession and a title.
 */
package com.ixneren.dxkt.modules.steps.bean

data class ProfessionalBean(
    val `data`: List<Data>?,
    val message: String,
    val status: Boolean
) {
    data class Data(
        val profession: String,
        val title: String
    )
}
