/*
 * Holds a banner response: a message, a status flag and a nullable list of items holding banner
 * and bannerurl strings.
 */
package com.ixneren.dxkt.modules.tiku.domain

import java.util.ArrayList

/**
 * 题库 - banner
 */
class TikuBannerBean {
    var message: String? = null
    var isStatus: Boolean = false
    var data: ArrayList<ItemBannerBean>? = null

    class ItemBannerBean {
        var banner: String? = null

        var bannerurl: String? = null
    }
}
