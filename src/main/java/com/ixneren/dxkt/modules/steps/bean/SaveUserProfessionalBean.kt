/*
 * Save-profession response with nullable Boolean data, a message and a status.
 */
package com.ixneren.dxkt.modules.steps.bean

data class SaveUserProfessionalBean(
    val `data`: Boolean?,
    val message: String,
    val status: Boolean
)
