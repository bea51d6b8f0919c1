/*
 * Holds a server reply: a nullable boolean data value, a message and a status flag.
 */
package com.ixneren.dxkt.modules.discovery.bean

data class UpdateClickCountResponseBean(
    val data: Boolean?,
    val message: String,
    val status: Boolean
)
