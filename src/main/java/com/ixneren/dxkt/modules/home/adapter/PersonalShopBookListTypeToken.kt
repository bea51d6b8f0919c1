/*
 * Captures List<HomePersonalBookBean> as a runtime type so Gson can deserialize personalised book
 * arrays.
 */
package com.ixneren.dxkt.modules.home.adapter

import com.ixneren.dxkt.modules.home.bean.HomePersonalBookBean
import com.google.gson.reflect.TypeToken

internal class PersonalShopBookListTypeToken : TypeToken<List<HomePersonalBookBean>>() {}
