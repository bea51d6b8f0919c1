package com.ixneren.dxkt.modules.tiku.domain

class TikuCreateOrderBean {
    var message: String? = null

    /**
     * Null unless the response carries a data object; read the new id through it.
     */
    var data: DataBean? = null

    var status: Boolean = false

    class DataBean {
        // Field name matches the "$id" key in the response JSON
        var `$id`: String? = null
    }
}
