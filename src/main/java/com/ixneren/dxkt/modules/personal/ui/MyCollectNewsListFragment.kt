/*
 * Shows the user's collected news articles in a RecyclerView and lets them delete some or all of
 * them. When the view is created it loads the list from the API and sorts each article into a
 * layout type by how many images it has. Deletions start from a long press, from the checked rows
 * in edit mode, or from clear-all. Each deletion builds a comma-joined id string in selectedId and
 * sends it with a signed request. On success the list is reloaded and edit mode is left. The host
 * activity must be MyCollectCourseAndNewsActivity, because its right-hand text shows the edit
 * state.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.personal.adapter.MyCollectNewsListAdapter
import com.ixneren.dxkt.modules.personal.domain.MyCollectNewsListBean
import com.ixneren.dxkt.modules.personal.domain.MyCollectNewsMultiItemEntity
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.personal_fragment_my_collect_news_list.*

/**
 *  "我收藏的内容"里的"资讯"列表

 */

class MyCollectNewsListFragment : BaseFragment() {
    // True while rows show check boxes and the bottom delete bar is visible; while it is set, long
    // presses do not open the single-delete dialog.
    private var isEditing = false
    private var adapter: MyCollectNewsListAdapter? = null
    private var tvEmpty: TextView? = null
    private var multiList: MutableList<MyCollectNewsMultiItemEntity> = arrayListOf()
    // Raw items from the last non-empty load; clear-all reads their collection_id values.
    private var collectListBean: MutableList<MyCollectNewsListBean.DataList.DataItem> = arrayListOf()
    // Comma-joined ids for the next deleteCollect call; each delete path rebuilds it before
    // calling.
    private var selectedId: String = ""
    // Lets the first response skip showing the activity's right text; every later refresh may show
    // it.
    private var firstRequestData: Boolean = true
    private val disposables = CompositeDisposable()

    // Left empty; loading starts in onViewCreated instead.
    override fun lazyLoad() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.personal_fragment_my_collect_news_list, container, false)
    }

    // Clearing the disposables drops pending responses, so no callback touches views after they
    // are gone.
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    // initView must run before initData, because the response handler passes the data to the
    // adapter.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        initView()
        initData()
    }

    fun initListener() {
        tv_clear_all.setOnClickListener {
            processClearAllClick()
        }

        tv_delete.setOnClickListener {
            processDeleteClick()
        }
    }

    private fun initView() {
        adapter = MyCollectNewsListAdapter(activity as BaseActivity, multiList)

        rv_recycler_view.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        (rv_recycler_view.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        rv_recycler_view.adapter = adapter

        // Shown by the adapter whenever the list is empty.
        val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.personal_recycle_empty_view_my_contract, null)
        tvEmpty = emptyView.findViewById(R.id.tv_empty_view)
        tvEmpty!!.text = "暂无相关资讯"
        adapter!!.setEmptyView(emptyView)
        // Returns false, so the long press counts as not consumed.
        adapter!!.onItemLongClickListener = BaseQuickAdapter.OnItemLongClickListener { adapter, view, i ->
            if (!isEditing) {
                processItemLongClick(i)
            }

            return@OnItemLongClickListener false
        }

        adapter?.setOnItemCheckClickListener(object : MyCollectNewsListAdapter.OnItemCheckClickListener{
            // Called with the currently checked ids; with 3 checked the button turns red and reads
            // "删除(3)", and with none it turns grey and reads "删除".
            override fun resetSelectedIdList(selectedList: List<String>) {
                if (selectedList.isNotEmpty()) {
                    tv_delete.setTextColor(resources.getColor(R.color.color_FF5B42))
                    tv_delete.text = "删除(${selectedList.size})"
                } else {
                    tv_delete.setTextColor(resources.getColor(R.color.color_33))
                    tv_delete.text = "删除"
                }
            }

        })
    }

    // Signs an otherwise empty parameter map, then adds hash and time after signing, so those two
    // keys are not part of the signed input.
    private fun initData() {
        var params = HashMap<String, String>()
        val timestamp = System.currentTimeMillis().toString()
        val sign = EncryptUtils.generateSign(params, timestamp, "YOUR_SIGN_SALT")
        params["hash"] = sign
        params["time"] = timestamp
        disposables.add(RetrofitSingleton.getInstance().getsApiService().getMyCollectNewsList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { myCollectNewListBean ->
                    multiList.clear()
                    // A null response, null data or empty list all take the else branch below,
                    // which hides the right text and leaves multiList empty.
                    var articleList = myCollectNewListBean?.data?.data
                    if (articleList != null && articleList.isNotEmpty()) {
                        collectListBean = articleList
                        // multiList now points to a new list, not the one the adapter was built
                        // with, so setNewData below is what hands it to the adapter.
                        multiList = resetNewsData(articleList)
                        // Visibility is only turned on for refreshes after the first one;
                        // firstRequestData starts true and is set to false once the first load
                        // has completed.
                        if (!firstRequestData) {
                            (activity as MyCollectCourseAndNewsActivity).setRightTextVisibility(View.VISIBLE)
                        }
                    } else {
                        (activity as MyCollectCourseAndNewsActivity).setRightTextVisibility(View.GONE)
                    }

                    if (firstRequestData) {
                        firstRequestData = false
                    }

                    adapter?.setNewData(multiList)
                }, Consumer<Throwable> { it.printStackTrace() }))
    }

    // Picks the layout type from content_imgs and big_img: 4 images give 3, 2 images give 2, no
    // images and no big image give 1, and no images with a big image give 2.
    private fun resetNewsData(list: ArrayList<MyCollectNewsListBean.DataList.DataItem>): MutableList<MyCollectNewsMultiItemEntity> {
        val newsList: MutableList<MyCollectNewsMultiItemEntity> = arrayListOf()
        if (list.isNotEmpty()) {
            list.forEach { item ->
                val photoLength = item.article.content_imgs?.size ?: 0
                // 按图片数量和大图选择条目类型
                val articleItem = when {
                    photoLength > 2 -> MyCollectNewsMultiItemEntity(3, item)
                    photoLength in 1..2 -> MyCollectNewsMultiItemEntity(2, item)
                    item.article.big_img.isNullOrEmpty() -> MyCollectNewsMultiItemEntity(1, item)
                    else -> MyCollectNewsMultiItemEntity(2, item)
                }
                newsList.add(articleItem)
            }
        }
        return newsList
    }

    // Gathers the collection_id of every loaded item once the user confirms; for ids 5 and 9
    // selectedId becomes "5,9", sent with is_all "1".
    private fun processClearAllClick() {
        selectedId = ""
        if (collectListBean.size > 0) {
            AlertDialog.Builder(context!!)
                    .setMessage("确定要清空吗？清空后将永久无法找回，请谨慎操作。 ")
                    .setTitle("提示")
                    .setPositiveButton("确定") { _, _ ->
                        for (i in collectListBean.indices) {
                            selectedId += collectListBean[i].collection_id
                            if (i < collectListBean.size - 1) {
                                selectedId += ","
                            }
                        }
                        deleteCollect("1")
                    }
                    .setNegativeButton("取消", null)
                    .show()
        } else {
            // Nothing has been loaded, so no dialog is shown.
            ToastUtils.showShort(activity!!, "暂无数据")
        }
    }

    // position indexes multiList, which is the list last given to the adapter.
    private fun processItemLongClick(position: Int) {
        AlertDialog.Builder(context!!)
                .setMessage("确定删除吗 ")
                .setTitle("提示")
                .setPositiveButton("确定") { _, _ ->
                    selectedId = multiList[position].id!!
                    // Deleting the only remaining row counts as deleting all, so is_all is "1".
                    if (multiList.size == 1) {
                        deleteCollect("1")
                    } else {
                        deleteCollect("0")
                    }
                    // The row is removed from the adapter at once, before the server replies; the
                    // reload after a successful response replaces the list again.
                    adapter?.remove(position)
                }
                .setNegativeButton("取消", null)
                .show()
    }

    private fun processDeleteClick() {
        selectedId = ""
        // The checked entries are read before the dialog opens, so the dialog works on this
        // snapshot.
        val selectedList = adapter?.getSelectedList()
        if (selectedList!!.isNotEmpty()) {
            AlertDialog.Builder(context!!)
                    .setMessage("确定删除吗 ")
                    .setTitle("提示")
                    .setPositiveButton("确定") { _, _ ->
                        for (i in selectedList.indices) {
                            selectedId += selectedList[i].id
                            if (i < selectedList.size - 1) {
                                selectedId += ","
                            }
                        }

                        // If every row is checked, is_all is "1"; otherwise "0".
                        if (selectedList.size == multiList.size) {
                            deleteCollect("1")
                        } else {
                            deleteCollect("0")
                        }
                    }
                    .setNegativeButton("取消", null)
                    .show()
        } else {
            ToastUtils.showShort(activity!!, "请选择")
        }
    }

    // isAll is "1" or "0" as chosen by the callers; is_all and collection_ids are signed, and hash
    // and time are added after signing.
    private fun deleteCollect(isAll: String) {
        var params = HashMap<String, String>()
        val timestamp = System.currentTimeMillis().toString()
        params["is_all"] = isAll
        params["collection_ids"] = selectedId
        val sign = EncryptUtils.generateSign(params, timestamp, "YOUR_SIGN_SALT")
        params["hash"] = sign
        params["time"] = timestamp
        disposables.add(RetrofitSingleton.getInstance().getsApiService().removeCollectNews(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { removeCollectNews ->
                    initData()
                    adapter?.clearSelectedIdList()
                    resetUnEdit()
                }, Consumer<Throwable> { it.printStackTrace() }))
    }

    // Puts the screen back to normal mode: no check boxes, bottom bar hidden, right text "编辑",
    // delete button reset to grey "删除" and all rows unchecked.
    private fun resetUnEdit() {
        isEditing = false
        adapter?.setEditingStatus(false)
        ll_bottom_layout.visibility = View.GONE
        (activity as MyCollectCourseAndNewsActivity).setRightTextValue("编辑")
        tv_delete.text = "删除"
        tv_delete.setTextColor(resources.getColor(R.color.color_33))
        adapter?.deselectedAll()
    }

    // Toggles edit mode; while editing the bottom bar is shown and the right text reads "取消".
    fun rightTextClick() {
        if (isEditing) {
            resetUnEdit()
        } else {
            isEditing = true
            adapter?.setEditingStatus(true)
            ll_bottom_layout.visibility = View.VISIBLE
            (activity as MyCollectCourseAndNewsActivity).setRightTextValue("取消")
        }
        // Rebinds every row so each one picks up the new editing status.
        adapter?.notifyDataSetChanged()
    }

    companion object {
        fun create(): MyCollectNewsListFragment {
            return MyCollectNewsListFragment()
        }
    }
}
