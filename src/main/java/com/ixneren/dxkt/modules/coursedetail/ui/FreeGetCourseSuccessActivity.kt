/*
 * Shows a QR code after free enrollment in a course. On a tap it saves a snapshot of the QR area
 * to the gallery and opens the WeChat app. onCreate reads the course id from the intent, wires the
 * button, then initData sends a signed request carrying the id under the key vid. A successful
 * response fills the two description texts and loads the image with Glide, whose success callback
 * sets mIsLoadQrSuccess. The click handler checks that flag, and before the image has displayed it
 * only shows a loading toast.
 */
package com.ixneren.dxkt.modules.coursedetail.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.coursedetail.bean.FreeCourseSuccessQrBean
import com.ixneren.dxkt.utils.SaveBitmapUtils
import com.ixneren.dxkt.utils.ToastUtils
import com.ixneren.dxkt.utils.TrackUtils
import com.valtarix.ixneren.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class FreeGetCourseSuccessActivity : BaseActivity() {
    private var mCourseId: String? = null
    private var mDisposable: Disposable? = null
    /**
     * Set only when Glide reports the QR image ready; it decides between saving and the loading
     * toast.
     */
    var mIsLoadQrSuccess = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_free_get_course_success)
        initTitleCenterToolbar("报名成功")
        // A missing extra yields null, which is sent as vid.
        mCourseId = intent.getStringExtra(COURSE_ID)
        initView()
        initData()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_jump_wx).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mIsLoadQrSuccess) {
                    // The whole ll_qr container is captured, so the saved image includes
                    // everything laid out there, at its current on-screen size.
                    var iv = findViewById<LinearLayout>(R.id.ll_qr)
                    var w = iv.width
                    var h = iv.height
                    // The bitmap matches the container's pixel size, e.g. a 600 by 800 container
                    // gives a 600 by 800 ARGB_8888 bitmap.
                    var bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                    var canvas = Canvas(bitmap)
                    // draw renders the container and its children onto the canvas backing the
                    // bitmap.
                    findViewById<LinearLayout>(R.id.ll_qr).draw(canvas)
                    //保存到本地
                    var path = SaveBitmapUtils.saveImageToGallery(
                        context, bitmap,
                        "ixneren_${System.currentTimeMillis()}"
                    )
                    // The toast shows only for a non-empty path, while opening WeChat and tracking
                    // go ahead regardless of the save result.
                    if (!path.isNullOrEmpty()) {
                        ToastUtils.showShort(
                            this@FreeGetCourseSuccessActivity,
                            "二维码保存成功",
                            ToastUtils.getActivityCenterToastStyle()
                        )
                    }
                    //跳转至微信扫一扫
                    var pkg = "com.tencent.mm"
                    var packageManager = context.packageManager
                    // Returns null when the package has no launch intent, and then nothing is
                    // started.
                    val name = packageManager.getLaunchIntentForPackage(pkg)
                    name?.let {
                        it.putExtra("LauncherUI.From.Scaner.Shortcut", true)
                        startActivity(it)
                    }
                    // Recorded on every tap made after the QR has loaded, even if WeChat could not
                    // be opened.
                    TrackUtils.doCountTrack(
                        context, "study_buyrecommendwechat", "免费报名成功后添加微信"
                    )
                } else {
                    // Tapping before the image has loaded only shows this toast and saves nothing.
                    ToastUtils.showShort(
                        this@FreeGetCourseSuccessActivity,
                        "正在加载二维码",
                        ToastUtils.getActivityCenterToastStyle()
                    )
                }
            }
        })
    }

    private fun initData() {
        // Millisecond timestamp as text, shared by the sign and the time parameter.
        var timestamp = System.currentTimeMillis().toString() + ""
        var map = HashMap<String, String?>()
        map["vid"] = mCourseId
        // The sign is computed while the map holds only vid; hash and time are added after the
        // call.
        var hash = EncryptUtils.generateSign(map, timestamp, "SIGN_KEY_PLACEHOLDER")
        map["hash"] = hash
        map["time"] = timestamp
        mDisposable = RetrofitSingleton.getInstance().sApiService.getFreeCourseSuccessQr(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<FreeCourseSuccessQrBean> {
                override fun accept(bean: FreeCourseSuccessQrBean?) {
                    // Only a response with status true and non-null data fills the views;
                    // otherwise the flag stays false and taps keep showing the loading toast.
                    if (bean!!.status && bean.data != null) {
                        findViewById<TextView>(R.id.tv_top_desc).text = bean.data!!.desc1
                        findViewById<TextView>(R.id.tv_bottom_desc).text = bean.data!!.desc2
                        // Both listener callbacks return false, so Glide itself puts the image
                        // into iv_qr or handles the failure.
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
                                    // From here on a tap snapshots ll_qr instead of showing the
                                    // loading toast.
                                    mIsLoadQrSuccess = true
                                    return false
                                }

                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<android.graphics.drawable.Drawable>?,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // A failed load leaves the flag false, so every later tap
                                    // shows the loading toast.
                                    return false
                                }

                            }).into(findViewById<ImageView>(R.id.iv_qr))
                    }
                }
            }, Consumer<Throwable> {
                // A failed request leaves the flag false, so taps keep showing the loading toast.
            })
    }

    override fun onDestroy() {
        mDisposable?.dispose()
        super.onDestroy()
    }

    companion object {
        const val COURSE_ID: String = "course_id"
    }
}
