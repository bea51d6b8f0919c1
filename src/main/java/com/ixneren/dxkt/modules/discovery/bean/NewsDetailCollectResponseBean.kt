/*
 * Holds a news collect response, where data is a nullable Int beside the status flag and message.
 */
package com.ixneren.dxkt.modules.discovery.bean

data class NewsDetailCollectResponseBean(
    val data: Int?,
    val message: String,
    val status: Boolean
)
