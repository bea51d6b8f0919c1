/*
 * Captures List<HomeNewsBean> as a runtime type so Gson can deserialize news arrays.
 */
package com.ixneren.dxkt.modules.home.adapter

import com.ixneren.dxkt.modules.home.bean.HomeNewsBean
import com.google.gson.reflect.TypeToken

internal class NewsListTypeToken : TypeToken<List<HomeNewsBean>>() {}
