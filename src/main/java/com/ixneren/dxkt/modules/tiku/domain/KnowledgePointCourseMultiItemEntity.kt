/*
 * Pairs an untyped payload with an item type, so one list adapter can draw course rows and video
 * section rows from a single list.
 */
package com.ixneren.dxkt.modules.tiku.domain

import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.MultiItemEntity

class KnowledgePointCourseMultiItemEntity(val type: Int, val data: Any) : MultiItemEntity, Parcelable {
    /**
     * The adapter reads this value to choose a row layout, and it returns the constructor's type
     * unchanged.
     */
    override fun getItemType(): Int {
        return type
    }

    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            TODO("data")) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KnowledgePointCourseMultiItemEntity> {
        override fun createFromParcel(parcel: Parcel): KnowledgePointCourseMultiItemEntity {
            return KnowledgePointCourseMultiItemEntity(parcel)
        }

        override fun newArray(size: Int): Array<KnowledgePointCourseMultiItemEntity?> {
            return arrayOfNulls(size)
        }

        /**
         * Item type values for the type field; they must stay distinct so course rows and section
         * rows are told apart.
         */
        const val COURSE = 1
        const val VIDEO_SECTION = 2
    }


}
