/*
 * Holds one book entry's id, image, title and price as non-null strings.
 */
package com.ixneren.dxkt.modules.home.bean

data class HomePersonalBookBean(
    val id: String,
    val image: String,
    val price: String,
    val title: String
)
