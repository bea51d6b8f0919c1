/*
 * Function object that returns a new fragment on every invocation.
 */
package com.ixneren.dxkt.modules.home.ui

internal object HomeProjectPageFragmentFactory : () -> HomeProjectPageFragment {
    override fun invoke(): HomeProjectPageFragment = HomeProjectPageFragment()
}
