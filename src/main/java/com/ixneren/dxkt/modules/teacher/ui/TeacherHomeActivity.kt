/*
 * Shows tabs, one per learning direction fetched from the server, each tab a TeacherHomeFragment
 * created with that direction's tag_id. onCreate sets up the back button, a link to
 * TeacherFreeCourseListActivity and the app-bar tint, then starts the signed request. Only a
 * non-empty response reaches setFragment, which fills titles and tagIds and binds them, together
 * with the fragments, to the sliding tab layout. With TeacherFreeCourseListActivity, each screen
 * can open the other.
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
import kotlinx.android.synthetic.main.teacher_activity_home.*

class TeacherHomeActivity : BaseActivity() {

    // Filled only by setFragment, index-aligned with tagIds and the fragment list; unset until a
    // non-empty response arrives.
    private lateinit var titles: Array<String?>
    private lateinit var tagIds: Array<String?>
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.teacher_activity_home)
        initListener()
        getTeacherLearnDirection()
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    private fun initListener() {
        iv_back.setOnClickListener { finish() }

        tv_to_free_course.setOnClickListener {
            startActivity(Intent(this@TeacherHomeActivity, TeacherFreeCourseListActivity::class.java))
        }

        abl_appbarlayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            var argbEvaluator = ArgbEvaluator()
            var startColor = ContextCompat.getColor(context, R.color.white)
            var endColor = ContextCompat.getColor(context, R.color.black)

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // Fraction of the collapsed range, used to fade the back icon from white to black
                val scale = -verticalOffset.toFloat() / appBarLayout.totalScrollRange
                // The fraction picks a color between white and black: an offset of -60 with a
                // range of 240 gives 0.25, a quarter of the way toward black.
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
            // The !! requires every direction to carry a tag_id, which becomes the argument of
            // that tab's fragment.
            fragmentList.add(TeacherHomeFragment.create(tagIds[i]!!))
        }
        // Because titles and fragments share one order, the label at index i belongs to fragment
        // i.
        slidingtablayout!!.setViewPager(viewpager!!, titles, this, fragmentList)
    }

    private fun getTeacherLearnDirection() {
        val params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        params["is_app"] = "1"
        // Only is_app, time and the salt go into the sign; hash and time join the map afterwards
        // and are sent without being signed.
        val sign = EncryptUtils.generateSign(params, time, com.ixneren.dxkt.common.utils.Constants.VIP_SALT)
        params["hash"] = sign
        params["time"] = time
        disposable = RetrofitSingleton.getInstance().sApiService.getTeacherLearnDirection(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Consumer<TeacherLearnDirectionBean>{
                    override fun accept(t: TeacherLearnDirectionBean?) {
                        val dataBeanList = t?.data
                        // When the list is null or empty, setFragment is skipped and no tabs are
                        // built.
                        if (dataBeanList != null && dataBeanList.size > 0) {
                            setFragment(dataBeanList)
                        }
                    }

                }, object: Consumer<Throwable> {
                    override fun accept(e: Throwable?) {
                        // A failed request leaves the screen without tabs.
                    }
                })
    }
}
