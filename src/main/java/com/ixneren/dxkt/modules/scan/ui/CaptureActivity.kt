/*
 * Runs a camera screen with two modes: live QR-code scanning, and photographing a question to crop
 * and send to a result screen. Scanning uses the ZXing CameraManager with a CaptureActivityHandler
 * and calls back into handleDecode. A picked gallery image is instead decoded off the main thread
 * through scanningImage. In question mode, rl_search_question calls takePicture, and the shot
 * arrives in onPictureTaken. From there it is saved, downscaled, rotated to the last detected
 * device orientation and shown in crop_iv; iv_crop_sure then saves the crop and opens
 * SearchPictureQusetionResultActivity. The camera opens only once the surface exists and is closed
 * in onPause.
 */
package com.ixneren.dxkt.modules.scan.ui

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Typeface
import android.hardware.Camera
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.Log
import android.view.Gravity
import android.view.OrientationEventListener
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.Constants
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.modules.scan.listener.QRcodeResultParse
import com.ixneren.dxkt.utils.ToastUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.ChecksumException
import com.google.zxing.DecodeHintType
import com.google.zxing.FormatException
import com.google.zxing.NotFoundException
import com.google.zxing.Result
import com.google.zxing.camera.CameraManager
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.decoding.CaptureActivityHandler
import com.google.zxing.decoding.InactivityTimer
import com.google.zxing.decoding.RGBLuminanceSource
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.view.ViewfinderView
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Hashtable
import java.util.Vector

import kotlinx.android.synthetic.main.activity_scan.*

import org.piwik.sdk.extra.TrackHelper

class CaptureActivity : BaseActivity(), SurfaceHolder.Callback, View.OnClickListener, Camera.PictureCallback, QRcodeResultParse {
    /**
     * Created once per camera opening in initCamera and cleared in onPause, so a null value means
     * no decoding loop is running.
     */
    private var handler: CaptureActivityHandler? = null
    /**
     * Records whether the preview surface currently exists, so onResume can open the camera at
     * once or wait for surfaceCreated.
     */
    private var hasSurface: Boolean = false
    private var inactivityTimer: InactivityTimer? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Recomputed on each onResume: true only when the ringer is in normal mode.
     */
    private var playBeep: Boolean = false
    private var vibrate: Boolean = false

    // 相册图片路径
    private var imagePath: String? = null
    /**
     * 解析的bitmap对象
     */
    private var scanBitmap: Bitmap? = null

    //读取二维码图片的解码器
    private var decodeFormats: Vector<BarcodeFormat>? = null

    //解码类型
    private var characterSet: String? = null

    //当前是否为搜题模式
    private var mIsSearch = false


    //手机的哪一个侧面朝上
    private var mScreenOrient = Configuration.ORIENTATION_PORTRAIT

    /**
     * Kept so onDestroy can disable it; it stays null when the device cannot report orientation.
     */
    private var mOrientationListener: OrientationEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan)
        // The caller chooses the starting mode through the IS_SEARCH extra; it defaults to QR
        // scanning.
        mIsSearch = intent.getBooleanExtra(IS_SEARCH, false)
        // CameraManager must be initialised before onResume or surfaceCreated opens the driver.
        CameraManager.init(this)
        iniView()
        // Orientation is in degrees; only readings within 10 degrees of 0, 90, 180 or 270 change
        // mScreenOrient. For example, 95 gives 4 and 45 leaves the last value in place, so a
        // tilted phone keeps its previous side.
        val orientationListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return
                }
                //只检测是否有四个角度的改变
                if (orientation > 350 || orientation < 10) { //0度
                    mScreenOrient = 1
                } else if (orientation > 80 && orientation < 100) { // 90度
                    mScreenOrient = 4
                } else if (orientation > 170 && orientation < 190) { //180度
                    mScreenOrient = 3
                } else if (orientation > 260 && orientation < 280) {  //270度
                    mScreenOrient = 2
                } else {
                    return
                }
            }
        }
        // Left disabled and unreferenced on devices without an orientation sensor, so
        // mScreenOrient keeps its portrait default there.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable()
            mOrientationListener = orientationListener
        }
        // 获取百度OCR的AccessToken
        initAccessTokenWithAkSk()
        hasSurface = false
        inactivityTimer = InactivityTimer(this)
    }

    private fun iniView() {
        setCodeOrQuestionState(mIsSearch)
        initListener()
    }

    private fun initListener() {
        iv_choice_pic.setOnClickListener(this)
        iv_left.setOnClickListener(this)
        rl_search_question.setOnClickListener(this)
        ll_scan_code.setOnClickListener(this)
        ll_search_question.setOnClickListener(this)
        iv_crop_close.setOnClickListener(this)
        iv_crop_sure.setOnClickListener(this)
    }

    /**
     * Mode switches act only when the mode really changes. Returning to scanning restarts preview
     * and decoding through the handler, and entering question mode stops code scanning on the
     * camera.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left -> {
                finish()
            }
            R.id.ll_scan_code -> {
                if (mIsSearch) {
                    mIsSearch = false
                    setCodeOrQuestionState(mIsSearch)
                    // handler is null while the camera is closed, so this is then skipped and
                    // initCamera applies the mode later.
                    handler?.restartPreviewAndDecode()
                }
            }
            R.id.ll_search_question -> {
                if (!mIsSearch) {
                    mIsSearch = true
                    setCodeOrQuestionState(mIsSearch)
                    CameraManager.get().stopScanCode()
                }
            }
            R.id.iv_crop_close -> {
                showTakePhotoLayout()
            }
            //选择相册
            R.id.iv_choice_pic -> {
                // The picked image comes back in onActivityResult under PICK_PHOTO_REQUESTCODE.
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                startActivityForResult(intent, PICK_PHOTO_REQUESTCODE)
            }
            //搜题
            R.id.rl_search_question -> {
                searchQuestion()
            }
            //搜题界面裁剪之后的查询结果
            R.id.iv_crop_sure -> {
                // Both analytics calls record a tap on the crop confirm button; the event name is
                // a fixed string.
                startCropper()
                MobclickAgent.onEvent(this, "home_Scan_question") //友盟数据统计
                val burl = "\u9996\u9875-\u626b\u4e00\u626b-\u641c\u9898"
                TrackHelper.track().event("frequency", "click").name(burl).with(MyApplication.getInstance().tracker) //Piwik数据统计
            }
        }
        super.onClick(v)
    }

    private fun searchQuestion() {
        // The JPEG arrives later in onPictureTaken, because initCamera registered this activity as
        // the picture callback.
        CameraManager.get().takePicture()
    }

    override fun onPictureTaken(data: ByteArray?, camera: Camera?) {
        // The preview stays stopped until showCropperLayout starts it again; a null data array
        // leaves it stopped and the crop layout hidden.
        CameraManager.get().stopPreview()
        if (null != data) {
            onCameraStopped(data)
        }

    }

    /**
     * The full-size JPEG is decoded once to learn its width, then saved to Constants.PICTURE_PATH
     * under a timestamp name. It is then read back at reduced size in RGB_565, which uses 2 bytes
     * per pixel. Read failures are ignored, and the crop layout is shown either way.
     */
    private fun onCameraStopped(data: ByteArray) {
        var bitmap: Bitmap? = null
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
        val now = System.currentTimeMillis()
        val mDateTaken = now

        // kk is the 1–24 hour field, so a shot at 14:05:09 gets a name like "yyyy-MM-dd
        // 14.05.09.jpg".
        val name = DateFormat.format("yyyy-MM-dd kk.mm.ss", mDateTaken).toString() + ".jpg"
        val uri = insertImage(contentResolver, name, mDateTaken,
                Constants.PICTURE_PATH, name, bitmap, data)

        if (uri != null) {
            try {
                if (crop_iv != null) {
                    val inputStream = contentResolver.openInputStream(uri)
                    val options = BitmapFactory.Options()
                    options.inPreferredConfig = Bitmap.Config.RGB_565
                    // Sample size is the integer width over 1080 with a floor of 1. For example,
                    // width 3240 gives 3 and width 800 gives 1, keeping the shown image near 1080
                    // pixels wide.
                    options.inSampleSize = if (bitmap!!.width / 1080 >= 1) bitmap!!.width / 1080 else 1

                    bitmap = BitmapFactory.decodeStream(inputStream, null, options)
                    inputStream?.close()
                    if (bitmap != null) {
                        setCropImageViewBitmap(bitmap)
                        Log.e("CaptureActivity", bitmap!!.byteCount.toString() + "--" + bitmap!!.width + "--" + bitmap!!.height)
                    }
                }
            } catch (ignored: IOException) {
            }

        }
        // Runs even when saving or reading failed, so the crop view may then show an older image
        // or none.
        showCropperLayout()
    }

    /**
     * Swaps the photo controls for the crop controls and restarts the preview that onPictureTaken
     * stopped.
     */
    private fun showCropperLayout() {
        val rl_photo = findViewById(R.id.rl_photo) as RelativeLayout
        rl_photo.visibility = View.GONE

        val cropper_layout = findViewById(R.id.cropper_layout) as LinearLayout
        cropper_layout.visibility = View.VISIBLE
        CameraManager.get().startPreview()

    }

    /**
     * Reverse of showCropperLayout: it shows the photo controls again but does not touch the
     * camera preview.
     */
    private fun showTakePhotoLayout() {
        val rl_photo = findViewById(R.id.rl_photo) as RelativeLayout
        rl_photo.visibility = View.VISIBLE

        val cropper_layout = findViewById(R.id.cropper_layout) as LinearLayout
        cropper_layout.visibility = View.GONE
    }

    /**
     * Writes either the bitmap as quality-100 JPEG or, when source is null, the raw jpegData, and
     * returns a URI for the file. The file is written only if createNewFile creates it, so an
     * existing file of the same name is left unchanged, yet a URI is still returned. A failed
     * compress or an IO error returns null.
     */
    private fun insertImage(cr: ContentResolver, name: String, dateTaken: Long, directory: String,
                            filename: String, source: Bitmap?, jpegData: ByteArray?): Uri? {
        var os: OutputStream? = null
        val filepath = directory + filename
        try {
            val dir = File(directory)
            if (!dir.exists()) dir.mkdirs()

            val file = File(directory, filename)
            if (file.createNewFile()) {
                os = FileOutputStream(file)
            }

            if (os != null) {
                if (source != null) {
                    if (!source.compress(Bitmap.CompressFormat.JPEG, 100, os)) return null
                } else if (jpegData != null) {
                    os.write(jpegData)
                } else {
                    throw NullPointerException()
                }
            }
        } catch (e: FileNotFoundException) {
            return null
        } catch (e: IOException) {
            return null
        } finally {
            try {
                if (os != null) os.close()
            } catch (localThrowable2: Throwable) {
            }

        }

        val values = ContentValues(7)
        values.put(MediaStore.MediaColumns.TITLE, name)
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken)
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        values.put(MediaStore.Images.ImageColumns.DATA, filepath)
        // From Android N on, a content URI from the app's FileProvider authority is returned
        // instead of a file URI.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, "com.valtarix.ixneren.fileprovider", File(directory, filename));
        } else {
            Uri.fromFile(File(directory, filename))
        }
    }

    /**
     * Saves the cropped bitmap as a new timestamped JPEG and hands it to the result activity as
     * URI, path, size and the cropped image object, then finishes this screen. Without a bitmap in
     * crop_iv it shows an error toast and returns to the photo layout.
     */
    private fun startCropper() {
        if (crop_iv.isBitmapNotNull) {
            val cropperImage = crop_iv.croppedImage
            val cropImage = cropperImage.bitmap
            val now = System.currentTimeMillis()
            val mDateTaken = now
            val name = DateFormat.format("yyyy-MM-dd kk.mm.ss", mDateTaken).toString() + ".jpg"
            val uri = insertImage(contentResolver, name, mDateTaken,
                    Constants.PICTURE_PATH, name, cropImage, null)
            // A failed save stops here and keeps the crop layout open.
            if (uri == null) {
                ToastUtils.showShort(this, "图片保存失败")
                return
            }
            cropperImage.bitmap.recycle()
            cropperImage.bitmap = null
            val intent = Intent(this, SearchPictureQusetionResultActivity::class.java)
            intent.setData(uri)
            intent.putExtra("type", 1)
            intent.putExtra("path", Constants.PICTURE_PATH + name)
            intent.putExtra("width", cropImage?.width)
            intent.putExtra("height", cropImage?.height)
            intent.putExtra("cropperImage", cropperImage)
            startActivity(intent)
            cropImage?.recycle()
            finish()
        } else {
            ToastUtils.showShort(this, "图片剪裁失败")
            showTakePhotoLayout()
        }
    }

    /**
     * Rotates about the bitmap's centre with filtering. When a new bitmap is produced, the input
     * is recycled and the new one returned. With 0 degrees, a null input, or an OutOfMemoryError,
     * the input itself is returned.
     */
    fun rotate(b: Bitmap?, degrees: Int): Bitmap? {
        var b = b
        if (degrees != 0 && b != null) {
            var m = Matrix()
            m.setRotate(degrees.toFloat(), b.width.toFloat() / 2, b.height.toFloat() / 2)
            try {
                val b2 = Bitmap.createBitmap(
                        b,
                        0,
                        0,
                        b.width,
                        b.height,
                        m,
                        true)
                if (b != b2) {
                    b.recycle()
                    b = b2
                }
            } catch (ex: OutOfMemoryError) {
                // We have no memory to rotate. Return the original bitmap.
            }

        }
        return b
    }

    /**
     * Toast placed at the bottom with a 165 dp vertical offset, shown each time question mode is
     * entered.
     */
    private val mSearchQuestionToastStyle = SearchQuestionToastStyle(Gravity.BOTTOM, 0, UIUtils.dip2px(165), UIUtils.inflate(R.layout.pic_search_question_toast_style_layout))

    /**
     * true 搜索扫描搜题的状态  false:二维码扫描的状态
     */
    private fun setCodeOrQuestionState(isSearch: Boolean) {
        // Question mode hides the scanner viewfinder and shows the mask, the guide line and the
        // shoot button. Scanning mode does the reverse, and the two tab labels swap bold/white and
        // normal/grey styling.
        if (isSearch) {
            ToastUtils.showShort(this, "支持横竖屏拍摄，题目与参考线对齐哦", mSearchQuestionToastStyle)
            viewfinder_content.visibility = View.GONE
            view_mask.visibility = View.VISIBLE
            rl_search_question.visibility = View.VISIBLE
            line.visibility = View.VISIBLE
            tv_scan_code.setTextColor(UIUtils.getColor(R.color.color_969696))
            tv_scan_code.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            scan_code_indicator.visibility = View.INVISIBLE
            tv_search_question.setTextColor(UIUtils.getColor(R.color.white))
            tv_search_question.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            search_question_indicator.visibility = View.VISIBLE
        } else {
            viewfinder_content.visibility = View.VISIBLE
            view_mask.visibility = View.GONE
            rl_search_question.visibility = View.GONE
            line.visibility = View.GONE
            tv_scan_code.setTextColor(UIUtils.getColor(R.color.white))
            tv_scan_code.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            scan_code_indicator.visibility = View.VISIBLE
            tv_search_question.setTextColor(UIUtils.getColor(R.color.color_969696))
            tv_search_question.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            search_question_indicator.visibility = View.INVISIBLE
        }
    }

    //选择相册之后的处理
    private fun handleImageOnKitKat(data: Intent) {
        var uri = data.data
        if (DocumentsContract.isDocumentUri(this, uri)) {
            // 如果是document类型的uri,则通过document id处理
            val docId = DocumentsContract.getDocumentId(uri)
            if (uri == null) throw NullPointerException()
            if ("com.android.providers.media.documents" == uri!!.authority) {
                val split = docId.split(":".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
                val id = split[1]
                val selection = MediaStore.Images.Media._ID + "=" + id
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection)
            } else if ("com.android.providers.downloads.documents" == uri!!.authority) {
                // A non-numeric downloads id leaves imagePath unchanged.
                val downloadId = docId.toLongOrNull()
                if (downloadId != null) {
                    val contentUr = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), downloadId)
                    imagePath = getImagePath(contentUr, null)
                }
            }
        } else if (uri == null) {
            throw NullPointerException()
        } else if ("content".equals(uri!!.scheme ?: throw NullPointerException(), ignoreCase = true)) {
            // 如果是content类型的Uri
            imagePath = getImagePath(uri, null)
        } else if ("file".equals(uri!!.scheme ?: throw NullPointerException(), ignoreCase = true)) {
            // 如果是file类型的Uri,直接获取图片路径即可
            imagePath = uri.path
        }

        // Question mode decodes the picked image at full size in RGB_565, without orientation
        // rotation or downsampling, and reads it through the URI rather than imagePath.
        if (mIsSearch) {
            // 选择相册中的图片搜题
            val inputStream = contentResolver.openInputStream(uri)
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.RGB_565
            val bitmap = BitmapFactory.decodeStream(inputStream, null, options)
            inputStream.close()
            crop_iv.setImageBitmap(bitmap)
            showCropperLayout()
            return
        }

        // 根据图片路径扫描二维码
        if (!isFinishing) {
            // The dialog is only given a title here, but it is dismissed after decoding if it is
            // showing.
            loadingDialog.setTitleText("正在扫描")
        }

        // scanningImage runs on a background thread; the result is handled back on the main
        // thread, where a null result yields a null string that handleResult ignores.
        object : AsyncTask<String, Int, Result>() {
            override fun doInBackground(vararg strings: String): Result? {

                return scanningImage(imagePath)
            }

            override fun onPostExecute(result: Result?) {
                super.onPostExecute(result)
                var resultString: String? = null
                if (result != null) {
                    resultString = result.text
                }

                if (!isFinishing) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss()
                    }
                }

                handleResult(resultString)
            }
        }.execute(imagePath)
    }

    /**
     * 获取搜索图片中图片的方向，判断横竖屏，根据不同的方向来旋转图片
     * @param bitmap
     */
    private fun setCropImageViewBitmap(bitmap: Bitmap) {
        // Maps the side captured by the orientation listener to a rotation: 1 (0°) rotates 90, 2
        // (270°) rotates 0, 3 (180°) rotates 270 and 4 (90°) rotates -180. The constants are
        // portrait = 1 and landscape = 2.
        when (mScreenOrient) {
            Configuration.ORIENTATION_PORTRAIT -> {
                crop_iv.setImageBitmap(rotate(bitmap, 90))
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                crop_iv.setImageBitmap(rotate(bitmap, 0))
            }
            3 -> {
                crop_iv.setImageBitmap(rotate(bitmap, 270))
            }
            4 -> {
                crop_iv.setImageBitmap(rotate(bitmap, -180))
            }
        }
    }

    /**
     * Only a non-empty decoded text is passed to parse from QRcodeResultParse and counted in
     * analytics; null or empty text does nothing.
     */
    private fun handleResult(resultString: String?) {
        if (resultString != null && resultString.length != 0) {
            parse(resultString, this)
            MobclickAgent.onEvent(this, "home_Scan_QR_code") //友盟数据统计
            val burl = "\u9996\u9875-\u626b\u4e00\u626b-\u626b\u7801"
            TrackHelper.track().event("frequency", "click").name(burl).with(MyApplication.getInstance().tracker) //Piwik数据统计
        }
    }

    /**
     * Returns the DATA column of the first matching row, or null when the query returns no cursor
     * or no rows.
     */
    private fun getImagePath(uri: Uri, selection: String?): String? {
        var path: String? = null

        val cursor = contentResolver.query(uri, null, selection, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
            }
            cursor.close()
        }

        return path
    }

    /**
     * 0表示取消，-1表示成功
     * @param requestCode
     * @param resultCode
     * @param data
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode 0 is RESULT_CANCELED, so a cancelled pick returns before calling the
        // superclass.
        if (resultCode == 0) return
        when (requestCode) {
            PICK_PHOTO_REQUESTCODE -> {
                if (data == null) return
                handleImageOnKitKat(data)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 扫描二维码图片的方法
     * @param path
     */
    fun scanningImage(path: String?): Result? {
        // Decodes the image at path only as a QR code with a UTF8 character-set hint, and returns
        // null for an empty path, an undecodable file, or no code found.
        if (TextUtils.isEmpty(path)) {
            return null
        }
        val hints = Hashtable<DecodeHintType, Any>()
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8") //设置二维码内容的编码


        val options = BitmapFactory.Options()
        // With inJustDecodeBounds set, this call fills only outWidth and outHeight.
        options.inJustDecodeBounds = true // 先获取原大小
        scanBitmap = BitmapFactory.decodeFile(path, options)
        options.inJustDecodeBounds = false // 获取新的大小
        // Scales the height down to about 200 pixels. For example, height 1000 gives a sample size
        // of 5, and height 150 gives 0, which is raised to 1.
        var sampleSize = (options.outHeight / 200f).toInt()
        if (sampleSize <= 0)
            sampleSize = 1
        options.inSampleSize = sampleSize
        scanBitmap = BitmapFactory.decodeFile(path, options)
        // A file that cannot be decoded returns null here, so no code is reported.
        val source = RGBLuminanceSource(scanBitmap ?: return null)
        val bitmap1 = BinaryBitmap(HybridBinarizer(source))
        val reader = QRCodeReader()
        try {
            return reader.decode(bitmap1, hints)
        } catch (e: NotFoundException) {
            e.printStackTrace()
        } catch (e: ChecksumException) {
            e.printStackTrace()
        } catch (e: FormatException) {
            e.printStackTrace()
        }

        return null

    }

    override fun onResume() {
        super.onResume()

        val surfaceView = findViewById(R.id.scanner_view) as SurfaceView
        val surfaceHolder = surfaceView.holder
        // With an existing surface the camera opens now; otherwise this activity waits as a
        // surface callback and opens it in surfaceCreated.
        if (hasSurface) {
            initCamera(surfaceHolder)
        } else {
            surfaceHolder.addCallback(this)
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        }
        // Null formats and character set leave the choice to CaptureActivityHandler.
        decodeFormats = null
        characterSet = null

        // The beep plays only in normal ringer mode, while vibration is switched on on every
        // resume.
        playBeep = true
        val audioService = getSystemService(android.content.Context.AUDIO_SERVICE) as AudioManager
        if (audioService.ringerMode != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false
        }
        initBeepSound()
        vibrate = true
    }

    override fun onPause() {
        super.onPause()
        // Stops the decoding thread before closing the camera driver, so nothing decodes against a
        // closed camera; onResume or surfaceCreated creates a new handler.
        if (handler != null) {
            handler?.quitSynchronously()
            handler = null
        }
        CameraManager.get().closeDriver()
    }

    override fun onDestroy() {
        if (inactivityTimer != null) {
            inactivityTimer?.shutdown()
        }
        // Releasing the player is needed because initBeepSound only creates one when mediaPlayer
        // is null.
        mOrientationListener?.disable()
        mOrientationListener = null
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }

    /**
     * Exposes the scanner overlay and the decoding handler to code outside this activity.
     */
    fun getViewfinderView(): ViewfinderView {
        return findViewById(R.id.viewfinder_content) as ViewfinderView
    }

    /**
     * Ignored in question mode. Otherwise it beeps and vibrates, stores the text as the activity
     * result under RESULT_CODE_QR_SCAN with key INTENT_EXTRA_KEY_QR_SCAN, and passes it to
     * handleResult. An empty text shows "Scan failed!" and sets no result.
     */
    fun handleDecode(result: Result, barcode: Bitmap) {
        if (!mIsSearch) {
            inactivityTimer?.onActivity()
            playBeepSoundAndVibrate()
            val resultString = result.text
            if (TextUtils.isEmpty(resultString)) {
                Toast.makeText(this@CaptureActivity, "Scan failed!", Toast.LENGTH_SHORT).show()
            } else {
                val resultIntent = Intent()
                val bundle = Bundle()
                bundle.putString(INTENT_EXTRA_KEY_QR_SCAN, resultString)
                resultIntent.putExtras(bundle)
                this.setResult(RESULT_CODE_QR_SCAN, resultIntent)
            }
            handleResult(resultString)
        }
    }

    /**
     * If opening the driver fails, it returns without a handler, so no scanning runs until the
     * next resume.
     */
    private fun initCamera(surfaceHolder: SurfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder)
            // Registering the picture callback here is what routes takePicture results to
            // onPictureTaken.
            CameraManager.get().setPictureCallback(this)
        } catch (ioe: IOException) {
            return
        } catch (e: RuntimeException) {
            return
        }

        if (handler == null) {
            handler = CaptureActivityHandler(this, decodeFormats, characterSet)
        }

        // An existing handler is reused, and the current mode decides whether code scanning is
        // stopped or restarted.
        if (mIsSearch) {
            CameraManager.get().stopScanCode()
        } else {
            handler?.restartPreviewAndDecode()
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // Opens the camera only on the first creation since the surface was last destroyed.
        if (!hasSurface) {
            hasSurface = true
            initCamera(holder)
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int,
                                width: Int, height: Int) {

    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        hasSurface = false
    }

    fun getHandler(): Handler? {
        return handler
    }

    fun drawViewfinder() {
        val viewfinderView = findViewById(R.id.viewfinder_content) as ViewfinderView
        viewfinderView.drawViewfinder()

    }

    /**
     * Builds the beep player once, when beeping is allowed, from the raw beep resource at
     * BEEP_VOLUME. Its completion listener rewinds it for the next start. If setup fails with an
     * IOException, mediaPlayer stays null and no beep plays.
     */
    private fun initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            // The hardware volume keys then control the music stream the beep uses.
            volumeControlStream = AudioManager.STREAM_MUSIC
            mediaPlayer = MediaPlayer()
            mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer?.setOnCompletionListener(beepListener)

            val file = resources.openRawResourceFd(R.raw.beep)
            try {
                mediaPlayer?.setDataSource(file.fileDescriptor,
                        file.startOffset, file.length)
                file.close()
                mediaPlayer?.setVolume(BEEP_VOLUME, BEEP_VOLUME)
                mediaPlayer?.prepare()
            } catch (e: IOException) {
                mediaPlayer = null
            }

        }
    }

    /**
     * 播放提示音
     * 同时震动提示
     */
    private fun playBeepSoundAndVibrate() {
        // Both checks are needed: playBeep can be false while a player from an earlier resume
        // still exists.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer?.start()
        }
        if (vibrate) {
            val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(VIBRATE_DURATION)
        }
    }

    /** 提示音完毕之后的处理  */
    private val beepListener: MediaPlayer.OnCompletionListener = BeepCompletionListener


    /**
     * The token returned in onResult is not stored here; errors are only printed.
     */
    private fun initAccessTokenWithAkSk() {
        OCR.getInstance(this).initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                result.accessToken
            }

            override fun onError(error: OCRError) {
                error.printStackTrace()
            }
        }, applicationContext, "YOUR_API_KEY", "YOUR_SECRET_KEY")
    }

    companion object {

        /**
         * Request code for the gallery pick, matched in onActivityResult.
         */
        const val PICK_PHOTO_REQUESTCODE = 0x66

        /**
         * Set together with the decoded text in handleDecode for the activity that launched this
         * screen.
         */
        const val RESULT_CODE_QR_SCAN = 0xa1// 二维码扫码返回码

        const val INTENT_EXTRA_KEY_QR_SCAN = "qr_scan_result"

        /**
         * Vibration length in milliseconds, and beep volume as a 0–1 fraction for both channels.
         */
        const val VIBRATE_DURATION = 200L
        const val BEEP_VOLUME = 0.10f

        /** 搜索二维码中的参数  */
        const val IS_SEARCH = "is_search"
    }

}
