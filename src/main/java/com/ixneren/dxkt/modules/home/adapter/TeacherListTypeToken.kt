/*
 * Captures List<HomeTeacherBean> as a runtime type so Gson can deserialize teacher arrays.
 */
package com.ixneren.dxkt.modules.home.adapter

import com.ixneren.dxkt.modules.home.bean.HomeTeacherBean
import com.google.gson.reflect.TypeToken

internal class TeacherListTypeToken : TypeToken<List<HomeTeacherBean>>() {}
