/*
 * Models a response whose optional Data holds a total_count and an optional list of Data_2 article
 * entries.
 */
package com.ixneren.dxkt.modules.discovery.bean

data class DiscoveryAlbumArticleListBean(
  val `data`: Data?,
  val message: String,
  val status: Boolean
) {
  data class Data(
    val `data`: List<Data_2>?,
    val total_count: Int
  ) {
    /**
     * Has the same fields as DiscoveryAboutNewsBean.Data; big_img and content_imgs may be null.
     */
    data class Data_2(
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
    ) {
      /**
       * Replaces the generated text so that it starts with "Data(" instead of "Data_2(", and lists
       * all eleven fields in declaration order.
       */
      override fun toString(): String =
        "Data(article_id=$article_id, article_subtitle=$article_subtitle, article_title=$article_title, " +
          "big_ids=$big_ids, big_img=$big_img, catid=$catid, content_imgs=$content_imgs, ctime=$ctime, " +
          "hits=$hits, tag_name=$tag_name, utime=$utime)"
    }
  }
}
