/*
 * Models a three-level subject tree: subjects hold child entries keyed by subject_id, and each
 * child holds categories keyed by category_id. Every field is nullable and starts null.
 */
package com.ixneren.dxkt.modules.tiku.domain

import java.io.Serializable
import java.util.ArrayList

/**
 * 题库
 */
class TikuHomeBean : Serializable {
    var message: String? = null
    var isStatus: Boolean = false
    var data: ArrayList<ItemSubjectBean>? = null

    /**
     * Each nested class also implements Serializable, because serializing the outer bean also
     * serializes its data list and every level below it.
     */
    class ItemSubjectBean : Serializable {
        var title: String? = null
        var h5_img: String? = null
        var child: ArrayList<ItemChildBean>? = null
        var english_title: String? = null

        class ItemChildBean : Serializable {
            var title: String? = null
            var subject_id: String? = null
            var category: ArrayList<ItemCategoryBean>? = null
            var english_title: String? = null

            /**
             * Leaf level of the tree, with no child list.
             */
            class ItemCategoryBean : Serializable {
                var english_title: String? = null
                var title: String? = null
                var category_id: String? = null
                var h5_img: String? = null
            }
        }
    }
}
