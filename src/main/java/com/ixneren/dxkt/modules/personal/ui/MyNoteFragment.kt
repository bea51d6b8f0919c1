/*
 * Shows a paged, pull-to-refresh list of notes, loading either the user's collected notes or their
 * own notes depending on a boolean fragment argument. getNoteList picks the endpoint, and each
 * successful response is turned into image or text items that replace the adapter data when page
 * is 1 or are appended otherwise, after which page advances. totalCount and currentCount, set
 * after every load, let onLoadMoreRequested decide whether another page may exist, while
 * pull-to-refresh and refresh() restart from page 1. The collect and like buttons update the row
 * at once and roll back if the request fails, and delete asks for confirmation before calling the
 * server and reloading. Every request is signed over its parameters with a timestamp and a salt,
 * and the hash and time are added only after signing.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.Constants
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.view.RecycleviewCustomLoadMoreView
import com.ixneren.dxkt.modules.coursecenter.domain.CourseNoteBean
import com.ixneren.dxkt.modules.personal.adapter.MyNoteAdapter
import com.ixneren.dxkt.modules.personal.domain.MyNoteMultiItem
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_my_note.*

class MyNoteFragment : BaseFragment(), BaseQuickAdapter.RequestLoadMoreListener, MyNoteAdapter.OnCollectListener,
    MyNoteAdapter.OnSupportListener, MyNoteAdapter.OnRemoveListerner {

    // Read once from the fragment arguments: true selects the collected-notes endpoint, false the
    // user's own notes, and true also makes a successful collect toggle reload the whole list.
    private var mIsCollect = false

    // This is the list given to the adapter at construction; the page bookkeeping reads its size
    // right after each adapter update.
    private val notelist: MutableList<MyNoteMultiItem> = mutableListOf()
    // Page to request next, starting at 1; each successful load increments it and every refresh
    // path resets it to 1, so after loading pages 1 and 2 it holds 3.
    var page = 1
    private lateinit var courseNoteAdapter: MyNoteAdapter

    // Either the item count after the last load, or one more than that when the last page came
    // back full, so a full page tells load-more to try another request.
    private var totalCount = 0
    // Item count after the last load; when it has reached totalCount, load-more stops instead of
    // requesting.
    private var currentCount = 0

    // Only the two list requests are added here, so clearing it stops list callbacks from touching
    // the views.
    private val mDisposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With no arguments or no flag, this falls back to the user's own notes.
        mIsCollect = arguments?.getBoolean(MyNoteActivity.IS_COLLECT) ?: false
        return inflater.inflate(R.layout.fragment_my_note, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        (activity as BaseActivity).loadingDialog.show()
        getNoteList()
    }

    private fun initView() {
        srl_note_content.setColorSchemeResources(R.color.theme, bokecc.livesdk.R.color.black)
        srl_note_content.setOnRefreshListener {
            // After a one-second delay, reload from page 1; the load handler turns the refresh
            // spinner off.
            rv_note.postDelayed({
                page = 1
                getNoteList()
            }, 1 * 1000.toLong())

        }
        rv_note.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        courseNoteAdapter = MyNoteAdapter(notelist, activity as Context)
        courseNoteAdapter.setEnableLoadMore(true)
        courseNoteAdapter.setLoadMoreView(RecycleviewCustomLoadMoreView())
        // Binding to rv_note makes reaching the end of the list call onLoadMoreRequested on this
        // fragment.
        courseNoteAdapter.setOnLoadMoreListener(this, rv_note)
        courseNoteAdapter.setOnCollectListener(this)
        courseNoteAdapter.setOnSupportListener(this)
        courseNoteAdapter.setOnRemoveListerner(this)
        // Shown by the adapter whenever it holds no items, for example when page 1 comes back
        // empty.
        courseNoteAdapter.setEmptyView(LayoutInflater.from(activity).inflate(R.layout.course_note_empey_view, null))
        rv_note.adapter = courseNoteAdapter
    }

    // Both branches send the current value of page, so callers must set page before calling this.
    fun getNoteList() {
        if (mIsCollect) {
            getCollectNoteList()
        } else {
            getMyNoteList()
        }
    }

    private fun getCollectNoteList() {
        val map: MutableMap<String, String> = HashMap()
        val time = System.currentTimeMillis().toString()
        // The page size of 10 matches the "< 10" test below that decides whether another page may
        // exist, so the two must change together.
        map["pagesize"] = "10"
        map["pageNum"] = page.toString()
        // The signature is computed before hash and time go into the map, so it covers only the
        // paging parameters, with the time passed in separately.
        val sign = EncryptUtils.generateSign(map, time, Constants.VIP_SALT)
        map["hash"] = sign
        map["time"] = time

        RetrofitSingleton.getInstance().sApiService.getCollectNoteDataNew(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                srl_note_content?.isEnabled = true
                if ((activity as BaseActivity).loadingDialog.isShowing) {
                    (activity as BaseActivity).loadingDialog.dismiss()
                }
                if (srl_note_content.isRefreshing) {
                    srl_note_content.isRefreshing = false
                }
                ToastUtils.showShort(
                    activity as MyNoteActivity,
                    "笔记列表获取失败",
                    NewPersonalCenterFragment.personalCenterToastStyle
                )
            }
            ?.subscribe({
                if ((activity as BaseActivity).loadingDialog.isShowing) {
                    (activity as BaseActivity).loadingDialog.dismiss()
                }
                if (srl_note_content.isRefreshing) {
                    srl_note_content.isRefreshing = false
                }
                srl_note_content?.isEnabled = true
                val list: MutableList<MyNoteMultiItem> = mutableListOf()
                // A null data object or a null inner list gives an empty list; on page 1 this
                // clears the adapter and shows the empty view.
                if (it.data?.data != null) {
                    // In this response each entry wraps its note in a note field, while the
                    // own-notes response holds the notes directly.
                    for (i in it.data.data.indices) {
                        // item type 1: note with attached images, 2: text-only note
                        if (it.data.data[i].note.attach_imgs != null) {
                            list.add(
                                MyNoteMultiItem(
                                    1,
                                    it.data.data[i].note
                                )
                            )
                        } else {
                            list.add(
                                MyNoteMultiItem(
                                    2,
                                    it.data.data[i].note
                                )
                            )
                        }
                    }
                }

                // Page 1 replaces the data and calls notifyLoadMoreToLoading so load-more works
                // again after an earlier loadMoreEnd; later pages append and mark the pending load
                // as complete.
                if (page == 1) {
                    notelist.clear()
                    courseNoteAdapter.replaceData(list)
                    courseNoteAdapter.notifyLoadMoreToLoading()
                } else {
                    courseNoteAdapter.addData(list)
                    courseNoteAdapter.loadMoreComplete()
                }
                // Advanced only after a successful response, so the next load-more asks for the
                // following page.
                page++
                totalCount = if (it.data != null) {
                    if (it.data.data != null) {
                        if (it.data.data.size < 10) {
                            notelist.size
                        } else {
                            notelist.size + 1
                        }
                    } else {
                        notelist.size
                    }
                } else {
                    notelist.size
                }
                currentCount = notelist.size
            }, { })?.let { mDisposables.add(it) }
    }

    private fun getMyNoteList() {
        val map: MutableMap<String, String> = HashMap()
        val time = System.currentTimeMillis().toString()
        map["pagesize"] = "10"
        map["pageNum"] = page.toString()
        // Own-notes requests also send is_open, which goes into the signed parameters.
        map["is_open"] = "0"
        val sign = EncryptUtils.generateSign(map, time, Constants.VIP_SALT)
        map["hash"] = sign
        map["time"] = time

        RetrofitSingleton.getInstance().sApiService.getCourseNoteDataNew(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                srl_note_content?.isEnabled = true
                if ((activity as BaseActivity).loadingDialog.isShowing) {
                    (activity as BaseActivity).loadingDialog.dismiss()
                }
                if (srl_note_content.isRefreshing) {
                    srl_note_content.isRefreshing = false
                }
                ToastUtils.showShort(
                    activity as MyNoteActivity,
                    "笔记列表获取失败",
                    NewPersonalCenterFragment.personalCenterToastStyle
                )
            }
            ?.subscribe({
                if ((activity as BaseActivity).loadingDialog.isShowing) {
                    (activity as BaseActivity).loadingDialog.dismiss()
                }
                if (srl_note_content.isRefreshing) {
                    srl_note_content.isRefreshing = false
                }
                srl_note_content?.isEnabled = true
                val list: MutableList<MyNoteMultiItem> = mutableListOf()
                if (it.data?.data != null) {
                    // Here each entry is the note itself and is passed straight into the list
                    // item.
                    for (i in it.data.data.indices) {
                        // item type 1: note with attached images, 2: text-only note
                        if (it.data.data[i].attach_imgs != null) {
                            list.add(
                                MyNoteMultiItem(
                                    1,
                                    it.data.data[i]
                                )
                            )
                        } else {
                            list.add(MyNoteMultiItem(2, it.data.data[i]))
                        }
                    }
                }

                if (page == 1) {
                    notelist.clear()
                    courseNoteAdapter.replaceData(list)
                    courseNoteAdapter.notifyLoadMoreToLoading()
                } else {
                    courseNoteAdapter.addData(list)
                    courseNoteAdapter.loadMoreComplete()
                }
                page++
                totalCount = if (it.data != null) {
                    if (it.data.data != null) {
                        if (it.data.data.size < 10) {
                            notelist.size
                        } else {
                            notelist.size + 1
                        }
                    } else {
                        notelist.size
                    }
                } else {
                    notelist.size
                }
                currentCount = notelist.size
            }, { })?.let { mDisposables.add(it) }
    }

    override fun onLoadMoreRequested() {
        // Pull-to-refresh is turned off while a page may be loading so a refresh and a load-more
        // do not run together; the list handlers turn it back on.
        srl_note_content?.isEnabled = false
        rv_note.postDelayed({
            // Equal counts mean the last page came back short or empty, so no request is sent and
            // the footer shows the end state.
            if (currentCount >= totalCount) {
                courseNoteAdapter.loadMoreEnd(false)
                // With no request sent, refresh is turned back on right away; otherwise it is
                // turned back on when the request returns.
                srl_note_content?.isEnabled = true
            } else {
                getNoteList()
            }
        }, 1 * 1000.toLong())
    }

    override fun lazyLoad() {
    }

    override fun onDestroyView() {
        // Cleared before super so no pending list response reaches the synthetic view references
        // after the view is gone.
        mDisposables.clear()
        super.onDestroyView()
    }

    // Called after a delete and, in collect mode, after a collect toggle, so the list is rebuilt
    // from page 1.
    fun refresh() {
        page = 1
        getNoteList()
    }

    override fun onCollectClick(position: Int) {
        // A null item, for example a position outside the data, skips the request and only shows
        // the failure toast.
        val item: CourseNoteBean.DataBean.NotesBean? = courseNoteAdapter.getItem(position)?.dataBean
        if (item != null) {
            val tvCollectCount = courseNoteAdapter.getViewByPosition(
                position,
                R.id.tv_collect_count
            ) as TextView
            // Collecting adds one to the stored count; uncollecting reads the shown text without
            // its last character, so "12人" becomes 12 and then 11.
            val un = if (item.note_collect_state == 0) {
                item.collect_count + 1
            } else {
                tvCollectCount.text.toString().substring(0, tvCollectCount.text.toString().length - 1).toInt() - 1
            }
            val ivCollect = courseNoteAdapter.getViewByPosition(position, R.id.iv_collect) as ImageView
            if (item.note_collect_state == 0) {
                ivCollect.setImageResource(R.drawable.course_note_collect_icon_select)
            } else {
                ivCollect.setImageResource(R.drawable.course_note_collect_icon_normal)
            }
            // The row is updated before the request is sent; the item's own fields change only
            // once the server reports success.
            tvCollectCount.text = "${un}人"
            val map: MutableMap<String, String> = HashMap()
            val time = System.currentTimeMillis().toString()
            map["id"] = item.id
            map["section_id"] = item.jid
            map["app_id"] = ""
            val sign = EncryptUtils.generateSign(map, time, Constants.VIP_SALT)
            map["hash"] = sign
            map["time"] = time
            RetrofitSingleton.getInstance().sApiService.collectNote(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    // On failure the icon and text go back to the item's stored state and count,
                    // which have not yet changed.
                    if (item.note_collect_state == 0) {
                        ivCollect.setImageResource(R.drawable.course_note_collect_icon_normal)
                    } else {
                        ivCollect.setImageResource(R.drawable.course_note_collect_icon_select)
                    }
                    tvCollectCount.text = "${item.collect_count}人"
                    ToastUtils.showShort(
                        activity as Activity,
                        "操作失败",
                        NewPersonalCenterFragment.personalCenterToastStyle
                    )
                }
                .subscribe({
                    // The response is read through its boolean status field; on success the item's
                    // state and count flip so the next click computes from the new values.
                    if (it.get("status").asBoolean) {
                        if (item.note_collect_state == 0) {
                            item.collect_count += 1
                            item.note_collect_state = 1
                            ToastUtils.showShort(
                                activity as Activity,
                                "收藏成功",
                                NewPersonalCenterFragment.personalCenterToastStyle
                            )
                        } else {
                            item.collect_count -= 1
                            item.note_collect_state = 0
                            ToastUtils.showShort(
                                activity as Activity,
                                "取消收藏",
                                NewPersonalCenterFragment.personalCenterToastStyle
                            )
                        }
                        // In the collected list, a change in collect state reloads page 1 so the
                        // list matches the server.
                        if (mIsCollect) {
                            refresh()
                        }
                    } else {
                        // A false status gets the same rollback as a request error.
                        if (item.note_collect_state == 0) {
                            ivCollect.setImageResource(R.drawable.course_note_collect_icon_normal)
                        } else {
                            ivCollect.setImageResource(R.drawable.course_note_collect_icon_select)
                        }
                        tvCollectCount.text = "${item.collect_count}人"
                        ToastUtils.showShort(
                            activity as Activity,
                            "操作失败",
                            NewPersonalCenterFragment.personalCenterToastStyle
                        )
                    }
                }, { })
        } else {
            ToastUtils.showShort(activity as Activity, "操作失败", NewPersonalCenterFragment.personalCenterToastStyle)
        }
    }

    // Works like onCollectClick but for likes, sending only the note id.
    override fun onSupportClick(position: Int) {
        val item: CourseNoteBean.DataBean.NotesBean? = courseNoteAdapter.getItem(position)?.dataBean
        if (item != null) {
            val tvSupportCount = courseNoteAdapter.getViewByPosition(
                position,
                R.id.tv_support_count
            ) as TextView
            // Example: liking a note with zan_count 5 shows "6人"; unliking when the text is "6人"
            // shows "5人".
            val up = if (item.note_zan_state == 0) {
                item.zan_count + 1
            } else {
                tvSupportCount.text.toString().substring(0, tvSupportCount.text.toString().length - 1).toInt() - 1
            }
            val ivSupport = courseNoteAdapter.getViewByPosition(position, R.id.iv_support) as ImageView
            if (item.note_zan_state == 0) {
                ivSupport.setImageResource(R.drawable.course_note_support_icon_select)
            } else {
                ivSupport.setImageResource(R.drawable.course_note_support_icon_normal)
            }
            tvSupportCount.text = "${up}人"
            val map: MutableMap<String, String> = HashMap()
            val time = System.currentTimeMillis().toString()
            map["id"] = item.id
            val sign = EncryptUtils.generateSign(map, time, Constants.VIP_SALT)
            map["hash"] = sign
            map["time"] = time
            RetrofitSingleton.getInstance().sApiService.supportNote(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    if (item.note_zan_state == 0) {
                        ivSupport.setImageResource(R.drawable.course_note_support_icon_normal)
                    } else {
                        ivSupport.setImageResource(R.drawable.course_note_support_icon_select)
                    }
                    tvSupportCount.text = "${item.zan_count}人"
                    ToastUtils.showShort(
                        activity as Activity,
                        "操作失败",
                        NewPersonalCenterFragment.personalCenterToastStyle
                    )
                }
                .subscribe({
                    // On success the like state and count flip on the item itself, so a later
                    // click starts from the new state.
                    if (it.get("status").asBoolean) {
                        if (item.note_zan_state == 0) {
                            item.zan_count += 1
                            item.note_zan_state = 1
                            ToastUtils.showShort(activity as Activity, "点赞成功", NewPersonalCenterFragment.personalCenterToastStyle)
                        } else {
                            item.zan_count -= 1
                            item.note_zan_state = 0
                            ToastUtils.showShort(activity as Activity, "取消点赞", NewPersonalCenterFragment.personalCenterToastStyle)
                        }
                    } else {
                        if (item.note_zan_state == 0) {
                            ivSupport.setImageResource(R.drawable.course_note_support_icon_normal)
                        } else {
                            ivSupport.setImageResource(R.drawable.course_note_support_icon_select)
                        }
                        tvSupportCount.text = "${item.zan_count}人"
                        ToastUtils.showShort(activity as Activity, "操作失败", NewPersonalCenterFragment.personalCenterToastStyle)
                    }
                }, { })
        } else {
            ToastUtils.showShort(activity as Activity, "操作失败", NewPersonalCenterFragment.personalCenterToastStyle)
        }
    }

    override fun onRemoveClick(position: Int) {
        showDeleteDialog(position)
    }

    private fun showDeleteDialog(position: Int) {
        // With no context attached, no dialog is shown and nothing is deleted.
        context?.let {
            val builder = AlertDialog.Builder(it)
            builder.setMessage("确定删除吗？")
            builder.setTitle("提示")
            builder.setPositiveButton("确定") { dialog, which ->
                removeNote(position)
                dialog.dismiss()
            }
            builder.setNegativeButton("取消") { dialog, which ->
                dialog.dismiss()
            }
            builder.create().show()
        }
    }

    private fun removeNote(position: Int) {
        val item: CourseNoteBean.DataBean.NotesBean? = courseNoteAdapter.getItem(position)?.dataBean
        if (item != null) {
            (activity as BaseActivity).loadingDialog.show()
            val map: MutableMap<String, String> = HashMap()
            val time = System.currentTimeMillis().toString()
            map["id"] = item.id
            val sign = EncryptUtils.generateSign(map, time, Constants.VIP_SALT)
            map["hash"] = sign
            map["time"] = time
            // The loading dialog shown above is dismissed in both the error and the success
            // handlers.
            RetrofitSingleton.getInstance().sApiService.removeNote(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    (activity as BaseActivity).loadingDialog.dismiss()
                    ToastUtils.showShort(
                        activity as Activity,
                        "操作失败",
                        NewPersonalCenterFragment.personalCenterToastStyle
                    )
                }
                .subscribe({
                    (activity as BaseActivity).loadingDialog.dismiss()
                    // On success the list is reloaded from page 1 rather than the row being
                    // removed locally.
                    if (it.get("status").asBoolean) {
                        refresh()
                        ToastUtils.showShort(
                            activity as Activity,
                            "删除成功",
                            NewPersonalCenterFragment.personalCenterToastStyle
                        )
                    } else {
                        ToastUtils.showShort(
                            activity as Activity,
                            "操作失败",
                            NewPersonalCenterFragment.personalCenterToastStyle
                        )
                    }
                }, { })
        } else {
            ToastUtils.showShort(activity as Activity, "操作失败", NewPersonalCenterFragment.personalCenterToastStyle)
        }
    }

}
