/*
 * Captures List<HomeCourseBean> as a runtime type so Gson can deserialize book arrays.
 */
package com.ixneren.dxkt.modules.home.adapter

import com.ixneren.dxkt.modules.home.bean.HomeCourseBean
import com.google.gson.reflect.TypeToken

internal class BookListTypeToken : TypeToken<List<HomeCourseBean>>() {}
