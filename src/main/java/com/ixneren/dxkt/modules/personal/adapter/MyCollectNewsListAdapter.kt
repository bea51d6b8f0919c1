/*
 * Shows a user's collected news articles in a RecyclerView, picking one of three row layouts (no
 * image, one image, three images) from each entity's item type. Each bind fills the title, tag,
 * relative time and any images, then sets a row click handler. In edit mode a click toggles the
 * entity's selected flag and its collection id in selectedIdList, then passes that list to
 * OnItemCheckClickListener. Outside edit mode a click sends a signed click-count request and opens
 * the article detail screen. The host switches modes with setEditingStatus and reads or resets the
 * selection through getSelectedList, deselectedAll and clearSelectedIdList.
 */
package com.ixneren.dxkt.modules.personal.adapter

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.discovery.ui.DiscoveryNewsDetailActivity
import com.ixneren.dxkt.modules.personal.domain.MyCollectNewsListBean
import com.ixneren.dxkt.modules.personal.domain.MyCollectNewsMultiItemEntity
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The activity serves as the Intent context and starts the detail screen; the initial data list
 * may be null.
 */
class MyCollectNewsListAdapter (private val activity: BaseActivity, data: List<MyCollectNewsMultiItemEntity>?)
    : BaseMultiItemQuickAdapter<MyCollectNewsMultiItemEntity, BaseViewHolder>(data) {
    /**
     * Collection ids of rows ticked in edit mode, in tap order; only the row click handlers and
     * the two clear methods change it.
     */
    private var selectedIdList: MutableList<String> = ArrayList()
    /**
     * Read both at bind time and at click time, so rows pick up a change on their next bind or
     * tap.
     */
    var isEditing: Boolean = false

    private var onItemCheckClickListener: OnItemCheckClickListener? = null

    init {
        //绑定 layout 对应的 type
        addItemType(1, R.layout.personal_my_collect_news_recycle_item_noimg_layout)
        addItemType(2, R.layout.personal_my_collect_news_recycle_oneimg_layout)
        addItemType(3, R.layout.personal_my_collect_news_recycle_item_threeimg_layout)
    }

    override fun convert(helper: BaseViewHolder, item: MyCollectNewsMultiItemEntity?) {
        // Rows whose payload is not a DataItem bind nothing.
        if (item == null || item.data == null || item.data !is MyCollectNewsListBean.DataList.DataItem) {
            return
        }
        // The id is refreshed from collection_id on every bind, and the click handlers rely on it
        // being non-null before they add it to selectedIdList.
        item.id = (item.data as MyCollectNewsListBean.DataList.DataItem).collection_id

        // Item types other than 1, 2 and 3 leave the row unbound.
        when (helper.itemViewType) {
            1 -> setNoImgData(helper, item)
            2 -> setOneImgData(helper, item)
            3 -> setThreeImgData(helper, item)
            else -> {
            }
        }

    }

    /**
     * Binds a text-only row; the one-image and three-image binders repeat the same text,
     * check-icon and click steps and add image loading.
     */
    private fun setNoImgData(helper: BaseViewHolder, item: MyCollectNewsMultiItemEntity?) {
        val tvTitle = helper.getView<TextView>(R.id.tv_news_title)
        val tvLabel = helper.getView<TextView>(R.id.tv_news_label)
        val tvTime = helper.getView<TextView>(R.id.tv_news_time)
        setNewsMargin(helper)
        if (item == null || item.data !is MyCollectNewsListBean.DataList.DataItem) {
            return
        }
        tvTitle.text = (item.data as MyCollectNewsListBean.DataList.DataItem).article.article_title
        tvLabel.text = (item.data as MyCollectNewsListBean.DataList.DataItem).article.tag_name
        tvTime.text = MyTimeUtils.howLong((item.data as MyCollectNewsListBean.DataList.DataItem).article.ctime.toLong())

        // In edit mode the check icon is drawn from the entity's stored flag, so a recycled view
        // shows the right state; outside edit mode the icon is set gone.
        if (isEditing) {
            helper.setVisible(R.id.iv_check, true)
            helper.setBackgroundRes(R.id.iv_check, if (item.selected) R.drawable.news_ic_checked else R.drawable.personal_ic_my_collect_news_nocheck)
        } else {
            helper.setGone(R.id.iv_check, false)
        }

        val rlRootView = helper.getView<RelativeLayout>(R.id.rl_root_view)
        // A fresh listener is set on every bind and captures this item and holder, so a recycled
        // view always acts on the entity it currently shows.
        rlRootView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isEditing) {
                    // Example: tapping an unselected row whose id is "7" sets selected to true,
                    // appends "7" and shows the checked icon; a second tap removes "7" and
                    // restores the empty icon.
                    item.selected = !item.selected
                    if (item.selected) {
                        selectedIdList.add(item.id!!)
                        helper.setBackgroundRes(R.id.iv_check, R.drawable.news_ic_checked)
                    } else {
                        selectedIdList.remove(item.id)
                        helper.setBackgroundRes(R.id.iv_check, R.drawable.personal_ic_my_collect_news_nocheck)
                    }
                    // The listener receives the adapter's own list object, not a copy, after every
                    // toggle.
                    onItemCheckClickListener?.resetSelectedIdList(selectedIdList)
                } else {
                    //跳转新闻详情页面
                    val title = (item.data as MyCollectNewsListBean.DataList.DataItem).article.article_title
                    with(this@MyCollectNewsListAdapter) {
                        // The click-count request is started but not awaited before the detail
                        // screen opens; the screen receives article_id and big_img as extras.
                        updateArticleClickCount((item.data as MyCollectNewsListBean.DataList.DataItem).article.article_id)
                        val intent = Intent(activity, DiscoveryNewsDetailActivity::class.java)
                        intent.putExtra("article_id", (item.data as MyCollectNewsListBean.DataList.DataItem).article.article_id)
                        intent.putExtra("article_img", (item.data as MyCollectNewsListBean.DataList.DataItem).article.big_img)
                        activity.startActivity(intent)
                    }
                }
            }
        })
    }

    /**
     * Empties only the id list; the entities' selected flags and check icons stay as they are,
     * unlike deselectedAll.
     */
    fun clearSelectedIdList(){
        selectedIdList.clear()
    }

    fun setOnItemCheckClickListener(onItemCheckClickListener: OnItemCheckClickListener) {
        this.onItemCheckClickListener = onItemCheckClickListener
    }

    private fun setOneImgData(helper: BaseViewHolder, item: MyCollectNewsMultiItemEntity?) {
        val imgCover = helper.getView<ImageView>(R.id.iv_news_cover)
        val tvTitle = helper.getView<TextView>(R.id.tv_news_title)
        val tvLabel = helper.getView<TextView>(R.id.tv_news_label)
        val tvTime = helper.getView<TextView>(R.id.tv_news_time)

        setNewsMargin(helper)
        if (item == null || item.data !is MyCollectNewsListBean.DataList.DataItem) {
            return
        }
        tvTitle.text = (item.data as MyCollectNewsListBean.DataList.DataItem).article.article_title
        tvLabel.text = (item.data as MyCollectNewsListBean.DataList.DataItem).article.tag_name
        tvTime.text = MyTimeUtils.howLong((item.data as MyCollectNewsListBean.DataList.DataItem).article.ctime.toLong())

        var imgUrl: String? = null
        // Cover choice: big_img when it is non-empty, otherwise the first of content_imgs. For
        // example, an empty big_img with content_imgs [a, b] loads a. The URL is null when
        // content_imgs is null.
        if ((item.data as MyCollectNewsListBean.DataList.DataItem).article.big_img.isNullOrEmpty()) {
            imgUrl = (item.data as MyCollectNewsListBean.DataList.DataItem).article.content_imgs?.get(0)
        } else {
            imgUrl = (item.data as MyCollectNewsListBean.DataList.DataItem).article.big_img
        }

        // The same default image is shown while loading and when the load fails.
        val options = RequestOptions()
                .error(R.mipmap.image_default)
                .placeholder(R.mipmap.image_default)
        Glide.with(mContext)
                .load(imgUrl)
                .apply(options)
                .into(imgCover)


        if (isEditing) {
            helper.setVisible(R.id.iv_check, true)
            helper.setBackgroundRes(R.id.iv_check, if (item.selected) R.drawable.news_ic_checked else R.drawable.personal_ic_my_collect_news_nocheck)
        } else {
            helper.setGone(R.id.iv_check, false)
        }

        val rlRootView = helper.getView<RelativeLayout>(R.id.rl_root_view)
        rlRootView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isEditing) {
                    item.selected = !item.selected
                    if (item.selected) {
                        selectedIdList.add(item.id!!)
                        helper.setBackgroundRes(R.id.iv_check, R.drawable.news_ic_checked)
                    } else {
                        selectedIdList.remove(item.id)
                        helper.setBackgroundRes(R.id.iv_check, R.drawable.personal_ic_my_collect_news_nocheck)
                    }
                    onItemCheckClickListener?.resetSelectedIdList(selectedIdList)
                } else {
                    //跳转新闻详情页面
                    with(this@MyCollectNewsListAdapter) {
                        val title = (item.data as MyCollectNewsListBean.DataList.DataItem).article.article_title
                        updateArticleClickCount((item.data as MyCollectNewsListBean.DataList.DataItem).article.article_id)
                        val intent = Intent(activity, DiscoveryNewsDetailActivity::class.java)
                        intent.putExtra("article_id", (item.data as MyCollectNewsListBean.DataList.DataItem).article.article_id)
                        intent.putExtra("article_img", (item.data as MyCollectNewsListBean.DataList.DataItem).article.big_img)
                        activity.startActivity(intent)
                    }
                }
            }
        })
    }

    private fun setThreeImgData(helper: BaseViewHolder, item: MyCollectNewsMultiItemEntity?) {
        val imgNews1 = helper.getView<ImageView>(R.id.iv_news_img1)
        val imgNews2 = helper.getView<ImageView>(R.id.iv_news_img2)
        val imgNews3 = helper.getView<ImageView>(R.id.iv_news_img3)
        val tvTitle = helper.getView<TextView>(R.id.tv_news_title)
        val tvLabel = helper.getView<TextView>(R.id.tv_news_label)
        val tvTime = helper.getView<TextView>(R.id.tv_news_time)
        setNewsMargin(helper)
        if (item == null || item.data !is MyCollectNewsListBean.DataList.DataItem) {
            return
        }
        tvTitle.text = (item.data as MyCollectNewsListBean.DataList.DataItem).article.article_title
        tvLabel.text = (item.data as MyCollectNewsListBean.DataList.DataItem).article.tag_name
        tvTime.text = MyTimeUtils.howLong((item.data as MyCollectNewsListBean.DataList.DataItem).article.ctime.toLong())
        // The three thumbnails take content_imgs entries 0, 1 and 2 in order; big_img is not used
        // in this layout.
        val imgUrl1 = (item.data as MyCollectNewsListBean.DataList.DataItem).article.content_imgs?.get(0)
        val imgUrl2 = (item.data as MyCollectNewsListBean.DataList.DataItem).article.content_imgs?.get(1)
        val imgUrl3 = (item.data as MyCollectNewsListBean.DataList.DataItem).article.content_imgs?.get(2)
        val options = RequestOptions()
                .error(R.mipmap.image_default)
                .placeholder(R.mipmap.image_default)
        Glide.with(mContext)
                .load(imgUrl1)
                .apply(options)
                .into(imgNews1)
        Glide.with(mContext)
                .load(imgUrl2)
                .apply(options)
                .into(imgNews2)
        Glide.with(mContext)
                .load(imgUrl3)
                .apply(options)
                .into(imgNews3)

        if (isEditing) {
            helper.setVisible(R.id.iv_check, true)
            helper.setBackgroundRes(R.id.iv_check, if (item.selected) R.drawable.news_ic_checked else R.drawable.personal_ic_my_collect_news_nocheck)
        } else {
            helper.setGone(R.id.iv_check, false)
        }

        val rlRootView = helper.getView<RelativeLayout>(R.id.rl_root_view)
        rlRootView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isEditing) {
                    item.selected = !item.selected
                    if (item.selected) {
                        selectedIdList.add(item.id!!)
                        helper.setBackgroundRes(R.id.iv_check, R.drawable.news_ic_checked)
                    } else {
                        selectedIdList.remove(item.id)
                        helper.setBackgroundRes(R.id.iv_check, R.drawable.personal_ic_my_collect_news_nocheck)
                    }
                    onItemCheckClickListener?.resetSelectedIdList(selectedIdList)
                } else {
                    //跳转新闻详情页面
                    val title = (item.data as MyCollectNewsListBean.DataList.DataItem).article.article_title
                    with(this@MyCollectNewsListAdapter) {
                        updateArticleClickCount((item.data as MyCollectNewsListBean.DataList.DataItem).article.article_id)
                        val intent = Intent(activity, DiscoveryNewsDetailActivity::class.java)
                        intent.putExtra("article_id", (item.data as MyCollectNewsListBean.DataList.DataItem).article.article_id)
                        intent.putExtra("article_img", (item.data as MyCollectNewsListBean.DataList.DataItem).article.big_img)
                        activity.startActivity(intent)
                    }
                }
            }
        })

    }

    /**
     * Reports one view of the article to the server; the caller does not wait for the result.
     */
    private fun updateArticleClickCount(articleId: String) {

        val map = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        map.put("article_id", articleId)
        // The sign covers a map holding only article_id, plus the timestamp and a fixed key; hash
        // and time are added afterwards, so they are sent but are not part of the signed map.
        val sign = EncryptUtils.generateSign(map, time, "YOUR_SIGN_KEY")

        map.put("hash", sign)
        map.put("time", time)

        //更新浏览量
        RetrofitSingleton.getInstance().getsApiService().updateArticleClickCount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {})
    }

    /**
     * Only stores the flag; callers must refresh the adapter so that check icons appear or hide.
     */
    fun setEditingStatus(isEditing: Boolean) {
        this.isEditing = isEditing
    }

    /**
     * Clears the entities' flags and the id list, then redraws every row so the icons reset; the
     * check listener is not called.
     */
    fun deselectedAll() {
        for (i in data) {
            i.selected = false
        }
        selectedIdList.clear()
        notifyDataSetChanged()
    }

    /**
     * Built from the entities' selected flags, in adapter order, not from selectedIdList.
     */
    fun getSelectedList(): List<MyCollectNewsMultiItemEntity> {
        val selectedList: MutableList<MyCollectNewsMultiItemEntity> = mutableListOf()
        for (i in data) {
            if (i.selected) {
                selectedList.add(i)
            }
        }
        return selectedList
    }

    private fun setNewsMargin(helper: BaseViewHolder) {
        val params = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        // The view is recycled, so the params are replaced on every bind: position 0 gets a 12dp
        // top margin and every other position gets zero, which clears a margin left from an
        // earlier position.
        if (helper.layoutPosition == 0) {
            params.setMargins(0, UIUtils.dip2px(12), 0, 0)
        } else {
            params.setMargins(0, 0, 0, 0)
        }
        helper.itemView.layoutParams = params
    }


    /**
     * Implemented by the host to get the current ids after each edit-mode toggle.
     */
    interface OnItemCheckClickListener {
        fun resetSelectedIdList(selectedList: List<String>)
    }
}
