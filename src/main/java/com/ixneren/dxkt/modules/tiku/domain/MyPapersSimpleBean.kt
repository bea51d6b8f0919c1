/*
 * Holds a lighter response of titled paper groups where each paper carries only its submit state,
 * and data or papers may be null.
 */
package com.ixneren.dxkt.modules.tiku.domain

import java.util.ArrayList

data class MyPapersSimpleBean(val status: Boolean, val message: String, val data: ArrayList<DataBean>?) {


    data class DataBean(val papers: ArrayList<PaperBean>?, val title: String) {
        data class PaperBean(val submit_state: Int)
    }
}
