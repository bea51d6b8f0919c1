/*
 * Binds VideoStreamView items into video tiles. convert does the full bind: it sizes the tile from
 * the screen width and the item count, moves the item's camera SurfaceView into the tile's
 * FrameLayout, then sets the name, camera visibility, mic icon and teacher badge from the item's
 * stream. convertPayloads is the partial-refresh path: it repeats only the name, visibility and
 * icon updates, so layout and surface stay as they are. Tile sizes depend on data.size at bind
 * time, so already bound tiles keep their old size until they are fully rebound.
 */
package com.ixneren.dxkt.compont.xbk.video.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.compont.xbk.model.VideoStreamView
import com.valtarix.ixneren.R

/**
 * 显示视频信息的适配器类
 */
class XbkVideoAdapter(layoutResId: Int, data: MutableList<VideoStreamView>?) : BaseQuickAdapter<VideoStreamView, BaseViewHolder>(layoutResId, data) {

    /**
     * A null item returns without touching the views, so a recycled holder keeps showing whatever
     * it last displayed.
     */
    override fun convert(helper: BaseViewHolder, item: VideoStreamView?) {

        //初始化视图
        val flVideoRoot = helper.getView<FrameLayout>(R.id.fl_video_root)
        val tvUserName = helper.getView<TextView>(R.id.tv_user_name)
        val ivMic = helper.getView<ImageView>(R.id.iv_mic)
        val ivTeacherIcon = helper.getView<ImageView>(R.id.iv_teacher_icon)


        if (item != null) {

            //刷新布局
            refreshItemLayout(helper)

            //摄像头视图
            val surfaceViewList = item.surfaceViewList

            if (surfaceViewList != null) {
                // Places this surface above other surfaces in the window; without it a SurfaceView
                // can be hidden by another SurfaceView's surface.
                surfaceViewList.setZOrderMediaOverlay(true)
                //父窗体
                val parent = surfaceViewList.parent

                // A view can have only one parent, and addView throws if the surface is still
                // attached to a tile it was bound to before.
                if (parent != null && parent is ViewGroup) {
                    parent.removeView(surfaceViewList)
                }

                // Clears any surface a recycled holder still holds from an earlier item.
                if (flVideoRoot.getChildCount() != 0) {
                    flVideoRoot.removeAllViews()
                }

                flVideoRoot.addView(surfaceViewList)
            } else {
                // Emptied so a reused tile never keeps showing another user's camera.
                flVideoRoot.removeAllViews()
            }

            //加载用户真实姓名
            var userName: String = ""
            // With a null stream the name is empty, the video area is hidden, the mic shows closed
            // and the teacher badge is hidden.
            val subscribeRemoteStream = item.stream

            if (subscribeRemoteStream != null) {
                // 若当前流属于老师则特殊处理
                if (subscribeRemoteStream.userRole == 0) {
                    // userRole 0 gets this fixed label instead of userName, and the same check
                    // drives the teacher badge below.
                    userName = "老师"
                } else {
                    userName = subscribeRemoteStream.userName ?: ""
                }
            }

            //显示用户姓名
            tvUserName.setText(userName)

            //显示摄像头
            flVideoRoot.visibility = if (subscribeRemoteStream != null && subscribeRemoteStream.isAllowVideo) View.VISIBLE else View.GONE
            //显示麦克风状态
            ivMic.setImageResource(if (subscribeRemoteStream != null && subscribeRemoteStream.isAllowAudio) R.drawable.xbk_mic_open_icon else R.drawable.xbk_mic_close_icon)
            // 显示老师标签
            ivTeacherIcon.setVisibility(if (subscribeRemoteStream != null && subscribeRemoteStream.userRole == 0) View.VISIBLE else View.GONE)

        }
    }


    /**
     * Mirrors the status block of convert but does not re-attach the surface or resize the tile,
     * and it ignores the payload contents. Any change to that block must be made in both methods.
     */
    override fun convertPayloads(helper: BaseViewHolder, item: VideoStreamView?, payloads: MutableList<Any>) {
        super.convertPayloads(helper, item, payloads)

        val flVideoRoot = helper.getView<FrameLayout>(R.id.fl_video_root)
        val tvUserName = helper.getView<TextView>(R.id.tv_user_name)
        val ivMic = helper.getView<ImageView>(R.id.iv_mic)
        val ivTeacherIcon = helper.getView<ImageView>(R.id.iv_teacher_icon)

        if (item != null) {

            //加载用户真实姓名
            var userName: String = ""
            val subscribeRemoteStream = item.stream

            if (subscribeRemoteStream != null) {
                // 若当前流属于老师则特殊处理
                if (subscribeRemoteStream.userRole == 0) {
                    userName = "老师"
                } else {
                    userName = subscribeRemoteStream.userName ?: ""
                }
            }

            //显示用户姓名
            tvUserName.setText(userName)

            //显示摄像头
            flVideoRoot.visibility = if (subscribeRemoteStream != null && subscribeRemoteStream.isAllowVideo) View.VISIBLE else View.GONE
            //显示麦克风状态
            ivMic.setImageResource(if (subscribeRemoteStream != null && subscribeRemoteStream.isAllowAudio) R.drawable.xbk_mic_open_icon else R.drawable.xbk_mic_close_icon)
            // 显示老师标签
            ivTeacherIcon.setVisibility(if (subscribeRemoteStream != null && subscribeRemoteStream.userRole == 0) View.VISIBLE else View.GONE)

        }
    }

    /**
     * 刷新视图状态
     * @param helper
     */
    private fun refreshItemLayout(helper: BaseViewHolder) {

        //首先获取屏幕宽度
        val windowManager = UIUtils.getContext()?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val defaultDisplay = windowManager.defaultDisplay
        val width = defaultDisplay.width
        // The height is width times 9/16; for a 1080 px wide screen v_height = 607.5.
        val v_height = width * 0.5625//获取视图高度(视图分辨率16:9)
        // The size of the whole list picks the grid; with 0 or more than 6 items the layout params
        // are left unchanged.
        val dataSize = data.size//显示数据个数

        if (1 == dataSize) {
            // A single 4:3 tile: 1.3333 × 607.5 ≈ 810 wide, 607 high after toInt truncates.
            val vv_width = 1.3333 * v_height//宽：高 4:3
            val layoutParams = helper.itemView.layoutParams as RecyclerView.LayoutParams
            layoutParams.width = vv_width.toInt()
            layoutParams.height = v_height.toInt()
            layoutParams.setMargins(0, 0, 0, 0)
            helper.itemView.layoutParams = layoutParams
        } else if (2 == dataSize) {

            // Two side by side with 6 px left over: (1080 − 6) / 2 = 537 by integer division,
            // height 0.75 × 537 → 402.
            val vv_width = (width - 6) / 2
            val vv_height = 0.75 * vv_width
            val layoutParams = helper.itemView.layoutParams as RecyclerView.LayoutParams
            layoutParams.width = vv_width
            layoutParams.height = vv_height.toInt()

            //margin
            val marginLeft = if (helper.layoutPosition % 2 == 0) 0 else UIUtils.dip2px(3)
            val marginRight = if (helper.layoutPosition % 2 == 1) 0 else UIUtils.dip2px(3)
            layoutParams.setMargins(marginLeft, 0, marginRight, 0)
            helper.itemView.layoutParams = layoutParams

        } else if (3 <= dataSize && 4 >= dataSize) {
            // A 2×2 grid sized from v_height. The names are swapped: (607.5 − 6) / 2 = 300.75
            // becomes the height (300), and 1.3333 × 300.75 ≈ 401 becomes the width (400).
            val vv_width = (v_height - 6) / 2
            val vv_height = 1.3333 * vv_width

            val layoutParams = helper.itemView.layoutParams as RecyclerView.LayoutParams
            layoutParams.width = vv_height.toInt()
            layoutParams.height = vv_width.toInt()

            //margin
            val marginLeft = if (helper.layoutPosition % 2 == 0) 0 else UIUtils.dip2px(3)
            val marginRight = if (helper.layoutPosition % 2 == 1) 0 else UIUtils.dip2px(3)

            // Only the top row, positions 0 and 1, gets the gap below it.
            val marginBottom = if (helper.layoutPosition < 2) UIUtils.dip2px(6) else 0

            layoutParams.setMargins(marginLeft, 0, marginRight, marginBottom)
            helper.itemView.layoutParams = layoutParams

        } else if (5 <= dataSize && 6 >= dataSize) {
            // Three columns: (1080 − 12) / 3 = 356 wide, 267 high.
            val vv_width = (width - 12) / 3
            val vv_height = vv_width * 0.75

            val layoutParams = helper.itemView.layoutParams as RecyclerView.LayoutParams
            layoutParams.width = vv_width
            layoutParams.height = vv_height.toInt()

            var marginLeft = 0
            var marginRight = 0

            // The columns get 0/4, 2/2 and 4/0 dp, so each one gives up the same 4 dp.
            when (helper.layoutPosition % 3) {
                0 -> {
                    marginLeft = 0
                    marginRight = UIUtils.dip2px(4)
                }

                1 -> {
                    marginLeft = UIUtils.dip2px(2)
                    marginRight = UIUtils.dip2px(2)
                }

                2 -> {
                    marginLeft = UIUtils.dip2px(4)
                    marginRight = 0
                }
            }

            //底部边距
            val marginBottom = if (helper.layoutPosition < 3) UIUtils.dip2px(6) else 0

            layoutParams.setMargins(marginLeft, 0, marginRight, marginBottom)

            helper.itemView.layoutParams = layoutParams

        }

    }
}
