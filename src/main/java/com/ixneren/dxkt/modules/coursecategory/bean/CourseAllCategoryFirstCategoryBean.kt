/*
 * Pairs a top-level category code with a display name that may be null.
 */
package com.ixneren.dxkt.modules.coursecategory.bean

import java.io.Serializable

class CourseAllCategoryFirstCategoryBean(var code: Int, var name: String?) : Serializable
