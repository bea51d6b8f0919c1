/*
 * Lists download tasks (TasksManagerModel) in a RecyclerView and lets the user start and pause
 * them, or, in editing mode, select rows for deletion. Each bind registers its holder with
 * TasksManager under the task id, and the holder's update methods turn a status code, bytes so far
 * and total size into the status text, size text, progress value and bar drawable. Taps go through
 * one shared listener that finds the holder from the item view's tag: in editing mode it toggles
 * the task in two parallel selection lists and hands both to OnItemCheckClickListener, otherwise
 * it starts or pauses the FileDownloader task by its current status. setData and setEditingStatus
 * do not redraw, so callers refresh the adapter after them.
 */
package com.ixneren.dxkt.modules.download.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixneren.dxkt.base.BaseViewHolder;
import com.ixneren.dxkt.modules.download.ui.CCFileDownloadListener;
import com.ixneren.dxkt.modules.download.ui.DownloadingActivity;
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManager;
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManagerModel;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.piwik.sdk.extra.TrackHelper;

/**
 * 下载列表
 */
public class DownloadingCCLiveAdapter extends RecyclerView.Adapter<DownloadingCCLiveAdapter.DownloadViewHolder> {

    /**
     * The owning activity, used as the Context for inflation, size formatting, drawables and
     * analytics.
     */
    private DownloadingActivity context;
    private boolean isEditing = false;//是否是编辑状态
    /**
     * Ids are kept as strings, so every lookup goes through String.valueOf(id); the tap handler
     * adds and removes here and in selectedInfoList together so the two stay in step.
     */
    private List<String> selectedIdList = new ArrayList<>();//当前选中的要删除的条目
    private List<TasksManagerModel> selectedInfoList = new ArrayList<>();//当前选中的要删除的条目
    private OnItemCheckClickListener onItemCheckClickListener;//对选项按钮进行监听
    private List<TasksManagerModel> list = new ArrayList<>();

    public DownloadingCCLiveAdapter(DownloadingActivity context) {
        this.context = context;
    }

    /**
     * One listener is shared by all rows; it relies on onBindViewHolder having stored the holder
     * as the item view's tag, and a view with no tag is ignored.
     */
    private View.OnClickListener taskActionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getTag() == null) {
                return;
            }

            DownloadingCCLiveAdapter.DownloadViewHolder holder = (DownloadingCCLiveAdapter.DownloadViewHolder) v.getTag();
            int id = holder.getId();
            // Read before the branch; in editing mode this same model is added to or removed from
            // selectedInfoList, and removal finds it through equals.
            TasksManagerModel tasksManagerModel1 = TasksManager.getImpl().getById(id);//从任务管理器获取model
//目前该页面主要处理两个事件   1.编辑-选中---和未编辑时的下载，暂停功能
            if (isEditing) {//如果是编辑状态
                if (selectedIdList.contains(String.valueOf(id))) {//如果当前被选中
                    selectedIdList.remove(String.valueOf(id));//id从已选中列表移除
                    selectedInfoList.remove(tasksManagerModel1);//info从已选中列表移除
                    holder.ivCheck.setBackgroundResource(R.drawable.download_icon_checkbox_nocheck_44);//界面改变
                } else {//如果当前未被选中
                    selectedIdList.add(String.valueOf(id));//id加入已选中列表
                    selectedInfoList.add(tasksManagerModel1);//info加入已选中列表
                    holder.ivCheck.setBackgroundResource(R.drawable.download_icon_checkbox_checked_red);//界面改变
                    TrackHelper.track().event("mydownload_downloading_edit_chooseone", "click")
                            .name("我的下载-正在缓存-编辑-选中小节").with(MyApplication.getInstance().getTracker());
                    MobclickAgent.onEvent(context, "mydownload_downloading_edit_chooseone");
                }

                // Both lists are passed by reference after each toggle, so the listener holds the
                // very objects this adapter keeps changing.
                if (onItemCheckClickListener != null) {//监听器传输数据
                    onItemCheckClickListener.resetSelectedList(selectedIdList);
                    onItemCheckClickListener.resetSelectedInfoList(selectedInfoList);
                }
            } else {//非编辑状态
                // Outside editing mode a tap acts only on tasks in stage 10 and only once
                // TasksManager is ready; the download status -2, -1 or 5 restarts the task, 1, 2,
                // 3 or 6 pauses it, and any other status leaves it alone.
                if (tasksManagerModel1.getTaskStatus() == 10 && TasksManager.getImpl().isReady()) {
                    int status = TasksManager.getImpl().getStatus(id, tasksManagerModel1.getPath());
                    switch (status) {
                        case -2:
                        case -1:
                        case 5:
                            //重新开始下载
                            startDownloadTask(holder, tasksManagerModel1);
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 6:
                            //下载进行中则暂停
                            FileDownloader.getImpl().pause(id);
                            break;
                    }
                }

            }
        }
    };

    @NonNull
    @Override
    public DownloadingCCLiveAdapter.DownloadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.downloading_recycle_item_downloading, parent, false);
        // The listener is set on the whole item view, so a tap anywhere on the row toggles
        // selection or download state.
        view.setOnClickListener(this.taskActionOnClickListener);//item具有监听切换状态的功能
        return new DownloadingCCLiveAdapter.DownloadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DownloadingCCLiveAdapter.DownloadViewHolder holder, int position) {
        TasksManagerModel model = list.get(position);
        if (model == null) {
            return;
        }
        // Reset on every bind, because a recycled view now stands for a different task and the
        // click handler reads the holder from this tag.
        holder.itemView.setTag(holder);//每一个holder的view的tag都是其本身
        holder.fileName.setText(model.getVideoTitle());//文件名设置
        // The holder's id has to be set before updateViewHolder, so TasksManager links this
        // recycled holder to the task it now shows.
        holder.update(model.getId());//holder更新id
        TasksManager.getImpl().updateViewHolder(model.getId(), holder);//任务管理器更新holder
        final int taskStatus = model.getTaskStatus();//获取任务状态
        // Checkbox visibility and image are redrawn on each bind from selectedIdList, which is how
        // setSelectedIdList's notifyDataSetChanged updates every checkbox.
        if (isEditing) {
            holder.ivCheck.setVisibility(View.VISIBLE);
            if (selectedIdList.contains(String.valueOf(model.getId()))) {
                holder.ivCheck.setBackgroundResource(R.drawable.download_icon_checkbox_checked_red);
            } else {
                holder.ivCheck.setBackgroundResource(R.drawable.download_icon_checkbox_nocheck_44);
            }
        } else {
            holder.ivCheck.setVisibility(View.GONE);
        }

        // Unzip codes 18 and 21 are drawn even before TasksManager is ready, while 20 and the
        // download stage 10 wait for it and leave the row as it was last drawn until then.
        if (taskStatus == 18) {//如果等待解压
            holder.updateUnZipStatus(18, model.getTotal());
        } else if (taskStatus == 21) {//如果解压错误
            holder.updateUnZipStatus(21, model.getTotal());
        } else if (taskStatus == 20 && TasksManager.getImpl().isReady()) {//如果解压完成
            holder.updateUnZipStatus(20, model.getTotal());
        } else if (taskStatus == 10 && TasksManager.getImpl().isReady()) {//如果任务处于下载阶段
            int status = TasksManager.getImpl().getStatus(model.getId(), model.getPath());//获取item状态

            // The checks run in order: status 0 starts a new task and shows waiting with zero
            // sizes, statuses 1, 6 and 2 are drawn as downloading, a missing target and temp file
            // then shows the failed style 16 before isDownloaded is asked, and status 3 is drawn
            // with code 14 so the downloading drawable is used.
            if (status == 0) {//如果状态无效
                startDownloadTask(holder, model);
                holder.updateNotDownloaded(11, 0, 0);
            } else if (status == 1
                    || status == 6
                    || status == 2) {//如果等待或连接中
                holder.updateDownloading(model.getId(), status, TasksManager.getImpl().getSoFar(model.getId()), TasksManager.getImpl().getTotal(model.getId()));//更新视图
            } else if (!new File(model.getPath()).exists()      //如果本地没有下载数据
                    && !new File(FileDownloadUtils.getTempPath(model.getPath())).exists()) {
                holder.updateNotDownloaded(16, 0, 0);//固定状态和数据更新界面
            } else if (TasksManager.getImpl().isDownloaded(status)) {//如果已下载
                holder.updateDownloaded(TasksManager.getImpl().getTotal(model.getId()));//更新
            } else if (status == 3) {//如果出现进度
                holder.updateDownloading(model.getId(), 14, TasksManager.getImpl().getSoFar(model.getId()), TasksManager.getImpl().getTotal(model.getId()));
            } else {//普通更新
                // Every remaining status is drawn as paused (15) with the bytes downloaded so far.
                holder.updateNotDownloaded(15, TasksManager.getImpl().getSoFar(model.getId()), TasksManager.getImpl().getTotal(model.getId()));
            }
        }


    }

    /**
     * Only sets the flag; checkboxes appear or hide once the caller refreshes the list.
     */
    public void setEditingStatus(boolean status) {//设置是否编辑状态
        isEditing = status;
    }

    /**
     * Replaces the list by reference without notifying, so the caller triggers the redraw.
     */
    public void setData(List<TasksManagerModel> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The list given here is the one the tap handler then changes in place; every row is redrawn
     * to match it.
     */
    public void setSelectedIdList(List<String> list) {//控制已选中项目
        selectedIdList = list;
        notifyDataSetChanged();
    }

    /**
     * The shared listener is initialised with this activity before it is attached to the new task.
     */
    private void startDownloadTask(DownloadingCCLiveAdapter.DownloadViewHolder holder, TasksManagerModel tasksManagerModel) {

        CCFileDownloadListener.getIns().init(context);
        // The task writes to the model's path, retries up to 10 times and asks for at most 600
        // progress callbacks; it and the holder are recorded with TasksManager before start is
        // called.
        final BaseDownloadTask task = FileDownloader.getImpl().create(tasksManagerModel.getUrl())
                .setPath(tasksManagerModel.getPath())
                .setAutoRetryTimes(10)//重试次数
                .setCallbackProgressTimes(600)//更新进度的相应次数(会在左右的进度处理回调中) 如果<=0表示禁用进度
                .setListener(CCFileDownloadListener.getIns());

        TasksManager.getImpl().addDownloadTask(task);
        TasksManager.getImpl().updateViewHolder(holder.getId(), holder);
        task.start();

    }


    /**
     * Holds one row's views and the id of the task it currently shows; the id is reassigned on
     * each bind because holders are recycled.
     */
    public class DownloadViewHolder extends BaseViewHolder {
        private TextView fileName;
        private ProgressBar downloadPb;
        private TextView downloadSpeedTv;
        private TextView tvDownloadPercent;
        private int id;
        private ImageView ivCheck;

        void update(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        DownloadViewHolder(View itemView) {
            super(itemView);
            fileName = (TextView) itemView.findViewById(R.id.id_file_name);
            downloadPb = (ProgressBar) itemView.findViewById(R.id.id_download_progressbar);
            downloadSpeedTv = (TextView) itemView.findViewById(R.id.tv_status);
            tvDownloadPercent = (TextView) itemView.findViewById(R.id.tv_download_percent);
            ivCheck = (ImageView) itemView.findViewById(R.id.iv_check);
        }

        /**
         * The drawable is set first, then the status text; percent is a fraction, so 256 KB of
         * 1024 KB gives 0.25 and a bar of 25 out of 100, while a zero total gives 0 and no
         * division by zero.
         */
        public void updateNotDownloaded(final int status, final long sofar, final long total) {
            setDownloadProgressViewStyle(status);
            String text = "";
            text = parseStatus(status);
            downloadSpeedTv.setText(text);

            final float percent = status >= 17 ? 100 : total > 0 ?
                    (sofar / (float) total) : 0;
            tvDownloadPercent.setText(Formatter.formatFileSize(context, sofar) + "/" + Formatter.formatFileSize(context, total));
            downloadPb.setMax(100);
            downloadPb.setProgress((int) (percent * 100));


        }

        @Override
        protected void bind(Object object) {

        }

        public void updateDownloading(final int id, final int status, final long sofar, final long total) {
            // Without a speed argument 0 is passed, which is shown only in the waiting text of
            // status 11.
            updateDownloading(id, status, sofar, total, 0);
        }

        @SuppressLint("SetTextI18n")
        public void updateDownloading(final int id, final int status, final long sofar, final long total, final int speed) {

            final float percent = status >= 17 ? 100 : total > 0 ?
                    (sofar / (float) total) : 0;
            int percentInt = (int) (100 * percent);
            String sofarFormat = percentInt + "%";
            setDownloadProgressViewStyle(status);
            downloadSpeedTv.setText("下载中");
            tvDownloadPercent.setVisibility(View.VISIBLE);
            tvDownloadPercent.setText(Formatter.formatFileSize(context, sofar) + "/" + Formatter.formatFileSize(context, total));

            downloadPb.setMax(100);
            downloadPb.setProgress(percentInt);
            // Status 11 replaces the downloading label set above with the waiting label and
            // appends "/" and the speed number to the size text.
            if (status == 11) {
                downloadSpeedTv.setText("等待中...");
                tvDownloadPercent.setVisibility(View.VISIBLE);
                tvDownloadPercent.setText(Formatter.formatFileSize(context, sofar) + "/" + Formatter.formatFileSize(context, total) + "/" + speed);
            }

        }

        /**
         * Code 18 falls to the default finish drawable, and both sides of the size text show the
         * total, so a finished 5 MB file reads as 5 MB of 5 MB.
         */
        public void updateDownloaded(long total) {
            setDownloadProgressViewStyle(18);
            downloadPb.setMax(100);
            downloadPb.setProgress(100);
            downloadSpeedTv.setText("已完成");
            tvDownloadPercent.setText(Formatter.formatFileSize(context, total) + "/" + Formatter.formatFileSize(context, total));
        }

        @SuppressLint("SetTextI18n")
        public void updateUnZipStatus(final int status, final long total) {
            String text = parseStatus(status);
            if (!text.equals("下载中")) {
                downloadSpeedTv.setText(text);
            }
            setDownloadProgressViewStyle(status);
            downloadPb.setMax(100);
            downloadPb.setProgress(100);
        }

        public void zipFinishRefreshAdapter() {
            // Redraws the whole list through a holder reference, since the holder is an inner
            // class of this adapter.
            notifyDataSetChanged();
        }


        /**
         * Codes 11 to 21 other than 16 have their own labels; 16 and any other code get the
         * download-failed label.
         */
        private String parseStatus(int status) {
            String text = "";
            switch (status) {
                case 11:
                    text = "等待中...";
                    break;
                case 12:
                    text = "连接中";
                    break;
                case 13:
                    text = "资源已连接";
                    break;
                case 14:
                    text = "下载中";
                    break;
                case 15:
                    text = "已暂停";
                    break;
                case 17:
                    text = "完成";
                    break;
                case 18:
                    text = "等待解压";
                    break;
                case 19:
                    text = "解压中";
                    break;
                case 20:
                    text = "解压完成";
                    break;
                case 21:
                    text = "解压错误";
                    break;
                default:
                    text = "下载失败";
                    break;
            }
            return text;
        }


        /**
         * Only 14, 15 and 16 have their own drawables; every other code, the unzip codes included,
         * uses the finish drawable.
         */
        private void setDownloadProgressViewStyle(int status) {
            switch (status) {
                case 14://下载中
                    downloadPb.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_progress_ing_bg));
                    break;
                case 15://已暂停
                    downloadPb.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_progress_pause_bg));
                    break;
                case 16://下载失败
                    downloadPb.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_progress_fail_bg));
                    break;
                default:
                    downloadPb.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_progress_finish_bg));
            }
        }

    }

    /**
     * Receives the live selection lists after every toggle in editing mode.
     */
    public interface OnItemCheckClickListener {
        void resetSelectedList(List<String> list);

        void resetSelectedInfoList(List<TasksManagerModel> list);
    }

    /**
     * Works like setSelectedIdList for the model list; the two should be given matching lists,
     * since the tap handler edits both together.
     */
    public void setSelectedInfoList(List<TasksManagerModel> list) {//控制已选中项目
        selectedInfoList = list;
        notifyDataSetChanged();
    }


    public void setOnItemCheckClickListener(OnItemCheckClickListener onItemCheckClickListener) {//对选项按钮进行监听
        this.onItemCheckClickListener = onItemCheckClickListener;
    }
}
