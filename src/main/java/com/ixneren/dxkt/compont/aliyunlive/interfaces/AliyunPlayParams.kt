/*
 * Requests a play authorization for a video id through the shared Retrofit service and returns it
 * as a VidAuth, as a default method that implementers inherit. The request runs on the IO
 * scheduler, and both callbacks run on the Android main thread.
 */
package com.ixneren.dxkt.compont.aliyunlive.interfaces

import com.aliyun.player.source.VidAuth
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.live.bean.AliPlayAuthBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * 请求播放认证接口返回认证信息
 */

interface AliyunPlayParams {

    /**
     * 请求点播视频播放认证信息
     * @param vid：视频id
     * @param onSuccess：成功返回playAuth
     * @param onError：失败返回的异常信息
     */
    fun getPlayAuth(vid: String, onSuccess: (VidAuth) -> Unit, onError: (String?) -> Unit) {
        val map = HashMap<String, String>()
        map["free_video_id"] = vid
        // Failures reach onError through doOnError with the throwable's message, which may be
        // null; the subscriber's own error handler then does nothing more.
        RetrofitSingleton.getInstance().getsApiService()
                .getAliYunPlayAuth(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(Consumer { e -> onError(e.message) })
                .subscribe(Consumer<AliPlayAuthBean> { bean ->
                    val auth = VidAuth()
                    auth.vid = vid
                    auth.playAuth = bean.data.play_auth
                    onSuccess(auth)
                }, Consumer<Throwable> { })
    }

}
