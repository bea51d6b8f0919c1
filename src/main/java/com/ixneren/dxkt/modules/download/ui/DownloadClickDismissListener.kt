/*
 * Dialog button listener that only dismisses the dialog, doing nothing when it is null.
 */
package com.ixneren.dxkt.modules.download.ui

import android.content.DialogInterface

//点击后关闭对话框
object DownloadClickDismissListener: DialogInterface.OnClickListener{
    override fun onClick(di: DialogInterface?, i: Int) {
        di?.dismiss()
    }
}
