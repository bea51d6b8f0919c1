/*
 * Hosts a screen where the user draws on a local image, can add a text note of up to 200
 * characters, and saves both as a course note. Saving runs as one chain: a save button asks
 * DoodleController for the edited bitmap, onSave writes it to the gallery, submitImage uploads
 * that file and stores the returned attachment id in mImgId, and saveNote posts a signed form with
 * the course ids, text and that id. When the server accepts the note, a refresh event goes out on
 * RxBus and the screen closes. The intent extras must be read before the views are built, because
 * the doodle view decodes mImgPath.
 */
package com.ixneren.dxkt.modules.coursecenter.ui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import cn.hzw.doodle.DoodleParams
import cn.hzw.doodle.DoodlePen

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.RxBus
import com.ixneren.dxkt.compont.doodle.DoodleController
import com.ixneren.dxkt.compont.doodle.DoodleViewInteractCallback
import com.ixneren.dxkt.modules.coursecenter.event.CourseNoteListRefreshEvent
import com.ixneren.dxkt.utils.SaveBitmapUtils
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 课程笔记涂鸦页
 */
class CourseNoteEditActivity : BaseActivity(), View.OnClickListener {
    /**
     * Measured once in createColorPopupWindow and used with mPopupHeight to centre the colour
     * popup over its button.
     */
    private var mPopupWidth = 0
    /**
     * 课程ID
     */
    private var mCourseID: String? = null
    /**
     * 课程笔记对应到第几章的id
     */
    private var mChapterId: String? = null
    /**
     * 课程笔记第几个视频
     */
    private var mSectionId: String? = null
    /**
     * 当前视频播放到的时间（单位:秒
     */
    private var mDuration: String? = null
    /**
     * 待编辑图片的本地路径
     */
    private var mImgPath: String? = null
    /**
     * Attachment id returned by the image upload; it stays null until submitImage succeeds, and
     * saveNote refuses to post without it.
     */
    private var mImgId: String? = null
    /**
     * The index order matches the four radio buttons in createColorPopupWindow, and index 0 is the
     * pen colour at start.
     */
    private val mPaintColors = listOf(UIUtils.getColor(R.color.color_EC5252), UIUtils.getColor(R.color.color_FCDE30), UIUtils.getColor(R.color.color_3D97FF), UIUtils.getColor(R.color.color_3CB86D))

    private var mColorChoicePopupWindow: PopupWindow? = null

    private var mPopupHeight = 0

    /**
     * 是否有后退的图片
     */
    private var mIsUndo = false

    /**
     * 是否有前进的图片
     */
    private var mIsRedo = false

    /**
     * 编辑图片api
     */
    private var mDoodleController: DoodleController? = null

    /**
     * Shared by both quit buttons and the back key; each caller recreates it only if it is null.
     */
    private var mExitDialog: Dialog? = null


    /**
     * The keys written by startActivity must stay identical to the ones onCreate reads back.
     */
    companion object {
        const val COURSE_ID = "course_id"
        const val CHAPTER_ID = "chapter_id"
        const val SECTION_ID = "section_id"
        const val DURATION = "duration"
        const val IMG_PATH = "img_path"
        /**
         * All five values are required; saveNote rejects the note if any of them arrives empty.
         */
        fun startActivity(activity: Activity, courseId: String, chapterId: String,
                          sectionId: String, duration: String, imgPath: String) {
            activity.startActivity(Intent(activity, CourseNoteEditActivity::class.java)
                    .putExtra(COURSE_ID, courseId)
                    .putExtra(CHAPTER_ID, chapterId)
                    .putExtra(SECTION_ID, sectionId)
                    .putExtra(DURATION, duration)
                    .putExtra(IMG_PATH, imgPath))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_note_edit)
        mCourseID = intent.getStringExtra(COURSE_ID)
        mChapterId = intent.getStringExtra(CHAPTER_ID)
        mSectionId = intent.getStringExtra(SECTION_ID)
        mDuration = intent.getStringExtra(DURATION)
        mImgPath = intent.getStringExtra(IMG_PATH)
        // Must come after the extras are read, since building the doodle view decodes mImgPath.
        initView()
    }

    /**
     * Order matters: the doodle view and controller exist before the click listeners that drive
     * them are attached.
     */
    private fun initView() {
        mExitDialog = ExitNoteEditDialog(this)
        initDoodleView()
        initListener()
    }

    /**
     * The pen starts with the first palette colour at a unit size of 3dp.
     */
    private fun initDoodleView() {
        val doodleParams = DoodleParams()
        doodleParams.mPaintColor = mPaintColors[0]
        doodleParams.mPaintUnitSize = UIUtils.dip2px(3)
        doodleParams.mOptimizeDrawing = false
        val doodleController = DoodleController()
        // BitmapFactory.decodeFile returns null when the path cannot be decoded, and that result
        // is handed straight to the controller.
        val mDoodleView = doodleController.createDoodleView(this.context, BitmapFactory.decodeFile(mImgPath), doodleParams, object : DoodleViewInteractCallback {
            // The flag and the icon follow the controller's undo history, so the back icon only
            // looks active when there is something to undo.
            override fun onUndoStateChange(isUndo: Boolean) {
                mIsUndo = isUndo
                findViewById<ImageView>(R.id.iv_img_back).setImageResource(
                        if (isUndo) R.drawable.course_note_img_edit_back_icon else R.drawable.course_note_img_edit_no_back_icon)
            }

            override fun onRedoStateChange(isRedo: Boolean) {
                mIsRedo = isRedo
                findViewById<ImageView>(R.id.iv_img_forward).setImageResource(
                        if (isRedo) R.drawable.course_note_img_edit_forward_icon else R.drawable.course_note_img_edit_no_forward_icon)
            }

            override fun onReady() {
            }

            // This callback is the only entry into the upload chain; a null bitmap or a null
            // gallery path ends the save without any message.
            override fun onSave(bitmap: Bitmap?) {
                if (bitmap == null) return
                val path = SaveBitmapUtils.saveImageToGallery(this@CourseNoteEditActivity.context, bitmap, "course_note")
                path?.let {
                    submitImage(path)
                }
            }
        })
        doodleController.setDoodlePanel(findViewById(R.id.rl_panel))
        findViewById<FrameLayout>(R.id.fl_container).addView(mDoodleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Assigned only after the view is built, so the click and colour handlers reach the
        // controller through null-safe calls.
        mDoodleController = doodleController
        createColorPopupWindow()
    }

    /**
     * The content is measured with UNSPECIFIED specs before the first show, so showAsDropDown can
     * offset by the popup's real size.
     */
    private fun createColorPopupWindow() {
        val view = UIUtils.inflate(R.layout.course_note_img_edit_color_choice_layout)
        val rgColor = view.findViewById<RadioGroup>(R.id.rg_color)
        mColorChoicePopupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A background is set together with isOutsideTouchable so that a tap outside the popup
        // dismisses it.
        mColorChoicePopupWindow?.setBackgroundDrawable(ColorDrawable())
        mColorChoicePopupWindow?.isOutsideTouchable = true
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        mPopupHeight = view.measuredHeight
        mPopupWidth = view.measuredWidth
        // Maps the checked radio button to a palette index; an unknown id, or a controller not yet
        // set, leaves the pen colour unchanged.
        rgColor.setOnCheckedChangeListener { group, checkedId ->
            val controller = mDoodleController ?: return@setOnCheckedChangeListener
            when (checkedId) {
                R.id.rb_ec5252 -> controller.setPenColor(mPaintColors[0])
                R.id.rb_fcde30 -> controller.setPenColor(mPaintColors[1])
                R.id.rb_3d97ff -> controller.setPenColor(mPaintColors[2])
                R.id.rb_3cb86d -> controller.setPenColor(mPaintColors[3])
                else -> return@setOnCheckedChangeListener
            }
        }
    }

    /**
     * Every button routes to onClick; the text field gets its own watcher for the length counter.
     */
    private fun initListener() {
        findViewById<ImageView>(R.id.iv_img_eraser).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_img_pen).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_img_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_img_forward).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_img_color).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_img_quit).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_text_quit).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_img_save).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_text_save).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_edit_text).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_edit_img).setOnClickListener(this)
        findViewById<EditText>(R.id.et_text).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Keeps the counter at length/200, e.g. 57 characters show "57/200"; once the length
            // passes 200 the label keeps its last value.
            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                findViewById<EditText>(R.id.et_text).text.let {
                    if (it.length > 200) {
                    } else {
                        findViewById<TextView>(R.id.tv_limit).text = "${findViewById<EditText>(R.id.et_text).text.length}/200"
                    }
                }
            }
        })
    }


    /**
     * Both the image-mode and text-mode save buttons take the same route, so a text note is only
     * posted after the image upload succeeds.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.iv_img_quit, R.id.iv_text_quit -> {
                if (mExitDialog == null) {
                    mExitDialog = ExitNoteEditDialog(this)
                }
                mExitDialog?.show()
            }
            R.id.tv_img_save, R.id.tv_text_save -> mDoodleController?.save()
            R.id.iv_img_back -> {
                mDoodleController?.undo()
            }
            R.id.iv_img_forward -> {
                mDoodleController?.redo()
            }
            // The pen and eraser icons are swapped so that only the active tool appears selected.
            R.id.iv_img_eraser -> {
                findViewById<ImageView>(R.id.iv_img_pen).setImageResource(R.drawable.course_note_img_edit_pen_icon_normal)
                findViewById<ImageView>(R.id.iv_img_eraser).setImageResource(R.drawable.course_note_img_edit_eraser_icon_selected)
                mDoodleController?.setPen(DoodlePen.ERASER)
            }
            R.id.iv_img_pen -> {
                findViewById<ImageView>(R.id.iv_img_pen).setImageResource(R.drawable.course_note_img_edit_pen_icon_selected)
                findViewById<ImageView>(R.id.iv_img_eraser).setImageResource(R.drawable.course_note_img_edit_eraser_icon_normal)
                mDoodleController?.setPen(DoodlePen.BRUSH)
            }
            R.id.iv_img_color -> {
                // x centres the popup over the button, e.g. width 200 and button 40 give -100+20 =
                // -80. y lifts the popup above the anchor's top and then lowers it 21dp, e.g.
                // -120-40+63 = -97 px when 21dp is 63 px.
                mColorChoicePopupWindow?.showAsDropDown(v, -mPopupWidth / 2 + v.width / 2, -mPopupHeight - v.height + UIUtils.dip2px(21))
            }
            // Only visibility changes between the image and text panels, so strokes and typed text
            // survive switching back and forth.
            R.id.tv_edit_text -> {
                findViewById<FrameLayout>(R.id.fl_img_edit).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_text_edit).visibility = View.VISIBLE
            }
            R.id.tv_edit_img -> {
                findViewById<RelativeLayout>(R.id.rl_text_edit).visibility = View.GONE
                findViewById<FrameLayout>(R.id.fl_img_edit).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Runs off onSave with the path of the gallery copy; the upload and note post both update
     * loadingDialog and dismiss it on every failure branch.
     */
    private fun submitImage(path: String) {
        loadingDialog.setTitleText("正在保存")

        val params = LinkedHashMap<String, RequestBody>()
        val file = File(path)

        // The key closes the quoted part name and appends a filename attribute, so the multipart
        // header carries the file's own name.
        params["imagefile\";filename=\"" + file.name] = RequestBody.create(MediaType.parse("image/jpg"), file)
        RetrofitSingleton.getInstance().getsApiService()
                .submitFeedbackImage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    loadingDismiss()
                    ToastUtils.showShort(this, "图片上传失败")
                }.subscribe({ jsonObject ->
                    if (jsonObject["flag"].asInt == 1) {
                        mImgId = jsonObject["data"].asJsonArray[0].asJsonObject["attach_id"].asString
                        saveNote()
                    } else {
                        loadingDismiss()
                        ToastUtils.showShort(this, "图片上传失败")
                    }
                }, { loadingDismiss() })
    }

    /**
     * Copies the fields into locals so the null checks smart-cast them to non-null values for the
     * map below.
     */
    private fun saveNote() {
        val courseId: String? = mCourseID
        val chapterId: String? = mChapterId
        val sectionId: String? = mSectionId
        val duration: String? = mDuration
        val imageId: String? = mImgId
        // If any id, the duration or the attachment id is empty, the method shows a failure toast
        // and closes the screen without posting.
        if (courseId.isNullOrEmpty() || chapterId.isNullOrEmpty() || sectionId.isNullOrEmpty()
                || duration.isNullOrEmpty() || imageId.isNullOrEmpty()) {
            loadingDismiss()
            ToastUtils.showShort(this, "保存失败", ToastUtils.personalCenterToastStyle)
            finish()
            return
        }
        val data = HashMap<String, String>()
        // The same timestamp goes into the signature and into the request, so both sides sign the
        // same value.
        val time = System.currentTimeMillis().toString()
        data["title"] = ""
        data["content"] = findViewById<EditText>(R.id.et_text).text.toString()
        data["vid"] = courseId
        data["zid"] = chapterId
        data["jid"] = sectionId
        data["video_time_sec"] = duration
        data["is_open"] = "1"
        data["source"] = ""
        data["attach_ids"] = imageId
        data["id"] = ""
        // The signature covers only the fields above; hash and time are added afterwards and are
        // not part of the signed map.
        val hash = EncryptUtils.generateSign(data, time, "YOUR_VIP_SALT")
        data["hash"] = hash
        data["time"] = time
        RetrofitSingleton.getInstance().getsApiService()
                .saveNote(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    loadingDismiss()
                }
                .subscribe({ jsonObject ->
                    loadingDismiss()
                    // On success the list screen is told to refresh and this screen closes; the
                    // server's message is shown in either case.
                    if (jsonObject["status"].asBoolean) {
                        RxBus.getDefault().post(CourseNoteListRefreshEvent())
                        finish()
                    }
                    ToastUtils.showShort(this, jsonObject["message"].asString, ToastUtils.personalCenterToastStyle)
                }, { loadingDismiss() })
    }

    /**
     * The back key opens the exit dialog instead of finishing directly.
     */
    override fun onBackPressed() {
        if (mExitDialog == null) {
            mExitDialog = ExitNoteEditDialog(this)
        }
        mExitDialog?.show()
    }

    /**
     * Only delegates to the superclass; the controller and the popup get no explicit teardown
     * here.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
