/*
 * Models a response whose optional data lists batches, each pairing an oid with a score carrying
 * defeat_percent as a String.
 */
package com.ixneren.dxkt.modules.personal.domain

data class MyMockBean(
        val status: Boolean,
        val message: String,
        val data: MyMockData?
) {
    data class MyMockData(val batchs: List<MyMockDetailData>?){
        data class MyMockDetailData(val oid: String, val score: MyMockScore){
        data class MyMockScore(val defeat_percent: String)
        }
    }
}
