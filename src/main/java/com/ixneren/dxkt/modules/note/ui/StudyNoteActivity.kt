/*
 * Shows a scrolling list of study notes, optionally headed by one advertisement, and passes
 * navigation results back to its caller. onCreate builds the adapter over mNoteMultiItemList, then
 * fetches the ad first and only afterwards the first page of notes, so the ad row always sits
 * above the notes. Paging runs through onLoadMoreRequested, which uses mCurrentCount (the size of
 * the last page) and mPage to decide whether another page is requested. Item clicks open a course
 * detail or follow an ad's jump rule and log analytics, and the result codes those screens return
 * are mirrored through setResult before finishing.
 */
package com.ixneren.dxkt.modules.note.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.view.RecycleviewCustomLoadMoreView
import com.ixneren.dxkt.compont.appjump.AppJump
import com.ixneren.dxkt.modules.book.bean.BookAdBean
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.modules.note.adapter.StudyNoteAdapter
import com.ixneren.dxkt.modules.note.bean.StudyNoteBean
import com.ixneren.dxkt.modules.note.bean.StudyNoteMultiItemEntity
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_study_note.*
import org.piwik.sdk.extra.TrackHelper
import java.util.HashMap
import java.util.LinkedHashMap

class StudyNoteActivity : BaseActivity(), AppJump, BaseQuickAdapter.RequestLoadMoreListener {

    companion object {
        /**
         * Intent extra key that carries a project id back to the caller with result code 128.
         */
        const val PROJECT_ID = "project_id"
    }

    private var mStudyNoteAdapter: StudyNoteAdapter? = null
    /**
     * Number of notes in the most recently loaded page, or 0 after a failed or empty response;
     * onLoadMoreRequested compares it with the page size 10.
     */
    private var mCurrentCount = 0
    /**
     * Backing list shared with the adapter; addData appends to it, so ad and note rows sit in one
     * list in arrival order.
     */
    private val mNoteMultiItemList: MutableList<StudyNoteMultiItemEntity> = mutableListOf()
    /**
     * 1-based page number sent to the note endpoint; it is only incremented just before the next
     * page is requested.
     */
    private var mPage = 1
    private val mDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_study_note)
        initTitleCenterToolbar(UIUtils.getString(R.string.study_note))
        initView()
        initData()
    }

    override fun onDestroy() {
        mDisposables.dispose()
        super.onDestroy()
    }

    private fun initView() {
        mStudyNoteAdapter = StudyNoteAdapter(this, mNoteMultiItemList)
        mStudyNoteAdapter?.setEnableLoadMore(true)
        mStudyNoteAdapter?.setLoadMoreView(RecycleviewCustomLoadMoreView())
        // Binding the listener to rv_note_list lets the adapter call onLoadMoreRequested when the
        // user scrolls to the end.
        mStudyNoteAdapter?.setOnLoadMoreListener(this, rv_note_list)
        rv_note_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_note_list.adapter = mStudyNoteAdapter
        mStudyNoteAdapter?.setOnItemClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as StudyNoteMultiItemEntity
            var trackHelper: TrackHelper.ContentImpression
            var keyword: String?

            when (adapter?.getItemViewType(position)) {
                // View type 2 marks a note row, as built in getNoteData; the item is type-checked
                // before casting, otherwise the click is ignored.
                2 -> {
                    if (data.data !is StudyNoteBean.Data) return@setOnItemClickListener
                    val intent = Intent(this@StudyNoteActivity, CourseVideoCourseDetailActivity::class.java)
                    intent.putExtra("vid", (data.data as StudyNoteBean.Data).course_id)
                    intent.putExtra("type", 1);
                    // Opens the course detail with request code 116; whatever result it returns is
                    // handled in onActivityResult.
                    startActivityForResult(intent, 116)

                    val map = LinkedHashMap<String, String>()
                    map["note_content"] = (data.data as StudyNoteBean.Data).content
                    map["title"] = (data.data as StudyNoteBean.Data).title
                    map["price"] = (data.data as StudyNoteBean.Data).price
                    MobclickAgent.onEvent(this, "Selected_note_notes", map)
                    //漏斗数据统计页面
                    trackHelper = TrackHelper.track().impression("精选-学习笔记-笔记")
                    // The impression keyword joins content, title and price, e.g. content "A",
                    // title "B", price "9" gives "A+B+￥9".
                    keyword = (data.data as StudyNoteBean.Data).content + "+" + (data.data as StudyNoteBean.Data).title + "+￥" + (data.data as StudyNoteBean.Data).price
                }
                // View type 1 marks the ad row added in getAdData; an ad without a jump rule does
                // nothing and sends no tracking.
                1 -> {
                    if (data.data !is BookAdBean.Data) return@setOnItemClickListener
                    if ((data.data as BookAdBean.Data).app_jump_rule != null) {
                        gotoAnywhere((data.data as BookAdBean.Data).app_jump_rule!!.value_format)
                        val map = LinkedHashMap<String, String>()
                        map["url"] = (data.data as BookAdBean.Data).app_jump_rule!!.value_format
                        MobclickAgent.onEvent(this, "Selected_note_ads", map)
                        //漏斗数据统计页面
                        trackHelper = TrackHelper.track().impression("精选-学习笔记-广告")
                        keyword = (data.data as BookAdBean.Data).app_jump_rule!!.value_format
                    } else {
                        return@setOnItemClickListener
                    }
                }
                else -> {
                    return@setOnItemClickListener
                }
            }

            // Only the two branches that assign both trackHelper and keyword reach this line;
            // every other path returns early, which is why those vars need no initial value.
            trackHelper.piece(keyword).with(MyApplication.getInstance().tracker)
        }
    }

    private fun initData() {
        // Loading starts with the ad; getAdData calls getNoteData itself, so notes are never
        // requested before the ad response arrives.
        getAdData()
    }

    private fun getAdData() {
        val params = HashMap<String, String>()
        val timestamp = System.currentTimeMillis().toString()
        params["is_app"] = "1"
        params["ad_id"] = "179"
        // The sign covers only is_app and ad_id because time is added after signing; the timestamp
        // goes to generateSign separately.
        params["hash"] = EncryptUtils.generateSign(params, timestamp, "YOUR_SIGN_KEY")
        params["time"] = timestamp
        mDisposables.add(RetrofitSingleton
                .getInstance()
                .getsApiService()
                .getAdData(params)
                .subscribeOn(Schedulers.io())
                .doOnError { getNoteData() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Only the first ad in the response is used, appended as a type-1 row.
                    if (it.status && it.data?.isNotEmpty() == true){
                        // 添加广告数据
                        mStudyNoteAdapter?.addData(StudyNoteMultiItemEntity(1, it.data[0]))
                    }
                    getNoteData()
                }, Consumer<Throwable> { }))
    }

    private fun getNoteData() {
        val params = HashMap<String, String>()
        val timestamp = System.currentTimeMillis().toString()
        // Requests page mPage with 10 notes per page; as in getAdData, the hash covers page and
        // pagesize, and time is added afterwards.
        params["page"] = mPage.toString()
        params["pagesize"] = "10"
        params["hash"] = EncryptUtils.generateSign(params, timestamp, "YOUR_SIGN_KEY")
        params["time"] = timestamp
        mDisposables.add(RetrofitSingleton
                .getInstance()
                .getsApiService()
                .getStudyNoteData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    if (it.status && it.data != null) {
                        it.data.forEach { data ->
                            // 添加项目详情数据
                            mStudyNoteAdapter?.addData(StudyNoteMultiItemEntity(2, data))
                        }
                        // Clears the load-more state so the adapter can call onLoadMoreRequested
                        // again on the next scroll to the end.
                        mStudyNoteAdapter?.loadMoreComplete()
                        // A full page of 10 keeps paging open; a page of 7 stores 7, and the next
                        // load-more request ends paging.
                        mCurrentCount = it.data.size
                    } else {
                        mCurrentCount = 0
                    }
                }, Consumer<Throwable> {
                    mCurrentCount = 0
                    mStudyNoteAdapter?.loadMoreComplete()
                }))
    }

    /**
     * Waits one second, then ends paging with loadMoreEnd(false) if the last page held fewer than
     * 10 notes; otherwise it advances mPage and appends the next page.
     */
    override fun onLoadMoreRequested() {
        rv_note_list.postDelayed({
            if (mCurrentCount < 10) {
                mStudyNoteAdapter?.loadMoreEnd(false)
            } else {
                mPage++
                getNoteData()
            }
        }, 1000)
    }

    /**
     * Delegates to AppJump.jump; each of the three callbacks sets its own result (128 with a
     * project id, 115, or 131) and finishes, handing the outcome to the caller.
     */
    private fun gotoAnywhere(value: String) {
        jump(value, this, null, {
            setResult(128, Intent().putExtra(PROJECT_ID, it))
            finish()
        }, {
            setResult(115)
            finish()
        }, {
            setResult(131)
            finish()
        }, StudyNoteActivity::class)

    }

    /**
     * Relays results from launched screens: 115, 130 and 131 pass through unchanged, 126 becomes
     * 128 carrying the PROJECT_ID extra, and any other code leaves this screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 115) {
            setResult(115)
            finish()
        }
        if (resultCode == 126) {
            setResult(128, Intent().putExtra(PROJECT_ID, data?.getStringExtra(PROJECT_ID)))
            finish()
        }
        if (resultCode == 130) {
            setResult(130)
            finish()
        }
        if (resultCode == 131) {
            setResult(131)
            finish()
        }
    }
}
