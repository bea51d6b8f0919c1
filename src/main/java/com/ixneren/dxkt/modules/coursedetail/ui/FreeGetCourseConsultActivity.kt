/*
 * Shows a consult QR code for one course. On a tap it saves the image to the gallery and opens a
 * WeChat mini program. onCreate reads the course id and type from the intent, wires the button in
 * initView, then initData requests the QR data with a signed parameter map. The response fills
 * mTagId, mTagName and qrCodeUrl and starts a Glide load whose success callback sets
 * mIsLoadQrSuccess. The click handler reads all of these, so a tap before the response arrives
 * only records the tracking event. saveQrCode downloads the image again as a Bitmap on an io
 * thread; its subscription is held in disposable, which onDestroy disposes.
 */
package com.ixneren.dxkt.modules.coursedetail.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.FileUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.coursedetail.bean.ConsultQrBean
import com.ixneren.dxkt.utils.TrackUtils
import com.valtarix.ixneren.R
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.DisposableSubscriber

class FreeGetCourseConsultActivity : BaseActivity() {
    private var mCourseId: String? = null
    private var mCourseType: String? = null
    /**
     * Set only by the Glide success callback in initData, and the click handler calls saveQrCode
     * only when it is true, so nothing is saved before the image has displayed.
     */
    var mIsLoadQrSuccess = false
    /**
     * Replaced with a new container on every saveQrCode call, so onDestroy disposes only the most
     * recent save.
     */
    var disposable: CompositeDisposable? = null
    /**
     * Holds the image URL from the last successful response; saveQrCode loads the bitmap from this
     * value.
     */
    var qrCodeUrl: String? = ""
    /**
     * Both tag fields stay null until a successful response, and the mini program launch needs
     * mTagId set and mTagName non-empty.
     */
    var mTagId: Int? = null
    var mTagName: String? = null
    private var mQrDisposable: Disposable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_free_get_course_consult)
        initTitleCenterToolbar("微信咨询")
        // A missing extra yields null, and that null is put into the request map as is.
        mCourseId = intent.getStringExtra(COURSE_ID)
        mCourseType = intent.getStringExtra(COURSE_TYPE)
        initView()
        initData()
    }

    private fun initView() {
        // Each tap runs up to three independent steps: save if the QR has displayed, launch the
        // mini program if tag data arrived, and always record the tracking event.
        findViewById<TextView>(R.id.tv_add).setOnClickListener(View.OnClickListener {
            //保存二维码到本地
            if (mIsLoadQrSuccess) {
                saveQrCode()
            }
            //跳转微信小程序
            if (null != mTagId && !mTagName.isNullOrEmpty()) {
                val api: IWXAPI = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER")
                val req: WXLaunchMiniProgram.Req = WXLaunchMiniProgram.Req()
                req.userName = "MINI_PROGRAM_USERNAME_PLACEHOLDER"
                // Tag values are inserted into the path unchanged, e.g. tag id 5 and name abc give
                // /pages/index/index?tag_id=5&tag_name=abc.
                req.path = "/pages/index/index?tag_id=$mTagId&tag_name=$mTagName"
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                api.sendReq(req)
            }
            TrackUtils.doCountTrack(
                context,
                "study_unbuyrecommendwechat",
                "点击咨询-查看推荐微信-点击添加微信"
            )
        })
    }

    private fun initData() {
        // Millisecond timestamp as text, used both as input to the sign and as the time parameter,
        // so the two always match.
        var timestamp = System.currentTimeMillis().toString() + ""
        var map = HashMap<String, String?>()
        map.put("id", mCourseId)
        map.put("type", mCourseType)
        // The sign is computed while the map holds only id and type; hash and time are added after
        // the call.
        var hash = EncryptUtils.generateSign(map, timestamp, "SIGN_KEY_PLACEHOLDER")
        map.put("hash", hash)
        map.put("time", timestamp)
        // The request runs on an io thread and the callback runs on the main thread, because it
        // writes to views.
        mQrDisposable = RetrofitSingleton.getInstance().sApiService.getConsultQr(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ConsultQrBean> {
                override fun accept(bean: ConsultQrBean?) {
                    // Only a response with status true and non-null data changes anything;
                    // otherwise the texts stay as laid out and both flags and tags stay unset.
                    if (bean!!.status && bean.data != null) {
                        mTagId = bean.data!!.tag_id
                        mTagName = bean.data!!.tag_name
                        qrCodeUrl = bean.data!!.image
                        findViewById<TextView>(R.id.tv_desc_top).text = bean.data!!.desc1
                        findViewById<TextView>(R.id.tv_desc_bottom).text = bean.data!!.desc2
                        // Both listener callbacks return false, so Glide still places the image
                        // into iv_qr or handles the failure itself.
                        Glide.with(context).load(bean.data!!.image)
                            .listener(object :
                                RequestListener<android.graphics.drawable.Drawable> {
                                override fun onResourceReady(
                                    resource: android.graphics.drawable.Drawable?,
                                    model: Any?,
                                    target: Target<android.graphics.drawable.Drawable>?,
                                    dataSource: DataSource?,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // Marks the QR as displayed, enabling saving on the next tap.
                                    mIsLoadQrSuccess = true
                                    return false
                                }

                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<android.graphics.drawable.Drawable>?,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // A failed load leaves mIsLoadQrSuccess false, so taps never
                                    // try to save.
                                    return false
                                }

                            }).into(findViewById<ImageView>(R.id.iv_qr))
                    }
                }
            }, Consumer<Throwable> { })
    }

    /**
     * 保存图片到本地
     */
    private fun saveQrCode() {
        disposable = CompositeDisposable()
        disposable?.let {
            it.add(Flowable.create(object : FlowableOnSubscribe<Bitmap> {
                override fun subscribe(e: FlowableEmitter<Bitmap>) {
                    try {
                        // submit().get() blocks until the bitmap is ready, which is why this runs
                        // under subscribeOn(Schedulers.io()); any load exception is passed to
                        // onError.
                        var bm = Glide.with(this@FreeGetCourseConsultActivity).asBitmap().load(qrCodeUrl)
                            .submit().get()
                        e.onNext(bm)
                        e.onComplete()
                    } catch (exception: Exception) {
                        e.onError(exception)
                    }
                }
            }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSubscriber<Bitmap>() {
                    override fun onComplete() {
                    }

                    override fun onNext(t: Bitmap?) {
                        // Runs on the main thread after observeOn, with the bitmap loaded from
                        // qrCodeUrl.
                        FileUtils.saveImageToGallery(
                            this@FreeGetCourseConsultActivity,
                            t!!
                        )
                    }

                    override fun onError(t: Throwable?) {

                    }
                }))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mQrDisposable?.dispose()
        // Disposing cancels a save still in progress, so no callback reaches a destroyed activity.
        disposable?.let {
            it.dispose()
        }
    }

    companion object {
        const val COURSE_ID: String = "course_id"
        const val COURSE_TYPE: String = "course_type"
    }
}
