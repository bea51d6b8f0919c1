/*
 * Captures List<HomeToolBean> as a runtime type so Gson can deserialize tool arrays.
 */
package com.ixneren.dxkt.modules.home.adapter

import com.ixneren.dxkt.modules.home.bean.HomeToolBean
import com.google.gson.reflect.TypeToken

internal class ToolListTypeToken : TypeToken<List<HomeToolBean>>() {}
