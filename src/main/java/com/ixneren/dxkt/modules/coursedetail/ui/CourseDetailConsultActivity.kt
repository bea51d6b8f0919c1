/*
 * Shows a consult QR image fetched for one course and, on tap, saves it to the gallery and opens a
 * WeChat mini program. onCreate reads the course id and type from the intent, then initView wires
 * the add button and initData requests the QR data, signed with a timestamp. The network callback
 * stores the tag id and name and loads the image into iv_qr, and Glide's success callback sets
 * mIsLoadQrSuccess. The click handler checks that flag and the tag values separately, so each step
 * runs only once its data has arrived, while the tracking event fires on every tap.
 */
package com.ixneren.dxkt.modules.coursedetail.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.utils.SaveBitmapUtils
import com.ixneren.dxkt.utils.ToastUtils
import com.ixneren.dxkt.utils.TrackUtils
import com.valtarix.ixneren.R
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_course_detail_consult.*

class CourseDetailConsultActivity : BaseActivity() {

    private var mCourseId: String? = null
    private var mCourseType: String? = null
    // Becomes true only when Glide reports the image ready; until then a tap skips the gallery
    // save.
    var mIsLoadQrSuccess = false
    // Filled together with mTagName from the QR response; the mini program launch needs both.
    var mTagId: Int? = null
    var mTagName: String? = null
    private var mQrDisposable: Disposable? = null

    companion object {
        /**
         * Intent extra keys read in onCreate.
         */
        const val COURSE_ID = "course_id"
        const val COURSE_TYPE = "course_type"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_detail_consult)
        initTitleCenterToolbar("微信咨询")
        mCourseId = intent.getStringExtra(COURSE_ID)
        mCourseType = intent.getStringExtra(COURSE_TYPE)
        initView()
        initData()
    }

    private fun initView() {
        tv_add.setOnClickListener {
            if (mIsLoadQrSuccess) {
                // The bitmap takes cv_qr's current size, and cv_qr then draws itself into it, so
                // the saved picture is the view as shown on screen.
                val bitmap = Bitmap.createBitmap(cv_qr.width, cv_qr.height,
                        Bitmap.Config.ARGB_8888)
                val canvas =
                        Canvas(bitmap)
                cv_qr.draw(canvas)
                // The current millisecond time is added to the file name so repeated saves get
                // distinct names; the toast shows only when a non-empty path comes back.
                val saveDir = SaveBitmapUtils.saveImageToGallery(context, bitmap, "ixneren_" + System.currentTimeMillis())
                if (!saveDir.isNullOrEmpty()) ToastUtils.showShort(this, "二维码保存成功", ToastUtils.activityCenterToastStyle)
            }
            // The tag values are set only by a successful response, so before that a tap never
            // launches the mini program.
            if (mTagId != null && !mTagName.isNullOrEmpty()) {
                val api: IWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
                val req = WXLaunchMiniProgram.Req()
                req.userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id
                // The tag id and name are put into the query string as they stand.
                req.path = "/pages/index/index?tag_id=$mTagId&tag_name=$mTagName" ///拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 可选打开小程序的版本
                api.sendReq(req)
            }
            TrackUtils.doCountTrack(context, "study_unbuyrecommendwechat", "点击咨询-查看推荐微信-点击添加微信")
        }
    }

    private fun initData() {
        // The same time string feeds the signature and is also sent as the time parameter.
        val time = System.currentTimeMillis().toString()
        val map = HashMap<String, String?>()
        map.put("id", mCourseId)
        map.put("type", mCourseType)
        // The sign is computed while the map holds only id and type, with time passed in
        // separately; hash and time are added afterwards, so they are not part of what is signed.
        map.put("hash", EncryptUtils.generateSign(map, time, "YOUR_SIGN_KEY"))
        map.put("time", time)
        // The request runs on the IO scheduler and its result is handled on the main thread,
        // because the callback touches views.
        mQrDisposable = RetrofitSingleton.getInstance().getsApiService().getConsultQr(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    // On a failed status or missing data nothing is stored, so later taps only
                    // send the tracking event.
                    if (it.status && it.data != null) {
                        mTagId = it.data.tag_id
                        mTagName = it.data.tag_name
                        Glide.with(context).load(it.data.image).listener(object : RequestListener<Drawable> {
                            // Returning false lets Glide go on and set the drawable on iv_qr
                            // itself.
                            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                mIsLoadQrSuccess = true
                                return false
                            }

                            // A failed load leaves mIsLoadQrSuccess false, so the image is never
                            // saved.
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                return false
                            }

                        }).into(iv_qr)
                    }

                }, { })
    }

    override fun onDestroy() {
        mQrDisposable?.dispose()
        super.onDestroy()
    }
}
