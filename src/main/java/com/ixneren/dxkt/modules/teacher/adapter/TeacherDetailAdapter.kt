/*
 * Binds a teacher detail screen built from a multi-type list where every row holds its own nested
 * RecyclerView. convert routes each row by view type to a setter, which checks the row's data bean
 * class, builds a child adapter and connects item clicks. A click either sends a signed request
 * and opens the section player, or opens CourseVideoCourseDetailActivity or TeacherDetailActivity
 * with an intent. The comment row shares pageIndex and commentAdapter with its load-more handler
 * and with getCommentList, which appends later pages into that adapter.
 */
package com.ixneren.dxkt.modules.teacher.adapter

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.coursecenter.domain.PlayVideoBean
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity
import com.ixneren.dxkt.modules.coursecenter.ui.SectionPlayerActivity
import com.ixneren.dxkt.modules.scan.bean.VideoPlayBean
import com.ixneren.dxkt.modules.teacher.domain.TeacherDeailBookRootBean
import com.ixneren.dxkt.modules.teacher.domain.TeacherDeailFreeVideoRootBean
import com.ixneren.dxkt.modules.teacher.domain.TeacherDeailPackageRootBean
import com.ixneren.dxkt.modules.teacher.domain.TeacherDeailTeachVideoRootBean
import com.ixneren.dxkt.modules.teacher.domain.TeacherDeailTeacherRootBean
import com.ixneren.dxkt.modules.teacher.domain.TeacherDetailCommentListBean
import com.ixneren.dxkt.modules.teacher.domain.TeacherDetailMultiItemEntity
import com.ixneren.dxkt.modules.teacher.domain.TeacherFreeCourseBean
import com.ixneren.dxkt.modules.teacher.domain.TeacherItemTeacherBean
import com.ixneren.dxkt.modules.teacher.domain.TeacherPackageBean
import com.ixneren.dxkt.modules.teacher.ui.TeacherDetailActivity
import com.google.gson.Gson
import com.valtarix.ixneren.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable

/**
 * 名师详情
 */

class TeacherDetailAdapter(val activity: BaseActivity, data: MutableList<TeacherDetailMultiItemEntity>?, val name: String?, val headImg: String?) : BaseMultiItemQuickAdapter<TeacherDetailMultiItemEntity, BaseViewHolder>(data) {
    /**
     * Set on every bind of the comment row so getCommentList can replace or append into the
     * adapter currently on screen; while it is null the ?. calls in getCommentList do nothing.
     */
    private var commentAdapter: TeacherDetailCommentAdapter? = null
    //评论页码
    private var pageIndex: Int = 0

    /**
     * View types 0–5 must match the type reported by each TeacherDetailMultiItemEntity; types 0
     * and 1 share one container layout. pageIndex starts at 1 because the first comment page is
     * numbered 1.
     */
    init {
        addItemType(0, R.layout.teacher_detail_item_course_container_layout)
        addItemType(1, R.layout.teacher_detail_item_course_container_layout)
        addItemType(2, R.layout.teacher_detail_item_package_container_layout)
        addItemType(3, R.layout.teacher_detail_item_book_container_layout)
        addItemType(4, R.layout.teacher_detail_item_teacher_container_layout)
        addItemType(5, R.layout.teacher_detail_item_comment_container_layout)
        pageIndex = 1
    }

    /**
     * Each setter checks the bean class again, so a null item or data of the wrong class gets no
     * binding work in that branch.
     */
    override fun convert(helper: BaseViewHolder, item: TeacherDetailMultiItemEntity?) {
        when (helper.itemViewType) {
            0 -> {
                setFreeVideosData(helper, item)
            }
            1 -> {
                setTeachVideosData(helper, item)
            }
            2 -> {
                setPackageData(helper, item)
            }
            3 -> {
                setBookData(helper, item)
            }
            4 -> {
                setTeacherData(helper, item)
            }
            5 -> {
                setCommentData(helper, item)
            }

        }
    }

    /**
     * 免费课程数据
     */
    private fun setFreeVideosData(helper: BaseViewHolder, item: TeacherDetailMultiItemEntity?) {
        if (item != null && item.data is TeacherDeailFreeVideoRootBean) {
            val rvFreeVideos = helper.getView<RecyclerView>(R.id.rv)
            // name and headImg from the constructor are passed through to every free-video row.
            val teacherDetailFreeCourseAdapter = TeacherDetailFreeCourseAdapter(activity, R.layout.teacher_detail_item_free_videos, (item.data as TeacherDeailFreeVideoRootBean).free_vidoes, name, headImg)
            rvFreeVideos.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            rvFreeVideos.adapter = teacherDetailFreeCourseAdapter
            rvFreeVideos.isFocusableInTouchMode = false
            rvFreeVideos.requestFocus()
            // position indexes the same free_vidoes list the child adapter was built from, and
            // only the clicked video's id is sent on.
            teacherDetailFreeCourseAdapter.setOnItemClickListener { _, _, position ->
                toPlayVideo((item.data as TeacherDeailFreeVideoRootBean).free_vidoes[position].id)
            }
        }
    }

    /**
     * 播放免费课程
     */
    private fun toPlayVideo(videoId: String) {
        // The dialog is shown before the request and dismissed either in the success callback or
        // by doOnError.
        activity.loadingDialog.show()
        val paramsMap = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        paramsMap["vid"] = videoId
        // The signature covers a map that holds only "vid", with time and the salt passed
        // separately; "hash" and "time" are added afterwards, so they are not part of the signed
        // input.
        val hash = EncryptUtils.generateSign(paramsMap, time, "YOUR_VIP_SALT")
        paramsMap["hash"] = hash
        paramsMap["time"] = time
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the dialog and startActivityForResult are used.
        RetrofitSingleton.getInstance().sApiService.getSectionData(paramsMap)
                .subscribeOn(Schedulers.io())
                .doOnError { activity.loadingDialog.dismiss() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ jsonObject ->
                    activity.loadingDialog.dismiss()
                    // The raw JSON object is mapped onto VideoPlayBean with Gson before any field
                    // is read.
                    val videoPlayBean = Gson().fromJson(jsonObject, VideoPlayBean::class.java)
                    // The player opens only when status is true and data is non-null; in any other
                    // case the dialog is dismissed and nothing else happens.
                    if (videoPlayBean.status && videoPlayBean.data != null) {
                        val intent = Intent(activity, SectionPlayerActivity::class.java)
                        // The PlayVideoBean arguments are, in order: course id (may be null),
                        // zhang id, section id, section video_title and video_id.
                        val playVideoBean = PlayVideoBean(videoPlayBean.data!!.course?.id, videoPlayBean.data!!.zhang.id, videoPlayBean.data!!.id, videoPlayBean.data!!.video_title, videoPlayBean.data!!.video_id)
                        intent.putExtra("videoplay", playVideoBean as Serializable)
                        intent.putExtra("video_title", videoPlayBean.data!!.course?.video_title)
                        intent.putExtra("imageurl", videoPlayBean.data!!.course?.big_img)
                        // The player is started with request code 117, which the hosting activity
                        // can check in its result callback.
                        activity.startActivityForResult(intent, 117)
                    }
                }, { })
    }

    /**
     * 评论数据
     */
    private fun setCommentData(helper: BaseViewHolder, item: TeacherDetailMultiItemEntity?) {
        // Every bind resets paging, so after a rebind the next load-more asks for page 2 again.
        pageIndex = 1
        if (item != null && item.data is TeacherDetailCommentListBean.DataBean) {
            val rvComment = helper.getView<RecyclerView>(R.id.rv_comment)
            val tvMore = helper.getView<TextView>(R.id.tv_load_more)
            // The header shows the total comment count taken from the bean, not the size of the
            // list shown.
            helper.setText(R.id.tv_comment_count, "(累计评论" + (item.data as TeacherDetailCommentListBean.DataBean).count + "条)")
            // A new adapter is made on each bind, seeded with the comments carried by the row
            // item, and kept in the field for later pages.
            commentAdapter = TeacherDetailCommentAdapter(activity, R.layout.teacher_detail_recycle_item_comment, (item.data as TeacherDetailCommentListBean.DataBean).data)
            rvComment.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            rvComment.adapter = commentAdapter
            rvComment.isFocusableInTouchMode = false
            rvComment.requestFocus()
            // 4 matches the page size requested in getCommentList. For example, count 4 hides the
            // button and count 5 shows it.
            if ((item.data as TeacherDetailCommentListBean.DataBean).count > 4) {
                tvMore.visibility = View.VISIBLE
            } else {
                tvMore.visibility = View.GONE
            }
            tvMore.setOnClickListener {
                // The counter is incremented before the request, so the first click asks for page
                // 2 and getCommentList takes the addData branch.
                pageIndex++
                getCommentList((item.data as TeacherDetailCommentListBean.DataBean).teacher_id, it)
            }
        }
    }


    /**
     * 关联评论
     */
    private fun getCommentList(id: Int, tvMore: View) {
        // The parameters are signed the same way as in toPlayVideo: the signature covers id,
        // pageNum and pagesize, and hash and time are added afterwards.
        val paramsMap = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        paramsMap["id"] = id.toString()
        paramsMap["pageNum"] = pageIndex.toString()
        // This page size of 4 is also used in the "> 4" check in setCommentData and the "< 4"
        // check below; change all three together.
        paramsMap["pagesize"] = "4"
        val hash = EncryptUtils.generateSign(paramsMap, time, "YOUR_VIP_SALT")
        paramsMap["hash"] = hash
        paramsMap["time"] = time
        RetrofitSingleton.getInstance().sApiService.getTeacherRelatedComments(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ teacherDetailCommentListBean ->
                    if (teacherDetailCommentListBean?.data != null && teacherDetailCommentListBean.data!!.count > 0 && teacherDetailCommentListBean.data?.data != null) {
                        // setNewData replaces the list only when pageIndex is 1 at response time.
                        // On the load-more path pageIndex is at least 2, so results are appended.
                        if (pageIndex == 1) {
                            commentAdapter?.setNewData(teacherDetailCommentListBean.data?.data!!)
                        } else {
                            commentAdapter?.addData(teacherDetailCommentListBean.data?.data!!)

                        }
                    }
                    // A page shorter than 4 is taken to be the last, and a null response or list
                    // counts as size 0. For example, with count 10, page 2 returns 4 and the
                    // button stays visible; page 3 returns 2 and it is hidden. A final page of
                    // exactly 4 keeps the button until the next click returns fewer.
                    tvMore.visibility = if ((teacherDetailCommentListBean?.data?.data?.size ?: 0) < 4) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }, { })


    }


    /**
     * 体验课程数据
     */
    private fun setTeachVideosData(helper: BaseViewHolder, item: TeacherDetailMultiItemEntity?) {
        // The teach-video row sets its title from the bean and lists teach_vidoes vertically, with
        // name and headImg passed through.
        if (item != null && item.data is TeacherDeailTeachVideoRootBean) {
            val teacherDetailFreeCourseAdapter = TeacherDetailTeachCourseAdapter(activity, R.layout.teacher_detail_recycle_item_teach_course_layout, (item.data as TeacherDeailTeachVideoRootBean).teach_vidoes, name, headImg)
            val rvFreeVideos = helper.getView<RecyclerView>(R.id.rv)
            helper.setText(R.id.tv_title, (item.data as TeacherDeailTeachVideoRootBean).title)
            rvFreeVideos.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            rvFreeVideos.adapter = teacherDetailFreeCourseAdapter
            rvFreeVideos.isFocusableInTouchMode = false
            rvFreeVideos.requestFocus()
            // The clicked entry is read back from the child adapter and cast to
            // TeacherFreeCourseBean.
            teacherDetailFreeCourseAdapter.setOnItemClickListener { adapter, view, position ->
                slideToTeachVideoDetail(adapter.getItem(position) as TeacherFreeCourseBean)
            }
        }
    }

    /**
     * 查看体验课程详情
     */
    private fun slideToTeachVideoDetail(item: TeacherFreeCourseBean) {
        // vid carries the clicked item's id, and the "type" extra is derived from kctype below.
        val intent = Intent(activity, CourseVideoCourseDetailActivity::class.java)
        intent.putExtra("vid", item.id)
        // kctype values map to "type" extras as "1"→1, "2"→5, "0"→4, "5"→2 and "3"→3. Any other
        // kctype leaves out the "type" extra entirely.
        when (item.kctype){
            "1"->{
                intent.putExtra("type", 1)
            }
            "2"->{
                intent.putExtra("type", 5)
            }
            "0"->{
                intent.putExtra("type", 4)
            }
            "5"->{
                intent.putExtra("type", 2)
            }
            "3"->{
                intent.putExtra("type", 3)
            }
        }
        // Request code 116 is shared by the teach-video, book and album paths.
        activity.startActivityForResult(intent, 116)
    }


    /**
     * 名师数据
     */
    private fun setTeacherData(helper: BaseViewHolder, item: TeacherDetailMultiItemEntity?) {
        if (item != null && item.data is TeacherDeailTeacherRootBean) {
            // recommend_teachers feeds TeacherHomeAdapter, which takes the activity as its last
            // argument.
            val teacherHomeAdapter = TeacherHomeAdapter(R.layout.teacher_recycle_item_teacher, (item.data as TeacherDeailTeacherRootBean).recommend_teachers, activity)
            val rvFreeVideos = helper.getView<RecyclerView>(R.id.rv)
            helper.setText(R.id.tv_title, (item.data as TeacherDeailTeacherRootBean).title)
            // Recommended teachers are laid out in a two-column grid.
            rvFreeVideos.layoutManager = GridLayoutManager(activity, 2)
            rvFreeVideos.adapter = teacherHomeAdapter
            rvFreeVideos.isFocusableInTouchMode = false
            rvFreeVideos.requestFocus()
            // A click opens another TeacherDetailActivity for the clicked teacher's id, through
            // its static start helper.
            teacherHomeAdapter.setOnItemClickListener { adapter, view, position ->
                TeacherDetailActivity.start(activity!!, (adapter.getItem(position) as TeacherItemTeacherBean).id)
            }

        }

    }

    /**
     * 关联图书
     */
    private fun setBookData(helper: BaseViewHolder, item: TeacherDetailMultiItemEntity?) {
        if (item != null && item.data is TeacherDeailBookRootBean) {
            // The book adapter receives name but not headImg.
            val teacherDetailBookAdapter = TeacherDetailBookAdapter(activity, R.layout.teacher_detail_recycle_item_book_layout, (item.data as TeacherDeailBookRootBean).related_books, name)
            val rvFreeVideos = helper.getView<RecyclerView>(R.id.rv_book)
            helper.setText(R.id.tv_title, (item.data as TeacherDeailBookRootBean).title)
            rvFreeVideos.layoutManager = GridLayoutManager(activity, 2)
            rvFreeVideos.adapter = teacherDetailBookAdapter
            rvFreeVideos.isFocusableInTouchMode = false
            rvFreeVideos.requestFocus()
            // Book entries are cast to TeacherFreeCourseBean and opened through the same kctype
            // routing as teach videos.
            teacherDetailBookAdapter.setOnItemClickListener { adapter, _, position ->
                slideToBookDetail(adapter.getItem(position) as TeacherFreeCourseBean)
            }

        }
    }

    /**
     * 查看关联图书详情
     */
    private fun slideToBookDetail(item: TeacherFreeCourseBean) {
        // This kctype-to-type mapping repeats the one in slideToTeachVideoDetail; a change to one
        // must be made in both.
        val intent = Intent(activity, CourseVideoCourseDetailActivity::class.java)
        intent.putExtra("vid", item.id)
        when (item.kctype){
            "1"->{
                intent.putExtra("type", 1)
            }
            "2"->{
                intent.putExtra("type", 5)
            }
            "0"->{
                intent.putExtra("type", 4)
            }
            "5"->{
                intent.putExtra("type", 2)
            }
            "3"->{
                intent.putExtra("type", 3)
            }
        }
        activity.startActivityForResult(intent, 116)

    }

    /**
     * 关联专辑
     */
    private fun setPackageData(helper: BaseViewHolder, item: TeacherDetailMultiItemEntity?) {
        if (item != null && item.data is TeacherDeailPackageRootBean) {
            // Album rows reuse the teach-course row layout, filled from related_albums.
            val teacherDetailPackageAdapter = TeacherDetailPackageAdapter(activity, R.layout.teacher_detail_recycle_item_teach_course_layout, (item.data as TeacherDeailPackageRootBean).related_albums)
            val rvFreeVideos = helper.getView<RecyclerView>(R.id.rv)
            helper.setText(R.id.tv_title, (item.data as TeacherDeailPackageRootBean).title)
            // Albums are listed vertically, like the free and teach video rows.
            rvFreeVideos.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            rvFreeVideos.adapter = teacherDetailPackageAdapter
            rvFreeVideos.isFocusableInTouchMode = false
            rvFreeVideos.requestFocus()
            teacherDetailPackageAdapter.setOnItemClickListener { adapter, view, position ->
                slideToPackageList(adapter.getItem(position) as TeacherPackageBean)
            }
        }

    }

    /**
     * 查看关联专辑详情
     */
    private fun slideToPackageList(item: TeacherPackageBean) {
        // Albums always send type 2, the same value kctype "5" maps to in the other two detail
        // methods.
        val intent = Intent(activity, CourseVideoCourseDetailActivity::class.java)
        intent.putExtra("vid", item.id)
        intent.putExtra("type", 2)
        activity.startActivityForResult(intent, 116)
    }
}
