/*
 * Models a subject detail response whose data entries each hold a list of paper groups and a list
 * of exercises.
 */
package com.ixneren.dxkt.modules.tiku.domain

import com.google.gson.JsonArray
import java.io.Serializable
import java.util.ArrayList

/**
 * 题库科目详情
 */
class TikuSubjectDetailBean : Serializable {
    var message: String? = null
    var status: Boolean = false
    var data: ArrayList<DataBean>? = null

    class DataBean : Serializable {
        var papers: ArrayList<ItemPaperRootBean>? = null
        var exercise: ArrayList<ItemExerciseBean>? = null
    }

    /**
     * Paper groups and exercises both carry current, paper_type and show strings. Paper groups add
     * an int key and an English paper type.
     */
    class ItemPaperRootBean : Serializable {
        var current: String? = null
        var en_paper_type: String? = null
        var key: Int = 0
        var paper_type: String? = null
        /**
         * Kept as an untyped Gson JsonArray, so the entries stay raw JSON here. The array is
         * reached only through the getter and setter below.
         */
        private var papers: JsonArray? = null
        var show: String? = null

        fun getPapers(): JsonArray? = papers

        /**
         * Takes only a non-null array, so once papers is set it cannot be put back to null through
         * this setter.
         */
        fun setPapers(papers: JsonArray) {
            this.papers = papers
        }
    }

    class ItemExerciseBean : Serializable {
        var current: String? = null
        var english_title: String? = null
        var id: Int = 0
        var paper_type: String? = null
        var show: String? = null

    }
}
