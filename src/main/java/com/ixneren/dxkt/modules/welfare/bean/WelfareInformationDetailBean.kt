/*
 * Describes one item by id and title along with its attachments, each giving a file URL, name,
 * save name and save path.
 */
package com.ixneren.dxkt.modules.welfare.bean

/**
 * Unlike welfares in WelfareDetailBean, attach_info is declared non-null.
 */
data class WelfareInformationDetailBean(val attach_info: List<AttachInfo>,
                                        val id: String,
                                        val title: String) {
    data class AttachInfo(val attach_id: String,
                          val file_url: String,
                          val name: String,
                          val save_name: String,
                          val save_path: String)
}
