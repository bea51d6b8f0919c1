/*
 * Describes the collected-news list response: a message, a status flag and nested data whose
 * entries each pair a collection_id with an article's fields.
 */
package com.ixneren.dxkt.modules.personal.domain

data class MyCollectNewsListBean(
    val message: String?,
    val status: Boolean,
    val data: DataList)
{

    data class DataList(
        val data: ArrayList<DataItem>
    ) {
        data class DataItem(
            val collection_id: String,
            val article: ArticleBean
        ) {
            /**
             * Among the article fields only big_img and content_imgs may be null; ctime, utime and
             * hits are kept as strings.
             */
            data class ArticleBean(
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
                    val utime: String)
        }
    }

}
