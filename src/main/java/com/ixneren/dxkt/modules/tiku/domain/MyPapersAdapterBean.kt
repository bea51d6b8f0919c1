/*
 * Pairs a paper list title with the number of items under it.
 */
package com.ixneren.dxkt.modules.tiku.domain

data class MyPapersAdapterBean(
        val count: Int,
        val title: String
)
