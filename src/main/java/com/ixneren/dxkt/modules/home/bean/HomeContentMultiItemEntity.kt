/*
 * Wraps any home-feed payload with an integer type code so a multi-type list adapter can choose a
 * layout per row through getItemType.
 */
package com.ixneren.dxkt.modules.home.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class  HomeContentMultiItemEntity (val type: Int,val data:Any) : MultiItemEntity {

    /**
     * The type is fixed at construction, so an entry cannot change its layout later.
     */
    override fun getItemType(): Int = this.type

    companion object {

       /**
        * Type codes run from 4 to 27 with no gaps or repeats. Consumers must cast data to the
        * payload type that matches the code, since data is typed Any.
        */
       const val BANNER =4
       const val LIVE =5
       const val COURSE_PACKAGE =6
       const val TIKU =7
       const val ICON =8
       const val NEWS =9
       const val TEACHER =10
       const val TOOL =11
       const val BOOK =12
       const val PERSONAL_COMMENT= 13
       const val PERSONAL_QA= 14
       const val PERSONAL_NEWS= 15
       const val PERSONAL_NOTE= 16
       const val PERSONAL_SCHOOL= 17
       const val PERSONAL_AD = 18
       const val PERSONAL_SHOP = 19
       const val PERSONAL_NO_INTERESTING = 20
       const val PERSONAL_ACTIVITY = 21
       const val PERSONAL_TEACHER = 22
       const val USER_INFO = 23
       const val MORE_LIVE = 24
       const val ICON_THREE= 25
       const val ICON_FOUR= 26
       const val ICON_MORE= 27

    }
}
