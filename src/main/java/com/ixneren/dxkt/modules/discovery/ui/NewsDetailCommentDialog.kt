/*
 * Shows a bottom-anchored comment composer for a news article, with a text box, an emoji grid, an
 * image picker and a publish button. The image is uploaded separately through submitImage, and the
 * returned attachment id is kept in mImgId until publishComment sends it with the text, the place
 * and a signed hash. After a publish attempt succeeds or fails, the dialog cancels itself, and the
 * overridden cancel() wipes the text, place and emoji panel so the next show() starts empty.
 * isShowUploadToast records whether the dialog is still open for upload-failure toasts.
 */
package com.ixneren.dxkt.modules.discovery.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.support.v7.widget.GridLayoutManager
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.base.LoadingDialog
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.RxBus
import com.ixneren.dxkt.modules.discovery.event.NewsDetailCommentEvent
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.utils.EmojiUtils
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.HashMap
import java.util.LinkedHashMap

import kotlinx.android.synthetic.main.dialog_news_detail_comment.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.piwik.sdk.extra.TrackHelper

class NewsDetailCommentDialog(
        val activity: BaseActivity, val newsId: String, val newsTitle: String) : Dialog(activity), View.OnClickListener {
    /**
     * Reset to empty by clearOldState but never read in this class.
     */
    private var imageUrl: String? = null

    private val emojiUtils = EmojiUtils()
    private val uploadingDialog = LoadingDialog(activity)

    /**
     * Sent as the place field and reset to empty by clearLocationState.
     */
    private var mAddr = ""//地址
    /**
     * Holds the attach_id from the last successful upload and is sent as attach_ids; it stays
     * empty if no upload succeeded, and clearOldState empties it.
     */
    private var mImgId = ""
    /**
     * Only the upload error path checks this flag; show() sets it true, while publishing and
     * cancelling set it false.
     */
    private var isShowUploadToast = true
    private val mMunicipality = listOf("北京市", "天津市", "上海市", "重庆市")

    /**
     * Sets the content view before touching the window, then pins the dialog to the bottom at full
     * width on a transparent, unpadded background. initEmojiRes runs before initView, whose
     * adapter and click handler both call getEmojiResId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_news_detail_comment)
        val dialogWindow: Window = window!!
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation)
        val lp: WindowManager.LayoutParams = dialogWindow.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow.decorView.setBackgroundColor(UIUtils.getColor(R.color.color_transparent))
        dialogWindow.decorView.setPadding(0, 0, 0, 0)
        dialogWindow.attributes = lp
        emojiUtils.initEmojiRes()
        initView()
    }

    /**
     * The 36 tokens fill four rows of the nine-column grid. Each token is inserted into the text
     * as-is, so the comment text carries the bracketed names.
     */
    private var emojiList = mutableListOf("【你好】", "【再见】", "【高兴】", "【伤心】"
            , "【愤怒】", "【无聊】", "【流汗】", "【疑问】"
            , "【鄙视】", "【鲜花】", "【凋谢】", "【礼物】", "【太快了】", "【太慢了】"
            , "【赞同】", "【反对】", "【鼓掌】", "【值得思考】", "【闭嘴】", "【奋斗】", "【尴尬】", "【鼓掌】", "【害羞】"
            , "【惊恐】", "【惊讶】", "【抠鼻】", "【可怜】", "【流泪】", "【敲打】", "【强悍】", "【亲亲】", "【弱爆】"
            , "【色】", "【偷笑】", "【嘘】", "【晕】")

    private fun initView() {
        val emojiAdapter = EmojiAdapter(emojiUtils, R.layout.item_emoji_layout, emojiList)
        rv_emoji.layoutManager = GridLayoutManager(activity, 9)
        rv_emoji.adapter = emojiAdapter

        iv_choice_pic.setOnClickListener(this)
        iv_choice_emoji.setOnClickListener(this)
        ll_get_location.setOnClickListener(this)
        tv_comment_publish.setOnClickListener(this)

        // Wraps the whole bracketed token in an ImageSpan so it is drawn as one picture. It is
        // inserted at the cursor, or appended when the cursor is at the end. For example, with
        // "ab" and the cursor at 1, inserting 【你好】 (four chars) moves the cursor to 5.
        emojiAdapter.setOnItemClickListener { adapter, _, position ->
            val text = adapter.getItem(position) as String
            val imageDrawable = activity.resources.getDrawable(emojiUtils.getEmojiResId(text))
            val span = SpannableString(text)
            imageDrawable.setBounds(0, 0, imageDrawable.intrinsicWidth, imageDrawable.intrinsicHeight)
            val imageSpan = ImageSpan(imageDrawable)
            span.setSpan(imageSpan, 0, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            val str = et_comment.text
            val idx = et_comment.selectionEnd //当前光标位置
            if (idx < str.length) {
                str.insert(idx, span)
            } else {
                str.append(span)
            }
            // Writes the edited Editable back before moving the cursor past the new span.
            et_comment.setText(str)
            et_comment.setSelection(idx + span.length)
            TrackHelper.track().event("frequency", "click").name("资讯详情-评论添加表情").with(MyApplication.getInstance().getTracker())
            MobclickAgent.onEvent(activity, "information_discuss_emoj")
        }
        et_comment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Switches the publish button between its empty and filled backgrounds on every edit,
            // including the reset in clearOldState.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) {
                    tv_comment_publish.setBackgroundResource(R.drawable.news_detail_comment_publish_no_content_bg)
                } else {
                    tv_comment_publish.setBackgroundResource(R.drawable.news_detail_comment_publish_have_content_bg)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }


    /**
     * The picker result arrives in the host activity under request code 102, not in this dialog,
     * so this method is public for a caller to pass the chosen file path.
     */
    fun submitImage(path: String?) {
        uploadingDialog.setTitleText("正在上传")
        val params = LinkedHashMap<String, RequestBody>()
        val file = File(path)
        val requestBody = RequestBody.create(MediaType.parse("image/jpg"), file)
        //表单字段名中带上文件名
        params["imagefile\";filename=\"" + file.name] = requestBody
        RetrofitSingleton.getInstance()
                .getsApiService()
                .submitFeedbackImage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    uploadingDialog.dismiss()
                    if (isShowUploadToast) {
                        ToastUtils.showShort(activity, "图片上传失败")
                    }
                }
                .subscribe({
                    uploadingDialog.dismiss()
                    // A flag of 1 means success, and the first element of data carries the
                    // attachment id. Any other flag shows the failure toast whatever
                    // isShowUploadToast holds.
                    if (it["flag"].asInt == 1) {
                        mImgId = it["data"].asJsonArray[0].asJsonObject["attach_id"].asString
                        ToastUtils.showShort(activity, "图片上传成功")
                    } else {
                        ToastUtils.showShort(activity, "图片上传失败")
                    }
                }, {})
    }

    /**
     * Signs the four content fields together with the timestamp. The time entry is added only
     * after the hash, so it is not part of the signed map.
     */
    private fun publishComment() {
        activity.loadingDialog.setTitleText("正在提交")
        val time = System.currentTimeMillis().toString()
        val map = HashMap<String, String>()
        map["article_id"] = newsId
        map["content"] = et_comment.text.toString()
        map["attach_ids"] = mImgId
        map["place"] = mAddr
        map["hash"] = EncryptUtils.generateSign(map, time, "YOUR_SIGN_KEY")
        map["time"] = time
        Log.e("NewsDetailCommentDialog", map.toString())
        RetrofitSingleton.getInstance()
                .getsApiService()
                .addNewsDetailComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    if (activity.loadingDialog.isShowing) {
                        activity.loadingDialog.dismiss()
                    }
                    ToastUtils.showShort(activity, "网络异常")
                    cancel()
                }
                .subscribe({
                    if (activity.loadingDialog.isShowing) {
                        activity.loadingDialog.dismiss()
                    }
                    // The refresh event is posted only when status is true and data is non-empty.
                    // The server message is shown in either case, and the dialog then cancels,
                    // clearing its input.
                    if (it.status && !it.data.isNullOrEmpty()) {//发布评论成功
                        RxBus.getDefault().post(NewsDetailCommentEvent(true))
                    }
                    ToastUtils.showShort(activity, it.message, ToastUtils.activityCenterToastStyle)
                    cancel()
                }, {})
    }

    override fun onClick(v: View?) {
        // Emoji toggles the grid and its icon, picture launches the gallery, and publish sends
        // only non-empty text.
        when (v?.id) {
            R.id.iv_choice_emoji -> {
                if (rv_emoji.visibility == View.VISIBLE) {
                    rv_emoji.visibility = View.GONE
                    iv_choice_emoji.setImageResource(R.mipmap.news_detail_comment_emoji)
                } else {
                    rv_emoji.visibility = View.VISIBLE
                    iv_choice_emoji.setImageResource(R.mipmap.news_detail_comment_emoji_close)
                }
            }
            R.id.iv_choice_pic -> {
                val intent = Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*")
                activity.startActivityForResult(intent, 102)
                TrackHelper.track().event("frequency", "click")
                        .name("资讯详情-评论添加图片").with(MyApplication.getInstance().getTracker())
                MobclickAgent.onEvent(activity, "information_discuss_picture")
            }
            R.id.ll_get_location -> {
            }
            R.id.tv_comment_publish -> {
                if (et_comment.text.toString().isNotEmpty()) {
                    // Suppresses upload-failure toasts from this point until the dialog is shown
                    // again.
                    isShowUploadToast = false
                    publishComment()
                    TrackHelper.track().event("frequency", "click")
                            .name("资讯详情-添加评论").with(MyApplication.getInstance().getTracker())
                    MobclickAgent.onEvent(activity, "information_discuss_add")
                } else {
                    ToastUtils.showShort(activity, "评论内容不能为空", ToastUtils.activityCenterToastStyle)
                }
            }
        }
    }

    /**
     * Re-enables upload-failure toasts on each opening.
     */
    override fun show() {
        super.show()
        initLocation()
        isShowUploadToast = true
    }

    /**
     * Clears state before the base cancel runs. Back presses and the publish handlers go through
     * here, but a direct dismiss() does not.
     */
    override fun cancel() {
        clearOldState()
        super.cancel()
    }

    /**
     * Resetting the text fires onTextChanged, which restores the empty publish background.
     */
    private fun clearOldState() {
        isShowUploadToast = false
        imageUrl = ""
        mImgId = ""
        et_comment.setText("")
        clearLocationState()
        rv_emoji.visibility = View.GONE
        iv_choice_emoji.setImageResource(R.mipmap.news_detail_comment_emoji)
    }

    /**
     * Restores the placeholder label, removes its drawables and empties the place value that
     * publishComment sends.
     */
    private fun clearLocationState() {
        tv_location_info.text = UIUtils.getString(R.string.news_detail_comment_get_location)
        tv_location_info.setCompoundDrawables(null, null, null, null)
        mAddr = ""
    }

    private fun initLocation() {
    }

    inner class EmojiAdapter constructor(val emojiUtils: EmojiUtils, layoutResId: Int, data: List<String>?)
        : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

        /**
         * Looks up each cell's image from the token name; null items are skipped.
         */
        override fun convert(helper: BaseViewHolder, item: String?) {
            val iv_item_emoji = helper.getView<ImageView>(R.id.iv_item_emoji)
            item?.let { iv_item_emoji.setImageResource(emojiUtils.getEmojiResId(it)) }
        }

    }
}
