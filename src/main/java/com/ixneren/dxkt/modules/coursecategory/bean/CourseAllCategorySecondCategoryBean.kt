/*
 * Holds a second-level category's code, its nullable name and its secondIndex position.
 */
package com.ixneren.dxkt.modules.coursecategory.bean

import java.io.Serializable

class CourseAllCategorySecondCategoryBean(var code: Int, var name: String?, var secondIndex: Int) : Serializable {

}
