/*
 * Callback contract through which the more panel reports share and feedback taps to its host.
 */
package com.ixneren.dxkt.compont.xbk.more.listener

interface XbkMoreItemClickListener {
    fun onShareClick()
    fun onFeedback()
}
