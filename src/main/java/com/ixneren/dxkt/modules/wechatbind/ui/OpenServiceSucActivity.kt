/*
 * Confirmation screen that closes on its button; a type extra of 1 swaps the button label.
 */
package com.ixneren.dxkt.modules.wechatbind.ui

import android.os.Bundle
import android.widget.Button
import com.ixneren.dxkt.base.BaseActivity
import com.valtarix.ixneren.R

class OpenServiceSucActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives 0, which keeps the layout's own button text.
        type = intent.getIntExtra("type", 0)
        setContentView(R.layout.activity_service_open_suc)
        if (type == 1) {
            findViewById<Button>(R.id.btnOk).text = "我知道了"
        }
        findViewById<Button>(R.id.btnOk)?.setOnClickListener {
            finish()
        }
    }

    private var type:Int = 0
}
