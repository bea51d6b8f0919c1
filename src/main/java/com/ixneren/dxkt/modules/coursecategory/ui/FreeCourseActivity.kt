/*
 * Builds the free-course screen. On creation it requests the category list with a signed,
 * time-stamped parameter map. A successful reply creates one list fragment per category, each
 * given its category id as an argument, and binds them with the category names to the sliding tab
 * layout and the view pager. When a child screen returns result code 115, the activity sets the
 * same code for its own caller and closes.
 */
package com.ixneren.dxkt.modules.coursecategory.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.coursecategory.bean.FreeCourseClassifyBean
import com.ixneren.dxkt.modules.home.view.SlidingTabLayout
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * 免费专区
 */
class FreeCourseActivity : BaseActivity() {

    private var classifyDisposable: Disposable? = null

    override fun onDestroy() {
        classifyDisposable?.dispose()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_free_course)
        initTitleCenterToolbar("免费专区")
        initData()
    }

    private fun initData() {
       getClassifyData()
    }

    /**
     * 获取分类信息
     *
     */
    private fun getClassifyData() {
        val hashMap = HashMap<String?, String?>()
        val timeStr = (System.currentTimeMillis()).toString()
        // The signature is computed while the map holds no entries, so the hash and time added
        // below are not among the signed fields.
        val generateSign = EncryptUtils.generateSign(hashMap, timeStr, "YOUR_SIGN_SECRET")
        hashMap["hash"] = generateSign
        hashMap["time"] = timeStr

        classifyDisposable = RetrofitSingleton.getInstance().getsApiService().getFreeCourseClassifyData(hashMap).subscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(object : Consumer<FreeCourseClassifyBean> {
            override fun accept(bean: FreeCourseClassifyBean?) {
                // A null bean, a false status or null data leaves the tabs unbound. Titles and
                // fragments are added in the same loop, so tab i always matches page i.
                if(bean?.status==true && bean.data!=null){
                    val freeCourseListFragments = ArrayList<Fragment>()
                    val titles= ArrayList<String>()
                    for (data in bean.data) {
                        titles.add(data.cat_name)
                        val freeCourseListFragment = FreeCourseListFragment()
                        val bundle = Bundle()
                        // The id is stored as a string under the key that FreeCourseListFragment
                        // reads back in its onCreate.
                        bundle.putString(FreeCourseListFragment.Companion.CAT_ID,data.cat_id.toString())
                        freeCourseListFragment.arguments = bundle
                        freeCourseListFragments.add(freeCourseListFragment)
                    }
                    val tabLayout=findViewById<SlidingTabLayout>(R.id.stl_tab)
                    val viewPager=findViewById<ViewPager>(R.id.vp_course)
                    tabLayout.setViewPager(viewPager,titles.toTypedArray(),this@FreeCourseActivity,freeCourseListFragments)
                }
            }
        }, object : Consumer<Throwable> {
            override fun accept(t: Throwable?) {
                // A failed request leaves the tabs unbound.
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other result code is ignored here, and the activity stays open.
        if(resultCode==115){
            this.setResult(115)
            this.finish()
        }
    }

}
