/*
 * Runs after a delay, following login, and requests the home study prompt again.
 */
package com.ixneren.dxkt.modules.home.ui

class LoginStateRefreshRunnable(private val consumer: LoginStateConsumer) : Runnable {
    /** 方法-界面刷新. */
    override fun run() {
        // The request is skipped while one is already loading, or once the user has closed either
        // prompt card.
        if (!consumer.fragment.mIsLoadingPrompt && !consumer.fragment.mIsPromptClose) {
            consumer.fragment.getHomeStudyPrompt()
        }
    }

    // END.
}
