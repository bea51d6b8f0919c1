/*
 * Gives any implementing class default methods that send a signed click-count request for an
 * article or an album. Each call sends the request on an io thread and ignores the result.
 */
package com.ixneren.dxkt.modules.discovery.lisener

import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.component.RetrofitSingleton

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface OnNewsClickListener {

    // Reports a click on an article; the request is signed with the time stamp
    fun updateArticleClickCount(articleId:String) {
        val params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        params["article_id"] = articleId
        // When the hash is computed, the map holds only the id, and the time goes in as a separate
        // argument. Putting "time" into the map before this line would change what gets signed.
        params["hash"] = EncryptUtils.generateSign(params, time, "YOUR_SIGN_KEY")
        // The time is added after signing, so the request carries the exact timestamp used for the
        // hash.
        params["time"] = time

        RetrofitSingleton.getInstance().getsApiService().updateArticleClickCount(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

            }, { })
    }

    // Reports a click on an album; the request is signed with the time stamp
    fun updateALbumClickCount(albumId:String) {
        val params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        params["album_id"] = albumId
        params["hash"] = EncryptUtils.generateSign(params, time, "YOUR_SIGN_KEY")
        params["time"] = time

        RetrofitSingleton.getInstance().getsApiService().updateAlbumClickCount(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

            }, { })
    }
}
