/*
 * Shows the outcome of a photo question search in one of two modes. The mode is chosen by the
 * "type" extra. In mode 1, Baidu OCR turns the cropped image file
 * into text, which is reported to Piwik and Umeng and then sent to the photo search API. In mode
 * 2, a ready list of matches arrives in the intent. Both paths end in initViewPager, which fills
 * the shared fragment list and opens the page held in mPosition.
 */
package com.ixneren.dxkt.modules.scan.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.GeneralBasicParams
import com.baidu.ocr.sdk.model.GeneralResult
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.DensityUtil
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.view.WrapContentHeightViewPager
import com.ixneren.dxkt.component.view.crop.CropperImage
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.modules.scan.adapter.NewQuestionFragmentAdapter
import com.ixneren.dxkt.modules.tiku.bean.QuestionSearchResultBean
import com.ixneren.dxkt.modules.tiku.ui.QuestionClozeReadFragment
import com.ixneren.dxkt.modules.tiku.ui.QuestionSingleChoiceFragment
import com.ixneren.dxkt.modules.tiku.ui.QusetionSubjectiveFragment
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.piwik.sdk.extra.TrackHelper

/**
 * 图片识别结果
 */
class SearchPictureQusetionResultActivity : BaseActivity() {
    /**
     * Fragments handed to the pager adapter; initViewPager only appends to this list, and its
     * order is the page order.
     */
    private val mListfrsgment = ArrayList<Fragment>()
    private var mFilePath: String? = null
    private var mCropperImage: CropperImage? = null
    /**
     * Page to open first, read from the intent with -1 meaning none, then kept in step with the
     * page the user selects.
     */
    private var mPosition = 0
    private var mType = 0
    private val mDisposables = CompositeDisposable()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_result)
        mType = intent.getIntExtra("type", 0)
        mPosition = intent.getIntExtra("position", -1)
        initView()
        // A type of 1 runs the photo and OCR path and shows the bottom bar, 2 uses the passed list
        // and hides the bar, and any other value loads nothing.
        if(mType==1){
            initTakeResule()
            findViewById<RelativeLayout>(R.id.rl_bottom).visibility = View.VISIBLE
        }else if(mType==2){
            initTextResult()
            findViewById<RelativeLayout>(R.id.rl_bottom).visibility = View.GONE
        }
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_again).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // Finishing right after the start means pressing back on the new capture screen
                // does not return to this result.
                startActivity(Intent(this@SearchPictureQusetionResultActivity, CaptureActivity::class.java).putExtra("is_search",true))
                finish()
            }
        })
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    private fun initTakeResule() {
        mFilePath = intent.getStringExtra("path")
        mCropperImage = intent.getSerializableExtra("cropperImage") as CropperImage
        val cropperWidth = intent.getIntExtra("width",0)
        val cropperHeight = intent.getIntExtra("height",0)
        // The image view keeps the crop's aspect ratio at full screen width. For example, a 1080
        // px screen and a 540 x 300 crop give a scale of 2.0 and a height of 600 px. A zero width
        // or height leaves the layout unchanged.
        if (cropperWidth != 0 && cropperHeight != 0) {
            val scale: Float = DensityUtil.getScreenWidth(context).toFloat() / cropperWidth
            val linearParams = findViewById<ImageView>(R.id.iv_search).layoutParams
            linearParams.height = (scale * cropperHeight).toInt()
            findViewById<ImageView>(R.id.iv_search).layoutParams = linearParams
        }
        // The preview comes from the intent's data URI, while OCR reads the file named by the path
        // extra.
        findViewById<ImageView>(R.id.iv_search).setImageURI(intent.data)
        getOcrImage()
    }
    private fun initTextResult() {
        val list = intent.getSerializableExtra("data") as ArrayList<QuestionSearchResultBean.DataBean>
        initViewPager(list)
    }

    /**
     * 获取Ocr识别图片
     */
    private fun getOcrImage() {
        // The loading dialog stays up across both the OCR call and the search request. It is
        // dismissed on an OCR error, on a search error, or when a search result arrives.
        loadingDialog.show()
        val param = GeneralBasicParams()
        param.detectDirection = true
        param.imageFile = File(mFilePath)

        // 调用通用文字识别服务
        OCR.getInstance(context).recognizeGeneralBasic(param, object : OnResultListener<GeneralResult> {
            override fun onResult(generalResult: GeneralResult) {
                val builder = StringBuilder()
                // Each recognized line is followed by a newline, so the words "a" and "b" become
                // "a\nb\n", and that whole string is the search query.
                for (w in generalResult.wordList) {
                    builder.append(w.words)
                    builder.append("\n")
                }
                getSearchResult(builder.toString())
            }

            // An OCR failure ends the flow here, and no search request is made.
            override fun onError(error: OCRError) {
                // 调用失败，返回OCRError对象
                Log.e("SearchResultActivity", error.message)
                loadingDismiss()
                ToastUtils.showShort(this@SearchPictureQusetionResultActivity, "文字识别错误")
            }
        })

    }

    private fun initViewPager(info: ArrayList<QuestionSearchResultBean.DataBean>) {
        // Questions whose type matches none of the four handled strings are skipped, so page
        // indices can differ from list indices. For the types single choice, unknown and
        // subjective, the pager gets two pages and the subjective one is page 1.
        for_loop@ for (i in info.indices) {
            val fragment: BaseFragment
            fragment = when (info[i].question_type) {
                "单选题" -> {
                    QuestionSingleChoiceFragment()
                }
                "主观题" -> {
                    QusetionSubjectiveFragment()
                }
                "完型填空", "阅读理解" -> {
                    QuestionClozeReadFragment()
                }
                else -> continue@for_loop
            }
            // Each fragment gets only the question id, under "question_id", in its arguments.
            val bundle = Bundle()
            bundle.putString("question_id", info[i].question_id)
            fragment.arguments = bundle
            mListfrsgment.add(fragment)
        }
        val mFragmentAdapter: NewQuestionFragmentAdapter?
        mFragmentAdapter = NewQuestionFragmentAdapter(mListfrsgment, supportFragmentManager)
        // A limit equal to the page count keeps every question fragment alive while paging.
        findViewById<WrapContentHeightViewPager>(R.id.viewpager).offscreenPageLimit = mListfrsgment.size
        findViewById<WrapContentHeightViewPager>(R.id.viewpager).adapter = mFragmentAdapter
        // A negative position leaves the pager on its first page.
        if (mPosition >= 0) {
            findViewById<WrapContentHeightViewPager>(R.id.viewpager).currentItem = mPosition
        }
        findViewById<WrapContentHeightViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                mPosition = position
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * 获取搜索结果text
     */
    private fun getSearchResult(searchText: String) {
        // The raw OCR text is reported as a Piwik search and as a Umeng event before the request
        // is sent.
        TrackHelper.track().search(searchText).category("题库拍照搜索").with(MyApplication.getInstance().tracker)
        val map: MutableMap<String, String> = HashMap()
        map["name"] = searchText
        MobclickAgent.onEvent(context, "tiku_photosearch_", map)
        // The request runs on the io scheduler, and its result is handled on the main thread,
        // where the dialog and pager are touched.
        mDisposables.add(RetrofitSingleton.getInstance().getsApiService()
                .getPhotoSearch(searchText)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { loadingDismiss() }
                .subscribe(object : Consumer<QuestionSearchResultBean> {
                    override fun accept(questionSearchResultBean: QuestionSearchResultBean) {
                        loadingDismiss()
                        // State 1 with a non-empty list builds the pages, and state 1 with no data
                        // shows a no-data toast. Any other state shows the server's msg.
                        if (questionSearchResultBean.state == 1) {
                            if (questionSearchResultBean.data != null && questionSearchResultBean.data.size != 0) {
                                initViewPager(questionSearchResultBean.data)
                            } else {
                                ToastUtils.showShort(this@SearchPictureQusetionResultActivity, "没有搜到数据")
                            }
                        } else {
                            ToastUtils.showShort(this@SearchPictureQusetionResultActivity, questionSearchResultBean.msg)
                        }
                    }
                }, Consumer<Throwable> { e -> Log.e("SearchResultActivity", e.message) }))
    }

    override fun onDestroy() {
        mDisposables.dispose()
        super.onDestroy()
    }

}
