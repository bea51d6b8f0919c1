/*
 * Models a response carrying a status flag, a message and an optional list of articles, whose
 * image fields may be null.
 */
package com.ixneren.dxkt.modules.discovery.bean

data class DiscoveryAboutNewsBean(
  val `data`: List<Data>?,
  val message: String,
  val status: Boolean
) {
  data class Data(
    val article_id: String,
    val article_subtitle: String,
    val article_title: String,
    val big_ids: String,
    val big_img: String?,
    val catid: String,
    val content_imgs: List<String>?,
    val ctime: String,
    val hits: String,
    val tag_name: String,
    val utime: String
  )
}
