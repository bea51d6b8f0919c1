/*
 * Mutable response holder with a numeric state, an info message and a nested user record; each
 * stays zero or null until it is set.
 */
package com.ixneren.dxkt.modules.wechatbind.domain

class UserInfoBean {

    var state: Int = 0
    var info: String? = null
    var data: DataBean? = null

    /**
     * DataBean is an inner class, so each instance needs an enclosing UserInfoBean instance.
     */
    inner class DataBean {
        var uid: String? = null
        var uname: String? = null
        var headimg: String? = null
        var email: String? = null
        var phone: String? = null
        var profession: String? = null
        var weixin_openid: String? = null
        var weixin_unionid: String? = null
        var weixin_authlogin_id: String? = null
        var intention_college: String? = null
        var professional: String? = null

    }
}
