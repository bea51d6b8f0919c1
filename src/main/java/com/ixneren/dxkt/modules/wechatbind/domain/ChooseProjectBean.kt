/*
 * Mutable holder for one project option; isSelected starts false.
 */
package com.ixneren.dxkt.modules.wechatbind.domain

class ChooseProjectBean {
    var img_url: String? = null
    var border_color: String? = null
    var introduce: String? = null
    var title: String? = null
    var isSelected: Boolean = false
}
