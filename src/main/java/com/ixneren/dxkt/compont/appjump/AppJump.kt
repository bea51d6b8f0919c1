/*
 * Sends the user to a destination chosen by a string value. The value is checked for substrings in
 * a fixed order: a WeChat mini program, then a web page opened in PublicWebViewActivity, then a
 * slash-separated local page route. Local routes either go to the caller's goToProject, goToTiKu
 * or goToDiscovery lambdas, or start an activity directly. Some activities are started for a
 * result from the fragment when one is given, and from the activity otherwise. A value that
 * matches no branch, or a route type that is not listed, does nothing.
 */
package com.ixneren.dxkt.compont.appjump

import android.content.Intent
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.modules.book.ui.BookActivity
import com.ixneren.dxkt.modules.coursecategory.ui.CourseAllCategoryActivity
import com.ixneren.dxkt.modules.coursecategory.ui.CourseOneCategoryActivity
import com.ixneren.dxkt.modules.coursecategory.ui.FreeCourseActivity
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity
import com.ixneren.dxkt.modules.discovery.ui.ExamCountdownActivity
import com.ixneren.dxkt.modules.main.ui.PublicWebViewActivity
import com.ixneren.dxkt.modules.note.ui.StudyNoteActivity
import com.ixneren.dxkt.modules.studytool.ui.StudyToolActivity
import com.ixneren.dxkt.modules.teacher.ui.TeacherHomeActivity
import com.ixneren.dxkt.modules.welfare.ui.WelfareActivity
import com.ixneren.dxkt.utils.ToastUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlin.reflect.KClass

interface AppJump {
    fun jump(
        value: String,
        activity: BaseActivity?, fragment: BaseFragment?,
        goToProject: (String) -> Unit,
        goToTiKu: (String) -> Unit,
        goToDiscovery: (String) -> Unit,
        kcls: KClass<*>
    ) {
        // This is a substring test, not a prefix test, so a value that contains both "miniprogram"
        // and "http" takes this branch.
        if (value.contains("miniprogram")) {
            //小程序跳转
            val spilt = value.split(":")
            // The value must have exactly one colon. For "miniprogram:abc" the split gives
            // ["miniprogram", "abc"], so the size is 2 and "abc" becomes the user name; a value
            // with a second colon goes to the toast instead.
            if (spilt.size == 2) {
                //wx_original_id
                val userName = spilt[1]
                val api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID")
                val req = WXLaunchMiniProgram.Req()
                req.userName = userName //填小程序原始id
                //正式版:0，测试版:1，体验版:2
                req.miniprogramType = 0
                api.sendReq(req)
            } else {
                ToastUtils.showShort(activity!!, "开启小程序失败")
            }
        } else if (value.contains("http")) {
            val intent = Intent(activity, PublicWebViewActivity::class.java)
            var user = SharedPreferenceUtil.getInstance().user
            // The query string is always added with "?", and the uid comes from the user stored in
            // SharedPreferenceUtil.
            intent.putExtra("url", value + "?host=dxkt&app=1&uid=${user.uid}")
            if (activity == null) return
            activity.startActivity(intent)
        } else if (value.contains("local.page")) {
            // Routes have the form local.page/type/arg...; for example, "local.page/course/123"
            // splits into ["local.page", "course", "123"], which gives type "course" and uid
            // "123". Each type that reads split[2] expects at least three segments.
            val split = value.split("/")
            val type = split[1]
            when (type) {
                "project" -> {
                    val uid = split[2]
                    goToProject.invoke(uid)
                }
                "tiku" -> {
                    val uid = split[2]
                    goToTiKu.invoke(uid)
                }
                "information" -> {//资讯详情
                    val id = split[2]
                    goToDiscovery.invoke(id)
                }
                "course" -> {//课程详情
                    val uid = split[2]
                    val intent = Intent(activity, CourseVideoCourseDetailActivity::class.java)
                    intent.putExtra("vid", uid)
                    intent.putExtra("type", 1)
                    // Request code 116 sends the result back to the activity's onActivityResult;
                    // type 1 here and type 2 in the album branch tell the detail screen which kind
                    // of item the vid is.
                    activity?.startActivityForResult(intent, 116)
                }
                "album" -> {//专辑课详情
                    val uid = split[2]
                    val intent = Intent(activity, CourseVideoCourseDetailActivity::class.java)
                    intent.putExtra("vid", uid)
                    intent.putExtra("type", 2)
                    activity?.startActivityForResult(intent, 116)
                }
                "books" -> {
                    // This returns early when kcls is BookActivity or one of its supertypes, so
                    // the screen does not open on top of itself; the check creates a BookActivity
                    // instance to run the test.
                    if (kcls.isInstance(BookActivity())) return

                    val intent = Intent(activity, BookActivity::class.java)
                    // The book class id is optional, so a bare "local.page/books" route also opens
                    // the screen.
                    if (split.size >= 3)
                        intent.putExtra("book_class_id", split[2])
                    // Starting from the fragment sends the result for 125 to the fragment's
                    // onActivityResult instead of the activity's.
                    if (fragment != null) {
                        fragment.startActivityForResult(intent, 125)
                    } else {
                        activity?.startActivityForResult(intent, 125)
                    }
                }
                "notes" -> {
                    // Unlike the books check, this compares the class exactly, so a subclass of
                    // StudyNoteActivity passed as kcls will still open the screen.
                    if (kcls == StudyNoteActivity::class) return
                    val intent = Intent(activity, StudyNoteActivity::class.java)
                    if (fragment != null) {
                        fragment.startActivityForResult(
                            intent,
                            127
                        )
                    } else {
                        activity?.startActivityForResult(
                            intent,
                            127
                        )
                    }
                }
                "courses" -> {
                    // The courses route needs a subtype at index 2; any subtype other than list or
                    // category is ignored.
                    val type = split[2]
                    when (type) {
                        "list" -> {
                            val intent =
                                Intent(activity, CourseOneCategoryActivity::class.java)
                            // The list subtype reads indices 3 to 7, so it needs at least eight
                            // segments, as in local.page/courses/list/a/b/c/d/e.
                            intent.putExtra("firstCode", split[3])
                            intent.putExtra("secondCode", split[4])
                            intent.putExtra("thirdCode", split[5])
                            intent.putExtra("majorCode", split[6])
                            intent.putExtra("showMajor", split[7])
                            // This means nine or more segments; the ninth segment is the optional
                            // showThirdCategory flag.
                            if (split.size - 1 >= 8)
                                intent.putExtra("showThirdCategory", split[8])
                            intent.putExtra("fromHome", "1")
                            activity?.startActivity(intent)
                        }
                        "category" -> {
                            //所有课程
                            if (activity != null) {
                                val intent = Intent(activity, CourseAllCategoryActivity::class.java)
                                activity.startActivity(intent)
                            }
                        }
                    }

                }
                "welfare" -> {//福利
                    val intent = Intent(activity, WelfareActivity::class.java)
                    activity?.startActivityForResult(
                        intent,
                        129
                    )
                }
                "countdown" -> {
                    if (activity == null) return
                    val intent = Intent(activity, ExamCountdownActivity::class.java)
                    activity.startActivity(intent)
                }
                "study_tools" -> {
                    val intent = Intent(activity, StudyToolActivity::class.java)
                    activity?.startActivity(intent)
                }
                "limit_time_courses" -> {
                    val intent = Intent(activity, FreeCourseActivity::class.java)
                    activity?.startActivity(intent)
                }
                "teacher" -> {
                    // The only teacher action handled is list; any other action does nothing.
                    val action = split[2]
                    when (action) {
                        "list" -> {
                            //教师团队
                            if (activity == null) return
                            val intent = Intent(activity, TeacherHomeActivity::class.java)
                            activity.startActivity(intent)
                        }
                    }
                }

            }
        }
    }
}
