/*
 * Single-method callback that receives the clicked AliyunMoreItem.
 */
package com.ixneren.dxkt.compont.aliyunlive.interfaces

import com.ixneren.dxkt.compont.aliyunlive.util.AliyunMoreItem

interface  AliyunMoreItemClickListener{
    fun onClick(item: AliyunMoreItem):Unit
}
