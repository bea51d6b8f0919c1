/*
 * Shows a dialog with a consultation QR code loaded from the server and, once the image is shown,
 * lets the user save it to the gallery and open WeChat to scan it. onCreate sizes the window to
 * its content on a transparent, unpadded background, then initView wires the buttons and initData
 * sends the request. The flag mIsLoadQrSuccess connects the two: Glide's success callback sets it,
 * and the save button checks it before taking a snapshot of iv_qr. Until it is set, a tap only
 * shows a loading toast.
 */
package com.ixneren.dxkt.modules.tiku.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.WindowManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.utils.SaveBitmapUtils
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.dialog_tiku_consult.*

class TikuConsultDialog(context: Context) : Dialog(context) {

    // Set only in onResourceReady and never reset; a failed load leaves it false, so the button
    // keeps showing the loading toast.
    private var mIsLoadQrSuccess = false

    private var mDisposable: Disposable? = null

    override fun onStart() {
        super.onStart()
        if (mDisposable?.isDisposed == true && !mIsLoadQrSuccess) {
            initData()
        }
    }

    override fun onStop() {
        super.onStop()
        mDisposable?.dispose()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_tiku_consult)
        window?.run{
            val layoutParams = attributes
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            decorView.setBackgroundColor(UIUtils.getColor(R.color.transparent))
            decorView.setPadding(0, 0, 0, 0)
            attributes = layoutParams
        }
        initView()
        initData()
    }

    private fun initView() {
        btn_jump_wx.setOnClickListener {
            if (mIsLoadQrSuccess) {
                // The bitmap takes iv_qr's current size and is filled by drawing the view onto a
                // Canvas, so it captures exactly the displayed image.
                val bitmap = Bitmap.createBitmap(
                    iv_qr.width,
                    iv_qr.height,
                    Bitmap.Config.ARGB_8888
                )
                iv_qr.draw(Canvas(bitmap))
                val saveToGallery = SaveBitmapUtils.saveImageToGallery(
                    context,
                    bitmap,
                    "acme_" + System.currentTimeMillis()
                )
                // The toast appears only when the saver returns a non-empty result; WeChat is
                // opened whether or not saving succeeded.
                if (!saveToGallery.isNullOrEmpty()) {
                    ToastUtils.showShort("二维码保存成功", ToastUtils.activityCenterToastStyle)
                }
                // Open WeChat so the saved QR code can be scanned
                context.packageManager.getLaunchIntentForPackage("com.tencent.mm")?.run{
                    this.putExtra("LauncherUI.From.Scaner.Shortcut", true)
                    context.startActivity(this)
                }
            } else {
                ToastUtils.showShort("正在加载二维码", ToastUtils.activityCenterToastStyle)
            }
        }
        iv_close.setOnClickListener {
            dismiss()
        }
    }

    private fun initData() {
        val hashMap: HashMap<String, String> = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        // Both id and type are signed with the timestamp; hash and time are added afterwards and
        // are not signed.
        hashMap["id"] = "0"
        hashMap["type"] = "3"
        val str = EncryptUtils.generateSign(hashMap, time, "YOUR_VIP_SALT")
        hashMap["hash"] = str
        hashMap["time"] = time
        mDisposable = RetrofitSingleton.getInstance().getsApiService().getConsultQr(hashMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean ->
                if (bean.status && bean.data != null) {
                    // Both callbacks return false, so Glide still places the loaded image, or its
                    // error handling, into iv_qr itself.
                    Glide.with(context).load(bean.data.image).listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            mIsLoadQrSuccess = true
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }

                    }).into(iv_qr)
                    // The descriptions are set immediately, before the image has finished loading.
                    tv_top_desc.text = bean.data.desc1
                    tv_bottom_desc.text = bean.data.desc2
                }
            }, { })
    }
}
