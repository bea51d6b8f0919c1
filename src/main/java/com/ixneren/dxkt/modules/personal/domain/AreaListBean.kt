/*
 * A status flag and message wrap a three-level tree in which provinces hold cities and cities hold
 * areas.
 */
package com.ixneren.dxkt.modules.personal.domain

data class AreaListBean(
        val status: Boolean,
        val message: String,
        val data: List<Provinces>

) {

    data class Provinces(
            val area_id: String,
            val title: String,
            val citys: List<Cities>

    ) {


        data class Cities(
                val area_id: String,
                val title: String,
                val areas: List<Areas>

        ) {

            /**
             * Areas are the leaves of the tree and carry no nested list.
             */
            data class Areas(
                    val area_id: String,
                    val title: String


            )
        }
    }
}
