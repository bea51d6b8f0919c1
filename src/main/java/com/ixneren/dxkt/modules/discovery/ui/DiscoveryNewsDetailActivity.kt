/*
 * Shows one article, chosen by the id in the launching intent, as a RecyclerView list with a
 * bottom bar of comment and collect counts, share buttons and a voice control. `onCreate` first
 * subscribes to bus events, then builds the list, then loads the article detail; only after that
 * succeeds does it load the related articles, so list entries are appended in a fixed order.
 * `mNewsDetailData` is shared state: the network callbacks, the bus handlers and `setState` all
 * read or change it, and each change is redrawn through `setState`. Comment and collect actions
 * first pass through `loginAction`, so they only run for a logged-in user. The activity also hosts
 * a photo crop flow through `cropPhoto` and `onActivityResult`.
 */
package com.ixneren.dxkt.modules.discovery.ui

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.sharesdk.wechat.friends.Wechat

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.RxBus
import com.ixneren.dxkt.modules.discovery.adapter.DiscoveryNewsDetailAdapter
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryMewsDetailBean
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryNewsDetailMultiItemEntity
import com.ixneren.dxkt.modules.discovery.bean.NewsDetailCollectResponseBean
import com.ixneren.dxkt.modules.discovery.event.NewsDetailCollectEvent
import com.ixneren.dxkt.modules.discovery.event.NewsDetailCommentEvent
import com.ixneren.dxkt.modules.discovery.event.VoiceOverEvent
import com.ixneren.dxkt.modules.discovery.view.VoicePlayingIcon
import com.ixneren.dxkt.modules.login.ui.LoginActivity
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.modules.note.bean.ShareBean
import com.ixneren.dxkt.utils.FastClickUtils
import com.ixneren.dxkt.utils.ShareUtils
import com.ixneren.dxkt.utils.ToastUtils
import com.renraro.news.module.view.FloatingWindow
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import io.noties.markwon.Markwon
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

import org.piwik.sdk.extra.TrackHelper

class DiscoveryNewsDetailActivity : BaseActivity(), FloatingWindow.OnControlListener {

    /**
     * Article id read from the intent in onCreate; it may be null, and then the adapter and the
     * trailing list entry receive an empty string instead.
     */
    private var mArticleId: String? = null
    private var mArticleImg: String? = null
    private var mNewsDetailAdapter: DiscoveryNewsDetailAdapter? = null
    /**
     * Backing list handed to the adapter in initView; entries are appended later only through the
     * adapter's addData calls.
     */
    private val mNewsDetailList: MutableList<DiscoveryNewsDetailMultiItemEntity> = ArrayList()
    private var subscribeComment: Disposable? = null
    private var subscribeCollect: Disposable? = null
    private var subscribeVoice: Disposable? = null
    private val mDisposables = CompositeDisposable()
    /**
     * Used only to turn the article body into plain text for the share description.
     */
    private val mMarkwon = Markwon.create(UIUtils.getContext())
    private var mShareBean : ShareBean? = null
    /**
     * Stays null until the detail request succeeds, so the bus handlers, collectNews and the more
     * dialog do nothing before then.
     */
    private var mNewsDetailData : DiscoveryMewsDetailBean.Data? = null
    /**
     * Written by cropPhoto and read back through outputUri when the crop result arrives.
     */
    private var file: File? = null
    private var outputUri: Uri? = null
    /** The comment dialog last opened, which the cropped picture is handed to for upload. */
    private var mCommentDialog: NewsDetailCommentDialog? = null
    private var isVoicePause : Boolean = false
    private var mHandler = object : Handler(){
        override fun handleMessage(msg: Message?) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_discovery_news_detail)
        // Both extras are read before initView and initData because the adapter and the share bean
        // use them.
        mArticleId = intent.getStringExtra(ARTICEL_ID)
        mArticleImg = intent.getStringExtra(ARTICEL_IMG)
        // Subscribing before the data loads means events that arrive early are still received;
        // they only take effect once mNewsDetailData is set.
        initRxBus()
        initView()
        initData()
    }

    private fun initRxBus() {
        // Each successful comment event marks the article as commented and adds one to the count,
        // so two events raise the count by two.
        subscribeComment = RxBus.getDefault().toObservable(NewsDetailCommentEvent::class.java)
                .doOnNext { event->
                    if(event.isSuccess){
                        mNewsDetailData?.apply {
                            is_comment = 1
                            comment_count = comment_count+1
                            setState(this)
                        }
                    }
                }?.subscribe()
        // A successful collect event flips the collected state: with is_collect 1 and a count of
        // 10 the result is is_collect 0 and a count of 9, and the reverse goes from 0 and 10 to 1
        // and 11.
        subscribeCollect = RxBus.getDefault().toObservable(NewsDetailCollectEvent::class.java)
                .doOnNext { event->
                    if(event.isSuccess){
                        mNewsDetailData?.apply {
                            if(is_collect>0){
                                collect_count = collect_count-1
                                is_collect = 0
                            }else{
                                collect_count = collect_count+1
                                is_collect = 1
                            }
                            setState(this)
                        }

                    }
                }?.subscribe()
        // Forwards every VoiceOverEvent to mHandler as an empty message with code 0.
        subscribeVoice = RxBus.getDefault().toObservable(VoiceOverEvent::class.java)
                .doOnNext { event->
                    mHandler.sendEmptyMessage(0)
                }?.subscribe()
    }

    private fun initView() {
        // The adapter shares mNewsDetailList, so items added through it show up in that list as
        // well.
        mNewsDetailAdapter = DiscoveryNewsDetailAdapter(this, mArticleId?:"", mNewsDetailList)
        findViewById<RecyclerView>(R.id.rv_content).apply {
            layoutManager = LinearLayoutManager(this@DiscoveryNewsDetailActivity, LinearLayoutManager.VERTICAL, false)
        }
        findViewById<RecyclerView>(R.id.rv_content).adapter = mNewsDetailAdapter
        initListener()
    }

    private fun initListener() {
        // Every clickable view in the bottom bar and toolbar routes to this activity's onClick.
        findViewById<LinearLayout>(R.id.ll_comment).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_share).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_wechat_share).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_more).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_collect).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_to_comment).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_voice).setOnClickListener(this)
        findViewById<VoicePlayingIcon>(R.id.vpi_voice).setOnClickListener(this)
    }

    private fun initData() {
        getNewsDetailData()
    }

    private fun getNewsDetailData() {
        // The signature is computed over the map while it holds only article_id; hash and time are
        // put in afterwards, so they are not part of what is signed.
        val map = HashMap<String, String?>()
        val time = System.currentTimeMillis().toString()
        map["article_id"] = mArticleId
        val sign = EncryptUtils.generateSign(map, time, "YOUR_SIGN_KEY")
        map["hash"] = sign
        map["time"] = time
        mDisposables.add(RetrofitSingleton.getInstance().sApiService.getDiscoveryNewsDetailData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // On success, two entries wrap the same detail data: type 1 is inserted at
                    // position 0 and type 2 is appended after it, giving [1, 2] before the related
                    // request runs.
                    if(it.status&&it.data!=null){
                        mNewsDetailData = it.data
                        mNewsDetailAdapter?.addData(0,DiscoveryNewsDetailMultiItemEntity(1,it.data))
                        mNewsDetailAdapter?.addData(DiscoveryNewsDetailMultiItemEntity(2,it.data))
                        // The share description is the Markwon rendering of the article content
                        // turned into a String, which keeps the text and drops the styling spans.
                        mShareBean = ShareBean(it.data.article_title,
                                mMarkwon.toMarkdown(it.data.article_content).toString(),
                                "https://m.edu-portal.example/information/" + it.data.article_id,
                                mArticleImg?:"")
                        setState(it.data)
                        // The related request starts only after the detail succeeds, so its
                        // entries always come after types 1 and 2.
                        getAboutNewsData()
                    }
                }, { it.printStackTrace() }))
    }

    /**
     * Redraws the bottom bar from the given data; any value of is_collect or is_comment above zero
     * selects the highlighted icon.
     */
    private fun setState(newsDetailData: DiscoveryMewsDetailBean.Data) {
        findViewById<TextView>(R.id.tv_comment_count).text = newsDetailData.comment_count.toString()
        findViewById<TextView>(R.id.tv_collect_count).text = newsDetailData.collect_count.toString()
        findViewById<ImageView>(R.id.iv_collect_icon).setImageResource(if(newsDetailData.is_collect>0) R.mipmap.news_detail_bottom_collect_icon_selected else R.mipmap.news_detail_bottom_collect_icon_normal)
        findViewById<ImageView>(R.id.iv_comment_icon).setImageResource(if(newsDetailData.is_comment>0) R.mipmap.news_detail_bottom_comment_icon_selected else R.mipmap.news_detail_bottom_comment_icon_normal)
    }

    private fun getAboutNewsData(){
        val map = HashMap<String, String?>()
        val time = System.currentTimeMillis().toString()
        map["article_id"] = mArticleId
        val sign = EncryptUtils.generateSign(map, time, "YOUR_SIGN_KEY")
        map["hash"] = sign
        map["time"] = time
        mDisposables.add(RetrofitSingleton.getInstance().sApiService.getAboutNewsData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    // On an error the type 4 entry holding the article id is still appended, just
                    // as on success.
                    mNewsDetailAdapter?.addData(DiscoveryNewsDetailMultiItemEntity(4,mArticleId?:""))
                }
                .subscribe({
                    // The related entry (type 3) is added only when the response reports success
                    // with data; the type 4 entry is always appended after it, so the list becomes
                    // [1, 2, 3, 4] or [1, 2, 4].
                    if(it.status&&it.data!=null){
                        mNewsDetailAdapter?.addData(DiscoveryNewsDetailMultiItemEntity(3,it.data))
                    }
                    mNewsDetailAdapter?.addData(DiscoveryNewsDetailMultiItemEntity(4,mArticleId?:""))

                }, { it.printStackTrace() }))
    }

    private fun collectNews(){
        // Does nothing until the detail has loaded, because the request needs the article id taken
        // from the loaded data.
        mNewsDetailData?.let {newsDetailData->
            val map = HashMap<String, String?>()
            val time = System.currentTimeMillis().toString()
            map["article_id"] = newsDetailData.article_id
            val sign = EncryptUtils.generateSign(map, time, "YOUR_SIGN_KEY")
            map["hash"] = sign
            map["time"] = time
            mDisposables.add(RetrofitSingleton.getInstance().sApiService.setNewsDetailCollect(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError {
                        ToastUtils.showShort(this, "网络异常")
                    }
                    .subscribe(object : Consumer<NewsDetailCollectResponseBean>{
                        override fun accept(t: NewsDetailCollectResponseBean) {
                            if(t.status){
                                // The local state flips only when the response status is true and
                                // data equals 1; any other data value leaves the counts unchanged.
                                t.data?.let { if(it==1){
                                    if(newsDetailData.is_collect>0){
                                        newsDetailData.collect_count = newsDetailData.collect_count-1
                                        newsDetailData.is_collect = 0
                                        TrackHelper.track().event(
                                                "frequency",
                                                "click"
                                        ).name("资讯详情-取消收藏").with(MyApplication.getInstance().tracker)
                                        MobclickAgent.onEvent(this@DiscoveryNewsDetailActivity,"information_collect_cancel")
                                    }else{
                                        newsDetailData.collect_count = newsDetailData.collect_count+1
                                        newsDetailData.is_collect = 1
                                        TrackHelper.track().event(
                                                "frequency",
                                                "click"
                                        ).name("资讯详情-收藏").with(MyApplication.getInstance().tracker)
                                        MobclickAgent.onEvent(this@DiscoveryNewsDetailActivity,"information_collect")
                                    }
                                    setState(newsDetailData)
                                }}
                            }
                            // The server message is shown whatever the status, including when
                            // nothing was changed.
                            ToastUtils.showShort(this@DiscoveryNewsDetailActivity, t.message, ToastUtils.activityCenterToastStyle)
                        }

                    }, Consumer<Throwable> { it.printStackTrace() }))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_share -> {
                // Sharing is available only after the detail load has built mShareBean.
                mShareBean?.apply {
                    NewsDetailShareDialog(this@DiscoveryNewsDetailActivity,this)
                            .show()
                    TrackHelper.track().event(
                            "frequency",
                            "click"
                    ).name("资讯详情-分享").with(MyApplication.getInstance().tracker)
                    MobclickAgent.onEvent(this@DiscoveryNewsDetailActivity,"information_share")
                }

            }
            R.id.iv_more -> {
                // Rapid repeated taps are ignored, so only one more dialog opens; it also needs
                // both the share bean and the detail data.
                if(!FastClickUtils.isFastClick()){
                    mShareBean?.let {
                        mNewsDetailData?.let {newsDetailData->
                            NewsDetailMoreDialog(this,it,newsDetailData).show()
                            TrackHelper.track().event(
                                    "frequency",
                                    "click"
                            ).name("资讯详情-更多").with(MyApplication.getInstance().tracker)
                            MobclickAgent.onEvent(this@DiscoveryNewsDetailActivity,"information_more")
                        }
                    }
                }
            }
            R.id.iv_wechat_share -> {
                mShareBean?.apply {
                    // Shares straight to the WeChat friends platform with the same title, text,
                    // link and image that the share dialog receives.
                    ShareUtils.share(Wechat.NAME,title,content,url,imageUrl)
                    TrackHelper.track().event(
                            "frequency",
                            "click"
                    ).name("资讯详情-分享到微信").with(MyApplication.getInstance().tracker)
                    MobclickAgent.onEvent(this@DiscoveryNewsDetailActivity,"information_sharewx")
                }
            }
            R.id.rl_collect->{
                // Collecting requires a login; when the user is not logged in, the login screen
                // opens and collectNews is not called.
                loginAction { collectNews() }

            }
            R.id.iv_back->{
                finish()
            }
            R.id.rl_to_comment->{
                // Position 3 is the fourth entry; in the [1, 2, 3, 4] layout that is the type 4
                // entry that carries the article id.
                findViewById<RecyclerView>(R.id.rv_content).scrollToPosition(3)
                TrackHelper.track().event(
                        "frequency",
                        "click"
                ).name("资讯详情-定位到评论").with(MyApplication.getInstance().tracker)
                MobclickAgent.onEvent(this@DiscoveryNewsDetailActivity,"information_discuss")
            }
            R.id.ll_comment->{
                // Opens the comment dialog; a user who is not logged in gets the login screen.
                loginAction { mCommentDialog = NewsDetailCommentDialog(this, mArticleId ?: "", mNewsDetailData?.article_title ?: "").apply { show() } }
            }
        }
        // Every click, handled above or not, is also passed on to the base class.
        super.onClick(v)
    }

    companion object {
        /**
         * Intent extra keys that callers use to pass the article id and image into this activity.
         */
        const val ARTICEL_ID = "article_id"
        const val ARTICEL_IMG = "article_img"
        /**
         * Request codes that onActivityResult uses to tell a crop result from a gallery pick.
         */
        const val PICTURE_CUT = 101
        const val PICK_PHOTO_REQUESTCODE = 102
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // The bus subscriptions, the adapter's too, are disposed here, before super, so no handler
        // runs against the activity after it is destroyed.
        subscribeComment?.dispose()
        mNewsDetailAdapter?.subscribeComment?.dispose()
        subscribeCollect?.dispose()
        subscribeVoice?.dispose()
        mDisposables.dispose()
        super.onDestroy()
    }

    override fun onPauseClick(pause: View) {

    }

    override fun onStopClick(stop: View) {
    }

    /**
     * Toggles the ll_control panel and resizes the tapped icon to 38dp square each time, with a
     * fresh LayoutParams object per tap.
     */
    override fun onIconClick(icon: View) {
        LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply params@{
            width = UIUtils.dip2px(38)
            height = UIUtils.dip2px(38)
            findViewById<LinearLayout>(R.id.ll_control).apply {
                // When the panel is shown, the icon gets only an 8dp left margin; when the panel
                // is hidden, a 24dp right margin is added as well.
                if(getVisibility()==View.GONE){
                    setMargins(UIUtils.dip2px(8), 0, 0, 0)
                    icon.layoutParams = this@params
                    visibility = View.VISIBLE
                }else{
                    setMargins(UIUtils.dip2px(8), 0, UIUtils.dip2px(24), 0)
                    icon.layoutParams = this@params
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * A stored uid greater than 0 counts as logged in and runs the action at once; otherwise the
     * login screen opens and the action is dropped.
     */
    fun loginAction(action:()->Unit){
        val user = SharedPreferenceUtil.getInstance().user
        return if (user.uid>0) {
            action()
        }else{
            startActivity(Intent(this, LoginActivity::class.java))
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun handleImageOnKitKat(data: Intent) {
        val uri = data.data
        // For media-provider document URIs the document id is split on colons and its second part
        // taken, so "image:42" yields "42"; in every case the original uri is passed on to
        // cropPhoto.
        if (DocumentsContract.isDocumentUri(this, uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            if ("com.android.providers.media.documents" == uri?.authority) {
                val id = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
            }
        }
        cropPhoto(uri)//裁剪图片
    }

    //裁剪图片方法实现
    private fun cropPhoto(uri: Uri?) {
        // Each crop writes to a new file named by the current time in milliseconds inside the
        // external cache directory; any file already at that path is deleted and recreated first.
        file = File(externalCacheDir, "${System.currentTimeMillis()}.jpg")
        try {
            if (file != null && file?.exists()!!) {
                file?.delete()
            }
            file?.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // outputUri is stored in a field so that onActivityResult can find the cropped image once
        // the crop activity returns.
        outputUri = Uri.fromFile(file)
        //加入临时读取权限
        val intent = Intent("com.android.camera.action.CROP")
        // On Android N and above the crop activity is given temporary read permission for the
        // source uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        intent.setDataAndType(uri, "image/*")//设置Uri及类型
        intent.putExtra("crop", "true")//发送裁剪信号
        intent.putExtra("outputFormat", "JPEG")
        intent.putExtra("noFaceDetection", true) //去除人脸识别
        intent.putExtra("scale", false)

        // The cropped image is written to outputUri rather than returned in the result intent.
        intent.putExtra("return-data", false)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)//设置图片Uri

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        // The result comes back to onActivityResult with request code PICTURE_CUT.
        startActivityForResult(intent, PICTURE_CUT)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            PICK_PHOTO_REQUESTCODE ->{//打开相册
                // A gallery result with no intent, for example after a cancel, is ignored before
                // any cropping starts.
                if(data == null) return
                handleImageOnKitKat(data)//这里4.4以上处理图片
            }
            PICTURE_CUT->{//裁剪图片
                // Integer division gives whole megabytes and rounds down: 3,500,000 bytes gives
                // 3417 after the first division and 3 after the second, so the toast appears,
                // while a 2.9 MB file gives 2 and passes.
                var fileSize = File(outputUri?.path).length()/1024/1024
                if(fileSize>2){
                    ToastUtils.showShort(this,"图片太大",ToastUtils.activityCenterToastStyle)
                }else if(resultCode == Activity.RESULT_OK){
                    mCommentDialog?.submitImage(outputUri?.path)
                }
            }
        }
        // Every result, whatever its request code, is also passed on to the base class.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
