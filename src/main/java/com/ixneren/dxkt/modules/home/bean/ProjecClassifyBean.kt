/*
 * Holds a nullable list of entries with a message and a status flag, and @Parcelize generates the
 * Parcelable code so instances can go into Intents or Bundles.
 */
package com.ixneren.dxkt.modules.home.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ProjecClassifyBean(
    val data: List<Data>?,
    val message: String,
    val status: Boolean
) : Parcelable {
    /**
     * Each field is a String except is_active, which is an Int.
     */
    @Parcelize
    data class Data(
        val ctime: String,
        val id: String,
        val is_active: Int,
        val is_app_sync: String,
        val logo_id: String,
        val name: String,
        val orderby: String,
        val qiao_url: String,
        val seo_description: String,
        val seo_keywords: String,
        val seo_title: String,
        val short_name: String,
        val utime: String
    ) : Parcelable
}
