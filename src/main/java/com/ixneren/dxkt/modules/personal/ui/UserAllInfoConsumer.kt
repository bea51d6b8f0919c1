/*
 * Saves the fields of a user-info response into preferences: three study-profile strings by key,
 * and name, email, phone and head image onto the stored user; a null bean or null data changes
 * nothing.
 */
package com.ixneren.dxkt.modules.personal.ui

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.modules.wechatbind.domain.UserInfoBean

import io.reactivex.functions.Consumer

internal object UserAllInfoConsumer : Consumer<UserInfoBean> {
    override fun accept(bean: UserInfoBean?) {
        if (bean?.data != null) {
            //顺便帮忙存一下资料
            SharedPreferenceUtil.getInstance().putString("professional",bean.data!!.professional)
            SharedPreferenceUtil.getInstance().putString("profession",bean.data!!.profession)
            SharedPreferenceUtil.getInstance().putString("intention_college",bean.data!!.intention_college)

            // Reads, edits and writes back the stored user so its other fields are kept.
            val user = SharedPreferenceUtil.getInstance().user
            user.uname = bean.data!!.uname
            user.email = bean.data!!.email
            user.phone = bean.data!!.phone
            user.headimg = bean.data!!.headimg
            SharedPreferenceUtil.getInstance().user = user

        }
    }

}
