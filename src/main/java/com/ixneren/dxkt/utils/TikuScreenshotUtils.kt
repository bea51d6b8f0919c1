/*
 * Builds a shareable question image by stacking the given question bitmap above a banner. The
 * banner is inflated offscreen at the same width, given two QR codes and drawn into its own
 * bitmap. The first QR code encodes a link carrying the question id and type, and the second a
 * fixed download link.
 */
package com.ixneren.dxkt.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.ixneren.dxkt.common.utils.UIUtils
import com.valtarix.ixneren.R

object TikuScreenshotUtils {

    fun createBitmap(questionBitmap: Bitmap, questionType: String, questionId: String): Bitmap? {
        val bottomBitmap = getBottomView(questionBitmap.width, "https://www.quizhub.example/app/tiku?id=$questionId&type=$questionType")
        return addBitmap(questionBitmap, bottomBitmap)
    }

    // Renders the bottom banner holding the question and download QR codes
    private fun getBottomView(width: Int, url: String): Bitmap {
        val layout = UIUtils.inflate(R.layout.tiku_share_pic_bottom_layout) as RelativeLayout
        val ivQuestionQr = layout.findViewById<ImageView>(R.id.iv_question_qr)
        val ivDownloadQr = layout.findViewById<ImageView>(R.id.iv_download_qr)

        layout.layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Measuring here supplies the measuredWidth and measuredHeight that size the bitmap below.
        // Without it both would be 0, and createBitmap throws on a zero size.
        layoutView(layout)

        val questionQrBitmap = QRCodeUtils.createQRCodeBitmap(url, 1078, 1078, 4)
        val downloadQrBitmap = QRCodeUtils.createQRCodeBitmap("https://www.quizhub.example/app?app_request_type=1", 1078, 1078, 3)

        ivQuestionQr.setImageBitmap(questionQrBitmap)
        ivDownloadQr.setImageBitmap(downloadQrBitmap)
        val bitmap = Bitmap.createBitmap(layout.measuredWidth, layout.measuredHeight, Bitmap.Config.ARGB_8888)
        layout.draw(Canvas(bitmap))

        return bitmap
    }

    private fun layoutView(v: View) {
        val width = v.layoutParams.width
        v.layout(0, 0, width, v.layoutParams.height)
        // The width is forced exactly, while the height limit (1 shl 29) - 1 = 536,870,911 is
        // large enough that the banner takes whatever height its content wraps to.
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((1 shl(Int.SIZE_BITS - 3)) - 1, View.MeasureSpec.AT_MOST))
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
    }

    private fun addBitmap(topBitmap: Bitmap, bottomBitmap: Bitmap): Bitmap {
        val leftOffset = 0f

        //设置宽度为上下bitmap中宽的哪个
        val bitmapWidth = topBitmap.width.coerceAtLeast(bottomBitmap.width)
        //创建画布
        val bitmap = Bitmap.createBitmap(bitmapWidth, topBitmap.height + bottomBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        //先画上面的，从顶居左开始画
        canvas.drawBitmap(topBitmap, leftOffset, 0f, null)
        //在画下面的，如果上面的宽比下面的宽，需要让下面的居中
        canvas.drawBitmap(bottomBitmap, (bitmapWidth - bottomBitmap.width).toFloat() / 2, topBitmap.height.toFloat(), null)
        return bitmap
    }
}
