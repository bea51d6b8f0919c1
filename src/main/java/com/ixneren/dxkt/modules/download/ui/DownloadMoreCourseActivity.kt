/*
 * Lets the user pick sections of one course to download, choose normal or high definition, and
 * queue the picks with DownloadController. onCreate reads the course id from the intent and
 * requests course details, falling back to cached JSON when offline. Only after that response does
 * it request the chapter and section catalog. The catalog response builds the adapter, expands
 * every chapter and runs resetData to sort sections into selectable or blocked. Selected video ids
 * live in list, which the check-all bar, the row click handlers and createDownloadTask all share.
 * While resumed the activity observes DownloadController, so download changes redraw the rows and
 * the downloading badge.
 */
package com.ixneren.dxkt.modules.download.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckBox
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bokecc.sdk.mobile.play.DWMediaPlayer
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.Constants
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.SystemUtils
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.common.utils.download.DataSet
import com.ixneren.dxkt.common.utils.download.DownloadController
import com.ixneren.dxkt.common.utils.download.DownloaderWrapper
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.coursecenter.domain.CourseDetailDataBean
import com.ixneren.dxkt.modules.download.domain.DownloadInfo
import com.ixneren.dxkt.modules.download.view.CircularProgressView
import com.ixneren.dxkt.modules.personal.ui.AppSetActivity
import com.ixneren.dxkt.utils.ToastUtils
import com.google.gson.Gson
import com.renraro.version.bean.SectionBean
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap

/**
 * @file: DownloadMoreCourseActivity
 * @function: 更多课程
 */
class DownloadMoreCourseActivity : BaseActivity(), DownloadController.Observer {


    /**
     * Filled by jsonExpand from the details response. getDownloadInfo dereferences it with !!, and
     * the catalog (and with it any selectable row) is requested only after this field is set in
     * jsonExpand.
     */
    private var courseDetailDataBean: CourseDetailDataBean? = null

    /**
     * Course id from the "vid" intent extra. It is used as a request parameter, in the
     * "course"+vid cache key, and as the courseId of every DownloadInfo.
     */
    private var vid: String? = null
    /**
     * Created anew on each successful catalog response and null before that, which is why every
     * refresh call checks it first.
     */
    private var downloadELVAdapter: DownloadELVAdapter? = null

    /**
     * Running total that check-all adds to, taking filesize2 in high definition and filesize
     * otherwise. It is reset to 0 only when check-all is cleared.
     */
    private var mSelectFileSize: Long = 0

    private val disposables = CompositeDisposable()

    //已选择的列表

    internal var list: ArrayList<String>? = ArrayList()


    /**
     * Chapters of the catalog, each holding its section list. getSectionCatalog replaces the whole
     * list, and the adapter reads it directly, so list positions are indexes into it.
     */
    var groups = ArrayList<SectionBean.DataBean.DirBean>()

    /**
     * Activity reference used as the context for the dialogs and Intents built in downloadClick.
     */
    private val instantce = this


    /**
     * Chosen definition, normal by default. It decides which size field is shown, summed and
     * written into new download tasks.
     */
    private var selectedDefinition: Int? = DWMediaPlayer.NORMAL_DEFINITION


    //不能再下载的节（未购、不可下载、已过期或已在下载列表中）
    val canotDownloadSectionMap = HashMap<String, SectionBean.DataBean.DirBean.JielistBean>()

    //所有节
    val allJieList = ArrayList<SectionBean.DataBean.DirBean.JielistBean>()

    /**
     * The details request is asynchronous, so initView and initListener run before any data
     * exists. initView leaves check-all and download unclickable until resetData enables them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_download_choice)
        vid = intent.getStringExtra("vid")
        getCourseDetailsData()
        initListener()
        initView()

    }

    private fun initView() {

        //初始化清晰度选择布局
        findViewById<ImageView>(R.id.iv_triangle)?.setImageResource(R.drawable.icon_triangle_down)
        //初始化全选点击效果
        findViewById<LinearLayout>(R.id.ll_check_all)?.isClickable = false
        //初始化底部下载点击效果
        findViewById<TextView>(R.id.tv_download)?.setClickable(false)
        // Consuming every group click stops chapters from collapsing. Together with expandGroup in
        // getSectionCatalog, this keeps all sections visible.
        findViewById<ExpandableListView>(R.id.downloadELV)
                .setOnGroupClickListener { parent, v, groupPosition, id ->
                    true
                }
        findViewById<ExpandableListView>(R.id.downloadELV).setDivider(null)
        //可用空间

        findViewById<TextView>(R.id.tv_free_space).setText("可用空间" + SystemUtils.getSDAvailableSize(context))

    }


    /**
     * Wires the definition selector, the close button, check-all, the download button and the link
     * to the download manager.
     */
    private fun initListener() {
        findViewById<LinearLayout>(R.id.ll_select_definition)?.setOnClickListener { showSelectDefinitionDialog() }
        // Close empties the selection before finishing.
        findViewById<TextView>(R.id.tv_close)?.setOnClickListener {
            list?.clear()
            if (downloadELVAdapter != null) {
                downloadELVAdapter?.notifyDataSetChanged()
            }
            finish()
        }
        // Check-all toggles on the current cb_all state. When it is checked, the selection and the
        // size total are cleared. Otherwise every section missing from canotDownloadSectionMap is
        // added. Example: 10 sections with 3 blocked adds 7 ids, and cb_all is checked only if at
        // least one id was added.
        findViewById<LinearLayout>(R.id.ll_check_all)?.setOnClickListener {
            list!!.clear()
            if (findViewById<CheckBox>(R.id.cb_all).isChecked) {
                mSelectFileSize = 0
                if (downloadELVAdapter != null) {
                    downloadELVAdapter?.notifyDataSetChanged()
                }
                findViewById<CheckBox>(R.id.cb_all).setChecked(false)
            } else {
                for (bean in allJieList) {
                    if (!canotDownloadSectionMap.containsKey(bean.getId())) {
                        list!!.add(bean.getVideo_id())
                        mSelectFileSize += if (selectedDefinition == DWMediaPlayer.HIGH_DEFINITION) bean.getFilesize2() else bean.getFilesize()
                    }
                }
                if (list!!.size > 0) {
                    findViewById<CheckBox>(R.id.cb_all).setChecked(true)
                }
            }
            // Elvis binds tighter than <=, so this reads (size or 0) <= 0. Download is enabled
            // exactly when at least one id is selected.
            findViewById<TextView>(R.id.tv_download).setEnabled(if (list?.size ?: 0 <= 0) false else true)
            if (downloadELVAdapter != null) {
                downloadELVAdapter?.notifyDataSetChanged()
            }
        }
        //开始下载
        findViewById<TextView>(R.id.tv_download)?.setOnClickListener { downloadClick() }
        //跳转下载的课程
        findViewById<RelativeLayout>(R.id.rl_download_manage).setOnClickListener {
            // Opens the download manager and closes this screen.
            val intent = Intent(this@DownloadMoreCourseActivity, DownloadHomeActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    /**
     * 创建下载任务
     */
    fun createDownloadTask() {
        // Each selected id goes to itemDownload, which checks the network setting again and skips
        // sections DataSet already knows. The selection is then cleared so a later pass does not
        // queue the same ids.
        if (list!!.size == 0) {
            Toast.makeText(baseContext, "没有视频下载", Toast.LENGTH_SHORT).show()
        } else {
            ToastUtils.showShort(this, "下载开始，可在下载管理中进行查看", ToastUtils.getPersonalCenterToastStyle())
            list?.run {
                for (i in list!!.indices) {
                    itemDownload(list!![i])
                }
            }
            // 下载完一次删掉之前的数据 避免下一次勾选 下载重复的数据
            list?.clear()
            allJieList.clear()
            canotDownloadSectionMap.clear()
            resetData()
        }
    }


    /**
     * Appends every section to allJieList. It puts a section into canotDownloadSectionMap unless
     * the section is bought, allowed, unexpired and its stored status is not 100, 200, 300 or 400.
     * Example: a bought, allowed, unexpired section with no DownloadInfo keeps status 0, hits
     * continue and stays selectable. The same section with status 400 is blocked. Both collections
     * are only appended to here.
     */
    private fun resetData() {

        // An empty catalog returns early and leaves the bar controls unclickable.
        if (groups == null || groups.size == 0) {
            return
        }
        for (i in 0 until groups.size) {
            val jielistBeans = groups[i]
            for (bean in jielistBeans.getJielist()) {
                allJieList.add(bean)
                var status = 0
                if (DataSet.getDownloadInfo(bean.video_id) != null) {
                    status = DataSet.getDownloadInfo(bean.video_id).status
                }
                //已购、可下载、未过期且不在下载列表中的节才可以下载
                if (bean.isBuy == 1 && Integer.parseInt(bean.getAllow_download()) == 1 && !bean.isExpire) {
                    // continue skips the put below, so reaching the put means the section is
                    // blocked.
                    if (!(status == 400 || status == 100 || status == 200 || status == 300)) {
                        continue
                    }
                }
                canotDownloadSectionMap.put(bean.id, bean)
            }
        }
        // Enabled only after the blocked map is complete, so check-all always works from the full
        // map.
        findViewById<LinearLayout>(R.id.ll_check_all)?.isClickable = true
        findViewById<TextView>(R.id.tv_download)?.setClickable(true)

    }


    /**
     * Gives the option matching selectedDefinition the theme color and the other a neutral color.
     * It also copies the choice into the bar label. It runs when the dialog opens and after each
     * pick.
     */
    private fun setDialogTextColor(tvHigh: TextView?, tvNormal: TextView?) {
        if (selectedDefinition == DWMediaPlayer.HIGH_DEFINITION) {
            tvHigh?.setTextColor(ContextCompat.getColor(context, R.color.theme))
            tvNormal?.setTextColor(ContextCompat.getColor(context, R.color.color_292929))
            findViewById<TextView>(R.id.tv_select_definition)?.text = "高清"
        } else {
            tvHigh?.setTextColor(ContextCompat.getColor(context, R.color.color_292929))
            tvNormal?.setTextColor(ContextCompat.getColor(context, R.color.theme))
            findViewById<TextView>(R.id.tv_select_definition)?.text = "标清"
        }
    }


    /**
     * Network type 0 refuses and type 1 downloads at once. Any other type reads
     * "wifi_download_yes" from the "DOUXUE" preferences. The value "2", which is also the default
     * when unset, shows a dialog leading to AppSetActivity. Any other value asks for confirmation
     * before calling createDownloadTask. In both dialogs the negative button carries the action
     * and the positive button cancels.
     */
    private fun downloadClick() {
        val networkType = Constants.getNetworkType(applicationContext)
        val sp = getSharedPreferences("DOUXUE", Context.MODE_PRIVATE)
        val wifi_download_yes = sp.getString("wifi_download_yes", "2")
        if (networkType == 0) {
            //无网络
            Toast.makeText(applicationContext, "没有网络连接！", Toast.LENGTH_SHORT).show()
        } else if (networkType == 1) {
            //WIFI下直接下载
            createDownloadTask()

        } else if (wifi_download_yes == "2") {
            //非WIFI状态，且不允许2/3/4G网络下载
            val builder = AlertDialog.Builder(instantce)
            builder.setTitle("提示：正在使用2/3/4G数据流量")
            builder.setMessage("为保护您的流量，当前系统设置为“不允许运营商网络下载”。如您需要继续播放网络下载，请前往个人中心设置——“允许运营商网络播放”。")
            builder.setNegativeButton("去设置") { dialog, which ->
                val intent = Intent(instantce, AppSetActivity::class.java)
                startActivity(intent)
                dialog.dismiss()
            }
            builder.setPositiveButton("取消") { dialog, which -> dialog.dismiss() }
            // The dialog is skipped while the activity is finishing, since showing a window then
            // can fail.
            if (!isFinishing) {
                builder.show()
            }
        } else {
            val builder = AlertDialog.Builder(instantce)
            builder.setTitle("提示：正在使用2/3/4G数据流量")
            builder.setMessage("使用运营商数据流量可能产生流量费用，您仍要继续下载吗？")
            builder.setNegativeButton("继续下载") { dialog, which -> createDownloadTask() }
            builder.setPositiveButton("取消") { dialog, which -> dialog.dismiss() }
            if (!isFinishing) {
                builder.show()
            }
        }
    }


    /**
     * Shows a bottom-anchored dialog for choosing the definition. The triangle icon points up
     * while it is open, and the dismiss listener turns it back down.
     */
    private fun showSelectDefinitionDialog() {
        if (isFinishing) return

        val dialog = AlertDialog.Builder(context)
                .setView(R.layout.dialog_definition_choice)
                .setOnDismissListener { findViewById<ImageView>(R.id.iv_triangle).setImageResource(R.drawable.icon_triangle_down) }
                .show()
        findViewById<ImageView>(R.id.iv_triangle)?.setImageResource(R.drawable.icon_triangle_up)
        // window is reached after show(), and all three styling calls go through it.
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val tvHigh = dialog.findViewById<TextView>(R.id.tv_high)
        val tvNormal = dialog.findViewById<TextView>(R.id.tv_normal)
        setDialogTextColor(tvHigh, tvNormal)

        dialog.findViewById<View>(R.id.tv_cancel)?.setOnClickListener { dialog.dismiss() }

        // Picking a definition redraws the rows, so their sizes switch between filesize and
        // filesize2, then closes the dialog.
        tvHigh?.setOnClickListener {
            selectedDefinition = DWMediaPlayer.HIGH_DEFINITION
            setDialogTextColor(tvHigh, tvNormal)
            if (downloadELVAdapter != null) {
                downloadELVAdapter?.notifyDataSetChanged()
            }
            dialog.dismiss()
        }

        tvNormal?.setOnClickListener {
            selectedDefinition = DWMediaPlayer.NORMAL_DEFINITION
            setDialogTextColor(tvHigh, tvNormal)
            if (downloadELVAdapter != null) {
                downloadELVAdapter?.notifyDataSetChanged()
            }
            dialog.dismiss()
        }


    }


    /**
     * Scans every chapter for sections with this video id. A match already in DataSet shows a
     * toast and ends the whole scan. Otherwise each match gets a DownloadInfo built from its
     * chapter and section indexes and inserted into DownloadController. The network check here
     * uses SharedPreferenceUtil with an empty default, so an unset value does not block.
     */
    private fun itemDownload(videoId: String) {
        val wifi_download_yes = SharedPreferenceUtil.getInstance().getString("wifi_download_yes", "")
        val uidString = SharedPreferenceUtil.getInstance().user.uidString
        if (Constants.getNetworkType(this) != 1 && wifi_download_yes == "2") {
            Toast.makeText(this, "非wifi状态下不能下载，请先设置", Toast.LENGTH_SHORT).show()
            return
        }
        for (i in groups.indices) {
            for (i1 in groups[i].getJielist().indices) {
                val jielistBean = groups[i].getJielist()[i1]
                if (jielistBean.getVideo_id() == videoId) {
                    if (DataSet.hasDownloadInfo(jielistBean.video_id)) {
                        ToastUtil.showShort("文件已存在或正在下载")
                        return
                    } else {
                        DownloadController.insertDownloadInfo(getDownloadInfo(i, i1))
                    }
                }
            }
        }
    }

    /**
     * Merges course fields from courseDetailDataBean, chapter fields from groups and section
     * fields into one DownloadInfo. Positions arrive 0-based and are written 1-based.
     */
    private fun getDownloadInfo(chaptePosition: Int, sectionPosition: Int): DownloadInfo {
        var downloadInfo: DownloadInfo?
        val video = courseDetailDataBean!!.data.video
        val bookImgUrl = video.getImgurl()
        val courseName = video.getVideo_title()
        val zhangSize = video.getDuration()
        // 课程章的信息
        val zhangBean = groups[chaptePosition]
        val zhangName = zhangBean.getVideo_title()
        val chapterId = zhangBean.getId()
        val order = zhangBean.getOrder()

        val sectionKey = HashMap<String, String>()
        sectionKey.put("group", zhangName)
        sectionKey.put("zhangid", chapterId)
        sectionKey.put("order", order)


        // 节的信息
        val sectionBean = zhangBean.getJielist().get(sectionPosition)
        val jieName = sectionBean.getVideo_title()
        val sectionId = sectionBean.getVideo_id()


        // The duration is trimmed of leading and trailing characters at or below a space. An empty
        // or missing duration becomes "".
        val sectionSuffix: String?
        if (!TextUtils.isEmpty(sectionBean.getDuration())) {
            sectionSuffix = sectionBean.getDuration().trim { it <= ' ' }
        } else {
            sectionSuffix = ""
        }


        // 节的唯一标示
        val id = sectionBean.getId()

        val isBuy = "" + sectionBean.getIsStudy()
        // 节排序
        val section = ((chaptePosition + 1) * 100 + (sectionPosition + 1)).toString() + ""

        // Example: chapter index 1 and section index 2 give section "203" from the line above,
        // pinji "2.3", and shouji "2.3 " followed by the section title.
        val pinji = "${chaptePosition + 1}.${sectionPosition + 1}"
        // 排序字段
        val shouji = pinji + " " + jieName

        // Non-positive sizes are stored as 0. For example, a filesize2 of -1 in high definition
        // gives 0L.
        val fileSize = when (selectedDefinition) {

            DWMediaPlayer.HIGH_DEFINITION -> if (sectionBean.getFilesize2() > 0) {
                sectionBean.getFilesize2()
            } else {
                0L
            }

            else -> if (sectionBean.getFilesize() > 0) {
                sectionBean.getFilesize()
            } else {
                0L
            }
        }

        //课程的唯一标示
        val courseId = vid
        val kechengLabel = courseDetailDataBean!!.data.video.show_tag_name
        val uidString = SharedPreferenceUtil.getInstance().user.uidString
        // The arguments are positional, so their order must match the DownloadInfo constructor.
        // The literals fill the fields a new task starts with.
        downloadInfo = DownloadInfo(pinji, section, isBuy, chapterId, id, bookImgUrl, courseName, sectionId, jieName, shouji, -1,
                courseId, zhangSize, sectionSuffix, 100, 0, "0", 0, kechengLabel, fileSize, uidString)
        return downloadInfo
    }


    //获取课程详情，判断是否过期
    private fun getCourseDetailsData() {

        // Both requests in this activity run on the io scheduler and deliver on the main thread,
        // where the handlers touch views.
        disposables.add(RetrofitSingleton.getInstance().getsApiService()
                .getCourseDEtailData(userUid.toString() + "", vid, "2", vid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { throwable ->
                    val json = SharedPreferenceUtil.getInstance().getString("course" + vid!!, "")
                    // After a failed request, cached details under "course"+vid are used only when
                    // the device is offline. Any other failure shows a toast and closes the
                    // screen.
                    if (!checkNetWorkStatus(context) && !TextUtils.isEmpty(json)) {
                        jsonExpand(json)
                    } else {
                        com.ixneren.dxkt.common.utils.http.ToastUtil.showShortToast(context, "未获取到课程，请联系工作人员")
                        finish()
                    }
                }
                .subscribe({ jsonObject ->
                    if (jsonObject.get("flag").asInt == 1) {
                        // Successful details are cached under "course"+vid for offline reuse and
                        // also under "unbuied_course"+vid, then parsed the same way cached JSON
                        // is.
                        SharedPreferenceUtil.getInstance().putString("course" + vid!!, Gson().toJson(jsonObject))
                        jsonObject.getAsJsonObject("data").getAsJsonObject("video")
                        val json = Gson().toJson(jsonObject)
                        SharedPreferenceUtil.getInstance().putString("unbuied_course" + vid!!, json)
                        jsonExpand(Gson().toJson(jsonObject))
                    } else {
                        // A flag other than 1 only shows the server message, so no catalog is
                        // requested and the list stays empty.
                        ToastUtil.showShort(jsonObject.get("msg").asString)
                    }
                }, { }))
    }

    /**
     * Parses the details, starts the catalog request, then treats a bought but expired course as
     * unbought by zeroing isbuy and the section buy count. The catalog response is delivered later
     * on the main thread, so it runs after this adjustment.
     */
    private fun jsonExpand(result: String) {
        courseDetailDataBean = Gson().fromJson(result, CourseDetailDataBean::class.java)
        //刷新课程目录列表
        getSectionCatalog()

        if (courseDetailDataBean!!.flag == 1) {
            val data = courseDetailDataBean!!.data
            val video = data.video
            //已购但已过期的课程按未购处理
            val isBuy = video.isbuy
            if (isBuy == 1 && data.isExpire()) {
                video.isbuy = 0
                video.setJie_buy_count(0)
                ToastUtil.showShort("已经过期，请重新购买")
            }
        }
    }


    /**
     * Loads the chapter and section tree for vid and the current user. On success it rebuilds the
     * adapter and the selection bookkeeping. On error or non-1 flag it only dismisses the loading
     * dialog.
     */
    private fun getSectionCatalog() {
        if (!isFinishing && loadingDialog != null) {
            loadingDialog.setTitleText("正在加载...")
        }

        disposables.add(RetrofitSingleton.getInstance()
                .getsApiService()
                .getVideoChapterAndSections(vid, SharedPreferenceUtil.getInstance().user.uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { throwable -> loadingDismiss() }
                .subscribe({ jsonObject ->
                    loadingDismiss()
                    // Only flag 1 builds the adapter; otherwise check-all and download stay
                    // unclickable.
                    if (jsonObject.get("flag").asInt == 1) {
                        val sectionBean = Gson().fromJson(jsonObject, SectionBean::class.java)
                        groups = sectionBean.getData().getDir()

                        // A fresh adapter reads the new groups. Expanding every index shows all
                        // sections at once.
                        downloadELVAdapter = DownloadELVAdapter()
                        findViewById<ExpandableListView>(R.id.downloadELV).setAdapter(downloadELVAdapter)
                        for (i in groups.indices) {
                            findViewById<ExpandableListView>(R.id.downloadELV).expandGroup(i)
                        }
                        // resetData runs after the adapter is set. Rows still work out their own
                        // state from the live download data whenever they are drawn.
                        resetData()
                    }
                }, { }))
    }

    /**
     * Detaching in onPause and attaching in onResume means update callbacks arrive only while the
     * screen is in the foreground.
     */
    override fun onPause() {
        DownloadController.detach(this)
        super.onPause()
    }

    override fun onResume() {
        DownloadController.attach(this)
        super.onResume()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * runOnUiThread moves the work to the main thread when the callback comes from elsewhere. The
     * badge shows the size of downloadingList and is hidden when the list is empty, then all rows
     * are redrawn.
     */
    override fun update() {
        runOnUiThread {
            findViewById<TextView>(R.id.tv_check_num).also {
                it.visibility = if (DownloadController.downloadingList.isEmpty()) View.INVISIBLE else View.VISIBLE
                it.text = DownloadController.downloadingList.size.toString()
            }
            if (downloadELVAdapter != null) {
                downloadELVAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * 适配器
     */
    inner class DownloadELVAdapter : BaseExpandableListAdapter() {

        /**
         * Positions index straight into groups and their section lists, so ids are plain positions
         * and hasStableIds is false.
         */
        override fun getGroupCount(): Int {
            return groups.size
        }

        override fun getChildrenCount(groupPosition: Int): Int {
            return groups[groupPosition].getJielist().size
        }

        override fun getGroup(groupPosition: Int): Any {
            return groups[groupPosition]
        }

        override fun getChild(groupPosition: Int, childPosition: Int): Any {
            return groups[groupPosition].getJielist()[childPosition]
        }

        override fun getGroupId(groupPosition: Int): Long {
            return groupPosition.toLong()
        }

        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return childPosition.toLong()
        }

        override fun hasStableIds(): Boolean {
            return false
        }

        /**
         * The header is the chapter order and title. For example, order "3" with title "A" shows
         * "3. A".
         */
        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
            val title = groups[groupPosition].getVideo_title()
            val order1 = groups[groupPosition].getOrder()
            val textView = View.inflate(this@DownloadMoreCourseActivity, R.layout.item_course_video_download_choice_group, null) as TextView
            textView.text = "$order1. $title"
            return textView
        }

        /**
         * Builds a new row on each call instead of reusing convertView. Every refresh therefore
         * rebuilds row state from the current selection, download status and definition.
         */
        override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
            val jielistBean = groups[groupPosition].getJielist()[childPosition]
            val childName = jielistBean.getVideo_title()
            val childSize = jielistBean.getDuration()
            val child_id = jielistBean.getVideo_id()
            val pinji = "${groupPosition + 1}.${childPosition + 1} "
            // 排序字段
            val shouji = pinji + childName
            val relativeLayout = View.inflate(this@DownloadMoreCourseActivity, R.layout.item_course_video_download_choice_child, null) as RelativeLayout
            val tv_info = relativeLayout.findViewById<TextView>(R.id.tv_info)
            val cb_checkbox = relativeLayout.findViewById<CheckBox>(R.id.cb_checkbox)
            // The box is checked when this section's video id is in the shared selection.
            cb_checkbox.setChecked(list!!.contains(child_id)) //判断有没有被选中，拿到它的id
            val iv_cannot_download = relativeLayout.findViewById<ImageView>(R.id.iv_cannot_download)
            val iv_down_load = relativeLayout.findViewById<ImageView>(R.id.iv_downloaded)
            val fl_down_load = relativeLayout.findViewById<FrameLayout>(R.id.fl_downloaded)
            val fl_download_pause = relativeLayout.findViewById<FrameLayout>(R.id.fl_download_pause)
            val cpv_download = relativeLayout.findViewById<CircularProgressView>(R.id.cpv_download)
            // 更新Child节的Item
            relativeLayout.findViewById<TextView>(R.id.tv_child_title).text = shouji
            //当前节的状态，是否已经下载
            var downloadWrapper: DownloaderWrapper? = null
            var state = 0
            // A live wrapper's status takes priority over the stored DataSet status. With neither,
            // state stays 0 and the row is treated as not downloaded.
            downloadWrapper = DownloadController.getDownloadWrapper(jielistBean.video_id)
            if (downloadWrapper != null) {
                //正在下载或之前下载过的节，DownloadController 中有对应的 downloadWrapper
                state = downloadWrapper.getStatus()
            } else {
                //判断有没有下载记录
                if (DataSet.getDownloadInfo(child_id) != null) {
                    state = DataSet.getDownloadInfo(child_id).getStatus()
                }
            }
            // There are three modes. A section that is not bought, not allowed or expired shows
            // the cannot-download icon. An eligible section with status 100, 200, 300 or 400 shows
            // the download frame. Any other eligible section shows the checkbox.
            if (jielistBean.isBuy == 1 && Integer.parseInt(jielistBean.getAllow_download()) == 1 && !jielistBean.isExpire) {
                //这条数据已在下载列表中，控制下载图标的显示
                if (state == 400 || state == 100 || state == 300 || state == 200) {
                    cb_checkbox.setVisibility(View.INVISIBLE)
                    fl_down_load.setVisibility(View.VISIBLE)
                    iv_cannot_download.setVisibility(View.INVISIBLE)


                    // 400 shows the downloaded icon. 100 and 200 show the progress frame, filled
                    // from the wrapper when one exists. 300 shows the continue icon.
                    when (state) {
                        400 -> {
                            fl_download_pause.visibility = View.GONE
                            iv_down_load.visibility = View.VISIBLE
                            iv_down_load.setImageResource(R.drawable.download_icon_checkbox_downloaded)
                        }
                        100,

                        200 -> {
                            fl_download_pause.visibility = View.VISIBLE
                            iv_down_load.visibility = View.GONE
                            if (downloadWrapper != null)
                                cpv_download.progress = downloadWrapper!!.getDownloadProgressBarValue().toInt()
                        }
                        300 -> {
                            fl_download_pause.visibility = View.GONE
                            iv_down_load.visibility = View.VISIBLE
                            iv_down_load.setImageResource(R.drawable.download_icon_checkbox_continue_download)
                        }

                        else -> {}
                    }
                } else {
                    cb_checkbox.setVisibility(View.VISIBLE)
                    fl_down_load.setVisibility(View.INVISIBLE)
                    iv_cannot_download.setVisibility(View.INVISIBLE)
                }
            } else {
                cb_checkbox.setVisibility(View.INVISIBLE)
                fl_down_load.setVisibility(View.INVISIBLE)
                iv_cannot_download.setVisibility(View.VISIBLE)
            }
            // Sizes are divided by 1024 with integer division. Example: a size of 5120 shows "5MB
            // ", and any size under 1024 shows only blanks.
            val fileSize = if (selectedDefinition == DWMediaPlayer.HIGH_DEFINITION) {
                if (jielistBean.filesize2 / 1024 != 0L) (jielistBean.filesize2 / 1024).toString() + "MB  " else "  "
            } else {
                if (jielistBean.filesize / 1024 != 0L) (jielistBean.filesize / 1024).toString() + "MB  " else "  "
            }
            // The "已下载" label is appended only when state is 400.
            tv_info.text = childSize.toString() + "  " + fileSize +
                    if (state == 400) "已下载" else ""

            // A row without a visible checkbox controls an existing download. Otherwise a click
            // toggles the section in the shared selection.
            relativeLayout.setOnClickListener(View.OnClickListener {
                if (cb_checkbox.visibility == View.INVISIBLE) {
                    //没有显示checkbox 点击item 暂停或继续下载
                    if (jielistBean.isBuy == 1) {
                        if (Integer.parseInt(jielistBean.getAllow_download()) == 1) {
                            if (jielistBean.isExpire) return@OnClickListener
                            // Rows whose status came only from DataSet have no wrapper, so clicks
                            // on them do nothing.
                            if (downloadWrapper == null) return@OnClickListener
                            // The status is read again at click time: 200 pauses, 300 starts, and
                            // other values are ignored.
                            when (downloadWrapper!!.getStatus()) {

                                200 -> {
                                    downloadWrapper!!.pause()
                                    fl_download_pause.visibility = View.GONE
                                    iv_down_load.visibility = View.VISIBLE
                                    iv_down_load.setImageResource(R.drawable.download_icon_checkbox_continue_download)
                                }

                                300 -> {
                                    downloadWrapper!!.start()
                                    fl_download_pause.visibility = View.VISIBLE
                                    iv_down_load.visibility = View.GONE
                                    if (downloadWrapper != null)
                                        cpv_download.progress = downloadWrapper!!.getDownloadProgressBarValue().toInt()
                                }
                            }
                        }
                    }
                } else {
                    if (list!!.contains(child_id)) {
                        cb_checkbox.setChecked(false)
                        list!!.remove(child_id)
                    } else {
                        cb_checkbox.setChecked(true)
                        list!!.add(child_id)
                    }
                    // cb_all stays checked only while every selectable section is selected. For
                    // example, 10 sections with 3 blocked check it at 7 selected.
                    findViewById<CheckBox>(R.id.cb_all).setChecked(
                            list!!.size == allJieList.size - canotDownloadSectionMap.size)
                    findViewById<TextView>(R.id.tv_download).setEnabled(if (list?.size ?: 0 > 0) true else false)
                }
            })
            return relativeLayout
        }

        /**
         * Every child reports itself selectable, so taps on rows go through to the click listener
         * set in getChildView.
         */
        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
            return true
        }
    }


}
