/*
 * Captures List<HomePersonalTeacherBean> as a runtime type so Gson can deserialize personalised
 * teacher arrays.
 */
package com.ixneren.dxkt.modules.home.adapter

import com.ixneren.dxkt.modules.home.bean.HomePersonalTeacherBean
import com.google.gson.reflect.TypeToken

internal class PersonalTeacherListTypeToken : TypeToken<List<HomePersonalTeacherBean>>() {}
