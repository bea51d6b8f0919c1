/*
 * Shows the user's collected courses as a two-level expandable list and routes taps on collected
 * sections to the right player, live room, replay or course-detail screen. Rows of type
 * TYPE_LEVEL_0 are course headers that expand or collapse their sections, and TYPE_LEVEL_1 rows
 * are sections drawn by showItemSection. A section tap goes through the off-shelf and purchase
 * checks, then processClick picks recorded playback, goLivingActivity or goReplayActivity. Live
 * sections on platform 3 first log in through the DWLive or DWLiveReplay singletons, and the
 * screen opens from the login callback. A long press on a section removes it from the server and
 * then from the list, together with its course when no sections remain.
 */
package com.ixneren.dxkt.modules.personal.adapter

import android.content.Intent
import android.graphics.BitmapFactory
import android.support.v7.app.AlertDialog
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bokecc.sdk.mobile.live.DWLive
import com.bokecc.sdk.mobile.live.DWLiveLoginListener
import com.bokecc.sdk.mobile.live.Exception.DWLiveException
import com.bokecc.sdk.mobile.live.pojo.LoginInfo
import com.bokecc.sdk.mobile.live.pojo.PublishInfo
import com.bokecc.sdk.mobile.live.pojo.RoomInfo
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo
import com.bokecc.sdk.mobile.live.pojo.Viewer
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.IExpandable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.TimeUitl
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.common.utils.VerticalImageSpan
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.view.GlideRoundTransform
import com.ixneren.dxkt.modules.coursecenter.domain.PlayVideoBean
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity
import com.ixneren.dxkt.modules.coursecenter.ui.SectionPlayerActivity
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManager
import com.ixneren.dxkt.modules.live.ui.CCLiveBeingActivity
import com.ixneren.dxkt.modules.live.ui.CCLivePlayBackActivity
import com.ixneren.dxkt.modules.live.ui.LiveBeingActivity
import com.ixneren.dxkt.modules.live.ui.LivePlayBackActivity
import com.ixneren.dxkt.modules.personal.domain.MyCollectItemCourseBean
import com.ixneren.dxkt.modules.personal.domain.MyCollectItemSectionBean
import com.ixneren.dxkt.modules.personal.ui.NewPersonalCenterFragment
import com.ixneren.dxkt.utils.ToastUtils
import com.google.gson.JsonObject
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * The data list mixes MyCollectItemCourseBean headers and MyCollectItemSectionBean children, and
 * the activity is used as the context for dialogs, resources, Glide and every started screen.
 */
class MyCollectCourseListAdapter(private val activity: BaseActivity, data: List<MultiItemEntity>):   BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * The course type constants are compared against each bean's kctype, and the level constants
     * are the item types registered in init.
     */
    companion object {
        const val COURSE_TYPE_OFFLINE = 0 //离线课程
        const val COURSE_TYPE_NORMAL = 1 //正常的录播
        const val COURSE_TYPE_LIVE = 2 //直播
        const val COURSE_TYPE_PACKAGE = 5 //套餐

        const val TYPE_LEVEL_0 = 0
        const val TYPE_LEVEL_1 = 1
    }

    /**
     * Views are recycled, so each branch sets every listener again for the current bean.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (holder.itemViewType) {
            TYPE_LEVEL_0 -> {
                val courseBean = item as MyCollectItemCourseBean
               showItemCourse(holder, courseBean)
                holder.itemView.setOnClickListener { v ->
                    val pos = holder.adapterPosition
                    //点击课程展开或折叠章节
                    if (courseBean.isExpanded) {
                        // collapse and expand take the adapter position, so the click reads it
                        // when it fires rather than capturing it at bind time.
                        collapse(pos)
                    } else {
                        expand(pos)
                    }
                }
            }

            TYPE_LEVEL_1 -> {
                val sectionBean = item as MyCollectItemSectionBean
                showItemSection(holder, sectionBean)
                holder.itemView.setOnClickListener { v ->
                    //课程是否下架了？
                    if(sectionBean.uctime.toInt()!=0&&sectionBean.uctime<System.currentTimeMillis()/1000){
                        ToastUtil.showShort("课程已下架")
                        return@setOnClickListener
                    }
                    // Sections that are not bought open the course detail screen instead of
                    // playing.
                    if (sectionBean.is_buy == 0) {
                      //部份章节没有购买课程, 跳转课程详情界面重新报名课程
                        val intent = Intent(activity, CourseVideoCourseDetailActivity::class.java)
                        intent.putExtra("vid", sectionBean.courseId)
                        intent.putExtra("type", when (sectionBean.kctype) {
                            // Offline and normal courses both open the detail screen as the normal
                            // type.
                            COURSE_TYPE_NORMAL, COURSE_TYPE_OFFLINE -> COURSE_TYPE_NORMAL
                            COURSE_TYPE_LIVE -> COURSE_TYPE_PACKAGE
                            COURSE_TYPE_PACKAGE -> COURSE_TYPE_LIVE
                           else -> sectionBean.kctype
                        })
                        // The detail screen is keyed by the course id, not the section id.
                        activity.startActivity(intent)
                    } else {
                        //部份章节是有权限观看课程
                        processClick(sectionBean)
                    }
                }
                //长按删除已收藏章节
                holder.itemView.setOnLongClickListener {

                    // The dialog reads holder.adapterPosition when the user confirms, so the
                    // position matches the list as it is at that moment.
                    AlertDialog.Builder(activity)
                            .setMessage("确定删除吗 ")
                            .setTitle("提示")
                            .setPositiveButton("确定"
                            ) { dialog, _ ->
                                removeFavoriteLiveData(sectionBean.id, holder.adapterPosition)
                            }
                            .setNegativeButton("取消", null)
                            .show()
                    // Returning true consumes the long press, so only the dialog opens.
                    true
                }
            }
        }
    }


    /**
     * 取消收藏章节
     *
     * @param sectionId 章节id
     * @param position  章节在列表中的位置
     */
    private fun removeFavoriteLiveData(sectionId: String, position: Int) {

        val user = SharedPreferenceUtil.getInstance().user
        val uid = user.uid

        // The request runs on the IO scheduler and its result is handled on the main thread, which
        // the list mutations inside accept require. Errors are only printed, and the row stays.
        RetrofitSingleton.getInstance()
                .getsApiService()
                .removeFavoriteCourseData(uid!!.toString() + "", sectionId, "2", "dxkt")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<JsonObject> {
                    @Throws(Exception::class)
                    override fun accept(jsonObject: JsonObject) {
                        // Any flag other than 1 leaves the list unchanged and shows no message.
                        if(jsonObject.get("flag").asInt==1){
                            ToastUtil.showShort("取消收藏成功")
                            //remove section
                            val parentPosition = getParentPositionInAll(position)
                            remove(position)
                            //课程下没有章节了就一起删除
                            if(parentPosition != -1){
                                // After the section is removed, a course with no sub items left is
                                // removed as well, so no empty header remains.
                                if(!hasSubItems(data.get(parentPosition) as IExpandable<*>)){
                                    remove(parentPosition)
                                }
                            }
                            // A full refresh also re-renders the course header, whose section
                            // count text comes from subItems.
                            notifyDataSetChanged()
                        }

                    }
                }, Consumer<Throwable> { e -> e.printStackTrace() })
    }



    /**
     * Fills a course header with its section count, rounded cover, title, expand arrow and
     * off-shelf badge.
     */
    private fun showItemCourse(holder: BaseViewHolder, courseBean: MyCollectItemCourseBean) {

        // The count is the size of subItems. A header with three collected sections shows 3 in the
        // personal_collect_section_count string.
        holder.setText(R.id.tv_bottom_info, activity.getString(R.string.personal_collect_section_count, courseBean.subItems?.size ))
        //加载圆角cover img
        val options1 = RequestOptions()
                .optionalTransform(GlideRoundTransform(6, 0))
                .error(R.mipmap.image_default)
                .placeholder(R.mipmap.image_default)
        // The default image is used both while loading and when cover_big_id fails to load.
        Glide.with(activity).load(courseBean.cover_big_id).apply(options1).into(holder.getView<ImageView>(R.id.iv_course_cover))

        //显示课程名字
        when (courseBean!!.kctype) {
            // Offline, normal and package courses show a plain title. The live case puts an icon
            // span in front of it. Any other kctype leaves the previous text in the recycled view.
            COURSE_TYPE_OFFLINE, COURSE_TYPE_NORMAL, COURSE_TYPE_PACKAGE -> {
                // Offline, normal and package courses show a plain title. The live case puts an
                // icon span in front of it. Any other kctype leaves the previous text in the
                // recycled view.
                holder.setText(R.id.tv_course_name, courseBean?.video_title)
            }
            COURSE_TYPE_LIVE -> {
                //显示直播课图标
                val imageSpan = BitmapFactory.decodeResource(activity.getResources(), R.drawable.vip_icon_living)
                // The bitmap is wrapped in VerticalImageSpan and set over the single leading
                // space, so the icon takes that character's place before the title.
                val vimg = VerticalImageSpan(activity, imageSpan)
                val spannableString = SpannableStringBuilder(" ")
                spannableString.setSpan(vimg, 0, " ".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // An empty or null title still leaves the icon on its own.
                spannableString.append(if (!TextUtils.isEmpty(courseBean?.video_title)) courseBean?.video_title else "")
                holder.setText(R.id.tv_course_name, spannableString)
            }
        }

        //展开按钮
        holder.setImageResource(R.id.iv_arrow, if (courseBean.isExpanded)  R.drawable.vip_icon_arrow_up_dark else R.drawable.vip_icon_arrow_down_dark)
        //显示课程是否下架了
        if(courseBean.uctime.toInt()!=0&&courseBean.uctime<System.currentTimeMillis()/1000){
            // The badge uses the same seconds-based uctime rule as the section click check.
            holder.setVisible(R.id.tv_sold_out, true)
        }else{
            // With false, setGone hides the badge so recycled rows don't keep it.
            holder.setGone(R.id.tv_sold_out, false)
        }

    }

    /**
     * Fills a section row. Recorded-style types show a duration, and live sections show the
     * teacher, the start time and a status label.
     */
    private fun showItemSection(holder: BaseViewHolder,item:MyCollectItemSectionBean) {

        //show title
        val tvTitle = holder.getView<TextView>(R.id.tv_live_section_name)
        // The title is set for every kctype, while the type-specific views below are set only by
        // the matching branch.
        tvTitle.setText(item.video_title)

        //课程章节样式break down

        //录播 || 打包 show公共属性
        if (item!!.kctype != COURSE_TYPE_NORMAL && item!!.kctype != COURSE_TYPE_PACKAGE && item!!.kctype != COURSE_TYPE_OFFLINE) {
        } else {
            // Normal, package and offline sections hide the live-only views and show the time
            // field instead.
            val tvTime = holder.getView<TextView>(R.id.tv_section_time)
            holder.setGone(R.id.tv_teacher, false)
            holder.setGone(R.id.tv_live_time, false)
            holder.setGone(R.id.tv_status, false)
            tvTime.visibility = View.VISIBLE
            // A studied section shows "已学" in place of its duration.
            holder.setText(R.id.tv_section_time, if (item.is_study==1) "已学" else item!!.duration)
        }

        //直播
        if (item!!.kctype != COURSE_TYPE_LIVE) {
        } else {
            //显示直播相关控件
            val status  = holder.getView<TextView>(R.id.tv_status)
            // With true, setGone makes the view visible. Here the live views are shown and the
            // duration view is hidden.
            holder.setGone(R.id.tv_teacher, true)
            holder.setGone(R.id.tv_live_time, true)
            holder.setGone(R.id.tv_status, true)
            holder.setGone(R.id.tv_section_time, false)
            //show 直播状态显示
            holder.setBackgroundRes(R.id.tv_status, R.drawable.vip_shape_living)

            //teacher
            holder.setText(R.id.tv_teacher, item!!.teacher_names)
            //直播时间
            holder.setText(R.id.tv_live_time, activity!!.getString(R.string.vip_written_live_time_format, getBottomInfo(item.broadcast_time)))
            // now is in seconds so that it can be compared with broadcast_time and
            // broadcast_endtime.
            val now = System.currentTimeMillis() / 1000

            // A studied live section shows "已学" whatever its broadcast window.
            if(item.is_study==1){
                holder.setText(R.id.tv_status, "已学")
                holder.setBackgroundRes(R.id.tv_status, R.drawable.vip_shape_stage_plan)
                status.setTextColor(activity.getResources().getColor(R.color.color_6A4D31))
            }else {
                // The default color set here is overwritten by every time-based branch below.
                status.setTextColor(activity.getResources().getColor(R.color.color_6A4D31))
                // The window checks run in order: before the start shows "未开始", and from the start
                // to the end, both ends included, shows "直播中". After the end, a section with a
                // playback URL shows "有回放" and one without shows "已结束".
                if (now < item!!.broadcast_time.toLong()) { //未开始 ,回到章节未开始状态
                    holder.setText(R.id.tv_status, "未开始")
                    holder.setBackgroundRes(R.id.tv_status, R.drawable.vip_shape_ended)
                    status.setTextColor(activity!!.getResources().getColor(bokecc.livesdk.R.color.white))
                } else if (now >= item!!.broadcast_time.toLong() && now <= item!!.broadcast_endtime.toLong()) {
                    holder.setText(R.id.tv_status, "直播中")
                    holder.setBackgroundRes(R.id.tv_status, R.drawable.vip_shape_living)
                    status.setTextColor(activity!!.getResources().getColor(bokecc.livesdk.R.color.white))
                } else {
                    if (!TextUtils.isEmpty(item.live_playback_url)) {
                        holder.setText(R.id.tv_status, "有回放")
                        holder.setBackgroundRes(R.id.tv_status, R.drawable.vip_shape_stage_plan)
                        status.setTextColor(activity!!.getResources().getColor(R.color.color_6A4D31))
                    } else {
                        holder.setText(R.id.tv_status, "已结束")
                        holder.setBackgroundRes(R.id.tv_status, R.drawable.vip_shape_ended)
                        status.setTextColor(activity!!.getResources().getColor(bokecc.livesdk.R.color.white))
                    }

                }
            }

        }


    }

    /**
     * 单击处理章节播放逻辑
     *
     * @param sectionRvBean
     */
    private fun processClick(sectionRvBean: MyCollectItemSectionBean) {


        //直播
        if (sectionRvBean.kctype == COURSE_TYPE_LIVE) {

            // The playback URL is checked first, so a section that has one always goes to replay,
            // even while its broadcast window is open.
            if (!TextUtils.isEmpty(sectionRvBean.live_playback_url)) { //有回放地址进入回放
                //进入直播回放
                goReplayActivity(sectionRvBean!!)
            } else if (System.currentTimeMillis() / 1000 > sectionRvBean.broadcast_time.toLong()
                    &&
                    System.currentTimeMillis() / 1000 < sectionRvBean.broadcast_endtime.toLong()) { //直播中进入房间
                // Outside both cases the click does nothing.
                goLivingActivity(sectionRvBean)
            } else {
                //未开始或没有回放

            }


            //录播
        } else if (sectionRvBean.kctype == COURSE_TYPE_NORMAL

                //没有分类的
                || sectionRvBean.kctype == COURSE_TYPE_OFFLINE) {

            //播放录播章节
            val order = if (sectionRvBean.zhang.order.toInt() > 0) sectionRvBean.zhang.order.toInt() - 1 else sectionRvBean.zhang.order.toInt()
            val sorder = if (sectionRvBean.order.toInt() > 0) sectionRvBean.order.toInt() - 1 else sectionRvBean.order.toInt()
            val vid = sectionRvBean.courseId
            val zid = sectionRvBean.zhang?.id

            val sid =sectionRvBean.id
            // The title keeps the raw orders, so chapter "3" and section "2" give "3.2 " followed
            // by the video title.
            val title = sectionRvBean.zhang.order + "." + sectionRvBean.order + " " + sectionRvBean.video_title
            val video_id = sectionRvBean.video_id
            // Recorded playback from this list always starts at 0.
            val startTime: Long = 0

            // The player receives the whole PlayVideoBean under "videoplay", with the title and
            // course image as separate extras.
            val playBean = PlayVideoBean(order, sorder, vid, zid, sid,
                    title, video_id, startTime)
            val videoIntent = Intent(activity, SectionPlayerActivity::class.java)
            videoIntent.putExtra("videoplay", playBean)
            videoIntent.putExtra("video_title", sectionRvBean.video_title)
            videoIntent.putExtra("imageurl", sectionRvBean.courseImg)

            activity .startActivity(videoIntent)
        }
    }

    /**
     * 进入直播间获取参数信息
     *
     * @param sectionRvBean
     */
    private fun goLivingActivity(sectionRvBean: MyCollectItemSectionBean) {
        // live_platform picks the live SDK. 1 opens LiveBeingActivity directly, 3 logs in to the
        // DWLive room first, and any other value shows an upgrade message.
        when(sectionRvBean.live_platform){
            1->{
                val livingIntent = Intent(activity, LiveBeingActivity::class.java)
                livingIntent.putExtra("number", sectionRvBean.live_room_id) //直播number
                livingIntent.putExtra("time", sectionRvBean.broadcast_time) //开始时间
                livingIntent.putExtra("title", sectionRvBean.video_title) //课程标题
                livingIntent.putExtra("id", sectionRvBean.id)//直播id
                livingIntent.putExtra("url", sectionRvBean.courseImg)  //课程图片
                livingIntent.putExtra("material_file_url", sectionRvBean.teach_material_file) //资料
                // Without a client token the room is not opened and a toast is shown.
                if(TextUtils.isEmpty(sectionRvBean.live_student_client_token)){
                    ToastUtils.showShort(activity,"直播间参数有错误,无法打开,请联系工作人员", NewPersonalCenterFragment.personalCenterToastStyle)
                }else {
                    livingIntent.putExtra("client_token", sectionRvBean.live_student_client_token)//拼接口拿到的token
                    activity.startActivity(livingIntent)
                }
            }
           3->{
               doCCLiveLoginInfo(sectionRvBean)
           }
           else-> {
               ToastUtils.showShort(activity, "该版本暂不支持, 请升级到最新版", NewPersonalCenterFragment.personalCenterToastStyle)
           }
        }
    }

    /**
     * Fills a LoginInfo for the DWLive room and starts the login. The live screen opens only from
     * the onLogin callback.
     */
    private fun doCCLiveLoginInfo(sectionRvBean: MyCollectItemSectionBean) {
        val loginInfo = LoginInfo();
        loginInfo.roomId = sectionRvBean.live_room_id;
        loginInfo.userId = sectionRvBean.userId;
        val user = SharedPreferenceUtil.getInstance().user
        // The viewer name is the uid plus 1000000000 written out as text, so uid 42 becomes
        // "1000000042".
        loginInfo.viewerName = "${(user.uid + 1000000000)}";
        loginInfo.viewerToken = sectionRvBean.live_student_client_token
        DWLive.getInstance().setDWLiveLoginParams(object:
                DWLiveLoginListener {
            // The SDK's template, viewer, room and publish objects are not used.
            // CCLiveBeingActivity.start gets only the section's fields.
            override fun onLogin(templateInfo: TemplateInfo, viewer: Viewer, roomInfo: RoomInfo, publishInfo: PublishInfo) {
                CCLiveBeingActivity.start(activity, sectionRvBean.courseId, sectionRvBean.id, sectionRvBean.video_title, sectionRvBean.broadcast_time, sectionRvBean.courseImg, sectionRvBean.teach_material_file, sectionRvBean?.zhang?.id)
            }
            // A failed login shows "登录失败" and opens nothing.
            override fun onException(e: DWLiveException) {
                ToastUtils.showShort(activity, "登录失败", NewPersonalCenterFragment.personalCenterToastStyle)

            }
        }, loginInfo)
        DWLive.getInstance().startLogin()

    }


    /**
     * Uses the same platform split as goLivingActivity: 3 goes through the DWLiveReplay login, 1
     * opens LivePlayBackActivity directly, and any other value shows an upgrade message.
     */
    private fun goReplayActivity(sectionRvBean: MyCollectItemSectionBean) {
        if (sectionRvBean.live_platform == 3) {//cclive
            doCCReplayLogin(sectionRvBean!!)
        } else if (sectionRvBean.live_platform == 1) {
            val replayIntent = Intent(activity, LivePlayBackActivity::class.java)
            // The "number" extra carries live_playback_url for platform 1 replays.
            replayIntent.putExtra("number", sectionRvBean.live_playback_url) //直播number
            replayIntent.putExtra("time", sectionRvBean.broadcast_time) //开始时间
            replayIntent.putExtra("title", sectionRvBean.video_title) //课程标题
            replayIntent.putExtra("id", sectionRvBean.id)//课程章节直播id
            replayIntent.putExtra("section_id", sectionRvBean.courseId)//课程id
            replayIntent.putExtra("zid", sectionRvBean.zhang.id)//章id

            replayIntent.putExtra("url", sectionRvBean.courseImg)  //课程图片
            // Replays started here begin at offset 0.
            replayIntent.putExtra("start_time", 0L)
            replayIntent.putExtra("material_file_url", sectionRvBean.teach_material_file) //资料
            activity.startActivity(replayIntent)
        } else {
            ToastUtils.showShort(activity, "该版本暂不支持, 请升级到最新版", NewPersonalCenterFragment.personalCenterToastStyle)
        }
    }

    /**
     * For platform 3 replays, live_playback_url is used as the record id. A finished local
     * download is played offline, and otherwise the replay SDK logs in.
     */
    private fun doCCReplayLogin(sectionRvBean: MyCollectItemSectionBean) {
        val record_id = sectionRvBean.live_playback_url
        // A non-null result means the download finished, and its name is passed as "file_name" to
        // the playback screen.
        val downloadedVid = TasksManager.getImpl().isDownloadFinished(record_id)
        if (downloadedVid != null) {
            //已下载, 直接播放本地回放
            val playBackIntent = Intent(activity, CCLivePlayBackActivity::class.java)
            playBackIntent.putExtra("file_name", downloadedVid.name)
            playBackIntent.putExtra("id", sectionRvBean.courseId)
            playBackIntent.putExtra("record_id", sectionRvBean.live_playback_url)
            playBackIntent.putExtra("start_time", 0L)
            playBackIntent.putExtra("zid", sectionRvBean.zhang?.id)
            playBackIntent.putExtra("section_id", sectionRvBean.id)
            playBackIntent.putExtra("course_name", sectionRvBean.courseTitle)
            playBackIntent.putExtra("url", sectionRvBean.courseImg)
            playBackIntent.putExtra("material_file_url", sectionRvBean.teach_material_file)
            activity.startActivity(playBackIntent)
        } else {         //未下载, 走登陆cc逻辑
            // The login fills in room, user and record ids, with the same uid-based viewer name as
            // the live login and an empty viewer token.
            val loginInfo = ReplayLoginInfo();
            loginInfo.roomId = sectionRvBean.live_room_id;//房间ID
            loginInfo.userId = sectionRvBean.userId   //userId
            loginInfo.recordId = record_id //回放recordId
            val user = SharedPreferenceUtil.getInstance().user
            loginInfo.viewerName = "${(user.uid + 1000000000)}";
            loginInfo.viewerToken = ""

            // The listener has to be set before startLogin, because CCLivePlayBackActivity is only
            // started from onLogin.
            DWLiveReplay.getInstance().setLoginParams(object : DWLiveReplayLoginListener() {
                // A failed replay login shows "登录失败" and opens nothing.
                override fun onException(exception: DWLiveException) {
                    // The error toast is posted through runOnUiThread.
                    activity.runOnUiThread {
                        ToastUtils.showShort(activity, "登录失败", NewPersonalCenterFragment.personalCenterToastStyle)
                    }
                }
                override fun onLogin(templateInfo: TemplateInfo) {
                    // Passes the section's course, room, record and chapter ids, with an empty
                    // string and a start offset of 0 in the last arguments.
                    CCLivePlayBackActivity.start(activity, sectionRvBean.courseId, sectionRvBean.courseTitle, sectionRvBean.show_tag_name, sectionRvBean.id, sectionRvBean.live_room_id, sectionRvBean.video_title, sectionRvBean.broadcast_time, sectionRvBean.courseImg, sectionRvBean.live_playback_url, sectionRvBean.userId, sectionRvBean.teach_material_file, "", sectionRvBean?.zhang?.id, (0).toLong())
                }
            }, loginInfo);
            // The replay instance is stopped before the new login starts.
            DWLiveReplay.getInstance().stop()
            DWLiveReplay.getInstance().startLogin();
        }
    }

    //获得底部信息
    private fun getBottomInfo(broadcastTime: String?): String {
        try {
            // Splitting on the space gives two parts: time[0] is the "MM月dd日" part and time[1] the
            // "HH:mm" part.
            val timeInfo = MyTimeUtils.TimeStamp2date("MM月dd日 HH:mm", broadcastTime!!.toLong())
            val time = timeInfo.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // The weekday comes from TimeUitl.dayForWeek, applied to the same timestamp formatted
            // as yyyy-MM-dd.
            val week = TimeUitl.dayForWeek(MyTimeUtils.TimeStamp2date("yyyy-MM-dd", broadcastTime!!.toLong()))
            return  time[0] + "  (" + week + ")  " + time[1]
        } catch (e: Exception) {
            // A null or non-numeric broadcastTime throws here, and the label falls back to the
            // empty string.
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Both layouts are registered when the adapter is built. Each entity's itemType then picks the
     * header or section layout and the matching branch in convert.
     */
    init {
        addItemType(TYPE_LEVEL_0, R.layout.personal_recycle_item_my_collect_course)
        addItemType(TYPE_LEVEL_1, R.layout.personal_recycle_item_section_in_my_collect_course)
    }
}
