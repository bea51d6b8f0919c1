/*
 * Captures List<HomeBannerBean> as a runtime type so Gson can deserialize banner arrays.
 */
package com.ixneren.dxkt.modules.home.adapter

import com.ixneren.dxkt.modules.home.bean.HomeBannerBean
import com.google.gson.reflect.TypeToken

internal class BannerListTypeToken : TypeToken<List<HomeBannerBean>>() {}
