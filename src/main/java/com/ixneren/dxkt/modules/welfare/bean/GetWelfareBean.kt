/*
 * Holds a reply with a status flag, a message and a nullable Boolean result.
 */
package com.ixneren.dxkt.modules.welfare.bean

data class GetWelfareBean(val data: Boolean?, val message: String, val status: Boolean)
