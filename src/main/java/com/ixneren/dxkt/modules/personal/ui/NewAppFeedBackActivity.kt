/*
 * Collects a feedback form and posts it to the server as one signed parameter map. The form has a
 * text box capped at 200 characters, optional phone and email fields filled from the stored user,
 * and up to three attached images. Tapping an image slot opens the gallery picker. Its result goes
 * to the system crop intent, which writes a JPEG into the external cache. The crop result uploads
 * that file if it is small enough, and the returned attach_id is stored in attachIds. attachIds,
 * imgCount, mImgPath1..3 and the visibility of the remove icons together record which slots are
 * filled. Removing an image shifts the later images forward. On submit, attachIds are joined with
 * commas, device info is added, and the map is signed before time and hash are put in.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.SystemUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.home.ui.ImageAdapterWebview
import com.ixneren.dxkt.modules.personal.ui.NewPersonalCenterFragment.Companion.personalCenterToastStyle
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException

import okhttp3.MediaType
import okhttp3.RequestBody

class NewAppFeedBackActivity : BaseActivity() {
    /**
     * Built once in initData and reused by all three slot taps. Because it is lateinit, initData
     * must run before any slot listener fires, which the call order in onCreate ensures.
     */
    private lateinit var chooseImgIntent: Intent
    /**
     * Rebuilt on every submit. feedBackCommit resets it to "" first so repeated taps do not append
     * ids twice.
     */
    private var strAttachIds = ""
    /**
     * The crop target created in cropPhoto. outputUri points at it, and onActivityResult reads the
     * file's size and path through outputUri.
     */
    private var file: File? = null
    private var outputUri: Uri? = null
    /**
     * Local paths of the uploaded images, one per slot. setImgRemoveIcon reloads these through
     * Glide when it shifts images forward, and "" marks a slot that was emptied.
     */
    private var mImgPath1: String? = null
    private var mImgPath2: String? = null
    private var mImgPath3: String? = null
    /**
     * The ImageView whose tap started the current pick. submitImage shows the uploaded image in
     * it. initView sets it to slot 1 at first.
     */
    private var currentClickImg: ImageView? = null
    /**
     * 上传图片成功后的attach_ids
     */
    private var attachIds: MutableList<String>? = null
    /**
     * Number of filled slots. A successful upload raises it unless the upload replaced an image,
     * and each removal lowers it. After an upload, its value decides which slot containers and
     * remove icons are shown.
     */
    private var imgCount: Int = 0
    /**
     * true表示切换图片
     */
    private var mIsChangeImg = false
    /**
     * type=0：课程内容建议    type=1：产品建议    type=2:技术问题    type=3:其他
     */
    private var SUGGEST_TYPE_COURSE_CENTER = 0
    private val SUGGEST_TYPE_PRODUCT = 1
    private val SUGGEST_TYPE_TECHNICAL = 2
    private val SUGGEST_TYPE_OTHER = 3
    private var mSuggestType = SUGGEST_TYPE_COURSE_CENTER

    /**
     * initView attaches the text watcher and sets the default slot. initData must come before
     * initListener so the picker intent exists before any tap can use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_app_feedback)
        context = this
        initView()
        initData()
        initListener()
        getDeviceInfo()
    }

    private fun initView() {
        // Prefilled from the stored user. feedBackCommit sends phone and email only when these
        // fields are non-empty at submit time.
        findViewById<EditText>(R.id.et_phone_number).setText(SharedPreferenceUtil.getInstance().user.phone)
        findViewById<EditText>(R.id.et_email).setText(SharedPreferenceUtil.getInstance().user.email)
        findViewById<TextView>(R.id.tv_title).text = "意见反馈"
        findViewById<TextView>(R.id.tv_right).text = "常见问题"
        findViewById<TextView>(R.id.tv_right).setTextColor(resources.getColor(R.color.color_33))
        // Caps typed input at 200 characters, matching the "/200" counter that textWatcher keeps.
        findViewById<EditText>(R.id.et_content).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(200))
        // Puts the cursor after any existing text.
        findViewById<EditText>(R.id.et_content).setSelection(findViewById<EditText>(R.id.et_content).text.length)
        findViewById<EditText>(R.id.et_content).addTextChangedListener(textWatcher)
        // Default target, so currentClickImg is set even before any slot has been tapped.
        currentClickImg = findViewById(R.id.iv_feedback_img1)
    }

    private fun initData() {
        chooseImgIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        chooseImgIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        attachIds = arrayListOf()
    }

    private fun initListener() {
        // Each of the four type tabs restyles the tabs and records the type through setSuggestTypeBackgroundColor.
        findViewById<TextView>(R.id.tv_course_content_suggest).setOnClickListener {
            setSuggestTypeBackgroundColor(SUGGEST_TYPE_COURSE_CENTER)
        }
        findViewById<TextView>(R.id.tv_product_suggest).setOnClickListener {
            setSuggestTypeBackgroundColor(SUGGEST_TYPE_PRODUCT)
        }
        findViewById<TextView>(R.id.tv_technical_question).setOnClickListener {
            setSuggestTypeBackgroundColor(SUGGEST_TYPE_TECHNICAL)
        }
        findViewById<TextView>(R.id.tv_other_suggest).setOnClickListener {
            setSuggestTypeBackgroundColor(SUGGEST_TYPE_OTHER)
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            println("...submit....")
            // peekDecorView can return null before the window has a decor view, hence the check.
            // The keyboard is hidden before the request starts.
            val view: View? = window.peekDecorView()
            if (view != null) {
                val inputMethodManager: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            }

            feedBackCommit()
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            closeSoftInput()
            finish()
        }
        // Opens the help page in ImageAdapterWebview, which receives the address under the "url"
        // extra.
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            val intent = Intent(this, ImageAdapterWebview::class.java)
            intent.putExtra("url", "https://help.feedback-portal.example/web/#/2?page_id=76")
            startActivity(intent)
        }
        // A visible remove icon means this slot already holds an image, so mIsChangeImg is set.
        // submitImage then treats the upload as a replacement and does not raise imgCount.
        findViewById<ImageView>(R.id.iv_feedback_img1).setOnClickListener {
            currentClickImg = findViewById(R.id.iv_feedback_img1)
            if (findViewById<ImageView>(R.id.iv_remove_img1).visibility == View.VISIBLE) {
                mIsChangeImg = true
            }
            startActivityForResult(chooseImgIntent, PICK_PHOTO_REQUESTCODE)
        }
        findViewById<ImageView>(R.id.iv_feedback_img2).setOnClickListener {
            currentClickImg = findViewById(R.id.iv_feedback_img2)
            startActivityForResult(chooseImgIntent, PICK_PHOTO_REQUESTCODE)
            // The flag is set after startActivityForResult here, yet still in time, because the
            // picker result reaches onActivityResult only later on the main thread.
            if (findViewById<ImageView>(R.id.iv_remove_img2).visibility == View.VISIBLE) {
                mIsChangeImg = true
            }
        }
        findViewById<ImageView>(R.id.iv_feedback_img3).setOnClickListener {
            currentClickImg = findViewById(R.id.iv_feedback_img3)
            startActivityForResult(chooseImgIntent, PICK_PHOTO_REQUESTCODE)
            if (findViewById<ImageView>(R.id.iv_remove_img3).visibility == View.VISIBLE) {
                mIsChangeImg = true
            }
        }
        // The three remove icons share one handler, which tells them apart by view id.
        findViewById<ImageView>(R.id.iv_remove_img1).setOnClickListener {
            setImgRemoveIcon(R.id.iv_remove_img1)
        }
        findViewById<ImageView>(R.id.iv_remove_img2).setOnClickListener {
            setImgRemoveIcon(R.id.iv_remove_img2)
        }
        findViewById<ImageView>(R.id.iv_remove_img3).setOnClickListener {
            setImgRemoveIcon(R.id.iv_remove_img3)
        }
    }

    /**
     * Keeps the images packed to the left. Removing a slot shifts the later images forward, hides
     * the last visible remove icon and resets the freed slot to the placeholder. Example: with A,
     * B and C loaded, removing slot 1 shows B in slot 1 and C in slot 2, sets the paths to B, C
     * and "", drops attachIds[0], and brings imgCount from 3 to 2.
     */
    private fun setImgRemoveIcon(viewId: Int) {
        when (viewId) {
            R.id.iv_remove_img1 -> {
                // The highest visible remove icon shows how many slots are filled, so the checks
                // run from slot 3 down.
                if (findViewById<ImageView>(R.id.iv_remove_img3).visibility == View.VISIBLE) {
                    findViewById<ImageView>(R.id.iv_remove_img3).visibility = View.GONE
                    Glide.with(this@NewAppFeedBackActivity).load(mImgPath2)
                        .into(findViewById(R.id.iv_feedback_img1))
                    Glide.with(this@NewAppFeedBackActivity).load(mImgPath3)
                        .into(findViewById(R.id.iv_feedback_img2))
                    findViewById<ImageView>(R.id.iv_feedback_img3)
                        .setImageResource(R.mipmap.iv_feedback_img_normal)
                    mImgPath1 = mImgPath2
                    mImgPath2 = mImgPath3
                    mImgPath3 = ""
                } else if (findViewById<ImageView>(R.id.iv_remove_img2).visibility == View.VISIBLE) {
                    findViewById<ImageView>(R.id.iv_remove_img2).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_img3).visibility = View.GONE
                    Glide.with(this@NewAppFeedBackActivity).load(mImgPath2)
                        .into(findViewById(R.id.iv_feedback_img1))
                    findViewById<ImageView>(R.id.iv_feedback_img2)
                        .setImageResource(R.mipmap.iv_feedback_img_normal)
                    mImgPath1 = mImgPath2
                    mImgPath2 = ""
                } else {
                    findViewById<ImageView>(R.id.iv_remove_img1).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_img2).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_feedback_img1)
                        .setImageResource(R.mipmap.iv_feedback_img_normal)
                    mImgPath1 = ""
                }
                // attachIds is taken to follow slot order, so index 0 is slot 1's id. removeAt(0)
                // needs at least one entry in the list.
                if (attachIds != null) {
                    attachIds!!.removeAt(0)
                }
                imgCount--
            }
            R.id.iv_remove_img2 -> {
                // Slot 3's image moves into slot 2 and slot 3 becomes the empty add slot.
                // Otherwise slot 2 was the last image, and slot 3's container is hidden.
                if (findViewById<ImageView>(R.id.iv_remove_img3).visibility == View.VISIBLE) {
                    findViewById<ImageView>(R.id.iv_remove_img3).visibility = View.GONE
                    Glide.with(this@NewAppFeedBackActivity).load(mImgPath3)
                        .into(findViewById(R.id.iv_feedback_img2))
                    findViewById<ImageView>(R.id.iv_feedback_img3)
                        .setImageResource(R.mipmap.iv_feedback_img_normal)
                    mImgPath2 = mImgPath3
                    mImgPath3 = ""
                } else {
                    findViewById<ImageView>(R.id.iv_remove_img2).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_img3).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_feedback_img2)
                        .setImageResource(R.mipmap.iv_feedback_img_normal)
                    mImgPath2 = ""
                }
                if (attachIds != null) {
                    // Drops the second id, so the list needs at least two entries here.
                    attachIds!!.removeAt(1)
                }
                imgCount--
            }
            R.id.iv_remove_img3 -> {
                // Slot 3 has nothing after it to shift. rl_img3 stays visible and becomes the add
                // slot again.
                findViewById<ImageView>(R.id.iv_remove_img3).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_feedback_img3)
                    .setImageResource(R.mipmap.iv_feedback_img_normal)
                mImgPath3 = ""
                if (attachIds != null) {
                    // Drops the third id, so the list needs at least three entries here.
                    attachIds!!.removeAt(2)
                }
                imgCount--
            }
        }
    }

    /**
     * Checks the content, builds the parameter map, signs it, sends it, then either closes the
     * screen or shows the server's message.
     */
    private fun feedBackCommit() {
        // Only an empty string is rejected here, so content made only of spaces is still sent.
        if (findViewById<EditText>(R.id.et_content).text.toString().isEmpty()) {
            ToastUtils.showShort(
                this,
                "请描述具体的反馈内容",
                personalCenterToastStyle
            )
            return
        }
        println("...feedBackCommit....")
        val params: MutableMap<String, String> = hashMapOf()
        // The timestamp is taken once and passed both to generateSign and as the "time" parameter,
        // so both carry the same value.
        val time: String = ((System.currentTimeMillis()).toString())
        params["feedback"] =
            findViewById<EditText>(R.id.et_content).text.toString()


        // getDeviceInfo always returns a non-empty JSON string, so device_info is always sent.
        if (!TextUtils.isEmpty(getDeviceInfo())) {
            params["device_info"] = getDeviceInfo()
        }

        strAttachIds = ""
        // Joins the ids with commas, with none after the last. For example, ["11","12"] becomes
        // "11,12". An empty list leaves "", and attach_ids is then left out.
        if (attachIds!!.size != 0) {
            for (i in 0 until attachIds!!.size) {
                strAttachIds += attachIds!![i]
                if (i < attachIds!!.size - 1) {
                    strAttachIds += ","
                }
            }
        }

        // Sent as the type of the chosen tab.
        params["feedbacktype"] = mSuggestType.toString()
        if (!TextUtils.isEmpty(strAttachIds)) {
            params["attach_ids"] = strAttachIds
        }

        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_phone_number).text.toString())) {
            params["phone"] =
                findViewById<EditText>(R.id.et_phone_number).text.toString()
        }

        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_email).text.toString())) {
            params["email"] = findViewById<EditText>(R.id.et_email).text.toString()
        }

        // The signature covers the map as it stands here. time and hash are added only afterwards,
        // so putting them in earlier would change what gets signed.
        val hash: String =
            EncryptUtils.generateSign(
                params,
                time,
                "YOUR_API_SECRET"
            )
        params["time"] = time
        params["hash"] = hash

        // Both the error path and the success path below dismiss this dialog.
        loadingDialog.show()
        RetrofitSingleton.getInstance().getsApiService()
            .sendAppFeedback(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).doOnError {
                // The error path dismisses the dialog and shows a generic failure toast. The
                // screen stays open so the user can retry.
                loadingDismiss()
                ToastUtils.showShort(
                    this@NewAppFeedBackActivity,
                    "意见反馈出错",
                    personalCenterToastStyle
                )
            }.subscribe({
                loadingDismiss()
                // A true status means the feedback was accepted, and the screen closes. Otherwise
                // the server's "message" element is shown as text.
                if (it.get("status").asBoolean) {
                    ToastUtils.showShort(
                        this@NewAppFeedBackActivity,
                        "意见反馈成功",
                        personalCenterToastStyle
                    )
                    finish()
                } else {
                    ToastUtils.showShort(
                        this@NewAppFeedBackActivity,
                        it.get("message").asString,
                        personalCenterToastStyle
                    )
                }
            }, { })
    }

    /**
     * For document URIs it reads the document id and authority. In every case the picked uri is
     * passed on to cropPhoto unchanged.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun handleImageOnKitKat(data: Intent) {
        val uri = data.data
        if (DocumentsContract.isDocumentUri(this, uri)) {
            // 如果是document类型的Uri，则通过document id处理
            val docId = DocumentsContract.getDocumentId(uri)
            val authority: String? = uri!!.authority
            if ("com.android.providers.media.documents" == authority) {
                val id = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
            }
        }
        cropPhoto(uri)
    }

    /**
     * Before KitKat the picked uri goes straight to cropPhoto.
     */
    private fun handleImageBeforeKitKat(data: Intent) {
        val uri = data.data
        cropPhoto(uri)
    }

    /**
     * Creates a new JPEG named by the current millisecond in externalCacheDir and points outputUri
     * at it. It then launches the crop activity with EXTRA_OUTPUT set to that file and return-data
     * false, so the cropped image is written to the file rather than returned in the result. The
     * PICTURE_CUT result is handled in onActivityResult.
     */
    private fun cropPhoto(uri: Uri?) {
        file = File(externalCacheDir, System.currentTimeMillis().toString() + ".jpg")
        try {
            // Deleting any existing file and creating a new one leaves an empty target file. An
            // IOException is only printed, and outputUri is still set.
            if (file?.exists() as Boolean) {
                file!!.delete()
            }
            file!!.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        outputUri = Uri.fromFile(file)
        //打开截图界面
        val intent = Intent("com.android.camera.action.CROP")
        // From Android N on, the crop activity gets read permission on the picked content uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //授予裁剪程序读取权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("outputFormat", "JPEG")
        intent.putExtra("noFaceDetection", true) //去除人脸检测
        //不开启缩放功能
        intent.putExtra("scale", false)
        intent.putExtra("return-data", false)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
        // This replaces the "outputFormat" value put above. Both are "JPEG", since the enum's
        // toString gives its name.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        startActivityForResult(intent, PICTURE_CUT)
    }

    /**
     * Uploads one cropped file as a multipart part. On success it stores the returned attach_id
     * and updates the slots.
     */
    private fun submitImage(imagePath: String) {
        loadingDialog.show()
        val file: File = File(imagePath)
        val body: RequestBody = RequestBody.create(MediaType.parse("image/jpg"), file)
        val params: MutableMap<String, RequestBody> = linkedMapOf()
        //generate the right format
        val keyForNetwork: String = "imagefile\";filename=\"" + file.name
        params[keyForNetwork] = body
        RetrofitSingleton.getInstance().getsApiService()
            .submitFeedbackImage(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).doOnError {
                loadingDismiss()
                ToastUtils.showShort(
                    this@NewAppFeedBackActivity,
                    "上传出错",
                    personalCenterToastStyle
                )
            }.subscribe({
                loadingDismiss()
                var msg = ""
                // A flag of 1 means the upload succeeded. The attach_id of the first entry in data
                // replaces the tapped slot's id on a replacement, and is appended otherwise.
                if (it.get("flag").asInt == 1) {
                    val attachId = "" + it.get("data").asJsonArray.get(0).asJsonObject.get("attach_id")
                        .asInt
                    if (mIsChangeImg && clickedSlotIndex() < attachIds!!.size) {
                        attachIds!![clickedSlotIndex()] = attachId
                    } else {
                        attachIds!!.add(attachId)
                    }
                    // A replacement keeps the count, so it does not reveal a new slot.
                    if (!mIsChangeImg) {
                        imgCount++
                    }
                    // The count after this upload picks the layout. Example: on the first upload
                    // imgCount goes from 0 to 1, slot 2 appears as the next add slot, slot 1's
                    // remove icon appears, and mImgPath1 is set.
                    when (imgCount) {
                        // Case 0 happens only when a replacement arrives while imgCount is 0. The
                        // layout is reset to one empty slot.
                        0 -> {
                            findViewById<RelativeLayout>(R.id.rl_img1).visibility = View.VISIBLE
                            findViewById<RelativeLayout>(R.id.rl_img2).visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.rl_img3).visibility = View.GONE
                        }

                        1 -> {
                            findViewById<RelativeLayout>(R.id.rl_img1).visibility = View.VISIBLE
                            findViewById<RelativeLayout>(R.id.rl_img2).visibility = View.VISIBLE
                            findViewById<RelativeLayout>(R.id.rl_img3).visibility = View.GONE
                            findViewById<ImageView>(R.id.iv_remove_img1).visibility = View.VISIBLE
                            mImgPath1 = imagePath
                        }

                        2 -> {
                            findViewById<RelativeLayout>(R.id.rl_img1).visibility = View.VISIBLE
                            findViewById<RelativeLayout>(R.id.rl_img2).visibility = View.VISIBLE
                            findViewById<RelativeLayout>(R.id.rl_img3).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.iv_remove_img2).visibility = View.VISIBLE
                            if (!mIsChangeImg) mImgPath2 = imagePath
                        }

                        // There is no fourth slot to reveal, so only the remove icon and the path
                        // are set.
                        3 -> {
                            findViewById<ImageView>(R.id.iv_remove_img3).visibility = View.VISIBLE
                            if (!mIsChangeImg) mImgPath3 = imagePath
                        }
                    }
                    if (mIsChangeImg) {
                        when (clickedSlotIndex()) {
                            0 -> mImgPath1 = imagePath
                            1 -> mImgPath2 = imagePath
                            else -> mImgPath3 = imagePath
                        }
                    }
                    // The image is shown in the view the user tapped, which may not be the slot
                    // chosen by imgCount.
                    Glide.with(this@NewAppFeedBackActivity).load(imagePath).into(currentClickImg!!)
                    // Cleared after every successful upload, so the next pick is treated as a new
                    // image unless its slot is tapped while filled.
                    mIsChangeImg = false
                    msg = "提交成功"
                } else {
                    msg = "上传失败"
                }
                ToastUtils.showShort(
                    this@NewAppFeedBackActivity,
                    msg,
                    personalCenterToastStyle
                )
            }, { })
    }

    /**
     * Cancelled results return early without calling super. Picker results go to cropping, and
     * crop results go to the size check and upload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_CANCELED) {
            mIsChangeImg = false
            return
        }

        if (requestCode == PICK_PHOTO_REQUESTCODE) {
            if (data == null) {
                return
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                handleImageOnKitKat(data)
            } else {
                handleImageBeforeKitKat(data)
            }
        } else if (requestCode == PICTURE_CUT) {
            // Integer division truncates, so any file under 3,145,728 bytes passes. For example,
            // 3,040,870 bytes gives 3,040,870/1024 = 2969, then 2969/1024 = 2, which is 2 or less.
            if (File(outputUri!!.path).length() / 1024 / 1024 <= 2) {
                submitImage(outputUri!!.path)
            } else {
                ToastUtils.showShort(
                    this,
                    "图片太大",
                    personalCenterToastStyle
                )
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Updates the "n/200" counter on each change. When the length is over 200, it shows a toast
     * instead of updating the counter.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (findViewById<EditText>(R.id.et_content).text.length > 200) {
                ToastUtils.showShort(
                    this@NewAppFeedBackActivity,
                    "文字已超过上限啦",
                    personalCenterToastStyle
                )
            } else {
                findViewById<TextView>(R.id.tv_text_num).text =
                    findViewById<EditText>(R.id.et_content).text.length.toString() + "/200"
            }
        }

        override fun afterTextChanged(s: Editable) {
        }
    }

    /**
     * 客户端设备信息
     */
    private fun getDeviceInfo(): String {
        // Builds the JSON string by concatenation with the keys factory_name, software_code,
        // device_type, os, os_version and software_version. It fills them from Build and the app's
        // version name, with no escaping of the values.
        var info =
            "{\"factory_name\":\"${Build.BRAND}\",\"software_code\":" + "\"DXKT\"," + "\"device_type\":" + "\"${Build.MODEL}\",\"os\":\"Android\",\"os_version\":" + "\"${Build.VERSION.RELEASE}\"," + "\"software_version\":\"${SystemUtils.getVersionName(
                this
            )}\"}"
        return info
    }

    /**
     * 选中的反馈类型背景线，字体变色
     */
    private fun setSuggestTypeBackgroundColor(suggestType: Int) {
        // The chosen tab gets the themed filled background and white text, and the other three get
        // the outline background and color_33. A value matching none of the four restyles no tab.
        mSuggestType = suggestType
        if (suggestType == SUGGEST_TYPE_COURSE_CENTER) {
            findViewById<TextView>(R.id.tv_course_content_suggest).setBackgroundResource(R.drawable.shape_rectangle_color_theme_corner18)
            findViewById<TextView>(R.id.tv_product_suggest).setBackgroundResource(R.drawable.line_color_333333_corner18)
            findViewById<TextView>(R.id.tv_technical_question).setBackgroundResource(R.drawable.line_color_333333_corner18)
            findViewById<TextView>(R.id.tv_other_suggest).setBackgroundResource(R.drawable.line_color_333333_corner18)

            findViewById<TextView>(R.id.tv_course_content_suggest).setTextColor(resources.getColor(R.color.white))
            findViewById<TextView>(R.id.tv_product_suggest).setTextColor(resources.getColor(R.color.color_33))
            findViewById<TextView>(R.id.tv_technical_question).setTextColor(resources.getColor(R.color.color_33))
            findViewById<TextView>(R.id.tv_other_suggest).setTextColor(resources.getColor(R.color.color_33))
        } else if (suggestType == SUGGEST_TYPE_PRODUCT) {
            findViewById<TextView>(R.id.tv_course_content_suggest).setBackgroundResource(R.drawable.line_color_333333_corner18)
            findViewById<TextView>(R.id.tv_product_suggest).setBackgroundResource(R.drawable.shape_rectangle_color_theme_corner18)
            findViewById<TextView>(R.id.tv_technical_question).setBackgroundResource(R.drawable.line_color_333333_corner18)
            findViewById<TextView>(R.id.tv_other_suggest).setBackgroundResource(R.drawable.line_color_333333_corner18)

            findViewById<TextView>(R.id.tv_course_content_suggest).setTextColor(resources.getColor(R.color.color_33))
            findViewById<TextView>(R.id.tv_product_suggest).setTextColor(resources.getColor(R.color.white))
            findViewById<TextView>(R.id.tv_technical_question).setTextColor(resources.getColor(R.color.color_33))
            findViewById<TextView>(R.id.tv_other_suggest).setTextColor(resources.getColor(R.color.color_33))
        } else if (suggestType == SUGGEST_TYPE_TECHNICAL) {
            findViewById<TextView>(R.id.tv_course_content_suggest).setBackgroundResource(R.drawable.line_color_333333_corner18)
            findViewById<TextView>(R.id.tv_product_suggest).setBackgroundResource(R.drawable.line_color_333333_corner18)
            findViewById<TextView>(R.id.tv_technical_question).setBackgroundResource(R.drawable.shape_rectangle_color_theme_corner18)
            findViewById<TextView>(R.id.tv_other_suggest).setBackgroundResource(R.drawable.line_color_333333_corner18)

            findViewById<TextView>(R.id.tv_course_content_suggest).setTextColor(resources.getColor(R.color.color_33))
            findViewById<TextView>(R.id.tv_product_suggest).setTextColor(resources.getColor(R.color.color_33))
            findViewById<TextView>(R.id.tv_technical_question).setTextColor(resources.getColor(R.color.white))
            findViewById<TextView>(R.id.tv_other_suggest).setTextColor(resources.getColor(R.color.color_33))
        } else if (suggestType == SUGGEST_TYPE_OTHER) {
            findViewById<TextView>(R.id.tv_course_content_suggest).setBackgroundResource(R.drawable.line_color_333333_corner18)
            findViewById<TextView>(R.id.tv_product_suggest).setBackgroundResource(R.drawable.line_color_333333_corner18)
            findViewById<TextView>(R.id.tv_technical_question).setBackgroundResource(R.drawable.line_color_333333_corner18)
            findViewById<TextView>(R.id.tv_other_suggest).setBackgroundResource(R.drawable.shape_rectangle_color_theme_corner18)

            findViewById<TextView>(R.id.tv_course_content_suggest).setTextColor(resources.getColor(R.color.color_33))
            findViewById<TextView>(R.id.tv_product_suggest).setTextColor(resources.getColor(R.color.color_33))
            findViewById<TextView>(R.id.tv_technical_question).setTextColor(resources.getColor(R.color.color_33))
            findViewById<TextView>(R.id.tv_other_suggest).setTextColor(resources.getColor(R.color.white))
        }
    }

    /**
     * Same keyboard hiding as the submit handler, used before finishing from the back button.
     */
    private fun closeSoftInput() {
        val view: View? = window.peekDecorView()
        if (view != null) {
            val inputMethodManager: InputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }


    private fun clickedSlotIndex(): Int = when (currentClickImg?.id) {
        R.id.iv_feedback_img2 -> 1
        R.id.iv_feedback_img3 -> 2
        else -> 0
    }

    /**
     * Request codes that let onActivityResult tell the crop result (101) from the picker result
     * (102).
     */
    companion object {
        val PICTURE_CUT = 101
        val PICK_PHOTO_REQUESTCODE = 102
    }
}
