/*
 * Captures List<HomeIconBean> as a runtime type so Gson can deserialize four-icon arrays.
 */
package com.ixneren.dxkt.modules.home.adapter

import com.ixneren.dxkt.modules.home.bean.HomeIconBean
import com.google.gson.reflect.TypeToken

internal class IconFourListTypeToken : TypeToken<List<HomeIconBean>>() {}
