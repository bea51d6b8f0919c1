/*
 * Binds the download task records held by TasksManager to rows of a RecyclerView, turning each
 * record's stored task status and the FileDownloader status into an icon, a progress bar and a
 * status text. Binding drives the work. A first-time task is started, and a task whose download
 * has finished but is not yet unzipped has its unzip started. Each row's holder is attached both
 * as the item view's tag and as the live task's tag. Clicks read the holder back from the tag to
 * restart or pause a download or to report a finished task to the DownloadItemClickListener, and
 * unzip results are written back to the model and the database.
 */
package com.ixneren.dxkt.modules.live.cclivebackdownload;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.modules.download.ui.CCFileDownloadListener;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.valtarix.ixneren.R;

import java.io.File;

/**
 * Row positions map straight to indices of TasksManager's model list, so getItemCount and
 * onBindViewHolder must both read that same list.
 */
public class CCLiveDownloadListAdapter extends RecyclerView.Adapter<CCLiveDownloadListAdapter.DownloadViewHolder>{
    private DownloadItemClickListener mItemClickListener;
    /**
     * Used to inflate rows, to load drawables and to initialise the shared download listener
     * before each task is created.
     */
    private BaseActivity context;
    /**
     * One listener instance serves every row; the row is identified only through the holder stored
     * as the view's tag in onBindViewHolder, so a view clicked before its first bind has a null
     * tag and is ignored.
     */
    private View.OnClickListener taskActionOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getTag() == null) {
                return;
            }

            DownloadViewHolder holder = (DownloadViewHolder) v.getTag();
            int id = holder.getId();
            // getById can return null if the task was removed after binding; such clicks are ignored.
            TasksManagerModel model = TasksManager.getImpl().getById(id);
            if (model == null) {
                return;
            }
            // 下载阶段的任务
            if (model.getTaskStatus() == 10
                    && TasksManager.getImpl().isReady()) {

                // Only records still in the download phase are acted on, and only while the
                // download service is connected; the live FileDownloader status then decides
                // between restarting and pausing, and any other status, such as a completed
                // download, does nothing.
                final int status = TasksManager.getImpl().getStatus(id, model.getPath());

                switch (status){

                    /** 暂停、错误或重试状态，点击开始下载 */
                    case -2:
                    case -1:
                    case 5:

                        // Restarting builds a fresh task for the same URL and path rather than
                        // reusing an old task object, and rebinds this holder to it.
                        startDownloadTask(holder, model);
                        break;

                    /** 正在下载，点击暂停下载 */
                    case 1:
                    case 2:
                    case 3:
                    case 6:
                        // Pausing goes by id through FileDownloader, so it needs no task object
                        // registered in TasksManager.
                        FileDownloader.getImpl().pause(id);

                        break;

                    default:
                        break;

                }
            }

            // 解压完成的任务
            if (model.getTaskStatus() == 20){

                // Records whose unzip has completed are handed to the listener by id; without a
                // listener the click has no effect.
                if (mItemClickListener!=null){
                    mItemClickListener.onFinishTaskClick(holder.getId());
                }
            }
        }
    };


    public CCLiveDownloadListAdapter(BaseActivity context){
        this.context = context;
    }

    public void setItemClickListener(DownloadItemClickListener listener){
        mItemClickListener = listener;
    }


    /**
     * Order matters: the shared listener is initialised with the activity before it is attached,
     * and the task is registered in TasksManager before updateViewHolder so that call finds it and
     * sets the holder as the task's tag. Only then is the task started, so the tag is already in
     * place when the first callback arrives.
     */
    private void startDownloadTask(DownloadViewHolder holder, TasksManagerModel model){

        CCFileDownloadListener.getIns().init(context);

        // The target path is the record's stored path, which onBindViewHolder and removeTask also
        // use to find the file on disk.
        BaseDownloadTask task = FileDownloader.getImpl().create(model.getUrl())
                .setPath(model.getPath())
                .setAutoRetryTimes(10) //设置当下载出错时自动重试10次
                .setCallbackProgressTimes(600) //进度回调600次
                .setListener(CCFileDownloadListener.getIns());

        TasksManager.getImpl().addDownloadTask(task);

        //将ViewHolder绑定到Task上
        TasksManager.getImpl().updateViewHolder(holder.getId(), holder);

        //***执行start***
        task.start();

    }

    @NonNull
    @Override
    public DownloadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);

        View v = inflater.inflate(R.layout.item_downloading_liveback_cc, parent, false);
        // Each inflated view gets the shared click listener once here; the holder it acts on is
        // attached later as the tag during binding.
        v.setOnClickListener(taskActionOnClickListener);
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mItemClickListener!=null){
                    DownloadViewHolder holder = (DownloadViewHolder) view.getTag();
                    if (holder==null){
                        return false ;
                    }

                    int id = holder.getId();
                    TasksManagerModel model = TasksManager.getImpl().getById(id);
                    // A long press is ignored when the record is gone or is in the
                    // downloaded-and-waiting-for-unzip state 18, so a row whose unzip is pending
                    // or running is not passed to onItemLongClick.
                    if (model==null || model.getTaskStatus()==18){
                        return false ;
                    }

                    mItemClickListener.onItemLongClick(id);
                }
                // False is returned on every path, so the long press is never reported as
                // consumed.
                return false ;
            }
        });

        return new DownloadViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DownloadViewHolder holder, int position) {

        // Position indexes TasksManager's model list directly; the null check covers a null entry,
        // not an out-of-range position.
        TasksManagerModel model = TasksManager.getImpl().get(position);
        if (model == null){
            return;
        }

        // The tag is what the click and long-click listeners read back to find the row's task id.
        holder.itemView.setTag(holder);
        holder.fileName.setText(model.getVideoTitle());

        // The holder's id is set before the holder is attached to the task, so anything reaching
        // the holder through the task sees this row's id.
        holder.update(model.getId());
        //将ViewHolder绑定到对应的下载任务上
        TasksManager.getImpl().updateViewHolder(model.getId(), holder);


        // 下载完成，等待解压
        if (model.getTaskStatus() == 18){

            // unZipTaskQueue is keyed by task id and holds an entry while an unzip is running;
            // checking it keeps a rebind of the same row from starting a second unzip of the same
            // file.
            UnZiper unZiper = (UnZiper) CCFileDownloadListener.unZipTaskQueue.get(model.getId());
            if (unZiper == null){
                startUnzip(holder, model.getId());
            }

            holder.updateUnZipStatus(18,model.getTotal());
            return ;
        }

        // 解压出错
        if (model.getTaskStatus() == 21){

            holder.updateUnZipStatus(21,model.getTotal());
            return ;
        }

        // 解压完成
        if (model.getTaskStatus() == 20 && TasksManager.getImpl().isReady()){
            holder.updateUnZipStatus(20, model.getTotal());
            return;
        }

        // Download-phase rows are drawn from the live FileDownloader status, which needs the
        // service to be connected; the branches below are tried in order and each one returns.
        if (   model.getTaskStatus() == 10
                && TasksManager.getImpl().isReady()){

            //获取下载状态，同时主动更新UI的一些控件
            final int status = TasksManager.getImpl().getStatus(model.getId(), model.getPath());

            //首次加载
            if (status == 0){
                // Status 0 is handled as a first load: binding the row starts the download and
                // shows it as waiting with row status 11 and an empty bar.
                startDownloadTask(holder, model);
                holder.updateNotDownloaded(11,0,0);
                return;
            }

            // Statuses 1, 6 and 2 are passed on as the row status; setDownloadProgressViewStyle
            // has no case for them, so they get the default icon, and the text is the computed
            // percentage.
            if (status == 1
                    || status == 6
                    ||status == 2){

                //已开始
                holder.updateDownloading(status,
                        TasksManager.getImpl().getSoFar(model.getId()),
                        TasksManager.getImpl().getTotal(model.getId()));
                return;
            }

            //错误状态
            File file = new File(model.getPath());
            // With neither the target file nor FileDownloader's temp file on disk the row shows
            // 16; parseStatus has no case for 16, so its text is the default failure string, and
            // the style is the fail drawables.
            if (!file.exists() &&
                    !(new File(FileDownloadUtils.getTempPath(model.getPath()))).exists()){
                holder.updateNotDownloaded(16,0,0);
                return;
            }

            //下载完成
            else if (TasksManager.getImpl().isDownloaded(status)) {
                // Reached only when a file exists and the status is -3, the one value isDownloaded
                // treats as complete.
                holder.updateDownloaded(TasksManager.getImpl().getTotal(model.getId()));
                return;
            }

            //下载中
            else if (status == 3){
                // Status 3 is shown with row status 14, the downloading style and a percentage
                // text, e.g. 300 of 1200 bytes gives 25%.
                holder.updateDownloading(14,
                        TasksManager.getImpl().getSoFar(model.getId()),
                        TasksManager.getImpl().getTotal(model.getId()));
                return;
            }
            //已暂停
            else {
                // Any other status with a file on disk is drawn as paused, row status 15, with the
                // progress FileDownloader reports.
                holder.updateNotDownloaded(15,
                        TasksManager.getImpl().getSoFar(model.getId()),
                        TasksManager.getImpl().getTotal(model.getId()));
                return;
            }
        }
    }


    @Override
    public int getItemCount() {
        // Counts the whole model list, finished and unfinished tasks alike, matching the positions
        // onBindViewHolder reads.
        return TasksManager.getImpl().getTaskCounts();
    }




    /**
     * Besides the views, the holder carries the task id it was last bound to; the click listeners
     * and updateViewHolder rely on that id rather than on the adapter position.
     */
    public class DownloadViewHolder extends RecyclerView.ViewHolder {

        public TextView fileName;//视频文件名
        private ProgressBar downloadPb;//下载的进度条
        private TextView downloadSpeedTv;//下载显示状态  例如：下载中/已暂停/已完成
        private ImageView downloadIcon;// 下载/正在下载/暂停/失败
        private int id; // 当前绑定的任务id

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
            downloadIcon = (ImageView) itemView.findViewById(R.id.id_download_icon);
            downloadSpeedTv = (TextView) itemView.findViewById(R.id.id_download_speed);
        }



        /**
         *  根据状态更新状态文字和进度条
         */
        public void updateNotDownloaded(final int status, final long sofar, final long total) {
            // Progress is the fraction sofar/total scaled by 100, e.g. 250 of 1000 bytes gives
            // 0.25 and a bar at 25; a total of 0 or less leaves the bar at 0, so the calls with
            // zeros for states 11 and 16 show an empty bar.
            setDownloadProgressViewStyle(status);
            String statusString = parseStatus(status);
            downloadSpeedTv.setText(statusString);

            float unitPercent = 0;
            if (status >= 17) {
                unitPercent = 100.0f;
            } else if (total > 0) {
                unitPercent = sofar * 1.0f / total;
            }

            downloadPb.setMax(100);
            downloadPb.setProgress((int) (unitPercent * 100));
        }

        public void updateDownloading(final int status, final long soFarBytes, final long totalBytes) {
            updateDownloading(status,soFarBytes,totalBytes,0);
        }

        public void updateDownloading(final int status, final long soFarBytes, final long totalBytes, int mSpeed) {
            setDownloadProgressViewStyle(status);
            float unitPercent = 0;

            if (status >= 17) {
                unitPercent = 100.0f;
            } else if (totalBytes > 0) {
                // Float division, e.g. 512 of 2048 bytes gives 0.25; the int cast below truncates,
                // so 0.999 shows 99%.
                unitPercent = soFarBytes * 1.0f / totalBytes;
            }

            //下载xx%
            int percent = (int) (unitPercent * 100);
            String percentStr = Integer.toString(percent);
            percentStr = percentStr + "%";
            downloadSpeedTv.setText(percentStr);
            downloadPb.setMax(100);
            downloadPb.setProgress(percent);

            // Row status 11 replaces the percentage text with a waiting label after it was set.
            if (status == 11){
                downloadSpeedTv.setText("等待");
            }
        }


        public void updateDownloaded(long totalByte) {
            // Drawn with style 18, which falls to the default icon in
            // setDownloadProgressViewStyle, and always with a full bar.
            setDownloadProgressViewStyle(18);
            downloadPb.setMax(100);
            downloadPb.setProgress(100);
           downloadSpeedTv.setText("完成");
        }



        /**
         * Unzip states always show a full bar; only the text and style vary with the status.
         */
        public void updateUnZipStatus(int status, long totalByte) {
            int percent = 100;
            //更新UI
            String statusString = parseStatus(status);
            if (statusString !="下载中"){
                downloadSpeedTv.setText(statusString);
            }
            setDownloadProgressViewStyle(status);
            downloadPb.setMax(percent);
            downloadPb.setProgress(percent);
        }


        /**
         * Any status without a case, such as 16 or a raw FileDownloader value, returns the failure
         * text set at the top; 18 to 21 all map to the same completed text.
         */
        private String parseStatus(int status) {
            String statusString = "下载失败";
            switch (status) {
                case 11:
                    statusString = "等待中";
                    break;
                case 12:
                    statusString = "连接中";
                    break;
                case 13:
                    statusString = "资源已连接";
                    break;
                case 14:
                    statusString = "下载中";
                    break;
                case 15:
                    statusString = "已暂停";
                    break;
                case 17:
                    statusString = "已完成";
                    break;
                case 18:
                    statusString = "完成";
                    break;
                case 19:
                    statusString = "完成";
                    break;
                case 20:
                    statusString = "完成";
                    break;
                case 21:
                    statusString = "完成";
                    break;
            }
            return statusString;
        }

        /**
         * Statuses 18, 21 and any value without a case use the default downloading icon with the
         * finish-style bar; 17 and 20 share the finished icon.
         */
        private void setDownloadProgressViewStyle(int status) {

            switch (status) {
                case 11:
                    downloadIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_downloading));
                    downloadPb.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_progress_finish_bg));
                    break;
                case 14:
                    downloadIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_downloadpause));
                    downloadPb.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_progress_ing_bg));
                    break;
                case 15:
                    downloadIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_download));
                    downloadPb.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_progress_finish_bg));
                    break;
                case 16:
                    downloadIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.download_fail));
                    downloadPb.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_progress_fail_bg));
                    break;
                case 17:
                    downloadIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_downloadfinish));
                    downloadPb.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_progress_finish_bg));
                    break;
                case 20:
                    downloadIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_downloadfinish));
                    downloadPb.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_progress_finish_bg));
                    break;
                default:
                    downloadIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_downloading));
                    downloadPb.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_progress_finish_bg));
                    break;
            }
        }
    }

    //下载完成后执行的解压缩工作
    private void startUnzip(@NonNull final DownloadViewHolder holder, int taskId) {
        // Re-reads the record by id and gives up if it was removed since binding.
        TasksManagerModel model = TasksManager.getImpl().getById(taskId);
        if (model == null) {
            return;
        }
        final TasksManagerModel tasksModel = model;
        File taskFile = new File(tasksModel.getPath());

        // Both callbacks post to the row's view so their work runs on the UI thread; each removes
        // the task's queue entry so a later bind can start a new unzip, then writes the new status
        // to the in-memory model, the row and the database.
        UnZiper.UnZipListener unZipListener = new UnZiper.UnZipListener() {
            @Override
            public void onError(int id, String errMsg) {
                holder.fileName.post(new Runnable() {
                    @Override
                    public void run() {
                        CCFileDownloadListener.unZipTaskQueue.remove(tasksModel.getId());
                        tasksModel.setTaskStatus(21);
                        holder.updateUnZipStatus(21, tasksModel.getTotal());

                        TasksManager.getImpl().updateTaskModelStatus(tasksModel.getId(), 21);

                    }
                });
            }

            @Override
            public void onUnZipFinish() {
                holder.fileName.post(new Runnable() {
                    @Override
                    public void run() {
                        CCFileDownloadListener.unZipTaskQueue.remove(tasksModel.getId());
                        holder.updateUnZipStatus(20, tasksModel.getTotal());
                        tasksModel.setTaskStatus(20);

                        TasksManager.getImpl().updateTaskModelStatus(tasksModel.getId(), 20);
                    }
                });
            }
        };
        // The unzip directory is derived from the downloaded file; removeTask derives it the same
        // way to delete it.
        String targetFilePath = FileUtil.getUnzipDir(taskFile);
        UnZiper unZiper = new UnZiper(unZipListener, taskFile, targetFilePath);
        // The entry is added before unZipFile is called, so a bind that happens while the unzip
        // runs finds it and does not start another.
        CCFileDownloadListener.unZipTaskQueue.append(taskId, unZiper);
        unZiper.unZipFile();
    }



}
