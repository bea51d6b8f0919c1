/*
 * A single shared FileDownloader listener that passes each download event to an optional callback
 * and updates the list row still bound to the task. It also writes progress, totals and status
 * into TasksManager. When a download completes, the task leaves the active downloads and the row
 * is marked with code 18. An UnZiper is then started on the downloaded file and kept in the static
 * unZipTaskQueue, keyed by task id, until it reports finish or error. Unzip results reach the UI
 * only after init has supplied an activity, which is held through a weak reference. Only one
 * callback is held at a time.
 */
package com.ixneren.dxkt.modules.download.ui;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.modules.download.adapter.DownloadingCCLiveAdapter;
import com.ixneren.dxkt.modules.live.cclivebackdownload.FileUtil;
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManager;
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManagerModel;
import com.ixneren.dxkt.modules.live.cclivebackdownload.UnZiper;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

import java.io.File;
import java.lang.ref.WeakReference;

public class CCFileDownloadListener extends FileDownloadSampleListener {

    /**
     * Created once, lazily, in getIns.
     */
    private static CCFileDownloadListener ins;
    /**
     * Created together with the instance inside getIns, so it is null until getIns has run at
     * least once; the unzip listeners in startUnzip remove entries from it.
     */
    public static SparseArray<UnZiper> unZipTaskQueue;
    /**
     * Null until init is called; unzip results are posted to the UI only while this is set and its
     * activity has not been collected.
     */
    private WeakReference<BaseActivity> wrContext = null;
    private CCDownloadCallBack downloadCallBack;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an instance and a queue.
     */
    public static CCFileDownloadListener getIns() {
        if (ins == null) {
            synchronized (CCFileDownloadListener.class) {
                if (ins == null) {
                    ins = new CCFileDownloadListener();
                    unZipTaskQueue = new SparseArray<>();
                }
            }
        }
        return ins;
    }

    public interface CCDownloadCallBack {
        void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void started(BaseDownloadTask task);

        void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes);

        void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void blockComplete(BaseDownloadTask task);

        void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes);

        void completed(BaseDownloadTask task);

        void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void error(BaseDownloadTask task, Throwable e);

        void warn(BaseDownloadTask task);

        void zipFinish();
    }

    public void init(BaseActivity context) {
        wrContext = new WeakReference<>(context);
    }

    /**
     * Returns the view holder stored as the task's tag only if its id still matches the task. A
     * row that a recycled list reassigned to another task yields null, so events for the old task
     * leave that row alone.
     */
    private DownloadingCCLiveAdapter.DownloadViewHolder checkCurrentHolder(final BaseDownloadTask task) {
        final DownloadingCCLiveAdapter.DownloadViewHolder tag = (DownloadingCCLiveAdapter.DownloadViewHolder) task.getTag();

        if (tag == null || tag.getId() != task.getId()) {
            return null;
        }

        return tag;
    }

    @Override
    protected void pending(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
        super.pending(task, soFarBytes, totalBytes);
        if (downloadCallBack != null) {
            downloadCallBack.pending(task, soFarBytes, totalBytes);
        }
        final DownloadingCCLiveAdapter.DownloadViewHolder holder = checkCurrentHolder(task);
        if (holder == null) {
            return;
        }

        // Pending passes status 11 with the byte counts reported so far.
        holder.updateDownloading(task.getId(), 11, soFarBytes, totalBytes);
    }

    @Override
    protected void started(BaseDownloadTask task) {
        super.started(task);
        if (downloadCallBack != null) {
            downloadCallBack.started(task);
        }

        final DownloadingCCLiveAdapter.DownloadViewHolder holder = checkCurrentHolder(task);
        if (holder == null) {
            return;
        }

        // Started passes status 12 with zero counts, because this event carries no byte counts.
        holder.updateDownloading(task.getId(), 12, 0, 0);
    }

    @Override
    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
        if (downloadCallBack != null) {
            downloadCallBack.connected(task, etag, isContinue, soFarBytes, totalBytes);
        }
        final DownloadingCCLiveAdapter.DownloadViewHolder holder = checkCurrentHolder(task);
        if (holder == null) {
            return;
        }

        holder.updateDownloading(task.getId(), 13, soFarBytes, totalBytes);

    }

    private int progressEventCount = 0;

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        super.progress(task, soFarBytes, totalBytes);
        // progressEventCount is incremented on every progress event and is not read anywhere else
        // in this class.
        progressEventCount++;
        // Fraction of bytes done; it stays 0 when totalBytes is 0 or negative, which avoids
        // dividing by zero. For example, 512 of 2048 bytes gives 0.25, which is stored as 25.
        float progressLong = 0.0f;
        if (totalBytes > 0) {
            progressLong = 1.0f * soFarBytes / totalBytes;
        }
        // When the status is 17 or higher, progressLong becomes 1, so the stored value is
        // 1*100 = 100.
        if (task.getStatus() >= 17) {
            progressLong = 1.0f;
        }
        if (downloadCallBack != null) {
            downloadCallBack.progress(task, soFarBytes, totalBytes);
        }
        // The percentage goes both into the stored model through updateTaskModelProgress and into
        // the in-memory model returned by getById, when one exists.
        TasksManager.getImpl().updateTaskModelProgress(task.getId(), (int) (progressLong * 100));
        if (TasksManager.getImpl().getById(task.getId()) != null) {
            TasksManager.getImpl().getById(task.getId()).setDownloadProgress((int) (progressLong * 100));
        }
        final DownloadingCCLiveAdapter.DownloadViewHolder holder = checkCurrentHolder(task);
        if (holder == null) {
            return;
        }
        // Only progress passes the download speed to the row, together with status 14.
        holder.updateDownloading(task.getId(), 14, soFarBytes, totalBytes, task.getSpeed());
    }

    @Override
    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
        // Retry only forwards the event and prints the exception; it changes neither the row nor
        // TasksManager.
        super.retry(task, ex, retryingTimes, soFarBytes);
        if (downloadCallBack != null) {
            downloadCallBack.retry(task, ex, retryingTimes, soFarBytes);
        }
        ex.printStackTrace();
    }
    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        super.error(task, e);
        e.printStackTrace();
        if (downloadCallBack != null) {
            downloadCallBack.error(task, e);
        }
        // On error the row gets status 16 with zero bytes, and the task is dropped from the active
        // downloads.
        final DownloadingCCLiveAdapter.DownloadViewHolder holder = checkCurrentHolder(task);
        if (holder != null) {
            holder.updateNotDownloaded(16, 0, 0);
        }
        TasksManager.getImpl().removeDownloadTask(task.getId());
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        super.paused(task, soFarBytes, totalBytes);
        if (downloadCallBack != null) {
            downloadCallBack.paused(task, soFarBytes, totalBytes);
        }
        // Unlike error, pause keeps the byte counts, so the row can still show partial progress
        // with status 15.
        final DownloadingCCLiveAdapter.DownloadViewHolder holder = checkCurrentHolder(task);
        if (holder != null) {
            holder.updateNotDownloaded(15, soFarBytes, totalBytes);
        }
        TasksManager.getImpl().removeDownloadTask(task.getId());
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        super.completed(task);
        if (downloadCallBack != null) {
            downloadCallBack.completed(task);
        }
        final DownloadingCCLiveAdapter.DownloadViewHolder holder = checkCurrentHolder(task);

        if (holder != null) {
            holder.updateDownloaded(task.getLargeFileTotalBytes());
        }

        // The total is recorded before startUnzip because the unzip listeners show
        // tasksModel.getTotal() on the row.
        TasksManager.getImpl().updateTaskModelTotal(task.getId(), task.getLargeFileTotalBytes());
        if (TasksManager.getImpl().getById(task.getId()) != null) {
            TasksManager.getImpl().getById(task.getId()).setTotal(task.getLargeFileTotalBytes());
        }
        TasksManager.getImpl().removeDownloadTask(task.getId()); //清除不再下载中，直接到了unzip过程中
        if (holder != null) {
            holder.updateUnZipStatus(18, task.getLargeFileTotalBytes());
        }
        // Unzipping starts even when no row is bound to the task; the listeners check the holder
        // for null before using it.
        startUnzip(holder, task.getId());
    }

    /**
     * Without a TasksManager model for this id, nothing is unzipped and no callback fires.
     * Otherwise the file at the model's path is extracted into the directory that
     * FileUtil.getUnzipDir derives from it.
     */
    public void startUnzip(final @NonNull DownloadingCCLiveAdapter.DownloadViewHolder holder, int id) {
        final TasksManagerModel tasksModel = TasksManager.getImpl().getById(id);
        if (tasksModel == null) {
            return;
        }
        File zipFile = new File(tasksModel.getPath());
        UnZiper uziper = new UnZiper(new UnZiper.UnZipListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // Order on failure: drop the unzipper from the queue, set status 21 in memory and
                // in the store, then remove the task from the unfinished tasks.
                unZipTaskQueue.remove(tasksModel.getId());
                tasksModel.setTaskStatus(21);
                TasksManager.getImpl().updateTaskModelStatus(tasksModel.getId(), 21);
                TasksManager.getImpl().removeNoFinishTask(tasksModel.getId());
                // UI work is posted through runOnUiThread. If the activity was never set or has
                // been collected, neither the row nor zipFinish is notified.
                if (wrContext != null && wrContext.get() != null) {
                    wrContext.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (holder != null) {
                                holder.updateUnZipStatus(21, tasksModel.getTotal());
                            }
                            if (downloadCallBack != null) {
                                downloadCallBack.zipFinish();
                            }
                        }
                    });
                }
            }

            @Override
            public void onUnZipFinish() {
                unZipTaskQueue.remove(tasksModel.getId());
                // Success follows the same steps as onError but with status 20, and the holder
                // also refreshes its adapter.
                tasksModel.setTaskStatus(20);
                TasksManager.getImpl().updateTaskModelStatus(tasksModel.getId(), 20);
                TasksManager.getImpl().removeNoFinishTask(tasksModel.getId());
                if (wrContext != null && wrContext.get() != null) {
                    wrContext.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (holder != null) {
                                holder.updateUnZipStatus(20, tasksModel.getTotal());
                                holder.zipFinishRefreshAdapter();
                            }
                            if (downloadCallBack != null) {
                                downloadCallBack.zipFinish();
                            }
                        }
                    });
                }
            }
        }, zipFile, FileUtil.getUnzipDir(zipFile));
        // The unzipper is queued before unZipFile starts, so the removal in either listener finds
        // it; an existing entry for the same id is replaced.
        unZipTaskQueue.append(id, uziper);
        uziper.unZipFile();
    }

    /**
     * Empty override: warnings are not forwarded to the callback, even though the callback
     * interface declares warn.
     */
    @Override
    protected void warn(BaseDownloadTask task) {
    }

    /**
     * Replaces any earlier callback; passing null stops all forwarding.
     */
    public void setCCDownloadCallBack(CCDownloadCallBack ccDownloadCallBack) {
        this.downloadCallBack = ccDownloadCallBack;
    }


}
