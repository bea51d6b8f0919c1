/*
 * Drives one download for a DownloadTask. When fileSize is unknown, start() first fetches the
 * content length through ContentLengthTask; startDownload() then either finds a finished file
 * recorded in DownloadCache or runs one DownloadThread over the remaining bytes. As that thread's
 * DownloadCallback, it records per-thread states in threadStates, updates the shared DownloadTask
 * fields and posts each change to the Handler with the task as obj. pause(), resume() and cancel()
 * come from callers and are passed on to the running thread, while the synchronized callbacks
 * arrive from worker threads. A successful download is cached under the MD5 of its URL.
 */
package cn.jpush.android.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.util.Md5Util;
import cn.jpush.android.helper.ActionReporter;
import cn.jpush.android.helper.JCoreHelper;
import cn.jpush.android.helper.Logger;

import java.io.File;
import java.util.LinkedHashMap;

public class InAppDownloadTask implements ContentLengthTask.ConnectListener, DownloadThread.DownloadCallback {

    private final DownloadTask task;
    private final Handler handler;
    /**
     * Volatile because onConnectFailed reads these on the length request's thread while pause()
     * and cancel() set them on the caller's thread.
     */
    private volatile boolean paused = false;
    private volatile boolean canceled = false;

    private DownloadThread[] downloadThreads;
    // per-thread states: 4 paused, 6 canceled, 7 completed, 8 error
    private int[] threadStates;

    private Context context;
    private ContentLengthTask lengthTask;
    /**
     * Starts at 0, so the first onProgress call always computes a percent.
     */
    private long lastUpdateTime = 0L;

    public InAppDownloadTask(Context context, DownloadTask task, Handler handler) {
        this.task = task;
        this.handler = handler;
        this.context = context;
    }

    /**
     * Each state change goes out as a Handler message with the task as obj. The 10 ms sleep runs
     * on the calling thread, which for callbacks is the download worker. Any failure, an
     * interrupted sleep included, is only logged.
     */
    private void notifyUpdate(DownloadTask task, int what) {
        try {
            Message msg = handler.obtainMessage();
            msg.what = what;
            msg.obj = task;
            handler.sendMessage(msg);
            Thread.sleep(10);
        } catch (Throwable e) {
            Logger.w("InAppDownloadTask", "[notifyUpdate] error, " + e.getMessage());
        }
    }

    /**
     * True only when the file on disk has exactly fileSize bytes and the cache entry for this
     * URL's MD5 points at the same path; for example, a 1000-byte file with fileSize 1000 but a
     * cached path elsewhere gives false. Any exception also gives false.
     */
    private boolean checkApkDownloadAlready(DownloadTask task) {
        try {
            if (task != null) {
                String downloadFilePath = task.getFilePath();
                File downloadFile = new File(downloadFilePath);
                if (downloadFile.exists() && downloadFile.length() == task.fileSize) {
                    String keyURL = Md5Util.md5(task.url);
                    LinkedHashMap<String, DownloadTask> taskHashMap = DownloadCache.getCache(context);
                    DownloadTask cacheTask = taskHashMap.get(keyURL);
                    if (cacheTask != null) {
                        Logger.d("InAppDownloadTask", "[checkApkDownloadAlready] keyURL(md5): " + keyURL + ", cacheDownloadPath: " + cacheTask.getFilePath());
                        if (downloadFilePath.equals(cacheTask.getFilePath())) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Logger.w("InAppDownloadTask", "[checkApkDownloadAlready] error, " + e.getMessage());
        }
        return false;
    }

    private void startSingleThreadDownload() {
        try {
            task.status = 3;
            notifyUpdate(task, 1);
            // The single thread covers downloadedSize up to fileSize, so a restart after a pause
            // continues from the bytes counted so far.
            downloadThreads = new DownloadThread[1];
            downloadThreads[0] = new DownloadThread(task, 0, task.downloadedSize, task.fileSize, this);
            // Created before the executor runs the thread, because every callback indexes it; the
            // slot starts at 0, which matches none of the end states.
            threadStates = new int[1];
            //下载网络上的文件
            JCoreHelper.futureExecutor(context, downloadThreads[0]);
            ActionReporter.report(task.actionId, 1239, context);
        } catch (Throwable e) {
            Logger.w("InAppDownloadTask", "[startSingleThreadDownload] download failed, " + e.getMessage());
        }
    }

    private void startDownload() {
        try {
            // A matching finished file skips the network: status becomes 7 and progress 100,
            // message 9 is posted, and no DownloadThread is created.
            if (checkApkDownloadAlready(task)) {
                task.status = 7;
                task.progress = 100;
                ActionReporter.report(task.actionId, 1264, context);
                notifyUpdate(task, 9);
                Logger.d("InAppDownloadTask", "apk file download already, use install directory, path: " + task.getFilePath());
                return;
            }
            startSingleThreadDownload();
        } catch (Throwable e) {
            Logger.w("InAppDownloadTask", "[startDownload] error, " + e.getMessage());
        }
    }

    public void start() {
        try {
            // A known size skips the length request; otherwise status 2 and message 6 are posted,
            // and the flow continues in onConnectSuccess or onConnectFailed.
            if (task.fileSize > 0) {
                Logger.d("InAppDownloadTask", "no need to request content length!");
                startDownload();
                return;
            }
            Logger.d("InAppDownloadTask", "start download, first to get download file length");
            task.status = 2;
            notifyUpdate(task, 6);
            lengthTask = new ContentLengthTask(task.url, this);
            JCoreHelper.futureExecutor(context, lengthTask);
        } catch (Throwable e) {
            Logger.w("InAppDownloadTask", "[start] download start error, " + e.getMessage());
        }
    }


    @Override
    public synchronized void onCompleted(int index) {
        Logger.d("InAppDownloadTask", "download completed");
        try {
            // Completion counts only once every slot is 7; with the single thread this happens at
            // once.
            threadStates[index] = 7;
            for (int i = 0; i < threadStates.length; i++) {
                if (threadStates[i] != 7) {
                    return;
                }
            }

            //check file
            if (task.fileSize > 0 && task.downloadedSize != task.fileSize) {
                task.status = 8;
                task.deleteFile();
                notifyUpdate(task, 5);
                Logger.w("InAppDownloadTask", "download completed, file is error, reset it");
                ActionReporter.report(task.actionId, 1244, context);
                return;
            }
            task.status = 7;
            task.progress = 100;
            notifyUpdate(task, 4);
            ActionReporter.report(task.actionId, 1245, context);
            Logger.d("InAppDownloadTask", "download completed, file is ok");

            //Save to cache
            LinkedHashMap<String, DownloadTask> taskHashMap = DownloadCache.getCache(context);
            String keyURL = Md5Util.md5(task.url);
            if (!taskHashMap.containsKey(keyURL)) {
                taskHashMap.put(keyURL, task);
                DownloadCache.saveCache(context, taskHashMap);
            }
        } catch (Throwable e) {
            Logger.w("InAppDownloadTask", "[onDownloadCompleted] error, " + e.getMessage());
        }
    }

    @Override
    public synchronized void onProgress(int index, int progress, boolean update) {
        try {
            // progress is a byte count from the worker. downloadedSize adds up every chunk, but
            // the percent and the message are refreshed at most once per second.
            task.downloadedSize += progress;
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastUpdateTime > 1000L) {
                lastUpdateTime = currentTime;
                // Example: 2500 of 10000 bytes gives 25; the 100L factor makes the product long
                // before the division. Message 2 goes out only when the worker marked the chunk as
                // update.
                task.progress = (int) (task.downloadedSize * 100L / task.fileSize);
                if ((task.progress % 20) == 0) {
                    Logger.i("InAppDownloadTask", "download progress update, progress: " + progress + ", percent: " + task.progress + ", update: " + update);
                }
                if (update) {
                    notifyUpdate(task, 2);
                }
            }
        } catch (Throwable e) {
            Logger.w("InAppDownloadTask", "[onProgressChanged] error, " + e.getMessage());
        }

    }

    @Override
    public synchronized void onError(int index, String msg) {
        Logger.w("InAppDownloadTask", "[onDownloadError] error:" + msg);
        try {
            // If another slot is neither completed nor failed, that thread is told to
            // cancelByError and the method returns; the overall error is posted only once every
            // slot is 7 or 8, which with one thread happens at once.
            threadStates[index] = 8;
            for (int i = 0; i < threadStates.length; i++) {
                if (threadStates[i] != 7 && threadStates[i] != 8) {
                    downloadThreads[i].cancelByError();
                    return;
                }
            }
            task.status = 8;
            notifyUpdate(task, 5);
            ActionReporter.report(task.actionId, 1244, context);

        } catch (Throwable e) {
            Logger.w("InAppDownloadTask", "[onDownloadError] process error: " + e.getMessage());
        }
    }

    @Override
    public void onConnectFailed(String msg) {
        try {
            // A failed length request after a user pause or cancel is reported as status 4 or 6
            // with message 7, not as an error.
            if (paused || canceled) {
                task.status = paused ? 4 : 6;
                notifyUpdate(task, 7);
                Logger.d("InAppDownloadTask", "user pause or cancel download, isPause: " + paused + ", isCanceled: " + canceled);
            } else {
                task.status = 8;
                notifyUpdate(task, 5);
                Logger.w("InAppDownloadTask", "connect failed, error: " + msg);
            }
            ActionReporter.report(task.actionId, 1260, context);
        } catch (Throwable e) {
            Logger.w("InAppDownloadTask", "[onConnectFailed] error, " + e.getMessage());
        }
    }

    @Override
    public void onConnectSuccess(boolean acceptRanges, int length) {
        Logger.d("InAppDownloadTask", "connect success, start download, fileSize: " + length);
        try {
            ActionReporter.report(task.actionId, 1261, context);
            // Stored before startDownload, so the cache check and the new DownloadThread see the
            // fetched size and range support.
            task.fileSize = length;
            task.acceptRanges = acceptRanges;
            //with length start download
            startDownload();
        } catch (Throwable e) {
            Logger.w("InAppDownloadTask", "[onConnectSuccess] error, " + e.getMessage());
        }
    }

    public void pause() {
        try {
            // Only threads in state 3 are paused, which includes one in its retry wait; status 4
            // is set here, but message 3 waits for onPaused.
            paused = true;
            if (lengthTask != null && lengthTask.isRunning()) {
                lengthTask.cancel();
            }
            if (downloadThreads != null && downloadThreads.length > 0) {
                for (DownloadThread downloadThread : downloadThreads) {
                    if (downloadThread != null && downloadThread.isPending()) {
                        downloadThread.pause();
                        task.status = 4;
                    }
                }
            }
        } catch (Throwable e) {
            Logger.w("InAppDownloadTask", "[pause] pause download failed, " + e.getMessage());
        }
    }

    @Override
    public synchronized void onPaused(int index) {
        try {
            // The overall pause needs every slot to be paused or completed.
            threadStates[index] = 4;
            for (int i = 0; i < threadStates.length; i++) {
                if (threadStates[i] != 7 && threadStates[i] != 4) {
                    return;
                }
            }
            Logger.i("InAppDownloadTask", "download pause, index: " + index);
            task.status = 4;
            notifyUpdate(task, 3);
        } catch (Throwable e) {
            Logger.w("InAppDownloadTask", "[onDownloadPaused] error, " + e.getMessage());
        }
    }

    public void resume() {
        try {
            paused = false;
            // Starts over from the length request when that request has ended without a size and
            // no thread exists yet.
            if (lengthTask != null && !lengthTask.isRunning() && downloadThreads == null && task.fileSize <= 0) {
                start();
            }
            if (downloadThreads != null && downloadThreads.length > 0) {
                for (DownloadThread downloadThread : downloadThreads) {
                    // A thread held in the pause wait has not reported onPaused, so its slot is
                    // not 4 and clearing its flag is all it needs.
                    if (downloadThread != null && downloadThread.isPaused()) {
                        downloadThread.resume();
                        task.status = 3;
                    }
                }
                // a thread that reported onPaused has ended; a new one goes on from downloadedSize
                if (threadStates[0] == 4) {
                    // Without range support the partial file cannot be continued, so it is deleted
                    // before startDownload creates the new thread.
                    if (!task.acceptRanges || !task.rangeEnabled) {
                        task.deleteFile();
                    }
                    startDownload();
                }
            }
        } catch (Throwable e) {
            Logger.w("InAppDownloadTask", "[resume] resume download failed, " + e.getMessage());
        }
    }

    @Override
    public synchronized void onCanceled(int index) {
        try {
            // The overall cancel needs every slot to be canceled or completed; then the file is
            // deleted and message 7 is posted.
            threadStates[index] = 6;
            for (int i = 0; i < threadStates.length; i++) {
                if (threadStates[i] != 7 && threadStates[i] != 6) {
                    return;
                }
            }
            Logger.i("InAppDownloadTask", "download cancel, index: " + index);
            task.status = 6;
            task.deleteFile();
            notifyUpdate(task, 7);
            ActionReporter.report(task.actionId, 1243, context);
        } catch (Throwable e) {
            Logger.w("InAppDownloadTask", "[onDownloadCanceled] error, " + e.getMessage());
        }
    }

    public void cancel() {
        try {
            // The flag also makes a later onConnectFailed report status 6 instead of an error.
            canceled = true;
            if (lengthTask != null && lengthTask.isRunning()) {
                lengthTask.cancel();
            }
            if (downloadThreads != null && downloadThreads.length > 0) {
                for (DownloadThread downloadThread : downloadThreads) {
                    if (downloadThread != null && downloadThread.isPending()) {
                        downloadThread.cancel();
                        task.status = 6;
                    }
                }
            }
        } catch (Throwable e) {
            Logger.w("InAppDownloadTask", "[cancel] cancel download failed, " + e.getMessage());
        }
    }

    @Override
    public synchronized void onTryAgain(int index) {
        try {
            // The slot is marked 6, the same value onCanceled writes; the reset below runs only
            // once every slot is 6 or 7.
            threadStates[index] = 6;
            for (int i = 0; i < threadStates.length; i++) {
                if (threadStates[i] != 7 && threadStates[i] != 6) {
                    return;
                }
            }
            Logger.i("InAppDownloadTask", "connect error, try download again, index: " + index);
            task.status = 3;
            // Without range support the worker restarts at byte 0, so the partial file is deleted;
            // with ranges it resumes, and message 2 republishes the current progress.
            boolean isNeedResetSize = !task.acceptRanges || !task.rangeEnabled;
            if (isNeedResetSize) {
                task.deleteFile();
            } else {
                notifyUpdate(task, 2);
            }
        } catch (Throwable e) {
            Logger.w("InAppDownloadTask", "[onDownloadTryAgain] error, " + e.getMessage());
        }
    }
}
