/*
 * Hosts the collection fragments in a ViewPager under a sliding tab bar: the course tab built from
 * MyCollectCourseListFragment and the news tab from MyCollectNewsListFragment, whose edit mode the
 * toolbar's right-hand text toggles. setFragment must run after setContentView,
 * because it binds the layout's tab bar to its pager. The public setters give outside code control
 * over the toolbar's right-hand text.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

import com.ixneren.dxkt.base.BaseActivity
import com.valtarix.ixneren.R

import kotlinx.android.synthetic.main.personal_activity_my_collect_course_and_news.*

class MyCollectCourseAndNewsActivity : BaseActivity() {
    val mListfrsgment = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_my_collect_course_and_news)
        setFragment()
        initListener()
    }


    private fun initListener() {
        iv_back.setOnClickListener { finish() }
        tv_right_text.setOnClickListener { (mListfrsgment[viewpager.currentItem] as? MyCollectNewsListFragment)?.rightTextClick() }
    }


    private fun setFragment() {
        mListfrsgment.add(MyCollectCourseListFragment.create())
        mListfrsgment.add(MyCollectNewsListFragment.create())
        // The titles array pairs with mListfrsgment by index.
        slidingtablayout.setViewPager(viewpager, arrayOf("课程", "资讯"), this, mListfrsgment)
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MyCollectCourseAndNewsActivity::class.java)
            context.startActivity(intent)
        }
    }

    // Public so code outside this activity, such as a hosted fragment, can change the toolbar's
    // right-hand label.
    fun setRightTextValue(text: String) {
        tv_right_text.text = text
    }

    fun setRightTextVisibility(visibility:Int){
        tv_right_text.visibility = visibility
    }

}
