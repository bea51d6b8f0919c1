/*
 * Models a category tree with a status and message wrapper. Its data holds a list of majors and a
 * list of top-level categories. Each category wraps its second-level entries in a holder whose
 * data list carries them, and each second-level entry wraps its third-level entries the same way.
 * Every class is Serializable, and every field starts as null, false or zero.
 */
package com.ixneren.dxkt.modules.coursecategory.bean

import java.io.Serializable

class CourseAllCategoryBean : Serializable {

    var message: String? = null
    var isStatus: Boolean = false
    var data: DataBean? = null

    class DataBean : Serializable {


        var majors: ArrayList<MajorsBean>? = null

        var category: ArrayList<CategoryBean>? = null
    }

    class MajorsBean : Serializable {

        var code: Int = 0
        var name: String? = null
    }

    /**
     * These fields are read-only vals that start as null, so only code that writes fields directly
     * can fill them.
     */
    class AdBean : Serializable {

        val app_jump_rule: AppJumpRule? = null


        val banner: String? = null

        val bannercdesc: String? = null
        val bannercid: String? = null
        val bannerctype: String? = null

        val bannerintro: String? = null
        val bannertitle: String? = null


        val bannerurl: String? = null
        val mobile_banner: String? = null
    }

    class AppJumpRule : Serializable {
        var desc: String? = null
        var type: Int = 0
        var value: String? = null
        var value_format: String? = null
    }


    class CategoryBean : Serializable {

        var code: Int = 0
        var name: String? = null
        var show_major: Int = 0
        var show_third_category: Int = 0
        /**
         * This is a holder object, not a list; the second-level entries are in its data field.
         */
        var children: SecondCategoryRootBean? = null

        var m_ad: AdBean? = null
    }


    class SecondCategoryRootBean : Serializable {

        var data: ArrayList<ChildrenBean>? = null
    }

    class ChildrenBean : Serializable {
        var code: Int = 0

        var name: String? = null
        var children: ThirdCategoryRootBean? = null
    }

    class ThirdCategoryRootBean : Serializable {

        var data: ArrayList<ThirdCategoryBean>? = null
    }

    class ThirdCategoryBean : Serializable {

        var code: Int = 0
        var name: String? = null
    }

}
