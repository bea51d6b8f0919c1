/*
 * Records a login day by sending one signed request after a one-second pause on the calling
 * thread. As an object it is a single shared Runnable that keeps no state between runs. The hash
 * covers source_type and the empty locktime, and time is added after signing. Request errors are
 * only printed.
 */
package com.ixneren.dxkt.modules.home.ui

import com.ixneren.dxkt.common.utils.Constants
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.component.RetrofitSingleton

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RecordLoginDaysTask : Runnable {
    override fun run() {
        try {
            Thread.sleep(1000)
            val params = HashMap<String, String>()
            val time = System.currentTimeMillis().toString()
            params["source_type"] = "2"
            params["locktime"] = ""
            params["hash"] = EncryptUtils.generateSign(params, time, Constants.VIP_SALT)
            params["time"] = time

            RetrofitSingleton
                    .getInstance()
                    .getsApiService()
                    .recordLoginDays(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ }, { e -> e.printStackTrace() })
        } catch (e: InterruptedException) {
            // An interrupted sleep skips the request entirely.
            e.printStackTrace()
        }
    }
}
