/*
 * Shows free courses in tabs, one tab per learning direction fetched from the server. onCreate
 * wires the back button, a link to TeacherHomeActivity and the app-bar tint, then requests the
 * directions. When a non-empty list arrives on the main thread, setFragment builds one
 * TeacherFreeCourseListFragment per direction, keyed by its tag_id, and binds titles and fragments
 * to the sliding tab layout. titles and tagIds are assigned only inside setFragment, so reading
 * them before a successful response throws.
 */
package com.ixneren.dxkt.modules.teacher.ui

import android.animation.ArgbEvaluator
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.teacher.domain.TeacherLearnDirectionBean
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.teacher_activity_free_course_list.*

class TeacherFreeCourseListActivity : BaseActivity() {

    // Tab labels, kept parallel by index to tagIds and to the fragment list built in setFragment.
    private lateinit var titles: Array<String?>
    private lateinit var tagIds: Array<String?>
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.teacher_activity_free_course_list)
        initListener()
        getTeacherLearnDirection()
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    private fun initListener() {
        iv_back.setOnClickListener { finish() }

        tv_to_teacher_list.setOnClickListener {
            startActivity(Intent(context, TeacherHomeActivity::class.java))
        }

        abl_appbarlayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // Created once per listener, so every offset change reuses the same evaluator and the
            // two resolved colors.
            var argbEvaluator = ArgbEvaluator()
            var startColor = ContextCompat.getColor(context, R.color.white)
            var endColor = ContextCompat.getColor(context, R.color.black)

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // Fraction of the collapsed range, used to fade the back icon from white to black
                val scale = -verticalOffset.toFloat() / appBarLayout.totalScrollRange
                // Fully expanded, the offset is 0 and the icon stays white; an offset of -150 with
                // a range of 300 gives 0.5, halfway between white and black; fully collapsed gives
                // 1.0, which is black.
                val evaluate = argbEvaluator.evaluate(scale, startColor, endColor) as Int
                iv_back.setColorFilter(evaluate)
            }
        })
    }

    private fun setFragment(dataBeanList: List<TeacherLearnDirectionBean.DataBean>) {
        titles = arrayOfNulls(dataBeanList.size)
        tagIds = arrayOfNulls(dataBeanList.size)
        val fragmentList = ArrayList<Fragment>()
        for (i in 0 until dataBeanList.size) {
            titles[i] = dataBeanList[i].title
            tagIds[i] = dataBeanList[i].tag_id
            // tag_id must be non-null here because of the !!; each fragment receives its own
            // direction's tag_id as an argument.
            fragmentList.add(TeacherFreeCourseListFragment.create(tagIds[i]!!))
        }
        // Titles and fragments are passed in the same order, so tab i shows fragment i.
        slidingtablayout!!.setViewPager(viewpager!!,titles,this,fragmentList)
    }

    private fun getTeacherLearnDirection() {
        val params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        params["is_app"] = "1"
        // The sign is computed while the map holds only is_app, together with time and the salt;
        // hash and time are added afterwards, so they are sent but are not part of the signed
        // input.
        val sign = EncryptUtils.generateSign(params, time, com.ixneren.dxkt.common.utils.Constants.VIP_SALT)
        params["hash"] = sign
        params["time"] = time
        disposable = RetrofitSingleton.getInstance().sApiService.getTeacherLearnDirection(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Consumer<TeacherLearnDirectionBean>{
                    override fun accept(t: TeacherLearnDirectionBean?) {
                        val dataBeanList = t?.data
                        // A null or empty list leaves the tabs unset.
                        if (dataBeanList != null && dataBeanList.size > 0) {
                            setFragment(dataBeanList)
                        }
                    }

                }, Consumer<Throwable> { })
    }
}
