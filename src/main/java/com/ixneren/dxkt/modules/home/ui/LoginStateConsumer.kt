/*
 * Reacts to login state events on the home fragment, showing the login card only while logged out.
 * On login it schedules LoginStateRefreshRunnable after 500 ms to fetch the study prompt again. On
 * logout it collapses any visible prompt, stops the live pager and asks the fragment for the
 * logged-out text.
 */
package com.ixneren.dxkt.modules.home.ui

import android.os.Handler
import android.support.v7.widget.CardView
import android.view.View
import android.widget.LinearLayout

import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.home.view.AutoScrollViewPager
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent
import com.valtarix.ixneren.R

import io.reactivex.functions.Consumer

class LoginStateConsumer(val fragment: NewHomeFragment) :
    Consumer<LoginStateEvent> {

    /** 方法-接收数据. */
    override fun accept(event: LoginStateEvent) {
        fragment.requireView().findViewById<CardView>(R.id.cv_login).visibility =
            if (event.isLogin) View.GONE else View.VISIBLE
        if (event.isLogin) {
            // The no-argument Handler binds to the calling thread's Looper, so events must arrive
            // on a thread that has one, such as the main thread.
            Handler().postDelayed(LoginStateRefreshRunnable(this), 500L)
        } else {
            // Collapsing and stopping the pager happen only when the container is visible, the
            // same hide path the prompt consumer uses.
            if (fragment.requireView()
                    .findViewById<LinearLayout>(R.id.ll_prompt).visibility == View.VISIBLE
            ) {
                UIUtils.setViewVerticalUpVisibilityAnim(
                    fragment.requireView().findViewById(R.id.ll_prompt),
                    View.GONE,
                    500L
                )
                fragment.requireView().findViewById<AutoScrollViewPager>(R.id.vp_live)
                    .stopAutoPlay()
            }
            // This runs whether or not a prompt was showing.
            fragment.getNoLoginText()
        }
    }

    // END.
}
