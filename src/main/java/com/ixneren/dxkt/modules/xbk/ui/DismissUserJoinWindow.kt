/*
 * Runnable that holds the popup window passed to its constructor and dismisses that window each
 * time run is called.
 */
package com.ixneren.dxkt.modules.xbk.ui

import android.widget.PopupWindow

/**
 * <pre>
 * desc   :关闭用户加入提示窗口
</pre> *
 */
class DismissUserJoinWindow : Runnable{


    private var userJoinWindow : PopupWindow?= null

    constructor(window: PopupWindow){
        this.userJoinWindow = window
    }

    override fun run() {
        userJoinWindow?.dismiss()
    }

}
