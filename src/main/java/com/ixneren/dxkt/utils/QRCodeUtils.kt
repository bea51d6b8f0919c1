/*
 * Encodes text with ZXing's QRCodeWriter into a bit matrix of the requested size, then copies
 * every matrix cell into an ARGB pixel array and writes that array into a new bitmap. Empty text,
 * a non-positive size or a WriterException gives null instead of an image.
 */
package com.ixneren.dxkt.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.util.EnumMap

/** QR code images. */
object QRCodeUtils {

    /**
     * A black-on-white QR code of the text, [width] x [height] pixels with a quiet zone of
     * [margin] modules; null for empty text or when encoding fails.
     */
    @JvmStatic
    fun createQRCodeBitmap(content: String?, width: Int, height: Int, margin: Int): Bitmap? {
        // Checked before any allocation, because a zero or negative size cannot make a pixel array
        // or a bitmap.
        if (content.isNullOrEmpty() || width <= 0 || height <= 0) {
            return null
        }
        return try {
            val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
            hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
            // Level H is the highest QR error-correction level, so the code tolerates damage but
            // holds less text per module.
            hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
            hints[EncodeHintType.MARGIN] = margin
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    // Pixels are stored row after row: in a 100-wide image, the cell at x=3, y=2
                    // goes to index 2*100+3 = 203.
                    pixels[y * width + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // The stride equals width because the array has no padding between rows.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            bitmap
        } catch (e: WriterException) {
            null
        }
    }
}
