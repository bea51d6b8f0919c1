/*
 * Holds a mutable integer status paired with a string data payload.
 */
package com.ixneren.dxkt.modules.home.bean

data class JoinActivityBean(var status: Int, var data: String)
